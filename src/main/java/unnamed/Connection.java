package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.io.SocketConnection;

/**
 * The one connection to the server. Outgoing packets are queued by accept() and written by the
 * writer thread as [type][length hi][length lo][payload]; SocketConnector opens the socket and
 * PacketReader reads the same framing. Once the -27 key has arrived, bytes are XORed with the key
 * on both sides, each direction with its own cursor.
 */
public final class Connection implements Callback {

    private static Connection instance = null;

    /** Set by ConnectWatchdog when it gives up, so SocketConnector does not report twice. */
    static boolean aborted;

    public ConnectionListener handler;

    boolean connecting;

    boolean running;

    boolean active;

    boolean encrypted;

    DataInputStream input;

    Thread readerThread;

    long lastActivity;

    long connectTime;

    int bytesReceived;

    int bytesSent;

    byte[] key;

    private SocketConnection socket;

    private DataOutputStream output;

    /** Framed packets waiting for the writer, each as { frame, key to XOR it with or null }. */
    private final Vector queue = new Vector();

    private byte[] readKey;

    private int readCursor;

    public static Connection getInstance() {
        if (instance == null) {
            instance = new Connection();
        }
        return instance;
    }

    /**
     * Starts SocketConnector on its own thread. Whatever was still queued from before is dropped;
     * packets queued from now on go out once the socket is open. A connection still open (a failed
     * login leaves one) is closed first; its reader, no longer the connection's reader, ends silently.
     */
    public final void connect(String host, int port) {
        this.dropPending();
        this.readerThread = null;
        closeSocket(this);
        this.key = null;
        this.encrypted = false;
        this.connectTime = System.currentTimeMillis();
        this.active = true;
        new Thread(new SocketConnector(this, new StringBuffer()
            .append("socket://")
            .append(host)
            .append(":")
            .append(port)
            .toString())).start();
    }

    /**
     * Queues a framed copy of the packet, as the caller closes it right after. Whether it is
     * encrypted is settled here, in the order packets are queued: only packets queued after the
     * key arrived are XORed.
     */
    public final void accept(Event packet) {
        byte[] payload = packet.getBytes();
        byte[] frame = new byte[payload.length + 3];
        frame[0] = packet.type;
        frame[1] = (byte) (payload.length >> 8);
        frame[2] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 3, payload.length);
        synchronized (this.queue) {
            this.queue.addElement(new Object[] { frame, this.encrypted ? this.key : null });
            this.queue.notify();
        }
    }

    /**
     * Drops the packets that are still waiting to be written.
     */
    public final void dropPending() {
        synchronized (this.queue) {
            this.queue.removeAllElements();
        }
    }

    public final boolean isConnected() {
        return this.running && this.socket != null;
    }

    /**
     * Ends the connection on purpose: PacketReader then reports nothing.
     */
    public final void close() {
        this.active = false;
        this.connecting = false;
        this.running = false;
        closeSocket(this);
    }

    static void setSocket(Connection c, SocketConnection socket) {
        c.socket = socket;
    }

    static SocketConnection getSocket(Connection c) {
        return c.socket;
    }

    static void setOutput(Connection c, DataOutputStream output) {
        c.output = output;
    }

    static void dispatchPacket(Connection c, Event packet) {
        c.accept(packet);
    }

    /**
     * Decrypts one received byte. Bytes come in stream order, so the cursor runs on across headers,
     * payloads and packets; it starts at 0 when a key arrives.
     */
    static byte decrypt(Connection c, byte b) {
        if (c.readKey != c.key) {
            c.readKey = c.key;
            c.readCursor = 0;
        }
        byte plain = (byte) (b ^ c.key[c.readCursor]);
        c.readCursor = (c.readCursor + 1) % c.key.length;
        return plain;
    }

    static void closeSocket(Connection c) {
        try {
            if (c.input != null) {
                c.input.close();
            }
            if (c.output != null) {
                c.output.close();
            }
            if (c.socket != null) {
                c.socket.close();
            }
        }
        catch (Exception ignored) { }
        c.socket = null;
        c.output = null;
        synchronized (c.queue) {
            c.queue.notifyAll();
        }
    }

    /**
     * The writer thread for the output stream set last. It ends when that stream is closed or
     * replaced. A packet to encrypt is XORed byte by byte with K[cursor++ % K.length], the cursor
     * starting at 0 with each new key.
     */
    static Runnable getWriter(final Connection c) {
        final DataOutputStream out = c.output;
        return new Runnable() {
            public final void run() {
                byte[] writeKey = null;
                int writeCursor = 0;
                try {
                    while (true) {
                        Object[] entry;
                        synchronized (c.queue) {
                            while (c.output == out && c.queue.size() == 0) {
                                c.queue.wait();
                            }
                            if (c.output != out) {
                                return;
                            }
                            entry = (Object[]) c.queue.elementAt(0);
                            c.queue.removeElementAt(0);
                        }
                        byte[] frame = (byte[]) entry[0];
                        byte[] frameKey = (byte[]) entry[1];
                        if (frameKey != null) {
                            if (frameKey != writeKey) {
                                writeKey = frameKey;
                                writeCursor = 0;
                            }
                            for (int i = 0; i < frame.length; ++i) {
                                frame[i] ^= frameKey[writeCursor];
                                writeCursor = (writeCursor + 1) % frameKey.length;
                            }
                        }
                        out.write(frame);
                        out.flush();
                        c.bytesSent += frame.length;
                    }
                }
                catch (Exception ex) {
                    System.out.println(new StringBuffer()
                        .append("error ")
                        .append(ex.getMessage())
                        .toString());
                }
            }
        };
    }
}
