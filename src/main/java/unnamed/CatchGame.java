/*
 * Shows a pot with its Countdown content above it and animates up to 5 drop sprites. Drops live in
 * two parallel vectors: drops holds each Position and drawables holds the matching AnimatedSprite
 * at the same index, so every add and remove touches both. update advances the countdown and adds
 * one drop at the pot each time the countdown reports dropReady. resetDrops and restartDrops send
 * every drop floating away and then clear the countdown. setPosition and loadFrom place the
 * content half a pot above the centre and set groundY half a pot below it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Pot view with a Countdown drawn above it and up to 5 drops. A drop jumps up, rests on the
 * ground line, and later floats away.
 */
public final class CatchGame extends ItemView {

    /**
     * Y of the pot's bottom edge, where a falling drop comes to rest; set by setPosition and
     * loadFrom.
     */
    private int groundY;
    private Vector drops = new Vector();
    private Vector drawables = new Vector();
    public Countdown content;
    private int tickCounter = 0;

    /**
     * Content itemId -1 marks an empty pot content; update() spawns no drops for it.
     */
    public CatchGame() {
        // The pot is 22x22, and itemWidth / 2 = 11 bounds the random x offset of new drops.
        itemWidth = 22;
        itemHeight = 22;
        content = new Countdown();
        this.content.itemId = -1;
    }

    public final void setContent(Countdown content) {
        this.content = content;
        // The drops belong to the previous content, so both vectors are emptied together.
        this.drawables.removeAllElements();
        this.drops.removeAllElements();
    }

    public final void setVisible(boolean visible) {
        super.setVisible(visible);
        this.content.setVisible(visible);
    }

    public final void setPosition(int x, int y) {
        super.setPosition(x, y);
        // With itemHeight 22 and centre (100, 200), the content sits at (100, 189) and groundY
        // becomes 211.
        this.content.position.set(x, y - this.itemHeight / 2);
        this.groundY = y + this.itemHeight / 2;
    }

    public final void draw(Graphics g, int x, int y) {
        g.drawImage(ImageBank.instance.potImage, x, y, Graphics.HCENTER | Graphics.VCENTER);
        ImageBank.instance.drawPot(g, itemId - 1, x - 11, y - 15, 0);
    }

    public final void drawRegion(Graphics g, int x, int y, int w, int h) {
    }

    public final int getHeight() {
        // Height of the pot plus the content drawn above it.
        return this.itemHeight + this.content.itemHeight;
    }

    public final void paint(Graphics g) {
        // A selected pot blinks: animTick 1..4 draws the pot, 5..10 draws nothing and 11 resets it
        // to 0, so one cycle is 11 frames. This branch paints neither the content nor the drops.
        if (this.selected) {
            this.animTick++;
            if (this.animTick < 5) {
                ImageBank.instance.drawPot(g, itemId - 1, position.x - 11, position.y - 11,
                    0);
            } else if (this.animTick > 10) {
                this.animTick = 0;
            }
            if (this.visible) {
                ImageBank.instance.drawIcon(g, 1, position.x - 10,
                    position.y - this.itemHeight / 2 - 21, 0);
            }
        } else {
            if (this.visible) {
                // The unselected icon is raised by the content's height so it sits above the
                // countdown drawn over the pot.
                ImageBank.instance.drawIcon(g, 0, position.x - 10,
                    position.y - this.itemHeight / 2 - 21 -
                    this.content.itemHeight, 0);
            }
            // itemId -1 means no pot; the content is painted only when a pot is present.
            if (itemId != -1) {
                ImageBank.instance.drawPot(g, itemId - 1, position.x - 11,
                    position.y - 11, 0);
                this.content.paint(g);
            }
            for (int i = 0; i < this.drops.size(); i++) {
                Position drop = (Position) this.drops.elementAt(i);
                AnimatedSprite sprite = (AnimatedSprite) this.drawables.elementAt(i);
                // A drop resting exactly on groundY shows a still frame; a moving drop plays its
                // animation.
                if (drop.y == this.groundY) {
                    sprite.drawFrame(0, drop.x - 5, drop.y - 5, 0, g);
                }
                else
                    sprite.drawAnimated(drop.x - 5, drop.y - 5, 0, g);
            }
        }
    }

    /**
     * Tops the drops up to 5 in one call, each at a random x offset from the pot centre.
     */
    public final void spawnDrops() {

        while (drops.size() < 5) {
            // randomBelow can return negative values, so with itemWidth 22 the offset is -10..10
            // and drops start on either side of the centre.
            int xOffset = RmsUtil.randomBelow(itemWidth / 2);
            Position drop = new Position(position.x + xOffset, position.y, -7);
            drop.tick = 0;
            drops.addElement(drop);

            AnimatedSprite sprite = new AnimatedSprite(ImageBank.instance.dropImage, 11, 11);
            drawables.addElement(sprite);
        }
    }

    public final void update() {
        int i;
        // Empty content (itemId -1) neither animates nor spawns drops, but existing drops still
        // move in the loop below.
        if (content.itemId != -1) {
            tickCounter++;
            content.animate();
            if (content.dropReady) {
                // Adds at most one drop per ready signal, never more than 5 in total; the signal
                // is consumed even when the limit blocks a new drop.
                if (this.drops.size() < 5) {
                    int xOffset = RmsUtil.randomBelow(itemWidth / 2);
                    Position drop = new Position(position.x + xOffset,
                        position.y,
                        -7);
                    drop.tick = 0;
                    drops.addElement(drop);
                    AnimatedSprite sprite = new AnimatedSprite(ImageBank.instance.dropImage, 11, 11);
                    drawables.addElement(sprite);
                }
                tickCounter = 0;
                content.dropReady = false;
            }
        }

        // state 0: the drop jumps up, then falls back to the ground line; otherwise it floats up and is removed
        for (i = 0; i < drops.size(); i++) {
            Position drop = (Position) drops.elementAt(i);
            if (drop.state == 0) {
                // The step grows with tick squared over 200. With speed 9 and tick 10, y + 4.5 is
                // computed and then truncated to int.
                drop.y = (int) (drop.y + 1.0 * drop.speed * drop.tick * drop.tick / 200.0);
                drop.tick++;
                // A rising drop is capped 50 px above the ground; there its speed becomes 9 and
                // tick restarts, so it falls back down.
                if (drop.y < groundY - 50) {
                    drop.speed = 9;
                    drop.y = groundY - 50;
                    drop.tick = 0;
                }
                // Landing clamps the drop to groundY with speed 0, so later steps add nothing and
                // the drop rests.
                if (drop.y > groundY) {
                    drop.speed = 0;
                    drop.y = groundY;
                }
            } else {
                // Drops whose state is not 0 rise by speed px per update and are removed, together
                // with their sprite, once they are more than 80 px above the ground.
                drop.y -= drop.speed;
                if (drop.y < groundY - 80) {
                    drops.removeElementAt(i);
                    drawables.removeElementAt(i);
                }
            }
        }
    }

    public final void resetDrops() {
        int i;
        for (i = 0; i < drops.size(); i++) {
            Position drop = (Position) drops.elementAt(i);
            drop.tick = 0;
            drop.state = 1;
            // randomBelow(3) % 3 is -2..2, so the speed is 2..6.
            drop.speed = 4 + RmsUtil.randomBelow(3) % 3;
        }
        // Calling clear here, instead of clearCounters as restartDrops does, is the only
        // difference between the two methods.
        content.clear();
    }

    public final void restartDrops() {
        int i;
        for (i = 0; i < drops.size(); i++) {
            Position drop = (Position) drops.elementAt(i);
            drop.tick = 0;
            drop.state = 1;
            drop.speed = 4 + RmsUtil.randomBelow(3) % 3;
        }
        content.clearCounters();
    }

    /**
     * Uses the current position, so the pot must already be placed. It then plants the item with
     * its grow time and discards the old drops.
     */
    public final void loadFrom(LevelGatedItem item, short growTime) {
        content.position.set(position.x, position.y - itemHeight / 2);
        groundY = position.y + itemHeight / 2;

        content.plant(item, growTime);
        drops.removeAllElements();
        drawables.removeAllElements();
    }
}
