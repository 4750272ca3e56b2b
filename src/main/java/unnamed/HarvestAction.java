/*
 * Sends a plant request for the first selected slot of the owner's garden screen, using the target
 * item's itemId.
 */
package unnamed;

final class HarvestAction implements Action {
   private final Countdown target;
   private final ItemMenuAction owner;

   HarvestAction(ItemMenuAction owner, Countdown target) {
      this.owner = owner;
      this.target = target;
   }

   public final void run() {
      MessageSender.getInstance().sendPlant(ItemMenuAction.getPanel(this.owner).selectedSlots[0], this.target.itemId);
   }
}
