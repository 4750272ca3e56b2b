/*
 * Shared modal panel showing a scrolling list of item rows above a reward footer. open must run
 * first: it stores the rows, bonus items, rewards and buttons, records the current screen, and
 * centres a panel 40 pixels smaller than the screen. It then caps the list height, sets up the
 * dialog tabs and starts the shared scroller. paint draws the recorded screen underneath, then the
 * dialog, the visible rows in a clipped and scrolled area, and the footer. onClose clears the
 * buttons, stops the scroller and re-enters the recorded screen.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class ItemListPanel extends Screen {

    private static ItemListPanel instance;
    private Button closeButton = new Button("Đóng", new ItemListCloseAction(this));
    private Vector items;
    private Screen previousScreen;
    private int listHeight;
    private int gold;
    private int dina;
    private int experience;
    private Vector bonusItems;

    /**
     * Created on the first call and reused afterwards, so every open overwrites the same fields.
     */
    public static ItemListPanel getInstance() {
        if (instance == null) {
            instance = new ItemListPanel();
        }
        return instance;
    }

    public final void open(String title, Vector items, Vector bonusItems, int goldReward, int dinaReward, int expReward,
            Button leftButton, Button centerButton) {
        super.selectedIndex = 0;
        super.leftItem = leftButton;
        super.rightItem = closeButton;
        super.centerItem = centerButton;
        // Kept so it can be painted behind the panel and re-entered on close.
        previousScreen = GameCanvas.currentScreen;
        // The old vector is emptied before the new one is stored, so passing the same vector as
        // the last open leaves an empty list.
        if (this.items != null) {
            this.items.removeAllElements();
            this.items = null;
        }
        this.items = items;
        gold = goldReward;
        dina = dinaReward;
        experience = expReward;
        if (this.bonusItems != null) {
            this.bonusItems.removeAllElements();
            this.bonusItems = null;
        }
        this.bonusItems = bonusItems;
        // contentWidth and contentHeight hold the panel's size, and contentX and contentY hold its
        // left and top edges. For example, a 240x320 screen gives a 200x280 panel at (20, 20).
        super.contentWidth = GameCanvas.screenWidth - 40;
        super.contentHeight = GameCanvas.screenHeight - 40;
        super.contentX = GameCanvas.screenWidth - super.contentWidth >> 1;
        super.contentY = GameCanvas.screenHeight - super.contentHeight >> 1;
        // Rows are 36 pixels tall, and the cap keeps 120 pixels for the footer: on a 240x320
        // screen the cap is 160, so 10 rows (360) become 160 while 3 rows stay 108.
        listHeight = this.items.size() * 36;
        if (listHeight > super.contentHeight - 120) {
            listHeight = super.contentHeight - 120;
        }
        DialogManager.getInstance().setupTabs(title, super.contentWidth, super.contentHeight, 1);
        super.onEnter();
        // The scroller gets the full height, rows times 36, next to the capped listHeight and the
        // row count.
        GameCanvas.scroller.init(20, super.barHeight + 25, super.contentWidth, 36,
                super.contentWidth, this.items.size() * 36, super.contentWidth, listHeight, this.items.size());
    }

    public final void paint(Graphics g) {
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        previousScreen.paint(g);
        DialogManager.getInstance().paint(g);
        CloudSprite range = GameCanvas.visibleRange(
                Scroller.baseScrollY, 40, this.items.size(), 1, this.contentHeight);
        // y starts at the offset of the first visible row, so rows above the range are skipped.
        int y = 0 + 36 * range.first;
        g.setClip(this.contentX, this.contentY + 25, this.contentWidth, this.listHeight);
        // Shifts drawing up by the scroll offset and down past the bar, so each row is drawn at
        // its place in the list.
        g.translate(0, -Scroller.baseScrollY + super.barHeight + 25);
        int i = range.first;
        do {
            if (i >= range.last) {
                break;
            }
            // The highlight is drawn before the row so the row's content lands on top of it.
            if (i == this.selectedIndex) {
                DialogManager.drawSelection(g, 25, y, GameCanvas.screenWidth - 50, 36);
            }
            ((ItemRow) this.items.elementAt(i)).drawRow(g, 25, y, GameCanvas.screenWidth - 50, 36);
            y += 36;
            i++;
        } while (true);
        int footerY = this.contentY + 25 + this.listHeight;
        // Cancels every translation so the footer uses screen coordinates again.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(this.contentX, footerY, this.contentWidth, this.contentHeight - this.listHeight);
        int textY = footerY + 10;
        int textX = this.contentX + 10;
        g.setColor(0x99ffaa);
        g.drawLine(textX, textY - 5, (textX + this.contentWidth) - 20, textY - 5);
        TextDrawer.drawText(g, "Phần thưởng", textX, textY, 0xff0000, 0, Graphics.LEFT);
        if (this.bonusItems.size() > 0) {
            textY += 30;
            textX += 10;
            // Each bonus moves right by 15 for the icon, then by the width of its count text plus
            // a 20 pixel gap.
            for (int bonusIndex = 0; bonusIndex < this.bonusItems.size(); bonusIndex++) {
                ItemView bonus = (ItemView) this.bonusItems.elementAt(bonusIndex);
                bonus.draw(g, textX, textY);
                textX += 15;
                String countText = " " + bonus.count;
                TextDrawer.drawText(g, countText, textX, textY, 0xff0000, 0, Graphics.LEFT);
                textX += TextDrawer.font.stringWidth(countText) + 20;
            }
        }
        // i is reused as the left edge for the reward text lines.
        i = this.contentX + 10;
        textY += 20;
        TextDrawer.drawText(g, "gold " + this.gold + " " + "dina" + " " + this.dina, i, textY, 0xffff00, 0, Graphics.LEFT);
        textY += 15;
        TextDrawer.drawText(g, "Kinh nghiệm " + this.experience, i, textY, 0xffff00, 0, Graphics.LEFT);
        // Drawn last, on top of the list and the footer.
        super.paint(g);
    }

    public final void handleInput() {
        super.handleInput();
    }

    public final void layout() {
        previousScreen.layout();
    }

    /**
     * Called when the panel is dismissed; it drops the buttons set by open and hands control back
     * to the recorded screen.
     */
    public final void onClose() {
        super.centerItem = null;
        super.rightItem = null;
        super.leftItem = null;
        GameCanvas.scroller.active = false;
        previousScreen.onEnter();
    }
}
