/*
 * Sends a set-decoration request for the screen's second selected slot with -1 as the toy id.
 */
package unnamed;

final class SendSelectionAction implements Action {

    private final GardenScreen screen;

    SendSelectionAction(GardenScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        MessageSender.getInstance().sendSetDecoration(
                this.screen.selectedSlots[1], -1);
    }
}
