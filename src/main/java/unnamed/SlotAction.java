package unnamed;

final class SlotAction implements Action {

    private final GardenScreen owner;

    SlotAction(GardenScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        // Sends the first selectedIndex3 entry paired with -1.
        MessageSender.getInstance().sendSetPot(owner.selectedIndex3[0], -1);
    }

}
