/*
 * A pet that roams the garden. The constructor cuts the item image into four stacked frames and
 * places the pet at a random point. update moves it in a bouncing walk, randomly switches between
 * walking (state 0) and resting (state 1), and advances the animation. paint draws the current
 * frame with a hunger label, while draw and drawRegion paint the pet as a list row.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import main.GameCanvas;

public final class Pet extends ItemView {
   /**
    * Shared y values of ground lines, which must be set before update runs. A walking pet may stop
    * when its bottom edge lands exactly on one. The last entry minus 50 is the lowest y a pet may
    * reach.
    */
   public static int[] groundLevels;
   /**
    * Walking cycles indices 0 to 3 (frames 1, 2, 3, 2). Index 4 (frame 0) is the pose held while
    * resting or hungry.
    */
   private static int[] frameOrder = new int[]{1, 2, 3, 2, 0};
   public AnimatedSprite sprite;
   /**
    * 1 draws the sprite as is and 0 draws it mirrored. It becomes 1 after bouncing off the left
    * edge and 0 after bouncing off the right.
    */
   private int facing;
   private int frameIndex;
   private int frameTick;
   /**
    * 0 walks and 1 rests; hunger overrides both in update.
    */
   private int state;
   public boolean hungry;
   private int stateTick = 0;
   /**
    * Right limit for x, which keeps the sprite 10 px clear of the screen's right edge.
    */
   private int maxX;
   public short alignX;
   public short alignY;
   public short frameCount;
   public short productTime;

   public final void draw(Graphics g, int x, int y) {
      Image image = ImageBank.instance.itemImages[this.itemId - 1];
      // The item image stacks four equal frames vertically; only the top one is drawn.
      int frameHeight = image.getHeight() / 4;
      if (this.itemId == 3) {
         g.drawRegion(image, 0, 0, image.getWidth(), frameHeight, 0, x - image.getWidth() / 2, y - frameHeight / 2 - 10, Graphics.TOP | Graphics.LEFT);
      } else {
         g.drawRegion(image, 0, 0, image.getWidth(), frameHeight, 0, x - image.getWidth() / 2, y - frameHeight / 2, Graphics.TOP | Graphics.LEFT);
      }

   }

   public final void drawRegion(Graphics g, int x, int y, int width, int height) {
      // The list row puts the pet at x 43 and 18 px into its 36 px row, the name at x 71, and
      // "Đói" or "No" 5 px past the row width.
      this.draw(g, 43, y + 18);
      TextDrawer.drawText(g, this.name, 71, y + 18, 16776960, 0, Graphics.LEFT | Graphics.VCENTER);
      if (this.hungry) {
         TextDrawer.drawText(g, "Đói", width + 25 - 20, y + 18, 16711680, 0, Graphics.LEFT | Graphics.VCENTER);
      } else {
         TextDrawer.drawText(g, "No", width + 25 - 20, y + 18, 0xff00, 0, Graphics.LEFT | Graphics.VCENTER);
      }

   }

   public Pet(int itemId) {
      Image image = ImageBank.instance.itemImages[itemId - 1];
      // The frame height is a quarter of the image, matching the four stacked frames used by draw.
      this.sprite = new AnimatedSprite(image, image.getWidth(), image.getHeight() / 4);
      this.facing = 1;
      this.frameTick = 0;
      this.frameIndex = 0;
      this.position = new Position(Math.abs(RmsUtil.randomBelow(GameCanvas.screenWidth)), Math.abs(RmsUtil.randomBelow(GameCanvas.screenHeight)));
      // The pet starts moving 3 px right and 2 px down per update.
      this.position.dx = 3;
      this.position.dy = 2;
      this.state = 0;
      this.itemId = itemId;
      this.maxX = GameCanvas.screenWidth - this.sprite.width - 10;
   }

   public final void paint(Graphics g) {
      if (this.facing == 1) {
         this.sprite.drawFrame(frameOrder[this.frameIndex], this.position.x, this.position.y, 0, g);
      } else {
         this.sprite.drawFrame(frameOrder[this.frameIndex], this.position.x, this.position.y, Sprite.TRANS_MIRROR, g);
      }

      if (this.hungry) {
         TextDrawer.drawText(g, "Đói", this.position.x + this.sprite.width / 2, this.position.y, 16711680, 0, Graphics.HCENTER | Graphics.VCENTER);
      }

   }

   public final void update() {
      if (this.hungry) {
         // A hungry pet neither moves nor animates; it holds frame index 4.
         this.frameIndex = 4;
      } else {
         if (this.state == 0) {
            this.position.x += this.position.dx;
            this.position.y += this.position.dy;
            // Hitting a side edge clamps x, reverses dx and sets facing for the new direction.
            if (this.position.x < 0) {
               this.position.x = 0;
               this.position.dx = -this.position.dx;
               this.facing = 1;
            }

            if (this.position.x > this.maxX) {
               this.position.x = this.maxX;
               this.position.dx = -this.position.dx;
               this.facing = 0;
            }

            if (this.position.y > GameCanvas.screenHeight - this.sprite.height) {
               this.position.y = GameCanvas.screenHeight - this.sprite.height;
               this.position.dy = -this.position.dy;
            }

            // y bounces between 50 px above the last ground level and the screen bottom minus the
            // sprite height, and dy is reversed at each limit.
            if (this.position.y < groundLevels[groundLevels.length - 1] - 50) {
               this.position.y = groundLevels[groundLevels.length - 1] - 50;
               this.position.dy = -this.position.dy;
            }

            for(int level = 0; level < groundLevels.length; ++level) {
               // Only an exact match between the bottom edge and a level counts. On a match, a
               // coin flip keeps the pet walking or starts it resting.
               if (groundLevels[level] == this.position.y + this.sprite.height) {
                  switch(RmsUtil.randomBelow(100) % 2) {
                  case 0:
                     this.state = 0;
                     break;
                  case 1:
                     this.state = 1;
                  }
                  break;
               }
            }
         }

         ++this.frameTick;
         // The animation advances every fourth update. Walking wraps through indices 0 to 3, and
         // resting pins the index at 4.
         if (this.frameTick > 3) {
            ++this.frameIndex;
            switch(this.state) {
            case 0:
               this.frameIndex %= 4;
               break;
            case 1:
               this.frameIndex = 4;
            }

            this.frameTick = 0;
         }

         if (this.state == 1) {
            ++this.stateTick;
            // After 100 resting updates, another coin flip either resumes walking with a new dy
            // from randomRange(1, 5) or rests again.
            if (this.stateTick > 100) {
               switch(RmsUtil.randomBelow(100) % 2) {
               case 0:
                  this.state = 0;
                  this.position.dy = RmsUtil.randomRange(1, 5);
                  break;
               case 1:
                  this.state = 1;
               }

               this.stateTick = 0;
            }
         }

      }
   }
}
