package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Socket;
import java.util.Vector;

import main.GameCanvas;
import main.SkyGardenMidlet;

import org.junit.BeforeClass;

import server.GameServer;

/**
 * Starts the stand-in game server and the MIDlet (MicroEmulator, headless) once for all tests, and
 * plays the game through the canvas: key flags, soft keys, menu entries and message boxes.
 */
public abstract class GameTest {
    static GameServer server;

    @BeforeClass
    public static void startGame() throws Exception {
        if (server != null) {
            return;
        }
        server = GameServer.start(0);
        System.setProperty("server.port", String.valueOf(server.getPort()));
        System.setProperty("java.awt.headless", "true");
        Thread emulator = new Thread() {
            public void run() {
                org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "main.SkyGardenMidlet"});
            }
        };
        emulator.setDaemon(true);
        emulator.start();
        waitFor("the login screen", new Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == GameCanvas.loginScreen && GameCanvas.loginScreen != null;
            }
        });
    }

    interface Condition {
        boolean holds();
    }

    static void waitFor(String what, Condition condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            synchronized (GameCanvas.lock) {
                if (condition.holds()) {
                    return;
                }
            }
            sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what + "; box: " + message());
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Logs in from the login screen as a player does, and waits for the own garden.
     */
    static void login(String user, String password) {
        submitLogin(user, password);
        waitFor("the garden of " + user, new Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == GameCanvas.gardenScreen && GameCanvas.dialog == null
                        && SkyGardenMidlet.m_myPlayerInfo != null && user.equals(SkyGardenMidlet.m_myPlayerInfo.name)
                        && GameCanvas.gardenScreen.ownerId == SkyGardenMidlet.m_myPlayerInfo.id;
            }
        });
    }

    /**
     * Fills the login screen (opening it again if need be) and presses "Đăng nhập", without waiting.
     */
    static void submitLogin(String user, String password) {
        synchronized (GameCanvas.lock) {
            if (GameCanvas.currentScreen != GameCanvas.loginScreen) {
                GameCanvas.dialog = null;
                GameCanvas.popupMenu.visible = false;
                GameCanvas.loginScreen.onEnter();
            }
            GameCanvas.loginScreen.usernameField.setText(user);
            GameCanvas.loginScreen.passwordField.setText(password);
            GameCanvas.dialog = null;
            GameCanvas.keys[12] = true;
        }
    }

    /**
     * Opens the friend list from the main menu and waits for it.
     */
    static void openFriendList() {
        press(12);
        choose("Bạn bè");
        waitFor("the friend list", new Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == FriendListPanel.getInstance();
            }
        });
    }

    /**
     * Presses a key (index into GameCanvas.keys) and lets two frames pass.
     */
    static void press(int key) {
        synchronized (GameCanvas.lock) {
            GameCanvas.keys[key] = true;
        }
        waitFor("key " + key + " to be taken", new Condition() {
            public boolean holds() {
                return !GameCanvas.keys[key];
            }
        });
        sleep(150);
    }

    /**
     * Types on the keypad through the canvas's key path, as the emulator hands on a PC keyboard's
     * characters: each is pressed and released, then a few frames pass.
     */
    static void typeKeys(String text) {
        try {
            Method pressed = GameCanvas.class.getDeclaredMethod("keyPressed", int.class);
            Method released = GameCanvas.class.getDeclaredMethod("keyReleased", int.class);
            pressed.setAccessible(true);
            released.setAccessible(true);
            for (int i = 0; i < text.length(); i++) {
                pressed.invoke(GameCanvas.canvas, (int) text.charAt(i));
                released.invoke(GameCanvas.canvas, (int) text.charAt(i));
                sleep(200);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Picks the entry with this label in the open popup menu or menu box, with the keys.
     */
    static void choose(String label) {
        synchronized (GameCanvas.lock) {
            Object holder = GameCanvas.dialog != null ? GameCanvas.dialog : GameCanvas.popupMenu;
            Vector rows = (Vector) read(holder, GameCanvas.dialog != null ? "rows" : "items");
            int index = -1;
            for (int i = 0; rows != null && i < rows.size(); i++) {
                if (label.equals(((Button) rows.elementAt(i)).label)) {
                    index = i;
                }
            }
            assertTrue("no entry " + label + " in " + labels(rows), index >= 0);
            write(holder, "selected", index);
            GameCanvas.keys[5] = true;
        }
        sleep(200);
    }

    static String labels(Vector rows) {
        StringBuffer s = new StringBuffer();
        for (int i = 0; rows != null && i < rows.size(); i++) {
            s.append('[').append(((Button) rows.elementAt(i)).label).append(']');
        }
        return s.toString();
    }

    /**
     * The text of the message box on screen, or null.
     */
    static String message() {
        Object box = GameCanvas.dialog;
        if (box == null) {
            return null;
        }
        String[] lines = (String[]) read(box, "lines");
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < lines.length; i++) {
            s.append(i > 0 ? " " : "").append(lines[i]);
        }
        return s.toString();
    }

    static void waitForMessage(final String text) {
        waitFor("the message " + text, new Condition() {
            public boolean holds() {
                String m = message();
                return m != null && m.indexOf(text) >= 0;
            }
        });
    }

    static Object read(Object o, String name) {
        try {
            Field f = field(o.getClass(), name);
            return f.get(o);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static void write(Object o, String name, int value) {
        try {
            field(o.getClass(), name).setInt(o, value);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static Field field(Class c, String name) throws NoSuchFieldException {
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    /**
     * A second player on a raw socket: logs in (a new name is registered first) and opens its own
     * farm, so the stand-in delivers pushes to it. It never asks for the -27 key, so all traffic
     * stays plain. Frame: i8 command, u16 length, payload.
     */
    static final class Peer {
        static int count;
        final String name;
        int id;
        final Socket socket = new Socket("localhost", server.getPort());
        final DataInputStream in = new DataInputStream(socket.getInputStream());

        Peer() throws IOException {
            this("peer" + ++count, true);
        }

        Peer(String name, boolean register) throws IOException {
            this.name = name;
            socket.setSoTimeout(15000);
            if (register) {
                send(-2, name, "abc");
                read(-2);
            }
            send(-1, name, "abc", "1.0");
            send(-7, id = read(-3).readInt());
            read(-7);
        }

        void send(int command, Object... fields) throws IOException {
            java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(body);
            for (Object f : fields) {
                if (f instanceof String) {
                    out.writeUTF((String) f);
                } else if (f instanceof Boolean) {
                    out.writeBoolean((Boolean) f);
                } else {
                    out.writeInt((Integer) f);
                }
            }
            DataOutputStream frame = new DataOutputStream(socket.getOutputStream());
            frame.writeByte(command);
            frame.writeShort(body.size());
            body.writeTo(frame);
            frame.flush();
        }

        /** Skips other packets up to the next one with this command, and returns its payload. */
        DataInputStream read(int command) throws IOException {
            while (true) {
                byte c = in.readByte();
                byte[] payload = new byte[in.readUnsignedShort()];
                in.readFully(payload);
                if (c == command) {
                    return new DataInputStream(new ByteArrayInputStream(payload));
                }
            }
        }
    }
}
