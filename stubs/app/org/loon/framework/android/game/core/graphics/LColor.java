/*
 * Stand-in for the absent 2D engine (org.loon.framework.android.game): only what the game calls.
 */
package org.loon.framework.android.game.core.graphics;

/**
 * An opaque colour.
 */
public class LColor {

	public static final LColor green = new LColor(0, 255, 0);

	public static final LColor red = new LColor(255, 0, 0);

	public static final LColor white = new LColor(255, 255, 255);

	public static final LColor orange = new LColor(255, 200, 0);

	public static final LColor yellow = new LColor(255, 255, 0);

	public static final LColor black = new LColor(0, 0, 0);

	public static final LColor blue = new LColor(0, 0, 255);

	public static final LColor magenta = new LColor(255, 0, 255);

	public static final LColor gray = new LColor(128, 128, 128);

	public static final LColor pink = new LColor(255, 175, 175);

	/** The colour as an Android ARGB int. */
	final int argb;

	public LColor(int r, int g, int b) {
		argb = 0xff000000 | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
	}

	private static int clamp(int v) {
		return v < 0 ? 0 : (v > 255 ? 255 : v);
	}
}
