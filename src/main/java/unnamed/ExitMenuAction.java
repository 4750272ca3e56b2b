package unnamed;

import main.SkyGardenMidlet;

final class ExitMenuAction implements Action {
	ExitMenuAction(MainMenuAction menu) {}

	/**
	 * There is no exit request: the link is closed and the MIDlet ends.
	 */
	public final void run() {
		Connection.getInstance().close();
		SkyGardenMidlet.instance.notifyDestroyed();
	}
}
