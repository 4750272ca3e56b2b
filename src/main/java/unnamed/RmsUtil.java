/*
 * Static helpers for random numbers and for storing one record per RMS record store, with wrappers
 * for raw bytes, UTF-8 text and a single byte. The data sits in record 1 of its store: saveRecord
 * overwrites that record, or adds it when the store is empty. loadRecord reads it back, or returns
 * null on any exception.
 */
package unnamed;

import java.util.Random;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RmsUtil {

    private static Random rng = new Random();

    /**
     * Returns min when the range is empty or reversed; otherwise returns a value in min..max-1.
     */
    public static int randomRange(int min, int max) {
        if (min >= max)
            return min;

        return min + rng.nextInt(max - min);
    }

    /**
     * The remainder of a signed random int keeps its sign, so the result lies in -(max-1)..max-1;
     * max 0 throws ArithmeticException.
     */
    public static int randomBelow(int max) {
        return rng.nextInt() % max;
    }

    public static void saveRecord(String storeName, byte[] data) throws RecordStoreException {
        RecordStore rs = RecordStore.openRecordStore(storeName, true);
        try {
            // Record IDs start at 1, so the first add creates record 1 and later saves overwrite
            // it.
            if (rs.getNumRecords() > 0) {
                rs.setRecord(1, data, 0, data.length);
            } else {
                rs.addRecord(data, 0, data.length);
            }
        } finally {
            rs.closeRecordStore();
        }
    }
    
    public static byte[] loadRecord(String storeName) {
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(storeName, false);
            byte[] result = rs.getRecord(1);
            rs.closeRecordStore();
            return result;
        }
        catch (Exception e) {
            // A store opened without a readable record is closed again.
            try {
                if (rs != null) rs.closeRecordStore();
            }
            catch (Exception ignored) { }
        }
        return null;
        
    }

    public static void saveText(String storeName, String text) {
        try {
            saveRecord(storeName, text.getBytes("UTF-8"));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Decodes as UTF-8, falling back to the platform default encoding if UTF-8 decoding throws.
     */
    public static String loadText(String storeName) {
        final byte[] bytes = loadRecord(storeName);
        if (bytes == null)
            return null;
        try {
            return new String(bytes, "UTF-8");
        }
        catch (Exception e) { }
        return new String(bytes);
    }
    
    public static void saveByte(String storeName, int value) {
        try {
            saveRecord(storeName, new byte[] { (byte) value});
        }
        catch (Exception e) {}
    }
    
    /**
     * Returns -1 when nothing could be loaded. The stored byte is sign-extended, so saved values
     * 128..255 read back as -128..-1.
     */
    public static int loadByte(String storeName) {
        byte[] bytes = loadRecord(storeName);
        if (bytes == null)
            return -1;
        return bytes[0];
    }
    

}
