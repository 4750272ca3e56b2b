package unnamed;

import javax.microedition.lcdui.Graphics;

final class Icon5Button extends Button {

    Icon5Button(GardenScreen screen, String text, Action action) {
        super(text, action);
    }

    public final void draw(Graphics graphics, int x, int y) {
        ImageBank.instance.drawSprite21c(graphics, 5, x - 10, y - 10, 0);
    }
}
