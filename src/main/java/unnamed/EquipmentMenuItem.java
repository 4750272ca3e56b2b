package unnamed;

import javax.microedition.lcdui.Graphics;

final class EquipmentMenuItem extends Button {
   private final Countdown target;

   EquipmentMenuItem(ItemMenuAction owner, String label, Action action, Countdown target) {
      super(label, action);
      this.target = target;
   }

   public final void paintIcon(Graphics g, int x, int y) {
      // The flower icon is drawn by the item itself.
      this.target.draw(g, x, y);
   }
}
