package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Pot catalogue entry (category 1). value is the grade, flag the power, amount the frame count,
 * extra the duration, cost the grow time, count the experience, rate the harvest experience,
 * period the stage count and image the icon.
 */
public final class ItemStack extends Tooltip {
    public byte value;
    public short flag;
    public short amount;
    public int extra;
    public short cost;
    public short rate;
    public short period;
    public short image;

    public final void init() {
        this.lines = new Vector();
        this.lines.addElement(this.name);
        LevelGatedItem.addPrices(this);
        this.lines.addElement("Cấp độ " + this.level);
        this.lines.addElement("Kinh nghiệm " + this.count);
        LevelGatedItem.fit(this);
    }

    public final void draw(Graphics g, int x, int y) {
        ImageBank.instance.drawPot(g, this.itemId - 1, x - 11, y - 11, 0);
    }
}
