/*
 * Sends a yes answer to playerId's friend request, then closes whatever is currently shown over
 * the screen.
 */
package unnamed;

import main.GameCanvas;

final class FriendAcceptAction implements Action {
    private final int playerId;

    FriendAcceptAction(GardenScreen screen, int playerId) {
        this.playerId = playerId;
    }

    public final void run() {
        // The asker is told through -30.
        MessageSender.getInstance().sendFriendAnswer(playerId, true);
        GameCanvas.closeCurrent();
    }
}
