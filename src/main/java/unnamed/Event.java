package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One packet: a type code and a payload. A received packet is read through getData(); an
 * outgoing one is written through getWriter().
 */
public class Event {

    public byte type;

    private byte[] data;

    private ByteArrayOutputStream buffer;

    private DataOutputStream writer;

    private DataInputStream reader;

    public Event(byte type) {
        this.type = type;
    }

    public Event(byte type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    /**
     * The same stream is returned on every call, so successive reads go through the payload.
     */
    public final DataInputStream getData() {
        if (this.reader == null) {
            this.reader = new DataInputStream(new ByteArrayInputStream(this.getBytes()));
        }
        return this.reader;
    }

    public final DataOutputStream getWriter() {
        if (this.writer == null) {
            this.buffer = new ByteArrayOutputStream();
            this.writer = new DataOutputStream(this.buffer);
        }
        return this.writer;
    }

    /**
     * The payload: what was written through getWriter(), else the bytes given to the constructor.
     */
    final byte[] getBytes() {
        if (this.buffer != null) {
            return this.buffer.toByteArray();
        }
        return this.data == null ? new byte[0] : this.data;
    }

    public final void close() {
        try {
            if (this.writer != null) {
                this.writer.close();
            }
            if (this.reader != null) {
                this.reader.close();
            }
        }
        catch (IOException ignored) { }
    }
}
