/*
 * Opens a two-entry popup from the garden screen, one entry for decorations and one for pets. Each
 * entry is wired to an action that holds this object, and getPanel lets those actions reach the
 * garden screen.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

final class DecorPetMenuAction implements Action {
   private final GardenScreen panel;

   DecorPetMenuAction(GardenScreen panel) {
      this.panel = panel;
   }

   public final void run() {
      Vector items = new Vector();
      items.addElement(new Button("Trang trí", new DecorMenuAction(this)));
      items.addElement(new Button("Vật nuôi", new DecorPetScreen(this)));
      GameCanvas.popupMenu.show(items, 1);
   }

   static GardenScreen getPanel(DecorPetMenuAction action) {
      return action.panel;
   }
}
