package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Shared fonts and outlined text. Anchors may carry VCENTER, which Graphics.drawString refuses, so
 * it is turned into a TOP anchor here.
 */
public final class TextDrawer {
    public static final Font defaultFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private static final Font boldSystemFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    public static final TextRenderer font = new TextRenderer(boldSystemFont);

    /**
     * Draws with a 1 px outline in the outline colour, then the text in colour on top.
     */
    public static void drawText(Graphics g, String s, int x, int y, int color, int outline, int anchor) {
        int lineAnchor = horizontal(anchor) | Graphics.TOP;
        y = top(y, anchor);
        g.setColor(outline);
        font.drawString(g, s, x - 1, y, lineAnchor);
        font.drawString(g, s, x + 1, y, lineAnchor);
        font.drawString(g, s, x, y - 1, lineAnchor);
        font.drawString(g, s, x, y + 1, lineAnchor);
        g.setColor(color);
        font.drawString(g, s, x, y, lineAnchor);
    }

    static int horizontal(int anchor) {
        int h = anchor & (Graphics.LEFT | Graphics.HCENTER | Graphics.RIGHT);
        return h == 0 ? Graphics.LEFT : h;
    }

    static int top(int y, int anchor) {
        return (anchor & Graphics.VCENTER) != 0 ? y - boldSystemFont.getHeight() / 2 : y;
    }

    /**
     * Used when a TextDrawer is the target of a TextRenderer; it draws with the default font.
     */
    public final int drawSubstring(Graphics g, String s, int offset, int length, int x, int y, int anchor) {
        g.setFont(defaultFont);
        g.drawSubstring(s, offset, length, x, y, anchor);
        return defaultFont.substringWidth(s, offset, length);
    }

    public final int substringWidth(String s, int offset, int length) {
        return defaultFont.substringWidth(s, offset, length);
    }
}
