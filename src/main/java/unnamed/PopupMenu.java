package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * The popup list of Buttons over the current screen. Keys 2/8 move, 5 or the left soft key
 * choose, the right soft key closes; a tap chooses a row and a tap elsewhere closes.
 */
public final class PopupMenu {
    public boolean visible;
    private Vector items = new Vector();
    private Button chooseButton = new Button("Chọn", null);
    private Button closeButton = new Button("Đóng", null);
    private int boxX, boxY, boxWidth, boxHeight;
    private int rowHeight;
    private int first;
    private int rowsShown;
    private int selected;
    private boolean icons;
    private boolean armed;
    private int side = -1, anchorX, anchorY;

    /**
     * Above a soft key: side 0 is the left one, side 1 the right one.
     */
    public final void show(Vector items, int side) {
        this.side = side;
        setItems(items);
    }

    /**
     * The bottom of the box is at y (anchor BOTTOM), centred on x and kept on the screen.
     */
    public final void open(Vector items, int x, int y, int anchor) {
        this.side = -1;
        this.anchorX = x;
        this.anchorY = y;
        setItems(items);
    }

    /**
     * Shows the last items again.
     */
    public final void show() {
        setItems(this.items);
    }

    private void setItems(Vector items) {
        this.items = items;
        this.selected = 0;
        this.first = 0;
        armed = false;
        icons = false;
        int textWidth = 0;
        for (int i = 0; i < items.size(); i++) {
            Button button = (Button) items.elementAt(i);
            if (button.getClass() != Button.class) {
                icons = true;
            }
            int labelWidth = TextDrawer.font.stringWidth(button.label);
            if (labelWidth > textWidth) {
                textWidth = labelWidth;
            }
        }
        rowHeight = icons ? 32 : Screen.barHeight + 4;
        boxWidth = textWidth + (icons ? 40 : 16);
        if (boxWidth < 80) {
            boxWidth = 80;
        }
        if (boxWidth > GameCanvas.screenWidth - 4) {
            boxWidth = GameCanvas.screenWidth - 4;
        }
        int bottom = side >= 0 ? GameCanvas.screenHeight - 24 : anchorY;
        rowsShown = items.size();
        if (rowsShown * rowHeight + 8 > bottom) {
            rowsShown = (bottom - 8) / rowHeight;
        }
        boxHeight = rowsShown * rowHeight + 8;
        boxY = bottom - boxHeight;
        if (side == 0) {
            boxX = 2;
        } else if (side == 1) {
            boxX = GameCanvas.screenWidth - boxWidth - 2;
        } else {
            boxX = anchorX - boxWidth / 2;
            if (boxX + boxWidth > GameCanvas.screenWidth - 2) {
                boxX = GameCanvas.screenWidth - 2 - boxWidth;
            }
            if (boxX < 2) {
                boxX = 2;
            }
        }
        visible = items.size() > 0;
    }

    public final void paint(Graphics g) {
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        DialogManager.drawFrame(g, boxX, boxY, boxWidth, boxHeight, 0xE24B14, 0x541C07, 0);
        int y = boxY + 4;
        for (int i = first; i < first + rowsShown && i < items.size(); i++) {
            Button button = (Button) items.elementAt(i);
            if (i == selected) {
                DialogManager.drawSelection(g, boxX + 3, y, boxWidth - 6, rowHeight);
            }
            if (icons) {
                button.paintIcon(g, boxX + 18, y + rowHeight / 2);
            }
            TextDrawer.drawText(g, button.label, boxX + (icons ? 34 : 8), y + rowHeight / 2, 0xFFFFFF, 0, Graphics.LEFT | Graphics.VCENTER);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            y += rowHeight;
        }
        g.setColor(0x541C07);
        g.fillRect(0, GameCanvas.screenHeight - 24, GameCanvas.screenWidth, 24);
        DialogManager.drawSoftKeys(g, chooseButton, null, closeButton);
    }

    public final void handleInput() {
        boolean[] keys = GameCanvas.keys;
        if (keys[2]) {
            selected = selected > 0 ? selected - 1 : items.size() - 1;
        } else if (keys[8]) {
            selected = selected < items.size() - 1 ? selected + 1 : 0;
        }
        if (selected < first) {
            first = selected;
        } else if (selected >= first + rowsShown) {
            first = selected - rowsShown + 1;
        }
        boolean choose = keys[5] || keys[12];
        boolean close = keys[13];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = false;
        }
        // A release counts only after a press made while the menu was up, so the tap that opened
        // the menu does not close it.
        if (GameCanvas.pointerPressed) {
            armed = true;
        }
        if (GameCanvas.pointerReleased && armed) {
            armed = false;
            if (GameCanvas.isPointerIn(boxX, boxY + 4, boxWidth, rowsShown * rowHeight)) {
                selected = first + (GameCanvas.pointerY - boxY - 4) / rowHeight;
                choose = selected < items.size();
            } else if (GameCanvas.isPointerIn(Screen.softKeyAreas[0].x, Screen.softKeyAreas[0].y, 40, 22)) {
                choose = true;
            } else {
                close = true;
            }
        }
        if (choose) {
            // Hidden before the action runs, because an entry may open another popup.
            visible = false;
            Button button = (Button) items.elementAt(selected);
            if (button.action != null) {
                button.action.run();
            }
        } else if (close) {
            visible = false;
        }
    }
}
