/*
 * A Button whose icon is frame 9 of the shared icon sprite, drawn 10 pixels up and left.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class Icon9Button extends Button {

    Icon9Button(GardenScreen screen, String text, Action action) {
        super(text, action);
    }

    public final void paintIcon(Graphics graphics, int x, int y) {
        ImageBank.instance.drawIcon(graphics, 9, x - 10, y - 10, 0);
    }
}
