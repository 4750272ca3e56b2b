package unnamed;

final class MainMenuCloseAction implements Action {
	private final MainMenuAction owner;

	MainMenuCloseAction(MainMenuAction menu) {
		this.owner = menu;
	}

	/**
	 * Opens the shop on the panel and does not call GameCanvas.closeCurrent.
	 */
	public final void run() {
		MainMenuAction.getPanel(owner).showSelectMenu();
	}
}
