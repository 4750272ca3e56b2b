package unnamed;

final class SendItemAction implements Action {
	private final AnimationEffect item;
	private final ShowItemsMenuAction screen;

	SendItemAction(ShowItemsMenuAction owner, AnimationEffect eff) {
		this.screen = owner;
		this.item = eff;
	}

	/**
	 * Sends the selected pen together with the chosen decoration's id as one short pair.
	 */
	public final void run() {
		MessageSender.getInstance().sendSetDecoration(ShowItemsMenuAction.getScreen(screen).selectedSlots[1], ((AnimationEffect) this.item).itemId);
	}
}
