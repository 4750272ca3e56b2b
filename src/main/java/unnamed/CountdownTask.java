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
            // An empty pot (itemId -1) or a stopped clock has nothing to count.
            if (this.countdown.itemId == -1 || Countdown.ticksOf(this.countdown) < 0) {
                return;
            }
            int ticks = Countdown.ticksOf(this.countdown);
            // 0 after a finished minute or after planting; 60 for a flower just loaded.
            if (ticks == 0 || ticks == 60) {
                int previousState = this.countdown.state;
                this.countdown.update(this.countdown.growTime - Countdown.remainingOf(this.countdown));
                // A change of stage puffs dust over the pot.
                if (this.countdown.state != previousState) {
                    this.countdown.effectPending = true;
                }
                if (Countdown.remainingOf(this.countdown) <= 0) {
                    Countdown.clearRemainingOf(this.countdown, 0);
                    Countdown.decrementTicksOf(this.countdown);
                    return;
                }
                Countdown.decrementRemainingOf(this.countdown);
                Countdown.resetTicksOf(this.countdown, 60);
            }
            Countdown.decrementTicksOf(this.countdown);
            Countdown.nextElapsedOf(this.countdown);
            if (Countdown.elapsedOf(this.countdown) >= 60) {
                Countdown.clearElapsedOf(this.countdown, 0);
                this.countdown.coins++;
                this.countdown.dropReady = true;
            }
        }
    }
}
