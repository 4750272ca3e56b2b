/*
 * Button action that forwards to the garden screen's onBuyItem.
 */
package unnamed;

final class RefreshAction implements Action {
   private final GardenScreen panel;

   RefreshAction(GardenScreen panel) {
      this.panel = panel;
   }

   public final void run() {
      panel.onBuyItem();
   }
}
