/*
 * Sends an upgrade-pot request with 1 and the stored item id, then closes the current screen.
 */
package unnamed;

import main.GameCanvas;

final class ConfirmUseAction implements Action {
    private final int itemId;
    
    ConfirmUseAction(GardenScreen owner, int itemId) {
        this.itemId = itemId;
    }

    public final void run() {
        MessageSender.getInstance().sendUpgradePot(1, itemId);
        GameCanvas.closeCurrent();
    }
}
