/*
 * Opens the chat screen over the current screen and zeroes the garden message count when chats
 * exist; otherwise shows a notice.
 */
package unnamed;

import main.GameCanvas;

final class InboxAction implements Action {
	InboxAction(MainMenuAction owner) {}

	public final void run() {
		if(ChatScreen.getInstance().chats.size() > 0) {
			ChatScreen.getInstance().open(GameCanvas.currentScreen);
			GardenScreen.messageCount = 0;
		} else {
			GameCanvas.showMessage("Không có tin nhắn đến");
		}
	}
}
