package unnamed;

final class TillConfirmAction implements Action {

    private final GardenScreen screen;

    TillConfirmAction(GardenScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        // Plant id -1 clears the plant from the selected pot.
        MessageSender.getInstance().sendPlant(this.screen.selectedSlots[0], -1);
    }
}
