/*
 * Starts a drag from the pen at the screen's second selected slot: marks that pen selected, turns
 * dragging on and records the slot as the drag source.
 */
package unnamed;

final class SelectEntryAction implements Action {

    private final GardenScreen screen;

    SelectEntryAction(GardenScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        this.screen.pens[this.screen.selectedSlots[1]].selected = true;
        GardenScreen.setDragging(this.screen, true);
        this.screen.dragSource = this.screen.selectedSlots[1];
    }
}
