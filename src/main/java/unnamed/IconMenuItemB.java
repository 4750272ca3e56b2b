/*
 * Menu button whose icon is bank icon 9, drawn with its top-left corner 10 px up and left of the
 * given point.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class IconMenuItemB extends Button {
   IconMenuItemB(GardenScreen screen, String label, Action action) {
      super(label, action);
   }

   public final void paintIcon(Graphics g, int x, int y) {
      ImageBank.instance.drawIcon(g, 9, x - 10, y - 10, 0);
   }
}
