/*
 * Measures and draws text through either a custom TextDrawer or an LCDUI Font, picked from the
 * object passed to the constructor. drawString and stringWidth dispatch on that choice. wrapText
 * calls stringWidth to decide where each line breaks.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextRenderer {
	public static final TextRenderer wrapFont = new TextRenderer(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));

	private Object target;
	private boolean isCustomFont;

	public TextRenderer(Object target) {
		this.target = target;
		// Decided once at construction; stringWidth treats every target that is not a TextDrawer
		// as a Font.
		this.isCustomFont = target instanceof TextDrawer;
	}

	public final int drawString(Graphics g, String str, int x, int y, int anchor) {
		int len = str.length();
		if (isCustomFont) {
			return ((TextDrawer) target).drawSubstring(g, str, 0, len, x, y, anchor);
		} else if (target instanceof Font) {
			g.setFont((Font) target);
			g.drawSubstring(str, 0, len, x, y, anchor);
			return ((Font) target).substringWidth(str, 0, len);
		}
		// A target of neither type draws nothing and reports width 0.
		return 0;
	}

	public final int stringWidth(String str) {
		int len = str.length();
		if (isCustomFont) {
			return ((TextDrawer) target).substringWidth(str, 0, len);
		} else {
			// The cast here throws ClassCastException for a target that is neither a TextDrawer
			// nor a Font.
			return ((Font) target).substringWidth(str, 0, len);
		}
	}

	/**
	 * Plain text without an outline, with the same anchor handling as TextDrawer.drawText.
	 */
	public static void drawText(Graphics g, String s, int x, int y, int color, int anchor) {
		g.setColor(color);
		TextDrawer.font.drawString(g, s, x, TextDrawer.top(y, anchor), TextDrawer.horizontal(anchor) | Graphics.TOP);
	}

	/**
	 * Breaks at spaces so each line fits width; a single word wider than that keeps its own line.
	 */
	public final String[] wrapText(String str, int width) {
		Vector lines = new Vector();
		String line = "";
		int i = 0;
		while (i < str.length()) {
			// Each word runs up to the next space or the end of the string; two spaces in a row
			// yield an empty word.
			int end = str.indexOf(' ', i);
			if (end < 0) {
				end = str.length();
			}
			String word = str.substring(i, end);
			// With line "ab" and word "cd", joined is "ab cd"; if that is wider than width, "ab"
			// is emitted and "cd" starts the next line.
			String joined = line.length() == 0 ? word : line + " " + word;
			if (line.length() > 0 && stringWidth(joined) > width) {
				lines.addElement(line);
				line = word;
			} else {
				line = joined;
			}
			i = end + 1;
		}
		// The last line is always added, so an empty string gives one empty line.
		lines.addElement(line);
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}
}
