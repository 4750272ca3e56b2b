/*
 * Action that removes the selected chat tab from the chat screen reached through its menu.
 */
package unnamed;

final class CloseMenuItemAction implements Action {

    private final CloseMenuAction menu;

    CloseMenuItemAction(CloseMenuAction menu) {
        this.menu = menu;
    }

    public final void run() {
        // Closes the current tab.
        ChatScreen screen = CloseMenuAction.getScreen(this.menu);
        screen.removeChat(screen.chatAt(screen.chatIndex));
    }
}
