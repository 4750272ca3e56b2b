/*
 * Holds a pot's catalogue data. init builds its tooltip lines and box size through
 * LevelGatedItem's shared helpers, and draw paints the pot image.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Pot catalogue entry (category 1).
 */
public final class ItemStack extends Tooltip {
    public byte grade;
    public short power;
    public short frameCount;
    public int duration;
    public short growTime;
    public short harvestExperience;
    public short stageCount;
    public short iconId;

    /**
     * The lines are the name, any prices above 0, the level and the experience. fit sizes the box
     * from these lines, so it must run after they are all added.
     */
    public final void init() {
        this.lines = new Vector();
        this.lines.addElement(this.name);
        LevelGatedItem.addPrices(this);
        this.lines.addElement("Cấp độ " + this.level);
        this.lines.addElement("Kinh nghiệm " + this.experience);
        LevelGatedItem.fit(this);
    }

    public final void draw(Graphics g, int x, int y) {
        ImageBank.instance.drawPot(g, this.itemId - 1, x - 11, y - 11, 0);
    }
}
