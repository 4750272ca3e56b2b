package unnamed;

import main.GameCanvas;

final class SearchFriendAction implements Action {
   private final FriendSearchPanel panel;

   SearchFriendAction(FriendSearchPanel panel) {
      this.panel = panel;
   }

   /**
    * Searches by the selected row only: 0 name, 1 level, 2 gold, 3 gender (0 "Nam", 1 "Nữ").
    */
   public final void run() {
      PlotSlot[] slots = FriendSearchPanel.getSlots(panel);
      int kind = panel.selectedRow;
      int value = 0;
      if (kind == 1 || kind == 2) {
         try {
            value = Integer.parseInt(slots[kind].getText());
         } catch (NumberFormatException e) {
            GameCanvas.showMessage("Vui lòng nhập số");
            return;
         }
      }
      // The form closes first, so the result list and its "Đóng" return to the garden.
      panel.close();
      GameCanvas.showWait("Xin chờ");
      MessageSender.getInstance().sendSearch(kind, slots[0].getText(), value, value, slots[3].getText().equals("Nam") ? 0 : 1);
   }
}
