/*
 * Drives the login screen as a user would, checking a good login, the refusals for an empty
 * password and for a wrong one, and the "remember" option, which a newly built Context reads back
 * as the next start would.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import main.GameCanvas;
import main.SkyGardenMidlet;

import org.junit.Test;

public class LoginTest extends GameTest {

    @Test
    public void logsInToTheOwnGarden() {
        login("demo", "abc");
        assertEquals(5000, SkyGardenMidlet.m_myPlayerInfo.money[0]);
        // Compared with >= because buying a cloud level adds a row of plots to the garden.
        assertTrue(GameCanvas.gardenScreen.plots.length >= 12);
    }

    @Test
    public void emptyFieldAndWrongPasswordAreRefusedAndTheNextLoginWorks() {
        submitLogin("demo", "");
        waitForMessage("Vui lòng nhập đầy đủ thông tin");
        submitLogin("demo", "sai");
        waitForMessage("Đăng nhập thất bại: Sai mật khẩu");
        // The reader thread of the refused attempt is kept so that, once the next login succeeds,
        // the test can require that this thread has ended.
        Thread firstReader = Connection.getInstance().readerThread;
        // The failed attempt's connection must not hold up the next login (it stalled at "Xin chờ").
        login("demo", "abc");
        waitFor("the first connection's reader to end", new Condition() {
            public boolean holds() {
                return !firstReader.isAlive();
            }
        });
    }

    @Test
    public void rememberedUserAndPasswordFillTheFieldsAtTheNextStart() {
        setRemember(true);
        login("demo", "abc");
        Context next;
        synchronized (GameCanvas.lock) {
            // A fresh Context fills its fields from what the previous login stored; it is built
            // under the canvas lock, like every other touch of UI state in these tests.
            next = new Context();
        }
        assertTrue(next.remember);
        assertEquals("demo", next.usernameField.getText());
        assertEquals("abc", next.passwordField.getText());

        setRemember(false);
        login("demo", "abc");
        synchronized (GameCanvas.lock) {
            next = new Context();
        }
        // With "remember" switched off, the fields of the next start must come back empty.
        assertFalse(next.remember);
        assertEquals("", next.usernameField.getText());
        assertEquals("", next.passwordField.getText());
    }

    /**
     * On the login screen, moves down to "Nhớ mật khẩu" and presses 5 if it is not already as wanted.
     */
    private static void setRemember(boolean on) {
        // After a login the garden is showing, so the popup menu is hidden and the login screen is
        // entered again.
        synchronized (GameCanvas.lock) {
            if (GameCanvas.currentScreen != GameCanvas.loginScreen) {
                GameCanvas.popupMenu.visible = false;
                GameCanvas.loginScreen.onEnter();
            }
            GameCanvas.dialog = null;
            // Keys go straight to the screen's onKey, one DOWN at a time, until the focused entry
            // offers a centre action.
            while (GameCanvas.loginScreen.centerItem == null) {
                GameCanvas.loginScreen.onKey(GameCanvas.canvas.getKeyCode(Canvas.DOWN));
            }
        }
        // Key 5 toggles the option, so it is pressed only when the current state differs from the
        // wanted one.
        if (GameCanvas.loginScreen.remember != on) {
            press(5);
        }
        assertEquals(on, GameCanvas.loginScreen.remember);
    }
}
