/*
 * Sends a friend request to the player selected in the list and tells the user it was sent.
 */
package unnamed;

import main.GameCanvas;

final class FriendSearchAction implements Action {

    FriendSearchAction(GardenScreen screen) {
    }

    public final void run() {
        // The chosen player is asked through -32.
        FarmPlayerInfo player = (FarmPlayerInfo) FriendListPanel.getInstance().getSelected();
        MessageSender.getInstance().sendFriendRequest(player.id);
        GameCanvas.showMessage("Đã gửi lời mời kết bạn");
    }
}
