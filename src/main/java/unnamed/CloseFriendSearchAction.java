/*
 * Action that closes the friend search panel it was created with.
 */
package unnamed;

final class CloseFriendSearchAction implements Action {
   private final FriendSearchPanel panel;

   CloseFriendSearchAction(FriendSearchPanel panel) {
      this.panel = panel;
   }

   public final void run() {
      panel.close();
   }
}
