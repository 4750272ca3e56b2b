/*
 * Closes the shop's panel, reached through ShopItemsAction.getPanel, and then the current
 * GameCanvas screen.
 */
package unnamed;

import main.GameCanvas;

final class ReturnToMainAction implements Action {

    private final ShopItemsAction shop;

    ReturnToMainAction(ShopItemsAction shop) {
        this.shop = shop;
    }

    public final void run() {
        ShopItemsAction.getPanel(this.shop).close();
        GameCanvas.closeCurrent();
    }
}
