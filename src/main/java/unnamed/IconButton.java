package unnamed;

import javax.microedition.lcdui.Graphics;

final class IconButton extends Button {

    IconButton(GardenScreen screen, String s, Action action) {
        super(s, action);
    }

    public final void paintIcon(Graphics icongraphics, int i, int j) {
        // Draws icon frame 2, offset 10 pixels left and up.
        ImageBank.instance.drawIcon(icongraphics, 2, i - 10, j - 10, 0);
    }
}
