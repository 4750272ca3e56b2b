/*
 * Sends a fertilize request for the plot in the shop panel's first selected slot, using the
 * overlay's itemId as the fertilizer id.
 */
package unnamed;

final class SendRequestAction implements Action {

    private final ShopItemsAction shop;
    private final IconOverlay overlay;

    SendRequestAction(ShopItemsAction shop, IconOverlay overlay) {
        this.shop = shop;
        this.overlay = overlay;
    }

    public final void run() {
        MessageSender.getInstance().sendFertilize(
                ShopItemsAction.getPanel(this.shop).selectedSlots[0],
                this.overlay.itemId);
    }
}
