package unnamed;

import main.GameCanvas;

final class ShopAction implements Action {
    private final ShowItemsMenuAction owner;

    ShopAction(ShowItemsMenuAction owner) {
        this.owner = owner;
    }

    public final void run() {
        // No decorations are owned, so the shop opens.
        ShowItemsMenuAction.getScreen(this.owner).showSelectMenu();
        GameCanvas.closeCurrent();
    }
}
