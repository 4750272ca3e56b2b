/*
 * Logs in as demo before each test, then works the decoration row and the pet list by simulated
 * key presses and checks the pens, the toy stock and the messages that come back. Each check that
 * depends on a server reply is polled with waitFor, because the screen state changes only once
 * that reply has been handled.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import main.GameCanvas;

import org.junit.Before;
import org.junit.Test;

/**
 * The decoration row and the pets on demo's farm, from the right soft key "Chọn".
 */
public class GardenRowTest extends GameTest {

    @Before
    public void home() {
        login("demo", "abc");
    }

    @Test
    public void decoratesStoresAndMovesInTheDecorationRow() {
        final GardenScreen g = GameCanvas.gardenScreen;
        press(13);
        choose("Trang trí");
        // The fence id and its stock are read before anything changes, so every later check is
        // relative: storing adds one to the stock and placing the fence back takes that one away
        // again.
        final int fence = g.pens[0].itemId, fences = count(fence);
        press(5);
        choose("Cất vào kho");
        waitFor("the fence stored", new Condition() {
            public boolean holds() {
                return g.pens[0].itemId == -1;
            }
        });
        assertEquals(fences + 1, count(fence));
        press(5);
        choose("Trang trí");
        // The popup label has the form "name(count)", so it names the stock after the store, one
        // more than before.
        choose("Hàng rào(" + (fences + 1) + ")");
        waitFor("the fence back in pen 0", new Condition() {
            public boolean holds() {
                return g.pens[0].itemId == fence;
            }
        });
        assertEquals(fences, count(fence));
        press(5);
        // "Di chuyển" starts a drag; key 6 moves it one slot to the right and key 5 drops it
        // there, on pen 1.
        choose("Di chuyển");
        press(6);
        press(5);
        waitFor("the reply to the move", new Condition() {
            public boolean holds() {
                // The drag flag is cleared only when the move reply arrives, so this wait also
                // covers the swap of pens 0 and 1.
                return !((Boolean) read(g, "dragging")).booleanValue();
            }
        });
        assertEquals(-1, g.pens[0].itemId);
        assertEquals(fence, g.pens[1].itemId);
        // Key 13 leaves the decoration row, which puts the garden back on tab 0.
        press(13);
        assertEquals(0, g.tabIndex);
    }

    @Test
    public void feedsAHungryPetButNotAFullOne() {
        press(13);
        choose("Vật nuôi");
        waitFor("the pet list", new Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == FriendListPanel.getInstance();
            }
        });
        // The pet object is kept before feeding, so its hungry flag can be checked on the same
        // object after the reply.
        Pet pet = (Pet) FriendListPanel.getInstance().getSelected();
        press(5);
        waitForMessage("Đã cho chim ăn");
        assertFalse(pet.hungry);
        // Key 12 closes the message; key 5 on the pet, which is now fed, has to give the "already
        // full" refusal.
        press(12);
        press(5);
        waitForMessage("Vật nuôi đã no!");
    }

    /**
     * Returns the count of the first toy entry with this id, or 0 when the toy is not in the list,
     * so an item that is fully used up counts as zero.
     */
    static int count(int toy) {
        java.util.Vector toys = ItemDataManager.getInstance().toyItems;
        for (int i = 0; i < toys.size(); i++) {
            if (((ItemView) toys.elementAt(i)).itemId == toy) {
                return ((ItemView) toys.elementAt(i)).count;
            }
        }
        return 0;
    }
}
