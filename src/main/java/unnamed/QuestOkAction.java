/*
 * Applies a finished quest's rewards to the local player when chosen. Gold and dina go in as
 * currencies 0 and 1, the experience is added to the current total, and each listed item goes to
 * the item data manager; then the current dialog closes. The screen argument is not kept.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;
import main.SkyGardenMidlet;

final class QuestOkAction implements Action {
    private final Vector items;
    private final short gold;
    private final short dina;
    private final short exp;

    QuestOkAction(GardenScreen screen, Vector items, short gold, short dina, short exp) {
        this.items = items;
        this.gold = gold;
        this.dina = dina;
        this.exp = exp;
    }

    /**
     * The completion reply only shows the rewards, so they are added here.
     */
    public final void run() {
        FarmPlayerInfo me = SkyGardenMidlet.m_myPlayerInfo;
        me.addCurrency(gold, 0);
        me.addCurrency(dina, 1);
        me.setExperience(me.getExperience() + exp);
        for (int i = 0; i < items.size(); i++) {
            // Each element must be an ItemView, or the cast throws.
            ItemView item = (ItemView) items.elementAt(i);
            ItemDataManager.getInstance().addItem(item.kind, item.itemId, item.count);
        }
        GameCanvas.closeCurrent();
    }
}
