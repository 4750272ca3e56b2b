/*
 * Lists the player's fertilizer items in a popup, one button per item, and each button sends a
 * request for its item. With no items it shows a please-buy-in-the-shop message instead. getPanel
 * lets the nested actions reach the garden screen.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

final class ShopItemsAction implements Action {
   private final GardenScreen panel;

   ShopItemsAction(GardenScreen panel) {
      this.panel = panel;
   }

   public final void run() {
      Vector buttons = new Vector();

      for(int i = 0; i < ItemDataManager.getInstance().fertilizerItems.size(); ++i) {
         IconOverlay item = (IconOverlay)ItemDataManager.getInstance().fertilizerItems.elementAt(i);
         // Labels read name(count), so an item with count 3 shows its name followed by (3).
         buttons.addElement(new CustomItemButton(this, new StringBuffer().append(item.name).append("(").append(item.count).append(")").toString(), new SendRequestAction(this, item), item));
      }

      if (buttons.size() > 0) {
         // The popup is anchored by its bottom edge, 65 px above the bottom of the screen.
         GameCanvas.popupMenu.open(buttons, GameCanvas.menuX, GameCanvas.screenHeight - 65, Graphics.BOTTOM);
      } else {
         GameCanvas.showMessage("Vui lòng mua tại cửa hàng", new ReturnToMainAction(this));
      }

   }

   static GardenScreen getPanel(ShopItemsAction action) {
      return action.panel;
   }
}
