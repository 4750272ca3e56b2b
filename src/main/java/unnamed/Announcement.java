package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A top-up entry from packet -36: the title shown in the list, and the SMS target and message
 * that choosing it sends.
 */
public final class Announcement extends Widget {
    public String title = "";
    public String target = "";
    public String message = "";

    public final void draw(Graphics g, int x, int y) {
        TextDrawer.drawText(g, this.title, x, y, 0xFFFFFF, 0, Graphics.LEFT);
    }

    /**
     * A list row with the title centred vertically.
     */
    public final void drawRegion(Graphics g, int x, int y, int w, int h) {
        TextDrawer.drawText(g, this.title, x + 4, y + h / 2 - 6, 0xFFFFFF, 0, Graphics.LEFT);
    }

    public final void drawBox(Graphics g, int x, int y) {
        draw(g, x, y);
    }
}
