/*
 * Base for effects that hold particle and sprite lists, an active flag, a position and a timer.
 * setPosition activates the effect at a point and restarts the timer, and subclasses supply update
 * and paint.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class Widget2 {
   protected Vector particles = new Vector();
   protected Vector sprites = new Vector();
   public boolean active = false;
   public Position position = new Position();
   protected int timer;

   public void setPosition(int x, int y) {
      this.active = true;
      this.position.x = x;
      this.position.y = y;
      this.timer = 0;
   }

   public abstract void update();

   public abstract void paint(Graphics g);
}
