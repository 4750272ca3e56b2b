package unnamed;

import main.GameCanvas;

final class GemPurchaseDoneAction implements Action {
    private final GardenScreen panel;

    GemPurchaseDoneAction(GardenScreen panel) {
        this.panel = panel;
    }

    public final void run() {
        // The new cloud level adds one row of plots and pens.
        panel.refreshLayout();
        GameCanvas.closeCurrent();
    }
}
