package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

import main.GameCanvas;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The inbox and chat. The other side is a second player played with a raw socket speaking the
 * protocol (plain, as the stand-in accepts before the key exchange).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChatTest extends GameTest {

    @Before
    public void toTheGarden() {
        login("demo", "abc");
    }

    @Test
    public void chatsWithASecondPlayer() throws IOException {
        press(12);
        choose("Tin nhắn");
        waitForMessage("Không có tin nhắn đến");
        press(12);
        Player2 demo2 = new Player2("demo2");
        demo2.chat(1001, "Chào demo");
        waitFor("the unread count", new Condition() {
            public boolean holds() {
                return GardenScreen.messageCount == 1;
            }
        });
        openInbox();
        ChatTab tab = ChatScreen.getInstance().chatAt(ChatScreen.getInstance().chatIndex);
        assertEquals("demo2", tab.title);
        assertEquals("demo2: Chào demo", tab.lines.lastElement());
        assertEquals(0, GardenScreen.messageCount);
        type("Chào demo2");
        press(5);
        assertEquals("demo: Chào demo2", demo2.nextChat());
        assertEquals("demo: Chào demo2", tab.lines.lastElement());
        demo2.close();
        press(12);
        choose("Đóng");
        assertTrue(GameCanvas.currentScreen == GameCanvas.gardenScreen);
    }

    @Test
    public void offlineNoticeComesFromAdminInItsOwnTabThatCloses() throws IOException {
        Player2 hoa = new Player2("hoa");
        hoa.chat(1001, "Xin chào");
        hoa.close();
        waitFor("hoa's line", new Condition() {
            public boolean holds() {
                return GardenScreen.messageCount > 0;
            }
        });
        openInbox();
        final int tabs = ChatScreen.getInstance().chats.size();
        type("hi");
        press(5);
        waitFor("the Admin tab", new Condition() {
            public boolean holds() {
                return ChatScreen.getInstance().chats.size() == tabs + 1;
            }
        });
        ChatTab admin = ChatScreen.getInstance().chatAt(tabs);
        assertEquals("Admin", admin.title);
        assertTrue(String.valueOf(admin.lines).startsWith("[Admin: hoa không"));
        press(12);
        choose("Đóng");
        openInbox();
        assertEquals(tabs, ChatScreen.getInstance().chatIndex);
        press(12);
        choose("Đóng tab");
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
        synchronized (GameCanvas.lock) {
            ((PlotSlot) read(ChatScreen.getInstance(), "inputField")).setText(text);
        }
    }

    /**
     * A second player: logs in, loads its own farm (the stand-in relays to a player only then) and
     * sends and reads -34.
     */
    static final class Player2 {
        final Socket socket;
        final DataInputStream in;
        final DataOutputStream out;

        Player2(String name) throws IOException {
            socket = new Socket("localhost", server.getPort());
            socket.setSoTimeout(15000);
            in = new DataInputStream(socket.getInputStream());
            out = new DataOutputStream(socket.getOutputStream());
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(b);
            d.writeUTF(name);
            d.writeUTF("abc");
            d.writeUTF("1.0");
            send(-1, b);
            int id = next(-3).readInt();
            b = new ByteArrayOutputStream();
            new DataOutputStream(b).writeInt(id);
            send(-7, b);
            next(-7);
        }

        void chat(int to, String text) throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(b);
            d.writeInt(to);
            d.writeUTF(text);
            send(-34, b);
        }

        String nextChat() throws IOException {
            DataInputStream d = next(-34);
            d.readInt();
            return d.readUTF() + ": " + d.readUTF();
        }

        void send(int cmd, ByteArrayOutputStream body) throws IOException {
            out.writeByte(cmd);
            out.writeShort(body.size());
            body.writeTo(out);
            out.flush();
        }

        DataInputStream next(int cmd) throws IOException {
            while (true) {
                byte c = in.readByte();
                byte[] data = new byte[in.readUnsignedShort()];
                in.readFully(data);
                if (c == cmd) {
                    return new DataInputStream(new java.io.ByteArrayInputStream(data));
                }
            }
        }

        void close() throws IOException {
            socket.close();
        }
    }
}
