package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A player: the own player (SkyGardenMidlet.m_myPlayerInfo), a visited friend (the garden's info
 * panel) or a row of the friend and search lists. money[0] is gold and money[1] dina. The level
 * follows from the experience: level n starts at 50 * n * (n - 1), so 0, 100, 300, 600 ...
 */
public final class FarmPlayerInfo extends Widget {
    /**
     * Width and height of the panel that draw paints.
     */
    public static final int PANEL_WIDTH = 90;
    public static final int PANEL_HEIGHT = 52;

    public int id;
    public int[] money = new int[2];
    public boolean online;
    private int experience;
    private int level;
    /**
     * Frames left in which the level is drawn highlighted after a level-up.
     */
    private int levelUpTicks;

    /**
     * Sets the experience total and the level that goes with it. Returns true when the level went
     * up.
     */
    public final boolean setExperience(int experience) {
        this.experience = experience;
        int oldLevel = this.level;
        int newLevel = 1;
        while (experience >= 50 * (newLevel + 1) * newLevel) {
            newLevel++;
        }
        this.level = newLevel;
        if (newLevel > oldLevel && oldLevel > 0) {
            this.levelUpTicks = 60;
        }
        return newLevel > oldLevel;
    }

    public final int getExperience() {
        return this.experience;
    }

    public final int getLevel() {
        return this.level;
    }

    public final void addCurrency(int amount, int index) {
        this.money[index] += amount;
    }

    public final void spendCurrency(int amount, int index) {
        this.money[index] -= amount;
    }

    /**
     * Called every frame; counts down the level-up highlight.
     */
    public final void tick() {
        if (this.levelUpTicks > 0) {
            this.levelUpTicks--;
        }
    }

    /**
     * The info panel with its top left corner at (x, y): avatar, name, level, gold and dina.
     */
    public final void draw(Graphics g, int x, int y) {
        DialogManager.drawFrame(g, x, y, PANEL_WIDTH, PANEL_HEIGHT, 0xFB8D34, 0xA22B00, 1);
        drawAvatar(g, x + 14, y + 14);
        TextDrawer.drawText(g, this.name, x + 28, y + 3, 0xFFFFFF, 0, Graphics.LEFT);
        TextDrawer.drawText(g, "Cấp " + this.level, x + 28, y + 16, (this.levelUpTicks / 5) % 2 == 1 ? 0x00FF00 : 0xFFFF00, 0, Graphics.LEFT);
        TextDrawer.drawText(g, "gold " + this.money[0], x + 4, y + 29, 0xFFFF00, 0, Graphics.LEFT);
        TextDrawer.drawText(g, "dina " + this.money[1], x + 4, y + 40, 0xFFFF00, 0, Graphics.LEFT);
    }

    /**
     * A list row: avatar, name, level and whether the player is online.
     */
    public final void drawRegion(Graphics g, int x, int y, int w, int h) {
        drawAvatar(g, x + 14, y + h / 2);
        TextDrawer.drawText(g, this.name, x + 30, y + 3, 0xFFFFFF, 0, Graphics.LEFT);
        TextDrawer.drawText(g, "Cấp độ " + this.level, x + 30, y + 19, 0xFFFF00, 0, Graphics.LEFT);
        if (this.online) {
            TextDrawer.drawText(g, "Online", x + w - 5, y + 19, 0x00FF00, 0, Graphics.RIGHT);
        }
    }

    public final void drawBox(Graphics g, int x, int y) {
        draw(g, x, y);
    }

    /**
     * The avatar centred on (x, y).
     */
    public final void drawAvatar(Graphics g, int x, int y) {
        g.drawImage(ImageBank.instance.userImage, x, y, Graphics.HCENTER | Graphics.VCENTER);
    }
}
