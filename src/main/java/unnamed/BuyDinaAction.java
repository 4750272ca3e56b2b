/*
 * Buys an item paid in dina, the currency at index 1 of the player's money and price arrays, then
 * sends the purchase and closes the current screen.
 */
package unnamed;

import main.GameCanvas;
import main.SkyGardenMidlet;

final class BuyDinaAction implements Action {

    private final Tooltip item;
    private final int quantity;

    BuyDinaAction(GardenScreen screen, Tooltip item, int quantity) {
        this.item = item;
        this.quantity = quantity;
    }

    @Override
    public final void run() {
        // The total is unit price times quantity: price 5 and quantity 3 need at least 15 dina.
        if (SkyGardenMidlet.m_myPlayerInfo.money[1] < item.prices[1] * quantity) {
            GameCanvas.showMessage("Không đủ tiền");
            return;
        }
        MessageSender.getInstance().sendBuy(
                item.type, item.itemId, quantity, 1);
        GameCanvas.closeCurrent();
        PlayerState.getInstance().busy = false;
    }
}
