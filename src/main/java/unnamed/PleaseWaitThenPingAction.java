package unnamed;

import main.GameCanvas;

final class PleaseWaitThenPingAction implements Action {
    PleaseWaitThenPingAction(MainMenuAction menu) {
    }

    public final void run() {
        // The wait screen appears before the ping is sent.
        GameCanvas.showWait("Xin chờ");
        MessageSender.getInstance().sendPing();
    }
}
