/*
 * A Button with the usual label and click action, whose icon is painted by an AnimationEffect at
 * the given point.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ButtonItem extends Button {
	private final AnimationEffect effect;

	ButtonItem(ShowItemsMenuAction owner, String label, Action onClick, AnimationEffect effect) {
		super(label, onClick);
		this.effect = effect;
	}

	public final void paintIcon(Graphics g, int x, int y) {
		effect.draw(g, x, y);
	}
}
