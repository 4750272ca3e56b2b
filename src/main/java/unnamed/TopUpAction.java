package unnamed;

import main.GameCanvas;
import main.SkyGardenMidlet;

final class TopUpAction implements Action {

    TopUpAction(GardenScreen screen) {
    }

    /**
     * The entry is an SMS: its message goes to its target number through the host. The credit,
     * if any, arrives later as -37.
     */
    public final void run() {
        Announcement entry = (Announcement) FriendListPanel.getInstance().getSelected();
        try {
            SkyGardenMidlet.instance.platformRequest("sms:" + entry.target + "?body=" + entry.message);
            new SendSuccessAction(GameCanvas.loginScreen).run();
        } catch (Exception e) {
            new SendFailedAction(GameCanvas.loginScreen).run();
        }
    }
}
