package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextRenderer {
	private Object target;
	private boolean isCustomFont;

	/**
	 * The path is chosen once here: a TextDrawer target uses its own drawing, and any other target
	 * is handled as a Font.
	 */
	public TextRenderer(Object object) {
		this.target = object;
		this.isCustomFont = object instanceof TextDrawer;
	}

	/**
	 * Returns the drawn width so callers can advance x past the text.
	 */
	public final int drawString(Graphics g, String str, int x, int y, int anchor) {
		int len = str.length();
		if (isCustomFont) {
			return ((TextDrawer) target).drawSubstring(g, str, 0, len, x, y, anchor);
		} else if (target instanceof Font) {
			g.setFont((Font) target);
			g.drawSubstring(str, 0, len, x, y, anchor);
			return ((Font) target).substringWidth(str, 0, len);
		}
		// The target is neither a TextDrawer nor a Font, so nothing is drawn and the width is 0.
		return 0;
	}

	public final int stringWidth(String str) {
		int len = str.length();
		if (isCustomFont) {
			return ((TextDrawer) target).substringWidth(str, 0, len);
		} else {
			return ((Font) target).substringWidth(str, 0, len);
		}
	}
}
