/*
 * Tooltip for a cloud shop slot. update rebuilds its text lines and box size, and draw paints its
 * icon. Entry -99 shows a caption for opening a new cloud layer. Other entries list their gold and
 * dina prices, but only the ones above zero.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class CloudSlot extends Tooltip {
   public final void drawRegion(Graphics g, int x, int y, int width, int height) {
   }

   public final void update() {
      this.lines = new Vector();
      this.lines.addElement(this.name);
      // -99 marks the unlock entry, which shows a fixed caption instead of prices.
      if (this.itemId == -99) {
         this.lines.addElement("Mở tầng mây mới");
      } else {
         if (this.prices[0] > 0) {
            this.lines.addElement(new StringBuffer().append("gold ").append(this.prices[0]).toString());
         }

         if (this.prices[1] > 0) {
            this.lines.addElement(new StringBuffer().append("dina ").append(this.prices[1]).toString());
         }
      }

      int maxWidth = -999;

      for(int i = 0; i < this.lines.size(); ++i) {
         String line = (String)this.lines.elementAt(i);
         int lineWidth;
         if ((lineWidth = TextDrawer.font.stringWidth(line)) > maxWidth) {
            maxWidth = lineWidth;
         }
      }

      this.boxWidth = maxWidth + 20;
      this.boxHeight = 70;
   }

   public final void draw(Graphics g, int x, int y) {
      if (this.itemId == -99) {
         g.drawImage(ImageBank.instance.cloudImage, x - 10, y - 10, Graphics.TOP | Graphics.LEFT);
      } else {
         ImageBank.instance.drawToy(g, this.itemId - 1, x - 10, y - 10, 0);
      }

   }
}
