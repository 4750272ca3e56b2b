package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A quest step row: kind, name and count as an item, plus a description drawn under the name.
 */
public final class ItemRow extends ItemView {
    public String description = "";

    public final void setDescription(String description) {
        this.description = description;
    }

    /**
     * Name and count on the first line, the description on the second, inside a w x h row.
     */
    public final void drawRow(Graphics g, int x, int y, int w, int h) {
        TextDrawer.drawText(g, this.name + " (" + this.count + ")", x + 4, y + 3, 0xFFFFFF, 0, Graphics.LEFT);
        TextDrawer.drawText(g, this.description, x + 4, y + 19, 0xFFFF00, 0, Graphics.LEFT);
    }
}
