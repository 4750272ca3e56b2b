/*
 * Tracks a selected cell in a grid and the scroll offsets that keep it in view. init sets the grid
 * geometry and scroll limits, clamping them to zero when the content fits. handleInput moves the
 * selection by keys, wrapping at either end, or by a pointer drag and release. It reports each
 * change to GameCanvas.currentScreen and recentres through updateScroll when needed. The base and
 * target offsets are static, so every Scroller instance reads and resets the same values.
 */
package unnamed;

import main.GameCanvas;

public final class Scroller {
	private int originX, originY;
	private int rows, cols;
	private int cellW, cellH;

	public int x, y;
	public int scrollY, scrollX;
	public int maxScrollY, maxScrollX;

	private int mapHeight, mapWidth;
	private int viewHeight, viewWidth;
	private int selected;

	/**
	 * baseScrollY/X hold the offset a drag is measured from and targetY/X the resulting offset;
	 * init on any instance zeroes them for all.
	 */
	public static int baseScrollY;
	public static int targetY;
	public static int baseScrollX;
	public static int targetX;

	private int itemCount;
	private int dragDeltaY = 0;
	private int dragDeltaX = 0;
	private boolean needsRedraw;
	public boolean active = false;

	/**
	 * contentHeight is split into rows of cellH and bounds scrollY; contentWidth is split by cellW
	 * and bounds scrollX.
	 */
	public final void init(int originX, int originY, int cellW, int cellH,
	                       int contentWidth, int contentHeight, int viewWidth, int viewHeight, int itemCount) {
		this.originX = originX;
		this.originY = originY;
		// Only whole cells count: contentHeight 250 with cellH 40 gives 6 rows, and a cellW or
		// cellH of 0 throws ArithmeticException.
		this.rows = contentHeight / cellH;
		this.cols = contentWidth / cellW;
		this.itemCount = itemCount;
		this.cellW = cellW;
		this.cellH = cellH;
		this.mapHeight = contentHeight;
		this.mapWidth = contentWidth;
		this.viewHeight = viewHeight;
		this.viewWidth = viewWidth;
		selected = 0;

		targetY = 0;
		baseScrollY = 0;
		// When content is shorter than the view the difference is negative and is clamped to 0, so
		// that axis cannot scroll.
		maxScrollY = contentHeight - viewHeight;

		if (maxScrollY < 0) {
			maxScrollY = 0;
		}

		targetX = 0;
		baseScrollX = 0;
		maxScrollX = contentWidth - viewWidth;

		if (maxScrollX < 0) {
			maxScrollX = 0;
		}

		active = true;
	}

	public final void setSelected(int index) {
		selected = index;
		updateScroll();
	}

	public final void handleInput() {
		if (GameCanvas.popupMenu.visible || GameCanvas.dialog != null) {
			return;
		}

		needsRedraw = false;

		// Key 8 moves one row forward, 2 one row back, 6 one cell forward and 4 one cell back;
		// only the first pressed key in that order is handled per call.
		if (GameCanvas.keys[8]) {
			selected += cols;
			// Going past the end wraps to index 0, not to the same column: with 10 items and 3
			// columns, 9 + 3 = 12 becomes 0.
			if (selected >= itemCount) {
				selected = 0;
			}
			needsRedraw = true;
			GameCanvas.currentScreen.setSelectedIndex(selected);
			GameCanvas.keys[8] = false;
		} else if (GameCanvas.keys[2]) {
			selected -= cols;
			if (selected < 0) {
				// Going before the start wraps to the last item; from index 1 with 3 columns, -2
				// becomes itemCount - 1.
				selected = itemCount - 1;
			}
			needsRedraw = true;
			GameCanvas.currentScreen.setSelectedIndex(selected);
			GameCanvas.keys[2] = false;
		} else if (GameCanvas.keys[6]) {
			selected++;
			if (selected >= itemCount) {
				selected = 0;
			}
			needsRedraw = true;
			GameCanvas.currentScreen.setSelectedIndex(selected);
			GameCanvas.keys[6] = false;
		} else if (GameCanvas.keys[4]) {
			selected--;
			if (selected < 0) {
				selected = itemCount - 1;
			}
			needsRedraw = true;
			GameCanvas.currentScreen.setSelectedIndex(selected);
			GameCanvas.keys[4] = false;
		}

		// Touch is handled only inside the rectangle from the origin, mapWidth wide and viewHeight
		// high.
		if (GameCanvas.canvas.hasPointerEvents() && GameCanvas.isPointerIn(originX, originY, mapWidth, viewHeight)) {
			if (GameCanvas.pointerDragging) {
				// Pointer travel along y drives scrollY, scaled by twice the content/view ratio;
				// 600/200 gives x6. A ratio of 0 leaves the delta unscaled.
				dragDeltaY = GameCanvas.dragY - GameCanvas.pointerY;
				// Integer division truncates, so 250 over 200 gives 2 and content shorter than the
				// view gives 0.
				int ratio = (this.mapHeight / this.viewHeight) << 1;
				if (ratio != 0) {
					dragDeltaY *= ratio;
				}
				// Horizontal drag travel is used as is, without scaling.
				dragDeltaX = GameCanvas.dragX - GameCanvas.pointerX;
			}

			if (GameCanvas.pointerReleased) {
				// Apply the drag offset, then select the cell under the pointer
				targetY = baseScrollY + dragDeltaY;
				// Targets may overshoot the scroll range by up to 30 px at either end.
				if (targetY < -30) {
					targetY = -30;
				}
				if (targetY > maxScrollY + 30) {
					targetY = maxScrollY + 30;
				}

				targetX = baseScrollX + dragDeltaX;
				if (targetX < -30) {
					targetX = -30;
				}
				if (targetX > maxScrollX + 30) {
					targetX = maxScrollX + 30;
				}

				// The row comes from the content y under the pointer; with targetY 40, pointer y
				// 130, originY 50 and cellH 40, (40 + 130 - 50) / 40 is row 3.
				int row = (targetY + GameCanvas.pointerY - originY) / cellH;

				// A drag under 10 scaled pixels counts as a tap and recentres through
				// updateScroll; a longer drag keeps the dragged target.
				if (Math.abs(dragDeltaY) < 10) {
					needsRedraw = true;
				}

				selected = row * cols;
				if (cols > 1) {
					selected += (targetX + GameCanvas.pointerX - originX) / cellW;
				}

				if (selected < 0) {
					selected = 0;
				}
				// The upper bound is the full grid, rows * cols - 1, not itemCount - 1.
				if (selected >= rows * cols) {
					selected = rows * cols - 1;
				}
				GameCanvas.currentScreen.setSelectedIndex(selected);
			}
		}

		if (needsRedraw) {
			updateScroll();
		}
	}

	private void updateScroll() {
		// Centres the selected row in the view: with cellH 40, viewHeight 200 and the selection in
		// row 5, 200 - 100 gives targetY 100 before clamping.
		targetY = (selected / cols) * cellH - viewHeight / 2;
		if (targetY < 0) {
			targetY = 0;
		}
		if (targetY > maxScrollY) {
			targetY = maxScrollY;
		}
		// baseScrollY follows the target only for row 0 or a row past rows - 1; otherwise the drag
		// base keeps its value.
		if ((selected / cols) > rows - 1 || ((selected / cols) == 0)) {
			baseScrollY = targetY;
		}

		targetX = (selected % cols) * cellW - viewWidth / 2;
		if (targetX < 0) {
			targetX = 0;
		}
		if (targetX > maxScrollX) {
			targetX = maxScrollX;
		}
		// For non-negative selections baseScrollX follows the target only when the selection is in
		// column 0.
		if ((selected % cols) > cols - 1 || ((selected % cols) == 0)) {
			baseScrollX = targetX;
		}
	}
}
