/*
 * Builds a popup menu from the pot items in ItemDataManager, with one DelegatingMenuItem per
 * CatchGame that runs a FeedAction for it. Each label is "name(count)". When there are no items,
 * it shows a message whose action is a SaveAndExitAction. getPanel gives nested actions the owning
 * GardenScreen.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

final class ShopMenuAction implements Action {

    private final GardenScreen owner;

    ShopMenuAction (GardenScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        Vector menuItems = new Vector();
        for (int i = 0; i < ItemDataManager.getInstance().potItems.size(); i++) {
            CatchGame  item = (CatchGame) ItemDataManager.getInstance().potItems.elementAt(i);
            DelegatingMenuItem menuItem
                = new DelegatingMenuItem(
                this,
                item.name + "("+ item.count+ ")",
                new FeedAction(
                this,
                item),
                item);
            menuItems.addElement(menuItem);
        }
        if (menuItems.size() > 0) {
            // The menu is anchored by its bottom edge, 65 px above the bottom of the screen, as
            // the flower menu is.
            GameCanvas.popupMenu.open(menuItems, GameCanvas.menuX, GameCanvas.screenHeight - 65, Graphics.BOTTOM);
        } else {
            GameCanvas.showMessage("Vui lòng mua tại cửa hàng", new SaveAndExitAction(this));
        }
    }
    
    static GardenScreen getPanel(ShopMenuAction action) {
        return action.owner;
    }
}
