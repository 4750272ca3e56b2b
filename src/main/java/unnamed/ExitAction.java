/*
 * Sends a cloud level purchase request with the value 0, then closes the current screen.
 */
package unnamed;

import main.GameCanvas;

final class ExitAction implements Action {

    ExitAction(GardenScreen screen) {
    }

    @Override
    public final void run() {
        MessageSender.getInstance().sendBuyCloudLevel(0);
        GameCanvas.closeCurrent();
    }
}
