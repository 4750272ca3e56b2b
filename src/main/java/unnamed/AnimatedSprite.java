package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Sprite sheet cut into frames of width x height, read left to right and then top to bottom.
 */
public final class AnimatedSprite {
    private Image image;
    private int cols;
    private int frameCount;
    private int current;
    public int width;
    public int height;

    public AnimatedSprite(Image image, int width, int height) {
        this.image = image;
        this.width = width;
        this.height = height;
        this.cols = image.getWidth() / width;
        this.frameCount = this.cols * (image.getHeight() / height);
    }

    /**
     * The transform is a Sprite transform (2 mirrors, 3 rotates 180). Frames outside the sheet,
     * such as -1 for an unset id, are not drawn.
     */
    public final void drawFrame(int frame, int x, int y, int transform, Graphics g) {
        if (frame < 0 || frame >= frameCount) {
            return;
        }
        g.drawRegion(image, (frame % cols) * width, (frame / cols) * height, width, height, transform,
                x, y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Draws the current frame, then steps to the next one, wrapping at the end of the sheet.
     */
    public final void drawAnimated(int x, int y, int transform, Graphics g) {
        if (frameCount == 0) {
            return;
        }
        drawFrame(current, x, y, transform, g);
        current = (current + 1) % frameCount;
    }
}
