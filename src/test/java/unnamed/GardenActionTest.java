/*
 * Checks garden actions driven by keys and pointer input, logging in as demo before each test. The
 * harvest test switches to hoa, waits for plot 5 to reach state -50, and checks the level, gold
 * and emptied plot after the level-up message. The coin test visits the friend selected in the
 * list and collects twice: gold must rise the first time, and "Hết rồi" must float up the second.
 * The pot tests get a pot with no plant from emptyPot, which also selects it, and check upgrading,
 * storing and moving by the pot's item id and the inventory count.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import main.GameCanvas;
import main.SkyGardenMidlet;

import org.junit.Before;
import org.junit.Test;

/**
 * Harvest (on hoa's farm), coins and the pot actions on demo's own farm, and coins on
 * demo2's.
 */
public class GardenActionTest extends GameTest {

    @Before
    public void home() {
        // Puts each test in demo's own farm; the harvest test then logs in again as hoa.
        login("demo", "abc");
    }

    @Test
    public void harvestsARipePlantAndLevelsUp() {
        login("hoa", "abc");
        final GardenScreen g = GameCanvas.gardenScreen;
        waitFor("the orchid to ripen", new Condition() {
            public boolean holds() {
                // Waits for plot 5's plant to reach -50, the state the test then harvests.
                return g.plots[5].content.state == -50;
            }
        });
        final int gold;
        synchronized (GameCanvas.lock) {
            assertEquals(3, SkyGardenMidlet.m_myPlayerInfo.getLevel());
            gold = SkyGardenMidlet.m_myPlayerInfo.money[0];
            // Selects plot 5 by writing selectedSlots[0] directly, so key 5 acts on it without
            // moving the cursor.
            g.selectedSlots[0] = 5;
        }
        press(5);
        waitForMessage("Chúc mừng bạn đã được lên cấp 4");
        assertEquals(4, SkyGardenMidlet.m_myPlayerInfo.getLevel());
        assertTrue(SkyGardenMidlet.m_myPlayerInfo.money[0] > gold);
        // An itemId of -1 marks the plot's content as empty after the harvest.
        assertEquals(-1, g.plots[5].content.itemId);
    }

    @Test
    public void collectsCoinsOnAFriendsFarmUntilNoneAreLeft() {
        openFriendList();
        press(5);
        final GardenScreen g = GameCanvas.gardenScreen;
        waitFor("demo2's farm with coins", new Condition() {
            public boolean holds() {
                // Waits for demo2's farm, id 1002, with plot 0 in state -51, the state from which
                // coins are collected.
                return GameCanvas.currentScreen == g && g.ownerId == 1002 && g.plots[0].content.state == -51;
            }
        });
        final int gold = SkyGardenMidlet.m_myPlayerInfo.money[0];
        press(5);
        choose("Lượm tiền");
        waitFor("the coins", new Condition() {
            public boolean holds() {
                return SkyGardenMidlet.m_myPlayerInfo.money[0] > gold;
            }
        });
        // The second collection finds nothing left, which shows as floating text rather than a
        // message box.
        press(5);
        choose("Lượm tiền");
        waitFor("Hết rồi", new Condition() {
            public boolean holds() {
                for (int i = 0; i < g.effects.size(); i++) {
                    // The floating text has no public getter, so its text field is read by
                    // reflection.
                    if (g.effects.elementAt(i) instanceof FloatingText && "Hết rồi".equals(read(g.effects.elementAt(i), "text"))) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Test
    public void upgradesAPotAfterThePricePrompt() {
        final GardenScreen g = GameCanvas.gardenScreen;
        final int plot = emptyPot(false), pot = g.plots[plot].itemId, gold = SkyGardenMidlet.m_myPlayerInfo.money[0];
        press(5);
        choose("Nâng cấp");
        waitForMessage("Nâng cấp ");
        // Key 12 accepts the price prompt; the pot's item id then changes and gold drops.
        press(12);
        waitFor("the upgraded pot", new Condition() {
            public boolean holds() {
                return g.plots[plot].itemId != pot;
            }
        });
        assertTrue(SkyGardenMidlet.m_myPlayerInfo.money[0] < gold);
    }

    @Test
    public void storesAPotInTheInventory() {
        final GardenScreen g = GameCanvas.gardenScreen;
        // The inventory count is taken before storing, so the test can expect exactly one more
        // afterwards.
        final int plot = emptyPot(true), pot = g.plots[plot].itemId, stored = count(pot);
        press(5);
        choose("Cất vào kho");
        waitFor("the empty slot", new Condition() {
            public boolean holds() {
                return g.plots[plot].itemId == -1;
            }
        });
        assertEquals(stored + 1, count(pot));
    }

    @Test
    public void movesAPotToAFreeSlotButNotOntoAnother() {
        final GardenScreen g = GameCanvas.gardenScreen;
        final int plot = emptyPot(false), pot = g.plots[plot].itemId;
        press(5);
        choose("Di chuyển");
        synchronized (GameCanvas.lock) {
            // Points at plot 0, which holds a pot; the scroll offset is added to its y so the
            // point lands on the plot as drawn.
            GameCanvas.pointerX = g.plots[0].position.x;
            GameCanvas.pointerY = g.plots[0].position.y + ((Integer) read(g, "scrollOffset")).intValue();
            GameCanvas.pointerPressed = true;
        }
        waitForMessage("Không di chuyển được đến vị trí này");
        press(12);
        // Key 6 moves the selection off the pot to another slot, which becomes the target.
        press(6);
        final int to = g.selectedSlots[0];
        press(5);
        waitFor("the reply to the move", new Condition() {
            public boolean holds() {
                // dragging clears once the client has handled the move.
                return !((Boolean) read(g, "dragging")).booleanValue();
            }
        });
        assertTrue(to != plot);
        assertEquals(pot, g.plots[to].itemId);
        assertEquals(-1, g.plots[plot].itemId);
    }

    /** Selects the first (or last) own pot with no plant in it, and returns its index. */
    static int emptyPot(boolean last) {
        synchronized (GameCanvas.lock) {
            GardenScreen g = GameCanvas.gardenScreen;
            int found = -1;
            // With last false the loop stops at the first match; with last true it scans every
            // plot and keeps the last. If plots 2 and 7 qualify, false gives 2 and true gives 7.
            for (int i = 0; i < g.plots.length && (last || found < 0); i++) {
                // A plot qualifies when it holds a pot (itemId not -1) with no plant in it
                // (content itemId -1).
                if (g.plots[i].itemId != -1 && g.plots[i].content.itemId == -1) {
                    found = i;
                }
            }
            // Selects -1 and returns it when no plot qualifies.
            g.selectedSlots[0] = found;
            return found;
        }
    }

    /**
     * Returns 0 when the pot is not in the inventory's pot list.
     */
    static int count(int pot) {
        java.util.Vector pots = ItemDataManager.getInstance().potItems;
        for (int i = 0; i < pots.size(); i++) {
            if (((ItemView) pots.elementAt(i)).itemId == pot) {
                return ((ItemView) pots.elementAt(i)).count;
            }
        }
        return 0;
    }
}
