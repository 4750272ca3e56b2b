/*
 * Closes the friend list panel and hands control back to the screen it covered.
 */
package unnamed;

final class CloseFriendListAction implements Action {
   private final FriendListPanel panel;

   CloseFriendListAction(FriendListPanel panel) {
      this.panel = panel;
   }

   public final void run() {
      panel.close();
   }
}
