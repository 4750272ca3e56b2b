package unnamed;

import main.GameCanvas;

final class PleaseWaitThenPingAction implements Action {
    PleaseWaitThenPingAction(MainMenuAction menu) {
    }

    public final void run() {
        // The wait screen appears before the diary request is sent.
        GameCanvas.showWait("Xin chờ");
        MessageSender.getInstance().sendDiaryRequest();
    }
}
