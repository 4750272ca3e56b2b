/*
 * Shows the wait screen first, then sends the quest request through MessageSender.
 */
package unnamed;

import main.GameCanvas;

final class PleaseWaitThenDetailsAction implements Action {
	PleaseWaitThenDetailsAction(MainMenuAction menu) {}

	public final void run() {
		GameCanvas.showWait("Xin chờ");
		MessageSender.getInstance().sendQuestRequest();
	}
}
