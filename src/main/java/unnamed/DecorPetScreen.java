package unnamed;

import main.GameCanvas;

/**
 * The pet list, opened by "Vật nuôi". Each row shows whether the pet is hungry.
 */
final class DecorPetScreen implements Action {
   private final DecorPetMenuAction owner;

   DecorPetScreen(DecorPetMenuAction owner) {
      this.owner = owner;
   }

   public final void run() {
      GardenScreen panel = DecorPetMenuAction.getPanel(owner);
      if (panel.birds.size() > 0) {
         FriendListPanel.getInstance().entries = panel.birds;
         FriendListPanel.getInstance().open("Vật nuôi", null, new Button("Cho ăn", new ChatPromptAction(this)));
      } else {
         GameCanvas.showMessage("Không có vật nuôi", new PetBackAction(this));
      }
   }

   static DecorPetMenuAction getOwner(DecorPetScreen screen) {
      return screen.owner;
   }
}
