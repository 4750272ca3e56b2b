package unnamed;

final class MainMenuCloseAction implements Action {
	private final MainMenuAction owner;

	MainMenuCloseAction(MainMenuAction menu) {
		this.owner = menu;
	}

	/**
	 * Closes only the panel and does not call GameCanvas.closeDialog.
	 */
	public final void run() {
		MainMenuAction.getPanel(owner).close();
	}
}
