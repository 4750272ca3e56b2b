/*
 * Exercises the client's networking in three ways: Connection and MessageSender against a bare
 * local ServerSocket, a refused login, and the loss of the server. The first test decodes the wire
 * itself with readFrame and xor. It checks plain frames, then sends a key packet, waits for
 * connection.encrypted, and checks that the next frame decodes with that key from cursor 0. The
 * other two tests change shared static state, SkyGardenMidlet.PORT and the class-wide server, and
 * restore it in finally blocks so later tests still reach a server.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import main.GameCanvas;
import main.SkyGardenMidlet;

import org.junit.Test;

import server.GameServer;

public class ConnectionTest extends GameTest {

    @Test
    public void messageSenderPacketsArriveFramedPlainBeforeTheKeyAndXoredAfter() throws Exception {
        // Port 0 lets the system pick a free port.
        ServerSocket listener = new ServerSocket(0);
        final Connection connection = Connection.getInstance();
        try {
            connection.connect("localhost", listener.getLocalPort());
            MessageSender.getInstance().sendChatMessage(1002, "xin chào");
            Socket socket = listener.accept();
            socket.setSoTimeout(5000);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            // Before the key: the login's packet and the connector's empty -27 key request, plain.
            byte[][] frames = {readFrame(in, null, null), readFrame(in, null, null)};
            // The two plain frames may arrive in either order, so they are told apart by their
            // type byte.
            byte[] chat = frames[0][0] == -34 ? frames[0] : frames[1];
            byte[] keyRequest = frames[0][0] == -34 ? frames[1] : frames[0];
            assertEquals(-27, keyRequest[0]);
            // A length of 1 means the type byte alone, with an empty payload.
            assertEquals(1, keyRequest.length);
            assertChat(chat, 1002, "xin chào");

            // The key goes out plain, each byte chained to the one before it.
            byte[] key = {(byte) 0x5A, (byte) 0x13, (byte) 0xC7};
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            // Type -27 and length 0x0004, then four payload bytes: a 3 followed by the chained
            // key; for example, the second key byte goes out as 0x13^0x5A = 0x49, and the third as
            // 0xC7^0x13 = 0xD4.
            out.write(new byte[] {-27, 0, 4, 3, key[0], (byte) (key[1] ^ key[0]), (byte) (key[2] ^ key[1])});
            out.flush();
            waitFor("the key", new Condition() {
                public boolean holds() {
                    return connection.encrypted;
                }
            });
            MessageSender.getInstance().sendChatMessage(1003, "hẹn gặp lại");
            // A fresh cursor of 0 asserts that the client starts its key at the type byte of its
            // first encrypted frame.
            assertChat(readFrame(in, key, new int[1]), 1003, "hẹn gặp lại");
            socket.close();
        } finally {
            // The finally block closes both ends even when an assertion fails, so no socket stays
            // open for later tests.
            connection.close();
            listener.close();
        }
    }

    @Test
    public void refusedConnectionShowsCannotConnect() throws Exception {
        // Binding a port and then releasing it gives a port with no listener, so the login's
        // connect is refused.
        ServerSocket probe = new ServerSocket(0);
        int closedPort = probe.getLocalPort();
        probe.close();
        int port = SkyGardenMidlet.PORT;
        SkyGardenMidlet.PORT = closedPort;
        try {
            submitLogin("demo", "abc");
            waitForMessage("Không thể kết nối, kiểm tra đường truyền");
        } finally {
            SkyGardenMidlet.PORT = port;
        }
    }

    @Test
    public void stoppingTheServerInTheGardenShowsConnectionLostThenTheMenu() throws Exception {
        login("demo", "abc");
        press(12); // "Menu"
        press(13); // "Đóng"
        // Gives the menu time to close before the server goes away.
        sleep(500);
        // The server restarts on the same port, because the server.port property set at startup
        // still names it.
        int port = server.getPort();
        server.stop();
        try {
            waitForMessage("Mất kết nối");
            press(12); // "OK"
            synchronized (GameCanvas.lock) {
                assertNull(GameCanvas.dialog);
                assertTrue(GameCanvas.popupMenu.visible);
                assertTrue(labels((Vector) read(GameCanvas.popupMenu, "items")).indexOf("[Thoát]") >= 0);
            }
        } finally {
            server = GameServer.start(port);
        }
    }

    /**
     * Reads one frame as PacketReader does: [type][length hi][length lo][payload], each byte XORed
     * with key[cursor++ % length] when a key is given. Returns the type followed by the payload.
     */
    private static byte[] readFrame(DataInputStream in, byte[] key, int[] cursor) throws Exception {
        byte[] head = new byte[3];
        in.readFully(head);
        // The header is decoded first, so the length is read from plain bytes; head and payload
        // advance the same cursor.
        xor(head, 0, key, cursor);
        // The length is an unsigned big-endian u16 counted without the type byte: header bytes
        // 0x00 0x04 give a 5-byte frame.
        byte[] frame = new byte[1 + ((head[1] & 0xFF) << 8 | head[2] & 0xFF)];
        frame[0] = head[0];
        in.readFully(frame, 1, frame.length - 1);
        xor(frame, 1, key, cursor);
        return frame;
    }

    private static void xor(byte[] bytes, int from, byte[] key, int[] cursor) {
        // With a null key the loop never runs, so the cursor may also be null.
        for (int i = from; key != null && i < bytes.length; i++) {
            // The cursor persists across calls and wraps with the modulo: with a 3-byte key, the
            // fourth byte uses key[0] again.
            bytes[i] ^= key[cursor[0]++ % key.length];
        }
    }

    private static void assertChat(byte[] frame, int to, String text) throws Exception {
        assertEquals(-34, frame[0]);
        DataInputStream payload = new DataInputStream(new ByteArrayInputStream(frame, 1, frame.length - 1));
        assertEquals(to, payload.readInt());
        assertEquals(text, payload.readUTF());
        // Rejects any trailing bytes after the text.
        assertEquals(0, payload.available());
    }
}
