package unnamed;

final class SendItemAction implements Action {
	private final AnimationEffect item;
	private final ShowItemsMenuAction owner;

	SendItemAction(ShowItemsMenuAction owner, AnimationEffect effect) {
		this.owner = owner;
		this.item = effect;
	}

	/**
	 * Sends the selected pen together with the chosen decoration's id as one short pair.
	 */
	public final void run() {
		MessageSender.getInstance().sendSetDecoration(ShowItemsMenuAction.getScreen(owner).selectedSlots[1], this.item.itemId);
	}
}
