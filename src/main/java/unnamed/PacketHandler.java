/*
 * Turns each incoming server packet into game objects and hands them to screens and data managers.
 * handlePacket switches on the negative event.type and reads the fields of event.getData() in a
 * fixed order. It builds players, item lists, farm plots or quest data, then calls GardenScreen,
 * the login screen, ChatScreen or ItemDataManager with the result. Category -5 packets go to the
 * private static readers, and each one fills one item table in ItemDataManager. The -7 farm packet
 * uses the player stored by -3 and the flower and animal tables loaded through -5, so those
 * packets must arrive first. The ConnectionListener callbacks at the end show connection messages.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import main.GameCanvas;
import main.SkyGardenMidlet;

/**
 * The class is final and has a private-default constructor. getInstance is the only way shown to
 * get an instance, and that instance is the listener the connection reports to.
 */
public final class PacketHandler implements ConnectionListener
{
    /**
     * Stays null until the first getInstance call, which creates it. Later calls return the same
     * object.
     */
    private static PacketHandler instance = null;
    
    /**
     * Creates the handler lazily on first use and returns the stored instance after that.
     */
    public static PacketHandler getInstance() {
        if (PacketHandler.instance == null) {
            PacketHandler.instance = new PacketHandler();
        }
        return PacketHandler.instance;
    }
    
    /**
     * Each case must read exactly the fields the server wrote, in the same order and with the same
     * widths, because the payload is a sequential stream and one wrong read shifts every later
     * field. Types with no case are ignored without reading anything. Any IOException, such as a
     * payload that ends early, leaves the case at that read, so the screen call at the end of that
     * case is not made.
     */
    public final void handlePacket(final Event event) {
        try {
            switch (event.type) {
                case -40: {
                    // A day value of -1 means the packet holds nothing more. Control then skips to
                    // the empty call after this block.
                    final byte day = event.getData().readByte();
                    if (day != -1) {
                        // In this packet gold, dina, exp, d and e are 4-byte ints. The quest
                        // packets -8, -9 and -42 send gold, dina and exp as 2-byte shorts.
                        final int gold = event.getData().readInt();
                        final int dina = event.getData().readInt();
                        final int exp = event.getData().readInt();
                        final int d = event.getData().readInt();
                        final int e = event.getData().readInt();
                        // readShort is sign-extended into the int. A wire value above 32767
                        // arrives negative, the loop does not run and the list stays empty.
                        final int itemCount = event.getData().readShort();
                        // Each reward record is a kind byte, an item id short and a count short.
                        // The kind only chooses which ItemView subclass holds the record.
                        final Vector rewards = new Vector<ItemView>();
                        for (int i = 0; i < itemCount; ++i) {
                            final byte kind = event.getData().readByte();
                            final short itemId = event.getData().readShort();
                            ItemView item = null;
                            // Kinds 0 to 5 map to their own subclasses. Kind 6 and any unknown
                            // kind fall back to a plain ItemView, so the count short is still read
                            // and the stream stays aligned.
                            switch (kind) {
                                case 0: {
                                    item = new Countdown();
                                    break;
                                }
                                case 1: {
                                    item = new CatchGame();
                                    break;
                                }
                                case 2: {
                                    // Pet is the only kind whose constructor takes the id. The id
                                    // is also assigned to itemId below, like every other kind.
                                    item = new Pet(itemId);
                                    break;
                                }
                                case 3: {
                                    item = new AnimationEffect();
                                    break;
                                }
                                case 4: {
                                    item = new ItemSprite();
                                    break;
                                }
                                case 5: {
                                    item = new IconOverlay();
                                    break;
                                }
                                case 6: {
                                    item = new ItemView();
                                    break;
                                }
                                default: {
                                    item = new ItemView();
                                    break;
                                }
                            }
                            item.kind = kind;
                            item.itemId = itemId;
                            item.count = event.getData().readShort();
                            rewards.addElement(item);
                        }
                        // The completion flag comes after the rewards and before the step list.
                        final boolean done = event.getData().readBoolean();
                        final short stepCount = event.getData().readShort();
                        final Vector<ItemRow> steps = new Vector<ItemRow>();
                        for (int j = 0; j < stepCount; ++j) {
                            // A step record is a kind byte, a name string, a count short and a
                            // description string. Its layout is the same as the step records in
                            // -8.
                            final ItemRow step = new ItemRow();
                            step.kind = event.getData().readByte();
                            step.name = event.getData().readUTF();
                            step.count = event.getData().readShort();
                            step.setDescription(event.getData().readUTF());
                            steps.addElement(step);
                        }
                        GardenScreen.getInstance().showDailyQuests(day, gold, dina, exp, d, e, rewards, done, steps);
                        break;
                    }
                    // Sentinel call for "no daily quest". It passes day -1, zero amounts and null
                    // vectors, so showDailyQuests must handle null rewards and steps.
                    GardenScreen.getInstance().showDailyQuests((byte)(-1), 0, 0, 0, 0, 0, null, false, null);
                    break;
                }
                case -2: {
                    // Login result. The title and text strings go straight to the login screen.
                    final String title = event.getData().readUTF();
                    final String text = event.getData().readUTF();
                    GameCanvas.loginScreen.showResult(title, text);
                    break;
                }
                case -3: {
                    // The new player is published to SkyGardenMidlet.m_myPlayerInfo before its
                    // fields are read. If a read fails, the partly filled object stays in place.
                    // The -7 handler compares farm owners against this id.
                    final FarmPlayerInfo player = new FarmPlayerInfo();
                    SkyGardenMidlet.m_myPlayerInfo = player;
                    player.id = event.getData().readInt();
                    player.name = event.getData().readUTF();
                    player.setExperience(event.getData().readInt());
                    // A short between experience and money is read and discarded only to keep the
                    // stream aligned.
                    event.getData().readShort();
                    // Index 0 and index 1 of money hold the two balances, each as a 4-byte int.
                    player.money[0] = event.getData().readInt();
                    player.money[1] = event.getData().readInt();
                    // As soon as the player is known, the client asks for catalogue versions. The
                    // server answers with a -4 packet.
                    MessageSender.getInstance().sendVersionsRequest();
                    break;
                }
                case -4: {
                    // The version list count is a single byte, so at most 127 entries can be read.
                    // Each entry is a type byte, a name string and a version int, carried in a
                    // Tooltip.
                    final Vector<Tooltip> versions = new Vector<Tooltip>();
                    for (int count = event.getData().readByte(), k = 0; k < count; ++k) {
                        final Tooltip catalogue = new Tooltip();
                        catalogue.type = event.getData().readByte();
                        catalogue.name = event.getData().readUTF();
                        catalogue.version = event.getData().readInt();
                        versions.addElement(catalogue);
                    }
                    ItemDataManager.getInstance().checkVersions(versions);
                    break;
                }
                case -5: {
                    // Item tables, selected by category
                    switch (event.getData().readByte()) {
                        // The category byte chooses one table reader. Values outside 0 to 6 match
                        // no case, so the rest of the payload is left unread.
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
                    // Friend list. The count is a short, and each record is id, name, experience,
                    // two money ints and an online flag. This matches the -35 search result
                    // record.
                    final Vector<FarmPlayerInfo> friends = new Vector<FarmPlayerInfo>();
                    for (int count = event.getData().readShort(), l = 0; l < count; ++l) {
                        final FarmPlayerInfo friend = new FarmPlayerInfo();
                        friend.id = event.getData().readInt();
                        friend.name = event.getData().readUTF();
                        friend.setExperience(event.getData().readInt());
                        friend.money[0] = event.getData().readInt();
                        friend.money[1] = event.getData().readInt();
                        friend.online = event.getData().readBoolean();
                        friends.addElement(friend);
                    }
                    GardenScreen.getInstance().showFriendList(friends);
                    break;
                }
                case -7: {
                    // Farm snapshot. The packet holds the owner id, then plots, then pets, then
                    // pens, and an inventory only when the farm belongs to the local player.
                    final int ownerId = event.getData().readInt();
                    final short plotCount = event.getData().readShort();
                    // The array length is the plot count, so a plot's index in this array is its
                    // position in the packet.
                    final CatchGame[] plots = new CatchGame[plotCount];
                    for (int i = 0; i < plotCount; ++i) {
                        plots[i] = new CatchGame();
                        // A plot id of -1 ends that plot's record, and no content fields follow.
                        // Otherwise a content id short comes next.
                        plots[i].itemId = event.getData().readShort();
                        if (plots[i].itemId != -1) {
                            final Countdown content = new Countdown();
                            plots[i].setContent(content);
                            content.itemId = event.getData().readShort();
                            // A content id of -1 means no flower, and nothing more is read for the
                            // plot. Otherwise five more fields follow: coins short, remaining int,
                            // a discarded int, a watered byte and a fertilized byte.
                            if (content.itemId != -1) {
                                // The lookup expects the flower table from category 0 of -5 to be
                                // loaded already. The frame count, icon and name are copied from
                                // the catalogue record onto the plot content.
                                final LevelGatedItem flower = ItemDataManager.getInstance().findFlower(content.itemId);
                                plots[i].content.frameCount = flower.frameCount;
                                plots[i].content.iconId = flower.iconId;
                                plots[i].content.name = flower.name;
                                content.coins = event.getData().readShort();
                                content.remaining = event.getData().readInt();
                                event.getData().readInt();
                                // Only the value 1 means watered (the water icon is hidden). For fertilized
                                // below, too, only 1 means true.
                                content.thirsty = (event.getData().readByte() != 1);
                                // The grow time comes from the flower catalogue, not from the packet.
                                content.growTime = flower.growTime;
                                // Example: byte 1 gives fertilized true, while bytes 0 or 2 give
                                // false. The watered byte above works the other way, where 1 gives
                                // thirsty false and anything else gives true.
                                content.fertilized = (event.getData().readByte() == 1);
                            }
                        }
                    }
                    // Each pet record is an id short, a discarded byte and a hungry flag. Name,
                    // frame count and product time come from the animal table loaded through
                    // category 2 of -5.
                    final short petCount = event.getData().readShort();
                    final Vector<Pet> pets = new Vector<Pet>();
                    for (int j = 0; j < petCount; ++j) {
                        final short petId = event.getData().readShort();
                        final Pet pet = new Pet(petId);
                        final SpecialItem animal = ItemDataManager.getInstance().findAnimal(petId);
                        pet.name = animal.name;
                        pet.frameCount = animal.frameCount;
                        pet.productTime = animal.productTime;
                        event.getData().readByte();
                        pet.hungry = event.getData().readBoolean();
                        pets.addElement(pet);
                    }
                    // A pen record is only an id short. Pens are kept in an array in packet order,
                    // like plots.
                    final short penCount = event.getData().readShort();
                    final AnimationEffect[] pens = new AnimationEffect[penCount];
                    for (int k = 0; k < penCount; ++k) {
                        pens[k] = new AnimationEffect();
                        pens[k].itemId = event.getData().readShort();
                    }
                    // The local player's own farm also carries the inventory
                    if (ownerId == SkyGardenMidlet.m_myPlayerInfo.id) {
                        // The inventory block appears only when ownerId equals the id stored by
                        // the -3 packet. A friend's farm ends after the pens.
                        final short itemCount = event.getData().readShort();
                        // Inventory records use the same kind, id and count layout as the reward
                        // lists.
                        final Vector inventory = new Vector<ItemView>();
                        for (int l = 0; l < itemCount; ++l) {
                            ItemView item = null;
                            final byte kind = event.getData().readByte();
                            final short itemId = event.getData().readShort();
                            switch (kind) {
                                case 0: {
                                    item = new Countdown();
                                    break;
                                }
                                case 1: {
                                    item = new CatchGame();
                                    break;
                                }
                                case 2: {
                                    item = new Pet(itemId);
                                    break;
                                }
                                case 3: {
                                    item = new AnimationEffect();
                                    break;
                                }
                                case 4: {
                                    item = new ItemSprite();
                                    break;
                                }
                                case 5: {
                                    item = new IconOverlay();
                                    break;
                                }
                                case 6: {
                                    item = new AnimationEffect();
                                    break;
                                }
                                default: {
                                    item = new ItemView();
                                    break;
                                }
                            }
                            item.kind = kind;
                            item.itemId = itemId;
                            item.count = event.getData().readShort();
                            inventory.addElement(item);
                        }
                        // initAll runs on ItemDataManager before sortItems receives the freshly
                        // read inventory.
                        ItemDataManager.getInstance().initAll();
                        ItemDataManager.getInstance().sortItems(inventory);
                    }
                    // The farm is loaded through GameCanvas.gardenScreen and then entered. The
                    // dirty flag is set on whichever screen is current at that moment.
                    GameCanvas.gardenScreen.loadFarm(ownerId, plots, pets, pens);
                    GameCanvas.gardenScreen.onEnter();
                    GameCanvas.currentScreen.dirty = true;
                    break;
                }
                case -8: {
                    // Quest details. Gold, dina and exp are shorts here, and the reward list
                    // follows in the usual record layout.
                    final short questId = event.getData().readShort();
                    final short gold = event.getData().readShort();
                    final short dina = event.getData().readShort();
                    final short exp = event.getData().readShort();
                    final int itemCount = event.getData().readShort();
                    final Vector rewards = new Vector<ItemView>();
                    for (int i = 0; i < itemCount; ++i) {
                        final byte kind = event.getData().readByte();
                        final short itemId = event.getData().readShort();
                        ItemView item = null;
                        switch (kind) {
                            case 0: {
                                item = new Countdown();
                                break;
                            }
                            case 1: {
                                item = new CatchGame();
                                break;
                            }
                            case 2: {
                                item = new Pet(itemId);
                                break;
                            }
                            case 3: {
                                item = new AnimationEffect();
                                break;
                            }
                            case 4: {
                                item = new ItemSprite();
                                break;
                            }
                            case 5: {
                                item = new IconOverlay();
                                break;
                            }
                            case 6: {
                                item = new ItemView();
                                break;
                            }
                            default: {
                                item = new ItemView();
                                break;
                            }
                        }
                        item.kind = kind;
                        item.itemId = itemId;
                        item.count = event.getData().readShort();
                        rewards.addElement(item);
                    }
                    // The step count is a single byte. Example: a wire value of 200 reads as -56,
                    // so no steps are read.
                    final int stepCount = event.getData().readByte();
                    final Vector steps = new Vector<ItemRow>();
                    for (int i = 0; i < stepCount; ++i) {
                        final ItemRow step = new ItemRow();
                        step.kind = event.getData().readByte();
                        step.name = event.getData().readUTF();
                        step.count = event.getData().readShort();
                        step.setDescription(event.getData().readUTF());
                        steps.addElement(step);
                    }
                    // showQuest is called statically on GardenScreen, not through getInstance.
                    GardenScreen.showQuest(questId, steps, gold, dina, exp, rewards);
                    break;
                }
                case -9: {
                    // Same header and reward layout as -8, but with no step list. The data goes to
                    // the confirm dialog, which the -42 packet also feeds with an identical
                    // layout.
                    final short questId = event.getData().readShort();
                    final short gold = event.getData().readShort();
                    final short dina = event.getData().readShort();
                    final short exp = event.getData().readShort();
                    final int itemCount = event.getData().readShort();
                    final Vector rewards = new Vector<ItemView>();
                    for (int i = 0; i < itemCount; ++i) {
                        final byte kind = event.getData().readByte();
                        final short itemId = event.getData().readShort();
                        ItemView item = null;
                        switch (kind) {
                            case 0: {
                                item = new Countdown();
                                break;
                            }
                            case 1: {
                                item = new CatchGame();
                                break;
                            }
                            case 2: {
                                item = new Pet(itemId);
                                break;
                            }
                            case 3: {
                                item = new AnimationEffect();
                                break;
                            }
                            case 4: {
                                item = new ItemSprite();
                                break;
                            }
                            case 5: {
                                item = new IconOverlay();
                                break;
                            }
                            case 6: {
                                item = new ItemView();
                                break;
                            }
                            default: {
                                item = new ItemView();
                                break;
                            }
                        }
                        item.kind = kind;
                        item.itemId = itemId;
                        item.count = event.getData().readShort();
                        rewards.addElement(item);
                    }
                    GardenScreen.getInstance().showConfirm(questId, gold, dina, exp, rewards);
                    break;
                }
                case -10: {
                    // Harvest reward. The fields are the plot index short, then gold and
                    // experience as ints.
                    final short plotIndex = event.getData().readShort();
                    final int gold = event.getData().readInt();
                    final int exp = event.getData().readInt();
                    GardenScreen.getInstance().onHarvestReward(plotIndex, gold, exp);
                    break;
                }
                case -11: {
                    // A leading int is read and discarded before the plot index and the gold
                    // amount.
                    event.getData().readInt();
                    final short plotIndex = event.getData().readShort();
                    final int gold = event.getData().readInt();
                    GardenScreen.getInstance().onCoinsCollected(plotIndex, gold);
                    break;
                }
                case -13: {
                    // A step byte followed by a price int, both passed unchanged.
                    final int step = event.getData().readByte();
                    final int price = event.getData().readInt();
                    GardenScreen.getInstance().onGemPrice(step, price);
                    break;
                }
                case -14: {
                    // Purchase confirmation. The fields are category byte, item id short, count
                    // short, currency byte and cost int, in that order.
                    final byte category = event.getData().readByte();
                    final short itemId = event.getData().readShort();
                    final short count = event.getData().readShort();
                    final byte currency = event.getData().readByte();
                    final int cost = event.getData().readInt();
                    GardenScreen.getInstance().onItemBought(category, itemId, count, currency, cost);
                    break;
                }
                case -15: {
                    // Fertilizer applied. The plot index, a minutes value and the fertilizer id
                    // are each a short.
                    final short plotIndex = event.getData().readShort();
                    final short minutes = event.getData().readShort();
                    final short fertilizerId = event.getData().readShort();
                    GardenScreen.getInstance().onFertilized(plotIndex, minutes, fertilizerId);
                    break;
                }
                case -16: {
                    // Sets the pot on a plot from two shorts.
                    final short plotIndex = event.getData().readShort();
                    final short potId = event.getData().readShort();
                    GardenScreen.getInstance().setPlotPot(plotIndex, potId);
                    break;
                }
                case -17: {
                    // Planting result. The grow time arrives as a short in this packet.
                    final short plotIndex = event.getData().readShort();
                    final short flowerId = event.getData().readShort();
                    final short growTime = event.getData().readShort();
                    GardenScreen.getInstance().placePlant(plotIndex, flowerId, growTime);
                    break;
                }
                case -18: {
                    // Sets the occupant of a pen from two shorts.
                    final short penIndex = event.getData().readShort();
                    final short toyId = event.getData().readShort();
                    GardenScreen.getInstance().setPenOccupant(penIndex, toyId);
                    break;
                }
                case -19: {
                    // The first short is discarded. -19 and -20 have the same layout and differ
                    // only in the constant 1 or 3 passed as the first argument to releaseSlot.
                    event.getData().readShort();
                    final short slot = event.getData().readShort();
                    GardenScreen.getInstance().releaseSlot(1, slot);
                    break;
                }
                case -20: {
                    event.getData().readShort();
                    final short slot = event.getData().readShort();
                    GardenScreen.getInstance().releaseSlot(3, slot);
                    break;
                }
                case -23: {
                    // Pest caught. The fields are the plot index and the worm id.
                    final short plotIndex = event.getData().readShort();
                    final short wormId = event.getData().readShort();
                    GardenScreen.getInstance().onPestCaught(plotIndex, wormId);
                    break;
                }
                case -24: {
                    // Upgrade result. The packet holds six fields: result byte, plot index, new
                    // pot id, gold int, worm id and worm count.
                    final byte result = event.getData().readByte();
                    final short plotIndex = event.getData().readShort();
                    final short newPotId = event.getData().readShort();
                    final int gold = event.getData().readInt();
                    final short wormId = event.getData().readShort();
                    final short wormCount = event.getData().readShort();
                    GardenScreen.getInstance().onUpgradeResult(result, plotIndex, newPotId, gold, wormId, wormCount);
                    break;
                }
                case -25: {
                    // Bird fed. The packet holds only the pet id short.
                    final short petId = event.getData().readShort();
                    GardenScreen.getInstance().onBirdFed(petId);
                    break;
                }
                case -30: {
                    // Friend request answer. The record matches a friend list entry up to the two
                    // money ints, then has an accepted flag instead of the online flag.
                    final FarmPlayerInfo friend = new FarmPlayerInfo();
                    friend.id = event.getData().readInt();
                    friend.name = event.getData().readUTF();
                    friend.setExperience(event.getData().readInt());
                    friend.money[0] = event.getData().readInt();
                    friend.money[1] = event.getData().readInt();
                    final boolean accepted = event.getData().readBoolean();
                    GardenScreen.showFriendResponse(friend, accepted);
                    break;
                }
                case -32: {
                    // Incoming friend request. The sender's id and name go to the confirmation
                    // prompt.
                    final int playerId = event.getData().readInt();
                    final String playerName = event.getData().readUTF();
                    GardenScreen.getInstance().askFriendRequest(playerId, playerName);
                    break;
                }
                case -34: {
                    // Chat message from a player, passed to the static logMessage.
                    final int senderId = event.getData().readInt();
                    final String senderName = event.getData().readUTF();
                    final String text = event.getData().readUTF();
                    GardenScreen.logMessage(senderId, senderName, text);
                    break;
                }
                case -35: {
                    // Search results. The record layout matches the -6 friend list, and the
                    // results go to showSearchResults.
                    final int count = event.getData().readShort();
                    final Vector results = new Vector<FarmPlayerInfo>();
                    for (int i = 0; i < count; ++i) {
                        final FarmPlayerInfo player = new FarmPlayerInfo();
                        player.id = event.getData().readInt();
                        player.name = event.getData().readUTF();
                        player.setExperience(event.getData().readInt());
                        player.money[0] = event.getData().readInt();
                        player.money[1] = event.getData().readInt();
                        player.online = event.getData().readBoolean();
                        results.addElement(player);
                    }
                    GardenScreen.getInstance().showSearchResults(results);
                    break;
                }
                case -36: {
                    // This list has no count, so records are read until available() reports no
                    // bytes left. A final record with missing fields throws EOFException, and
                    // showTopUpMenu is then skipped.
                    final Vector<Announcement> entries = new Vector<Announcement>();
                    while (event.getData().available() > 0) {
                        final Announcement announcement = new Announcement();
                        announcement.title = event.getData().readUTF();
                        announcement.target = event.getData().readUTF();
                        announcement.message = event.getData().readUTF();
                        entries.addElement(announcement);
                    }
                    GardenScreen.getInstance().showTopUpMenu(entries);
                    break;
                }
                case -37: {
                    final byte type = event.getData().readByte();
                    final int amount = event.getData().readInt();
                    GardenScreen.getInstance().onDepositReceived(type, amount);
                    break;
                }
                case -38: {
                    // Admin text. It is added to the chat with the fixed sender id -9999 and name
                    // "Admin", and the static GardenScreen.messageCount goes up by one.
                    final String text = event.getData().readUTF();
                    ChatScreen.getInstance().addMessage(-9999, "Admin", text);
                    ++GardenScreen.messageCount;
                    break;
                }
                case -39: {
                    // Journal entries. Each entry carries only a name string, stored in a plain
                    // ItemView.
                    final int count = event.getData().readShort();
                    final Vector<ItemView> entries = new Vector<ItemView>();
                    for (int i = 0; i < count; ++i) {
                        final ItemView entry = new ItemView();
                        entry.name = event.getData().readUTF();
                        entries.addElement(entry);
                    }
                    GardenScreen.showJournal(entries);
                    break;
                }
                case -41: {
                    // The leading short is discarded, and the two ints that follow are passed as a
                    // and b.
                    event.getData().readShort();
                    final int a = event.getData().readInt();
                    final int b = event.getData().readInt();
                    GardenScreen.getInstance().onQuestAccepted(a, b);
                    break;
                }
                case -42: {
                    // Same layout and target as -9: the quest id, three shorts and a reward list,
                    // shown in the confirm dialog.
                    final short questId = event.getData().readShort();
                    final short gold = event.getData().readShort();
                    final short dina = event.getData().readShort();
                    final short exp = event.getData().readShort();
                    final int itemCount = event.getData().readShort();
                    final Vector rewards = new Vector<ItemView>();
                    for (int i = 0; i < itemCount; ++i) {
                        final byte kind = event.getData().readByte();
                        final short itemId = event.getData().readShort();
                        ItemView item = null;
                        switch (kind) {
                            case 0: {
                                item = new Countdown();
                                break;
                            }
                            case 1: {
                                item = new CatchGame();
                                break;
                            }
                            case 2: {
                                item = new Pet(itemId);
                                break;
                            }
                            case 3: {
                                item = new AnimationEffect();
                                break;
                            }
                            case 4: {
                                item = new ItemSprite();
                                break;
                            }
                            case 5: {
                                item = new IconOverlay();
                                break;
                            }
                            case 6: {
                                item = new ItemView();
                                break;
                            }
                            default: {
                                item = new ItemView();
                                break;
                            }
                        }
                        item.kind = kind;
                        item.itemId = itemId;
                        item.count = event.getData().readShort();
                        rewards.addElement(item);
                    }
                    GardenScreen.getInstance().showConfirm(questId, gold, dina, exp, rewards);
                    break;
                }
                case -44: {
                    // Notice for the login screen, made of a title and a text string.
                    final String title = event.getData().readUTF();
                    final String text = event.getData().readUTF();
                    GameCanvas.loginScreen.showNotice(title, text);
                    break;
                }
                case -50: {
                    // A single string shown through GameCanvas.showMessage.
                    GameCanvas.showMessage(event.getData().readUTF());
                    break;
                }
            }
        }
        catch (IOException ex) {
            // The error is only printed. Any state changed before the failing read stays changed,
            // such as m_myPlayerInfo in -3 or the tables already stored.
            ex.printStackTrace();
        }
    }

	/**
	 * Flower records list harvestExperience before experience. Pot records in category 1 list
	 * them the other way round, so the two readers cannot share code.
	 */
	private static void readFlowers(final Event event) throws IOException {
		// Flower record layout: id short, name, level short, harvest count short, two price ints,
		// then frame count, grow time, harvest experience, experience, stage count and icon id as
		// shorts. The -7 handler later reads frame count, icon, name and grow time from this data
		// through findFlower.
		final int count = event.getData().readShort();
		final Vector flowers = new Vector<LevelGatedItem>();
		for (int i = 0; i < count; ++i) {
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
			flowers.addElement(flower);
		}
		ItemDataManager.getInstance().setFlowers(flowers);
	}
	
	/**
	 * Pot records carry grade, power and a duration int between prices and frame count, and
	 * flower records have none of these.
	 */
	private static void readPots(final Event event) throws IOException {
		// Pots use the same count-prefixed list as flowers, but have no harvest count and use the
		// ItemStack type, stamped with type 1.
		final int count = event.getData().readShort();
		final Vector pots = new Vector<ItemStack>();
		for (int i = 0; i < count; ++i) {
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
			// Duration is a 4-byte int, while the neighbouring numeric fields are shorts. Reading
			// it as a short would shift every later field by two bytes.
			pot.duration = event.getData().readInt();
			pot.growTime = event.getData().readShort();
			pot.experience = event.getData().readShort();
			pot.harvestExperience = event.getData().readShort();
			pot.stageCount = event.getData().readShort();
			pot.iconId = event.getData().readShort();
			pots.addElement(pot);
		}
		ItemDataManager.getInstance().setPots(pots);
	}

	/**
	 * Animal ids are read as single bytes here, not as shorts like flowers and pots. Each record
	 * stores price, product time, experience, product count, frame count and feed count.
	 */
	private static void readAnimals(final Event event) throws IOException {
		final int count = event.getData().readShort();
		final Vector animals = new Vector<SpecialItem>();
		for (int i = 0; i < count; ++i) {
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
			// The trailing triples are read only to skip them. Example: a count of 2 consumes six
			// shorts, or 12 bytes, before the next animal starts.
			final int tripleCount = event.getData().readByte();
			for (int j = 0; j < tripleCount; ++j) {
				event.getData().readShort();
				event.getData().readShort();
				event.getData().readShort();
			}
			animals.addElement(animal);
		}
		ItemDataManager.getInstance().setAnimals(animals);
	}
	
	/**
	 * Toy records put level before name, while flower and pot records put name before level.
	 */
	private static void readToys(final Event event) throws IOException {
		final int count = event.getData().readShort();
		final Vector toys = new Vector<CloudSlot>();
		for (int i = 0; i < count; ++i) {
			final CloudSlot toy = new CloudSlot();
			toy.type = 3;
			toy.itemId = event.getData().readByte();
			toy.level = event.getData().readShort();
			toy.name = event.getData().readUTF();
			toy.prices[0] = event.getData().readInt();
			toy.prices[1] = event.getData().readInt();
			toy.experience = event.getData().readShort();
			toys.addElement(toy);
		}
		// A fixed extra entry with itemId -99 and a fixed display name is appended after the wire
		// records, so it is always the last toy. Its level, prices and experience are not set
		// here.
		final CloudSlot gem = new CloudSlot();
		gem.type = 3;
		gem.itemId = -99;
		gem.name = "Ngọc thần";
		toys.addElement(gem);
		ItemDataManager.getInstance().setToys(toys);
	}

	/**
	 * Worm records have the same field order as toy records: byte id, level short, name, two price
	 * ints and experience. No extra entry is appended.
	 */
	private static void readWorms(final Event event) throws IOException {
		final int count = event.getData().readShort();
		final Vector worms = new Vector<ListItemText>();
		for (int i = 0; i < count; ++i) {
			final ListItemText worm = new ListItemText();
			worm.type = 4;
			worm.itemId = event.getData().readByte();
			worm.level = event.getData().readShort();
			worm.name = event.getData().readUTF();
			worm.prices[0] = event.getData().readInt();
			worm.prices[1] = event.getData().readInt();
			worm.experience = event.getData().readShort();
			worms.addElement(worm);
		}
		ItemDataManager.getInstance().setWorms(worms);
	}

	/**
	 * Grade is read between name and prices. This differs from the pot layout, where grade
	 * follows the prices.
	 */
	private static void readFertilizers(final Event event) throws IOException {
		final int count = event.getData().readShort();
		final Vector fertilizers = new Vector<ItemDetailView>();
		for (int i = 0; i < count; ++i) {
			final ItemDetailView fertilizer = new ItemDetailView();
			fertilizer.type = 5;
			fertilizer.itemId = event.getData().readByte();
			fertilizer.level = event.getData().readShort();
			fertilizer.name = event.getData().readUTF();
			// The discount is a single byte read between the name and the prices, as the comment
			// above notes.
			fertilizer.discountPercent = event.getData().readByte();
			fertilizer.prices[0] = event.getData().readInt();
			fertilizer.prices[1] = event.getData().readInt();
			fertilizer.experience = event.getData().readShort();
			fertilizers.addElement(fertilizer);
		}
		ItemDataManager.getInstance().setFertilizers(fertilizers);
	}
	
	/**
	 * Special item records are a byte id and a name, followed by a second string that is read and
	 * discarded.
	 */
	private static void readSpecialItems(final Event event) throws IOException {
		final int count = event.getData().readShort();
		final Vector specialItems = new Vector<Tooltip>();
		for (int i = 0; i < count; ++i) {
			final Tooltip special = new Tooltip();
			special.type = 6;
			special.itemId = event.getData().readByte();
			special.name = event.getData().readUTF();
			event.getData().readUTF();
			specialItems.addElement(special);
		}
		ItemDataManager.getInstance().setSpecialItems(specialItems);
	}

    /**
     * ConnectionListener callback. It shows a fixed connection-failure message with no follow-up
     * action.
     */
    public final void onConnectFailed() {
        GameCanvas.showMessage("Không thể kết nối, kiểm tra đường truyền");
    }

    public final void onConnectionLost() {
        // Shows a connection-lost message with an OpenMenuAction built from this handler attached.
        GameCanvas.showMessage("Mất kết nối", new OpenMenuAction(this));
    }
}
