package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import main.GameCanvas;
import main.SkyGardenMidlet;

import org.junit.Before;
import org.junit.Test;

/**
 * The plot actions on demo's garden, each from key 5 on a plot and its popup entries: pot, flower, water,
 * fertilizer, pests (own and a friend's farm) and tilling. demo's plots: 0 a growing rose, 1 a daisy
 * past half time with a pest, 3 an empty pot, 4 and 5 empty.
 */
public class GardenPlotTest extends GameTest {

    @Before
    public void ownGarden() {
        if (SkyGardenMidlet.m_myPlayerInfo == null) {
            login("demo", "abc");
        }
        synchronized (GameCanvas.lock) {
            GameCanvas.dialog = null;
        }
    }

    @Test
    public void placesAPotOnAnEmptySlot() {
        final int pots = count(items().potItems, 1);
        openPlot(4);
        choose("Chậu");
        choose(label(items().potItems, 1));
        waitFor("a pot on plot 4", new Condition() {
            public boolean holds() {
                return plot(4).itemId == 1 && count(items().potItems, 1) == pots - 1;
            }
        });
    }

    @Test
    public void plantsAFlowerInAPot() {
        final int roses = count(items().flowerItems, 1);
        openPlot(3);
        choose("Hoa");
        choose(label(items().flowerItems, 1));
        waitFor("a rose in the pot on plot 3", new Condition() {
            public boolean holds() {
                return plot(3).content.itemId == 1 && count(items().flowerItems, 1) == roses - 1;
            }
        });
        // The grow time of the reply counts minutes, as the timer does: Hoa Hồng grows 5 hours.
        assertEquals(ItemDataManager.getInstance().findFlower((short) 1).growTime, plot(3).content.growTime);
    }

    @Test
    public void watersAPlantWithoutAReply() {
        openPlot(0);
        choose("Tưới nước");
        waitFor("the water icon of plot 0 to go", new Condition() {
            public boolean holds() {
                return !plot(0).content.thirsty;
            }
        });
    }

    @Test
    public void fertilizerTakesTimeOffAPlant() {
        final int bags = count(items().fertilizerItems, 1);
        final int before;
        synchronized (GameCanvas.lock) {
            before = plot(0).content.getRemaining();
        }
        openPlot(0);
        choose("Phân bón");
        choose(label(items().fertilizerItems, 1));
        // Phân NPK takes a tenth of the rose's 300 minutes.
        waitFor("30 minutes off plot 0", new Condition() {
            public boolean holds() {
                return plot(0).content.getRemaining() <= before - 30 && count(items().fertilizerItems, 1) == bags - 1;
            }
        });
    }

    @Test
    public void catchesPestsOnTheOwnFarmAndOnAFriendsFarm() {
        final int green = count(items().wormItems, 1);
        catchPest(1);
        waitFor("a green worm", new Condition() {
            public boolean holds() {
                return count(items().wormItems, 1) == green + 1;
            }
        });
        // The pest is gone: the server says so, and no worm is added.
        catchPest(1);
        waitForMessage("Không có sâu");
        assertEquals(green + 1, count(items().wormItems, 1));
        synchronized (GameCanvas.lock) {
            GameCanvas.dialog = null;
        }

        final int yellow = count(items().wormItems, 2);
        openFriendList();
        press(5);
        waitFor("demo2's farm", new Condition() {
            public boolean holds() {
                return GameCanvas.gardenScreen.ownerId == 1002 && GameCanvas.dialog == null;
            }
        });
        catchPest(0);
        waitFor("a yellow worm from demo2's daisy", new Condition() {
            public boolean holds() {
                return count(items().wormItems, 2) == yellow + 1;
            }
        });
        press(13);
        waitFor("the way home", new Condition() {
            public boolean holds() {
                return GameCanvas.gardenScreen.ownerId == 1001 && GameCanvas.dialog == null;
            }
        });
    }

    @Test
    public void tillingClearsThePlant() {
        openPlot(5);
        choose("Chậu");
        choose(label(items().potItems, 1));
        waitFor("a pot on plot 5", new Condition() {
            public boolean holds() {
                return plot(5).itemId == 1;
            }
        });
        openPlot(5);
        choose("Hoa");
        choose(label(items().flowerItems, 2));
        waitFor("a daisy on plot 5", new Condition() {
            public boolean holds() {
                return plot(5).content.itemId == 2;
            }
        });
        openPlot(5);
        choose("Làm đất");
        waitFor("plot 5 tilled, the pot kept", new Condition() {
            public boolean holds() {
                return plot(5).content.itemId == -1 && plot(5).itemId == 1;
            }
        });
    }

    private static void catchPest(int index) {
        openPlot(index);
        choose("Bắt sâu");
    }

    /**
     * Moves the selection along the plot row with the arrow keys, then presses 5 on it. A quest box the
     * server pushes after a planting or watering is put away first.
     */
    private static void openPlot(int index) {
        sleep(300);
        synchronized (GameCanvas.lock) {
            GameCanvas.dialog = null;
        }
        while (true) {
            int at;
            synchronized (GameCanvas.lock) {
                at = GameCanvas.gardenScreen.selectedSlots[0];
            }
            if (at == index) {
                break;
            }
            press(at < index ? 6 : 4);
        }
        press(5);
    }

    private static CatchGame plot(int index) {
        return GameCanvas.gardenScreen.plots[index];
    }

    private static ItemDataManager items() {
        return ItemDataManager.getInstance();
    }

    private static int count(Vector list, int id) {
        synchronized (GameCanvas.lock) {
            ItemView item = find(list, id);
            return item == null ? 0 : item.count;
        }
    }

    /** The popup label of an inventory entry, "name(count)". */
    private static String label(Vector list, int id) {
        synchronized (GameCanvas.lock) {
            ItemView item = find(list, id);
            return item.name + "(" + item.count + ")";
        }
    }

    private static ItemView find(Vector list, int id) {
        for (int i = 0; i < list.size(); i++) {
            if (((ItemView) list.elementAt(i)).itemId == id) {
                return (ItemView) list.elementAt(i);
            }
        }
        return null;
    }
}
