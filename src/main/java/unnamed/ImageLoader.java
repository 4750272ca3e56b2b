package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Loads the numbered images /0.png, /1.png, ... from the jar.
 */
public final class ImageLoader {

    /**
     * A missing or unreadable image gives a blank 84x84 image, so screens can still be built.
     */
    public static Image load(int index) {
        try {
            return Image.createImage("/" + index + ".png");
        } catch (Exception e) {
            return Image.createImage(84, 84);
        }
    }
}
