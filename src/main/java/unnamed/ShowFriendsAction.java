/*
 * With at least one friend entry, closes the friend list panel and opens its selected entry in the
 * shared ProfileScreen, creating that screen on first use; with none, shows a no-friends message
 * instead.
 */
package unnamed;

import main.GameCanvas;

final class ShowFriendsAction implements Action {

    ShowFriendsAction(FriendListMenuAction menu) {
    }

    public final void run() {
        if (FriendListPanel.getInstance().entries.size() > 0) {
            FriendListPanel.getInstance().close();
            FarmPlayerInfo selected = (FarmPlayerInfo)
                    FriendListPanel.getInstance().getSelected();
            if (ProfileScreen.instance == null) {
                ProfileScreen.instance = new ProfileScreen();
            }
            ProfileScreen.instance.showProfile(selected);
        } else {
            GameCanvas.showMessage("Không có bạn bè");
        }
    }
}
