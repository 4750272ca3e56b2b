/*
 * Button whose icon is frame 11 of the ImageBank icon set, drawn 10 px up and left of the given
 * point.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class CoinButton extends Button {

    CoinButton(GardenScreen owner, String text, Action onLeft) {
        super(text, onLeft);
    }

    public final void paintIcon(Graphics g, int x, int y) {
        ImageBank.instance.drawIcon(g, 11, x - 10, y - 10, 0);
    }

}
