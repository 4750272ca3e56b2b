package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * Frames, row highlight and soft-key labels, plus the one shared window with a 22 px tab bar that
 * the chat and list panels draw under their content.
 */
public final class DialogManager {
    private static DialogManager instance;
    private String title;
    private int width;
    private int height;
    private int tabCount;
    public int selectedTab;

    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    /**
     * Labels of the non-null buttons, in the three 40x22 soft-key areas, on a cleared bar (so the
     * keys of a screen painted underneath do not show through).
     */
    public static void drawSoftKeys(Graphics g, Button left, Button center, Button right) {
        int y = Screen.softKeyAreas[0].y + 11;
        g.setColor(0x541C07);
        g.fillRect(0, GameCanvas.screenHeight - 24, GameCanvas.screenWidth, 24);
        if (left != null) {
            TextDrawer.drawText(g, left.label, 2, y, 0xFFFFFF, 0, Graphics.LEFT | Graphics.VCENTER);
        }
        if (center != null) {
            TextDrawer.drawText(g, center.label, GameCanvas.centerX, y, 0xFFFFFF, 0, Graphics.HCENTER | Graphics.VCENTER);
        }
        if (right != null) {
            TextDrawer.drawText(g, right.label, GameCanvas.screenWidth - 2, y, 0xFFFFFF, 0, Graphics.RIGHT | Graphics.VCENTER);
        }
    }

    /**
     * Style 0 is the square panel, style 1 the rounded tooltip box.
     */
    public static void drawFrame(Graphics g, int x, int y, int w, int h, int fill, int border, int style) {
        g.setColor(fill);
        if (style == 1) {
            g.fillRoundRect(x, y, w - 1, h - 1, 8, 8);
            g.setColor(border);
            g.drawRoundRect(x, y, w - 1, h - 1, 8, 8);
        } else {
            g.fillRect(x, y, w, h);
            g.setColor(border);
            g.drawRect(x, y, w - 1, h - 1);
            g.drawRect(x + 1, y + 1, w - 3, h - 3);
        }
    }

    public static void drawSelection(Graphics g, int x, int y, int w, int h) {
        g.setColor(0xFB8D34);
        g.fillRect(x, y, w, h);
        g.setColor(0xFFFF00);
        g.drawRect(x, y, w - 1, h - 1);
    }

    public final void setupTabs(String title, int width, int height, int tabCount) {
        this.title = title;
        this.width = width;
        this.height = height;
        this.tabCount = tabCount;
        this.selectedTab = 0;
    }

    public final void selectTab(String title, int index) {
        this.title = title;
        this.selectedTab = index;
    }

    public final void setTabCount(int tabCount) {
        this.tabCount = tabCount;
    }

    /**
     * The window is centred; the bar shows the title and, with more than one tab, a mark per tab.
     */
    public final void paint(Graphics g) {
        int x = (GameCanvas.screenWidth - width) / 2;
        int y = (GameCanvas.screenHeight - height) / 2;
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        drawFrame(g, x, y, width, height, 0xE24B14, 0x541C07, 0);
        g.setColor(0x541C07);
        g.fillRect(x + 2, y + 2, width - 4, 20);
        if (tabCount > 1) {
            for (int i = 0; i < tabCount; i++) {
                g.setColor(i == selectedTab ? 0xFFFF00 : 0xFB8D34);
                g.fillRect(x + 6 + i * 10, y + 8, 7, 7);
            }
        }
        if (title != null) {
            TextDrawer.drawText(g, title, GameCanvas.screenWidth / 2, y + 12, 0xFFFF00, 0, Graphics.HCENTER | Graphics.VCENTER);
        }
    }
}
