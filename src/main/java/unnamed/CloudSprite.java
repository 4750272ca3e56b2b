package unnamed;

/**
 * A Position with a cloud variant. GameCanvas.visibleRange also returns one, with the first row
 * and the row after the last in first and last.
 */
public class CloudSprite extends Position {
    public int variant;
    public int first;
    public int last;

    public CloudSprite() {
    }

    public CloudSprite(int x, int y) {
        super(x, y);
    }

    public CloudSprite(int x, int y, int variant) {
        super(x, y);
        this.variant = variant;
    }
}
