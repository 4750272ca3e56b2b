package unnamed;

import java.util.Vector;

import main.GameCanvas;

/**
 * One conversation of the chat screen: its title, the other side's id, its soft keys, the typed
 * draft and the received lines. scrollY is shared by all tabs; activate puts it at the bottom
 * of the tab being shown.
 */
public final class ChatTab {
    public static int scrollY;

    public String title;
    public int chatId;
    public boolean hasNew;
    public Button centerButton;
    public Button rightButton;
    public String draft = "";
    public boolean inputEnabled;
    public Vector lines = new Vector();
    public int lineHeight = 15;
    public int viewHeight;
    /**
     * Lines below the visible part; the chat screen shows the scroll indicator while above zero.
     */
    public int pendingCount;

    public ChatTab(String title, int chatId, Button centerButton, Button rightButton, boolean inputEnabled) {
        this.title = title;
        this.chatId = chatId;
        this.centerButton = centerButton;
        this.rightButton = rightButton;
        this.inputEnabled = inputEnabled;
        refresh();
    }

    /**
     * The body runs from under the tabs down to the input box, or to the bottom bar when the tab
     * has no input.
     */
    public final void refresh() {
        this.viewHeight = GameCanvas.screenHeight - (ChatScreen.marginY << 1) - 26;
        if (this.inputEnabled) {
            this.viewHeight -= Screen.barHeight + 3;
        }
        scroll(0);
    }

    /**
     * Word-wraps the text to the body width. A view that was at the bottom follows the new lines.
     */
    public final void addLine(String text) {
        boolean atBottom = scrollY >= maxScroll();
        int width = GameCanvas.screenWidth - (ChatScreen.marginX << 1) - 20;
        while (text.length() > 0) {
            int end = text.length();
            while (end > 1 && TextDrawer.font.stringWidth(text.substring(0, end)) > width) {
                int space = text.lastIndexOf(' ', end - 1);
                end = space > 0 ? space : end - 1;
            }
            this.lines.addElement(text.substring(0, end));
            text = text.substring(end).trim();
        }
        if (atBottom) {
            scrollY = maxScroll();
        }
        scroll(0);
    }

    /**
     * Shows the newest lines of this tab.
     */
    public final void activate() {
        scrollY = maxScroll();
        scroll(0);
    }

    /**
     * Moves the view by 3 px per step (negative is up), kept inside the text.
     */
    public final void scroll(int steps) {
        scrollY += steps * 3;
        if (scrollY > maxScroll()) scrollY = maxScroll();
        if (scrollY < 0) scrollY = 0;
        this.pendingCount = (maxScroll() - scrollY + this.lineHeight - 1) / this.lineHeight;
    }

    private int maxScroll() {
        int max = this.lines.size() * this.lineHeight + 5 - this.viewHeight;
        return max > 0 ? max : 0;
    }
}
