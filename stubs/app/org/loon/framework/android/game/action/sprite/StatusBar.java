/*
 * Stand-in for the absent 2D engine (org.loon.framework.android.game): only what the game calls.
 */
package org.loon.framework.android.game.action.sprite;

import android.graphics.Paint;

import org.loon.framework.android.game.core.graphics.device.LGraphics;

/**
 * A bar (hit points) drawn by hand: filled width x value / max.
 */
public class StatusBar {

	private volatile int value;

	private volatile int max;

	private final int x;

	private final int y;

	private final int width;

	private final int height;

	private final Paint paint = new Paint();

	public StatusBar(int value, int max, int x, int y, int width, int height) {
		this.value = value;
		this.max = max;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * Sets the current value.
	 */
	public void setMinValue(int value) {
		this.value = value;
	}

	public void setMaxValue(int max) {
		this.max = max;
	}

	public void createUI(LGraphics g) {
		int m = max;
		int v = Math.max(0, Math.min(value, m));
		int fill = m > 0 ? width * v / m : 0;
		paint.setColor(0xff404040);
		g.drawRect(x, y, x + width, y + height, paint);
		paint.setColor(0xffe03030);
		g.drawRect(x, y, x + fill, y + height, paint);
	}
}
