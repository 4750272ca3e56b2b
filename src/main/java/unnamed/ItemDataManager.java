/*
 * Keeps the game's item catalogues for flowers, pots, animals, toys, worms, fertilizers and
 * special items, plus six vectors of counted item entries, one per kind. checkVersions compares
 * each received version record with the stored one. It loads current catalogues from record
 * storage and requests stale ones through MessageSender. Each set method then stores a received
 * catalogue, lowers the shared pendingLists count and calls requestFarmWhenReady, which sends the
 * farm request once the count reaches zero. sortItems, addItem and reduceItem maintain the entry
 * vectors and use the find methods for names and catalogue values. The kind codes 0 flower, 1 pot,
 * 2 animal, 3 toy, 4 worm, 5 fertilizer and 6 special item are the same across these methods.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import main.SkyGardenMidlet;

/**
 * Callers share the one instance from getInstance. The request bookkeeping (pendingLists,
 * pendingRecords, initialized) is static, while the catalogues and entry vectors live on that
 * instance.
 */
public final class ItemDataManager
{
    /**
     * Counts list requests sent by checkVersions whose set call has not arrived yet.
     * checkVersions resets it and adds one per request, and each set method takes one off. The
     * player id is sent only when it is back at zero.
     */
    private static int pendingLists = 0;
    /**
     * The ItemType records of the lists requested, by record name. They are saved only once every
     * requested list has been stored, so a list that never arrives is requested again next run.
     */
    private static Hashtable pendingRecords = new Hashtable();
    /**
     * Static flag that lets initAll run its loops on the first call only.
     */
    private static boolean initialized = false;
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static ItemDataManager instance = new ItemDataManager();

    /**
     * The entry vectors are rebuilt by sortItems and changed in place by addItem and reduceItem.
     * They are public, so callers read and keep the same Vector objects these methods change.
     */
    public Vector potItems = new Vector();
    public Vector flowerItems = new Vector();
    public Vector animalItems = new Vector();
    public Vector toyItems = new Vector();
    public Vector fertilizerItems = new Vector();
    public Vector wormItems = new Vector();

    /**
     * Each catalogue stays null until its load or set method fills it. The find methods treat null
     * as no match, and the getters return it as is.
     */
    private Vector animalInfos = null;
    private Vector toyInfos = null;
    private Vector potInfos = null;
    private Vector flowerInfos = null;
    private Vector fertilizerInfos = null;
    private Vector wormInfos = null;
    private Vector specialItemInfos = null;

    public static ItemDataManager getInstance()
    {
        return instance;
    }

    /**
     * Calls init or update once on each entry of all seven catalogues. Every catalogue must be
     * non-null before the first call, because each loop calls size() directly and a null list
     * throws NullPointerException.
     */
    public final void initAll()
    {
        if(initialized) return;
        // The flag is set before any loop runs, so every later call returns here at once, whatever
        // happened during the first call.
        initialized = true;

        for(int i = 0; i < animalInfos.size(); i++)
        {
            ((SpecialItem)animalInfos.elementAt(i)).init();
        }
        for(int i = 0; i < toyInfos.size(); i++)
        {
            ((CloudSlot)toyInfos.elementAt(i)).update();
        }
        for(int i = 0; i < potInfos.size(); i++)
        {
            ((ItemStack)potInfos.elementAt(i)).init();
        }
        for(int i = 0; i < flowerInfos.size(); i++)
        {
            ((LevelGatedItem)flowerInfos.elementAt(i)).init();
        }
        for(int i = 0; i < fertilizerInfos.size(); i++)
        {
            ((ItemDetailView)fertilizerInfos.elementAt(i)).update();
        }
        for(int i = 0; i < wormInfos.size(); i++)
        {
            ((ListItemText)wormInfos.elementAt(i)).update();
        }
        for(int i = 0; i < specialItemInfos.size(); i++)
        {
            ((Tooltip)specialItemInfos.elementAt(i)).update();
        }
    }

    /**
     * Rebuilds the six entry vectors from entries, routing each entry by its kind: 0 flower, 1
     * pot, 2 animal, 3 toy, 4 worm, 5 fertilizer. An entry of any other kind is dropped. A routed
     * entry takes the catalogue name when its itemId is found and keeps its own name otherwise.
     */
    public final void sortItems(Vector entries)
    {
        // Cleared first, so a second call replaces the contents instead of appending. The Vector
        // objects themselves stay the same for anyone holding them.
        animalItems.removeAllElements();
        potItems.removeAllElements();
        flowerItems.removeAllElements();
        toyItems.removeAllElements();
        wormItems.removeAllElements();
        fertilizerItems.removeAllElements();

        for(int i = 0; i < entries.size(); i++)
        {
            ItemView entry;
            switch((entry = (ItemView)entries.elementAt(i)).kind)
            {
            case 0:
                flowerItems.addElement(entry);
                LevelGatedItem flower;
                if((flower = findFlower(entry.itemId)) != null)
                    entry.name = flower.name;
                continue;

            case 1:
                potItems.addElement(entry);
                ItemStack pot;
                if((pot = findPot(entry.itemId)) != null)
                    entry.name = pot.name;
                continue;

            case 2:
                animalItems.addElement(entry);
                SpecialItem animal;
                if((animal = findAnimal(entry.itemId)) != null)
                    entry.name = animal.name;
                continue;

            case 3:
                toyItems.addElement(entry);
                CloudSlot toy;
                if((toy = findToy(entry.itemId)) != null)
                    entry.name = toy.name;
                continue;

            case 4:
                wormItems.addElement(entry);
                ListItemText worm;
                if((worm = findWorm(entry.itemId)) != null)
                    entry.name = worm.name;
                continue;

            case 5:
                fertilizerItems.addElement(entry);
                ItemDetailView fertilizer;
                if((fertilizer = findFertilizer(entry.itemId)) != null)
                    entry.name = fertilizer.name;
                continue;
            }
        }

    }

    /**
     * Subtracts amount from the count of entries in the vector for type whose itemId matches, and
     * removes an entry once its count is zero or below. Type 2 (animals), type 6 and any other
     * value change nothing. Example: a flower entry with count 3 and amount 5 ends at -2 and is
     * removed.
     */
    public final void reduceItem(int type, int itemId, int amount) {
        switch(type) {
            case 0:
                // The loop does not stop at the first match, so more than one entry with the same
                // itemId can be reduced in one call.
                for(int i = 0; i < flowerItems.size(); i++) {
                    Countdown flower;
                    if((flower = (Countdown)flowerItems.elementAt(i)).itemId == itemId) {
                        flower.count -= amount;
                        if(flower.count <= 0) flowerItems.removeElementAt(i);
                    }
                }
                break;

            case 1:
                for(int i = 0; i < potItems.size(); i++) {
                    CatchGame pot;
                    if((pot = (CatchGame)potItems.elementAt(i)).itemId == itemId) {
                        pot.count -= amount;
                        if(pot.count <= 0) potItems.removeElementAt(i);
                    }
                }
                break;

            case 2:
                break;

            case 3:
                for(int i = 0; i < toyItems.size(); i++) {
                    AnimationEffect toy;
                    if((toy = (AnimationEffect)toyItems.elementAt(i)).itemId == itemId) {
                        toy.count -= amount;
                        if(toy.count <= 0) toyItems.removeElementAt(i);
                    }
                }
                break;

            case 4:
                for(int i = 0; i < wormItems.size(); i++) {
                    ItemSprite worm;
                    if((worm = (ItemSprite)wormItems.elementAt(i)).itemId == itemId) {
                        worm.count -= amount;
                        if(worm.count <= 0) wormItems.removeElementAt(i);
                    }
                }
                break;

            case 5:
                for(int i = 0; i < fertilizerItems.size(); i++) {
                    IconOverlay fertilizer;
                    if((fertilizer = (IconOverlay)fertilizerItems.elementAt(i)).itemId == itemId) {
                        fertilizer.count -= amount;
                        if(fertilizer.count <= 0) fertilizerItems.removeElementAt(i);
                    }
                }
                break;

            case 6:
                break;

            default:
                break;
        }
    }

    /**
     * Adds count to the first entry of that kind with a matching itemId. If there is none, it
     * builds a new entry from the catalogue. An itemId missing from the catalogue, or a catalogue
     * that is still null, adds nothing. Type 6 and unknown types do nothing.
     */
    public final void addItem(int type, int itemId, int count)
    {
        boolean found = false;
        int i;
        switch(type)
        {
        case 0:
            for(i = 0; i < flowerItems.size(); i++)
            {
                Countdown entry;
                if((entry = (Countdown)flowerItems.elementAt(i)).itemId == itemId)
                {
                    entry.count += count;
                    found = true;
                    break;
                }
            }
            // With no existing entry, a flower entry copies harvestExperience, name, growTime and
            // iconId from the catalogue. Example: adding 2 of itemId 7 gives a new entry with
            // count 2 and the catalogue's growTime and iconId.
            if(!found)
            {
                LevelGatedItem catalogueEntry;
                if((catalogueEntry = findFlower(itemId)) != null)
                {
                    Countdown entry;
                    (entry = new Countdown()).itemId = itemId;
                    entry.count = count;
                    entry.harvestExperience = catalogueEntry.harvestExperience;
                    entry.name = catalogueEntry.name;
                    entry.growTime = catalogueEntry.growTime;
                    entry.iconId = catalogueEntry.iconId;
                    flowerItems.addElement(entry);
                }
                return;
            }
            break;

        case 1:
            for(i = 0; i < potItems.size(); i++)
            {
                CatchGame entry;
                if((entry = (CatchGame)potItems.elementAt(i)).itemId == itemId)
                {
                    entry.count += count;
                    found = true;
                    break;
                }
            }
            if(!found)
            {
                ItemStack catalogueEntry;
                if((catalogueEntry = findPot(itemId)) != null)
                {
                    CatchGame entry;
                    (entry = new CatchGame()).count = count;
                    entry.itemId = itemId;
                    entry.name = catalogueEntry.name;
                    potItems.addElement(entry);
                }
                return;
            }
            break;

        case 2:
        {
            // an animal is owned at most once, so an existing entry is left as it is
            for(i = 0; i < animalItems.size(); i++)
            {
                if(((Pet)animalItems.elementAt(i)).itemId == itemId)
                    return;
            }
            SpecialItem catalogueEntry;
            if((catalogueEntry = findAnimal(itemId)) != null)
            {
                Pet entry;
                (entry = new Pet(itemId)).itemId = itemId;
                // The count argument is ignored: a new animal entry always starts at 1.
                entry.count = 1;
                entry.name = catalogueEntry.name;
                animalItems.addElement(entry);
            }
            break;
        }

        case 3:
            for(i = 0; i < toyItems.size(); i++)
            {
                AnimationEffect entry;
                if((entry = (AnimationEffect)toyItems.elementAt(i)).itemId == itemId)
                {
                    entry.count += count;
                    found = true;
                    break;
                }
            }
            if(!found)
            {
                CloudSlot catalogueEntry;
                if((catalogueEntry = findToy(itemId)) != null)
                {
                    AnimationEffect entry;
                    (entry = new AnimationEffect()).itemId = itemId;
                    entry.count = count;
                    entry.name = catalogueEntry.name;
                    toyItems.addElement(entry);
                }
                return;
            }
            break;

        case 4:
            for(i = 0; i < wormItems.size(); i++)
            {
                ItemSprite entry;
                if((entry = (ItemSprite)wormItems.elementAt(i)).itemId == itemId)
                {
                    entry.count += count;
                    found = true;
                    break;
                }
            }
            if(!found)
            {
                ListItemText catalogueEntry;
                if((catalogueEntry = findWorm(itemId)) != null)
                {
                    ItemSprite entry;
                    (entry = new ItemSprite()).itemId = itemId;
                    entry.count = count;
                    entry.name = catalogueEntry.name;
                    wormItems.addElement(entry);
                }
                return;
            }
            break;

        case 5:
            for(i = 0; i < fertilizerItems.size(); i++)
            {
                IconOverlay entry;
                if((entry = (IconOverlay)fertilizerItems.elementAt(i)).itemId == itemId)
                {
                    entry.count += count;
                    found = true;
                    break;
                }
            }
            if(!found)
            {
                ItemDetailView catalogueEntry;
                if((catalogueEntry = findFertilizer(itemId)) != null)
                {
                    IconOverlay entry;
                    (entry = new IconOverlay()).itemId = itemId;
                    entry.count = count;
                    entry.name = catalogueEntry.name;
                    fertilizerItems.addElement(entry);
                }
                return;
            }
            break;

        // Special items have no entry vector in this class, so type 6 returns without change.
        case 6:
            return;

        default:
            break;
        }
    }

    /**
     * Each getter returns the live catalogue vector, not a copy, or null before it is loaded or
     * set. A later set call empties the vector handed out earlier.
     */
    public final Vector getAnimalList()
    {
        return animalInfos;
    }

    public final Vector getToyList()
    {
        return toyInfos;
    }

    public final Vector getPotList()
    {
        return potInfos;
    }

    public final Vector getFlowerList()
    {
        return flowerInfos;
    }

    public final Vector getFertilizerList()
    {
        return fertilizerInfos;
    }

    public final Vector getWormList()
    {
        return wormInfos;
    }

    /**
     * Linear search that returns the first entry whose itemId matches. It returns null when the
     * catalogue is still null or nothing matches. The other find methods work the same way on
     * their own lists.
     */
    private CloudSlot findToy(int itemId)
    {
        CloudSlot toy;
        if(toyInfos != null)
        {
            for(int i = 0; i < toyInfos.size(); i++)
                if((toy = (CloudSlot)toyInfos.elementAt(i)).itemId == itemId)
                    return toy;

        }
        return null;
    }

    /**
     * Public, like findWorm, findFlower and findPot. findToy and findFertilizer are used only
     * inside this class.
     */
    public final SpecialItem findAnimal(int itemId)
    {
        SpecialItem animal;
        if(animalInfos != null)
        {
            for(int i = 0; i < animalInfos.size(); i++)
                if((animal = (SpecialItem)animalInfos.elementAt(i)).itemId == itemId)
                    return animal;

        }
        return null;
    }

    public final ListItemText findWorm(int itemId)
    {
        ListItemText worm;
        if(wormInfos != null)
        {
            for(int i = 0; i < wormInfos.size(); i++)
                if((worm = (ListItemText)wormInfos.elementAt(i)).itemId == itemId)
                    return worm;

        }
        return null;
    }

    private ItemDetailView findFertilizer(int itemId)
    {
        ItemDetailView fertilizer;
        if(fertilizerInfos != null)
        {
            for( int i = 0; i < fertilizerInfos.size(); i++)
                if((fertilizer = (ItemDetailView)fertilizerInfos.elementAt(i)).itemId == itemId)
                    return fertilizer;
        }
        return null;
    }

    public final LevelGatedItem findFlower(int itemId)
    {
        LevelGatedItem flower;
        if(flowerInfos != null)
        {
            for( int i = 0; i < flowerInfos.size(); i++)
                if((flower = (LevelGatedItem)flowerInfos.elementAt(i)).itemId == itemId)
                    return flower;
        }
        return null;
    }

    public final ItemStack findPot(int itemId)
    {
        ItemStack pot;
        if(potInfos != null)
        {
            for( int i = 0; i < potInfos.size(); i++)
                if((pot = (ItemStack)potInfos.elementAt(i)).itemId == itemId)
                    return pot;
        }
        return null;
    }

    /**
     * For each type, name and version record in the vector, a stored record with the same version
     * means the catalogue is loaded from storage. Any other case sends the type as a request,
     * counts it in pendingLists and keeps the new record until the lists are stored. The vector is
     * emptied afterwards.
     */
    public final void checkVersions(Vector versions)
    {
        Tooltip received;
        // Starts from zero on every call, so the count reflects only the requests this call sends.
        pendingLists = 0;
        for(int i = 0; i < versions.size(); i++)
        {
            Tooltip stored;
            // a stored record with the same version is current: load the list from storage,
            // otherwise request the list and store the new record
            if((stored = loadVersion((received = (Tooltip)versions.elementAt(i)).type)) != null && stored.version == received.version)
                switch(received.type)
                {
                case 0:
                    loadFlowers();
                    break;

                case 1:
                    loadPots();
                    break;

                case 2:
                    loadAnimals();
                    break;

                case 3:
                    loadToys();
                    break;

                case 4:
                    loadWorms();
                    break;

                case 5:
                    loadFertilizers();
                    break;

                case 6:
                    loadSpecialItems();
                    break;
                }
            else
            {
                MessageSender.getInstance().sendCatalogueRequest(received.type);
                pendingLists++;
                ByteArrayOutputStream buffer;
                // The record is built in memory only. Nothing reaches storage until
                // requestFarmWhenReady runs with the count at zero.
                DataOutputStream dos = new DataOutputStream(buffer = new ByteArrayOutputStream());
                try
                {
                    // write keeps only the low 8 bits of type, the single byte loadVersion
                    // reads back with readByte.
                    dos.write(received.type);
                    dos.writeUTF(received.name);
                    dos.writeInt(received.version);
                    byte byteArray[] = buffer.toByteArray();
                    // The key is "ItemType" followed by the type in decimal, so type 3 gives
                    // "ItemType3", the same key loadVersion reads. This record is stored by
                    // requestFarmWhenReady once every requested list has been stored.
                    pendingRecords.put((new StringBuffer()).append("ItemType").append(received.type).toString(), byteArray);
                    dos.close();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        versions.removeAllElements();
        // Called even when nothing was requested: pendingLists is then zero, so the farm request
        // goes out at once. Example: three records with two stale give pendingLists 2. The first
        // set call drops it to 1 and sends nothing. The second drops it to 0, which saves both
        // ItemType records and sends.
        requestFarmWhenReady();
    }

    /**
     * Returns null both when no record exists and when the record cannot be read in full, so
     * either case makes checkVersions request that list again.
     */
    private static Tooltip loadVersion(byte type)
    {
        byte data[];
        // Builds the key the same way checkVersions does, from "ItemType" and the decimal type.
        if((data = RmsUtil.loadRecord((new StringBuffer()).append("ItemType").append(type).toString())) == null)
            return null;
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        try
        {
            Tooltip record;
            (record = new Tooltip()).type = dis.readByte();
            record.name = dis.readUTF();
            record.version = dis.readInt();
            return record;
        }
        catch(Exception e)
        {
            return null;
        }
    }

    /**
     * Sends only when pendingLists is exactly zero, after saving the ItemType records kept for the
     * requested lists. A negative count, left by a set call with no matching request, does neither.
     */
    private static void requestFarmWhenReady()
    {
        // if no more pending writes to be done
        if(pendingLists == 0)
        {
            // A failed save is logged, and the loop moves on to the next key. The remaining
            // records and the farm request still go ahead.
            for(Enumeration keys = pendingRecords.keys(); keys.hasMoreElements();)
            {
                String key = (String)keys.nextElement();
                try
                {
                    RmsUtil.saveRecord(key, (byte[])pendingRecords.get(key));
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
            // Cleared, so the next call that reaches zero does not save these records again.
            pendingRecords.clear();
            // Reads the player id from SkyGardenMidlet's static player info at the moment of
            // sending.
            MessageSender.getInstance().sendFarmRequest(SkyGardenMidlet.m_myPlayerInfo.id);
        }
    }

    /**
     * Fills fertilizerInfos from the ListFertilizerInfo record unless it is already set. If no
     * record exists, the list stays null. Layout: a short count, then for each entry a byte type,
     * byte itemId, short level, UTF name, byte discountPercent, two int prices and a short
     * experience. This is the order setFertilizers writes.
     */
    private void loadFertilizers()
    {
        byte data[];
        if(fertilizerInfos == null)
        {
            if((data = RmsUtil.loadRecord("ListFertilizerInfo")) == null)
                return;
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bais);
            try
            {
                // The vector is created before any reading. A read failure therefore leaves a
                // non-null list holding the entries read so far, and later calls will not reload
                // it.
                fertilizerInfos = new Vector();
                short recordCount;
                // The count is read as a signed short, so zero or a negative value reads no
                // entries.
                for(recordCount = dis.readShort(); recordCount > 0; recordCount--)
                {
                    ItemDetailView fertilizer;
                    (fertilizer = new ItemDetailView()).type = dis.readByte();
                    // itemId is stored as one byte, and readByte sign-extends it. An id of 200
                    // comes back as -56; only ids from -128 to 127 come back unchanged.
                    fertilizer.itemId = dis.readByte();
                    fertilizer.level = dis.readShort();
                    fertilizer.name = dis.readUTF();
                    fertilizer.discountPercent = dis.readByte();
                    fertilizer.prices[0] = dis.readInt();
                    fertilizer.prices[1] = dis.readInt();
                    fertilizer.experience = dis.readShort();
                    fertilizerInfos.addElement(fertilizer);
                }

            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Keeps the given vector itself as the catalogue and saves it to ListFertilizerInfo, then
     * marks one pending list done. The old vector is emptied first, so any reference from
     * getFertilizerList sees it go empty.
     */
    public final void setFertilizers(Vector fertilizers)
    {
        if(fertilizerInfos != null)
        {
            fertilizerInfos.removeAllElements();
            fertilizerInfos = null;
        }
        fertilizerInfos = fertilizers;
        ByteArrayOutputStream buffer;
        DataOutputStream dos = new DataOutputStream(buffer = new ByteArrayOutputStream());
        try
        {
            // writeShort keeps the low 16 bits of size(). A size above 32767 is read back by
            // loadFertilizers as a negative count, which reads no entries.
            dos.writeShort(fertilizers.size());
            for(int i = 0; i < fertilizers.size(); i++)
            {
                ItemDetailView item = (ItemDetailView)fertilizers.elementAt(i);
                dos.writeByte(item.type);
                dos.writeByte(item.itemId);
                dos.writeShort(item.level);
                dos.writeUTF(item.name);
                dos.writeByte(item.discountPercent);
                dos.writeInt(item.prices[0]);
                dos.writeInt(item.prices[1]);
                dos.writeShort(item.experience);
            }

            byte byteArray[] = buffer.toByteArray();
            RmsUtil.saveRecord("ListFertilizerInfo", byteArray);
            dos.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // Lowered whether or not the save worked. A failed write still counts as an arrived list
        // and does not hold the farm request back.
        pendingLists--;
        requestFarmWhenReady();
    }

    /**
     * Special-item entries hold only type, itemId and name, in the order setSpecialItems writes
     * them.
     */
    private void loadSpecialItems()
    {
        byte data[];
        if(specialItemInfos == null)
        {
            // If no record exists, specialItemInfos stays null, and initAll would then throw on
            // its size() call.
            if((data = RmsUtil.loadRecord("ListSpecialItem")) == null)
                return;
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bais);
            try
            {
                specialItemInfos = new Vector();
                short recordCount;
                for(recordCount = dis.readShort(); recordCount > 0; recordCount--)
                {
                    Tooltip specialItem;
                    (specialItem = new Tooltip()).type = dis.readByte();
                    specialItem.itemId = dis.readByte();
                    specialItem.name = dis.readUTF();
                    specialItemInfos.addElement(specialItem);
                }

            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The parameter shadows the field, so this. marks the field. After the assignment, both names
     * refer to the same vector that the loop serializes.
     */
    public final void setSpecialItems(Vector specialItemInfos)
    {
        if(this.specialItemInfos != null)
        {
            this.specialItemInfos.removeAllElements();
            this.specialItemInfos = null;
        }
        this.specialItemInfos = specialItemInfos;
        ByteArrayOutputStream buffer;
        DataOutputStream dos = new DataOutputStream(buffer = new ByteArrayOutputStream());
        try
        {
            dos.writeShort(specialItemInfos.size());
            for(int i = 0; i < specialItemInfos.size(); i++)
            {
                Tooltip item = (Tooltip)specialItemInfos.elementAt(i);
                dos.writeByte(item.type);
                dos.writeByte(item.itemId);
                dos.writeUTF(item.name);
            }

            byte byteArray[] = buffer.toByteArray();
            RmsUtil.saveRecord("ListSpecialItem", byteArray);
            dos.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // Same bookkeeping as the other set methods: one fewer pending list, then a check for
        // zero.
        pendingLists--;
        requestFarmWhenReady();
    }

    /**
     * Toy layout: a short count, then for each entry a byte type, byte itemId, short level, UTF
     * name, two int prices and a short experience. This matches setToys field for field, and the
     * one-byte itemId has the same range as for fertilizers.
     */
    private void loadToys()
    {
        byte data[];
        if(toyInfos == null)
        {
            if((data = RmsUtil.loadRecord("ListToyInfo")) == null)
                return;
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bais);
            try
            {
                toyInfos = new Vector();
                short recordCount;
                for(recordCount = dis.readShort(); recordCount > 0; recordCount--)
                {
                    CloudSlot toy;
                    (toy = new CloudSlot()).type = dis.readByte();
                    toy.itemId = dis.readByte();
                    toy.level = dis.readShort();
                    toy.name = dis.readUTF();
                    toy.prices[0] = dis.readInt();
                    toy.prices[1] = dis.readInt();
                    toy.experience = dis.readShort();
                    toyInfos.addElement(toy);
                }

            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Keeps the given vector as the catalogue after emptying the previous one, saves it to
     * ListToyInfo and lowers pendingLists.
     */
    public final void setToys(Vector toyInfos)
    {
        if(this.toyInfos != null)
        {
            this.toyInfos.removeAllElements();
            this.toyInfos = null;
        }
        this.toyInfos = toyInfos;
        ByteArrayOutputStream buffer;
        DataOutputStream dos = new DataOutputStream(buffer = new ByteArrayOutputStream());
        try
        {
            dos.writeShort(toyInfos.size());
            for(int i = 0; i < toyInfos.size(); i++)
            {
                CloudSlot item = (CloudSlot)toyInfos.elementAt(i);
                dos.writeByte(item.type);
                dos.writeByte(item.itemId);
                dos.writeShort(item.level);
                dos.writeUTF(item.name);
                dos.writeInt(item.prices[0]);
                dos.writeInt(item.prices[1]);
                dos.writeShort(item.experience);
            }

            byte byteArray[] = buffer.toByteArray();
            RmsUtil.saveRecord("ListToyInfo", byteArray);
            dos.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        pendingLists--;
        requestFarmWhenReady();
    }

    /**
     * Animal layout: a short count, then for each entry a byte type, byte itemId, UTF name, two
     * int prices, short productTime, short experience, byte productCount, short frameCount and
     * byte feedCount. This is the order setAnimals writes.
     */
    private void loadAnimals()
    {
        byte data[];
        if(animalInfos == null)
        {
            if((data = RmsUtil.loadRecord("ListAnimalInfo")) == null)
                return;
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bais);
            try
            {
                animalInfos = new Vector();
                short recordCount;
                for(recordCount = dis.readShort(); recordCount > 0; recordCount--)
                {
                    SpecialItem animal;
                    (animal = new SpecialItem()).type = dis.readByte();
                    animal.itemId = dis.readByte();
                    animal.name = dis.readUTF();
                    animal.prices[0] = dis.readInt();
                    animal.prices[1] = dis.readInt();
                    animal.productTime = dis.readShort();
                    animal.experience = dis.readShort();
                    // productCount and feedCount are single bytes, so values above 127 come back
                    // negative after readByte.
                    animal.productCount = dis.readByte();
                    animal.frameCount = dis.readShort();
                    animal.feedCount = dis.readByte();
                    animalInfos.addElement(animal);
                }

            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Keeps the given vector as the animal catalogue after emptying the previous one, saves it to
     * ListAnimalInfo and lowers pendingLists. findAnimal and addItem then resolve names against
     * this vector.
     */
    public final void setAnimals(Vector animalInfos)
    {
        if(this.animalInfos != null)
        {
            this.animalInfos.removeAllElements();
            this.animalInfos = null;
        }
        this.animalInfos = animalInfos;
        ByteArrayOutputStream buffer;
        DataOutputStream dos = new DataOutputStream(buffer = new ByteArrayOutputStream());
        try
        {
            dos.writeShort(animalInfos.size());
            for(int i = 0; i < animalInfos.size(); i++)
            {
                SpecialItem item = (SpecialItem)animalInfos.elementAt(i);
                dos.writeByte(item.type);
                dos.writeByte(item.itemId);
                dos.writeUTF(item.name);
                dos.writeInt(item.prices[0]);
                dos.writeInt(item.prices[1]);
                dos.writeShort(item.productTime);
                dos.writeShort(item.experience);
                dos.writeByte(item.productCount);
                dos.writeShort(item.frameCount);
                dos.writeByte(item.feedCount);
            }

            byte byteArray[] = buffer.toByteArray();
            RmsUtil.saveRecord("ListAnimalInfo", byteArray);
            dos.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        pendingLists--;
        requestFarmWhenReady();
    }

    /**
     * Pot layout: a short count, then for each entry a byte type, short itemId, UTF name, short
     * level, two int prices, byte grade, short power, short frameCount, int duration, and shorts
     * growTime, experience, harvestExperience, stageCount and iconId. Pots store itemId as a
     * short, so ids up to 32767 come back unchanged.
     */
    private void loadPots()
    {
        byte data[];
        if(potInfos == null)
        {
            if((data = RmsUtil.loadRecord("ListPotInfo")) == null)
                return;
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bais);
            try
            {
                potInfos = new Vector();
                short recordCount;
                for(recordCount = dis.readShort(); recordCount > 0; recordCount--)
                {
                    ItemStack pot;
                    (pot = new ItemStack()).type = dis.readByte();
                    pot.itemId = dis.readShort();
                    pot.name = dis.readUTF();
                    pot.level = dis.readShort();
                    pot.prices[0] = dis.readInt();
                    pot.prices[1] = dis.readInt();
                    pot.grade = dis.readByte();
                    pot.power = dis.readShort();
                    pot.frameCount = dis.readShort();
                    pot.duration = dis.readInt();
                    pot.growTime = dis.readShort();
                    pot.experience = dis.readShort();
                    pot.harvestExperience = dis.readShort();
                    pot.stageCount = dis.readShort();
                    pot.iconId = dis.readShort();
                    potInfos.addElement(pot);
                }

            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Any field added or moved here must change in loadPots in the same way. The reader has no
     * field tags and depends only on this order.
     */
    public final void setPots(Vector potInfos)
    {
        if(this.potInfos != null)
        {
            this.potInfos.removeAllElements();
            this.potInfos = null;
        }
        this.potInfos = potInfos;
        ByteArrayOutputStream buffer;
        DataOutputStream dos = new DataOutputStream(buffer = new ByteArrayOutputStream());
        try
        {
            dos.writeShort(potInfos.size());
            for(int i = 0; i < potInfos.size(); i++)
            {
                ItemStack item = (ItemStack)potInfos.elementAt(i);
                dos.writeByte(item.type);
                dos.writeShort(item.itemId);
                dos.writeUTF(item.name);
                dos.writeShort(item.level);
                dos.writeInt(item.prices[0]);
                dos.writeInt(item.prices[1]);
                dos.writeByte(item.grade);
                dos.writeShort(item.power);
                dos.writeShort(item.frameCount);
                dos.writeInt(item.duration);
                dos.writeShort(item.growTime);
                dos.writeShort(item.experience);
                dos.writeShort(item.harvestExperience);
                dos.writeShort(item.stageCount);
                dos.writeShort(item.iconId);
            }

            byte byteArray[] = buffer.toByteArray();
            RmsUtil.saveRecord("ListPotInfo", byteArray);
            dos.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        pendingLists--;
        requestFarmWhenReady();
    }

    /**
     * Flower layout: a short count, then for each entry a byte type, short itemId, UTF name, short
     * level, short harvestCount, two int prices, and shorts frameCount, growTime,
     * harvestExperience, experience, stageCount and iconId. addItem copies growTime,
     * harvestExperience and iconId from these entries.
     */
    private void loadFlowers()
    {
        byte data[];
        if(flowerInfos == null)
        {
            if((data = RmsUtil.loadRecord("ListFlowerInfo")) == null)
                return;
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bais);
            try
            {
                flowerInfos = new Vector();
                short recordCount;
                for(recordCount = dis.readShort(); recordCount > 0; recordCount--)
                {
                    LevelGatedItem flower;
                    (flower = new LevelGatedItem()).type = dis.readByte();
                    flower.itemId = dis.readShort();
                    flower.name = dis.readUTF();
                    flower.level = dis.readShort();
                    flower.harvestCount = dis.readShort();
                    flower.prices[0] = dis.readInt();
                    flower.prices[1] = dis.readInt();
                    flower.frameCount = dis.readShort();
                    flower.growTime = dis.readShort();
                    flower.harvestExperience = dis.readShort();
                    flower.experience = dis.readShort();
                    flower.stageCount = dis.readShort();
                    flower.iconId = dis.readShort();
                    flowerInfos.addElement(flower);
                }

            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Keeps the given vector as the flower catalogue after emptying the previous one, saves it to
     * ListFlowerInfo and lowers pendingLists. The write order must stay in step with loadFlowers.
     */
    public final void setFlowers(Vector flowerInfos)
    {
        if(this.flowerInfos != null)
        {
            this.flowerInfos.removeAllElements();
            this.flowerInfos = null;
        }
        this.flowerInfos = flowerInfos;
        ByteArrayOutputStream buffer;
        DataOutputStream dos = new DataOutputStream(buffer = new ByteArrayOutputStream());
        try
        {
            dos.writeShort(flowerInfos.size());
            for(int i = 0; i < flowerInfos.size(); i++)
            {
                LevelGatedItem item = (LevelGatedItem)flowerInfos.elementAt(i);
                dos.writeByte(item.type);
                dos.writeShort(item.itemId);
                dos.writeUTF(item.name);
                dos.writeShort(item.level);
                dos.writeShort(item.harvestCount);
                dos.writeInt(item.prices[0]);
                dos.writeInt(item.prices[1]);
                dos.writeShort(item.frameCount);
                dos.writeShort(item.growTime);
                dos.writeShort(item.harvestExperience);
                dos.writeShort(item.experience);
                dos.writeShort(item.stageCount);
                dos.writeShort(item.iconId);
            }

            byte byteArray[] = buffer.toByteArray();
            RmsUtil.saveRecord("ListFlowerInfo", byteArray);
            dos.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        pendingLists--;
        requestFarmWhenReady();
    }

    /**
     * Worm layout: a short count, then for each entry a byte type, byte itemId, short level, UTF
     * name, two int prices and a short experience. This is the same shape as toys, under the key
     * ListWormInfo.
     */
    private void loadWorms()
    {
        byte data[];
        if(wormInfos == null)
        {
            if((data = RmsUtil.loadRecord("ListWormInfo")) == null)
                return;
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bais);
            try
            {
                wormInfos = new Vector();
                short recordCount;
                for(recordCount = dis.readShort(); recordCount > 0; recordCount--)
                {
                    ListItemText worm;
                    (worm = new ListItemText()).type = dis.readByte();
                    worm.itemId = dis.readByte();
                    worm.level = dis.readShort();
                    worm.name = dis.readUTF();
                    worm.prices[0] = dis.readInt();
                    worm.prices[1] = dis.readInt();
                    worm.experience = dis.readShort();
                    wormInfos.addElement(worm);
                }

            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Keeps the given vector as the worm catalogue after emptying the previous one, saves it to
     * ListWormInfo and lowers pendingLists.
     */
    public final void setWorms(Vector wormInfos)
    {
        if(this.wormInfos != null)
        {
            this.wormInfos.removeAllElements();
            this.wormInfos = null;
        }
        this.wormInfos = wormInfos;
        ByteArrayOutputStream buffer;
        DataOutputStream dos = new DataOutputStream(buffer = new ByteArrayOutputStream());
        try
        {
            dos.writeShort(wormInfos.size());
            for(int i = 0; i < wormInfos.size(); i++)
            {
                ListItemText item = (ListItemText)wormInfos.elementAt(i);
                dos.writeByte(item.type);
                dos.writeByte(item.itemId);
                dos.writeShort(item.level);
                dos.writeUTF(item.name);
                dos.writeInt(item.prices[0]);
                dos.writeInt(item.prices[1]);
                dos.writeShort(item.experience);
            }

            byte byteArray[] = buffer.toByteArray();
            RmsUtil.saveRecord("ListWormInfo", byteArray);
            dos.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // If this is the last requested list, the count reaches zero here. requestFarmWhenReady
        // then saves the kept ItemType records and sends the farm request.
        pendingLists--;
        requestFarmWhenReady();
    }
}
