package unnamed;

import java.io.IOException;
import java.util.Vector;

import main.GameCanvas;
import main.SkyGardenMidlet;

/**
 * This singleton turns server events, keyed by negative type codes, into model objects and screen
 * calls. All fields are read from the event's data stream in big-endian DataInput order.
 */
public final class PacketHandler implements ConnectionListener
{
    private static PacketHandler instance = null;
    
    /**
     * The instance is created on the first call and shared after that.
     */
    public static PacketHandler getInstance() {
        if (PacketHandler.instance == null) {
            PacketHandler.instance = new PacketHandler();
        }
        return PacketHandler.instance;
    }
    
    /**
     * Each case reads its fields in the exact order the server wrote them. A read that is added,
     * dropped or reordered shifts every later field in the same packet. Types with no case are
     * ignored and nothing is read for them. Any IOException is printed and the rest of that packet
     * is dropped, so screen updates that come after the failing read do not happen.
     */
    public final void handlePacket(final Event event) {
        try {
            switch (event.type) {
                case -40: {
                    final byte readInt = event.getData().readByte();
                    // A first byte of -1 means the packet has no quest body. The screen then gets
                    // -1 with zeros, nulls and false instead.
                    if (readInt != -1) {
                        final int int2 = event.getData().readInt();
                        final int int3 = event.getData().readInt();
                        final int int4 = event.getData().readInt();
                        final int int5 = event.getData().readInt();
                        final int int6 = event.getData().readInt();
                        final int n = event.getData().readShort();
                        final Vector vector = new Vector<ItemView>();
                        // Counts are signed shorts, so a negative count yields an empty list
                        // rather than an error.
                        for (int i = 0; i < n; ++i) {
                            // Kind and id are both read before construction, because a Pet takes
                            // its id in the constructor.
                            final byte readByte = event.getData().readByte();
                            final short readShort = event.getData().readShort();
                            ItemView itemView = null;
                            switch (readByte) {
                                case 0: {
                                    itemView = new Countdown();
                                    break;
                                }
                                case 1: {
                                    itemView = new CatchGame();
                                    break;
                                }
                                case 2: {
                                    itemView = new Pet(readShort);
                                    break;
                                }
                                case 3: {
                                    itemView = new AnimationEffect();
                                    break;
                                }
                                case 4: {
                                    itemView = new ItemSprite();
                                    break;
                                }
                                case 5: {
                                    itemView = new IconOverlay();
                                    break;
                                }
                                // Kind 6 and any unknown kind both become a plain ItemView. The
                                // kind field still keeps the byte as read.
                                case 6: {
                                    itemView = new ItemView();
                                    break;
                                }
                                default: {
                                    itemView = new ItemView();
                                    break;
                                }
                            }
                            // Kind and id are assigned after construction and override whatever
                            // the constructor set.
                            itemView.kind = readByte;
                            itemView.itemId = readShort;
                            itemView.count = event.getData().readShort();
                            vector.addElement(itemView);
                        }
                        // This flag sits on the wire between the two lists. Moving its read
                        // corrupts both lists.
                        final boolean boolean1 = event.getData().readBoolean();
                        // The row count here is a short, while -8 reads its row count as a byte.
                        final short short1 = event.getData().readShort();
                        final Vector<ItemRow> vector2 = new Vector<ItemRow>();
                        for (int j = 0; j < short1; ++j) {
                            final ItemRow itemRow = new ItemRow();
                            itemRow.kind = event.getData().readByte();
                            itemRow.name = event.getData().readUTF();
                            itemRow.count = event.getData().readShort();
                            itemRow.setDescription(event.getData().readUTF());
                            vector2.addElement(itemRow);
                        }
                        GardenScreen.getInstance().showDailyQuests(readInt, int2, int3, int4, int5, int6, vector, boolean1, vector2);
                        break;
                    }
                    GardenScreen.getInstance().showDailyQuests((byte)(-1), 0, 0, 0, 0, 0, null, false, null);
                    break;
                }
                case -2: {
                    final String utf0 = event.getData().readUTF();
                    final String utf1 = event.getData().readUTF();
                    GameCanvas.loginScreen.showResult(utf0, utf1);
                    break;
                }
                case -3: {
                    // The new player object is installed globally before any field is read. If a
                    // read fails, the partly filled object stays installed.
                    final FarmPlayerInfo m_myPlayerInfo = new FarmPlayerInfo();
                    SkyGardenMidlet.m_myPlayerInfo = m_myPlayerInfo;
                    m_myPlayerInfo.id = event.getData().readInt();
                    m_myPlayerInfo.name = event.getData().readUTF();
                    m_myPlayerInfo.setExperience(event.getData().readInt());
                    // This short is read only to keep the stream aligned. Its value is discarded.
                    event.getData().readShort();
                    m_myPlayerInfo.money[0] = event.getData().readInt();
                    m_myPlayerInfo.money[1] = event.getData().readInt();
                    // Receiving the local profile triggers a status request right away.
                    MessageSender.getInstance().sendVersionsRequest();
                    break;
                }
                case -4: {
                    final Vector<Tooltip> vector3 = new Vector<Tooltip>();
                    // A byte count caps this list at 127 entries. A negative count gives none.
                    for (int n2 = event.getData().readByte(), k = 0; k < n2; ++k) {
                        final Tooltip tooltip = new Tooltip();
                        tooltip.type = event.getData().readByte();
                        tooltip.name = event.getData().readUTF();
                        tooltip.version = event.getData().readInt();
                        vector3.addElement(tooltip);
                    }
                    ItemDataManager.getInstance().checkVersions(vector3);
                    break;
                }
                // A category byte with no matching case consumes nothing further.
                case -5: {
                    // Item tables, selected by category
                    switch (event.getData().readByte()) {
                        case 0: {
                            readFlowers(event);
                            break;
                        }
                        case 1: {
                            readPots(event);
                            break;
                        }
                        case 2: {
                            readAnimals(event);
                            break;
                        }
                        case 3: {
                            readToys(event);
                            break;
                        }
                        case 4: {
                            readWorms(event);
                            break;
                        }
                        case 5: {
                            readFertilizers(event);
                            break;
                        }
                        case 6: {
                            readSpecialItems(event);
                            break;
                        }
                    }
                    break;
                }
                case -6: {
                    final Vector<FarmPlayerInfo> vector4 = new Vector<FarmPlayerInfo>();
                    for (int n3 = event.getData().readShort(), l = 0; l < n3; ++l) {
                        final FarmPlayerInfo farmPlayerInfo = new FarmPlayerInfo();
                        farmPlayerInfo.id = event.getData().readInt();
                        farmPlayerInfo.name = event.getData().readUTF();
                        farmPlayerInfo.setExperience(event.getData().readInt());
                        farmPlayerInfo.money[0] = event.getData().readInt();
                        farmPlayerInfo.money[1] = event.getData().readInt();
                        farmPlayerInfo.online = event.getData().readBoolean();
                        vector4.addElement(farmPlayerInfo);
                    }
                    GardenScreen.getInstance().showFriendList(vector4);
                    break;
                }
                case -7: {
                    final int int7 = event.getData().readInt();
                    final short n4 = event.getData().readShort();
                    // The array length comes from the packet. Every slot is filled, including
                    // empty plots.
                    final CatchGame[] plots = new CatchGame[n4];
                    for (int i = 0; i < n4; ++i) {
                        plots[i] = new CatchGame();
                        plots[i].itemId = event.getData().readShort();
                        // A plot id of -1 marks an empty plot. Such a plot gets no content, and
                        // the packet carries no further fields for it.
                        if (plots[i].itemId != -1) {
                            final Countdown content = new Countdown();
                            plots[i].setContent(content);
                            content.itemId = event.getData().readShort();
                            // A content id of -1 means nothing is planted. Stage, timers and flags
                            // are then absent from the stream and are not read.
                            if (content.itemId != -1) {
                                // findFlower's result is used without a check, so the flower table
                                // from a -5 category 0 packet must already be loaded and must hold
                                // this id.
                                final LevelGatedItem flower = ItemDataManager.getInstance().findFlower(content.itemId);
                                // Frame count, icon and name come from the flower catalogue, not
                                // from the packet.
                                plots[i].content.frameCount = flower.frameCount;
                                plots[i].content.iconId = flower.iconId;
                                plots[i].content.name = flower.name;
                                content.coins = event.getData().readShort();
                                content.remaining = event.getData().readInt();
                                // This int is skipped to keep the stream aligned.
                                event.getData().readInt();
                                // Only the value 1 means watered (the water icon is hidden). For fertilized
                                // below, too, only 1 means true.
                                content.thirsty = (event.getData().readByte() != 1);
                                // total comes from the flower catalogue, not from the packet.
                                content.growTime = flower.growTime;
                                content.fertilized = (event.getData().readByte() == 1);
                            }
                        }
                    }
                    final short short2 = event.getData().readShort();
                    final Vector<Pet> pets = new Vector<Pet>();
                    for (int j = 0; j < short2; ++j) {
                        final short short3 = event.getData().readShort();
                        final Pet pet = new Pet(short3);
                        // As with flowers, the animal table from -5 category 2 must already hold
                        // this id, because the result is dereferenced directly.
                        final SpecialItem animal = ItemDataManager.getInstance().findAnimal(short3);
                        pet.name = animal.name;
                        pet.frameCount = animal.frameCount;
                        pet.productTime = animal.productTime;
                        // This byte is skipped. Only the hunger flag that follows is kept.
                        event.getData().readByte();
                        pet.hungry = event.getData().readBoolean();
                        pets.addElement(pet);
                    }
                    final short short4 = event.getData().readShort();
                    final AnimationEffect[] effects = new AnimationEffect[short4];
                    for (int k = 0; k < short4; ++k) {
                        effects[k] = new AnimationEffect();
                        effects[k].itemId = event.getData().readShort();
                    }
                    // The local player's own farm also carries the inventory
                    if (int7 == ((FarmPlayerInfo)SkyGardenMidlet.m_myPlayerInfo).id) {
                        final short n5 = event.getData().readShort();
                        final Vector vector1 = new Vector<ItemView>();
                        for (int l = 0; l < n5; ++l) {
                            ItemView itemView2 = null;
                            final byte n6 = event.getData().readByte();
                            final short readShort5 = event.getData().readShort();
                            switch (n6) {
                                case 0: {
                                    itemView2 = new Countdown();
                                    break;
                                }
                                case 1: {
                                    itemView2 = new CatchGame();
                                    break;
                                }
                                case 2: {
                                    itemView2 = new Pet(readShort5);
                                    break;
                                }
                                case 3: {
                                    itemView2 = new AnimationEffect();
                                    break;
                                }
                                case 4: {
                                    itemView2 = new ItemSprite();
                                    break;
                                }
                                case 5: {
                                    itemView2 = new IconOverlay();
                                    break;
                                }
                                case 6: {
                                    itemView2 = new AnimationEffect();
                                    break;
                                }
                                default: {
                                    itemView2 = new ItemView();
                                    break;
                                }
                            }
                            itemView2.kind = n6;
                            itemView2.itemId = readShort5;
                            itemView2.count = event.getData().readShort();
                            vector1.addElement(itemView2);
                        }
                        // initAll always runs before sortItems receives the new inventory. Keep
                        // this order when moving either call.
                        ItemDataManager.getInstance().initAll();
                        ItemDataManager.getInstance().sortItems(vector1);
                    }
                    // The farm is loaded before onEnter runs, and the dirty flag is set last,
                    // after both.
                    GameCanvas.gardenScreen.loadFarm(int7, plots, pets, effects);
                    GameCanvas.gardenScreen.onEnter();
                    ((GardenScreen)GameCanvas.currentScreen).dirty = true;
                    break;
                }
                case -8: {
                    final short short5 = event.getData().readShort();
                    final short short6 = event.getData().readShort();
                    final short short7 = event.getData().readShort();
                    final short short8 = event.getData().readShort();
                    final int n7 = event.getData().readShort();
                    final Vector vector5 = new Vector<ItemView>();
                    for (int i = 0; i < n7; ++i) {
                        final byte readByte2 = event.getData().readByte();
                        final short readShort2 = event.getData().readShort();
                        ItemView itemView3 = null;
                        switch (readByte2) {
                            case 0: {
                                itemView3 = new Countdown();
                                break;
                            }
                            case 1: {
                                itemView3 = new CatchGame();
                                break;
                            }
                            case 2: {
                                itemView3 = new Pet(readShort2);
                                break;
                            }
                            case 3: {
                                itemView3 = new AnimationEffect();
                                break;
                            }
                            case 4: {
                                itemView3 = new ItemSprite();
                                break;
                            }
                            case 5: {
                                itemView3 = new IconOverlay();
                                break;
                            }
                            case 6: {
                                itemView3 = new ItemView();
                                break;
                            }
                            default: {
                                itemView3 = new ItemView();
                                break;
                            }
                        }
                        itemView3.kind = readByte2;
                        itemView3.itemId = readShort2;
                        itemView3.count = event.getData().readShort();
                        vector5.addElement(itemView3);
                    }
                    // A signed byte is the count here, so at most 127 rows are read. A negative
                    // value gives no rows.
                    final int readByte3 = event.getData().readByte();
                    final Vector vector6 = new Vector<ItemRow>();
                    for (int i = 0; i < readByte3; ++i) {
                        final ItemRow itemRow2 = new ItemRow();
                        itemRow2.kind = event.getData().readByte();
                        itemRow2.name = event.getData().readUTF();
                        itemRow2.count = event.getData().readShort();
                        itemRow2.setDescription(event.getData().readUTF());
                        vector6.addElement(itemRow2);
                    }
                    // The instance is fetched only for its side effect. showQuest is static and is
                    // called on the class, and the same pattern appears before showFriendResponse,
                    // logMessage and showJournal.
                    GardenScreen.getInstance();
                    GardenScreen.showQuest(short5, vector6, short6, short7, short8, vector5);
                    break;
                }
                // -9 and -42 share one layout, four shorts and then an item list, and both go to
                // showConfirm.
                case -9: {
                    final short short9 = event.getData().readShort();
                    final short short10 = event.getData().readShort();
                    final short short11 = event.getData().readShort();
                    final short short12 = event.getData().readShort();
                    final int n8 = event.getData().readShort();
                    final Vector vector7 = new Vector<ItemView>();
                    for (int i = 0; i < n8; ++i) {
                        final byte readByte4 = event.getData().readByte();
                        final short readShort3 = event.getData().readShort();
                        ItemView itemView4 = null;
                        switch (readByte4) {
                            case 0: {
                                itemView4 = new Countdown();
                                break;
                            }
                            case 1: {
                                itemView4 = new CatchGame();
                                break;
                            }
                            case 2: {
                                itemView4 = new Pet(readShort3);
                                break;
                            }
                            case 3: {
                                itemView4 = new AnimationEffect();
                                break;
                            }
                            case 4: {
                                itemView4 = new ItemSprite();
                                break;
                            }
                            case 5: {
                                itemView4 = new IconOverlay();
                                break;
                            }
                            case 6: {
                                itemView4 = new ItemView();
                                break;
                            }
                            default: {
                                itemView4 = new ItemView();
                                break;
                            }
                        }
                        itemView4.kind = readByte4;
                        itemView4.itemId = readShort3;
                        itemView4.count = event.getData().readShort();
                        vector7.addElement(itemView4);
                    }
                    GardenScreen.getInstance().showConfirm(short9, short10, short11, short12, vector7);
                    break;
                }
                case -10: {
                    final short short13 = event.getData().readShort();
                    final int int9 = event.getData().readInt();
                    final int int10 = event.getData().readInt();
                    GardenScreen.getInstance().onHarvestReward(short13, int9, int10);
                    break;
                }
                case -11: {
                    // The leading int is skipped. Only the short and the second int reach the
                    // screen.
                    event.getData().readInt();
                    final short short14 = event.getData().readShort();
                    final int int12 = event.getData().readInt();
                    GardenScreen.getInstance().onCoinsCollected(short14, int12);
                    break;
                }
                case -13: {
                    final int n9 = event.getData().readByte();
                    final int int13 = event.getData().readInt();
                    GardenScreen.getInstance().onGemPrice(n9, int13);
                    break;
                }
                case -14: {
                    final byte n10 = event.getData().readByte();
                    final short short15 = event.getData().readShort();
                    final short short16 = event.getData().readShort();
                    final byte n11 = event.getData().readByte();
                    final int int14 = event.getData().readInt();
                    GardenScreen.getInstance().onItemBought(n10, short15, short16, n11, int14);
                    break;
                }
                case -15: {
                    final short short17 = event.getData().readShort();
                    final short short18 = event.getData().readShort();
                    final short short19 = event.getData().readShort();
                    GardenScreen.getInstance().onFertilized(short17, short18, short19);
                    break;
                }
                case -16: {
                    final short short20 = event.getData().readShort();
                    final short short21 = event.getData().readShort();
                    GardenScreen.getInstance().setPlotPot(short20, short21);
                    break;
                }
                case -17: {
                    final short short22 = event.getData().readShort();
                    final short short23 = event.getData().readShort();
                    final short short24 = event.getData().readShort();
                    GardenScreen.getInstance().placePlant(short22, short23, short24);
                    break;
                }
                case -18: {
                    final short short25 = event.getData().readShort();
                    final short short26 = event.getData().readShort();
                    GardenScreen.getInstance().setPenOccupant(short25, short26);
                    break;
                }
                case -19: {
                    // The leading short is discarded. -19 passes slot kind 1 and -20 passes 3,
                    // with the second short in both cases.
                    event.getData().readShort();
                    final short short28 = event.getData().readShort();
                    GardenScreen.getInstance().releaseSlot(1, short28);
                    break;
                }
                case -20: {
                    event.getData().readShort();
                    final short short30 = event.getData().readShort();
                    GardenScreen.getInstance().releaseSlot(3, short30);
                    break;
                }
                case -23: {
                    final short short31 = event.getData().readShort();
                    final short short32 = event.getData().readShort();
                    GardenScreen.getInstance().onPestCaught(short31, short32);
                    break;
                }
                case -24: {
                    final byte byte1 = event.getData().readByte();
                    final short short33 = event.getData().readShort();
                    final short short34 = event.getData().readShort();
                    final int int15 = event.getData().readInt();
                    final short short35 = event.getData().readShort();
                    final short short36 = event.getData().readShort();
                    GardenScreen.getInstance().onUpgradeResult(byte1, short33, short34, int15, short35, short36);
                    break;
                }
                case -25: {
                    final short short37 = event.getData().readShort();
                    GardenScreen.getInstance().onBirdFed(short37);
                    break;
                }
                case -30: {
                    final FarmPlayerInfo farmPlayerInfo3 = new FarmPlayerInfo();
                    farmPlayerInfo3.id = event.getData().readInt();
                    farmPlayerInfo3.name = event.getData().readUTF();
                    farmPlayerInfo3.setExperience(event.getData().readInt());
                    farmPlayerInfo3.money[0] = event.getData().readInt();
                    farmPlayerInfo3.money[1] = event.getData().readInt();
                    final boolean boolean2 = event.getData().readBoolean();
                    GardenScreen.getInstance();
                    GardenScreen.showFriendResponse(farmPlayerInfo3, boolean2);
                    break;
                }
                case -32: {
                    final int int18 = event.getData().readInt();
                    final String utf = event.getData().readUTF();
                    GardenScreen.getInstance().askFriendRequest(int18, utf);
                    break;
                }
                case -34: {
                    final int int19 = event.getData().readInt();
                    final String utf2 = event.getData().readUTF();
                    final String utf3 = event.getData().readUTF();
                    GardenScreen.getInstance();
                    GardenScreen.logMessage(int19, utf2, utf3);
                    break;
                }
                case -35: {
                    // -35 has the same record layout as -6, with an online flag after the two
                    // money values.
                    final int n12 = event.getData().readShort();
                    final Vector vector8 = new Vector<FarmPlayerInfo>();
                    for (int i = 0; i < n12; ++i) {
                        final FarmPlayerInfo farmPlayerInfo4 = new FarmPlayerInfo();
                        farmPlayerInfo4.id = event.getData().readInt();
                        farmPlayerInfo4.name = event.getData().readUTF();
                        farmPlayerInfo4.setExperience(event.getData().readInt());
                        farmPlayerInfo4.money[0] = event.getData().readInt();
                        farmPlayerInfo4.money[1] = event.getData().readInt();
                        farmPlayerInfo4.online = event.getData().readBoolean();
                        vector8.addElement(farmPlayerInfo4);
                    }
                    GardenScreen.getInstance().showSearchResults(vector8);
                    break;
                }
                case -36: {
                    final Vector<Announcement> vector9 = new Vector<Announcement>();
                    // This list has no count field. Records are read until the stream is empty. A
                    // trailing record cut short raises EOFException, and then showTopUpMenu is not
                    // called.
                    while (event.getData().available() > 0) {
                        final Announcement announcement = new Announcement();
                        announcement.title = event.getData().readUTF();
                        announcement.target = event.getData().readUTF();
                        announcement.message = event.getData().readUTF();
                        vector9.addElement(announcement);
                    }
                    GardenScreen.getInstance().showTopUpMenu(vector9);
                    break;
                }
                case -37: {
                    final byte readByte6 = event.getData().readByte();
                    final int int20 = event.getData().readInt();
                    GardenScreen.getInstance().onDepositReceived(readByte6, int20);
                    break;
                }
                case -38: {
                    final String utf4 = event.getData().readUTF();
                    // Server notices always appear in chat under sender id -9999 and the fixed
                    // name "Admin". Each one raises the unread message count.
                    ChatScreen.getInstance().addMessage(-9999, "Admin", utf4);
                    ++GardenScreen.messageCount;
                    break;
                }
                case -39: {
                    final int n13 = event.getData().readShort();
                    final Vector<ItemView> vector10 = new Vector<ItemView>();
                    for (int i = 0; i < n13; ++i) {
                        // Journal entries carry only a name. Every other ItemView field keeps its
                        // default.
                        final ItemView itemView5 = new ItemView();
                        itemView5.name = event.getData().readUTF();
                        vector10.addElement(itemView5);
                    }
                    GardenScreen.getInstance();
                    GardenScreen.showJournal(vector10);
                    break;
                }
                case -41: {
                    // The leading short is skipped.
                    event.getData().readShort();
                    final int int16 = event.getData().readInt();
                    final int int24 = event.getData().readInt();
                    GardenScreen.getInstance().onQuestAccepted(int16, int24);
                    break;
                }
                case -42: {
                    final short n14 = event.getData().readShort();
                    final short short39 = event.getData().readShort();
                    final short short40 = event.getData().readShort();
                    final short short41 = event.getData().readShort();
                    final int n15 = event.getData().readShort();
                    final Vector vector11 = new Vector<ItemView>();
                    for (int i = 0; i < n15; ++i) {
                        final byte readByte7 = event.getData().readByte();
                        final short readShort4 = event.getData().readShort();
                        ItemView itemView6 = null;
                        switch (readByte7) {
                            case 0: {
                                itemView6 = new Countdown();
                                break;
                            }
                            case 1: {
                                itemView6 = new CatchGame();
                                break;
                            }
                            case 2: {
                                itemView6 = new Pet(readShort4);
                                break;
                            }
                            case 3: {
                                itemView6 = new AnimationEffect();
                                break;
                            }
                            case 4: {
                                itemView6 = new ItemSprite();
                                break;
                            }
                            case 5: {
                                itemView6 = new IconOverlay();
                                break;
                            }
                            case 6: {
                                itemView6 = new ItemView();
                                break;
                            }
                            default: {
                                itemView6 = new ItemView();
                                break;
                            }
                        }
                        itemView6.kind = readByte7;
                        itemView6.itemId = readShort4;
                        itemView6.count = event.getData().readShort();
                        vector11.addElement(itemView6);
                    }
                    GardenScreen.getInstance().showConfirm(n14, short39, short40, short41, vector11);
                    break;
                }
                case -44: {
                    final String utf5 = event.getData().readUTF();
                    final String utf6 = event.getData().readUTF();
                    GameCanvas.loginScreen.showNotice(utf5, utf6);
                    break;
                }
                case -50: {
                    GameCanvas.showMessage(event.getData().readUTF());
                    break;
                }
            }
        }
        catch (IOException ex) {
            IOException ex2 = ex;
            ex.printStackTrace();
        }
    }

	/**
	 * Flower records list harvestExperience before experience. Pot records in category 1 list
	 * them the other way round, so the two readers cannot share code.
	 */
	private static void readFlowers(final Event event) throws IOException {
		final int n = event.getData().readShort();
		final Vector vector = new Vector<LevelGatedItem>();
		for (int i = 0; i < n; ++i) {
			final LevelGatedItem flower = new LevelGatedItem();
			flower.type = 0;
			flower.itemId = event.getData().readShort();
			flower.name = event.getData().readUTF();
			flower.level = event.getData().readShort();
			flower.harvestCount = event.getData().readShort();
			flower.prices[0] = event.getData().readInt();
			flower.prices[1] = event.getData().readInt();
			flower.frameCount = event.getData().readShort();
			flower.growTime = event.getData().readShort();
			flower.harvestExperience = event.getData().readShort();
			flower.experience = event.getData().readShort();
			flower.stageCount = event.getData().readShort();
			flower.iconId = event.getData().readShort();
			vector.addElement(flower);
		}
		// The whole flower table is handed over at once after all records are read. A read failure
		// leaves the previous table in place.
		ItemDataManager.getInstance().setFlowers(vector);
	}
	
	/**
	 * Pot records carry grade, power and a duration int between prices and frame count, and
	 * flower records have none of these.
	 */
	private static void readPots(final Event event) throws IOException {
		final int n = event.getData().readShort();
		final Vector vector = new Vector<ItemStack>();
		for (int i = 0; i < n; ++i) {
			final ItemStack pot = new ItemStack();
			pot.type = 1;
			pot.itemId = event.getData().readShort();
			pot.name = event.getData().readUTF();
			pot.level = event.getData().readShort();
			pot.prices[0] = event.getData().readInt();
			pot.prices[1] = event.getData().readInt();
			pot.grade = event.getData().readByte();
			pot.power = event.getData().readShort();
			pot.frameCount = event.getData().readShort();
			pot.duration = event.getData().readInt();
			pot.growTime = event.getData().readShort();
			pot.experience = event.getData().readShort();
			pot.harvestExperience = event.getData().readShort();
			pot.stageCount = event.getData().readShort();
			pot.iconId = event.getData().readShort();
			vector.addElement(pot);
		}
		ItemDataManager.getInstance().setPots(vector);
	}

	/**
	 * Animal ids are single bytes. Each record ends with a byte count of triples of shorts, which
	 * are read and discarded so the next record starts at the right byte. For example, a count of
	 * 2 skips 12 bytes.
	 */
	private static void readAnimals(final Event event) throws IOException {
		final int n = event.getData().readShort();
		final Vector vector = new Vector<SpecialItem>();
		for (int i = 0; i < n; ++i) {
			final SpecialItem animal = new SpecialItem();
			animal.type = 2;
			animal.itemId = event.getData().readByte();
			animal.name = event.getData().readUTF();
			animal.prices[0] = event.getData().readInt();
			animal.prices[1] = event.getData().readInt();
			animal.productTime = event.getData().readShort();
			animal.experience = event.getData().readShort();
			animal.productCount = event.getData().readByte();
			animal.frameCount = event.getData().readShort();
			animal.feedCount = event.getData().readByte();
			final int n2 = event.getData().readByte();
			for (int j = 0; j < n2; ++j) {
				event.getData().readShort();
				event.getData().readShort();
				event.getData().readShort();
			}
			vector.addElement(animal);
		}
		ItemDataManager.getInstance().setAnimals(vector);
	}
	
	/**
	 * Unlike categories 0 and 1, the id is a byte and requiredLevel comes before the name.
	 */
	private static void readToys(final Event event) throws IOException {
		final int n = event.getData().readShort();
		final Vector vector = new Vector<CloudSlot>();
		for (int i = 0; i < n; ++i) {
			final CloudSlot toy = new CloudSlot();
			toy.type = 3;
			toy.itemId = event.getData().readByte();
			toy.level = event.getData().readShort();
			toy.name = event.getData().readUTF();
			toy.prices[0] = event.getData().readInt();
			toy.prices[1] = event.getData().readInt();
			toy.experience = event.getData().readShort();
			vector.addElement(toy);
		}
		// A synthetic entry with id -99 and a fixed name is always appended last, even when the
		// packet lists no entries.
		final CloudSlot gem = new CloudSlot();
		gem.type = 3;
		gem.itemId = -99;
		gem.name = "Ngọc thần";
		vector.addElement(gem);
		ItemDataManager.getInstance().setToys(vector);
	}

	/**
	 * The layout matches category 3 with no synthetic entry added.
	 */
	private static void readWorms(final Event event) throws IOException {
		final int n = event.getData().readShort();
		final Vector vector = new Vector<ListItemText>();
		for (int i = 0; i < n; ++i) {
			final ListItemText worm = new ListItemText();
			worm.type = 4;
			worm.itemId = event.getData().readByte();
			worm.level = event.getData().readShort();
			worm.name = event.getData().readUTF();
			worm.prices[0] = event.getData().readInt();
			worm.prices[1] = event.getData().readInt();
			worm.experience = event.getData().readShort();
			vector.addElement(worm);
		}
		ItemDataManager.getInstance().setWorms(vector);
	}

	/**
	 * Grade is read between name and prices. This differs from the pot layout, where grade
	 * follows the prices.
	 */
	private static void readFertilizers(final Event event) throws IOException {
		final int n = event.getData().readShort();
		final Vector vector = new Vector<ItemDetailView>();
		for (int i = 0; i < n; ++i) {
			final ItemDetailView fertilizer = new ItemDetailView();
			fertilizer.type = 5;
			fertilizer.itemId = event.getData().readByte();
			fertilizer.level = event.getData().readShort();
			fertilizer.name = event.getData().readUTF();
			fertilizer.discountPercent = event.getData().readByte();
			fertilizer.prices[0] = event.getData().readInt();
			fertilizer.prices[1] = event.getData().readInt();
			fertilizer.experience = event.getData().readShort();
			vector.addElement(fertilizer);
		}
		ItemDataManager.getInstance().setFertilizers(vector);
	}
	
	/**
	 * Each record has two strings. Only the first is kept as the name.
	 */
	private static void readSpecialItems(final Event event) throws IOException {
		final int n = event.getData().readShort();
		final Vector vector = new Vector<Tooltip>();
		for (int i = 0; i < n; ++i) {
			final Tooltip special = new Tooltip();
			special.type = 6;
			special.itemId = event.getData().readByte();
			special.name = event.getData().readUTF();
			event.getData().readUTF();
			vector.addElement(special);
		}
		ItemDataManager.getInstance().setSpecialItems(vector);
	}

    /**
     * This is called when a connection attempt fails, and it shows a fixed message.
     */
    public final void onConnectFailed() {
        GameCanvas.showMessage("Không thể kết nối, kiểm tra đường truyền");
    }

    /**
     * When the connection is lost, an alert is shown whose action is built around this handler.
     */
    public final void onConnectionLost() {
        GameCanvas.showMessage("Mất kết nối", new OpenMenuAction(this));
    }
}
