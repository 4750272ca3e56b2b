/*
 * Puts the garden screen back on tab 0 and restores its select and menu soft keys.
 */
package unnamed;

final class ReloadStateAction implements Action {
   private final GardenScreen panel;

   ReloadStateAction(GardenScreen panel) {
      this.panel = panel;
   }

   public final void run() {
      panel.tabIndex = 0;
      panel.rightItem = GardenScreen.getSelectCommand(panel);
      panel.leftItem = GardenScreen.getMenuCommand(panel);
   }
}
