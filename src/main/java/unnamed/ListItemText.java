/*
 * Tooltip for a shop item. update rebuilds its lines from the name, plus a gold line and a dina
 * line for each positive price. It sizes the box to the widest line plus 20 px, at a fixed height
 * of 70 px. draw paints worm frame itemId-1.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ListItemText extends Tooltip {

    public ListItemText() {}

    public final void drawRegion(Graphics g, int x, int y, int width, int height) {
    }

    public final void update() {
        this.lines = new Vector();
        this.lines.addElement(this.name);
        if (this.prices[0] > 0) {
            this.lines.addElement("gold " + this.prices[0]);
        }
        if (this.prices[1] > 0) {
            this.lines.addElement("dina " + this.prices[1]);
        }
        // Starts below any real width so the first line's width always becomes the maximum.
        int maxWidth = -999;
        for (int i = 0; i < this.lines.size(); i++) {
            String line = (String) this.lines.elementAt(i);
            int lineWidth = TextDrawer.font.stringWidth(line);
            if (lineWidth > maxWidth) maxWidth = lineWidth;
        }
        // For example, a widest line of 60 px gives a box 80 px wide.
        this.boxWidth = maxWidth + 20;
        this.boxHeight = 70;
    }

    public final void draw(Graphics g, int x, int y) {
        // itemId is 1-based; frame itemId-1 is drawn 10 px up and left of (x, y).
        ImageBank.instance.drawWorm(g, itemId - 1, x - 10, y - 10, 0);
    }

}
