/*
 * Runs the game loop and input for the one full-screen canvas. The thread started in
 * SkyGardenMidlet calls run, which takes lock about every 66 ms and calls frame. Each frame drains
 * the queued platform events into the static key and pointer fields, lays out and paints
 * currentScreen, then gives input to the topmost layer only: dialog, then popupMenu, then the
 * screen and scroller. The show methods replace dialog, and paint draws it last so it covers
 * everything else.
 */
package main;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.Action;
import unnamed.Button;
import unnamed.CloudSprite;
import unnamed.Context;
import unnamed.DialogManager;
import unnamed.FarmPlayerInfo;
import unnamed.GardenScreen;
import unnamed.ItemView;
import unnamed.PopupMenu;
import unnamed.Screen;
import unnamed.Scroller;
import unnamed.TextDrawer;
import unnamed.TextRenderer;

/**
 * The one canvas. A thread runs the frames on currentScreen (layout, paint, input) while holding
 * lock; key and pointer events are queued and applied at the start of the next frame. The modal
 * box in dialog (message, wait, menu or reward box) and the popup menu are drawn over the screen.
 */
public final class GameCanvas extends Canvas implements Runnable {
    /**
     * Held for every frame and for size changes; ConnectWatchdog takes it too before calling the
     * handler from its own thread.
     */
    public static final Object lock = new Object();
    /**
     * The sleep after a frame is this minus the frame's own time, with a floor of 5 ms.
     */
    private static final int FRAME_MS = 66;

    /**
     * Set in setSize; the centres are halves truncated toward zero, so a width of 241 gives
     * centerX 120.
     */
    public static int screenWidth, screenHeight, centerX, centerY;
    public static int bottomMargin = 10;
    public static int leftEdge, rightEdge, menuX, dialogWidth;

    public static GameCanvas canvas;
    public static Screen currentScreen;
    public static GardenScreen gardenScreen;
    public static Context loginScreen;
    public static Scroller scroller;
    public static PopupMenu popupMenu;
    public static MessageBox dialog;

    /**
     * 0-9 the number keys, 2/8/4/6/5 also up/down/left/right/fire, 12 and 13 the soft keys.
     */
    public static boolean[] keys = new boolean[14];
    /**
     * True from press to release; keys, unlike this, stays true until resetKeys or
     * MessageBox.handleInput clears it.
     */
    public static boolean[] keyHeld = new boolean[14];
    /**
     * pointerX/pointerY follow every pointer event; dragX/dragY keep the point of the last press.
     */
    public static int pointerX, pointerY, dragX, dragY;
    /**
     * pointerPressed lasts one frame; pointerReleased also lasts one frame and ends
     * pointerDragging with it.
     */
    public static boolean pointerPressed, pointerReleased, pointerDragging;

    /**
     * Filled on the platform event thread and drained by frame; it is guarded by its own monitor,
     * not lock, so a callback never waits for a frame to finish.
     */
    private static final Vector events = new Vector();

    /**
     * Sets the static canvas and the shared helpers before the frame thread starts; frame and
     * paint do nothing while currentScreen is null.
     */
    public GameCanvas() {
        canvas = this;
        setFullScreenMode(true);
        // Full-screen mode can change the size, so it is read only after the mode is set.
        setSize(getWidth(), getHeight());
        scroller = new Scroller();
        popupMenu = new PopupMenu();
        gardenScreen = GardenScreen.getInstance();
        loginScreen = new Context();
        loginScreen.onEnter();
    }

    /**
     * rightEdge keeps room for the player panel and dialogWidth leaves 20 px on each side; for
     * 240x320 the centre is (120, 160) and dialogWidth is 200. The soft-key areas are rebuilt for
     * the new size.
     */
    private static void setSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        centerX = width / 2;
        centerY = height / 2;
        leftEdge = 0;
        rightEdge = width - FarmPlayerInfo.PANEL_WIDTH;
        menuX = centerX;
        dialogWidth = width - 40;
        Screen.initSoftKeyAreas();
    }

    /**
     * Called on the platform thread, so lock keeps a frame from reading half-updated sizes.
     */
    protected void sizeChanged(int width, int height) {
        synchronized (lock) {
            setSize(width, height);
        }
    }

    public void run() {
        while (true) {
            long start = System.currentTimeMillis();
            // One timestamp per frame, shared by the screens.
            Screen.lastTick = (int) start;
            synchronized (lock) {
                try {
                    frame();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A 50 ms frame leaves rest 16; a 70 ms frame gives -4, so the thread still sleeps 5
            // ms.
            long rest = FRAME_MS - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(rest > 5 ? rest : 5);
            } catch (InterruptedException e) {
                // An interrupt is the only way the loop ends.
                return;
            }
        }
    }

    private void frame() {
        // Events are applied first so this frame's input step sees them.
        applyEvents();
        if (currentScreen == null) {
            return;
        }
        currentScreen.layout();
        // serviceRepaints waits until paint has run, so MessageBox.paint has set boxX and rowsY
        // before handleInput hit-tests them below.
        repaint();
        serviceRepaints();
        // Only one layer takes input, in the order dialog, popup menu, screen.
        if (dialog != null) {
            dialog.handleInput();
        } else if (popupMenu.visible) {
            popupMenu.handleInput();
        } else {
            currentScreen.handleInput();
            if (scroller.active) {
                scroller.handleInput();
            }
        }
        if (scroller.active) {
            // Eases the shared scroll toward its target, then pulls targets dragged past the ends
            // back into range.
            Scroller.baseScrollY = ease(Scroller.baseScrollY, Scroller.targetY);
            Scroller.baseScrollX = ease(Scroller.baseScrollX, Scroller.targetX);
            // The targets are clamped after easing, so a target dragged past an end pulls the view
            // out for one frame and then back: a targetY of -40 from 0 moves the view to -20, the
            // target becomes 0, and the view eases back.
            Scroller.targetY = Math.max(0, Math.min(Scroller.targetY, scroller.maxScrollY));
            Scroller.targetX = Math.max(0, Math.min(Scroller.targetX, scroller.maxScrollX));
        }
        pointerPressed = false;
        if (pointerReleased) {
            pointerReleased = false;
            pointerDragging = false;
        }
    }

    /**
     * Halves the gap each frame; a gap of 1 is taken whole, since 1 / 2 is 0 and would stall. From
     * 0 toward 10: 5, 7, 8, 9, 10. Negative gaps truncate toward zero the same way.
     */
    private static int ease(int from, int to) {
        int delta = to - from;
        return from + (delta == 1 || delta == -1 ? delta : delta / 2);
    }

    protected void paint(Graphics g) {
        if (currentScreen == null) {
            return;
        }
        currentScreen.paint(g);
        // currentScreen.paint may leave a translation or clip, so both are reset before the
        // overlays draw in screen coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, screenWidth, screenHeight);
        if (popupMenu.visible) {
            popupMenu.paint(g);
        }
        if (dialog != null) {
            dialog.paint(g);
        }
    }

    // Input events are queued as {type, a, b}: 0 key press, 1 key release, 2 pointer press,
    // 3 drag, 4 pointer release.
    private static void queue(int type, int a, int b) {
        // Callbacks from the platform thread only append here; nothing else changes until the next
        // frame.
        synchronized (events) {
            events.addElement(new int[] {type, a, b});
        }
    }

    protected void keyPressed(int keyCode) {
        queue(0, keyCode, 0);
    }

    protected void keyReleased(int keyCode) {
        queue(1, keyCode, 0);
    }

    protected void pointerPressed(int x, int y) {
        queue(2, x, y);
    }

    protected void pointerDragged(int x, int y) {
        queue(3, x, y);
    }

    protected void pointerReleased(int x, int y) {
        queue(4, x, y);
    }

    /**
     * Takes events one at a time in arrival order and lets go of the vector between them, so
     * callbacks can keep queueing. A release clears only keyHeld, so a key pressed and released
     * within one frame still shows in keys.
     */
    private void applyEvents() {
        while (true) {
            int[] event;
            synchronized (events) {
                if (events.size() == 0) {
                    return;
                }
                event = (int[]) events.elementAt(0);
                events.removeElementAt(0);
            }
            if (event[0] == 0 || event[0] == 1) {
                // keyIndex returns -1 for codes with no slot; the raw code still reaches the
                // screen.
                int key = keyIndex(event[1]);
                if (event[0] == 0) {
                    if (key >= 0) {
                        keys[key] = true;
                        keyHeld[key] = true;
                    }
                    // The screen sees the raw code (typing, tab keys) unless a box or menu is up.
                    if (dialog == null && !popupMenu.visible && currentScreen != null) {
                        currentScreen.onKey(event[1]);
                    }
                } else if (key >= 0) {
                    keyHeld[key] = false;
                }
            } else {
                pointerX = event[1];
                pointerY = event[2];
                // A press also sets the drag origin; drags move only pointerX and pointerY.
                if (event[0] == 2) {
                    dragX = event[1];
                    dragY = event[2];
                    pointerPressed = true;
                    pointerDragging = true;
                } else if (event[0] == 4) {
                    pointerReleased = true;
                }
            }
        }
    }

    /**
     * Number keys are checked first, so KEY_NUM2 and UP both give slot 2. Codes -6 and -7 go to
     * slots 12 and 13, which MessageBox reads as choose and cancel.
     */
    private int keyIndex(int keyCode) {
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
            return keyCode - KEY_NUM0;
        }
        if (keyCode == -6) {
            return 12;
        }
        if (keyCode == -7) {
            return 13;
        }
        int action;
        try {
            action = getGameAction(keyCode);
        } catch (IllegalArgumentException e) {
            // getGameAction throws for a code that is no valid key code; such a key gets no slot.
            return -1;
        }
        switch (action) {
            case UP:
                return 2;
            case DOWN:
                return 8;
            case LEFT:
                return 4;
            case RIGHT:
                return 6;
            case FIRE:
                return 5;
        }
        return -1;
    }

    /**
     * Leaves keyHeld and pointerDragging as they are.
     */
    public static void resetKeys() {
        for (int i = 0; i < keys.length; i++) {
            keys[i] = false;
        }
        pointerPressed = false;
        pointerReleased = false;
    }

    /**
     * Reads the pointer fields at call time; GardenScreen shifts pointerY around its calls.
     */
    public static boolean isPointerIn(int x, int y, int width, int height) {
        // Half-open: a pointer at exactly x + width or y + height is outside.
        return pointerX >= x && pointerX < x + width && pointerY >= y && pointerY < y + height;
    }

    /**
     * Rows of rowHeight with perRow items each; last is exclusive.
     */
    public static CloudSprite visibleRange(int scroll, int rowHeight, int count, int perRow, int viewHeight) {
        // Adds one row past the view for a partly shown row. Example: scroll 45, rowHeight 20,
        // perRow 2, viewHeight 60, count 10 gives first 4 and last min(10, (105 / 20 + 1) * 2 =
        // 12) = 10. Math.max keeps first at 0 for a scroll such as -30.
        CloudSprite range = new CloudSprite();
        range.first = Math.max(0, scroll / rowHeight) * perRow;
        range.last = Math.min(count, ((scroll + viewHeight) / rowHeight + 1) * perRow);
        return range;
    }

    public static void showMessage(String text) {
        showMessage(text, null);
    }

    /**
     * With an action the box has OK, which runs it, and Đóng, which only closes.
     */
    public static void showMessage(String text, Action action) {
        MessageBox box = new MessageBox(null, text);
        // With a null action OK only closes the box, and because ok.action is null, cancel closes
        // it as well.
        box.ok = new Button("OK", action);
        if (action != null) {
            box.close = new Button("Đóng", null);
        }
        dialog = box;
    }

    /**
     * A box with no keys; the next box replaces it and refresh() removes it.
     */
    public static void showWait(String text) {
        // No ok or close button, so neither choose nor cancel in handleInput closes it; only a new
        // box, closeCurrent or refresh does.
        dialog = new MessageBox(null, text);
    }

    /**
     * Choosing runs the selected row's action, not the null action of Chọn.
     */
    public static void showMenu(String title, Vector buttons) {
        MessageBox box = new MessageBox(title, null);
        box.rows = buttons;
        box.ok = new Button("Chọn", null);
        box.close = new Button("Đóng", null);
        dialog = box;
    }

    /**
     * The reward box: gold, dina and experience, then the items with their counts.
     */
    public static void showDialog(int id, int gold, int dina, int experience, Vector items, Button ok) {
        // With no close button, cancel does nothing; the box leaves only through ok, or through
        // closeCurrent or refresh.
        MessageBox box = new MessageBox("Phần thưởng", "gold " + gold + " dina " + dina + " Kinh nghiệm " + experience);
        box.items = items;
        box.ok = ok;
        dialog = box;
    }

    public static void closeCurrent() {
        dialog = null;
    }

    /**
     * Unlike closeCurrent it also asks for a repaint, and it does nothing more if the canvas is
     * not built yet.
     */
    public static void refresh() {
        dialog = null;
        if (canvas != null) {
            canvas.repaint();
        }
    }

    /**
     * A modal box, centred and dialogWidth wide, with its own soft keys.
     */
    public static final class MessageBox {
        private String title;
        private String[] lines = new String[0];
        private Vector rows;
        private Vector items;
        private Button ok;
        private Button close;
        /**
         * Index into rows; it wraps at both ends with keys 2 and 8.
         */
        private int selected;
        private boolean armed;
        /**
         * Set in paint and read by handleInput, so a box must be painted once before its input is
         * handled, as frame does.
         */
        private int boxX, boxY, boxHeight, rowsY;
        private int lineHeight = TextDrawer.defaultFont.getHeight() + 2;
        private int rowHeight = Screen.barHeight + 4;

        /**
         * Text is wrapped once at creation to the dialogWidth of that moment, with 8 px inside
         * each side; a later size change does not rewrap it.
         */
        MessageBox(String title, String text) {
            this.title = title;
            if (text != null) {
                lines = TextRenderer.wrapFont.wrapText(text, dialogWidth - 16);
            }
        }

        private void paint(Graphics g) {
            // Example with a title, two lines and lineHeight 14: 12 + 28 + 18 = 58.
            boxHeight = 12 + lines.length * lineHeight;
            if (title != null) {
                boxHeight += lineHeight + 4;
            }
            if (rows != null) {
                boxHeight += rows.size() * rowHeight;
            }
            if (items != null && items.size() > 0) {
                boxHeight += 30;
            }
            boxX = (screenWidth - dialogWidth) / 2;
            // Centred; a box taller than the screen gets a negative boxY.
            boxY = (screenHeight - boxHeight) / 2;
            DialogManager.drawFrame(g, boxX, boxY, dialogWidth, boxHeight, 0xE24B14, 0x541C07, 0);
            int y = boxY + 6;
            if (title != null) {
                TextDrawer.drawText(g, title, centerX, y, 0xFF0000, 0, Graphics.HCENTER);
                y += lineHeight + 4;
            }
            for (int i = 0; i < lines.length; i++) {
                TextDrawer.drawText(g, lines[i], centerX, y, 0xFFFF00, 0, Graphics.HCENTER);
                y += lineHeight;
            }
            rowsY = y;
            if (rows != null) {
                for (int i = 0; i < rows.size(); i++) {
                    if (i == selected) {
                        DialogManager.drawSelection(g, boxX + 4, y, dialogWidth - 8, rowHeight);
                    }
                    TextDrawer.drawText(g, ((Button) rows.elementAt(i)).label, centerX, y + rowHeight / 2, 0xFFFFFF, 0, Graphics.HCENTER | Graphics.VCENTER);
                    y += rowHeight;
                }
            }
            if (items != null) {
                // Items sit in one row from boxX + 20; each takes 32 px plus its count text.
                int x = boxX + 20;
                for (int i = 0; i < items.size(); i++) {
                    ItemView item = (ItemView) items.elementAt(i);
                    item.draw(g, x, y + 15);
                    String count = " " + item.count;
                    TextDrawer.drawText(g, count, x + 12, y + 15, 0xFFFF00, 0, Graphics.LEFT | Graphics.VCENTER);
                    x += 32 + TextDrawer.font.stringWidth(count);
                }
            }
            g.setClip(0, 0, screenWidth, screenHeight);
            // The bar is drawn only for a box with a button, so a wait box covers no soft keys.
            if (ok != null || close != null) {
                g.setColor(0x541C07);
                g.fillRect(0, screenHeight - 24, screenWidth, 24);
                DialogManager.drawSoftKeys(g, ok, null, close);
            }
        }

        private void handleInput() {
            if (rows != null && rows.size() > 0) {
                if (keys[2]) {
                    selected = selected > 0 ? selected - 1 : rows.size() - 1;
                } else if (keys[8]) {
                    selected = selected < rows.size() - 1 ? selected + 1 : 0;
                }
            }
            boolean choose = keys[5] || keys[12];
            boolean cancel = keys[13];
            // Keys are cleared so a press that closes the box does not reach the screen on the
            // next frame.
            for (int i = 0; i < keys.length; i++) {
                keys[i] = false;
            }
            // Only a release that follows a press made while the box was up counts.
            if (pointerPressed) {
                armed = true;
            }
            if (pointerReleased && armed) {
                armed = false;
                if (rows != null && isPointerIn(boxX, rowsY, dialogWidth, rows.size() * rowHeight)) {
                    // Row from pointer height: rowsY 100, rowHeight 24 and pointerY 130 give row
                    // 1, which is chosen at once.
                    selected = (pointerY - rowsY) / rowHeight;
                    choose = true;
                } else if (isPointerIn(Screen.softKeyAreas[0].x, Screen.softKeyAreas[0].y, 40, 22)) {
                    choose = true;
                } else if (isPointerIn(Screen.softKeyAreas[2].x, Screen.softKeyAreas[2].y, 40, 22)) {
                    cancel = true;
                }
            }
            if (choose && ok != null) {
                // Closed before the action runs, so an action that shows a new box keeps it.
                dialog = null;
                // A menu runs the selected row's action; any other box runs ok's action.
                Action action = rows != null && rows.size() > 0 ? ((Button) rows.elementAt(selected)).action : ok.action;
                if (action != null) {
                    action.run();
                }
            } else if (cancel && (close != null || ok != null && ok.action == null)) {
                dialog = null;
            }
        }
    }
}
