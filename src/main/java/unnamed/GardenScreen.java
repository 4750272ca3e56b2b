/*
 * Runs the main garden screen: it lays out rows of six plots with pens between them, animates and
 * paints the scene, and turns keys and taps into selection, drag moves and action menus. loadFarm
 * must run before layout, paint or handleInput, because it builds plots, pens, rowY and columnX,
 * and those methods index all of them. Each frame runs layout to advance sprites and effects,
 * paint to ease the scroll and draw, and handleInput to move the selection. Server results come in
 * through the on- and show- methods. These change inventory, currency and slots, and queue effects
 * that layout and paint then consume.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.SkyGardenMidlet;

public final class GardenScreen extends Screen
{
    /**
     * Pixels added to each row's top bar y to get the row's ground line. It is also the start
     * width of the rail growing in a new row.
     */
    private static final int ROW_INSET = 20;
    private static final int HORIZONTAL_OFFSET = 20;
    /**
     * Pixels per frame by which the two curtains drawn while dirty is set move apart.
     */
    private static final int SHAKE_STEP = 15;
    private static final int GRASS_ROWS = 2;
    /**
     * Left inset for every bar and rail image, and the small offset used to place dust and the
     * message icon.
     */
    private static final int SMALL_OFFSET = 5;
    /**
     * Pixels per frame that a new row's rail grows while growingRow is set.
     */
    private static final int GROW_STEP = 3;
    private static final int CLOUD_TILES = 7;
    /**
     * Slots per row. Plot and pen arrays are read as rows of this many entries, so index /
     * SLOTS_PER_ROW gives the row and index % SLOTS_PER_ROW gives the column.
     */
    private static final int SLOTS_PER_ROW = 6;
    /**
     * Player whose info is drawn at the top right when set. When null, the local player's info is
     * drawn at the top left.
     */
    public FarmPlayerInfo visitedPlayer = null;
    /**
     * Current vertical translation applied in paint. Positive values move content down, which
     * shows the upper rows. It is static, so every GardenScreen object shares it.
     */
    private static int scrollOffset = 0;
    /**
     * Unread chat count shown in the corner. logMessage and onDepositReceived raise it, and
     * logMessage clears it while the chat screen is current.
     */
    public static int messageCount = 0;
    /**
     * Scroll position that paint eases scrollOffset towards. It is set so that the selected row
     * sits near the screen centre.
     */
    private int scrollTarget = 0;
    /**
     * Largest allowed scrollOffset: totalHeight minus the screen height, or 0 when everything
     * fits.
     */
    private int scrollLimit;
    /**
     * Height of all bars plus the top cap and a 100 px margin. It drives scrollLimit and the upper
     * clamp on scrollTarget.
     */
    private int totalHeight;
    /**
     * Rows drawn with rails. During the grow animation it stays one below rowY.length until paint
     * finishes and increments it.
     */
    private int rowCount = 1;
    /**
     * Plot slots in row-major order. Row 0 is the bottom row on screen, and higher rows sit higher
     * up.
     */
    CatchGame[] plots;
    /**
     * Pen slots between rows. Pen row r sits just below plot row r + 1, so there is one pen row
     * fewer than plot rows.
     */
    AnimationEffect[] pens;
    /**
     * Selected index per tab: [0] for plots and [1] for pens. It is indexed by tabIndex.
     */
    int[] selectedSlots;
    /**
     * 0 while plots are active and 1 while pens are active. It picks the slot array, the selection
     * and the row used for scrolling.
     */
    int tabIndex;
    /**
     * Ground y of each plot row. Values fall as the row index rises. Pet.groundLevels is given
     * this same array.
     */
    private int[] rowY;
    /**
     * X of each of the six columns. The same values are shared by all plot and pen rows.
     */
    private int[] columnX;
    /**
     * Half the gap between the two curtains paint draws while dirty is set.
     */
    private int shakeOffset = 0;
    /**
     * Owner of the loaded farm. When it equals the local player's id, the owner menus are offered.
     * Otherwise only the visitor menu is.
     */
    int ownerId;
    /**
     * Slot index that handleInput compares with the current selection on the select key. If they
     * differ, a move is sent to the server.
     */
    int dragSource;
    /**
     * Set by refreshLayout. While set, paint draws one extra row whose rail lengthens to
     * growWidth.
     */
    private boolean growingRow = false;
    private int growWidth = ROW_INSET;
    /**
     * Vertical offset added to a row's ground y to place the pens below it.
     */
    private int rowGap = ROW_INSET;
    /**
     * Drag mode. Taps and arrow keys then move the selected item into empty slots instead of just
     * moving the selection.
     */
    private boolean dragging = false;
    private CloudSprite[] clouds;
    /**
     * Pet objects shown in the garden. loadFarm replaces this vector with the caller's vector.
     */
    Vector birds = new Vector();
    /**
     * Short-lived Widget2 effects. layout updates them and drops those that are no longer active.
     */
    Vector effects = new Vector();
    /**
     * Sky, hills, grass and fence, drawn once into an offscreen image by the constructor.
     */
    private Image background;
    private Button menuCommand;
    private Button selectCommand;
    private Button homeCommand;
    private Button closeCommand;
    private Button waterCommand;
    private Button tillCommand;
    private Button pestCommand;
    private Button fertilizeCommand;
    private Button decorateCommand;
    private Button moveDecorationCommand;
    private Button storeDecorationCommand;
    private Button movePotCommand;
    private Button upgradeCommand;
    private Button storePotCommand;
    private Button flowerCommand;
    private Button potCommand;
    private Button collectCommand;
    /**
     * Lazily created shared screen, returned by getInstance.
     */
    private static GardenScreen instance = null;

    /**
     * Loads a farm's slots and pets and computes all layout from the bar image sizes. Pets and
     * plots hold positions derived here, so any change to the row arithmetic must also be made in
     * paint, which redraws the bars with the same steps.
     */
    public final void loadFarm(int ownerId, CatchGame[] plots, Vector birds, AnimationEffect[] pens)
    {
        // For example, 12 plots give 2 rows and 13 give 3. The loops below then read rowCount * 6
        // plots, so plots must hold a whole number of rows.
        rowCount = (int) Math.ceil(1 * plots.length / (double) SLOTS_PER_ROW);
        this.plots = plots;
        this.ownerId = ownerId;
        this.birds = birds;
        // Both the plot and the pen selections start at slot 0 of the bottom row.
        selectedSlots[1] = selectedSlots[0] = 0;
        scrollTarget = 0;
        rowY = null;
        rowY = new int[rowCount];
        columnX = null;
        columnX = new int[SLOTS_PER_ROW];
        this.pens = pens;
        Image image = ImageBank.instance.barImages[0];
        // y starts at the top of the bottom bar. totalHeight starts with that bar plus the bottom
        // margin.
        int y = main.GameCanvas.screenHeight - image.getHeight() - main.GameCanvas.bottomMargin;
        totalHeight = image.getHeight() + main.GameCanvas.bottomMargin;
        // Each row takes two bar heights upwards. With screenHeight 320, a 30 px bar and no
        // margin, y goes 290, 230, 170, so rowY becomes 250, 190, and so on. Adjacent rows differ
        // by two bar heights, which refreshLayout reuses as the pitch.
        for (int row = 0; row < rowCount; row++)
        {
            int height = ImageBank.instance.barImages[0].getHeight();
            int y2 = y - height;
            totalHeight += height;
            y = y2 - height;
            totalHeight += height;
            rowY[row] = y + ROW_INSET;
        }
        // Adds the top cap image and a fixed 100 px margin above the rows.
        int height = ImageBank.instance.barImages[2].getHeight();
        totalHeight += height;
        totalHeight += 100;
        int usableWidth;
        // Columns start just right of barImages[1] and split the rest into six. With a width of
        // 240 and a 40 px bar: usableWidth = 190, spacing = 31, and columns at 50, 81, ... 205.
        int spacing = (usableWidth = main.GameCanvas.screenWidth - 10 - ImageBank.instance.barImages[1].getWidth()) / SLOTS_PER_ROW;
        for (int r = 0; r < rowCount; r++)
        {
            for (int c = 0; c < SLOTS_PER_ROW; c++)
            {
                // The column positions are the same on every row, so rewriting them each row gives
                // the same values.
                columnX[c] = main.GameCanvas.screenWidth - usableWidth + c * spacing;
                int index = r * SLOTS_PER_ROW + c;
                this.plots[index].setPosition(columnX[c], rowY[r]);
                // Plots that already hold coins start their drop animation at once.
                if (this.plots[index].content.coins > 0)
                {
                    this.plots[index].spawnDrops();
                }
            }
        }
        // Pets share this array reference to find the rows they can stand on.
        Pet.groundLevels = rowY;
        // The sign alternates -1, +1, -1, and so on, so the first pet's velocity is reversed, the
        // second keeps its own, and neighbouring pets head in opposite directions.
        int sign = -1;
        for (int i = 0; i < this.birds.size(); i++)
        {
            Pet pet;
            if ((pet = (Pet) this.birds.elementAt(i)).hungry)
            {
                // A hungry pet is dropped onto a random row, with x kept between sprite.width and
                // screenWidth minus sprite.width.
                pet.setPosition(RmsUtil.randomRange(pet.sprite.width, main.GameCanvas.screenWidth - pet.sprite.width), rowY[RmsUtil.randomRange(0, rowY.length - 1)] - pet.sprite.height);
            }
            pet.position.dx *= sign;
            pet.position.dy *= sign;
            sign = -sign;
        }
        // Pen row r sits rowGap below plot row r + 1, which puts it between plot rows r and r + 1.
        // That is why this loop has one row fewer.
        for (int r = 0; r < rowCount - 1; r++)
        {
            for (int c = 0; c < SLOTS_PER_ROW; c++)
            {
                this.pens[r * SLOTS_PER_ROW + c].setPosition(columnX[c], rowY[r + 1] + rowGap);
            }
        }
        // With totalHeight 500 on a 320 px screen, the view can scroll 180 px. A farm that fits
        // leaves a limit of 0.
        if (totalHeight > main.GameCanvas.screenHeight)
        {
            scrollLimit = totalHeight - main.GameCanvas.screenHeight;
        }
        else
        {
            scrollLimit = 0;
        }
        main.GameCanvas.refresh();
    }

    /**
     * Creates the shared screen on first call and returns the same object afterwards.
     */
    public static GardenScreen getInstance()
    {
        if (instance == null)
        {
            instance = new GardenScreen();
        }
        return instance;
    }

    /**
     * Appends one empty row of plots and one row of pens, then starts the grow animation. rowCount
     * is not raised here: paint raises it when the rail animation ends. Until then, rowY and plots
     * already hold one row more than rowCount counts.
     */
    public final void refreshLayout()
    {
        int max;
        // Aims to centre the current top row, clamped to the content. With screenHeight 320,
        // centerY 160, a top row at y -50 and totalHeight 500: max(370, 160) = 370, min(370, 340)
        // = 340, giving a target of 180.
        scrollTarget = Math.min(max = Math.max(main.GameCanvas.screenHeight - rowY[rowCount - 1], main.GameCanvas.centerY),
                totalHeight - main.GameCanvas.centerY) - main.GameCanvas.centerY;
        // The row pitch is positive because y falls as the row index rises. The new row goes one
        // pitch above the current top row.
        int pitch = rowY[0] - rowY[1];
        int[] newRowY = new int[rowCount + 1];
        for (int r = 0; r < rowCount; r++)
        {
            newRowY[r] = rowY[r];
        }
        newRowY[rowCount] = newRowY[rowCount - 1] - pitch;
        rowY = newRowY;
        int height = ImageBank.instance.barImages[0].getHeight();
        // The new row adds the same two bar heights per row that loadFarm counts, so the scroll
        // limit is recomputed.
        totalHeight += height;
        totalHeight += height;
        if (totalHeight > main.GameCanvas.screenHeight)
        {
            scrollLimit = totalHeight - main.GameCanvas.screenHeight;
        }
        else
        {
            scrollLimit = 0;
        }
        CatchGame[] newPlots = new CatchGame[(rowCount + 1) * SLOTS_PER_ROW];
        int p;
        for (p = 0; p < rowCount * SLOTS_PER_ROW; p++)
        {
            newPlots[p] = plots[p];
        }
        // New plots are empty (itemId -1). They are placed in the existing columns on the new
        // ground line.
        for (; p < (rowCount + 1) * SLOTS_PER_ROW; p++)
        {
            newPlots[p] = new CatchGame();
            newPlots[p].itemId = -1;
            newPlots[p].setPosition(columnX[p % SLOTS_PER_ROW], rowY[rowCount]);
        }
        plots = newPlots;
        // The pen array grows to rowCount rows. The new pen row sits rowGap below the new top plot
        // row.
        AnimationEffect[] newPens = new AnimationEffect[rowCount * SLOTS_PER_ROW];
        int q;
        for (q = 0; q < (rowCount - 1) * SLOTS_PER_ROW; q++)
        {
            newPens[q] = pens[q];
        }
        for (; q < rowCount * SLOTS_PER_ROW; q++)
        {
            newPens[q] = new AnimationEffect();
            newPens[q].itemId = -1;
            newPens[q].setPosition(columnX[q % SLOTS_PER_ROW], rowY[rowY.length - 1] + rowGap);
        }
        pens = newPens;
        // Restarts the rail at its start width so paint can grow it across the screen.
        growingRow = true;
        growWidth = ROW_INSET;
        // Pets must see the new array, because rowY was replaced rather than changed in place.
        Pet.groundLevels = rowY;
    }

    /**
     * Builds the popup menu buttons, the cloud sprites and the static background image, and sets
     * the soft keys to the menu and select buttons.
     */
    public GardenScreen()
    {
        selectedSlots = new int[2];
        selectedSlots[1] = selectedSlots[0] = 0;
        tabIndex = 0;
        waterCommand = new IconMenuItemD(this, "T\u01b0\u1edbi n\u01b0\u1edbc", new PlaceItemAction(this));
        fertilizeCommand = new IconMenuItemC(this, "Ph\u00e2n b\u00f3n", new ShopItemsAction(this));
        tillCommand = new TillAction(this, "L\u00e0m \u0111\u1ea5t", new TillConfirmAction(this));
        pestCommand = new Icon5Button(this, "B\u1eaft s\u00e2u", new PestConfirmAction(this));
        decorateCommand = new Icon2Button(this, "Trang tr\u00ed", new ShowItemsMenuAction(this));
        moveDecorationCommand = new Icon9Button(this, "Di chuy\u1ec3n", new SelectEntryAction(this));
        storeDecorationCommand = new Icon13Button(this, "C\u1ea5t v\u00e0o kho", new SendSelectionAction(this));
        movePotCommand = new IconMenuItemB(this, "Di chuy\u1ec3n", new ActivateSlotAction(this));
        upgradeCommand = new IconMenuItemA(this, "N\u00e2ng c\u1ea5p", new SelectFirstAction(this));
        storePotCommand = new GemButton(this, "C\u1ea5t v\u00e0o kho", new SlotAction(this));
        flowerCommand = new BagButton(this, "Hoa", new ItemMenuAction(this));
        potCommand = new CoinButton(this, "Ch\u1eadu", new ShopMenuAction(this));
        collectCommand = new IconButton(this, "L\u01b0\u1ee3m ti\u1ec1n", new FinishAction(this));
        clouds = new CloudSprite[CLOUD_TILES];
        // Clouds start at random x across the screen, in the top half plus 20 px. Their variant
        // indexes cloudImages in paint.
        for (int i = 0; i < CLOUD_TILES; i++)
        {
            clouds[i] = new CloudSprite(RmsUtil.randomBelow(main.GameCanvas.screenWidth), RmsUtil.randomBelow(main.GameCanvas.centerY) + 20,
                    Math.abs(RmsUtil.randomBelow(2)) % 3);
        }
        Image grassTile = ImageBank.instance.grassTile;
        Image hill = ImageBank.instance.hillImages[0];
        Image hillEdge = ImageBank.instance.hillImages[1];
        Image skyTile = ImageBank.instance.skyTile;
        // The background height is two grass rows, one hill height and half a sky tile, because
        // the hills are drawn over the lower half of the sky.
        int backgroundHeight = (grassTile.getHeight() << 1) + hill.getHeight() + skyTile.getHeight() / 2;
        background = Image.createImage(main.GameCanvas.screenWidth, backgroundHeight);
        Graphics graphics = background.getGraphics();
        for (int x = 0; x < main.GameCanvas.screenWidth; x += skyTile.getWidth())
        {
            graphics.drawImage(skyTile, x, 0, 0);
        }
        int baseY = 0 + skyTile.getHeight() / 2;
        for (int x = 0; x < main.GameCanvas.screenWidth; x += hill.getWidth())
        {
            graphics.drawImage(hill, x, baseY, 0);
        }
        int hillY = baseY + hill.getHeight() - hillEdge.getHeight();
        // Hill edges go at the left, one width further right, and half off the right edge of the
        // screen.
        graphics.drawImage(hillEdge, -10, hillY, 0);
        graphics.drawImage(hillEdge, -10 + hillEdge.getWidth(), hillY, 0);
        graphics.drawImage(hillEdge, main.GameCanvas.screenWidth - hillEdge.getWidth() / 2, hillY, 0);
        int grassY;
        // Grass begins where the hill edges end, so the two grass rows fill the image to its
        // bottom.
        int grassRowY = grassY = hillY + hillEdge.getHeight();
        for (int row = 0; row < GRASS_ROWS; row++)
        {
            for (int x = 0; x < main.GameCanvas.screenWidth; x += grassTile.getWidth())
            {
                graphics.drawImage(grassTile, x, grassY, 0);
            }
            grassY += grassTile.getHeight();
        }
        graphics.drawImage(ImageBank.instance.sunImage, HORIZONTAL_OFFSET, grassRowY, 0);
        graphics.drawImage(ImageBank.instance.bushImages[0], main.GameCanvas.centerX, grassRowY - 3, 0);
        graphics.drawImage(ImageBank.instance.bushImages[1], main.GameCanvas.centerX / 2, grassRowY + 3, 0);
        Image fence = ImageBank.instance.fenceImage;
        // The fence sits 2 px above the image's bottom edge, tiled from leftEdge to the right
        // side.
        int fenceY = backgroundHeight - fence.getHeight() - 2;
        for (int x = main.GameCanvas.leftEdge; x < main.GameCanvas.screenWidth; x += fence.getWidth())
        {
            graphics.drawImage(fence, x, fenceY, 0);
        }
        menuCommand = new Button("Menu", new MainMenuAction(this));
        homeCommand = new Button("V\u1ec1 nh\u00e0", new EnterWorldAction(this));
        closeCommand = new Button("\u0110\u00f3ng", new ReloadStateAction(this));
        selectCommand = new Button("Ch\u1ecdn", new DecorPetMenuAction(this));
        // Soft keys default to the menu on the left and select on the right.
        leftItem = menuCommand;
        rightItem = selectCommand;
    }

    /**
     * Opens the shop with six lists in a fixed order: pots, flowers, toys, animals, fertilizers
     * and worms. Each is paired with the matching item vector. listIndex in PlayerState counts in
     * this order, as onBuyItem reads it.
     */
    public final void showSelectMenu()
    {
        PlayerState.getInstance().clear();
        PlayerState.getInstance().open(new Vector[]{ItemDataManager.getInstance().getPotList(), ItemDataManager.getInstance().getFlowerList(), ItemDataManager.getInstance().getToyList(), ItemDataManager.getInstance().getAnimalList(), ItemDataManager.getInstance().getFertilizerList(), ItemDataManager.getInstance().getWormList()},
                new Vector[]{ItemDataManager.getInstance().potItems, ItemDataManager.getInstance().flowerItems, ItemDataManager.getInstance().toyItems, ItemDataManager.getInstance().animalItems, ItemDataManager.getInstance().fertilizerItems, ItemDataManager.getInstance().wormItems}, new Button("Ch\u1ecdn", new RefreshAction(this)));
    }

    /**
     * Makes the garden the current screen again, behind whatever box is showing.
     */
    public final void close()
    {
        onEnter();
    }

    /**
     * Cancels pending outgoing messages and clears key state before asking for a redraw, so no
     * queued input or request carries over.
     */
    public static void refreshAll()
    {
        MessageSender.getInstance().cancelPending();
        main.GameCanvas.resetKeys();
        main.GameCanvas.refresh();
    }

    /**
     * Handles a buy request for the entry highlighted in PlayerState. It filters out non-items,
     * special entries and items above the player's level, then shows a currency menu.
     */
    public final void onBuyItem()
    {
        PlayerState state;
        Widget widget;
        // An index past the end of the current list gives null. An ItemView entry is not a buyable
        // item, so it ends the call.
        if ((widget = (state = PlayerState.getInstance()).itemIndex < state.lists[state.listIndex].size()
                ? (Widget) state.lists[state.listIndex].elementAt(state.itemIndex) : null) instanceof ItemView)
        {
            return;
        }
        Tooltip item = (Tooltip) widget;
        int quantity = PlayerState.getInstance().quantity;
        if (item == null)
        {
            return;
        }
        CloudSlot slot;
        // The entry with itemId -99 is not priced through the menu. It gets a yes/no message whose
        // answer runs ExitAction.
        if (item instanceof CloudSlot && (slot = (CloudSlot) item).itemId == -99)
        {
            main.GameCanvas.showMessage(new StringBuffer().append("B\u1ea1n c\u00f3 mu\u1ed1n mua ").append(slot.name)
                    .append(" d\u00f9ng \u0111\u1ec3 m\u1edf t\u1ea7ng m\u00e2y").toString(),
                    new ExitAction(this));
            return;
        }
        if (item instanceof LevelGatedItem)
        {
            LevelGatedItem gated = (LevelGatedItem) item;
            // A player below the item's level only sees a message, and the confirm flag is left as
            // it was.
            if (SkyGardenMidlet.m_myPlayerInfo.getLevel() < gated.level)
            {
                main.GameCanvas.showMessage(new StringBuffer()
                        .append("B\u1ea1n ch\u01b0a \u0111\u1ee7 c\u1ea5p \u0111\u1ed9 \u0111\u1ec3 mua ").append(gated.name)
                        .toString());
                return;
            }
        }
        // Buying takes two passes: the first call only sets confirmed and returns, and the second
        // call opens the price menu. SpecialItem entries skip the confirm step and always use
        // quantity 1.
        if (!PlayerState.getInstance().confirmed && !(item instanceof SpecialItem))
        {
            PlayerState.getInstance().confirmed = true;
            return;
        }
        if (item instanceof SpecialItem)
        {
            quantity = 1;
        }
        Vector vector = new Vector();
        // A price button is offered only for currencies whose price is positive, so an
        // item priced in neither currency gets a menu with just the close button.
        if (item.prices[0] > 0)
        {
            vector.addElement(new Button("gold", new BuyGoldAction(this, item, quantity)));
        }
        if (item.prices[1] > 0)
        {
            vector.addElement(new Button("dina", new BuyDinaAction(this, item, quantity)));
        }
        vector.addElement(new Button("\u0110\u00f3ng", new CloseMenuAction2(this)));
        main.GameCanvas.showMenu("Mua v\u1eadt ph\u1ea9m", vector);
    }

    /**
     * Per-frame update. It advances slots, clouds, pets and effects, sets slot visibility from the
     * active tab, and ticks the local player.
     */
    public final void layout()
    {
        boolean plotSel = tabIndex == 0;
        for (int i = 0; i < plots.length; i++)
        {
            plots[i].update();
            // Only the selected slot of the active tab is visible, so switching tabIndex hides the
            // other tab's mark.
            plots[i].setVisible(i == selectedSlots[0] & plotSel);
            // A plot's pending effect spawns dust once, 5 px left of and 20 px above the plot.
            // Clearing the flag stops it from spawning again on the next frame.
            if (plots[i].content.effectPending)
            {
                SnowEffect dust = new SnowEffect();
                effects.addElement(dust);
                dust.setPosition(plots[i].position.x - SMALL_OFFSET, plots[i].position.y - 20);
                plots[i].content.effectPending = false;
            }
        }
        boolean penSel = tabIndex == 1;
        for (int i = 0; i < pens.length; i++)
        {
            pens[i].update();
            pens[i].setVisible(i == selectedSlots[1] & penSel);
        }
        for (int i = 0; i < CLOUD_TILES; i++)
        {
            CloudSprite cloud = clouds[i];
            // Variant 0 moves 1 px per frame and variant 1 moves 2 px per frame.
            cloud.x -= cloud.variant + 1;
            if (cloud.x < -50)
            {
                // A cloud that leaves the left side past -50 comes back 20 px beyond the right
                // edge. Its new y subtracts scrollOffset, because paint translates by
                // scrollOffset, so the cloud reappears in the upper half of the current view.
                cloud.x = main.GameCanvas.screenWidth + HORIZONTAL_OFFSET;
                cloud.y = RmsUtil.randomBelow(main.GameCanvas.centerY) + 20 - scrollOffset;
                cloud.variant = Math.abs(RmsUtil.randomBelow(2)) % 2;
            }
        }
        for (int i = 0; i < birds.size(); i++)
        {
            ((Pet) birds.elementAt(i)).update();
        }
        for (int i = 0; i < effects.size(); i++)
        {
            Widget2 effect;
            (effect = (Widget2) effects.elementAt(i)).update();
            if (!effect.active)
            {
                effects.removeElement(effect);
            }
        }
        // The local player's state advances once per frame, whichever farm is shown.
        SkyGardenMidlet.m_myPlayerInfo.tick();
    }

    /**
     * Draws one frame. It eases the scroll, draws the scrolled garden content under a translation,
     * resets the translation for the HUD and the curtains, and lets the base class draw last.
     */
    public final void paint(Graphics graphics)
    {
        // Eases the scroll offset towards its target, keeping a 4-bit fractional remainder.
        if (scrollOffset != scrollTarget)
        {
            // For example, with a target 10 px away the step is 20. The fraction goes to 20, the
            // offset moves 20 >> 4 = 1 px, and the fraction keeps 4. The remaining gap shrinks by
            // about one eighth each frame.
            scrollStep = (scrollTarget - scrollOffset) << 1;
            GardenScreen.scrollFraction += scrollStep;
            scrollOffset += GardenScreen.scrollFraction >> 4;
            GardenScreen.scrollFraction &= 0xf;
            // Clamping sets the target too, so easing stops instead of pushing past either end.
            if (scrollOffset > scrollLimit)
            {
                scrollOffset = scrollTarget = scrollLimit;
            }
            if (scrollOffset < 0)
            {
                scrollTarget = 0;
                scrollOffset = 0;
            }
        }
        graphics.setClip(0, 0, main.GameCanvas.screenWidth, main.GameCanvas.screenHeight);
        graphics.setColor(4371711);
        graphics.fillRect(0, 0, main.GameCanvas.screenWidth, main.GameCanvas.screenHeight);
        graphics.translate(0, scrollOffset);
        for (int i = 0; i < CLOUD_TILES; i++)
        {
            CloudSprite cloud = clouds[i];
            graphics.drawImage(ImageBank.instance.cloudImages[cloud.variant], cloud.x, cloud.y, Graphics.HCENTER | Graphics.VCENTER);
        }
        // The background is anchored so that its bottom meets the bottom margin, whatever the
        // screen height.
        graphics.drawImage(background, 0, main.GameCanvas.screenHeight - background.getHeight() - main.GameCanvas.bottomMargin, 0);
        Image image = ImageBank.instance.barImages[0];
        int y = main.GameCanvas.screenHeight - image.getHeight() - main.GameCanvas.bottomMargin;
        graphics.drawImage(image, SMALL_OFFSET, y, 0);
        // Repeats loadFarm's row arithmetic: two bars per row going up, the left post on the upper
        // bar, and rail tiles from the post to just short of the right edge, ending in railEnd. A
        // rail at y + 30 minus half its height lines up with the ground line rowY = y + 20 set in
        // loadFarm.
        for (int row = 0; row < rowCount; row++)
        {
            int y2 = y - ImageBank.instance.barImages[0].getHeight();
            graphics.drawImage(ImageBank.instance.barImages[0], SMALL_OFFSET, y2, 0);
            y = y2 - ImageBank.instance.barImages[0].getHeight();
            graphics.drawImage(ImageBank.instance.barImages[0], SMALL_OFFSET, y, 0);
            graphics.drawImage(ImageBank.instance.barImages[1], SMALL_OFFSET, y, 0);
            Image railTile = ImageBank.instance.railTile;
            Image railEnd = ImageBank.instance.railEnd;
            int x = SMALL_OFFSET + ImageBank.instance.barImages[1].getWidth();
            int railY = y + 30 - (railTile.getHeight() >> 1);
            for (; x + railEnd.getWidth() + SMALL_OFFSET < main.GameCanvas.screenWidth; x += railTile.getWidth())
            {
                graphics.drawImage(railTile, x, railY, 0);
            }
            graphics.drawImage(railEnd, x, railY, 0);
        }
        // Draws the row added by refreshLayout with a rail only growWidth long. It grows 3 px per
        // frame, so on a 240 px screen it takes about 74 frames before rowCount counts the row.
        if (growingRow)
        {
            int y2 = y - ImageBank.instance.barImages[0].getHeight();
            graphics.drawImage(ImageBank.instance.barImages[0], SMALL_OFFSET, y2, 0);
            y = y2 - ImageBank.instance.barImages[0].getHeight();
            graphics.drawImage(ImageBank.instance.barImages[0], SMALL_OFFSET, y, 0);
            graphics.drawImage(ImageBank.instance.barImages[1], SMALL_OFFSET, y, 0);
            Image railTile = ImageBank.instance.railTile;
            Image railEnd = ImageBank.instance.railEnd;
            int x = SMALL_OFFSET + ImageBank.instance.barImages[1].getWidth();
            int railY = y + 30 - railTile.getHeight() / 2;
            for (; x + railEnd.getWidth() + SMALL_OFFSET < growWidth; x += railTile.getWidth())
            {
                graphics.drawImage(railTile, x, railY, 0);
            }
            graphics.drawImage(railEnd, x, railY, 0);
            growWidth += GROW_STEP;
            if (growWidth > main.GameCanvas.screenWidth)
            {
                growWidth = ROW_INSET;
                growingRow = false;
                rowCount++;
            }
        }
        // The top cap sits above the last bar drawn, including the growing row while it is
        // visible.
        int y2 = y - ImageBank.instance.barImages[2].getHeight();
        graphics.drawImage(ImageBank.instance.barImages[2], SMALL_OFFSET, y2, 0);
        for (int i = 0; i < pens.length; i++)
        {
            pens[i].paint(graphics);
        }
        // Plots are drawn from the highest index down, so the top rows are painted first and lower
        // rows overlap them.
        for (int i = plots.length - 1; i >= 0; i--)
        {
            plots[i].paint(graphics);
        }
        // The grow-time text is shown only for the selected plot, and only when it holds a flower.
        CatchGame selectedPlot = plots[selectedSlots[0]];
        if (selectedPlot.content.itemId != -1)
        {
            selectedPlot.content.drawTimeText(graphics);
        }
        for (int i = 0; i < birds.size(); i++)
        {
            ((Pet) birds.elementAt(i)).paint(graphics);
        }
        for (int i = 0; i < effects.size(); i++)
        {
            ((Widget2) effects.elementAt(i)).paint(graphics);
        }
        // Subtracting the current translation returns to screen coordinates, so the HUD below does
        // not scroll.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        int infoX;
        // The HUD puts the visited player at the top right and the message counter on the left.
        // The local player's info is drawn at the top left, with the counter on the right.
        if (visitedPlayer != null)
        {
            visitedPlayer.draw(graphics, main.GameCanvas.rightEdge - 2, 2);
            infoX = HORIZONTAL_OFFSET;
        }
        else
        {
            SkyGardenMidlet.m_myPlayerInfo.draw(graphics, 2, 2);
            infoX = main.GameCanvas.screenWidth - HORIZONTAL_OFFSET;
        }
        if (messageCount > 0)
        {
            // The count is drawn right-aligned to infoX, and the icon starts at infoX, so the
            // number sits just left of the icon.
            TextDrawer.drawText(graphics, new StringBuffer().append(messageCount).append(" ").toString(), infoX, 10, 16776960, 0, Graphics.RIGHT | Graphics.VCENTER);
            graphics.drawImage(ImageBank.instance.messageIcon, infoX, SMALL_OFFSET, 0);
        }
        // While dirty is set, two rectangles in color 1 cover the top and bottom halves and pull
        // apart by 15 px per frame. With centerY 160, offsets 0 through 150 are drawn over 11
        // frames, and then dirty is cleared.
        if (dirty)
        {
            graphics.setColor(1);
            graphics.fillRect(0, 0, main.GameCanvas.screenWidth, main.GameCanvas.centerY - shakeOffset);
            graphics.fillRect(0,
                    main.GameCanvas.centerY + shakeOffset,
                    main.GameCanvas.screenWidth,
                    main.GameCanvas.centerY - shakeOffset);
            shakeOffset += SHAKE_STEP;
            if (shakeOffset >= main.GameCanvas.centerY)
            {
                shakeOffset = 0;
                dirty = false;
            }
        }
        super.paint(graphics);
    }

    // Swaps the item ids of two slots and moves the selection mark to the target slot.
    private static int swapSlots(ItemView[] slots, int from, int to)
    {
        // Only the item ids move, because positions belong to the slots. Returning to lets callers
        // store the new selection in one statement.
        int itemId = slots[to].itemId;
        slots[to].itemId = slots[from].itemId;
        slots[from].itemId = itemId;
        slots[to].selected = true;
        slots[from].selected = false;
        return to;
    }

    /**
     * Turns a tap or one key press into a selection change, a drag move or an action menu. When
     * anything changes, it retargets the scroll. Each key flag is cleared once handled, so a held
     * key acts once per press.
     */
    public final void handleInput()
    {
        int changed = 0;
        if (main.GameCanvas.pointerPressed)
        {
            int savedY = main.GameCanvas.pointerY;
            // Tap y is changed to content coordinates by removing the scroll translation. It is
            // restored below, so other handlers see the raw value.
            main.GameCanvas.pointerY -= scrollOffset;
            if (tabIndex == 1)
            {
                for (int i = 0; i < pens.length; i++)
                {
                    AnimationEffect pen;
                    // Pens are hit-tested on a box centred in x and hanging down from position.y.
                    // Plots are centred in both x and y.
                    if (main.GameCanvas.isPointerIn((pen = pens[i]).position.x - pen.itemWidth / 2, pen.position.y, pen.itemWidth, pen.itemHeight))
                    {
                        // In drag mode, tapping the dragged slot raises the select key to finish
                        // the drag. Tapping an empty slot moves the item there. Tapping an
                        // occupied slot only shows a message.
                        if (this.dragging)
                        {
                            if (selectedSlots[1] == i)
                            {
                                main.GameCanvas.keys[5] = true;
                                break;
                            }
                            if (pens[i].itemId == -1)
                            {
                                selectedSlots[1] = swapSlots(pens, selectedSlots[1], i);
                                changed = 1;
                                break;
                            }
                            main.GameCanvas.showMessage("Kh\u00f4ng di chuy\u1ec3n \u0111\u01b0\u1ee3c \u0111\u1ebfn v\u1ecb tr\u00ed n\u00e0y");
                            break;
                        }
                        // Outside drag mode, a second tap on the selected slot acts as the select
                        // key, and a tap elsewhere selects that slot.
                        if (selectedSlots[1] == i)
                        {
                            main.GameCanvas.keys[5] = true;
                            break;
                        }
                        selectedSlots[1] = i;
                        changed = 1;
                        break;
                    }
                }
            }
            else
            {
                for (int i = 0; i < this.plots.length; i++)
                {
                    CatchGame plot;
                    if (main.GameCanvas.isPointerIn((plot = this.plots[i]).position.x - plot.itemWidth / 2, plot.position.y - plot.getHeight() / 2,
                            plot.itemWidth, plot.getHeight()))
                    {
                        if (this.dragging)
                        {
                            if (selectedSlots[0] == i)
                            {
                                main.GameCanvas.keys[5] = true;
                                break;
                            }
                            if (this.plots[i].itemId == -1)
                            {
                                selectedSlots[0] = swapSlots(this.plots, selectedSlots[0], i);
                                changed = 1;
                                break;
                            }
                            main.GameCanvas.showMessage("Kh\u00f4ng di chuy\u1ec3n \u0111\u01b0\u1ee3c \u0111\u1ebfn v\u1ecb tr\u00ed n\u00e0y");
                            break;
                        }
                        if (selectedSlots[0] == i)
                        {
                            main.GameCanvas.keys[5] = true;
                            break;
                        }
                        selectedSlots[0] = i;
                        changed = 1;
                        break;
                    }
                }
            }
            main.GameCanvas.pointerY = savedY;
        }
        // Arrow keys work on whichever array the active tab shows.
        ItemView[] slots;
        if (tabIndex == 0)
        {
            slots = this.plots;
        }
        else
        {
            slots = pens;
        }
        // keys[8] moves one row down on screen (index minus six). When dragging, it instead
        // searches the rows below, nearest first and each from left to right, for the first empty
        // slot. With none found, nothing moves.
        if (main.GameCanvas.keys[8])
        {
            if (this.dragging)
            {
                int current = selectedSlots[tabIndex];
                int target;
                findPrev:
                {
                    int row;
                    if ((row = current / SLOTS_PER_ROW) > 0)
                    {
                        row--;
                        for (; row >= 0; row--)
                        {
                            for (int c = 0; c < SLOTS_PER_ROW; c++)
                            {
                                int index = row * SLOTS_PER_ROW + c;
                                if (slots[index].itemId == -1)
                                {
                                    target = index;
                                    break findPrev;
                                }
                            }
                        }
                    }
                    target = -1;
                }
                if (target != -1)
                {
                    selectedSlots[tabIndex] = swapSlots(slots, selectedSlots[tabIndex], target);
                    changed = 1;
                }
            }
            else if (selectedSlots[tabIndex] >= SLOTS_PER_ROW)
            {
                selectedSlots[tabIndex] -= SLOTS_PER_ROW;
                changed = 1;
            }
            main.GameCanvas.keys[8] = false;
        }
        else if (main.GameCanvas.keys[2])
        {
            if (this.dragging)
            {
                int current = selectedSlots[tabIndex];
                int row = current / SLOTS_PER_ROW;
                int rowTotal = slots.length / SLOTS_PER_ROW;
                int target;
                findNext:
                {
                    if (row < rowTotal)
                    {
                        row++;
                        for (; row < rowTotal; row++)
                        {
                            for (int c = 0; c < SLOTS_PER_ROW; c++)
                            {
                                int index = row * SLOTS_PER_ROW + c;
                                if (slots[index].itemId == -1)
                                {
                                    target = index;
                                    break findNext;
                                }
                            }
                        }
                    }
                    target = -1;
                }
                if (target != -1)
                {
                    selectedSlots[tabIndex] = swapSlots(slots, selectedSlots[tabIndex], target);
                    changed = 1;
                }
            }
            else if (selectedSlots[tabIndex] + SLOTS_PER_ROW < slots.length)
            {
                selectedSlots[tabIndex] += SLOTS_PER_ROW;
                changed = 1;
            }
            main.GameCanvas.keys[2] = false;
        }
        else if (main.GameCanvas.keys[4])
        {
            if (this.dragging)
            {
                int current = selectedSlots[tabIndex];
                int i = current;
                int target;
                while (true)
                {
                    if (i < 0)
                    {
                        int j = slots.length - 1;
                        while (true)
                        {
                            if (j <= current)
                            {
                                target = -1;
                                break;
                            }
                            if (slots[j].itemId == -1)
                            {
                                target = j;
                                break;
                            }
                            j--;
                        }
                        break;
                    }
                    if (slots[i].itemId == -1)
                    {
                        target = i;
                        break;
                    }
                    i--;
                }
                if (target != -1)
                {
                    selectedSlots[tabIndex] = swapSlots(slots, selectedSlots[tabIndex], target);
                    changed = 1;
                }
            }
            else
            {
                // At slot 0 the selection stays put, but changed is still set, so the scroll
                // target is recomputed.
                selectedSlots[tabIndex]--;
                if (selectedSlots[tabIndex] < 0)
                {
                    selectedSlots[tabIndex] = 0;
                }
                changed = 1;
            }
            main.GameCanvas.keys[4] = false;
        }
        else if (main.GameCanvas.keys[6])
        {
            if (this.dragging)
            {
                int current = selectedSlots[tabIndex];
                int i = current;
                int target;
                while (true)
                {
                    if (i >= slots.length)
                    {
                        int j = 0;
                        while (true)
                        {
                            if (j >= current)
                            {
                                target = -1;
                                break;
                            }
                            if (slots[j].itemId == -1)
                            {
                                target = j;
                                break;
                            }
                            j++;
                        }
                        break;
                    }
                    if (slots[i].itemId == -1)
                    {
                        target = i;
                        break;
                    }
                    i++;
                }
                if (target != -1)
                {
                    selectedSlots[tabIndex] = swapSlots(slots, selectedSlots[tabIndex], target);
                    changed = 1;
                }
            }
            else
            {
                selectedSlots[tabIndex]++;
                if (selectedSlots[tabIndex] >= slots.length)
                {
                    selectedSlots[tabIndex] = slots.length - 1;
                }
                changed = 1;
            }
            main.GameCanvas.keys[6] = false;
        }
        else if (main.GameCanvas.keys[5])
        {
            if (tabIndex == 1)
            {
                if (this.dragging)
                {
                    if (dragSource != selectedSlots[1])
                    {
                        // Only the request is sent here. Drag mode stays on until releaseSlot
                        // turns it off.
                        MessageSender.getInstance().sendMoveDecoration(dragSource, selectedSlots[1]);
                    }
                    else
                    {
                        this.dragging = false;
                        pens[selectedSlots[1]].selected = false;
                    }
                    changed = 1;
                }
                else
                {
                    // An empty pen offers decorate, and an occupied pen offers store and move.
                    // Pens do not check ownerId.
                    if (pens[selectedSlots[1]].itemId == -1)
                    {
                        Vector vector;
                        (vector = new Vector()).addElement(decorateCommand);
                        main.GameCanvas.popupMenu.open(vector, main.GameCanvas.centerX, main.GameCanvas.screenHeight - 65, Graphics.BOTTOM);
                    }
                    else
                    {
                        Vector vector;
                        (vector = new Vector()).addElement(storeDecorationCommand);
                        vector.addElement(moveDecorationCommand);
                        main.GameCanvas.popupMenu.open(vector, main.GameCanvas.centerX, main.GameCanvas.screenHeight - 65, Graphics.BOTTOM);
                    }
                }
            }
            else if (this.dragging)
            {
                if (dragSource != selectedSlots[0])
                {
                    MessageSender.getInstance().sendMovePot(dragSource, selectedSlots[0]);
                }
                else
                {
                    this.dragging = false;
                    this.plots[selectedSlots[0]].selected = false;
                }
                changed = 1;
            }
            else
            {
                CatchGame plot;
                // On the owner's own farm, an empty plot offers a pot. A pot with no flower offers
                // flower, move, upgrade and store.
                if ((plot = this.plots[selectedSlots[0]]).itemId == -1 && ownerId == SkyGardenMidlet.m_myPlayerInfo.id)
                {
                    Vector vector;
                    (vector = new Vector()).addElement(potCommand);
                    main.GameCanvas.popupMenu.open(vector, main.GameCanvas.centerX, main.GameCanvas.screenHeight - 65, Graphics.BOTTOM);
                }
                else if (plot.content.itemId == -1 && ownerId == SkyGardenMidlet.m_myPlayerInfo.id)
                {
                    Vector vector;
                    (vector = new Vector()).addElement(flowerCommand);
                    vector.addElement(movePotCommand);
                    vector.addElement(upgradeCommand);
                    vector.addElement(storePotCommand);
                    main.GameCanvas.popupMenu.open(vector, main.GameCanvas.centerX, main.GameCanvas.screenHeight - 65, Graphics.BOTTOM);
                }
                else if (plot.content.itemId >= 0)
                {
                    Vector vector = new Vector();
                    if (ownerId == SkyGardenMidlet.m_myPlayerInfo.id)
                    {
                        // For the owner the flower's state picks the menu. -52 offers water,
                        // fertilize and till. -51 offers collect, water, pest and till. -50 sends
                        // a harvest at once and leaves the menu empty. Other states add nothing.
                        switch (plot.content.state)
                        {
                            case -52:
                                vector.addElement(waterCommand);
                                vector.addElement(fertilizeCommand);
                                vector.addElement(this.tillCommand);
                                break;
                            case -51:
                                vector.addElement(collectCommand);
                                vector.addElement(waterCommand);
                                vector.addElement(pestCommand);
                                vector.addElement(this.tillCommand);
                                break;
                            case -50:
                                MessageSender.getInstance().sendHarvest(selectedSlots[0]);
                                break;
                        }
                    }
                    else if (plot.content.state != -52)
                    {
                        vector.addElement(collectCommand);
                        vector.addElement(pestCommand);
                        vector.addElement(waterCommand);
                    }
                    // An empty vector opens no menu, as after the -50 harvest or an unknown state.
                    if (vector.size() > 0)
                    {
                        main.GameCanvas.popupMenu.open(vector, main.GameCanvas.centerX, main.GameCanvas.screenHeight - 65, Graphics.BOTTOM);
                    }
                }
            }
            main.GameCanvas.keys[5] = false;
        }
        // Brings the selected row towards the centre, using the same clamp as refreshLayout. A pen
        // row is scrolled by the plot row above it (row index + tabIndex), because pens sit below
        // that row's ground line.
        if (changed != 0)
        {
            int max;
            scrollTarget = Math.min(max = Math
                    .max(main.GameCanvas.screenHeight - rowY[selectedSlots[tabIndex] / SLOTS_PER_ROW + tabIndex], main.GameCanvas.centerY),
                    totalHeight - main.GameCanvas.centerY)
                    - main.GameCanvas.centerY;
        }
        super.handleInput();
    }

    /**
     * Applies a pot change from the server to a plot and keeps the pot inventory (category 1) in
     * step. An id of -1 removes the pot: the old id goes back to the inventory before the slot is
     * cleared, so the order of these two steps matters. Otherwise one pot is taken from the
     * inventory, and any flower record is cleared.
     */
    public final void setPlotPot(short plotIndex, short itemId)
    {
        if (itemId == -1)
        {
            ItemDataManager.getInstance().addItem(1, plots[plotIndex].itemId, 1);
            plots[plotIndex].itemId = -1;
            return;
        }
        ItemDataManager.getInstance().reduceItem(1, itemId, 1);
        plots[plotIndex].content.itemId = -1;
        plots[plotIndex].itemId = itemId;
    }

    /**
     * Same pattern as setPlotPot, using inventory category 3.
     */
    public final void setPenOccupant(short penIndex, short itemId)
    {
        if (itemId == -1)
        {
            ItemDataManager.getInstance().addItem(3, pens[penIndex].itemId, 1);
            pens[penIndex].itemId = -1;
            return;
        }
        pens[penIndex].itemId = itemId;
        ItemDataManager.getInstance().reduceItem(3, itemId, 1);
    }

    /**
     * Applies a plant change from the server. An id of -1 clears the flower with an effect 10 px
     * left of and 40 px above the plot, and restarts the coin drops. Otherwise one seed is taken
     * from category 0 and the plot loads the matching flower with the given grow time.
     */
    public final void placePlant(short plotIndex, short itemId, short growTime)
    {
        if (itemId == -1)
        {
            AnimatedEffect effect;
            (effect = new AnimatedEffect()).init(0, plots[plotIndex].position.x - 10, plots[plotIndex].position.y - 40);
            effects.addElement(effect);
            plots[plotIndex].content.reset();
            plots[plotIndex].restartDrops();
            return;
        }
        ItemDataManager.getInstance().reduceItem(0, itemId, 1);
        LevelGatedItem flower = ItemDataManager.getInstance().findFlower(itemId);
        plots[plotIndex].loadFrom(flower, growTime);
    }

    /**
     * Reports the answer to a friend request that the local player sent, with one message for
     * acceptance and another for refusal.
     */
    public static void showFriendResponse(FarmPlayerInfo friend, boolean accepted)
    {
        if (accepted)
        {
            main.GameCanvas.showMessage(new StringBuffer().append(friend.name).append(" \u0111\u00e3 nh\u1eadn l\u1eddi k\u1ebft b\u1ea1n").toString());
            return;
        }
        main.GameCanvas.showMessage(new StringBuffer().append(friend.name).append(" kh\u00f4ng \u0111\u1ed3ng \u00fd").toString());
    }

    /**
     * Asks whether to accept another player's friend request. Both buttons carry playerId, so the
     * answer goes to that player.
     */
    public final void askFriendRequest(int playerId, String playerName)
    {
        Vector vector = new Vector();
        vector.addElement(new Button("C\u00f3", new FriendAcceptAction(this, playerId)));
        vector.addElement(new Button("Kh\u00f4ng", new FriendDeclineAction(this, playerId)));
        main.GameCanvas.showMenu(new StringBuffer().append(playerName).append(" mu\u1ed1n k\u1ebft b\u1ea1n v\u1edbi b\u1ea1n").toString(), vector);
    }

    /**
     * Fills the shared list panel with friend entries and opens it with select and menu buttons.
     */
    public final void showFriendList(Vector entries)
    {
        FriendListPanel.getInstance().entries = entries;
        Button selectButton = new Button("Ch\u1ecdn", new FriendListSelectAction(this));
        Button menuButton = new Button("Menu", new FriendListMenuAction(this));
        FriendListPanel.getInstance().open("B\u1ea1n b\u00e8", menuButton, selectButton);
        main.GameCanvas.refresh();
    }

    /**
     * Records a completed purchase: the cost is paid in the given currency and count items are
     * added to the category. A category 2 purchase also adds one Pet, whatever the count, so it
     * appears in the garden at once.
     */
    public final void onItemBought(byte category, short itemId, short count, byte currency, int cost)
    {
        SkyGardenMidlet.m_myPlayerInfo.spendCurrency(cost, currency);
        ItemDataManager.getInstance().addItem(category, itemId, count);
        if (category == 2)
        {
            Pet pet = new Pet(itemId);
            birds.addElement(pet);
        }
    }

    /**
     * Ends drag mode after the server answers a move. Type 1 unmarks a plot and type 3 unmarks a
     * pen. Any other type only ends the drag.
     */
    public final void releaseSlot(int type, short slot)
    {
        if (type == 1)
        {
            plots[slot].selected = false;
        }
        else if (type == 3)
        {
            pens[slot].selected = false;
        }
        dragging = false;
    }

    /**
     * Applies a fertilizer result to a plot and queues a flash and a ten-drop shower 50 px above
     * it.
     */
    public final void onFertilized(short plotIndex, short minutes, short fertilizerId)
    {
        CatchGame plot;
        (plot = plots[plotIndex]).content.remaining -= minutes;
        // Takes minutes off the flower's remaining time and one item from category 5.
        ItemDataManager.getInstance().reduceItem(5, fertilizerId, 1);
        AnimatedEffect effect = new AnimatedEffect();
        effect.init(2, plot.position.x + 8, plot.position.y - 50);
        SnowEffect shower;
        (shower = new SnowEffect()).dropCount = 10;
        shower.resetWithSprite(plot.position.x, plot.position.y - 50, 0, 3);
        effects.addElement(effect);
        effects.addElement(shower);
    }

    /**
     * Credits a harvest. Negative gold is raised to 0 before it is added and shown, so the
     * floating text never shows a negative number. The plot's drops are reset, and yellow gold
     * text and green experience text float up, with the experience text 10 px right and 10 px
     * lower.
     */
    public final void onHarvestReward(short plotIndex, int gold, int exp)
    {
        if (gold < 0)
        {
            gold = 0;
        }
        SkyGardenMidlet.m_myPlayerInfo.addCurrency(gold, 0);
        // setExperience receives the new total, not the gain. It returns true on a level-up.
        if (SkyGardenMidlet.m_myPlayerInfo.setExperience(SkyGardenMidlet.m_myPlayerInfo.getExperience() + exp))
        {
            main.GameCanvas.showMessage(new StringBuffer()
                    .append("Ch\u00fac m\u1eebng b\u1ea1n \u0111\u00e3 \u0111\u01b0\u1ee3c l\u00ean c\u1ea5p ")
                    .append(SkyGardenMidlet.m_myPlayerInfo.getLevel()).toString());
        }
        plots[plotIndex].resetDrops();
        FloatingText goldText;
        (goldText = new FloatingText())
                .show(new StringBuffer().append("+").append(gold).toString(), plots[plotIndex].position.x,
                        plots[plotIndex].position.y - 20, 16776960, 0);
        effects.addElement(goldText);
        FloatingText expText;
        (expText = new FloatingText())
                .show(new StringBuffer().append("+").append(exp).toString(), plots[plotIndex].position.x + 10,
                        plots[plotIndex].position.y - 10, 65280, 0);
        effects.addElement(expText);
    }

    /**
     * Credits coins collected from a plot. Positive gold is added, shown and followed by a shower,
     * and the plot's drops restart. Zero gold shows a red message left of the plot. Negative gold
     * changes nothing.
     */
    public final void onCoinsCollected(short plotIndex, int gold)
    {
        if (gold > 0)
        {
            SkyGardenMidlet.m_myPlayerInfo.addCurrency(gold, 0);
            FloatingText goldText;
            (goldText = new FloatingText())
                    .show(new StringBuffer().append("+").append(gold).toString(), plots[plotIndex].position.x,
                            plots[plotIndex].position.y - 20, 16776960, 0);
            SnowEffect snow;
            (snow = new SnowEffect()).resetWithSprite(plots[plotIndex].position.x, plots[plotIndex].position.y - 50, 2, 3);
            effects.addElement(goldText);
            effects.addElement(snow);
            plots[plotIndex].restartDrops();
            return;
        }
        if (gold == 0)
        {
            FloatingText emptyText;
            (emptyText = new FloatingText()).show("H\u1ebft r\u1ed3i", plots[plotIndex].position.x - HORIZONTAL_OFFSET, plots[plotIndex].position.y - 20, 16711680, 0);
            effects.addElement(emptyText);
        }
    }

    /**
     * Handles the three upgrade replies. Result 0 quotes the cost in gold and worms, and
     * confirming it runs ConfirmUseAction for the plot. Result 1 pays the gold, gives the plot the
     * new pot id, uses the worms and shows dust. Any other result shows an error message.
     */
    public final void onUpgradeResult(byte result, short plotIndex, short newItemId, int gold, short wormId, short wormCount)
    {
        // The pot is looked up before the branch, but only the result 0 quote uses its name.
        ItemStack pot = ItemDataManager.getInstance().findPot(newItemId);
        if (result == 0)
        {
            ListItemText worm = ItemDataManager.getInstance().findWorm(wormId);
            main.GameCanvas.showMessage(new StringBuffer().append("N\u00e2ng c\u1ea5p ").append(pot.name).append(" c\u1ea7n ").append(gold).append("gold").append(" v\u00e0")
                    .append(wormCount).append(" ").append(worm.name).toString(),
                    new ConfirmUseAction(this, plotIndex));
            return;
        }
        if (result == 1)
        {
            SkyGardenMidlet.m_myPlayerInfo.spendCurrency(gold, 0);
            CatchGame plot = plots[plotIndex];
            plot.itemId = newItemId;
            // Consumes wormCount units of category 4 item wormId.
            ItemDataManager.getInstance().reduceItem(4, wormId, wormCount);
            SnowEffect dust = new SnowEffect();
            dust.setPosition(plot.position.x, plot.position.y);
            effects.addElement(dust);
            return;
        }
        main.GameCanvas.showMessage("C\u00f3 l\u1ed7i x\u1ea3y ra");
    }

    /**
     * A caught pest is removed from the plot and added to the inventory as one category 4 item.
     */
    public final void onPestCaught(short plotIndex, short wormId)
    {
        plots[plotIndex].content.pestId = -1;
        ItemDataManager.getInstance().addItem(4, wormId, 1);
    }

    public final void onBirdFed(short petId)
    {
        // Every pet with a matching itemId is fed, and each one consumes one item. The message is
        // shown even if none matched.
        for (int i = 0; i < birds.size(); i++)
        {
            Pet pet;
            if ((pet = (Pet) birds.elementAt(i)).itemId == petId)
            {
                pet.hungry = false;
                ItemDataManager.getInstance().reduceItem(4, pet.alignX, 1);
            }
        }
        main.GameCanvas.showMessage("\u0110\u00e3 cho chim \u0103n");
    }

    /**
     * Type 0 quotes the gem price and buys through BuyGemAction on confirmation. Any other type
     * means the purchase went through: the price is paid in currency 0 and a completion message
     * runs GemPurchaseDoneAction.
     */
    public final void onGemPrice(int type, int price)
    {
        if (type == 0)
        {
            main.GameCanvas.showMessage(new StringBuffer().append("Gi\u00e1 c\u1ee7a vi\u00ean ng\u1ecdc l\u00e0 ").append(price)
                    .append("B\u1ea1n c\u00f3 mu\u1ed1n mua ").toString(), new BuyGemAction(this));
            return;
        }
        SkyGardenMidlet.m_myPlayerInfo.spendCurrency(price, 0);
        main.GameCanvas.showMessage("B\u1ea1n \u0111\u00e3 m\u1edf th\u00e0nh c\u00f4ng t\u1ea7ng m\u00e2y m\u1edbi", new GemPurchaseDoneAction(this));
    }

    /**
     * Stores an incoming chat message. The unread counter rises only while another screen is
     * current, and reading the chat screen's messages resets it to 0.
     */
    public static void logMessage(int senderId, String from, String text)
    {
        if (main.GameCanvas.currentScreen != ChatScreen.getInstance())
        {
            messageCount++;
        }
        else
        {
            messageCount = 0;
        }
        ChatScreen.getInstance().addMessage(senderId, from, text);
    }

    /**
     * Opens the list panel with the search results and a button that sends a friend request. An
     * empty result only shows a not-found message.
     */
    public final void showSearchResults(Vector results)
    {
        if (results.size() > 0)
        {
            FriendListPanel.getInstance().entries = results;
            Button searchButton = new Button("K\u1ebft b\u1ea1n", new FriendSearchAction(this));
            FriendListPanel.getInstance().open("T\u00ecm ki\u1ebfm", null, searchButton);
            main.GameCanvas.refresh();
            return;
        }
        main.GameCanvas.showMessage("Kh\u00f4ng t\u00ecm th\u1ea5y b\u1ea1n");
    }

    /**
     * Opens the quest panel with steps, rewards and the three reward amounts. The panel has no
     * buttons.
     */
    public static void showQuest(short questId, Vector steps, short gold, short dina, short exp, Vector rewards)
    {
        ItemListPanel.getInstance().open(new StringBuffer().append("Nhi\u1ec7m v\u1ee5 ").append(questId).toString(), steps, rewards, gold, dina, exp, null, null);
        main.GameCanvas.refresh();
    }

    /**
     * Shows a quest result dialog. Its OK button carries the items and amounts so QuestOkAction
     * can apply them.
     */
    public final void showConfirm(short questId, short gold, short dina, short exp, Vector items)
    {
        main.GameCanvas.showDialog(questId, gold, dina, exp, items, new Button("OK", new QuestOkAction(this, items, gold, dina, exp)));
    }

    /**
     * Opens the list panel with top-up options. The refresh is requested before the panel opens.
     */
    public final void showTopUpMenu(Vector entries)
    {
        FriendListPanel.getInstance().entries = entries;
        Button selectButton = new Button("Ch\u1ecdn", new TopUpAction(this));
        main.GameCanvas.refresh();
        FriendListPanel.getInstance().open("N\u1ea1p Ti\u1ec1n", null, selectButton);
    }

    /**
     * Credits a deposit. Type 1 maps to currency 0 (gold) and type 2 to currency 1 (dina). It
     * shows the amount at the screen centre and posts a chat line from sender -9999. The counter
     * rises even when the chat screen is current.
     */
    public final void onDepositReceived(byte type, int amount)
    {
        String currency = "gold";
        if (type == 2)
        {
            currency = "dina";
        }
        SkyGardenMidlet.m_myPlayerInfo.addCurrency(amount, type - 1);
        FloatingText text;
        (text = new FloatingText()).show(new StringBuffer().append("+").append(amount).toString(), main.GameCanvas.centerX,
                main.GameCanvas.centerY, 16776960, 0);
        effects.addElement(text);
        ChatScreen.getInstance().addMessage(-9999, "Admin",
                new StringBuffer().append("B\u1ea1n v\u1eeba n\u1ea1p ").append(amount).append(" ").append(currency)
                        .append(" v\u00e0o t\u00e0i kho\u1ea3n").toString());
        messageCount++;
    }

    /**
     * Opens the list panel with journal entries and no buttons.
     */
    public static void showJournal(Vector entries)
    {
        main.GameCanvas.refresh();
        FriendListPanel.getInstance().entries = entries;
        FriendListPanel.getInstance().open("Nh\u1eadt k\u00fd", null, null);
    }

    /**
     * Day -1 means every daily quest is done, so only a message is shown. Otherwise the quest
     * panel opens, with an accept button only while done is false. Accepting passes d and e to
     * DailyQuestAction.
     */
    public final void showDailyQuests(byte day, int gold, int dina, int exp, int d, int e, Vector rewards, boolean done, Vector steps)
    {
        main.GameCanvas.refresh();
        if (day != -1)
        {
            Button acceptButton = null;
            if (!done)
            {
                acceptButton = new Button("Nh\u1eadn nhi\u1ec7m v\u1ee5", new DailyQuestAction(this, d, e));
            }
            ItemListPanel.getInstance().open(new StringBuffer().append("Nhi\u1ec7m v\u1ee5 m\u1ed7i ng\u00e0y ").append(day).toString(),
                    steps, rewards, gold, dina, exp, null, acceptButton);
            return;
        }
        main.GameCanvas.showMessage("B\u1ea1n \u0111\u00e3 ho\u00e0n th\u00e0nh h\u1ebft nhi\u1ec7m v\u1ee5 trong ng\u00e0y!");
    }

    /**
     * Confirms an accepted quest. Dismissing the message runs QuestAction with a and b.
     */
    public final void onQuestAccepted(int a, int b)
    {
        main.GameCanvas.showMessage("Nh\u1eadn nhi\u1ec7m v\u1ee5 th\u00e0nh c\u00f4ng", new QuestAction(this, a, b));
    }

    /**
     * Static accessors give code in the same package access to the screen's private soft-key
     * buttons.
     */
    static Button getSelectCommand(GardenScreen gardenScreen)
    {
        return gardenScreen.selectCommand;
    }

    static Button getMenuCommand(GardenScreen gardenScreen)
    {
        return gardenScreen.menuCommand;
    }

    static Button getCloseCommand(GardenScreen gardenScreen)
    {
        return gardenScreen.closeCommand;
    }

    /**
     * Puts the screen in drag mode, which handleInput reads for taps and arrow keys and
     * releaseSlot clears.
     */
    static boolean setDragging(GardenScreen gardenScreen, boolean dragging)
    {
        gardenScreen.dragging = true;
        return true;
    }

    static Button getHomeCommand(GardenScreen gardenScreen)
    {
        return gardenScreen.homeCommand;
    }
}
