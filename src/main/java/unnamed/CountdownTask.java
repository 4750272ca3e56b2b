package unnamed;

import java.util.TimerTask;

import main.GameCanvas;

/**
 * The one-second clock of a planted flower. remaining counts whole minutes and ticks the seconds
 * of the current minute (drawTimeText shows hours:minutes:seconds). On each whole minute the
 * state is worked out again from the elapsed part of growTime: -52 growing, -51 from half time, -50
 * ripe. A ripe flower stops its clock at ticks -1, which drawTimeText shows as "Thu hoạch".
 * While it grows, every 60 seconds adds one of its coins and asks the pot for a drop.
 * Each change of state asks the garden for a dust puff (effectPending).
 */
final class CountdownTask extends TimerTask {
    private final Countdown countdown;

    CountdownTask(Countdown countdown) {
        this.countdown = countdown;
    }

    public final void run() {
        synchronized (GameCanvas.lock) {
            Countdown c = this.countdown;
            // An empty pot (itemId -1) or a stopped clock has nothing to count.
            if (c.itemId == -1 || Countdown.ticksOf(c) < 0) {
                return;
            }
            int ticks = Countdown.ticksOf(c);
            // 0 after a finished minute or after planting; 60 for a flower just loaded.
            if (ticks == 0 || ticks == 60) {
                int state = c.state;
                c.update(c.growTime - Countdown.remainingOf(c));
                // A change of stage puffs dust over the pot.
                if (c.state != state) {
                    c.effectPending = true;
                }
                if (Countdown.remainingOf(c) <= 0) {
                    Countdown.clearRemainingOf(c, 0);
                    Countdown.decrementTicksOf(c);
                    return;
                }
                Countdown.decrementRemainingOf(c);
                Countdown.resetTicksOf(c, 60);
            }
            Countdown.decrementTicksOf(c);
            Countdown.nextElapsedOf(c);
            if (Countdown.elapsedOf(c) >= 60) {
                Countdown.clearElapsedOf(c, 0);
                c.coins++;
                c.dropReady = true;
            }
        }
    }
}
