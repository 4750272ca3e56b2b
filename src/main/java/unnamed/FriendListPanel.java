/*
 * Singleton dialog that lists entries over the screen it was opened from, one 40 px row each. open
 * records that screen and sets up the dialog frame and scroll range. paint draws the parent, the
 * frame and only the visible rows. close clears the soft keys and re-enters the parent. Callers
 * edit the public entries vector directly and then call fitRows.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class FriendListPanel extends Screen {
   private static FriendListPanel instance;
   private Button closeButton = new Button("Đóng", new CloseFriendListAction(this));
   public Vector entries;
   /**
    * Screen that was current when open ran. paint, layout and close all delegate to it, so open
    * must run before any of them.
    */
   private Screen parentPanel;

   /**
    * Created lazily. entries must be set before open or paint.
    */
   public static FriendListPanel getInstance() {
      if (instance == null) {
         instance = new FriendListPanel();
      }

      return instance;
   }

   public final void open(String title, Button left, Button center) {
      this.selectedIndex = 0;
      this.leftItem = left;
      // The right soft key is always the close button, whatever the caller passes.
      this.rightItem = this.closeButton;
      this.centerItem = center;
      this.parentPanel = GameCanvas.currentScreen;
      DialogManager.getInstance().setupTabs(title, GameCanvas.screenWidth - 40, GameCanvas.screenHeight - 40, 1);
      super.onEnter();
      this.fitRows();
   }

   /**
    * The scroll bar and the scroll range follow the list's length; open and a delete call it.
    */
   final void fitRows() {
      Toaster.getInstance().show(GameCanvas.screenHeight - 74, this.entries.size() * 40, Scroller.baseScrollY);
      // Scroll content height is entries.size() * 40. For example, 5 rows give 200 px.
      GameCanvas.scroller.init(20, this.barHeight + 25, GameCanvas.screenWidth - 40, 40, GameCanvas.screenWidth - 40, this.entries.size() * 40, GameCanvas.screenWidth - 40, GameCanvas.screenHeight - this.barHeight * 3 - 20, this.entries.size());
   }

   public final void paint(Graphics g) {
      g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      this.parentPanel.paint(g);
      DialogManager.getInstance().paint(g);
      g.translate(0, this.barHeight + 25);
      g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      Toaster.getInstance().paint(g, GameCanvas.screenWidth - 30, 0);
      // Only rows inside the scrolled window are visited. rowY starts at the first visible row, so
      // a first row of 3 starts at y 120.
      CloudSprite range = GameCanvas.visibleRange(Scroller.baseScrollY, 40, this.entries.size(), 1, GameCanvas.screenHeight - 40);
      int rowY = 0 + 40 * range.first;
      // The clip stops 20 px short of the right edge, beside the scroll indicator painted at
      // screenWidth - 30. Screens narrower than 150 px get 10 px more height.
      g.setClip(0, 0, GameCanvas.screenWidth - 20, GameCanvas.screenHeight - 50 - this.barHeight + (GameCanvas.screenWidth < 150 ? 10 : 0));
      // Rows are drawn in content coordinates, shifted up by the scroll offset.
      g.translate(0, -Scroller.baseScrollY);

      for(int row = range.first; row < range.last; ++row) {
         if (row == this.selectedIndex) {
            DialogManager.drawSelection(g, 25, rowY, GameCanvas.screenWidth - 50, 36);
         }

         ((Widget)this.entries.elementAt(row)).drawRegion(g, 25, rowY, GameCanvas.screenWidth - 50, 36);
         rowY += 40;
      }

      super.paint(g);
   }

   public final void handleInput() {
      super.handleInput();
   }

   public final void layout() {
      this.parentPanel.layout();
      Toaster.getInstance().setBounds(Scroller.baseScrollY, Scroller.targetY);
   }

   public final Widget getSelected() {
      // Returns null when the index is out of range, for example when the list is empty.
      return this.selectedIndex >= 0 && this.selectedIndex < this.entries.size() ? (Widget)this.entries.elementAt(this.selectedIndex) : null;
   }

   public final void close() {
      this.centerItem = null;
      this.rightItem = null;
      this.leftItem = null;
      // Scrolling is switched off before the parent screen is entered again.
      GameCanvas.scroller.active = false;
      this.parentPanel.onEnter();
   }
}
