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

    public static ItemListPanel getInstance() {
        if (instance == null) {
            instance = new ItemListPanel();
        }
        return instance;
    }

    /**
     * Remembers the current screen so it can be painted underneath and re-entered on close.
     */
    public final void open(String title, Vector items, Vector bonusItems, int g, int d, int exp,
            Button leftButton, Button centerButton) {
        super.selectedIndex = 0;
        super.leftItem = leftButton;
        super.rightItem = closeButton;
        super.centerItem = centerButton;
        previousScreen = GameCanvas.currentScreen;
        if (this.items != null) {
            this.items.removeAllElements();
            this.items = null;
        }
        this.items = items;
        gold = g;
        dina = d;
        experience = exp;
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
        // Rows are 36 pixels tall. The list is capped to leave at least 120 pixels for the reward
        // footer, so 10 items (360) on a 280-tall panel shrink to 160.
        listHeight = this.items.size() * 36;
        if (listHeight > super.contentHeight - 120) {
            listHeight = super.contentHeight - 120;
        }
        DialogManager.getInstance().setupTabs(title, super.contentWidth, super.contentHeight, 1);
        super.onEnter();
        ItemListPanel itemlistpanel = this;
        int i4 = this.items.size() * 36;
        // The scroller gets the full content height (rows times 36) and the visible height
        // listHeight, so it can scroll past the cap.
        GameCanvas.scroller.init(20, super.barHeight + 25, itemlistpanel.contentWidth, 36,
                itemlistpanel.contentWidth, i4, itemlistpanel.contentWidth, itemlistpanel.listHeight, itemlistpanel.items.size());
    }

    /**
     * The previous screen and dialog frame are painted first so this panel overlays them.
     */
    public final void paint(Graphics g) {
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        previousScreen.paint(g);
        DialogManager.getInstance().paint(g);
        Graphics gBack = g;
        ItemListPanel itemlistpanel = this;
        // Only the rows within the visible range are drawn.
        CloudSprite range = GameCanvas.visibleRange(
                Scroller.baseScrollY, 40, itemlistpanel.items.size(), 1, itemlistpanel.contentHeight);
        int y = 0 + 36 * range.first;
        gBack.setClip(itemlistpanel.contentX, itemlistpanel.contentY + 25, itemlistpanel.contentWidth, itemlistpanel.listHeight);
        // Shifts drawing so that row y values move with the scroll offset below the title bar.
        gBack.translate(0, -Scroller.baseScrollY + super.barHeight + 25);
        int i = range.first;
        do {
            if (i >= range.last) {
                break;
            }
            if (i == itemlistpanel.selectedIndex) {
                DialogManager.drawSelection(gBack, 25, y, GameCanvas.screenWidth - 50, 36);
            }
            ItemRow itemrow;
            (itemrow = (ItemRow) itemlistpanel.items.elementAt(i)).drawRow(gBack, 25, y, GameCanvas.screenWidth - 50, 36);
            y += 36;
            i++;
        } while (true);
        int i1 = itemlistpanel.contentY + 25 + itemlistpanel.listHeight;
        // Resets the translation to the origin, because the footer uses absolute coordinates.
        gBack.translate(-gBack.getTranslateX(), -gBack.getTranslateY());
        gBack.setClip(itemlistpanel.contentX, i1, itemlistpanel.contentWidth, itemlistpanel.contentHeight - itemlistpanel.listHeight);
        int j = i1 + 10;
        int j1 = itemlistpanel.contentX + 10;
        gBack.setColor(0x99ffaa);
        gBack.drawLine(j1, j - 5, (j1 + itemlistpanel.contentWidth) - 20, j - 5);
        TextDrawer.drawText(gBack, "Phần thưởng", j1, j, 0xff0000, 0, 4);
        if (itemlistpanel.bonusItems.size() > 0) {
            j += 30;
            j1 += 10;
            // Bonus items run left to right, each icon followed by its count, advancing by the
            // text width plus 20.
            for (int k1 = 0; k1 < itemlistpanel.bonusItems.size(); k1++) {
                ItemView itemview;
                (itemview = (ItemView) itemlistpanel.bonusItems.elementAt(k1)).draw(gBack, j1, j);
                j1 += 15;
                String s;
                TextDrawer.drawText(gBack, s = " " + itemview.count, j1, j, 0xff0000, 0, 4);
                j1 += TextDrawer.font.stringWidth(s) + 20;
            }
        }
        i = itemlistpanel.contentX + 10;
        j += 20;
        TextDrawer.drawText(gBack, "gold " + itemlistpanel.gold + " " + "dina" + " " + itemlistpanel.dina, i, j, 0xffff00, 0, 4);
        j += 15;
        TextDrawer.drawText(gBack, "Kinh nghiệm " + itemlistpanel.experience, i, j, 0xffff00, 0, 4);
        // Drawn last so the buttons sit above the list and footer.
        super.paint(g);
    }

    public final void handleInput() {
        super.handleInput();
    }

    public final void layout() {
        previousScreen.layout();
    }

    /**
     * Clears the buttons and turns the scroller off before returning to the previous screen.
     */
    public final void onClose() {
        super.centerItem = null;
        super.rightItem = null;
        super.leftItem = null;
        Scroller scroller;
        (scroller = GameCanvas.scroller).active = false;
        previousScreen.onEnter();
    }
}
