package unnamed;

final class SendItemAction implements Action {
	private final AnimationEffect item;
	private final ShowItemsMenuAction screen;

	SendItemAction(ShowItemsMenuAction owner, AnimationEffect eff) {
		this.screen = owner;
		this.item = eff;
	}

	/**
	 * Sends the target's ids[1] together with the chosen effect's id as one short pair.
	 */
	public final void run() {
		MessageSender.getInstance().sendShortPair(ShowItemsMenuAction.getTarget(screen).ids[1], ((AnimationEffect) this.item).id);
	}
}
