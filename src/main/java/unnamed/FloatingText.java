package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A short text that rises 1 px per frame from where it is shown and disappears after 30 frames.
 */
public final class FloatingText extends Widget2 {
    private String text;
    private int color;
    private int outline;

    public final void show(String text, int x, int y, int color, int outline) {
        this.text = text;
        this.color = color;
        this.outline = outline;
        setPosition(x, y);
    }

    public final void update() {
        if (!this.active) return;
        this.position.y--;
        if (++this.timer > 30) {
            this.active = false;
        }
    }

    public final void paint(Graphics g) {
        if (this.active) {
            TextDrawer.drawText(g, this.text, this.position.x, this.position.y, this.color, this.outline, Graphics.HCENTER);
        }
    }
}
