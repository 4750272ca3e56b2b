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
        String s = "";
        // The cost line is added even when both prices are zero, so the list always has four
        // lines.
        if (super.prices[0] > 0) {
            s = s + "gold " + super.prices[0];
        }
        if (super.prices[1] > 0) {
            s = s + " dina " + super.prices[1];
        }
        super.lines.addElement(s);
        super.lines.addElement("Giảm" + this.discountPercent + "%" + "Thời gian");
        super.lines.addElement("Kinh nghiệm" + super.experience);
        // Starting at -999 makes the first line's width always win.
        int j = -999;
        int k = 0;
        do {
            if (k >= super.lines.size()) {
                break;
            }
            String s1 = (String) super.lines.elementAt(k);
            int l = TextDrawer.font.stringWidth(s1);
            if (l > j) {
                j = l;
            }
            k++;
        } while (true);
        // Widest line plus 20 pixels of padding; the height stays 70 whatever the text.
        super.boxWidth = j + 20;
        super.boxHeight = 70;
    }
}
