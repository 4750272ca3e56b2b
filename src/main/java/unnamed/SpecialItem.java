package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Animal catalogue entry (category 2). An animal is bought one at a time.
 */
public final class SpecialItem extends Tooltip {
    public short productTime;
    public short frameCount;
    public byte productCount;
    public byte feedCount;

    public final void init() {
        this.lines = new Vector();
        this.lines.addElement(this.name);
        LevelGatedItem.addPrices(this);
        this.lines.addElement("Kinh nghiệm " + this.experience);
        LevelGatedItem.fit(this);
    }

    /**
     * Draws the top frame of the animal's vertical strip centred on (x, y), as Pet.draw does.
     */
    public final void draw(Graphics g, int x, int y) {
        Image image = ImageBank.instance.itemImages[this.itemId - 1];
        int frameHeight = image.getHeight() / 4;
        g.drawRegion(image, 0, 0, image.getWidth(), frameHeight, 0, x - image.getWidth() / 2, y - frameHeight / 2, Graphics.TOP | Graphics.LEFT);
    }
}
