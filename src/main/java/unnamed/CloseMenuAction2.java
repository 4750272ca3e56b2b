package unnamed;

import main.GameCanvas;

final class CloseMenuAction2 implements Action {

    CloseMenuAction2(GardenScreen screen) {
    }

    public final void run() {
        // Closes the "Mua vật phẩm" menu without buying, as the buy actions do after sending.
        GameCanvas.closeCurrent();
        PlayerState.getInstance().busy = false;
    }
}
