/*
 * Runs the login: an empty username or password stops it with a message; otherwise it shows a wait
 * screen, connects to the configured server, sends the provider and then the login with client
 * version, and finally stores or blanks the saved credentials in RMS according to the form's
 * remember flag.
 */
package unnamed;

import main.GameCanvas;
import main.SkyGardenMidlet;

final class LoginAction implements Action {

    private final Context form;

    LoginAction(Context form) {
        this.form = form;
    }

    public final void run() {
        if (form.usernameField.getText().length() == 0 || form.passwordField.getText().length() == 0) {
            GameCanvas.showMessage("Vui lòng nhập đầy đủ thông tin");
            return;
        }
        GameCanvas.showWait("Xin chờ");
        // Connect comes first, then the provider packet, then the login packet, all through the
        // shared MessageSender.
        Connection.getInstance().connect(SkyGardenMidlet.IP, SkyGardenMidlet.PORT);
        MessageSender.getInstance().sendProvider(SkyGardenMidlet.provider);
        MessageSender.getInstance().sendLoginWithVersion(
                form.usernameField.getText(), form.passwordField.getText(), SkyGardenMidlet.version);
        // oncheck is saved as 0 when remembering and 1 otherwise; in the second case the saved
        // account and password are overwritten with empty text.
        if (form.remember) {
            RmsUtil.saveByte("oncheck", 0);
            RmsUtil.saveText("onac", GameCanvas.loginScreen.usernameField.getText());
            RmsUtil.saveText("onpass", GameCanvas.loginScreen.passwordField.getText());
        } else {
            RmsUtil.saveByte("oncheck", 1);
            RmsUtil.saveText("onac", "");
            RmsUtil.saveText("onpass", "");
        }
    }
}
