/*
 * Opens each main-menu entry from demo's garden and checks what comes back: the items and money
 * after a purchase, refusals that leave the money untouched, a new garden row, the top-up list, a
 * finished quest's rewards, a daily quest that can be accepted only once, and the diary. Money and
 * inventory are read before each action, so the checks are differences, not absolute values.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import main.GameCanvas;
import main.SkyGardenMidlet;

import org.junit.Before;
import org.junit.Test;

/**
 * The main menu's entries: the shop, the cloud level, the top-up list, quests, daily quests, the diary.
 */
public class MenuTest extends GameTest {

    @Before
    public void toTheGarden() {
        login("demo", "abc");
    }

    @Test
    public void buysWithGoldAndWithDina() {
        openShop();
        int gold = money(0), pots = count(ItemDataManager.getInstance().potItems, 1);
        // Opens the first shop entry and then its buy step; the currency is then chosen from the
        // popup.
        press(5);
        press(5);
        choose("gold");
        waitFor("the pot bought", new Condition() {
            public boolean holds() {
                // One pot at 200 gold, the price of Chậu đất in the server catalogue.
                return money(0) == gold - 200 && count(ItemDataManager.getInstance().potItems, 1) == pots + 1;
            }
        });
        // Four presses of key 8 move the shop selection on to Phân NPK, which costs 1 dina.
        for (int i = 0; i < 4; i++) {
            press(8);
        }
        int dina = money(1), fertilizer = count(ItemDataManager.getInstance().fertilizerItems, 1);
        press(5);
        press(5);
        choose("dina");
        waitFor("the fertilizer bought", new Condition() {
            public boolean holds() {
                return money(1) == dina - 1 && count(ItemDataManager.getInstance().fertilizerItems, 1) == fertilizer + 1;
            }
        });
    }

    @Test
    public void levelGateAndNotEnoughMoneySendNothing() {
        openShop();
        press(8);
        press(6);
        press(6);
        press(5);
        // Hoa Lan needs level 3. A level n begins at 50 * n * (n - 1) experience, so demo's seeded
        // 150 experience is level 2; level 3 begins at 300.
        waitForMessage("Bạn chưa đủ cấp độ để mua Hoa Lan");
        press(12);
        // Chậu vàng, 1500 gold each, as many as the gold does not cover.
        press(2);
        press(4);
        int gold = money(0);
        press(5);
        // Raises the quantity until the total is more than the gold. With 5000 gold the loop stops
        // at 4, since 4 * 1500 = 6000.
        while (PlayerState.getInstance().quantity * 1500 <= gold) {
            press(6);
        }
        press(5);
        choose("gold");
        waitForMessage("Không đủ tiền");
        press(12);
        // The pause gives any late reply time to change the money before the check that the gold
        // is unchanged.
        sleep(500);
        assertEquals(gold, money(0));
    }

    @Test
    public void cloudLevelAddsAGardenRow() {
        openShop();
        press(8);
        press(8);
        press(4);
        int plots = GameCanvas.gardenScreen.plots.length, gold = money(0);
        press(5);
        // The purchase runs through three dialogs: the offer, the price, and the confirmation. The
        // price is 1000 gold for each row already open, so 2000 with demo's two rows.
        waitForMessage("Bạn có muốn mua Ngọc thần dùng để mở tầng mây");
        press(12);
        waitForMessage("Giá của viên ngọc là 2000");
        press(12);
        waitForMessage("Bạn đã mở thành công tầng mây mới");
        press(12);
        // Each new cloud level adds one row of six plots.
        assertEquals(plots + 6, GameCanvas.gardenScreen.plots.length);
        assertEquals(gold - 2000, money(0));
    }

    @Test
    public void topUpEntrySendsItsSms() {
        open("Nạp Tiền", FriendListPanel.getInstance(), "Nạp Tiền");
        Vector entries = FriendListPanel.getInstance().entries;
        // One SMS entry for each top-up amount.
        assertEquals(3, entries.size());
        assertEquals("Nạp 10.000đ được 100 dina", ((Announcement) entries.elementAt(0)).title);
        press(5);
        waitForMessage("Gửi tin nhắn");
        press(12);
        press(13);
    }

    @Test
    public void finishedQuestPaysItsRewardsOnOk() {
        open("Nhiệm vụ", ItemListPanel.getInstance(), "Nhiệm vụ 1");
        // Key 13 closes the quest list so the garden can take the plot actions of quest 1.
        press(13);
        // Quest 1: plant a flower and water one.
        select(3);
        choose("Hoa");
        // The label counts demo's five seeded roses; plot 3 holds an empty pot and plot 0 a rose
        // that can be watered.
        choose("Hoa Hồng(5)");
        select(0);
        choose("Tưới nước");
        waitForMessage("gold 200 dina 0 Kinh nghiệm 20");
        int gold = money(0), exp = SkyGardenMidlet.m_myPlayerInfo.getExperience();
        // The daisies are counted before OK, so the check after OK sees the two daisies that come
        // with the reward.
        int daisies = count(ItemDataManager.getInstance().flowerItems, 2);
        press(12);
        assertNull(GameCanvas.dialog);
        assertEquals(gold + 200, money(0));
        assertEquals(exp + 20, SkyGardenMidlet.m_myPlayerInfo.getExperience());
        assertEquals(daisies + 2, count(ItemDataManager.getInstance().flowerItems, 2));
    }

    @Test
    public void dailyQuestIsAcceptedOnce() {
        open("Nhiệm vụ mỗi ngày", ItemListPanel.getInstance(), "Nhiệm vụ mỗi ngày 1");
        // Before the quest is accepted, the centre soft key offers to take it; afterwards it has
        // no centre action.
        assertEquals("Nhận nhiệm vụ", ItemListPanel.getInstance().centerItem.label);
        press(5);
        waitForMessage("Nhận nhiệm vụ thành công");
        press(12);
        open("Nhiệm vụ mỗi ngày", ItemListPanel.getInstance(), "Nhiệm vụ mỗi ngày 1");
        assertNull(ItemListPanel.getInstance().centerItem);
        press(13);
    }

    @Test
    public void diaryShowsThePlayersEntries() {
        open("Nhật ký", FriendListPanel.getInstance(), "Nhật ký");
        Vector lines = FriendListPanel.getInstance().entries;
        assertTrue(((ItemView) lines.lastElement()).name.endsWith("Chào mừng demo đến với vườn trên mây"));
        press(13);
    }

    /**
     * Picks the entry in the garden's "Menu" and waits for the screen it opens (with this title).
     */
    static void open(String label, final Screen screen, final String title) {
        press(12);
        choose(label);
        waitFor(label, new Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == screen && GameCanvas.dialog == null
                        && (title == null || title.equals(read(DialogManager.getInstance(), "title")));
            }
        });
    }

    static void openShop() {
        open("Cửa hàng", PlayerState.getInstance(), null);
    }

    static void select(int plot) {
        synchronized (GameCanvas.lock) {
            // The selection is set directly instead of with arrow keys; tab 0 is the plot row.
            GameCanvas.gardenScreen.tabIndex = 0;
            GameCanvas.gardenScreen.selectedSlots[0] = plot;
        }
        press(5);
    }

    /**
     * Index 0 is gold and index 1 is dina, as the purchase tests use them.
     */
    static int money(int index) {
        synchronized (GameCanvas.lock) {
            return SkyGardenMidlet.m_myPlayerInfo.money[index];
        }
    }

    /**
     * Returns the count of the first entry with this id, or 0 when no entry has it.
     */
    static int count(Vector items, int id) {
        synchronized (GameCanvas.lock) {
            for (int i = 0; i < items.size(); i++) {
                ItemView item = (ItemView) items.elementAt(i);
                if (item.itemId == id) {
                    return item.count;
                }
            }
            return 0;
        }
    }
}
