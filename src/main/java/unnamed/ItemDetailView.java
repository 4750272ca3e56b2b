/*
 * Shop item tooltip that fills its lines with name, price, discount with time, and experience,
 * then sizes its box to fit the text.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ItemDetailView extends Tooltip {

    public byte discountPercent;

    public final void draw(Graphics g, int x, int y) {
        if (super.itemId > 0) {
            // Draws frame itemId - 1, shifted 10 pixels left and up from (x, y).
            ImageBank.instance.drawIcon(g, super.itemId - 1, x - 10, y - 10, 0);
        }
    }

    public final void update() {
        super.lines = new Vector();
        super.lines.addElement(super.name);
        // The cost stays empty when both prices are zero, and starts with a space when only dina
        // is set.
        String cost = "";
        if (super.prices[0] > 0) {
            cost = cost + "gold " + super.prices[0];
        }
        if (super.prices[1] > 0) {
            cost = cost + " dina " + super.prices[1];
        }
        super.lines.addElement(cost);
        super.lines.addElement("Giảm" + this.discountPercent + "%" + "Thời gian");
        super.lines.addElement("Kinh nghiệm" + super.experience);
        // The -999 start lets the first measured line win, so the box width comes from the widest
        // of the four lines.
        int maxWidth = -999;
        int lineIndex = 0;
        do {
            if (lineIndex >= super.lines.size()) {
                break;
            }
            String line = (String) super.lines.elementAt(lineIndex);
            int lineWidth = TextDrawer.font.stringWidth(line);
            if (lineWidth > maxWidth) {
                maxWidth = lineWidth;
            }
            lineIndex++;
        } while (true);
        // A widest line of 120 pixels gives a box 140 wide, and the height is fixed at 70 whatever
        // the text.
        super.boxWidth = maxWidth + 20;
        super.boxHeight = 70;
    }
}
