package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Flower catalogue entry (category 0). Buying one needs the player's level to reach level.
 */
public final class LevelGatedItem extends Tooltip {
    public short harvestCount;
    public short frameCount;
    public short growTime;
    public short harvestExperience;
    public short stageCount;
    public short iconId;

    /**
     * Builds the tooltip lines: name, the prices that are set, level, grow time and experience.
     */
    public final void init() {
        this.lines = new Vector();
        this.lines.addElement(this.name);
        addPrices(this);
        this.lines.addElement("Cấp độ " + this.level);
        this.lines.addElement("Thời gian " + this.growTime);
        this.lines.addElement("Kinh nghiệm " + this.experience);
        fit(this);
    }

    static void addPrices(Tooltip item) {
        if (item.prices[0] > 0) {
            item.lines.addElement("gold " + item.prices[0]);
        }
        if (item.prices[1] > 0) {
            item.lines.addElement("dina " + item.prices[1]);
        }
    }

    /**
     * Widest line plus 20 px; 15 px per line plus 10 px of padding.
     */
    static void fit(Tooltip item) {
        int maxWidth = 0;
        for (int i = 0; i < item.lines.size(); i++) {
            int lineWidth = TextDrawer.font.stringWidth((String) item.lines.elementAt(i));
            if (lineWidth > maxWidth) maxWidth = lineWidth;
        }
        item.boxWidth = maxWidth + 20;
        item.boxHeight = item.lines.size() * 15 + 10;
    }

    public final void draw(Graphics g, int x, int y) {
        ImageBank.instance.drawFlower(g, this.itemId - 1, x - 16, y - 15, 0);
    }
}
