package unnamed;

final class CloseItemAction implements Action {

    private final CloseMenuAction menu;

    CloseItemAction(CloseMenuAction menu) {
        this.menu = menu;
    }

    public final void run() {
        // Leaves the chat for the screen it was opened from.
        CloseMenuAction.getScreen(this.menu).close();
    }
}
