package unnamed;

import main.GameCanvas;

final class BuyMenuAction implements Action {
    private final ItemMenuAction owner;

    BuyMenuAction(ItemMenuAction owner) {
        this.owner = owner;
    }

    public final void run() {
        // No flowers are owned, so the shop opens.
        ItemMenuAction.getPanel(this.owner).showSelectMenu();
        GameCanvas.closeCurrent();
    }
}
