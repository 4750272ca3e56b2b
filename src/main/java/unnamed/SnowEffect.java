/*
 * Drives a short particle burst of dropCount drops, each a CloudSprite position paired by index
 * with an AnimatedSprite. setPosition or resetWithSprite seeds the drops at a point and builds
 * their sprites. Each update moves every drop down by its speed and respawns a drop at the top
 * once it falls past 50 px; paint then draws each sprite at its drop. The effect switches itself
 * off once its timer passes maxAge.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SnowEffect extends Widget2 {
	/**
	 * Deactivation happens only once timer exceeds maxAge, not when it equals it.
	 */
	public int maxAge = 50;
	/**
	 * Read only while seeding, so change it before calling setPosition or resetWithSprite.
	 */
	public int dropCount = 5;

	public final void setPosition(int x, int y) {
		super.setPosition(x, y);
		this.particles.removeAllElements();

		for (int i = 0; i < this.dropCount; i++) {
			// Each drop starts on the origin row with x offset by randomBelow(10), and gets a
			// speed of its own.
			CloudSprite drop = new CloudSprite(RmsUtil.randomBelow(10) + x, y);
			drop.speed = 4 - RmsUtil.randomBelow(3);
			this.particles.addElement(drop);
		}

		this.sprites.removeAllElements();
		for (int i = 0; i < this.dropCount; i++) {
			// Images cycle through the first four particle images, so the fifth drop, i = 4,
			// reuses image 0.
			AnimatedSprite sprite = new AnimatedSprite(ImageBank.instance.particleImages[i % 4], 7, 7);
			this.sprites.addElement(sprite);
		}
	}

	public final void resetWithSprite(int x, int y, int imgIndex, int frameCount) {
		super.setPosition(x, y);
		this.particles.removeAllElements();

		for (int i = 0; i < this.dropCount; i++) {
			// Same seeding as setPosition, but with a narrower random x offset and one
			// caller-chosen image for every drop.
			CloudSprite drop = new CloudSprite(RmsUtil.randomBelow(3) + x, y);
			drop.speed = 4 - RmsUtil.randomBelow(3);
			this.particles.addElement(drop);
		}

		this.sprites.removeAllElements();
		for (int i = 0; i < this.dropCount; i++) {
			AnimatedSprite sprite = new AnimatedSprite(ImageBank.instance.particleImages[imgIndex], 7, 7);
			this.sprites.addElement(sprite);
		}
	}

	public final void paint(Graphics g) {
		if (this.active) {
			// particles and sprites must stay the same length because both are indexed with i.
			for (int i = 0; i < this.particles.size(); i++) {
				CloudSprite drop = (CloudSprite) this.particles.elementAt(i);
				AnimatedSprite sprite = (AnimatedSprite) this.sprites.elementAt(i);
				sprite.drawAnimated(drop.x, drop.y, 0, g);
			}
		}
	}

	public final void update() {
		if (this.active) {
			for (int i = 0; i < this.particles.size(); i++) {
				CloudSprite drop = (CloudSprite) this.particles.elementAt(i);
				// y grows downward on screen, so each drop falls by its own speed per update.
				drop.y += drop.speed;

				// A drop more than 50 px below the origin is replaced at the same index, which
				// keeps its pairing with sprites.
				if (drop.y > this.position.y + 50) {
					this.particles.removeElementAt(i);
					CloudSprite replacement = new CloudSprite(
						RmsUtil.randomBelow(10) + this.position.x,
						this.position.y
					);
					replacement.speed = 4 - RmsUtil.randomBelow(3);
					this.particles.insertElementAt(replacement, i);
				}
			}

			// The timer advances once per update, and only while the effect is active.
			this.timer++;
			if (this.timer > this.maxAge) {
				this.active = false;
			}
		}
	}
}
