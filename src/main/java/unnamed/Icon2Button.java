/*
 * A Button whose icon is frame 2 of ImageBank's sprite17 sheet, drawn 10 pixels up and left.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class Icon2Button extends Button {

    Icon2Button(GardenScreen screen, String text, Action action) {
        super(text, action);
    }

    public final void paintIcon(Graphics graphics, int x, int y) {
        ImageBank.instance.drawSprite17(graphics, 2, x - 10, y - 10, 0);
    }
}
