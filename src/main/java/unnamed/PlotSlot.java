package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * One-line text field. Number keys type by multi-tap (style 0), or digits only (style 1); a
 * character code from a computer keyboard is typed as it is. Style 2 shows stars for a password.
 * Its own action deletes the last character.
 */
public final class PlotSlot implements Action {
    private static final String[] KEY_LETTERS = {" 0", ".,?!1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9"};

    public int x, y, width, height;
    public boolean focused;
    public Button action = new Button("Xóa", this);
    private StringBuffer text = new StringBuffer();
    private int maxLength = 30;
    private int style;
    private int lastKey = -1;
    private int tapIndex;
    private int idleTicks;
    private int blink;

    public final void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public final void setStyle(int style) {
        this.style = style;
    }

    public final void setText(String s) {
        text.setLength(0);
        if (s != null) {
            text.append(s);
        }
        lastKey = -1;
    }

    public final String getText() {
        return text.toString();
    }

    /**
     * Deletes the last character.
     */
    public final void run() {
        if (text.length() > 0) {
            text.setLength(text.length() - 1);
        }
        lastKey = -1;
    }

    /**
     * Once a frame: the caret blinks, and a multi-tap letter is fixed after about a second.
     */
    public final void update() {
        blink++;
        if (lastKey != -1 && ++idleTicks > 15) {
            lastKey = -1;
        }
    }

    public final void onKey(int keyCode) {
        if (keyCode == -8 || keyCode == 8) {
            run();
        } else if (keyCode >= 48 && keyCode <= 57) {
            // A digit typed here is not also a move or fire key.
            GameCanvas.keys[keyCode - 48] = GameCanvas.keyHeld[keyCode - 48] = false;
            if (style == 1) {
                insert((char) keyCode);
            } else if (keyCode == lastKey) {
                String letters = KEY_LETTERS[keyCode - 48];
                tapIndex = (tapIndex + 1) % letters.length();
                text.setCharAt(text.length() - 1, letters.charAt(tapIndex));
                idleTicks = 0;
            } else if (insert(KEY_LETTERS[keyCode - 48].charAt(0))) {
                lastKey = keyCode;
                tapIndex = 0;
                idleTicks = 0;
            }
        } else if (keyCode >= 32 && style != 1) {
            insert((char) keyCode);
        }
    }

    private boolean insert(char c) {
        lastKey = -1;
        if (text.length() >= maxLength) {
            return false;
        }
        text.append(c);
        return true;
    }

    public final void paint(Graphics g) {
        String shown = text.toString();
        if (style == 2) {
            StringBuffer stars = new StringBuffer();
            for (int i = 0; i < shown.length(); i++) {
                stars.append('*');
            }
            shown = stars.toString();
        }
        g.setColor(0xFFFFFF);
        g.fillRect(x, y, width, height);
        g.setColor(focused ? 0xFF0000 : 0x541C07);
        g.drawRect(x, y, width - 1, height - 1);
        int clipX = g.getClipX(), clipY = g.getClipY(), clipW = g.getClipWidth(), clipH = g.getClipHeight();
        g.clipRect(x + 2, y, width - 4, height);
        // When the text is wider than the box, its end stays in view.
        int textW = TextDrawer.font.stringWidth(shown);
        int textX = x + 3;
        if (textW > width - 8) {
            textX = x + width - 5 - textW;
        }
        g.setColor(0);
        TextDrawer.font.drawString(g, shown, textX, y + (height - TextDrawer.defaultFont.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
        if (focused && (blink & 8) == 0) {
            g.drawLine(textX + textW + 1, y + 3, textX + textW + 1, y + height - 4);
        }
        g.setClip(clipX, clipY, clipW, clipH);
    }
}
