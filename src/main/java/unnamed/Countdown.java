/*
 * Tracks one growing plant: its grow time, seconds left and a growth state, and draws the matching
 * jar or flower with status bubbles and a countdown label. update derives the state from elapsed
 * seconds, plant fills the slot, reset and clear empty it, and animate toggles a bob offset that
 * both paint methods use. The constructor starts a Timer that runs a CountdownTask for this object
 * at once and then every 1000 ms; the static accessors at the bottom give such package code access
 * to the private counters.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;

public final class Countdown extends ItemView {

    /**
     * Growth state set by update: -52 while more than half the grow time remains, -51 at half or
     * less, -50 when none is left; reset and clear set -1, which paint draws no plant image for.
     */
    public int state;
    public int growTime;
    public int coins;
    public short frameCount;
    private int elapsedTicks;
    /**
     * Seconds left; update clamps it at 0, but decrementRemainingOf can take it lower, and
     * drawTimeText then shows the action label instead of a time.
     */
    public int remaining;
    public boolean paused;
    public boolean thirsty;
    public boolean completed;
    /**
     * Vertical bob offset in pixels, either 0 or 2, flipped by animate and added to image and
     * bubble positions.
     */
    private int bounce;
    /**
     * Third field of the timer label; starts at 60, zeroed by update and plant, set back to 60 by
     * resetTicksOf.
     */
    private int ticks;
    public short pestId;
    public boolean flagged;
    public short harvestExperience;
    public short iconId;
    public boolean fertilized;
    public boolean effectPending;
    public boolean dropReady;

    /**
     * Example with growTime 600: elapsed 700 gives remaining -100, clamped to 0 with state -50;
     * elapsed 400 gives 200, which is at most 300, so -51; elapsed 100 gives 500, so -52.
     */
    public final void update(int elapsed) {
        this.remaining = this.growTime - elapsed;
        if (this.remaining <= 0) {
            this.ticks = 0;
            this.remaining = 0;
            this.state = -50;
            return;
        }
        if (this.remaining <= this.growTime / 2) {
            this.ticks = 0;
            this.state = -51;
            return;
        }
        this.ticks = 0;
        this.state = -52;
    }

    public final int getRemaining() {
        return this.remaining;
    }

    public Countdown() {
        this.state = -52;
        this.coins = 0;
        this.elapsedTicks = 0;
        // growTime is still 0 at this point, so remaining starts at 0 until plant sets both.
        this.remaining = this.growTime;
        this.paused = false;
        this.thirsty = true;
        this.bounce = 0;
        this.ticks = 60;
        this.pestId = -1;
        this.position = new CloudSprite();
        new Timer().schedule(new CountdownTask(this), 0L, 1000L);
    }

    /**
     * Empties the slot but keeps elapsedTicks and coins; clear also zeroes those two.
     */
    public final void reset() {
        this.state = -1;
        this.remaining = this.growTime;
        this.pestId = -1;
        super.itemId = -1;
        this.itemHeight = 0;
    }

    /**
     * Copies id, name and frame count from the item, sets growTime and remaining to time seconds,
     * and clears pest, completed and ticks so the new plant starts in the jar stage.
     */
    public final void plant(LevelGatedItem item, int time) {
        this.state = -52;
        super.itemId = item.itemId;
        super.name = item.name;
        this.growTime = time;
        this.remaining = this.growTime;
        this.frameCount = item.frameCount;
        this.pestId = -1;
        this.completed = false;
        this.ticks = 0;
    }

    /**
     * Draws nothing while the slot is empty (itemId -1); a state outside -52, -51 and -50 draws no
     * plant image, only the possible bubble icon below.
     */
    public final void paint(Graphics graphics) {
        if (super.itemId != -1) {
            switch (this.state) {
                case -52:
                    Image jarImage;
                    graphics.drawImage(jarImage = ImageBank.instance.jarImage,
                            this.position.x, this.position.y + this.bounce, Graphics.HCENTER | Graphics.VCENTER);
                    // The drawn height is kept so drawTimeText can place its bubbles above the
                    // image.
                    this.itemHeight = jarImage.getHeight();
                    break;
                case -51:
                case -50:
                    // The base uses frame itemId % 4 (item 6 gives frame 2) and the flower frame
                    // itemId - 1 is drawn 38 pixels higher on top of it.
                    ImageBank.instance.drawSprite30x20(graphics, super.itemId % 4,
                            this.position.x - 15, this.position.y - 10, 0);
                    ImageBank.instance.drawFlower(graphics, super.itemId - 1,
                            this.position.x - 15, this.position.y + this.bounce - 38, 0);
                    this.itemHeight = 48;
                    super.itemWidth = 33;
                    break;
            }
            // A pest counts only with a positive id, flagged set and the plant past the jar stage;
            // a finished plant (-50) shows no icon at all.
            final boolean pestShown = this.pestId > 0 && this.flagged && this.state != -52;
            if ((this.thirsty || pestShown) && this.state != -50) {
                ImageBank.instance.drawIcon(graphics, 15,
                        this.position.x - ImageBank.instance.iconSprite.width / 2, this.position.y, 0);
            }
        }
    }

    /**
     * Draws the water bubble right of centre and the pest bubble left of it, each a white 19-pixel
     * circle under its icon, then either the action label or the remaining time.
     */
    public final void drawTimeText(Graphics graphics) {
        final boolean pestShown = this.pestId > 0 && this.flagged && this.state != -52;
        int offsetX = 20;
        int textY = this.position.y - 48;
        // In the jar stage the bubbles sit 10 pixels from centre instead of 20 and the text goes
        // at the jar's top.
        if (this.state == -52) {
            offsetX = 10;
            textY = this.position.y - ImageBank.instance.jarImage.getHeight();
        }
        if (this.thirsty && this.state != -50) {
            final int iconX = this.position.x + offsetX;
            final int iconY = this.position.y + this.bounce - this.itemHeight;
            graphics.setColor(255, 255, 255);
            graphics.fillArc(iconX, iconY, 19, 19, 0, 360);
            ImageBank.instance.drawIcon(graphics, 14, iconX, iconY, 0);
        }
        if (pestShown && this.state != -50) {
            final int iconX = this.position.x - offsetX;
            final int iconY = this.position.y + this.bounce - this.itemHeight;
            graphics.setColor(255, 255, 255);
            graphics.fillArc(iconX, iconY, 19, 19, 0, 360);
            ImageBank.instance.drawPest(graphics, this.pestId - 1, iconX, iconY, 0);
        }
        // Example: remaining 125 gives minutes 2 and seconds 5, drawn without padding as
        // 2:5:ticks.
        final int minutes = this.remaining / 60;
        final int seconds = this.remaining - minutes * 60;
        // Any negative part, reachable through the decrement accessors, replaces the time with an
        // action label: steal while visiting another player's garden, harvest otherwise.
        if (minutes < 0 || seconds < 0 || this.ticks < 0) {
            if (GameCanvas.gardenScreen.visitedPlayer != null) {
                TextDrawer.drawText(graphics, "Ăn trộm", this.position.x, textY, 16776960, 0, Graphics.HCENTER);
            } else {
                TextDrawer.drawText(graphics, "Thu hoạch", this.position.x, textY, 16776960, 0, Graphics.HCENTER);
            }
        } else {
            // Only the jar stage shows the item name, 10 pixels above the time.
            if (this.state == -52) {
                TextDrawer.drawText(graphics, super.name, this.position.x, textY - 10, 16776960, 0, Graphics.HCENTER);
            }
            TextDrawer.drawText(graphics, minutes + ":" + seconds + ":" + this.ticks,
                    this.position.x, textY, 16776960, 0, Graphics.HCENTER);
        }
    }

    public final void draw(Graphics graphics, int x, int y) {
        ImageBank.instance.drawFlower(graphics, super.itemId - 1, x - 16, y - 15, 0);
    }

    public final void drawRegion(Graphics graphics, int x, int y, int width, int height) {
    }

    /**
     * animTick rises on each call for a filled slot; on the 11th call bounce flips between 0 and 2
     * (2 - 0 = 2, 2 - 2 = 0) and the tick restarts.
     */
    public final void animate() {
        if (super.itemId != -1) {
            super.animTick++;
            if (super.animTick > 10) {
                this.bounce = 2 - this.bounce;
                super.animTick = 0;
            }
        }
    }

    /**
     * Same as reset, plus zeroing elapsedTicks and coins.
     */
    public final void clear() {
        this.remaining = this.growTime;
        this.state = -1;
        this.pestId = -1;
        super.itemId = -1;
        this.itemHeight = 0;
        this.elapsedTicks = 0;
        this.coins = 0;
    }

    /**
     * Zeroes only elapsedTicks and coins; the plant and its timer stay as they are.
     */
    public final void clearCounters() {
        this.elapsedTicks = 0;
        this.coins = 0;
    }

    static int ticksOf(Countdown countdown) {
        return countdown.ticks;
    }

    /**
     * Sets ticks to 60 whatever value is passed and returns 60.
     */
    static int resetTicksOf(Countdown countdown, int value) {
        countdown.ticks = 60;
        return 60;
    }

    static int remainingOf(Countdown countdown) {
        return countdown.remaining;
    }

    /**
     * Sets remaining to 0 and returns 0; the value argument is not read.
     */
    static int clearRemainingOf(Countdown countdown, int value) {
        countdown.remaining = 0;
        return 0;
    }

    static int clearElapsedOf(Countdown countdown, int value) {
        countdown.elapsedTicks = 0;
        return 0;
    }

    /**
     * Post-increment: returns the count from before adding one.
     */
    static int nextElapsedOf(Countdown countdown) {
        return countdown.elapsedTicks++;
    }

    static int elapsedOf(Countdown countdown) {
        return countdown.elapsedTicks;
    }

    /**
     * Returns remaining from before the decrement, so a result of 0 means it is now -1.
     */
    static int decrementRemainingOf(Countdown countdown) {
        return countdown.remaining--;
    }

    /**
     * Returns ticks from before the decrement.
     */
    static int decrementTicksOf(Countdown countdown) {
        return countdown.ticks--;
    }
}
