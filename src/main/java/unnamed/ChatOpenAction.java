package unnamed;

final class ChatOpenAction implements Action {

    private final ChatScreen screen;

    ChatOpenAction(ChatScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        // Sends the typed line to the current tab's player.
        this.screen.sendMessage();
    }
}
