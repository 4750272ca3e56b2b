/*
 * Draws an item icon with a short sparkle animation. Three particles at random offsets play a
 * seven-step frame sequence once. update then waits, re-randomises the offsets and restarts the
 * sequence after a delay that grows with itemId.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class AnimationEffect extends ItemView {
   private Position[] particleOffsets;
   private AnimatedSprite particleSprite;
   private int frame = 0;
   private int frameTick = 0;
   /**
    * Frame indices rise from 0 to 3 and fall back to 0. paint stops drawing particles once frame
    * reaches 7, which is the length of this array.
    */
   private static byte[] FRAME_SEQUENCE = new byte[]{0, 1, 2, 3, 2, 1, 0};

   public AnimationEffect() {
      this.position = new Position();
      this.itemHeight = 21;
      this.itemWidth = 21;
      this.animTick = 0;
      this.particleOffsets = new Position[3];

      for(int i = 0; i < 3; ++i) {
         // Integer division gives 10 for the 21 px size, so each offset is randomBelow(10).
         this.particleOffsets[i] = new Position(RmsUtil.randomBelow(this.itemWidth / 2), RmsUtil.randomBelow(this.itemHeight / 2));
      }

      this.particleSprite = new AnimatedSprite(ImageBank.instance.particleImages[2], 7, 7);
   }

   public final void paint(Graphics g) {
      // Everything is drawn 10 px left of position.x.
      int drawX = this.position.x - 10;
      if (this.visible) {
         ImageBank.instance.drawIcon(g, 0, drawX, this.position.y + this.itemHeight / 2, Sprite.TRANS_ROT180);
      }

      if (this.itemId >= 0) {
         ImageBank.instance.drawToy(g, this.itemId - 1, drawX, this.position.y, 0);
         if (this.frame < 7) {
            for(int i = 0; i < 3; ++i) {
               this.particleSprite.drawFrame(FRAME_SEQUENCE[this.frame], drawX + this.particleOffsets[i].x, this.position.y - 5 + this.particleOffsets[i].y, 0, g);
            }

            // Each sequence step lasts three paint calls, because frameTick must pass 2. The seven
            // steps therefore span 21 paints.
            ++this.frameTick;
            if (this.frameTick > 2) {
               ++this.frame;
               this.frameTick = 0;
            }

         }
      }
   }

   public final void draw(Graphics g, int x, int y) {
      // itemId -99 marks a cloud entry, which is drawn with the cloud image instead of a toy.
      if (this.itemId == -99) {
         g.drawImage(ImageBank.instance.cloudImage, x - 10, y - 10, Graphics.TOP | Graphics.LEFT);
      } else {
         ImageBank.instance.drawToy(g, this.itemId - 1, x - 10, y - 10, 0);
      }

   }

   public final void drawRegion(Graphics g, int x, int y, int width, int height) {
   }

   public final void update() {
      if (this.itemId != -1) {
         ++this.animTick;
         // The restart delay is 100 + 3 × itemId ticks. For example, itemId 4 restarts once
         // animTick passes 112.
         if (this.animTick > 100 + this.itemId * 3) {
            for(int i = 0; i < 3; ++i) {
               this.particleOffsets[i].x = RmsUtil.randomBelow(this.itemWidth / 2);
               this.particleOffsets[i].y = RmsUtil.randomBelow(this.itemHeight / 2);
            }

            this.animTick = 0;
            this.frame = 0;
         }

      }
   }
}
