package unnamed;

final class PestConfirmAction implements Action {

    private final GardenScreen screen;

    PestConfirmAction(GardenScreen screen) {
        this.screen = screen;
    }

    /**
     * Sends the farm owner's id and the plot, then closes the menu back to the garden; the server
     * answers -23 when it had a pest there.
     */
    public final void run() {
        MessageSender.getInstance().sendCatchPest(screen.ownerId, screen.selectedSlots[0]);
        new PestConfirmCloseAction(this).run();
    }

    static GardenScreen getPanel(PestConfirmAction action) {
        return action.screen;
    }
}
