/*
 * Base for full-screen views that share three soft-key slots, left, center and right, each a
 * Button whose action runs from a touch area or a key code. onEnter makes the screen current,
 * subclasses lay out their content, and paint resets translation and clip to the whole screen
 * before drawing the soft-key bar unless the popup menu is visible. initSoftKeyAreas must have
 * filled the static hit areas before handleInput sees a pointer release, because the touch loop
 * reads all three.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public abstract class Screen {
	public boolean dirty = false;
	/**
	 * Computed once at class load as the default font height plus 6.
	 */
	public static final int barHeight = (TextDrawer.defaultFont.getHeight() + 6);

	public Button leftItem;
	public Button centerItem;
	protected Button rightItem;

	/**
	 * Shared by every screen; index 0 is left, 1 center and 2 right, matching the cases in
	 * handleInput.
	 */
	public static CloudSprite[] softKeyAreas = new CloudSprite[3];
	protected int contentWidth, contentHeight, contentX, contentY;

	public static int scrollFraction;
	public static int scrollStep;
	public static int lastTick;
	public int selectedIndex = 0;

	public final void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	/**
	 * Each area sits 24 px above the bottom and handleInput tests a 40x22 box from it, so on a
	 * 240-wide screen the right area spans x 200 to 240.
	 */
	public static void initSoftKeyAreas() {
		softKeyAreas[0] = new CloudSprite(
			0,
			GameCanvas.screenHeight - 24
		);
		softKeyAreas[1] = new CloudSprite(
			GameCanvas.centerX - 20,
			GameCanvas.screenHeight - 24
		);
		softKeyAreas[2] = new CloudSprite(
			GameCanvas.screenWidth - 40,
			GameCanvas.screenHeight - 24
		);
	}

	/**
	 * Pending keys are cleared before this screen becomes current, so a press left over from the
	 * previous screen does not fire here.
	 */
	public void onEnter() {
		GameCanvas.resetKeys();
		GameCanvas.currentScreen = this;
		GameCanvas.canvas.setFullScreenMode(true);
	}

	public abstract void layout();

	public void paint(Graphics g) {
		// Undoes any translation left by earlier drawing so the soft keys land in absolute screen
		// coordinates.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		if (!GameCanvas.popupMenu.visible) {
			DialogManager.drawSoftKeys(g, leftItem, centerItem, rightItem);
		}
	}

	public void handleInput() {
		if (GameCanvas.pointerReleased) {
			for (int i = 0; i < 3; i++) {
				// All three areas are tested on each release rather than stopping at the first
				// hit.
				if (GameCanvas.isPointerIn(softKeyAreas[i].x, softKeyAreas[i].y, 40, 22)) {
					switch (i) {
						case 0:
							if (this.leftItem != null && this.leftItem.action != null) {
								this.leftItem.action.run();
							}
							break;

						case 1:
							if (this.centerItem != null && this.centerItem.action != null) {
								this.centerItem.action.run();
							}
							break;

						case 2:
							if (this.rightItem != null && this.rightItem.action != null) {
								this.rightItem.action.run();
							}
							break;
					}
				}
			}
		}

		// Key 5 runs the center action, or the left one when there is no center action; the flag
		// is cleared so one press fires once.
		if (GameCanvas.keys[5]) {
			GameCanvas.keys[5] = false;
			if (this.centerItem != null && this.centerItem.action != null) {
				this.centerItem.action.run();
			} else if (this.leftItem != null && this.leftItem.action != null) {
				this.leftItem.action.run();
			}
		}

		// Keys 12 and 13 are the left and right soft keys, each cleared once read.
		if (GameCanvas.keys[12]) {
			GameCanvas.keys[12] = false;
			if (this.leftItem != null && this.leftItem.action != null) {
				this.leftItem.action.run();
			}
		}

		if (GameCanvas.keys[13]) {
			GameCanvas.keys[13] = false;
			if (this.rightItem != null && this.rightItem.action != null) {
				this.rightItem.action.run();
			}
		}
	}

	public void onKey(int keyCode) {
		// No default behavior
	}
}
