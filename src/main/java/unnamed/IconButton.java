/*
 * A button whose icon is frame 2 of the image bank, drawn 10 pixels left of and above the given
 * point.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class IconButton extends Button {

    IconButton(GardenScreen screen, String text, Action action) {
        super(text, action);
    }

    public final void paintIcon(Graphics graphics, int x, int y) {
        ImageBank.instance.drawIcon(graphics, 2, x - 10, y - 10, 0);
    }
}
