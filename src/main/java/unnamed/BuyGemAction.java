package unnamed;

import main.GameCanvas;

final class BuyGemAction implements Action {

    BuyGemAction(GardenScreen screen) {
    }

    public final void run() {
        // Step 1 buys the gem at the price the server just named (step 0 is ExitAction).
        MessageSender.getInstance().sendBuyCloudLevel(1);
        GameCanvas.closeCurrent();
    }
}
