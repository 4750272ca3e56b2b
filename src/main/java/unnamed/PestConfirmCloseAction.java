/*
 * Closes the panel reached through its PestConfirmAction owner, then calls GameCanvas.closeCurrent
 * after it.
 */
package unnamed;

import main.GameCanvas;

final class PestConfirmCloseAction implements Action {
	private final PestConfirmAction owner;

	PestConfirmCloseAction(PestConfirmAction owner) {
		this.owner = owner;
	}

	public final void run() {
		PestConfirmAction.getPanel(owner).close();
		GameCanvas.closeCurrent();
	}
}
