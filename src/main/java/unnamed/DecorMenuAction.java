package unnamed;

final class DecorMenuAction implements Action {
   private final DecorPetMenuAction owner;

   DecorMenuAction(DecorPetMenuAction owner) {
      this.owner = owner;
   }

   public final void run() {
      // Switches input to the decoration row; ReloadStateAction ("Đóng") undoes this.
      GardenScreen panel = DecorPetMenuAction.getPanel(owner);
      panel.tabIndex = 1;
      panel.rightItem = GardenScreen.getCloseCommand(panel);
      panel.leftItem = null;
   }
}
