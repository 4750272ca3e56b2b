package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * The shop browser. It shows one of six lists at a time, either the catalogues ("Cửa hàng") or
 * the owned items ("Kho"); up and down change the list, left and right the item. The centre key
 * runs the button given to open (GardenScreen.onBuyItem): the first press on an item sets
 * confirmed, and while confirmed left and right change the quantity. busy is
 * set while the buy menu opened by the second press is up, and the buy actions clear it.
 */
public final class PlayerState extends Screen {
    private static final String[] TITLES = {"Chậu", "Hoa", "Trang trí", "Vật nuôi", "Phân bón", "Sâu"};
    private static final int CELL_W = 40;
    private static final int CELL_H = 40;
    private static PlayerState instance;

    public Vector[] lists;
    public int listIndex;
    public int itemIndex;
    public boolean confirmed;
    public boolean busy;
    /**
     * The quantity to buy.
     */
    public int quantity = 1;
    private Vector[] catalogues;
    private Vector[] owned;
    private Screen previous;
    private Button shopButton;
    private Button storeButton;

    public static PlayerState getInstance() {
        if (instance == null) {
            instance = new PlayerState();
        }
        return instance;
    }

    private PlayerState() {
        this.shopButton = new Button("Cửa hàng", new Action() {
            public void run() {
                show(catalogues);
            }
        });
        this.storeButton = new Button("Kho", new Action() {
            public void run() {
                show(owned);
            }
        });
        this.rightItem = new Button("Đóng", new Action() {
            public void run() {
                close();
            }
        });
    }

    /**
     * Forgets the lists and the selection.
     */
    public final void clear() {
        this.lists = null;
        this.catalogues = null;
        this.owned = null;
        this.listIndex = 0;
        this.itemIndex = 0;
        this.confirmed = false;
        this.busy = false;
        this.quantity = 1;
    }

    /**
     * Shows the catalogues, with choose as the centre key, over the current screen.
     */
    public final void open(Vector[] catalogues, Vector[] owned, Button choose) {
        this.catalogues = catalogues;
        this.owned = owned;
        this.centerItem = choose;
        if (GameCanvas.currentScreen != this) {
            this.previous = GameCanvas.currentScreen;
        }
        show(catalogues);
        onEnter();
    }

    private void show(Vector[] lists) {
        this.lists = lists;
        this.leftItem = lists == this.catalogues ? this.storeButton : this.shopButton;
        this.itemIndex = 0;
        this.confirmed = false;
        this.quantity = 1;
    }

    public final void close() {
        this.busy = false;
        this.previous.onEnter();
    }

    private int size() {
        Vector list = this.lists[this.listIndex];
        return list == null ? 0 : list.size();
    }

    private Widget selected() {
        return this.itemIndex < size() ? (Widget) this.lists[this.listIndex].elementAt(this.itemIndex) : null;
    }

    private int columns() {
        return (GameCanvas.screenWidth - 40) / CELL_W;
    }

    public final void layout() {
        if (this.busy && GameCanvas.dialog == null) {
            this.busy = false;
        }
        this.previous.layout();
    }

    public final void handleInput() {
        if (this.busy || this.lists == null) {
            return;
        }
        if (GameCanvas.keys[2] || GameCanvas.keys[8]) {
            this.listIndex = (this.listIndex + (GameCanvas.keys[2] ? 5 : 1)) % 6;
            GameCanvas.keys[2] = GameCanvas.keys[8] = false;
            this.itemIndex = 0;
            this.confirmed = false;
            this.quantity = 1;
        }
        if (GameCanvas.keys[4] || GameCanvas.keys[6]) {
            int step = GameCanvas.keys[4] ? -1 : 1;
            GameCanvas.keys[4] = GameCanvas.keys[6] = false;
            if (this.confirmed) {
                this.quantity += step;
                if (this.quantity < 1) this.quantity = 1;
                if (this.quantity > 99) this.quantity = 99;
            } else if (size() > 0) {
                this.itemIndex = (this.itemIndex + step + size()) % size();
            }
        }
        // A tap on an item selects it; a tap on the selected item acts as the centre key.
        if (GameCanvas.pointerReleased) {
            int cols = columns();
            for (int i = 0; i < size(); i++) {
                if (GameCanvas.isPointerIn(cellX(i, cols), cellY(i, cols), CELL_W, CELL_H)) {
                    GameCanvas.pointerReleased = false;
                    if (i == this.itemIndex) {
                        GameCanvas.keys[5] = true;
                    } else {
                        this.itemIndex = i;
                        this.confirmed = false;
                        this.quantity = 1;
                    }
                    break;
                }
            }
        }
        boolean choose = GameCanvas.keys[5];
        super.handleInput();
        // A second press has opened the buy menu (or a message) over the browser.
        if (choose && GameCanvas.dialog != null) {
            this.busy = true;
        }
    }

    private int cellX(int i, int cols) {
        return 20 + (i % cols) * CELL_W;
    }

    private int cellY(int i, int cols) {
        return 50 + (i / cols - firstRow(cols)) * CELL_H;
    }

    /**
     * The first row drawn, so that the selected item stays in view.
     */
    private int firstRow(int cols) {
        int rows = (GameCanvas.screenHeight - 140) / CELL_H;
        if (rows < 1) rows = 1;
        int row = this.itemIndex / cols;
        return row < rows ? 0 : row - rows + 1;
    }

    public final void paint(Graphics g) {
        this.previous.paint(g);
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        int w = GameCanvas.screenWidth - 20;
        int h = GameCanvas.screenHeight - 20 - Screen.barHeight;
        DialogManager.drawFrame(g, 10, 10, w, h, 0xE24B14, 0x541C07, 0);
        String title = (this.lists == this.catalogues ? "Cửa hàng: " : "Kho: ") + TITLES[this.listIndex];
        TextDrawer.drawText(g, "< " + title + " >", GameCanvas.centerX, 18, 0xFF0000, 0, Graphics.HCENTER);
        int cols = columns();
        int top = firstRow(cols);
        int bottom = 10 + h - 60;
        if (size() == 0) {
            TextDrawer.drawText(g, "Không có", GameCanvas.centerX, 60, 0xFFFF00, 0, Graphics.HCENTER);
        }
        for (int i = top * cols; i < size(); i++) {
            int x = cellX(i, cols);
            int y = cellY(i, cols);
            if (y + CELL_H > bottom) {
                break;
            }
            if (i == this.itemIndex) {
                DialogManager.drawSelection(g, x, y, CELL_W, CELL_H);
            }
            Widget item = (Widget) this.lists[this.listIndex].elementAt(i);
            item.draw(g, x + CELL_W / 2, y + CELL_H / 2);
            if (item instanceof ItemView) {
                TextDrawer.drawText(g, "" + ((ItemView) item).count, x + CELL_W - 2, y + CELL_H - 14, 0xFFFFFF, 0, Graphics.RIGHT);
            }
        }
        Widget item = selected();
        if (item != null) {
            TextDrawer.drawText(g, item.name, 20, bottom + 5, 0xFFFF00, 0, Graphics.LEFT);
            if (this.confirmed) {
                TextDrawer.drawText(g, "Số lượng: < " + this.quantity + " >", 20, bottom + 22, 0xFFFFFF, 0, Graphics.LEFT);
            } else if (item instanceof Tooltip && ((Tooltip) item).prices != null) {
                Tooltip tooltip = (Tooltip) item;
                TextDrawer.drawText(g, "gold " + tooltip.prices[0] + "  dina " + tooltip.prices[1], 20, bottom + 22, 0xFFFFFF, 0, Graphics.LEFT);
            }
        }
        super.paint(g);
    }
}
