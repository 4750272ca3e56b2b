/*
 * Shows the select menu on the owner's garden screen, then closes the current screen.
 */
package unnamed;

import main.GameCanvas;

final class SaveAndExitAction implements Action {
   private final ShopMenuAction owner;

   SaveAndExitAction(ShopMenuAction owner) {
      this.owner = owner;
   }

   public final void run() {
      ShopMenuAction.getPanel(this.owner).showSelectMenu();
      GameCanvas.closeCurrent();
   }
}
