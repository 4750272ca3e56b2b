/*
 * Sends an upgrade-pot request with 0 and the first selected slot.
 */
package unnamed;

final class SelectFirstAction implements Action {
   private final GardenScreen panel;

   SelectFirstAction(GardenScreen panel) {
      this.panel = panel;
   }

   public final void run() {
      MessageSender.getInstance().sendUpgradePot(0, panel.selectedSlots[0]);
   }
}
