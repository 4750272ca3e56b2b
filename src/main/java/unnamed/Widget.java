/*
 * Base for drawable items that carry a name and an itemId; subclasses provide point, region and
 * boxed drawing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Widget {
	public String name = "";
	public int itemId;

	public abstract void draw(Graphics g, int x, int y);
	public abstract void drawRegion(Graphics g, int x, int y, int w, int h);
	public abstract void drawBox(Graphics g, int x, int y);
}
