/*
 * Begins dragging the first selected plot: it marks that plot selected, turns dragging on and
 * records the plot's index as the drag source.
 */
package unnamed;

final class ActivateSlotAction implements Action {
   private final GardenScreen panel;

   ActivateSlotAction(GardenScreen panel) {
      this.panel = panel;
   }

   public final void run() {
      panel.plots[panel.selectedSlots[0]].selected = true;
      GardenScreen.setDragging(panel, true);
      panel.dragSource = panel.selectedSlots[0];
   }
}
