/*
 * Closes the current dialog; the constructor keeps none of its arguments.
 */
package unnamed;

import main.GameCanvas;

final class QuestAction implements Action {

    QuestAction(GardenScreen screen, int a, int b) {
    }

    public final void run() {
        GameCanvas.closeCurrent();
    }
}
