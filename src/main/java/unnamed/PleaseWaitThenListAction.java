/*
 * Shows the wait screen first, then sends the friend list request through MessageSender.
 */
package unnamed;

import main.GameCanvas;

final class PleaseWaitThenListAction implements Action {
	PleaseWaitThenListAction(MainMenuAction menu) {}

	public final void run() {
		GameCanvas.showWait("Xin chờ");
		MessageSender.getInstance().sendFriendListRequest();
	}
}
