/*
 * Builds the close popup for a ChatScreen: a tab-close button only when chatIndex is nonzero, then
 * a plain close button. Each is bound to an action that reaches the screen back through getScreen.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

final class CloseMenuAction implements Action {

    private final ChatScreen screen;

    CloseMenuAction(ChatScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        Vector items = new Vector();
        if (this.screen.chatIndex != 0) {
            items.addElement(new Button("Đóng tab", new CloseMenuItemAction(this)));
        }
        items.addElement(new Button("Đóng", new CloseItemAction(this)));
        GameCanvas.popupMenu.show(items, 0);
    }

    static ChatScreen getScreen(CloseMenuAction action) {
        return action.screen;
    }
}
