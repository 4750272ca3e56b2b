/*
 * Drives the friend list, the search form and friend requests with GameTest's key helpers, logging
 * in as demo before each test. Peers on raw sockets act as the other players: they send -32
 * requests and -30 answers, and they read what the client sends back. The helpers at the bottom
 * poll screen state under GameCanvas.lock. waitForList matches the list panel plus DialogManager's
 * title, waitForMenu a dialog's title, and waitForFarm the garden's owner id. names renders the
 * list as bracketed names so whole lists can be compared, and select and fill move the cursor with
 * key 8 until the wanted row is reached.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import main.GameCanvas;

import org.junit.Before;
import org.junit.Test;

/**
 * The friend list and what it offers: the list, visiting and going home, a profile, deleting, searching, sending a
 * friend request and answering one. The second player is a {@link Peer} on a raw socket.
 */
public class FriendTest extends GameTest {

    @Before
    public void toTheGarden() {
        login("demo", "abc");
    }

    @Test
    public void friendListShowsTheFriends() {
        openList();
        // Brackets make the match exact: "[demo2]" would not match a name such as demo22.
        assertTrue(names().indexOf("[demo2]") >= 0);
        press(13);
    }

    @Test
    public void visitsAFriendAndGoesHome() {
        openList();
        select("demo2");
        // Key 5 on a friend visits that friend's farm; 1002 is demo2's id.
        press(5);
        waitForFarm(1002);
        assertEquals("demo2", GameCanvas.gardenScreen.visitedPlayer.name);
        // While visiting, the right soft key reads "Về nhà", and key 13 takes the player home.
        assertEquals("Về nhà", GameCanvas.gardenScreen.rightItem.label);
        press(13);
        waitForFarm(1001);
        assertNull(GameCanvas.gardenScreen.visitedPlayer);
    }

    @Test
    public void profileShowsTheSelectedFriend() {
        openList();
        select("demo2");
        press(12);
        choose("Thông tin");
        waitFor("the profile", new Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == ProfileScreen.instance;
            }
        });
        assertEquals("demo2", ((FarmPlayerInfo) read(ProfileScreen.instance, "profile")).name);
        press(13);
        assertTrue(GameCanvas.currentScreen == GameCanvas.gardenScreen);
    }

    @Test
    public void deletingTheBottomFriendLeavesTheOtherSelectedThenNoFriends() throws Exception {
        // Three freshly registered peers, so lonely's friend list holds only what this test adds.
        Peer first = new Peer(), second = new Peer(), lonely = new Peer();
        // Logs the client in as lonely, replacing demo's session.
        login(lonely.name, "abc");
        for (Peer asker : new Peer[] {first, second}) {
            // Each -32 names lonely's id; accepting with "Có" makes the client answer with -30,
            // whose payload begins with lonely's id.
            asker.send(-32, lonely.id);
            waitForMenu(asker.name + " muốn kết bạn với bạn");
            choose("Có");
            assertEquals(lonely.id, asker.read(-30).readInt());
        }
        openList();
        // Entries appear in the order the requests were accepted.
        assertEquals("[" + first.name + "][" + second.name + "]", names());
        // second is the bottom entry; after deleting it, key 5 must visit first's farm, which
        // proves the remaining entry is selected.
        select(second.name);
        press(12);
        choose("Xóa");
        assertEquals("[" + first.name + "]", names());
        press(5);
        waitForFarm(first.id);
        press(13);
        waitForFarm(lonely.id);
        openList();
        assertEquals("[" + first.name + "]", names());
        press(12);
        choose("Xóa");
        // Once the list is empty, key 5 gives a message box instead of a visit.
        assertEquals("", names());
        press(5);
        waitForMessage("Không có bạn bè");
        press(12);
        // Each menu entry that needs a selected friend gives the same message on the empty list.
        for (String entry : new String[] {"Xóa", "Nhắn tin"}) {
            press(12);
            choose(entry);
            waitForMessage("Không có bạn bè");
            press(12);
        }
    }

    @Test
    public void searchesByNameLevelGoldAndGender() {
        // Level and gold are typed on the keypad: their 2, 5 and 8 only type.
        String[][] searches = {{"hoa"}, {"", "3"}, {"", "", "5280"}, {"", "", "", "Nữ"}};
        for (int kind = 0; kind < searches.length; kind++) {
            openSearch();
            fill(searches[kind]);
            press(5);
            waitForList("Tìm kiếm");
            assertTrue(kind + ": " + names(), names().indexOf("[hoa]") >= 0);
            // Only the gender search also finds demo2; the name, level and gold searches find hoa
            // without demo2.
            assertEquals(kind == 3, names().indexOf("[demo2]") >= 0);
            press(13);
        }
    }

    @Test
    public void searchNeedsANumberAndMayFindNobody() {
        openSearch();
        // An empty level row is typed as nothing, so the search has no number to use.
        fill(new String[] {"", ""});
        press(5);
        waitForMessage("Vui lòng nhập số");
        press(12);
        // A gold amount that no player matches.
        fill(new String[] {"", "", "999999"});
        press(5);
        waitForMessage("Không tìm thấy bạn");
        press(12);
    }

    @Test
    public void friendRequestReachesThePlayerAndTheAnswerIsShown() throws Exception {
        Peer peer = new Peer();
        openSearch();
        fill(new String[] {peer.name});
        press(5);
        waitForList("Tìm kiếm");
        // The peer's unique name gives a one-row result, and key 5 sends it a friend request.
        press(5);
        DataInputStream asked = peer.read(-32);
        // The -32 request names the asker: demo's id 1001, then "demo".
        assertEquals(1001, asked.readInt());
        assertEquals("demo", asked.readUTF());
        peer.send(-30, 1001, true);
        waitForMessage(peer.name + " đã nhận lời kết bạn");
        press(12);
    }

    @Test
    public void declinedRequestTellsTheAsker() throws Exception {
        Peer peer = new Peer();
        peer.send(-32, 1001);
        waitForMenu(peer.name + " muốn kết bạn với bạn");
        choose("Không");
        DataInputStream told = peer.read(-30);
        assertEquals(1001, told.readInt());
        assertEquals("demo", told.readUTF());
        // Skips the 12 bytes between the name and the answer flag, which this test does not check.
        told.skipBytes(12);
        assertFalse(told.readBoolean());
        // Declining closes the menu and opens no message box.
        assertNull(GameCanvas.dialog);
    }

    static void openList() {
        press(12);
        choose("Bạn bè");
        waitForList("Bạn bè");
    }

    static void waitForList(final String title) {
        waitFor("the list " + title, new Condition() {
            public boolean holds() {
                // The friend list and the search results share one panel, so only the title read
                // from DialogManager tells them apart.
                return GameCanvas.currentScreen == FriendListPanel.getInstance() && GameCanvas.dialog == null
                        && title.equals(read(DialogManager.getInstance(), "title"));
            }
        });
    }

    static void waitForMenu(final String title) {
        waitFor("the menu " + title, new Condition() {
            public boolean holds() {
                return GameCanvas.dialog != null && title.equals(read(GameCanvas.dialog, "title"));
            }
        });
    }

    static void waitForFarm(final int owner) {
        waitFor("the farm of " + owner, new Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == GameCanvas.gardenScreen && GameCanvas.dialog == null
                        && GameCanvas.gardenScreen.ownerId == owner;
            }
        });
    }

    static String names() {
        synchronized (GameCanvas.lock) {
            Vector friends = FriendListPanel.getInstance().entries;
            StringBuffer s = new StringBuffer();
            for (int i = 0; i < friends.size(); i++) {
                s.append('[').append(((FarmPlayerInfo) friends.elementAt(i)).name).append(']');
            }
            return s.toString();
        }
    }

    static void select(String name) {
        // Stops at a match or after 20 presses without failing; the caller's later assertions
        // catch a miss.
        for (int i = 0; i < 20 && !name.equals(((FarmPlayerInfo) FriendListPanel.getInstance().getSelected()).name); i++) {
            press(8);
        }
    }

    static void openSearch() {
        openList();
        press(12);
        choose("Tìm bạn bè");
        // The search panel shows at once, so there is no wait.
        assertTrue(GameCanvas.currentScreen == FriendSearchPanel.current);
    }

    /**
     * Fills the form's rows (the name row directly, a level or gold given last on the keypad, the
     * gender row by "Chọn") and moves the cursor to the last one given.
     */
    static void fill(String[] rows) {
        synchronized (GameCanvas.lock) {
            PlotSlot[] slots = FriendSearchPanel.getSlots(FriendSearchPanel.current);
            // Clears the name, level and gold rows and sets only the name; the gender row keeps
            // its value.
            for (int i = 0; i < 3; i++) {
                slots[i].setText(i == 0 ? rows[0] : "");
            }
        }
        while (FriendSearchPanel.current.selectedRow != rows.length - 1) {
            press(8);
        }
        // Level and gold go through the keypad, so {"", ""} types nothing and leaves the level row
        // blank.
        if (rows.length == 2 || rows.length == 3) {
            typeKeys(rows[rows.length - 1]);
        }
        // Key 13 is pressed only when the gender row differs from the one wanted, so calling fill
        // again does not change it back.
        if (rows.length == 4 && !rows[3].equals(FriendSearchPanel.getSlots(FriendSearchPanel.current)[3].getText())) {
            press(13);
        }
    }
}
