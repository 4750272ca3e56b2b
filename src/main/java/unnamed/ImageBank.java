package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageBank {

    public static ImageBank instance = new ImageBank();
    public Image iconBar;
    public Image[] bubbleImages;
    public Image boardImage;
    public Image[] counterImages;
    public Image cornerImage;
    public Image dotImage;
    public Image[] chipImages;
    public Image[] tileImages;
    public Image edgeImage;
    public Image frameImage;
    public Image gridImage;
    public Image hatchImage;
    public Image iconImage;
    public Image jarImage;
    public Image keyImage;
    public Image lockImage;
    public Image maskImage;
    public Image[] eggImages;
    public Image[] flowerImages;
    public Image nodeImage;
    public Image[] gemImages;
    public Image orbImage;
    public Image pinImage;
    public Image quillImage;
    public Image ropeImage;
    public Image starImage;
    public Image tagImage;
    public Image userImage;
    private AnimatedSprite sprite30x20;
    private AnimatedSprite sprite33x30;
    private AnimatedSprite sprite22;
    private AnimatedSprite sprite21a;
    private AnimatedSprite sprite19x15;
    public AnimatedSprite sprite21b;
    private AnimatedSprite sprite17;
    public AnimatedSprite sprite21c;
    public Image[] barImages, particleImages, cloudImages, bushImages, hillImages, itemImages;
    public Image grassTile, skyTile, sunImage, fenceImage, railTile, railEnd, messageIcon, potImage, dropImage, cloudImage;

    public final void drawSprite33x30(Graphics graphics, int frame, int x, int y, int anchor) {
        this.sprite33x30.drawFrame(frame, x, y, 0, graphics);
    }

    public final void drawItemIcon(Graphics graphics, int frame, int x, int y, int anchor) {
        this.sprite21a.drawFrame(frame, x, y, 0, graphics);
    }

    public final void drawItem(Graphics graphics, int frame, int x, int y, int anchor) {
        this.sprite21b.drawFrame(frame, x, y, 0, graphics);
    }

    public final void drawSprite30x20(Graphics graphics, int frame, int x, int y, int anchor) {
        this.sprite30x20.drawFrame(frame, x, y, 0, graphics);
    }

    public final void drawPot(Graphics graphics, int frame, int x, int y, int anchor) {
        this.sprite22.drawFrame(frame, x, y, 0, graphics);
    }

    public final void drawSprite19x15(Graphics graphics, int frame, int x, int y, int anchor) {
        this.sprite19x15.drawFrame(frame, x, y, 0, graphics);
    }

    public final void drawSprite17(Graphics graphics, int frame, int x, int y, int anchor) {
        this.sprite17.drawFrame(frame, x, y, 0, graphics);
    }

    public final void drawIcon(Graphics graphics, int frame, int x, int y, int anchor) {
        this.sprite21c.drawFrame(frame, x, y, anchor, graphics);
    }

    public ImageBank() {
        this.orbImage = ImageLoader.load(25);
        this.bubbleImages = new Image[2];
        this.counterImages = new Image[2];
        for (int idx = 0; idx < 2; ++idx) {
            this.bubbleImages[idx] = ImageLoader.load(idx + 28);
            this.counterImages[idx] = ImageLoader.load(idx + 42);
        }
        this.cornerImage = ImageLoader.load(37);
        this.iconBar = ImageLoader.load(17);
        this.boardImage = ImageLoader.load(33);
        this.dotImage = ImageLoader.load(15);
        this.nodeImage = ImageLoader.load(34);
        this.userImage = ImageLoader.load(0);
        this.tileImages = new Image[3];
        for (int idx = 0; idx < 3; ++idx) {
            this.tileImages[idx] = ImageLoader.load(idx + 12);
        }
        this.edgeImage = ImageLoader.load(11);
        this.frameImage = ImageLoader.load(10);
        this.hatchImage = ImageLoader.load(24);
        this.iconImage = ImageLoader.load(27);
        this.jarImage = ImageLoader.load(16);
        this.keyImage = ImageLoader.load(38);
        this.lockImage = ImageLoader.load(39);
        this.maskImage = ImageLoader.load(40);
        this.eggImages = new Image[3];
        for (int idx = 0; idx < 3; ++idx) {
            this.eggImages[idx] = ImageLoader.load(idx + 44);
        }
        this.flowerImages = new Image[3];
        for (int idx = 0; idx < 3; ++idx) {
            this.flowerImages[idx] = ImageLoader.load(idx + 2);
        }
        this.gemImages = new Image[4];
        for (int idx = 0; idx < 4; ++idx) {
            this.gemImages[idx] = ImageLoader.load(idx + 18);
        }
        this.chipImages = new Image[1];
        this.chipImages[0] = ImageLoader.load(1);
        this.gridImage = ImageLoader.load(26);
        this.ropeImage = ImageLoader.load(31);
        this.pinImage = ImageLoader.load(5);
        this.quillImage = ImageLoader.load(8);
        this.starImage = ImageLoader.load(30);
        this.tagImage = ImageLoader.load(6);
        Image vImage;
        vImage = ImageLoader.load(7);
        this.sprite22 = new AnimatedSprite(vImage, 22, 22);
        Image vImage2;
        vImage2 = ImageLoader.load(36);
        this.sprite17 = new AnimatedSprite(vImage2, 17, 17);
        Image vImage3;
        vImage3 = ImageLoader.load(32);
        this.sprite21b = new AnimatedSprite(vImage3, 21, 21);
        Image vImage4;
        vImage4 = ImageLoader.load(35);
        this.sprite19x15 = new AnimatedSprite(vImage4, 19, 15);
        Image vImage5;
        vImage5 = ImageLoader.load(41);
        this.sprite21a = new AnimatedSprite(vImage5, 21, 21);
        Image vImage6;
        vImage6 = ImageLoader.load(22);
        this.sprite33x30 = new AnimatedSprite(vImage6, 33, 30);
        Image vImage7;
        vImage7 = ImageLoader.load(23);
        this.sprite30x20 = new AnimatedSprite(vImage7, 30, 20);
        Image vImage8;
        vImage8 = ImageLoader.load(9);
        this.sprite21c = new AnimatedSprite(vImage8, 21, 21);
        // The names the screens use for the images loaded above.
        this.barImages = this.tileImages;
        this.particleImages = this.gemImages;
        this.cloudImages = this.bubbleImages;
        this.bushImages = this.counterImages;
        this.hillImages = this.eggImages;
        this.itemImages = this.flowerImages;
        this.grassTile = this.gridImage;
        this.skyTile = this.hatchImage;
        this.sunImage = this.starImage;
        this.fenceImage = this.boardImage;
        this.railTile = this.ropeImage;
        this.railEnd = this.edgeImage;
        this.messageIcon = this.iconImage;
        this.potImage = this.orbImage;
        this.dropImage = this.dotImage;
        this.cloudImage = this.maskImage;
    }
}
