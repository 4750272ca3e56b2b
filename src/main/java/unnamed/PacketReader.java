/*
 * Reads server frames from the Connection's input until it disconnects. Each frame is a command
 * byte, a two-byte length and that many payload bytes; once a key has arrived every one of these
 * bytes goes through Connection.decrypt. Command -27 installs the key and turns decryption on, and
 * every other frame goes to the connection's handler under GameCanvas.lock. When reading ends, the
 * handler hears whether the link was lost or never properly made, and the socket is closed.
 */
package unnamed;

import java.io.IOException;

import main.GameCanvas;

final class PacketReader implements Runnable {

    private final Connection connection;

    PacketReader(Connection connection) {
        this.connection = connection;
    }

    public final void run() {
        try {
            while (this.connection.isConnected()) {
                byte id = this.connection.input.readByte();
                if (this.connection.encrypted) {
                    id = Connection.decrypt(this.connection, id);
                }
                int length;
                if (this.connection.encrypted) {
                    byte hi = this.connection.input.readByte();
                    byte lo = this.connection.input.readByte();
                    // Big-endian length: hi 0x01 and lo 0x2C give 300; the & 0xFF masks stop a
                    // negative byte from sign-extending over the other half.
                    length = (Connection.decrypt(this.connection, hi) & 0xFF) << 8
                            | (Connection.decrypt(this.connection, lo) & 0xFF);
                } else {
                    length = this.connection.input.readUnsignedShort();
                }
                byte[] payload = new byte[length];
                int readCount = 0;
                int received = 0;
                // Reads until the whole payload is in; a read of 0 just tries again, while -1
                // stops the loop with the rest of the array left as zeros.
                while (readCount != -1 && received < length) {
                    if ((readCount = this.connection.input.read(payload, received, length - received)) > 0) {
                        received += readCount;
                    }
                }
                // bytesReceived grows by the payload size plus 5 for each frame.
                this.connection.bytesReceived += received + 5;
                int totalBytes = Connection.getInstance().bytesReceived + Connection.getInstance().bytesSent;
                // Traffic text in Kb; the result is not used
                new StringBuffer().append(totalBytes / 1024).append(".")
                        .append(totalBytes % 1024 / 102).append("Kb").toString();
                if (this.connection.encrypted) {
                    for (int idx = 0; idx < payload.length; ++idx) {
                        payload[idx] = Connection.decrypt(this.connection, payload[idx]);
                    }
                }
                Event packet = new Event(id, payload);
                // A failure inside one packet's handling is printed and the loop goes on to the
                // next frame.
                try {
                    // Command -27 carries the session key
                    if (packet.type == -27) {
                        this.readKey(packet);
                    } else {
                        synchronized (GameCanvas.lock) {
                            this.connection.handler.handlePacket(packet);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ignored) {
        }
        // Only the current reader of an active connection reports and closes, so a thread that has
        // been replaced exits quietly.
        if (this.connection.active && this.connection.readerThread == Thread.currentThread()) {
            if (this.connection.handler != null) {
                // The 500 ms gap from connectTime decides the callback: a drop 200 ms after
                // connecting counts as a failed connect, one after 2 s as a lost connection.
                if (System.currentTimeMillis() - this.connection.connectTime > 500L) {
                    synchronized (GameCanvas.lock) {
                        this.connection.handler.onConnectionLost();
                    }
                } else {
                    synchronized (GameCanvas.lock) {
                        this.connection.handler.onConnectFailed();
                    }
                }
            }
            if (Connection.getSocket(this.connection) != null) {
                Connection.closeSocket(this.connection);
            }
        }
    }

    /**
     * The first byte gives the key length and the key bytes follow it.
     */
    private void readKey(Event packet) throws IOException {
        byte keyLength = packet.getData().readByte();
        this.connection.key = new byte[keyLength];
        for (int i = 0; i < keyLength; ++i) {
            this.connection.key[i] = packet.getData().readByte();
        }
        // Each key byte is XORed with the one before it
        for (int i = 0; i < this.connection.key.length - 1; ++i) {
            // The earlier byte has already been updated, so each byte ends as the XOR of all
            // original bytes up to it: [1, 2, 4] becomes [1, 3, 7].
            this.connection.key[i + 1] ^= this.connection.key[i];
        }
        // Set only after the key is complete, so the key frame itself is read in the clear and
        // every later frame is decrypted.
        this.connection.encrypted = true;
    }
}
