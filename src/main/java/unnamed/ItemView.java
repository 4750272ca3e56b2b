/*
 * Base view for inventory items. It holds selection, kind, count, size and a position, and its
 * paint and draw hooks are empty for subclasses to override. drawRegion writes the item's name
 * into a list row, and drawBox shows a detail box with the name and count, moved to stay on
 * screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public class ItemView extends Widget {
    public boolean selected;
    public byte kind;
    public int count;
    protected boolean visible = false;
    public int itemWidth;
    public int itemHeight;
    protected int animTick = 0;
    public Position position = new Position();
    
    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }
    public void setPosition(int x, int y) { position.set(x, y); }

    public void paint(Graphics g) { }

    public void drawRegion(Graphics g, int x, int y, int w, int h) {
        // The name is wrapped to the row width minus 4. Two or more lines start 7 px higher and
        // step 15 px each, so two lines sit at y+11 and y+26; a single line is drawn at y+18.
        String[] lines = TextRenderer.wrapFont.wrapText(super.name, w - 4);
        int textY = y + 18;
        if (lines.length >= 2) {
            textY -= 7;
            for (int i = 0; i < lines.length; i++) {
                TextRenderer.drawText(g, lines[i], 27, textY, 3801118, Graphics.LEFT | Graphics.VCENTER);
                textY += 15;
            }
        }
        else {
            TextRenderer.drawText(g, super.name, 27, textY, 3801118, Graphics.LEFT | Graphics.VCENTER);
        }
    }

    public void draw(Graphics g, int x, int y) {
    }

    public void drawBox(Graphics g, int x, int y) {
        int boxWidth = 120;
        int boxHeight = 50;
        boolean shiftedRight = false;
        // A box reaching past 20 px above the bottom edge is lifted to end exactly there and moved
        // 32 px right. For example, with a screen height of 320 and y 260, y becomes 250.
        if (y + boxHeight > GameCanvas.screenHeight - 20) {
            y -= y + boxHeight - (GameCanvas.screenHeight - 20);
            shiftedRight = true;
            x += 32;
        }
        // A box overflowing the right edge is pulled back inside, and if it was moved right above,
        // it goes a further 32 px left.
        if (x + boxWidth > GameCanvas.screenWidth) {
            x -= x + boxWidth - GameCanvas.screenWidth;
            if (shiftedRight) {x -= 32;}
        }
        DialogManager.drawFrame(g, x, y, boxWidth, boxHeight, 16485684, 10627840, 1);
        y += 5;
        // Title is centred using TextDrawer.font's width of the text.
        TextDrawer.drawText(g, super.name, x + boxWidth / 2 - TextDrawer.font.stringWidth(super.name) / 2, y, 16711680, 0, Graphics.LEFT);
        y += 15;
        TextDrawer.drawText(g, "Số lượng " + this.count, x + 5, y, 16776960, 0, Graphics.LEFT);
    }

}
