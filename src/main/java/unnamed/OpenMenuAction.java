/*
 * Shows the popup menu, then calls GameCanvas.closeCurrent, in that order.
 */
package unnamed;

import main.GameCanvas;

final class OpenMenuAction implements Action {
    OpenMenuAction(PacketHandler handler) {
    }

    public final void run() {
        GameCanvas.popupMenu.show();
        GameCanvas.closeCurrent();
    }
}
