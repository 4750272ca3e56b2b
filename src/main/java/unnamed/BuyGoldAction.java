/*
 * Buys an item paid in gold, the currency at index 0 of the player's money and price arrays, then
 * sends the purchase and closes the current screen.
 */
package unnamed;

import main.GameCanvas;
import main.SkyGardenMidlet;

final class BuyGoldAction implements Action {

    private final Tooltip item;
    private final int quantity;

    BuyGoldAction(GardenScreen screen, Tooltip item, int quantity) {
        this.item = item;
        this.quantity = quantity;
    }

    @Override
    public final void run() {
        // The total is unit price times quantity: price 5 and quantity 3 need at least 15 gold.
        if (SkyGardenMidlet.m_myPlayerInfo.money[0] < item.prices[0] * quantity) {
            GameCanvas.showMessage("Không đủ tiền");
            return;
        }
        MessageSender.getInstance().sendBuy(
                item.type, item.itemId, quantity, 0);
        GameCanvas.closeCurrent();
        PlayerState.getInstance().busy = false;
    }
}
