/*
 * Action that passes its run straight to its ItemListPanel's onClose handler.
 */
package unnamed;

final class ItemListCloseAction implements Action {
	private final ItemListPanel panel;

	ItemListCloseAction(ItemListPanel panel) {
		this.panel = panel;
	}

	public final void run() {
		this.panel.onClose();
	}
}
