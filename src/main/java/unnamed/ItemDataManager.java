package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import main.SkyGardenMidlet;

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
    private static boolean initialized = false;
    /**
     * Created when the class loads, so getInstance never returns null and every caller shares the
     * same lists.
     */
    private static ItemDataManager instance = new ItemDataManager();

    /**
     * Owned entries are split by kind: 0 flower, 1 pot, 2 animal, 3 toy, 4 worm, 5 fertilizer.
     * addItem and reduceItem use the same codes for their type argument.
     */
    public Vector potItems = new Vector();
    public Vector flowerItems = new Vector();
    public Vector animalItems = new Vector();
    public Vector toyItems = new Vector();
    public Vector fertilizerItems = new Vector();
    public Vector wormItems = new Vector();

    /**
     * Catalogue lists stay null until a load method fills them from storage or a set method
     * replaces them. The find methods treat null as an empty catalogue.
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
     * Calls init or update on every catalogue entry, once per run. All seven catalogue lists must
     * be loaded or set first, since each loop calls size() on them directly.
     */
    public final void initAll()
    {
        // The flag is raised before the loops, so a second call returns at once even if the first
        // stopped part way.
        if(initialized) return;
        initialized = true;

        SpecialItem item1;
        for(int i = 0; i < animalInfos.size(); i++)
        {
            (item1 = (SpecialItem)animalInfos.elementAt(i)).init();
        }
        CloudSlot item2;
        for(int i = 0; i < toyInfos.size(); i++)
        {
            (item2 = (CloudSlot)toyInfos.elementAt(i)).update();
        }
        ItemStack item3;
        for(int i = 0; i < potInfos.size(); i++)
        {
            (item3 = (ItemStack)potInfos.elementAt(i)).init();
        }
        LevelGatedItem item4;
        for(int i = 0; i < flowerInfos.size(); i++)
        {
            (item4 = (LevelGatedItem)flowerInfos.elementAt(i)).init();
        }
        ItemDetailView item5;
        for(int i = 0; i < fertilizerInfos.size(); i++)
        {
            (item5 = (ItemDetailView)fertilizerInfos.elementAt(i)).update();
        }
        ListItemText item6;
        for(int i = 0; i < wormInfos.size(); i++)
        {
            (item6 = (ListItemText)wormInfos.elementAt(i)).update();
        }
        Tooltip item7;
        for(int i = 0; i < specialItemInfos.size(); i++)
        {
            (item7 = (Tooltip)specialItemInfos.elementAt(i)).update();
        }
    }

    /**
     * Rebuilds the six owned lists from one mixed list; entries whose kind is outside 0..5 are
     * dropped. Each entry takes its name from the catalogue when its id is found there and
     * otherwise keeps the name it came with.
     */
    public final void sortItems(Vector vector)
    {
        animalItems.removeAllElements();
        potItems.removeAllElements();
        flowerItems.removeAllElements();
        toyItems.removeAllElements();
        wormItems.removeAllElements();
        fertilizerItems.removeAllElements();

        for(int i = 0; i < vector.size(); i++)
        {
            ItemView item;
            switch((item = (ItemView)vector.elementAt(i)).kind)
            {
            case 0: // '\0'
                flowerItems.addElement(item);
                LevelGatedItem item1;
                if((item1 = findFlower(item.itemId)) != null)
                    item.name = item1.name;
                continue;

            case 1: // '\001'
                potItems.addElement(item);
                ItemStack item2;
                if((item2 = findPot(item.itemId)) != null)
                    item.name = item2.name;
                continue;

            case 2: // '\002'
                animalItems.addElement(item);
                SpecialItem item3;
                if((item3 = findAnimal(item.itemId)) != null)
                    item.name = item3.name;
                continue;

            case 3: // '\003'
                toyItems.addElement(item);
                CloudSlot item4;
                if((item4 = findToy(item.itemId)) != null)
                    item.name = item4.name;
                continue;

            case 4: // '\004'
                wormItems.addElement(item);
                ListItemText item5;
                if((item5 = findWorm(item.itemId)) != null)
                    item.name = item5.name;
                continue;

            case 5: // '\005'
                fertilizerItems.addElement(item);
                ItemDetailView item6;
                if((item6 = findFertilizer(item.itemId)) != null)
                    item.name = item6.name;
                continue;
            }
        }

    }

    /**
     * Lowers the owned count for one id and removes the entry once the count reaches zero or
     * below. An amount of 5 against a count of 3 removes the entry rather than keeping -2. Type 2
     * (animals), type 6 and unknown types change nothing.
     */
    public final void reduceItem(int type, int itemId, int amount) {
        switch(type) {
            case 0:
                for(int i = 0; i < flowerItems.size(); i++) {
                    Countdown item;
                    if((item = (Countdown)flowerItems.elementAt(i)).itemId == itemId) {
                        item.count -= amount;
                        if(item.count <= 0) flowerItems.removeElementAt(i);
                    }
                }
                break;

            case 1:
                for(int i = 0; i < potItems.size(); i++) {
                    CatchGame item;
                    if((item = (CatchGame)potItems.elementAt(i)).itemId == itemId) {
                        item.count -= amount;
                        if(item.count <= 0) potItems.removeElementAt(i);
                    }
                }
                break;

            case 2:
                break;

            case 3:
                for(int i = 0; i < toyItems.size(); i++) {
                    AnimationEffect item1;
                    if((item1 = (AnimationEffect)toyItems.elementAt(i)).itemId == itemId) {
                        item1.count -= amount;
                        if(item1.count <= 0) toyItems.removeElementAt(i);
                    }
                }
                break;

            case 4:
                for(int i = 0; i < wormItems.size(); i++) {
                    ItemSprite item2;
                    if((item2 = (ItemSprite)wormItems.elementAt(i)).itemId == itemId) {
                        item2.count -= amount;
                        if(item2.count <= 0) wormItems.removeElementAt(i);
                    }
                }
                break;

            case 5:
                for(int i = 0; i < fertilizerItems.size(); i++) {
                    IconOverlay item3;
                    if((item3 = (IconOverlay)fertilizerItems.elementAt(i)).itemId == itemId) {
                        item3.count -= amount;
                        if(item3.count <= 0) fertilizerItems.removeElementAt(i);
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
     * Adds count to an existing entry with the same id, or creates a new entry from the catalogue.
     * An id the catalogue does not hold is ignored. A catalogue that is not loaded has the same
     * effect, since the find methods then return null.
     */
    public final void addItem(int type, int itemId, int count)
    {
        boolean found = false;
        int i;
        switch(type)
        {
        case 0: // '\0'
            for(i = 0; i < flowerItems.size(); i++)
            {
                Countdown item;
                if(((Countdown)(item = (Countdown)flowerItems.elementAt(i))).itemId == itemId)
                {
                    item.count += count;
                    found = true;
                    break;
                }
            }
            if(!found)
            {
                LevelGatedItem info;
                if((info = findFlower(itemId)) != null)
                {
                    Countdown item;
                    ((Countdown)(item = new Countdown())).itemId = itemId;
                    item.count = count;
                    // Flower entries are the only ones that also copy rate, cost and image from
                    // the catalogue.
                    item.harvestExperience = info.harvestExperience;
                    item.name = info.name;
                    item.growTime = info.growTime;
                    item.iconId = info.iconId;
                    flowerItems.addElement(item);
                }
                return;
            }
            break;

        case 1: // '\001'
            for(i = 0; i < potItems.size(); i++)
            {
                CatchGame item;
                if(((CatchGame)(item = (CatchGame)potItems.elementAt(i))).itemId == itemId)
                {
                    item.count += count;
                    found = true;
                    break;
                }
            }
            if(!found)
            {
                ItemStack info;
                if((info = findPot(itemId)) != null)
                {
                    CatchGame item;
                    (item = new CatchGame()).count = count;
                    item.itemId = itemId;
                    item.name = info.name;
                    potItems.addElement(item);
                }
                return;
            }
            break;

        case 2: // '\002'
        {
            // an animal is owned at most once, so an existing entry is left as it is
            for(i = 0; i < animalItems.size(); i++)
            {
                if(((Pet)animalItems.elementAt(i)).itemId == itemId)
                    return;
            }
            SpecialItem info;
            if((info = findAnimal(itemId)) != null)
            {
                Pet item;
                ((Pet)(item = new Pet(itemId))).itemId = itemId;
                // Animal entries always hold a count of 1, whatever count is passed.
                item.count = 1;
                item.name = info.name;
                animalItems.addElement(item);
            }
            break;
        }

        case 3: // '\003'
            for(i = 0; i < toyItems.size(); i++)
            {
                AnimationEffect item;
                if(((AnimationEffect)(item = (AnimationEffect)toyItems.elementAt(i))).itemId == itemId)
                {
                    item.count += count;
                    found = true;
                    break;
                }
            }
            if(!found)
            {
                CloudSlot info;
                if((info = findToy(itemId)) != null)
                {
                    AnimationEffect item;
                    ((AnimationEffect)(item = new AnimationEffect())).itemId = itemId;
                    item.count = count;
                    item.name = info.name;
                    toyItems.addElement(item);
                }
                return;
            }
            break;

        case 4: // '\004'
            for(i = 0; i < wormItems.size(); i++)
            {
                ItemSprite item;
                if(((ItemSprite)(item = (ItemSprite)wormItems.elementAt(i))).itemId == itemId)
                {
                    item.count += count;
                    found = true;
                    break;
                }
            }
            if(!found)
            {
                ListItemText info;
                if((info = findWorm(itemId)) != null)
                {
                    ItemSprite item;
                    ((ItemSprite)(item = new ItemSprite())).itemId = itemId;
                    item.count = count;
                    item.name = info.name;
                    wormItems.addElement(item);
                }
                return;
            }
            break;

        case 5: // '\005'
            for(i = 0; i < fertilizerItems.size(); i++)
            {
                IconOverlay item;
                if(((IconOverlay)(item = (IconOverlay)fertilizerItems.elementAt(i))).itemId == itemId)
                {
                    item.count += count;
                    found = true;
                    break;
                }
            }
            if(!found)
            {
                ItemDetailView info;
                if((info = findFertilizer(itemId)) != null)
                {
                    IconOverlay item;
                    ((IconOverlay)(item = new IconOverlay())).itemId = itemId;
                    item.count = count;
                    item.name = info.name;
                    fertilizerItems.addElement(item);
                }
                return;
            }
            break;

        // Type 6 has no owned list, so nothing is added.
        case 6: // '\006'
            return;

        default:
            break;
        }
    }

    /**
     * Returns the held Vector itself, which is null until loaded or set. A later set call empties
     * it.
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
     * Linear search that returns the first entry with this id. It returns null when none matches
     * or the catalogue is not loaded.
     */
    private CloudSlot findToy(int itemId)
    {
        CloudSlot item;
        if(toyInfos != null)
        {
            for(int i = 0; i < toyInfos.size(); i++)
                if(((CloudSlot)(item = (CloudSlot)toyInfos.elementAt(i))).itemId == itemId)
                    return item;

        }
        return null;
    }

    public final SpecialItem findAnimal(int itemId)
    {
        SpecialItem item;
        if(animalInfos != null)
        {
            for(int i = 0; i < animalInfos.size(); i++)
                if(((SpecialItem)(item = (SpecialItem)animalInfos.elementAt(i))).itemId == itemId)
                    return item;

        }
        return null;
    }

    public final ListItemText findWorm(int itemId)
    {
        ListItemText item;
        if(wormInfos != null)
        {
            for(int i = 0; i < wormInfos.size(); i++)
                if(((ListItemText)(item = (ListItemText)wormInfos.elementAt(i))).itemId == itemId)
                    return item;

        }
        return null;
    }

    private ItemDetailView findFertilizer(int itemId)
    {
        ItemDetailView item;
        if(fertilizerInfos != null)
        {
            for( int i = 0; i < fertilizerInfos.size(); i++)
                if(((ItemDetailView)(item = (ItemDetailView)fertilizerInfos.elementAt(i))).itemId == itemId)
                    return item;
        }
        return null;
    }

    public final LevelGatedItem findFlower(int itemId)
    {
        LevelGatedItem item;
        if(flowerInfos != null)
        {
            for( int i = 0; i < flowerInfos.size(); i++)
                if(((LevelGatedItem)(item = (LevelGatedItem)flowerInfos.elementAt(i))).itemId == itemId)
                    return item;
        }
        return null;
    }

    public final ItemStack findPot(int itemId)
    {
        ItemStack item;
        if(potInfos != null)
        {
            for( int i = 0; i < potInfos.size(); i++)
                if(((ItemStack)(item = (ItemStack)potInfos.elementAt(i))).itemId == itemId)
                    return item;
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
        // Any requests still outstanding from an earlier call stop counting here.
        pendingLists = 0;
        for(int i = 0; i < versions.size(); i++)
        {
            Tooltip stored;
            // a stored record with the same version is current: load the list from storage,
            // otherwise request the list and store the new record
            if((stored = loadVersion((received = (Tooltip)versions.elementAt(i)).type)) != null && stored.version == received.version)
                switch(received.type)
                {
                case 0: // '\0'
                    loadFlowers();
                    break;

                case 1: // '\001'
                    loadPots();
                    break;

                case 2: // '\002'
                    loadAnimals();
                    break;

                case 3: // '\003'
                    loadToys();
                    break;

                case 4: // '\004'
                    loadWorms();
                    break;

                case 5: // '\005'
                    loadFertilizers();
                    break;

                case 6: // '\006'
                    loadSpecialItems();
                    break;
                }
            else
            {
                MessageSender.getInstance().sendCatalogueRequest(received.type);
                pendingLists++;
                Tooltip item1 = received;
                ByteArrayOutputStream bios;
                DataOutputStream dos = new DataOutputStream(bios = new ByteArrayOutputStream());
                try
                {
                    // write keeps only the low 8 bits of type, the single byte loadVersion
                    // reads back with readByte.
                    dos.write(item1.type);
                    dos.writeUTF(item1.name);
                    dos.writeInt(item1.version);
                    byte byteArray[] = bios.toByteArray();
                    // The key is "ItemType" followed by the type in decimal, so type 3 gives
                    // "ItemType3", the same key loadVersion reads. This record is stored by
                    // requestFarmWhenReady once every requested list has been stored.
                    pendingRecords.put((new StringBuffer()).append("ItemType").append(item1.type).toString(), byteArray);
                    dos.close();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        versions.removeAllElements();
        // If every type was current, no request was counted and the player id is sent right here.
        requestFarmWhenReady();
    }

    /**
     * Returns null both when no record exists and when the record cannot be read in full, so
     * either case makes checkVersions request that list again.
     */
    private static Tooltip loadVersion(byte type)
    {
        byte data[];
        if((data = RmsUtil.loadRecord((new StringBuffer()).append("ItemType").append(type).toString())) == null)
            return null;
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        try
        {
            Tooltip item;
            (item = new Tooltip()).type = dis.readByte();
            item.name = dis.readUTF();
            item.version = dis.readInt();
            return item;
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
            pendingRecords.clear();
            MessageSender.getInstance().sendFarmRequest(((FarmPlayerInfo) SkyGardenMidlet.m_myPlayerInfo).id);
        }
    }

    /**
     * Reads only while the catalogue is still null, so a list already set or loaded is never
     * replaced from storage. A missing record leaves it null.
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
                // The Vector is assigned before reading, so a record that ends early keeps the
                // entries read so far. Later loads then skip, since the field is no longer null.
                fertilizerInfos = new Vector();
                short recordCount;
                // Layout is a short entry count, then per entry the same fields in the same order
                // and widths that setFertilizers writes; changing one side means changing the
                // other. A count of zero or below reads no entries.
                for(recordCount = dis.readShort(); recordCount > 0; recordCount--)
                {
                    ItemDetailView item;
                    (item = new ItemDetailView()).type = dis.readByte();
                    // itemId is one signed byte here, so only ids -128..127 survive a save and
                    // load. An id of 200 is written as byte 0xC8 and read back as -56.
                    item.itemId = dis.readByte();
                    item.level = dis.readShort();
                    item.name = dis.readUTF();
                    item.discountPercent = dis.readByte();
                    item.prices[0] = dis.readInt();
                    item.prices[1] = dis.readInt();
                    item.experience = dis.readShort();
                    fertilizerInfos.addElement(item);
                }

            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Keeps the given Vector as the catalogue and saves it under "ListFertilizerInfo". It then
     * counts one pending request as done.
     */
    public final void setFertilizers(Vector fertilizerItems)
    {
        Vector v1;
        // The old Vector is emptied, so a list returned earlier by getFertilizerList is empty
        // afterwards. Passing that same Vector back in empties it before it is saved.
        if((v1 = fertilizerInfos) != null)
        {
            v1.removeAllElements();
            fertilizerInfos = null;
        }
        fertilizerInfos = fertilizerItems;
        ByteArrayOutputStream bios;
        DataOutputStream dos = new DataOutputStream(bios = new ByteArrayOutputStream());
        try
        {
            // The entry count is a short, so more than 32767 entries reads back as a negative
            // count and loads nothing.
            dos.writeShort(fertilizerItems.size());
            for(int i = 0; i < fertilizerItems.size(); i++)
            {
                ItemDetailView item;
                item = (ItemDetailView)fertilizerItems.elementAt(i);
                dos.writeByte(item.type);
                dos.writeByte(item.itemId);
                dos.writeShort(item.level);
                dos.writeUTF(item.name);
                dos.writeByte(item.discountPercent);
                dos.writeInt(item.prices[0]);
                dos.writeInt(item.prices[1]);
                dos.writeShort(item.experience);
            }

            byte byteArray[] = bios.toByteArray();
            RmsUtil.saveRecord("ListFertilizerInfo", byteArray);
            dos.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // Runs even when the save threw, so a failed save still counts as a finished request.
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
                    Tooltip item;
                    (item = new Tooltip()).type = dis.readByte();
                    item.itemId = dis.readByte();
                    item.name = dis.readUTF();
                    specialItemInfos.addElement(item);
                }

            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Like setFertilizers, but for "ListSpecialItem". The old Vector is emptied first, so the
     * argument must be a different Vector from the one held now.
     */
    public final void setSpecialItems(Vector specialItemInfos)
    {
        Vector v1;
        if((v1 = this.specialItemInfos) != null)
        {
            v1.removeAllElements();
            this.specialItemInfos = null;
        }
        this.specialItemInfos = specialItemInfos;
        ByteArrayOutputStream bios;
        DataOutputStream dos = new DataOutputStream(bios = new ByteArrayOutputStream());
        try
        {
            dos.writeShort(specialItemInfos.size());
            for(int i = 0; i < specialItemInfos.size(); i++)
            {
                Tooltip item;
                item = (Tooltip)specialItemInfos.elementAt(i);
                dos.writeByte(item.type);
                dos.writeByte(item.itemId);
                dos.writeUTF(item.name);
            }

            byte byteArray[] = bios.toByteArray();
            RmsUtil.saveRecord("ListSpecialItem", byteArray);
            dos.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        pendingLists--;
        requestFarmWhenReady();
    }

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
                    CloudSlot item;
                    (item = new CloudSlot()).type = dis.readByte();
                    item.itemId = dis.readByte();
                    item.level = dis.readShort();
                    item.name = dis.readUTF();
                    item.prices[0] = dis.readInt();
                    item.prices[1] = dis.readInt();
                    item.experience = dis.readShort();
                    toyInfos.addElement(item);
                }

            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Like setFertilizers, but for "ListToyInfo". The old Vector is emptied first, so the argument
     * must be a different Vector from the one held now.
     */
    public final void setToys(Vector toyInfos)
    {
        Vector v1;
        if((v1 = this.toyInfos) != null)
        {
            v1.removeAllElements();
            this.toyInfos = null;
        }
        this.toyInfos = toyInfos;
        ByteArrayOutputStream bios;
        DataOutputStream dos = new DataOutputStream(bios = new ByteArrayOutputStream());
        try
        {
            dos.writeShort(toyInfos.size());
            for(int i = 0; i < toyInfos.size(); i++)
            {
                CloudSlot item;
                item = (CloudSlot)toyInfos.elementAt(i);
                dos.writeByte(item.type);
                dos.writeByte(item.itemId);
                dos.writeShort(item.level);
                dos.writeUTF(item.name);
                dos.writeInt(item.prices[0]);
                dos.writeInt(item.prices[1]);
                dos.writeShort(item.experience);
            }

            byte byteArray[] = bios.toByteArray();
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
                    SpecialItem item;
                    (item = new SpecialItem()).type = dis.readByte();
                    item.itemId = dis.readByte();
                    item.name = dis.readUTF();
                    item.prices[0] = dis.readInt();
                    item.prices[1] = dis.readInt();
                    item.productTime = dis.readShort();
                    item.experience = dis.readShort();
                    item.productCount = dis.readByte();
                    item.frameCount = dis.readShort();
                    item.feedCount = dis.readByte();
                    animalInfos.addElement(item);
                }

            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Like setFertilizers, but for "ListAnimalInfo". Field order and widths must match loadAnimals
     * exactly.
     */
    public final void setAnimals(Vector animalInfos)
    {
        Vector v1;
        if((v1 = this.animalInfos) != null)
        {
            v1.removeAllElements();
            this.animalInfos = null;
        }
        this.animalInfos = animalInfos;
        ByteArrayOutputStream bios;
        DataOutputStream dos = new DataOutputStream(bios = new ByteArrayOutputStream());
        try
        {
            dos.writeShort(animalInfos.size());
            for(int i = 0; i < animalInfos.size(); i++)
            {
                SpecialItem item;
                item = (SpecialItem)animalInfos.elementAt(i);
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

            byte byteArray[] = bios.toByteArray();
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
                    ItemStack item;
                    (item = new ItemStack()).type = dis.readByte();
                    // Pots and flowers store itemId as a short; the other catalogues use one byte.
                    item.itemId = dis.readShort();
                    item.name = dis.readUTF();
                    item.level = dis.readShort();
                    item.prices[0] = dis.readInt();
                    item.prices[1] = dis.readInt();
                    item.grade = dis.readByte();
                    item.power = dis.readShort();
                    item.frameCount = dis.readShort();
                    item.duration = dis.readInt();
                    item.growTime = dis.readShort();
                    item.experience = dis.readShort();
                    item.harvestExperience = dis.readShort();
                    item.stageCount = dis.readShort();
                    item.iconId = dis.readShort();
                    potInfos.addElement(item);
                }

            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Like setFertilizers, but for "ListPotInfo". itemId is written as a short, matching loadPots.
     */
    public final void setPots(Vector potInfos)
    {
        Vector v1;
        if((v1 = this.potInfos) != null)
        {
            v1.removeAllElements();
            this.potInfos = null;
        }
        this.potInfos = potInfos;
        ByteArrayOutputStream bios;
        DataOutputStream dos = new DataOutputStream(bios = new ByteArrayOutputStream());
        try
        {
            dos.writeShort(potInfos.size());
            for(int i = 0; i < potInfos.size(); i++)
            {
                ItemStack item;
                item = (ItemStack)potInfos.elementAt(i);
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

            byte byteArray[] = bios.toByteArray();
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
                    LevelGatedItem item;
                    (item = new LevelGatedItem()).type = dis.readByte();
                    item.itemId = dis.readShort();
                    item.name = dis.readUTF();
                    item.level = dis.readShort();
                    item.harvestCount = dis.readShort();
                    item.prices[0] = dis.readInt();
                    item.prices[1] = dis.readInt();
                    item.frameCount = dis.readShort();
                    item.growTime = dis.readShort();
                    item.harvestExperience = dis.readShort();
                    item.experience = dis.readShort();
                    item.stageCount = dis.readShort();
                    item.iconId = dis.readShort();
                    flowerInfos.addElement(item);
                }

            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Like setFertilizers, but for "ListFlowerInfo". itemId is written as a short, matching
     * loadFlowers.
     */
    public final void setFlowers(Vector flowerInfos)
    {
        Vector v1;
        if((v1 = this.flowerInfos) != null)
        {
            v1.removeAllElements();
            this.flowerInfos = null;
        }
        this.flowerInfos = flowerInfos;
        ByteArrayOutputStream bios;
        DataOutputStream dos = new DataOutputStream(bios = new ByteArrayOutputStream());
        try
        {
            dos.writeShort(flowerInfos.size());
            for(int i = 0; i < flowerInfos.size(); i++)
            {
                LevelGatedItem item;
                item = (LevelGatedItem)flowerInfos.elementAt(i);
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

            byte byteArray[] = bios.toByteArray();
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
                    ListItemText item;
                    (item = new ListItemText()).type = dis.readByte();
                    item.itemId = dis.readByte();
                    item.level = dis.readShort();
                    item.name = dis.readUTF();
                    item.prices[0] = dis.readInt();
                    item.prices[1] = dis.readInt();
                    item.experience = dis.readShort();
                    wormInfos.addElement(item);
                }

            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Like setFertilizers, but for "ListWormInfo". itemId is one byte, so only -128..127 survive a
     * save and load.
     */
    public final void setWorms(Vector wormInfos)
    {
        Vector v1;
        if((v1 = this.wormInfos) != null)
        {
            v1.removeAllElements();
            this.wormInfos = null;
        }
        this.wormInfos = wormInfos;
        ByteArrayOutputStream bios;
        DataOutputStream dos = new DataOutputStream(bios = new ByteArrayOutputStream());
        try
        {
            dos.writeShort(wormInfos.size());
            for(int i = 0; i < wormInfos.size(); i++)
            {
                ListItemText item;
                item = (ListItemText)wormInfos.elementAt(i);
                dos.writeByte(item.type);
                dos.writeByte(item.itemId);
                dos.writeShort(item.level);
                dos.writeUTF(item.name);
                dos.writeInt(item.prices[0]);
                dos.writeInt(item.prices[1]);
                dos.writeShort(item.experience);
            }

            byte byteArray[] = bios.toByteArray();
            RmsUtil.saveRecord("ListWormInfo", byteArray);
            dos.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        pendingLists--;
        requestFarmWhenReady();
    }
}
