package unnamed;

/**
 * A point with a velocity (dx, dy), a speed, a tick counter and a state, as the drops, pets and
 * effects move it.
 */
public class Position {
    public int x;
    public int y;
    public int dx;
    public int dy;
    public int speed;
    public int tick;
    public int state;

    public Position() {
    }

    public Position(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Position(int x, int y, int speed) {
        this.x = x;
        this.y = y;
        this.speed = speed;
    }

    public final void set(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
