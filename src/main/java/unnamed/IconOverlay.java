package unnamed;

import javax.microedition.lcdui.Graphics;

public final class IconOverlay extends ItemView {
	public final void paint(Graphics g) {
		// The icon slot is itemId - 1, so itemId 1 draws icon 0.
		if (this.itemId > 0) {
			ImageBank.instance.drawIcon(g, this.itemId - 1, this.position.x, this.position.y, 0);
		}
	}

	public final void draw(Graphics g, int x, int y) {
		if (this.itemId > 0) {
			// Drawn 10 px up and left of the given point.
			ImageBank.instance.drawIcon(g, this.itemId - 1, x - 10, y - 10, 0);
		}
	}
}
