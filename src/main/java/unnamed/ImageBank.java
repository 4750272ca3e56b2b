/*
 * Loads a fixed set of images and sprite sheets once and shares them through the static instance,
 * so all of them load the first time ImageBank is touched. The constructor fetches each resource
 * by number through ImageLoader and wraps eight sheets in AnimatedSprite with fixed sizes. The
 * draw helpers hand a frame index and position to the matching sheet, so callers never touch the
 * private sheets directly.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageBank {

    /**
     * Built during class initialisation; callers such as Countdown read images and sprites
     * straight from this object.
     */
    public static ImageBank instance = new ImageBank();
    public Image iconBar;
    public Image[] cloudImages;
    public Image fenceImage;
    public Image[] bushImages;
    public Image cornerImage;
    public Image dropImage;
    public Image[] chipImages;
    public Image[] barImages;
    public Image railEnd;
    public Image frameImage;
    public Image grassTile;
    public Image skyTile;
    public Image messageIcon;
    /**
     * Drawn by Countdown for the jar stage, and its height positions that stage's label.
     */
    public Image jarImage;
    public Image keyImage;
    public Image lockImage;
    public Image cloudImage;
    public Image[] hillImages;
    public Image[] itemImages;
    public Image nodeImage;
    public Image[] particleImages;
    public Image potImage;
    public Image pinImage;
    public Image quillImage;
    public Image railTile;
    public Image sunImage;
    public Image tagImage;
    public Image userImage;
    /**
     * Built with sizes 30 and 20; Countdown draws its frame itemId % 4 as the base under a flower.
     */
    private AnimatedSprite sprite30x20;
    /**
     * Built with sizes 33 and 30; Countdown picks its frame as item id minus one.
     */
    private AnimatedSprite flowerSprite;
    private AnimatedSprite potSprite;
    private AnimatedSprite toySprite;
    private AnimatedSprite pestSprite;
    public AnimatedSprite wormSprite;
    private AnimatedSprite sprite17;
    /**
     * Public so callers can read its width, as Countdown does to centre the bubble icon.
     */
    public AnimatedSprite iconSprite;

    /**
     * In this helper and the six after it the anchor argument is not passed on; each draws with
     * transform 0 at the coordinates as given.
     */
    public final void drawFlower(Graphics graphics, int frame, int x, int y, int anchor) {
        this.flowerSprite.drawFrame(frame, x, y, 0, graphics);
    }

    public final void drawToy(Graphics graphics, int frame, int x, int y, int anchor) {
        this.toySprite.drawFrame(frame, x, y, 0, graphics);
    }

    public final void drawWorm(Graphics graphics, int frame, int x, int y, int anchor) {
        this.wormSprite.drawFrame(frame, x, y, 0, graphics);
    }

    public final void drawSprite30x20(Graphics graphics, int frame, int x, int y, int anchor) {
        this.sprite30x20.drawFrame(frame, x, y, 0, graphics);
    }

    public final void drawPot(Graphics graphics, int frame, int x, int y, int anchor) {
        this.potSprite.drawFrame(frame, x, y, 0, graphics);
    }

    public final void drawPest(Graphics graphics, int frame, int x, int y, int anchor) {
        this.pestSprite.drawFrame(frame, x, y, 0, graphics);
    }

    public final void drawSprite17(Graphics graphics, int frame, int x, int y, int anchor) {
        this.sprite17.drawFrame(frame, x, y, 0, graphics);
    }

    /**
     * Unlike the other helpers, passes its last argument through to drawFrame as the transform.
     */
    public final void drawIcon(Graphics graphics, int frame, int x, int y, int transform) {
        this.iconSprite.drawFrame(frame, x, y, transform, graphics);
    }

    /**
     * Every field is filled from a resource number; grouped arrays use consecutive numbers from a
     * base.
     */
    public ImageBank() {
        this.potImage = ImageLoader.load(25);
        this.cloudImages = new Image[2];
        this.bushImages = new Image[2];
        // Clouds take resources 28 and 29, bushes 42 and 43.
        for (int idx = 0; idx < 2; ++idx) {
            this.cloudImages[idx] = ImageLoader.load(idx + 28);
            this.bushImages[idx] = ImageLoader.load(idx + 42);
        }
        this.cornerImage = ImageLoader.load(37);
        this.iconBar = ImageLoader.load(17);
        this.fenceImage = ImageLoader.load(33);
        this.dropImage = ImageLoader.load(15);
        this.nodeImage = ImageLoader.load(34);
        this.userImage = ImageLoader.load(0);
        this.barImages = new Image[3];
        // Bars use resources 12 to 14.
        for (int idx = 0; idx < 3; ++idx) {
            this.barImages[idx] = ImageLoader.load(idx + 12);
        }
        this.railEnd = ImageLoader.load(11);
        this.frameImage = ImageLoader.load(10);
        this.skyTile = ImageLoader.load(24);
        this.messageIcon = ImageLoader.load(27);
        this.jarImage = ImageLoader.load(16);
        this.keyImage = ImageLoader.load(38);
        this.lockImage = ImageLoader.load(39);
        this.cloudImage = ImageLoader.load(40);
        this.hillImages = new Image[3];
        // Hills use resources 44 to 46.
        for (int idx = 0; idx < 3; ++idx) {
            this.hillImages[idx] = ImageLoader.load(idx + 44);
        }
        this.itemImages = new Image[3];
        // Item images use resources 2 to 4.
        for (int idx = 0; idx < 3; ++idx) {
            this.itemImages[idx] = ImageLoader.load(idx + 2);
        }
        this.particleImages = new Image[4];
        // Particles use resources 18 to 21.
        for (int idx = 0; idx < 4; ++idx) {
            this.particleImages[idx] = ImageLoader.load(idx + 18);
        }
        // A one-element array holding resource 1.
        this.chipImages = new Image[1];
        this.chipImages[0] = ImageLoader.load(1);
        this.grassTile = ImageLoader.load(26);
        this.railTile = ImageLoader.load(31);
        this.pinImage = ImageLoader.load(5);
        this.quillImage = ImageLoader.load(8);
        this.sunImage = ImageLoader.load(30);
        this.tagImage = ImageLoader.load(6);
        // Each sheet is wrapped with a pair of sizes: pot 22 by 22, sprite17 17 by 17, worm, toy
        // and icon 21 by 21, pest 19 by 15, flower 33 by 30.
        this.potSprite = new AnimatedSprite(ImageLoader.load(7), 22, 22);
        this.sprite17 = new AnimatedSprite(ImageLoader.load(36), 17, 17);
        this.wormSprite = new AnimatedSprite(ImageLoader.load(32), 21, 21);
        this.pestSprite = new AnimatedSprite(ImageLoader.load(35), 19, 15);
        this.toySprite = new AnimatedSprite(ImageLoader.load(41), 21, 21);
        this.flowerSprite = new AnimatedSprite(ImageLoader.load(22), 33, 30);
        this.sprite30x20 = new AnimatedSprite(ImageLoader.load(23), 30, 20);
        this.iconSprite = new AnimatedSprite(ImageLoader.load(9), 21, 21);
    }
}
