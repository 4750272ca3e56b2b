/*
 * Lists the toy items held by ItemDataManager in a popup, one ButtonItem per entry bound to a
 * SendItemAction for that entry. With at least one entry the popup opens anchored at its bottom,
 * at the screen's width and 65 pixels above the bottom edge; with none a message offers a
 * ShopAction instead.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

final class ShowItemsMenuAction implements Action {

    private final GardenScreen screen;

    ShowItemsMenuAction(GardenScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        Vector items = new Vector();
        for (int idx = 0; idx < ItemDataManager.getInstance().toyItems.size(); ++idx) {
            AnimationEffect entry = (AnimationEffect)
                    ItemDataManager.getInstance().toyItems.elementAt(idx);
            // The label joins name and count, so an entry named Ball with count 3 reads Ball(3).
            items.addElement(new ButtonItem(
                    this,
                    entry.name + "(" + entry.count + ")",
                    new SendItemAction(this, entry),
                    entry));
        }
        if (items.size() > 0) {
            GameCanvas.popupMenu.open(items,
                    GameCanvas.screenWidth,
                    GameCanvas.screenHeight - 65,
                    Graphics.BOTTOM);
        } else {
            GameCanvas.showMessage("Vui lòng mua tại cửa hàng", new ShopAction(this));
        }
    }

    /**
     * Gives the actions built here, which hold this object, a way back to the garden screen.
     */
    static GardenScreen getScreen(ShowItemsMenuAction action) {
        return action.screen;
    }
}
