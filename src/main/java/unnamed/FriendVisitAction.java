/*
 * Removes the selected friend. It sends a delete request with the friend's id, drops the friend
 * from the shared list and resets the selection and scroll range. When the list is empty it shows
 * a no-friends message instead.
 */
package unnamed;

import main.GameCanvas;

final class FriendVisitAction implements Action {
   FriendVisitAction(FriendListMenuAction menuAction) {
   }

   public final void run() {
      if (FriendListPanel.getInstance().entries.size() > 0) {
         FarmPlayerInfo friend = (FarmPlayerInfo)FriendListPanel.getInstance().getSelected();
         MessageSender.getInstance().sendDeleteFriend(friend.id);
         FriendListPanel.getInstance().entries.removeElement(friend);
         // The selection and the scroll range follow the shorter list.
         FriendListPanel.getInstance().setSelectedIndex(0);
         FriendListPanel.getInstance().fitRows();
      } else {
         GameCanvas.showMessage("Không có bạn bè");
      }
   }
}
