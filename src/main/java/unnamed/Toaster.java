package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Vertical scroll bar for the list panels: a track of trackHeight with a thumb sized by the part of
 * the content in view.
 */
public final class Toaster {
    private static Toaster instance;
    private int trackHeight;
    private int contentHeight;
    private int scroll;

    public static Toaster getInstance() {
        if (instance == null) {
            instance = new Toaster();
        }
        return instance;
    }

    public final void show(int trackHeight, int contentHeight, int scroll) {
        this.trackHeight = trackHeight;
        this.contentHeight = contentHeight;
        this.scroll = scroll;
    }

    /**
     * Called every frame with the current scroll offset; the target is where it is heading.
     */
    public final void setBounds(int current, int target) {
        this.scroll = current;
    }

    /**
     * Nothing is drawn while all the content fits.
     */
    public final void paint(Graphics g, int x, int y) {
        if (contentHeight <= trackHeight || trackHeight <= 0) {
            return;
        }
        int thumb = trackHeight * trackHeight / contentHeight;
        int top = scroll * trackHeight / contentHeight;
        if (top < 0) {
            top = 0;
        }
        if (top > trackHeight - thumb) {
            top = trackHeight - thumb;
        }
        g.setColor(0x541C07);
        g.fillRect(x + 1, y, 2, trackHeight);
        g.setColor(0xFFFF00);
        g.fillRect(x, y + top, 4, thumb);
    }
}
