/*
 * Builds and sends client requests to the server. Each public method creates a fresh Event with
 * its command byte, writes its fields in order through the event's writer, then calls send, which
 * hands the event to the channel taken from Connection at construction and closes it. getInstance
 * makes one shared sender on first use, and the packet field holds only the request currently
 * being built.
 */
package unnamed;

import java.io.IOException;

public final class MessageSender {

    private static MessageSender instance = null;
    private Callback channel;
    private Event packet;

    public MessageSender() {
        this.channel = Connection.getInstance();
    }

    /**
     * Closes the packet right after handing it over, so each Event is used for one request.
     */
    private void send() {
        this.channel.accept(this.packet);
        this.packet.close();
    }

    /**
     * Lazily creates the one shared sender on first call and returns it afterwards.
     */
    public static MessageSender getInstance() {
        if (instance == null) {
            instance = new MessageSender();
        }
        return instance;
    }

    /**
     * Command -44 with no payload.
     */
    public final void sendEmptyRequest() {
        this.packet = new Event((byte) -44);
        this.send();
    }

    /**
     * Passes straight to the channel's dropPending.
     */
    public final void cancelPending() {
        this.channel.dropPending();
    }

    /**
     * Command -43 with the provider as one byte.
     */
    public final void sendProvider(int provider) {
        this.packet = new Event((byte) -43);
        try {
            this.packet.getWriter().writeByte(provider);
        } catch (IOException ignored) {
        }
        this.send();
    }

    /**
     * Command -1: user, password and version as three UTF strings in that order.
     */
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

    /**
     * Command -2: user and password as UTF strings, without a version.
     */
    public final void sendLogin(String user, String password) {
        this.packet = new Event((byte) -2);
        try {
            this.packet.getWriter().writeUTF(user);
            this.packet.getWriter().writeUTF(password);
        } catch (IOException ignored) {
        }
        this.send();
    }

    /**
     * Command -4 with no payload.
     */
    public final void sendVersionsRequest() {
        this.packet = new Event((byte) -4);
        this.send();
    }

    /**
     * Command -16: plot index then pot id, each as a short.
     */
    public final void sendSetPot(int plotIndex, int potId) {
        this.packet = new Event((byte) -16);
        try {
            this.packet.getWriter().writeShort(plotIndex);
            this.packet.getWriter().writeShort(potId);
        } catch (IOException ignored) {
        }
        this.send();
    }

    /**
     * Command -18: pen index then toy id, each as a short.
     */
    public final void sendSetDecoration(int penIndex, int toyId) {
        this.packet = new Event((byte) -18);
        try {
            this.packet.getWriter().writeShort(penIndex);
            this.packet.getWriter().writeShort(toyId);
        } catch (IOException ignored) {
        }
        this.send();
    }

    /**
     * Command -39 with no payload.
     */
    public final void sendDiaryRequest() {
        this.packet = new Event((byte) -39);
        this.send();
    }

    /**
     * Command -24: step as a byte, then plot index as a short.
     */
    public final void sendUpgradePot(int step, int plotIndex) {
        this.packet = new Event((byte) -24);
        try {
            this.packet.getWriter().writeByte(step);
            this.packet.getWriter().writeShort(plotIndex);
        } catch (IOException ignored) {
        }
        this.send();
    }

    /**
     * Command -12: owner id as an int, then plot index as a short.
     */
    public final void sendWater(int ownerId, int plotIndex) {
        this.packet = new Event((byte) -12);
        try {
            this.packet.getWriter().writeInt(ownerId);
            this.packet.getWriter().writeShort(plotIndex);
        } catch (IOException ignored) {
        }
        this.send();
    }

    /**
     * Command -23: owner id as an int, then plot index as a short.
     */
    public final void sendCatchPest(int ownerId, int plotIndex) {
        this.packet = new Event((byte) -23);
        try {
            this.packet.getWriter().writeInt(ownerId);
            this.packet.getWriter().writeShort(plotIndex);
        } catch (IOException ignored) {
        }
        this.send();
    }

    /**
     * Command -15: plot index then fertilizer id, each as a short.
     */
    public final void sendFertilize(int plotIndex, int fertilizerId) {
        this.packet = new Event((byte) -15);
        try {
            this.packet.getWriter().writeShort(plotIndex);
            this.packet.getWriter().writeShort(fertilizerId);
        } catch (IOException ignored) {
        }
        this.send();
    }

    /**
     * Command -17: plot index then flower id, each as a short.
     */
    public final void sendPlant(int plotIndex, int flowerId) {
        this.packet = new Event((byte) -17);
        try {
            this.packet.getWriter().writeShort(plotIndex);
            this.packet.getWriter().writeShort(flowerId);
        } catch (IOException ignored) {
        }
        this.send();
    }

    /**
     * Command -5 with the category as one byte.
     */
    public final void sendCatalogueRequest(byte category) {
        this.packet = new Event((byte) -5);
        try {
            this.packet.getWriter().writeByte(category);
        } catch (IOException ignored) {
        }
        this.send();
    }

    /**
     * Command -41 with no payload.
     */
    public final void sendAcceptDailyQuest() {
        this.packet = new Event((byte) -41);
        this.send();
    }

    /**
     * Command -36 with no payload.
     */
    public final void sendTopUpRequest() {
        this.packet = new Event((byte) -36);
        this.send();
    }

    /**
     * Command -8 with no payload.
     */
    public final void sendQuestRequest() {
        this.packet = new Event((byte) -8);
        this.send();
    }

    /**
     * Command -40 with no payload.
     */
    public final void sendDailyQuestRequest() {
        this.packet = new Event((byte) -40);
        this.send();
    }

    /**
     * Command -7 with the owner id as an int.
     */
    public final void sendFarmRequest(int ownerId) {
        this.packet = new Event((byte) -7);
        try {
            this.packet.getWriter().writeInt(ownerId);
        } catch (IOException ignored) {
        }
        this.send();
    }

    /**
     * Command -6 with no payload.
     */
    public final void sendFriendListRequest() {
        this.packet = new Event((byte) -6);
        this.send();
    }

    /**
     * Command -14: category byte, item id short, count short, currency byte, in that order.
     */
    public final void sendBuy(int category, int itemId, int count, int currency) {
        this.packet = new Event((byte) -14);
        try {
            this.packet.getWriter().writeByte(category);
            this.packet.getWriter().writeShort(itemId);
            this.packet.getWriter().writeShort(count);
            this.packet.getWriter().writeByte(currency);
        } catch (IOException ignored) {
        }
        this.send();
    }

    /**
     * Command -19: source plot then target plot, each as a short.
     */
    public final void sendMovePot(int fromPlot, int toPlot) {
        this.packet = new Event((byte) -19);
        try {
            this.packet.getWriter().writeShort(fromPlot);
            this.packet.getWriter().writeShort(toPlot);
        } catch (IOException ignored) {
        }
        this.send();
    }

    /**
     * Command -20: source pen then target pen, each as a short.
     */
    public final void sendMoveDecoration(int fromPen, int toPen) {
        this.packet = new Event((byte) -20);
        try {
            this.packet.getWriter().writeShort(fromPen);
            this.packet.getWriter().writeShort(toPen);
        } catch (IOException ignored) {
        }
        this.send();
    }

    /**
     * Command -10 with the plot index as a short.
     */
    public final void sendHarvest(int plotIndex) {
        this.packet = new Event((byte) -10);
        try {
            this.packet.getWriter().writeShort(plotIndex);
        } catch (IOException ignored) {
        }
        this.send();
    }

    /**
     * Command -11: owner id as an int, then plot index as a short.
     */
    public final void sendCollectCoins(int ownerId, int plotIndex) {
        this.packet = new Event((byte) -11);
        try {
            this.packet.getWriter().writeInt(ownerId);
            this.packet.getWriter().writeShort(plotIndex);
        } catch (IOException ignored) {
        }
        this.send();
    }

    /**
     * Command -25 with the pet id as a short.
     */
    public final void sendFeedPet(int petId) {
        this.packet = new Event((byte) -25);
        try {
            this.packet.getWriter().writeShort(petId);
        } catch (IOException ignored) {
        }
        this.send();
    }

    /**
     * Command -13 with the step as one byte; a write failure is printed here instead of ignored.
     */
    public final void sendBuyCloudLevel(int step) {
        this.packet = new Event((byte) -13);
        try {
            this.packet.getWriter().writeByte(step);
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.send();
    }

    /**
     * Command -30: player id as an int, then the answer as a boolean.
     */
    public final void sendFriendAnswer(int playerId, boolean accepted) {
        this.packet = new Event((byte) -30);
        try {
            this.packet.getWriter().writeInt(playerId);
            this.packet.getWriter().writeBoolean(accepted);
        } catch (IOException ignored) {
        }
        this.send();
    }

    /**
     * Command -32 with the player id as an int.
     */
    public final void sendFriendRequest(int playerId) {
        this.packet = new Event((byte) -32);
        try {
            this.packet.getWriter().writeInt(playerId);
        } catch (IOException ignored) {
        }
        this.send();
    }

    /**
     * Command -31 with the player id as an int.
     */
    public final void sendDeleteFriend(int playerId) {
        this.packet = new Event((byte) -31);
        try {
            this.packet.getWriter().writeInt(playerId);
        } catch (IOException ignored) {
        }
        this.send();
    }

    /**
     * Command -34: player id as an int, then the text as a UTF string.
     */
    public final void sendChatMessage(int playerId, String text) {
        this.packet = new Event((byte) -34);
        try {
            this.packet.getWriter().writeInt(playerId);
            this.packet.getWriter().writeUTF(text);
        } catch (IOException ignored) {
        }
        this.send();
    }

    /**
     * Command -35: the kind byte followed by one field chosen by kind: 0 name as UTF, 1 level as
     * int, 2 gold as int, 3 gender as byte; any other kind sends the kind byte alone.
     */
    public final void sendSearch(int kind, String name, int level, int gold, int gender) {
        this.packet = new Event((byte) -35);
        try {
            this.packet.getWriter().writeByte(kind);
            if (kind == 0) {
                this.packet.getWriter().writeUTF(name);
            } else if (kind == 1) {
                this.packet.getWriter().writeInt(level);
            } else if (kind == 2) {
                this.packet.getWriter().writeInt(gold);
            } else if (kind == 3) {
                this.packet.getWriter().writeByte(gender);
            }
        } catch (IOException ignored) {
        }
        this.send();
    }
}
