/*
 * Builds the garden's main popup of eight entries: shop, top-up, messages, quests, daily quests,
 * diary, friends and exit. Each entry is bound to an action that holds this object, and getPanel
 * lets those actions reach the garden screen. The order entries are added is the order they
 * appear.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

final class MainMenuAction implements Action {
   private final GardenScreen panel;

   MainMenuAction(GardenScreen panel) {
      this.panel = panel;
   }

   public final void run() {
      Vector items = new Vector();
      items.addElement(new Button("Cửa hàng", new MainMenuCloseAction(this)));
      items.addElement(new Button("Nạp Tiền", new OpenTopUpAction(this)));
      items.addElement(new Button("Tin nhắn", new InboxAction(this)));
      items.addElement(new Button("Nhiệm vụ", new PleaseWaitThenDetailsAction(this)));
      items.addElement(new Button("Nhiệm vụ mỗi ngày", new PleaseWaitAction(this)));
      items.addElement(new Button("Nhật ký", new PleaseWaitThenPingAction(this)));
      items.addElement(new Button("Bạn bè", new PleaseWaitThenListAction(this)));
      items.addElement(new Button("Thoát", new ExitMenuAction(this)));
      GameCanvas.popupMenu.show(items, 0);
   }

   static GardenScreen getPanel(MainMenuAction action) {
      return action.panel;
   }
}
