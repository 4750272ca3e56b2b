/*
 * Builds a popup menu from the flower items in ItemDataManager, with one entry per item that runs
 * a HarvestAction for it. When there are no items, it shows a message whose action is a
 * BuyMenuAction. The owning GardenScreen is kept so nested actions can reach it through getPanel.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

final class ItemMenuAction implements Action {

    private final GardenScreen owner;

    ItemMenuAction (GardenScreen owner) {
        this.owner = owner;
    }

    public final void run() {

        Vector menuItems = new Vector();
        for (int i = 0; i < ItemDataManager.getInstance().flowerItems.size();
        i++) {
            Countdown item = (Countdown) ItemDataManager.getInstance().
                flowerItems.
                elementAt(i);

            // Each label is the name followed by the count, so an item named Rose with count 3
            // reads "Rose(3)".
            EquipmentMenuItem menuItem
                = new EquipmentMenuItem(
                this,
                item.name + "(" + item.count + ")",
                new HarvestAction(
                this,
                item),
                item);
            menuItems.addElement(menuItem);
        }
        if (menuItems.size() > 0) {
            // The menu is anchored by its bottom edge, 65 px above the bottom of the screen.
            GameCanvas.popupMenu.open(menuItems, GameCanvas.menuX, GameCanvas.screenHeight - 65,
                Graphics.BOTTOM);
        } else {
            GameCanvas.showMessage("Vui lòng mua tại cửa hàng", new BuyMenuAction(this));
        }
    }

    static GardenScreen getPanel(ItemMenuAction action) {
        return action.owner;
    }

}
