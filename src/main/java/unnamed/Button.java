package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A labelled command for soft keys and menu rows. Subclasses draw an icon centred on (x, y).
 */
public class Button {
    public String label;
    public Action action;

    public Button(String label, Action action) {
        this.label = label;
        this.action = action;
    }

    public void paintIcon(Graphics g, int x, int y) {
    }
}
