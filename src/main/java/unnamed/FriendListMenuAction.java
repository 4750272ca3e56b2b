package unnamed;

import java.util.Vector;

import main.GameCanvas;

final class FriendListMenuAction implements Action {

   FriendListMenuAction(GardenScreen panel) {
   }

   public final void run() {
      Vector items = new Vector();
      items.addElement(new Button("Thông tin", new ShowFriendsAction(this)));
      items.addElement(new Button("Nhắn tin", new Action() {
         public void run() {
            // Opens the chat screen over the garden on the selected friend's tab.
            if (FriendListPanel.getInstance().entries.size() > 0) {
               FarmPlayerInfo friend = (FarmPlayerInfo)FriendListPanel.getInstance().getSelected();
               FriendListPanel.getInstance().close();
               ChatScreen.getInstance().open(GameCanvas.currentScreen);
               ChatScreen.getInstance().openChat(friend.id, friend.name);
            } else {
               GameCanvas.showMessage("Không có bạn bè");
            }
         }
      }));
      items.addElement(new Button("Xóa", new FriendVisitAction(this)));
      items.addElement(new Button("Tìm bạn bè", new Action() {
         public void run() {
            // The list closes first, so the search form returns to the garden.
            FriendListPanel.getInstance().close();
            // A new form each time: onEnter gives the right key to the first row, where a new
            // form's cursor is.
            FriendSearchPanel.current = new FriendSearchPanel();
            FriendSearchPanel.current.onEnter();
         }
      }));
      GameCanvas.popupMenu.show(items, 0);
   }
}
