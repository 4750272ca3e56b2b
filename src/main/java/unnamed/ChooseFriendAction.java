package unnamed;

final class ChooseFriendAction implements Action {
   private final FriendSearchPanel panel;

   ChooseFriendAction(FriendSearchPanel panel) {
      this.panel = panel;
   }

   public final void run() {
      // The gender row is picked, not typed: each press switches it.
      PlotSlot slot = FriendSearchPanel.getSlots(panel)[3];
      slot.setText(slot.getText().equals("Nam") ? "Nữ" : "Nam");
   }
}
