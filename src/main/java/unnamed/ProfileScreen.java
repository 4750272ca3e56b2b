/*
 * Screen that shows a player's profile over the screen that was current when showProfile was
 * called. showProfile remembers that screen, puts the close button on the right soft key and
 * enters. close clears all three soft keys, turns off the shared scroller and re-enters the
 * remembered screen. paint draws the remembered screen first, then a centred frame with the title,
 * avatar and lines for name, level, gender, both currencies and experience.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class ProfileScreen extends Screen {

    private FarmPlayerInfo profile;
    private Button closeButton;
    private Screen returnScreen;

    private int infoHeight;
    static ProfileScreen instance;

    public final void showProfile(FarmPlayerInfo profile) {
        this.returnScreen = GameCanvas.currentScreen;
        this.rightItem = this.closeButton;
        this.profile = profile;
        super.onEnter();
    }

    public final void close() {
        this.centerItem = null;
        this.rightItem = null;
        this.leftItem = null;
        GameCanvas.scroller.active = false;
        this.returnScreen.onEnter();
    }

    public ProfileScreen() {
        // contentWidth/contentHeight hold the frame size and contentX/contentY its top-left
        // corner, centring the frame. Example: a 240x320 screen with dialogWidth 200 gives a frame
        // at (20, 80).
        this.contentWidth = GameCanvas.dialogWidth;
        this.contentHeight = 160;
        this.contentX = (GameCanvas.screenWidth - this.contentWidth) / 2;
        this.contentY = (GameCanvas.screenHeight - this.contentHeight) / 2;
        // infoHeight is the screen width minus 30, clamped to 70..99 and forced to 80 on screens
        // 128 px wide or narrower. For example, 176 px gives 99 and 96 px gives 80.
        infoHeight = GameCanvas.screenWidth - 30;
        if (infoHeight < 70) {
            infoHeight = 70;
        }
        if (infoHeight > 99) {
            infoHeight = 99;
        }
        if (GameCanvas.screenWidth <= 128) {
            infoHeight = 80;
        }
        this.closeButton = new Button("Đóng", new ProfileCloseAction(this));

    }

    public final void layout() {

    }

    /**
     * showProfile must run first, because returnScreen and profile are set only there.
     */
    public final void paint(Graphics g) {
        this.returnScreen.paint(g);
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        int x = this.contentX;
        int y = this.contentY;
        int w = this.contentWidth;
        int h = this.contentHeight;
        g.setClip(x, y, w, h);
        DialogManager.drawFrame(g, x, y, w, h, 14830356, 5512199, 0);
        // The text column starts 40 px in to leave room for the avatar at contentX+20. Each line
        // is 20 px below the previous one, so the experience line lands 130 px below the top of
        // the 160 px frame.
        y += 10;
        x += 40;
        TextDrawer.drawText(g, "Thông tin", this.contentX + this.contentWidth / 2,
            y, 16711680, 0, Graphics.HCENTER);
        profile.drawAvatar(g, this.contentX + 20, y + 30);
        y += 20;
        TextDrawer.drawText(g, "Tên: " + this.profile.name, x, y, 16776960, 0, Graphics.LEFT);
        y += 20;
        TextDrawer.drawText(g, "Cấp độ: " + this.profile.getLevel(), x, y, 16776960, 0, Graphics.LEFT);
        y += 20;
        TextDrawer.drawText(g, "Giới tính: Nam", x, y, 16776960, 0, Graphics.LEFT);
        y += 20;
        // money[0] is shown as gold and money[1] as dina.
        TextDrawer.drawText(g, "gold: " + this.profile.money[0], x, y, 16776960, 0, Graphics.LEFT);
        y += 20;
        TextDrawer.drawText(g, "dina: " + this.profile.money[1], x, y, 16776960, 0, Graphics.LEFT);
        y += 20;
        TextDrawer.drawText(g, "Kinh nghiệm: " + this.profile.getExperience(), x, y, 16776960,
            0, Graphics.LEFT);
        super.paint(g);
    }
}
