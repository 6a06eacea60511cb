/*
 * Stand-in for the absent 2D engine (org.loon.framework.android.game): only what the game calls.
 */
package org.loon.framework.android.game.core.graphics;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A text size (pixels of the 480x320 frame) and an Android typeface.
 */
public class LFont {

	final Typeface typeface;

	final int size;

	private final Paint measure = new Paint(Paint.ANTI_ALIAS_FLAG);

	private LFont(Typeface family, int style, int size) {
		this.typeface = Typeface.create(family, style & Typeface.BOLD_ITALIC);
		this.size = size;
		measure.setTypeface(typeface);
		measure.setTextSize(size);
	}

	public static LFont getFont(int size) {
		return new LFont(Typeface.DEFAULT, Typeface.NORMAL, size);
	}

	/**
	 * Style 0 plain, 1 bold, 2 italic (other bits are ignored). An unknown, empty or null name gives
	 * the default family.
	 */
	public static LFont getFont(String name, int style, int size) {
		Typeface family = Typeface.DEFAULT;
		String n = name == null ? "" : name.toLowerCase();
		if (n.startsWith("mono")) {
			family = Typeface.MONOSPACE;
		} else if (n.startsWith("serif") || n.startsWith("times")) {
			family = Typeface.SERIF;
		}
		return new LFont(family, style, size);
	}

	/**
	 * Phone-style face numbers: 32 monospace, otherwise proportional.
	 */
	public static LFont getFont(int face, int style, int size) {
		return new LFont(face == 32 ? Typeface.MONOSPACE : Typeface.DEFAULT, style, size);
	}

	public synchronized int getLineHeight() {
		Paint.FontMetricsInt m = measure.getFontMetricsInt();
		int h = m.descent - m.ascent;
		return h > 0 ? h : size;
	}

	public synchronized int stringWidth(String text) {
		return text == null ? 0 : (int) measure.measureText(text);
	}
}
