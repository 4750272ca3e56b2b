package unnamed;

final class FinishAction implements Action {

    private final GardenScreen screen;

    FinishAction(GardenScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        // Coins above zero mean the selected plot has some to collect, so the owner id and plot index
        // are sent.
        boolean hasCoins = screen.plots[screen.selectedSlots[0]].content.coins > 0;
        if (hasCoins) {
            MessageSender.getInstance().sendCollectCoins(
                    screen.ownerId, screen.selectedSlots[0]);
            return;
        }
        // Otherwise, "Hết rồi" floats 20 pixels up-left of the plot; adding it to effects lets the
        // screen draw it.
        FloatingText effect;
        (effect = new FloatingText()).show("Hết rồi",
                screen.plots[screen.selectedSlots[0]].position.x - 20,
                screen.plots[screen.selectedSlots[0]].position.y - 20,
                0xff0000, 0);
        screen.effects.addElement(effect);
    }
}
