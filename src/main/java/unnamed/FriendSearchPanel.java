/*
 * Centred search dialog with four rows (name, level, gold, gender) drawn over the screen it was
 * entered from. The constructor stacks the rows, and layout slides them toward targetX by halving
 * the gap each frame. handleInput moves focus by pointer or keys and puts the focused row's action
 * on the right soft key; the gender row gets the choose button instead. Typed keys go to the
 * focused text rows, and close re-enters the saved screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class FriendSearchPanel extends Screen {
   static FriendSearchPanel current;
   private PlotSlot[] slots;
   private String[] labels = new String[]{"Tên", "Cấp độ", "gold", "Giới tính"};
   private int slotWidth;
   private int targetX;
   int selectedRow = 0;
   private Button closeButton;
   private Button searchButton;
   private Button chooseButton;
   /**
    * Screen current at onEnter. layout, paint and close all delegate to it.
    */
   private Screen returnPanel;

   public final void onEnter() {
      this.returnPanel = GameCanvas.currentScreen;
      // Row 0 starts focused, so its action fills the right soft key.
      this.rightItem = this.slots[0].action;
      this.leftItem = this.closeButton;
      this.centerItem = this.searchButton;
      // The gender row is reset to "Nam" each time the dialog opens.
      this.slots[3].setText("Nam");
      super.onEnter();
   }

   public FriendSearchPanel() {
      // contentWidth and contentHeight hold the panel's width and height. contentX and contentY
      // hold its centred left and top, which is how paint uses them.
      this.contentWidth = GameCanvas.dialogWidth;
      this.contentX = (GameCanvas.screenWidth - this.contentWidth) / 2;
      // The height is four rows of barHeight + 2 plus 40 px for the title and margins. With
      // barHeight 20 that gives 128 px.
      this.contentHeight = 4 * (this.barHeight + 2) + 10 + 30;
      this.contentY = (GameCanvas.screenHeight - this.contentHeight) / 2;
      // Rows are 80 px narrower than the dialog and end up 70 px in from its left edge, which
      // leaves room for the label column.
      this.slotWidth = this.contentWidth - 80;
      this.targetX = this.contentX + 70;
      // The first row's top sits 15 px plus half a row below the dialog's top.
      int slotY = this.contentY + 15 + (this.barHeight + 2) / 2;
      this.slots = new PlotSlot[4];

      for(int i = 0; i < 4; ++i) {
         this.slots[i] = new PlotSlot();
         this.slots[i].y = slotY;
         this.slots[i].width = this.slotWidth;
         this.slots[i].height = this.barHeight + 2;
         // Rows 1 and 2 (level and gold) use style 1, while name and gender use style 0.
         if (i != 1 && i != 2) {
            this.slots[i].setStyle(0);
         } else {
            this.slots[i].setStyle(1);
         }

         this.slots[i].focused = false;
         // Rows step by barHeight + 4 but are barHeight + 2 tall, which leaves a 2 px gap. x is
         // not set here; layout moves it to targetX.
         slotY += this.barHeight + 4;
      }

      this.slots[0].focused = true;
      this.searchButton = new Button("Tìm kiếm", new SearchFriendAction(this));
      this.closeButton = new Button("Đóng", new CloseFriendSearchAction(this));
      this.chooseButton = new Button("Chọn", new ChooseFriendAction(this));
   }

   public final void close() {
      this.centerItem = null;
      this.rightItem = null;
      this.leftItem = null;
      GameCanvas.scroller.active = false;
      this.returnPanel.onEnter();
   }

   public final void layout() {
      this.returnPanel.layout();

      for(int i = 0; i < 4; ++i) {
         PlotSlot slot = this.slots[i];
         if (slot.x != this.targetX) {
            // Each frame moves x by half the remaining gap, rounded up. Moving from 0 toward 90, x
            // goes 45, 68, 79, 85, 88, 89, 90.
            slot.x += this.targetX - slot.x + 1 >> 1;
         }

         slot.update();
      }

   }

   public final void handleInput() {
      // A tap focuses the row under the pointer and unfocuses every other row.
      if (GameCanvas.pointerPressed) {
         for(int i = 0; i < this.slots.length; ++i) {
            PlotSlot slot = this.slots[i];
            if (GameCanvas.isPointerIn(slot.x, slot.y, slot.width, slot.height)) {
               this.selectedRow = i;
               slot.focused = true;
               if (i == 3) {
                  this.rightItem = this.chooseButton;
               } else {
                  this.rightItem = slot.action;
               }
            } else {
               slot.focused = false;
            }
         }
      }

      // keys[2] moves the selection back and keys[8] moves it forward, wrapping at both ends.
      // Going back from row 0 lands on row 3.
      if (GameCanvas.keys[2]) {
         --this.selectedRow;
         if (this.selectedRow < 0) {
            this.selectedRow = this.slots.length - 1;
         }
      } else if (GameCanvas.keys[8]) {
         ++this.selectedRow;
         if (this.selectedRow >= this.slots.length) {
            this.selectedRow = 0;
         }
      }

      if (GameCanvas.keys[2] || GameCanvas.keys[8]) {
         GameCanvas.resetKeys();

         for(int i = 0; i < this.slots.length; ++i) {
            PlotSlot slot = this.slots[i];
            if (this.selectedRow == i) {
               slot.focused = true;
               if (i == 3) {
                  this.rightItem = this.chooseButton;
               } else {
                  this.rightItem = slot.action;
               }
            }

            // This assignment also unfocuses every row other than the selected one.
            slot.focused = this.selectedRow == i;
         }
      }

      super.handleInput();
   }

   public final void onKey(int keyCode) {
      // the last slot (gender) does not take typed input
      for(int i = 0; i < this.slots.length - 1; ++i) {
         if (this.slots[i].focused) {
            this.slots[i].onKey(keyCode);
         }
      }

      super.onKey(keyCode);
   }

   public final void paint(Graphics g) {
      this.returnPanel.paint(g);
      // Undoes any translation left by the parent's paint, so the dialog draws in screen
      // coordinates.
      g.translate(-g.getTranslateX(), -g.getTranslateY());
      g.setClip(this.contentX, this.contentY, this.contentWidth, this.contentHeight);
      DialogManager.drawFrame(g, this.contentX, this.contentY, this.contentWidth, this.contentHeight, 14830356, 5512199, 0);
      TextDrawer.drawText(g, "Tìm bạn bè", this.contentX + this.contentWidth / 2, this.contentY + 5, 16711680, 0, Graphics.HCENTER);

      int i;
      for(i = 0; i < this.labels.length; ++i) {
         // Each label sits 10 px in from the dialog edge and 4 px below the top of its row. labels
         // and slots both hold four entries.
         TextDrawer.drawText(g, this.labels[i], this.contentX + 10, this.slots[i].y + 4, 16776960, 0, Graphics.LEFT);
      }

      for(i = 0; i < this.slots.length; ++i) {
         this.slots[i].paint(g);
      }

      super.paint(g);
   }

   /**
    * Static accessor that gives other classes the row array.
    */
   static PlotSlot[] getSlots(FriendSearchPanel panel) {
      return panel.slots;
   }
}
