/*
 * Turns down playerId's friend request with a no answer, then closes the current dialog.
 */
package unnamed;

import main.GameCanvas;

final class FriendDeclineAction implements Action {
    private final int playerId;

    FriendDeclineAction(GardenScreen screen, int playerId) {
        this.playerId = playerId;
    }

    public final void run() {
        MessageSender.getInstance().sendFriendAnswer(playerId, false);
        GameCanvas.closeCurrent();
    }
}
