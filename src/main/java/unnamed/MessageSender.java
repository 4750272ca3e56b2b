package unnamed;

import java.io.IOException;

public final class MessageSender {

    private static MessageSender instance = null;
    private Callback channel;
    private Event packet;

    public MessageSender() {
        this.channel = Connection.getInstance();
    }

    private void send() {
        this.channel.accept(this.packet);
        this.packet.close();
    }

    public static MessageSender getInstance() {
        if (instance == null) {
            instance = new MessageSender();
        }
        return instance;
    }

    public final void sendEmptyRequest() {
        this.packet = new Event((byte) -44);
        this.send();
    }

    public final void cancelPending() {
        this.channel.run();
    }

    public final void sendByteValue(int value) {
        this.packet = new Event((byte) -43);
        try {
            this.packet.getWriter().writeByte(value);
        } catch (IOException ignored) {
        }
        this.send();
    }

    public final void sendLoginWithVersion(String user, String password, String version) {
        this.packet = new Event((byte) -1);
        try {
            this.packet.getWriter().writeUTF(user);
            this.packet.getWriter().writeUTF(password);
            this.packet.getWriter().writeUTF(version);
        } catch (IOException ignored) {
        }
        this.send();
    }

    public final void sendLogin(String user, String password) {
        this.packet = new Event((byte) -2);
        try {
            this.packet.getWriter().writeUTF(user);
            this.packet.getWriter().writeUTF(password);
        } catch (IOException ignored) {
        }
        this.send();
    }

    public final void sendStatusRequest() {
        this.packet = new Event((byte) -4);
        this.send();
    }

    public final void sendShortPair(int first, int second) {
        this.packet = new Event((byte) -16);
        try {
            this.packet.getWriter().writeShort(first);
            this.packet.getWriter().writeShort(second);
        } catch (IOException ignored) {
        }
        this.send();
    }

    public final void sendShortPairB(int first, int second) {
        this.packet = new Event((byte) -18);
        try {
            this.packet.getWriter().writeShort(first);
            this.packet.getWriter().writeShort(second);
        } catch (IOException ignored) {
        }
        this.send();
    }

    public final void sendPing() {
        this.packet = new Event((byte) -39);
        this.send();
    }

    public final void sendByteAndShort(int value, int second) {
        this.packet = new Event((byte) -24);
        try {
            this.packet.getWriter().writeByte(value);
            this.packet.getWriter().writeShort(second);
        } catch (IOException ignored) {
        }
        this.send();
    }

    public final void sendIntAndShort(int value, int second) {
        this.packet = new Event((byte) -12);
        try {
            this.packet.getWriter().writeInt(value);
            this.packet.getWriter().writeShort(second);
        } catch (IOException ignored) {
        }
        this.send();
    }

    public final void sendIntAndShortB(int value, int second) {
        this.packet = new Event((byte) -23);
        try {
            this.packet.getWriter().writeInt(value);
            this.packet.getWriter().writeShort(second);
        } catch (IOException ignored) {
        }
        this.send();
    }

    public final void sendShortPairC(int first, int second) {
        this.packet = new Event((byte) -15);
        try {
            this.packet.getWriter().writeShort(first);
            this.packet.getWriter().writeShort(second);
        } catch (IOException ignored) {
        }
        this.send();
    }

    public final void sendShortPairD(int first, int second) {
        this.packet = new Event((byte) -17);
        try {
            this.packet.getWriter().writeShort(first);
            this.packet.getWriter().writeShort(second);
        } catch (IOException ignored) {
        }
        this.send();
    }

    public final void sendSingleByte(byte value) {
        this.packet = new Event((byte) -5);
        try {
            this.packet.getWriter().writeByte(value);
        } catch (IOException ignored) {
        }
        this.send();
    }

    public final void sendRequestE() {
        this.packet = new Event((byte) -41);
        this.send();
    }

    public final void sendRequestF() {
        this.packet = new Event((byte) -36);
        this.send();
    }

    public final void sendRequestG() {
        this.packet = new Event((byte) -8);
        this.send();
    }

    public final void sendRequestH() {
        this.packet = new Event((byte) -40);
        this.send();
    }

    public final void sendIntValue(int value) {
        this.packet = new Event((byte) -7);
        try {
            this.packet.getWriter().writeInt(value);
        } catch (IOException ignored) {
        }
        this.send();
    }

    public final void sendRequestI() {
        this.packet = new Event((byte) -6);
        this.send();
    }

    public final void sendFourValues(int kind, int first, int second, int third) {
        this.packet = new Event((byte) -14);
        try {
            this.packet.getWriter().writeByte(kind);
            this.packet.getWriter().writeShort(first);
            this.packet.getWriter().writeShort(second);
            this.packet.getWriter().writeByte(third);
        } catch (IOException ignored) {
        }
        this.send();
    }

    public final void sendShortPairE(int first, int second) {
        this.packet = new Event((byte) -19);
        try {
            this.packet.getWriter().writeShort(first);
            this.packet.getWriter().writeShort(second);
        } catch (IOException ignored) {
        }
        this.send();
    }

    public final void sendShortPairF(int first, int second) {
        this.packet = new Event((byte) -20);
        try {
            this.packet.getWriter().writeShort(first);
            this.packet.getWriter().writeShort(second);
        } catch (IOException ignored) {
        }
        this.send();
    }

    public final void sendShortValue(int value) {
        this.packet = new Event((byte) -10);
        try {
            this.packet.getWriter().writeShort(value);
        } catch (IOException ignored) {
        }
        this.send();
    }

    public final void sendIntAndShortC(int value, int second) {
        this.packet = new Event((byte) -11);
        try {
            this.packet.getWriter().writeInt(value);
            this.packet.getWriter().writeShort(second);
        } catch (IOException ignored) {
        }
        this.send();
    }

    public final void sendShortValueB(int value) {
        this.packet = new Event((byte) -25);
        try {
            this.packet.getWriter().writeShort(value);
        } catch (IOException ignored) {
        }
        this.send();
    }

    public final void sendByteValueB(int value) {
        this.packet = new Event((byte) -13);
        try {
            this.packet.getWriter().writeByte(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.send();
    }

    public final void sendIntAndBoolean(int value, boolean flag) {
        this.packet = new Event((byte) -30);
        try {
            this.packet.getWriter().writeInt(value);
            this.packet.getWriter().writeBoolean(flag);
        } catch (IOException ignored) {
        }
        this.send();
    }

    public final void sendIntValueB(int value) {
        this.packet = new Event((byte) -32);
        try {
            this.packet.getWriter().writeInt(value);
        } catch (IOException ignored) {
        }
        this.send();
    }

    public final void sendIntValueC(int value) {
        this.packet = new Event((byte) -31);
        try {
            this.packet.getWriter().writeInt(value);
        } catch (IOException ignored) {
        }
        this.send();
    }

    public final void sendIntAndString(int value, String text) {
        this.packet = new Event((byte) -34);
        try {
            this.packet.getWriter().writeInt(value);
            this.packet.getWriter().writeUTF(text);
        } catch (IOException ignored) {
        }
        this.send();
    }

    public final void sendTypedValue(int kind, String text, int first, int second, int third) {
        this.packet = new Event((byte) -35);
        try {
            this.packet.getWriter().writeByte(kind);
            if (kind == 0) {
                this.packet.getWriter().writeUTF(text);
            } else if (kind == 1) {
                this.packet.getWriter().writeInt(first);
            } else if (kind == 2) {
                this.packet.getWriter().writeInt(second);
            } else if (kind == 3) {
                this.packet.getWriter().writeByte(third);
            }
        } catch (IOException ignored) {
        }
        this.send();
    }
}
