package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import main.GameCanvas;
import main.SkyGardenMidlet;

import org.junit.Test;

public class LoginTest extends GameTest {

    @Test
    public void logsInToTheOwnGarden() {
        login("demo", "abc");
        assertEquals(5000, SkyGardenMidlet.m_myPlayerInfo.money[0]);
        assertTrue(GameCanvas.gardenScreen.plots.length >= 12);
    }
}
