/*
 * Drives the chat screen with GameTest's key helpers after a login as demo, while a Peer on a raw
 * socket plays the other player. Lines demo sends are checked twice: in the chat tab, and as -34
 * packets read from the peer's socket. Lines the peer sends are awaited in the tab. Both tests
 * share the single ChatScreen instance, so the second test measures tab counts against what it
 * finds rather than from zero.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.IOException;

import main.GameCanvas;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The inbox and chat, started from the friend list or by the other side. The other side is a second
 * player played with a raw socket speaking the protocol (plain, as the stand-in accepts before the
 * key exchange).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChatTest extends GameTest {

    @Before
    public void toTheGarden() {
        // login refills the login screen when another screen is showing, so every test starts in
        // demo's own garden.
        login("demo", "abc");
    }

    @Test
    public void chatsWithAFriendFromTheFriendList() throws IOException {
        // With no incoming mail, opening the inbox shows a message box, and key 12 then dismisses
        // it.
        press(12);
        choose("Tin nhắn");
        waitForMessage("Không có tin nhắn đến");
        press(12);
        // The false flag skips registration, so demo2 must already exist on the server; logging in
        // makes demo2 a receiver of pushes.
        Peer demo2 = new Peer("demo2", false);
        openFriendList();
        press(12);
        choose("Nhắn tin");
        assertTrue(GameCanvas.currentScreen == ChatScreen.getInstance());
        // chatIndex is the tab on show, here the one the friend list opened for demo2.
        ChatTab tab = ChatScreen.getInstance().chatAt(ChatScreen.getInstance().chatIndex);
        assertEquals("demo2", tab.title);
        // A 5 typed on the keypad only types (multi-tap "j"); it does not also send.
        typeKeys("5");
        assertEquals("j", ((PlotSlot) read(ChatScreen.getInstance(), "inputField")).getText());
        assertEquals(0, tab.lines.size());
        // Sets the input field directly, skipping the multi-tap path that typeKeys uses.
        type("Chào demo2");
        press(5);
        // The -34 payload holds an int, then the sender and the text; the int is skipped, and the
        // two strings are joined with ": " to match the tab's line format.
        DataInputStream line = demo2.read(-34);
        line.readInt();
        assertEquals("demo: Chào demo2", line.readUTF() + ": " + line.readUTF());
        assertEquals("demo: Chào demo2", tab.lines.lastElement());
        // The reply is addressed to 1001, which is demo's id.
        demo2.send(-34, 1001, "Chào demo");
        waitFor("demo2's answer in the tab", new Condition() {
            public boolean holds() {
                return "demo2: Chào demo".equals(tab.lines.lastElement());
            }
        });
        // The reply lands in demo2's existing tab instead of opening a second one.
        assertEquals(1, ChatScreen.getInstance().chats.size());
        demo2.socket.close();
        press(12);
        choose("Đóng");
        assertTrue(GameCanvas.currentScreen == GameCanvas.gardenScreen);
    }

    @Test
    public void offlineNoticeComesFromAdminInItsOwnTabThatCloses() throws IOException {
        // hoa sends one line to demo and then disconnects, so demo's answer goes to a player who
        // is offline.
        Peer hoa = new Peer("hoa", false);
        hoa.send(-34, 1001, "Xin chào");
        hoa.socket.close();
        waitFor("hoa's line", new Condition() {
            public boolean holds() {
                return GardenScreen.messageCount > 0;
            }
        });
        openInbox();
        // Opening the inbox clears the garden's unread count.
        assertEquals(0, GardenScreen.messageCount);
        final int tabs = ChatScreen.getInstance().chats.size();
        type("hi");
        press(5);
        // The answer to an offline player comes back as a line from "Admin", which opens a new tab
        // at index tabs.
        waitFor("the Admin tab", new Condition() {
            public boolean holds() {
                return ChatScreen.getInstance().chats.size() == tabs + 1;
            }
        });
        ChatTab admin = ChatScreen.getInstance().chatAt(tabs);
        assertEquals("Admin", admin.title);
        // String.valueOf on a Vector prints "[first, ...]", so this checks the first line of the
        // Admin tab.
        assertTrue(String.valueOf(admin.lines).startsWith("[Admin: hoa không"));
        press(12);
        choose("Đóng");
        openInbox();
        // Reopening the inbox lands on the Admin tab, the newest one.
        assertEquals(tabs, ChatScreen.getInstance().chatIndex);
        press(12);
        choose("Đóng tab");
        // "Đóng tab" removes only the current tab, and the selection falls back to hoa's tab.
        assertEquals(tabs, ChatScreen.getInstance().chats.size());
        assertEquals("hoa", ChatScreen.getInstance().chatAt(ChatScreen.getInstance().chatIndex).title);
    }

    static void openInbox() {
        press(12);
        choose("Tin nhắn");
        waitFor("the chat", new Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == ChatScreen.getInstance();
            }
        });
    }

    static void type(String text) {
        // Writes under GameCanvas.lock, as every helper does when it touches screen state that the
        // frame loop also reads.
        synchronized (GameCanvas.lock) {
            ((PlotSlot) read(ChatScreen.getInstance(), "inputField")).setText(text);
        }
    }
}
