package unnamed;

import static org.junit.Assert.assertEquals;

import main.GameCanvas;

import org.junit.Test;

/**
 * A planted flower's one-second clock, driven tick by tick as its Timer runs it.
 */
public class CountdownTest extends GameTest {

    @Test
    public void aPlantedFlowerGrowsPastHalfTimeAndRipens() {
        synchronized (GameCanvas.lock) {
            LevelGatedItem rose = new LevelGatedItem();
            rose.itemId = 1;
            rose.name = "Hồng";
            CatchGame pot = new CatchGame();
            // as GardenScreen.placePlant does on the -17 answer; the grow time counts minutes
            pot.loadFrom(rose, (short) 2);
            Countdown flower = pot.content;
            CountdownTask clock = new CountdownTask(flower);
            StringBuffer states = new StringBuffer();
            int state = 0;
            for (int second = 0; second < 200; second++) {
                clock.run();
                if (flower.state != state) {
                    state = flower.state;
                    states.append(state).append(" at ").append(second).append("s; ");
                }
            }
            assertEquals("-52 at 0s; -51 at 60s; -50 at 120s; ", states.toString());
            assertEquals("the clock stops when ripe", -1, Countdown.ticksOf(flower));
            assertEquals(0, flower.getRemaining());
        }
    }
}
