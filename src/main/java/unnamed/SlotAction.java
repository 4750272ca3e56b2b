package unnamed;

final class SlotAction implements Action {

    private final GardenScreen owner;

    SlotAction(GardenScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        // Sends the first selectedSlots entry paired with -1.
        MessageSender.getInstance().sendSetPot(owner.selectedSlots[0], -1);
    }

}
