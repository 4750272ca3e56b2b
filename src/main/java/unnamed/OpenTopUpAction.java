package unnamed;

import main.GameCanvas;

final class OpenTopUpAction implements Action {
	OpenTopUpAction(MainMenuAction menu) {}

	public final void run() {
		// The wait screen appears before the top-up list is requested.
		GameCanvas.showWait("Xin chờ");
		MessageSender.getInstance().sendTopUpRequest();
	}
}
