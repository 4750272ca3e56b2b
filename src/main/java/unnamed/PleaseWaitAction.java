/*
 * Sends the daily quest request first, and only afterwards shows the wait screen.
 */
package unnamed;

import main.GameCanvas;

final class PleaseWaitAction implements Action {
	PleaseWaitAction(MainMenuAction menu) {}

	public final void run() {
		MessageSender.getInstance().sendDailyQuestRequest();
		GameCanvas.showWait("Xin chờ");
	}
}
