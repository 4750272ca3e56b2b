/*
 * Starts a visit to the friend selected in the friend list, or reports that the list is empty.
 */
package unnamed;

import main.GameCanvas;

final class FriendListSelectAction implements Action {
   private final GardenScreen panel;

   FriendListSelectAction(GardenScreen panel) {
      this.panel = panel;
   }

   /**
    * Visits the selected friend: the header shows the friend and the right key goes home.
    */
   public final void run() {
      // On an empty list a message is shown instead, so getSelected is only read when there is at
      // least one friend.
      if (FriendListPanel.getInstance().entries.size() > 0) {
         FarmPlayerInfo friend = (FarmPlayerInfo)FriendListPanel.getInstance().getSelected();
         FriendListPanel.getInstance().close();
         panel.visitedPlayer = friend;
         panel.rightItem = GardenScreen.getHomeCommand(panel);
         GameCanvas.showWait("Xin chờ");
         MessageSender.getInstance().sendFarmRequest(friend.id);
      } else {
         GameCanvas.showMessage("Không có bạn bè");
      }
   }
}
