package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ItemSprite extends ItemView {

    public final void draw(Graphics g, int x, int y) {
        // itemId is 1-based; frame itemId-1 is drawn 10 px up and left of (x, y).
        ImageBank.instance.drawWorm(g, itemId - 1, x - 10, y - 10, 0);
    }
}
