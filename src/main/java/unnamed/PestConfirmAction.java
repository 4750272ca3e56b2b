package unnamed;

import main.GameCanvas;

final class PestConfirmAction implements Action {

    private final GardenScreen screen;

    PestConfirmAction(GardenScreen screen) {
        this.screen = screen;
    }

    /**
     * Sends the farm owner's id and the plot when the plant has a pest; otherwise says so.
     */
    public final void run() {
        CatchGame plot = screen.plots[screen.selectedIndex3[0]];
        if (plot.content.overlayIndex > 0) {
            MessageSender.getInstance().sendIntAndShortB(screen.ownerId, screen.selectedIndex3[0]);
        } else {
            GameCanvas.showMessage("Không có sâu", new PestConfirmCloseAction(this));
        }
    }

    static GardenScreen getPanel(PestConfirmAction action) {
        return action.screen;
    }
}
