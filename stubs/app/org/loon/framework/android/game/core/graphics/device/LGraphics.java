/*
 * Stand-in for the absent 2D engine (org.loon.framework.android.game): only what the game calls.
 */
package org.loon.framework.android.game.core.graphics.device;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import org.loon.framework.android.game.core.graphics.GameView;
import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.LImage;

/**
 * An Android Canvas on the game's 480x320 frame, with the current colour and font for text.
 */
public class LGraphics extends Canvas {

	private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Paint image = new Paint(Paint.FILTER_BITMAP_FLAG);

	private final Rect target = new Rect();

	{
		text.setColor(0xffffffff);
		text.setTextSize(14);
	}

	/**
	 * Draws the image stretched to w x h at x,y.
	 */
	public void drawImage(LImage img, int x, int y, int w, int h) {
		Bitmap b = GameView.bitmap(img);
		if (b == null) {
			return;
		}
		target.set(x, y, x + w, y + h);
		drawBitmap(b, null, target, image);
	}

	/**
	 * Draws the text with its baseline at y.
	 */
	public void drawString(String s, int x, int y) {
		if (s != null) {
			drawText(s, x, y, text);
		}
	}

	public void setColor(LColor color) {
		if (color != null) {
			text.setColor(GameView.argb(color));
		}
	}

	public void setFont(LFont font) {
		if (font != null) {
			GameView.font(font, text);
		}
	}
}
