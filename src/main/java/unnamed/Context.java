/*
 * Builds the login form: user and password fields and a remember toggle, with focus moved by up
 * and down keys or by taps. Focus is only ever set through setFocus, which keeps the fields'
 * focused flags and the centre and right soft keys in step. The left key runs LoginAction on this
 * screen.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * The login screen: user and password fields and the remember toggle, one of them focused. When
 * remember was on at the last login, the saved user and password fill the fields.
 */
public final class Context extends Screen {
    public PlotSlot usernameField = new PlotSlot();
    public PlotSlot passwordField = new PlotSlot();
    public boolean remember;
    private int focus;
    private int toggleY;
    private Button toggleButton = new Button("Chọn", new ToggleAction(this));

    public Context() {
        // A stored byte of 0 means remember is on; only then are the saved user and password put
        // in the fields.
        remember = RmsUtil.loadByte("oncheck") == 0;
        if (remember) {
            usernameField.setText(RmsUtil.loadText("onac"));
            passwordField.setText(RmsUtil.loadText("onpass"));
        }
        passwordField.setStyle(2);
        // Label row, field, label row, field, then the toggle, centred on the screen.
        int rowHeight = barHeight + 2;
        // Each field takes the row after its label, plus an 8 px gap. With barHeight 18 and
        // centerY 160, rowHeight is 20 and y starts at 100, so the fields land at 120 and 168 and
        // the toggle at 196.
        int y = GameCanvas.centerY - 2 * rowHeight - 20;
        PlotSlot[] fields = {usernameField, passwordField};
        for (int i = 0; i < 2; i++) {
            y += rowHeight;
            fields[i].x = 20;
            fields[i].y = y;
            fields[i].width = GameCanvas.screenWidth - 40;
            fields[i].height = rowHeight;
            fields[i].setMaxLength(20);
            y += rowHeight + 8;
        }
        toggleY = y;
        leftItem = new Button("Đăng nhập", new LoginAction(this));
        setFocus(0);
    }

    /**
     * Focus 0 and 1 are the fields, whose right soft key deletes; focus 2 is the toggle, which key
     * 5 then flips.
     */
    private void setFocus(int focus) {
        this.focus = focus;
        usernameField.focused = focus == 0;
        passwordField.focused = focus == 1;
        centerItem = focus == 2 ? toggleButton : null;
        rightItem = focus == 0 ? usernameField.action : focus == 1 ? passwordField.action : null;
    }

    /**
     * showResult and showNotice both show one message joining title and text with a colon.
     */
    public final void showResult(String title, String text) {
        GameCanvas.showMessage(title + ": " + text);
    }

    public final void showNotice(String title, String text) {
        GameCanvas.showMessage(title + ": " + text);
    }

    public final void layout() {
        usernameField.update();
        passwordField.update();
    }

    public final void onKey(int keyCode) {
        // Only negative key codes map to game actions. Other codes keep action 0, so they reach
        // the focused field; with the toggle focused, they are ignored here.
        int action = keyCode < 0 ? GameCanvas.canvas.getGameAction(keyCode) : 0;
        if (action == Canvas.UP) {
            // Adding 2 modulo 3 steps back with wrap-around, so UP from the user field (0) reaches
            // the toggle (2).
            setFocus((focus + 2) % 3);
        } else if (action == Canvas.DOWN) {
            setFocus((focus + 1) % 3);
        } else if (focus < 2) {
            (focus == 0 ? usernameField : passwordField).onKey(keyCode);
        }
    }

    public final void handleInput() {
        if (GameCanvas.pointerPressed) {
            // Hit rows span the full screen width; a tap on the toggle row focuses it and flips it
            // at once.
            if (GameCanvas.isPointerIn(0, usernameField.y, GameCanvas.screenWidth, usernameField.height)) {
                setFocus(0);
            } else if (GameCanvas.isPointerIn(0, passwordField.y, GameCanvas.screenWidth, passwordField.height)) {
                setFocus(1);
            } else if (GameCanvas.isPointerIn(0, toggleY, GameCanvas.screenWidth, barHeight + 2)) {
                setFocus(2);
                toggleButton.action.run();
            }
        }
        super.handleInput();
    }

    public final void paint(Graphics g) {
        g.setColor(0x66CCFF);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        TextDrawer.drawText(g, "Đăng nhập", GameCanvas.centerX, 10, 0xFF0000, 0, Graphics.HCENTER);
        TextDrawer.drawText(g, "Tài khoản", 20, usernameField.y - barHeight, 0xFFFF00, 0, Graphics.LEFT);
        usernameField.paint(g);
        TextDrawer.drawText(g, "Mật khẩu", 20, passwordField.y - barHeight, 0xFFFF00, 0, Graphics.LEFT);
        passwordField.paint(g);
        // The check box is 4 px shorter than the bar and sits 3 px below toggleY; the tick is
        // drawn only while remember is on.
        int box = barHeight - 4;
        g.setColor(0xFFFFFF);
        g.fillRect(20, toggleY + 3, box, box);
        g.setColor(focus == 2 ? 0xFF0000 : 0x541C07);
        g.drawRect(20, toggleY + 3, box - 1, box - 1);
        if (remember) {
            g.setColor(0);
            g.drawLine(23, toggleY + 3 + box / 2, 20 + box / 2, toggleY + box);
            g.drawLine(20 + box / 2, toggleY + box, 20 + box - 3, toggleY + 5);
        }
        TextDrawer.drawText(g, "Nhớ mật khẩu", 26 + box, toggleY + 3 + box / 2, focus == 2 ? 0xFFFFFF : 0xFFFF00, 0, Graphics.LEFT | Graphics.VCENTER);
        g.setColor(0x541C07);
        g.fillRect(0, GameCanvas.screenHeight - 24, GameCanvas.screenWidth, 24);
        super.paint(g);
    }
}
