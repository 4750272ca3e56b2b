package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Vector;

import main.GameCanvas;

import org.junit.Test;

/**
 * Each catalogue comes in a -5 packet, is read by PacketHandler, saved by its ItemDataManager set
 * method, and on the next start loaded from the record store. Every wire slot carries its own
 * value, so a field paired wrongly on either side shows as a mismatch.
 */
public class CatalogueTest extends GameTest {

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream w = new DataOutputStream(bytes);

    /** The -5 payload as the server writes it: category byte, record count, records. */
    private DataOutputStream packet(int category, int count) throws IOException {
        w.writeByte(category);
        w.writeShort(count);
        return w;
    }

    /** Handles the packet, then loads the stored record into a fresh manager, as on the next start. */
    private Vector handleAndReload(String loader, String list) throws Exception {
        synchronized (GameCanvas.lock) {
            PacketHandler.getInstance().handlePacket(new Event((byte) -5, bytes.toByteArray()));
            ItemDataManager nextStart = new ItemDataManager();
            Method load = ItemDataManager.class.getDeclaredMethod(loader);
            load.setAccessible(true);
            load.invoke(nextStart);
            Vector loaded = (Vector) read(nextStart, list);
            assertNotNull(list + " not stored", loaded);
            return loaded;
        }
    }

    @Test
    public void flowers() throws Exception {
        packet(0, 1).writeShort(301);      // id
        w.writeUTF("Hồng");
        w.writeShort(7);                   // required level
        w.writeShort(3);                   // harvest count
        w.writeInt(70000);                 // gold
        w.writeInt(12);                    // dina
        w.writeShort(4);                   // frames
        w.writeShort(600);                 // grow time
        w.writeShort(5);                   // harvest experience
        w.writeShort(9);                   // experience
        w.writeShort(2);                   // stages
        w.writeShort(17);                  // icon
        LevelGatedItem f = (LevelGatedItem) handleAndReload("loadFlowers", "flowerInfos").elementAt(0);
        assertEquals("Hồng", f.name);
        assertArrayEquals(new int[] {0, 301, 7, 3, 70000, 12, 4, 600, 5, 9, 2, 17}, new int[] {f.type, f.itemId,
                f.level, f.harvestCount, f.prices[0], f.prices[1], f.frameCount, f.growTime, f.harvestExperience, f.experience, f.stageCount, f.iconId});
    }

    @Test
    public void pots() throws Exception {
        packet(1, 1).writeShort(302);      // id
        w.writeUTF("Chậu sứ");
        w.writeShort(8);                   // required level
        w.writeInt(80000);                 // gold
        w.writeInt(13);                    // dina
        w.writeByte(20);                   // grade
        w.writeShort(6);                   // power
        w.writeShort(3);                   // frames
        w.writeInt(100000);                // duration
        w.writeShort(700);                 // grow time
        w.writeShort(11);                  // experience
        w.writeShort(10);                  // harvest experience
        w.writeShort(4);                   // stages
        w.writeShort(18);                  // icon
        ItemStack p = (ItemStack) handleAndReload("loadPots", "potInfos").elementAt(0);
        assertEquals("Chậu sứ", p.name);
        assertArrayEquals(new int[] {1, 302, 8, 80000, 13, 20, 6, 3, 100000, 700, 11, 10, 4, 18}, new int[] {p.type,
                p.itemId, p.level, p.prices[0], p.prices[1], p.grade, p.power, p.frameCount, p.duration, p.growTime, p.experience, p.harvestExperience,
                p.stageCount, p.iconId});
    }

    @Test
    public void animalsSkippingTheirTriples() throws Exception {
        packet(2, 2).writeByte(9);         // id
        w.writeUTF("Gà");
        w.writeInt(90000);                 // gold
        w.writeInt(14);                    // dina
        w.writeShort(3600);                // product time
        w.writeShort(15);                  // experience
        w.writeByte(2);                    // product count
        w.writeShort(5);                   // frames
        w.writeByte(3);                    // feed count
        w.writeByte(2);                    // two triples, not kept
        for (int i = 0; i < 6; i++) {
            w.writeShort(100 + i);
        }
        w.writeByte(-7);
        w.writeUTF("Vịt");
        w.writeInt(1);
        w.writeInt(0);
        w.writeShort(1);
        w.writeShort(1);
        w.writeByte(1);
        w.writeShort(1);
        w.writeByte(1);
        w.writeByte(0);
        Vector animals = handleAndReload("loadAnimals", "animalInfos");
        SpecialItem a = (SpecialItem) animals.elementAt(0);
        assertEquals("Gà", a.name);
        assertArrayEquals(new int[] {2, 9, 90000, 14, 3600, 15, 2, 5, 3}, new int[] {a.type, a.itemId, a.prices[0],
                a.prices[1], a.productTime, a.experience, a.productCount, a.frameCount, a.feedCount});
        assertEquals(-7, ((SpecialItem) animals.elementAt(1)).itemId);
        assertEquals("Vịt", ((SpecialItem) animals.elementAt(1)).name);
    }

    /** Toys and worms share one layout; the toy list also gets the -99 "Ngọc thần" entry. */
    @Test
    public void toysAndWorms() throws Exception {
        Vector toys = levelledList(3, "loadToys", "toyInfos");
        assertEquals(2, toys.size());
        assertEquals(-99, ((CloudSlot) toys.elementAt(1)).itemId);
        assertEquals("Ngọc thần", ((CloudSlot) toys.elementAt(1)).name);
        bytes.reset();
        assertEquals(1, levelledList(4, "loadWorms", "wormInfos").size());
    }

    private Vector levelledList(int category, String loader, String list) throws Exception {
        packet(category, 1).writeByte(21 + category);  // id
        w.writeShort(6);                               // required level
        w.writeUTF("Sâu " + category);
        w.writeInt(50000);                             // gold
        w.writeInt(16);                                // dina
        w.writeShort(19);                              // experience
        Vector loaded = handleAndReload(loader, list);
        Tooltip t = (Tooltip) loaded.elementAt(0);
        assertEquals("Sâu " + category, t.name);
        assertArrayEquals(new int[] {category, 21 + category, 6, 50000, 16, 19}, new int[] {t.type, t.itemId, t.level,
                t.prices[0], t.prices[1], t.experience});
        return loaded;
    }

    @Test
    public void fertilizers() throws Exception {
        packet(5, 1).writeByte(31);        // id
        w.writeShort(5);                   // required level
        w.writeUTF("NPK");
        w.writeByte(25);                   // discount percent
        w.writeInt(60000);                 // gold
        w.writeInt(17);                    // dina
        w.writeShort(23);                  // experience
        ItemDetailView d = (ItemDetailView) handleAndReload("loadFertilizers", "fertilizerInfos").elementAt(0);
        assertEquals("NPK", d.name);
        assertArrayEquals(new int[] {5, 31, 5, 25, 60000, 17, 23}, new int[] {d.type, d.itemId, d.level,
                d.discountPercent, d.prices[0], d.prices[1], d.experience});
    }

    @Test
    public void specialsKeepTheFirstString() throws Exception {
        packet(6, 2).writeByte(41);
        w.writeUTF("Ngọc");
        w.writeUTF("mô tả");
        w.writeByte(42);
        w.writeUTF("Vàng");
        w.writeUTF("mô tả 2");
        Vector specials = handleAndReload("loadSpecialItems", "specialItemInfos");
        assertEquals(2, specials.size());
        Tooltip s = (Tooltip) specials.elementAt(1);
        assertArrayEquals(new int[] {6, 42}, new int[] {s.type, s.itemId});
        assertEquals("Vàng", s.name);
    }

    /**
     * A list asked for whose -5 never comes (the connection drops) must be asked for again at the
     * next start, so its -4 version is stored only once the list is.
     */
    @Test
    public void aRequestedListIsCurrentOnlyOnceStored() throws Exception {
        w.writeInt(1001);                  // -3: the own player
        w.writeUTF("demo");
        w.writeInt(0);
        w.writeShort(0);
        w.writeInt(0);
        w.writeInt(0);
        handle(-3);
        w.writeByte(1);                    // -4: one catalogue, its type, name and version
        w.writeByte(6);
        w.writeUTF("special");
        w.writeInt(77);
        handle(-4);
        assertNull("version stored before its list", RmsUtil.loadRecord("ItemType6"));
        packet(6, 0);
        handle(-5);
        assertNotNull(RmsUtil.loadRecord("ItemType6"));
    }

    private void handle(int type) {
        synchronized (GameCanvas.lock) {
            PacketHandler.getInstance().handlePacket(new Event((byte) type, bytes.toByteArray()));
        }
        bytes.reset();
    }
}
