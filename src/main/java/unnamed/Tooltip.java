/*
 * Base tooltip that holds item stats and a list of text lines. Its drawBox keeps the box on
 * screen, draws a frame and writes the lines inside; its other drawing hooks do nothing.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public class Tooltip extends Widget {
	public byte type;
	public short level;
	public short experience;
	public int version;
	public int[] prices = new int[2];
	protected Vector lines;
	protected int boxWidth;
	public int boxHeight;

	public void draw(Graphics graphics, int x, int y) {
	}

	public void drawRegion(Graphics graphics, int x, int y, int width, int height) {
	}

	public void update() {
	}

	public void drawBox(Graphics g, int x, int y) {
		int overflow = y + this.boxHeight - (GameCanvas.screenHeight - 20);
		if (overflow > 0) {
			int above = y - this.boxHeight - 32;
			// Moving the box above the point gives 250 - 80 - 32 = 138 in that example; only when
			// that would cross the top by at least the overflow is the box just raised 11 px.
			if (above < 0 && Math.abs(overflow) <= Math.abs(above)) {
				y -= 11;
			} else {
				y = above;
			}
		}

		if (x + this.boxWidth > GameCanvas.screenWidth) {
			// Shifts left just enough for the right edge to meet the screen edge.
			x -= x + this.boxWidth - GameCanvas.screenWidth;
		}

		DialogManager.drawFrame(g, x, y, this.boxWidth, this.boxHeight, 0xFB8D34, 0xA22B00, 1);
		// The title starts 5 px below the frame top, and each later line sits 15 px lower in
		// yellow.
		y += 5;

		// lines needs at least one entry, and centring uses the font width of name.
		TextDrawer.drawText(g, (String) this.lines.elementAt(0), x + this.boxWidth / 2 - TextDrawer.font.stringWidth(this.name) / 2,
					 y, 0xFF0000, 0, Graphics.LEFT);

		for (int i = 1; i < this.lines.size(); i++) {
			y += 15;
			TextDrawer.drawText(g, (String) this.lines.elementAt(i), x + 10, y, 0xFFFF00, 0, Graphics.LEFT);
		}
	}
}
