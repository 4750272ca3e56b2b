/*
 * Sends a set-pot request that pairs the first selected slot of the owner's screen with the
 * target's itemId.
 */
package unnamed;

final class FeedAction implements Action {
   private final CatchGame target;
   private final ShopMenuAction owner;

   FeedAction(ShopMenuAction owner, CatchGame target) {
      this.owner = owner;
      this.target = target;
   }

   public final void run() {
      MessageSender.getInstance().sendSetPot(ShopMenuAction.getPanel(this.owner).selectedSlots[0], this.target.itemId);
   }
}
