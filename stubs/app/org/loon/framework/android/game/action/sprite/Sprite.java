/*
 * Stand-in for the absent 2D engine (org.loon.framework.android.game): only what the game calls.
 */
package org.loon.framework.android.game.action.sprite;

import android.graphics.Bitmap;

import org.loon.framework.android.game.core.graphics.GameView;
import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

/**
 * An animation at a place on the screen (added with Screen.add), drawn at its frames' size above
 * the screen's drawing and below its components.
 */
public class Sprite {

	private volatile Animation animation;

	private volatile double x;

	private volatile double y;

	private volatile boolean visible = true;

	private volatile String name;

	public Sprite() {
	}

	/**
	 * A sprite showing the sheet at path cut into w x h frames.
	 */
	public Sprite(String path, int w, int h, int delay) {
		animation = Animation.getDefaultAnimation(path, w, h, delay);
	}

	/**
	 * Shows this animation from its first frame.
	 */
	public void setAnimation(Animation a) {
		if (a != null && a != animation) {
			a.restart();
		}
		animation = a;
	}

	public void setLocation(double x, double y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * The width of the current frame.
	 */
	public int getWidth() {
		Bitmap b = frame();
		return b == null ? 0 : b.getWidth();
	}

	public int getHeight() {
		Bitmap b = frame();
		return b == null ? 0 : b.getHeight();
	}

	public int getTotalFrames() {
		Animation a = animation;
		return a == null ? 0 : a.getTotalFrames();
	}

	public void setRunning(boolean running) {
		Animation a = animation;
		if (a != null) {
			a.setRunning(running);
		}
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Draws the current frame at the sprite's place.
	 */
	public void createUI(LGraphics g) {
		Animation a = animation;
		LImage f = a == null ? null : a.current();
		Bitmap b = GameView.bitmap(f);
		if (!visible || b == null) {
			return;
		}
		g.drawImage(f, (int) x, (int) y, b.getWidth(), b.getHeight());
	}

	/**
	 * Takes the sprite off the screen.
	 */
	public void dispose() {
		GameView.remove(this);
		animation = null;
	}

	private Bitmap frame() {
		Animation a = animation;
		return GameView.bitmap(a == null ? null : a.current());
	}
}
