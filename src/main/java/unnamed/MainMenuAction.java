package unnamed;

import java.util.Vector;

import main.GameCanvas;

final class MainMenuAction implements Action {
   private final GardenScreen panel;

   MainMenuAction(GardenScreen panel) {
      this.panel = panel;
   }

   /**
    * Menu entries are shown in the order they are added here, with exit last.
    */
   public final void run() {
      Vector items = new Vector();
      items.addElement(new Button("Cửa hàng", new OpenShopAction(this)));
      items.addElement(new Button("Nạp Tiền", new OpenTopUpAction(this)));
      items.addElement(new Button("Tin nhắn", new InboxAction(this)));
      items.addElement(new Button("Nhiệm vụ", new OpenQuestsAction(this)));
      items.addElement(new Button("Nhiệm vụ mỗi ngày", new OpenDailyQuestsAction(this)));
      items.addElement(new Button("Nhật ký", new OpenDiaryAction(this)));
      items.addElement(new Button("Bạn bè", new OpenFriendsAction(this)));
      items.addElement(new Button("Thoát", new ExitMenuAction(this)));
      GameCanvas.menuManager.show(items, 0);
   }

   static GardenScreen getPanel(MainMenuAction action) {
      return action.panel;
   }
}
