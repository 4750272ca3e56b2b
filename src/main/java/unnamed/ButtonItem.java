package unnamed;

import javax.microedition.lcdui.Graphics;

final class ButtonItem extends Button {
	private final AnimationEffect action;

	ButtonItem(ShowItemsMenuAction owner, String label, Action onClick, AnimationEffect eff) {
		super(label, onClick);
		this.action = eff;
	}

	/**
	 * Paints the attached effect rather than a text label.
	 */
	public final void paintIcon(Graphics g, int x, int y) {
		action.draw(g, x, y);
	}
}
