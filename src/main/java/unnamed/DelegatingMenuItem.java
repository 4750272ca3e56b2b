/*
 * Menu button whose icon is painted by a CatchGame's draw at the given point, while Button handles
 * the label and action.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class DelegatingMenuItem extends Button {
   private final CatchGame target;

   DelegatingMenuItem(ShopMenuAction owner, String label, Action action, CatchGame target) {
      super(label, action);
      this.target = target;
   }

   public final void paintIcon(Graphics g, int x, int y) {
      this.target.draw(g, x, y);
   }
}
