package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import main.SkyGardenMidlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Exit ends the MIDlet, after which the game can't be played on (the canvas stops painting), so it
 * has its own test class.
 */
public class ExitTest extends GameTest {

    @Test
    public void exitClosesTheConnectionAndEndsTheMidlet() {
        login("demo", "abc");
        assertTrue(Connection.getInstance().isConnected());
        press(12); // "Menu"
        choose("Thoát");
        // Not under GameCanvas.lock: the ended MIDlet's frame loop never lets it go.
        long end = System.currentTimeMillis() + 15000;
        while (MIDletBridge.getCurrentMIDlet() == SkyGardenMidlet.instance && System.currentTimeMillis() < end) {
            sleep(50);
        }
        assertTrue("the MIDlet is still running", MIDletBridge.getCurrentMIDlet() != SkyGardenMidlet.instance);
        assertFalse(Connection.getInstance().isConnected());
    }
}
