/*
 * A Button whose icon is painted by the IconOverlay given at construction, at the point the button
 * passes in.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class CustomItemButton extends Button {

    private final IconOverlay overlay;

    CustomItemButton(ShopItemsAction shop, String text, Action action, IconOverlay overlay) {
        super(text, action);
        this.overlay = overlay;
    }

    public final void paintIcon(Graphics graphics, int x, int y) {
        this.overlay.draw(graphics, x, y);
    }
}
