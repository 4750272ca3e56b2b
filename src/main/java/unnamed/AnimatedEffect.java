package unnamed;

import javax.microedition.lcdui.Graphics;

public final class AnimatedEffect extends Widget2 {

    private int mode;
    private int frame;
    private int spriteBase;
    private int transform;

    public final void init(int mode, int x, int y) {
        super.setPosition(x, y);
        this.mode = mode;
        // Modes 0 and 1 pick the frame pair base. Mode 2 uses the effect sprite and resets its
        // transform. Other modes leave spriteBase as it was.
        switch (this.mode) {
            case 0:
                spriteBase = 6;
                break;

            case 1:
                spriteBase = 3;
                break;

            case 2:
                spriteBase = 0;
                transform = 0;
                break;
        }
        frame = 0;
    }

    public final void paint(Graphics g) {
        if (!active) {
            return;
        }
        if (mode == 2) {
            ImageBank.instance.wormSprite.drawFrame(0, position.x, position.y, transform, g);
            return;
        } else {
            // Alternates between frames spriteBase and spriteBase + 1.
            ImageBank.instance.iconSprite.drawFrame(spriteBase + frame % 2, position.x, position.y, 0, g);
            return;
        }
    }

    public final void update() {
        if (!active) {
            return;
        }
        timer++;
        // Advances every 5 ticks; in mode 2 the transform flips between 0 and 5 (a quarter turn).
        boolean nextFrame = timer % 5 == 0;
        if (nextFrame) {
            frame++;
            if (mode == 2) {
                transform = 5 - transform;
            }
        }
        // Stops once the timer passes 40, after about eight frame changes.
        if (timer > 40) {
            active = false;
        }
    }
}
