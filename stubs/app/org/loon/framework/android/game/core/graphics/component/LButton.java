/*
 * Stand-in for the absent 2D engine (org.loon.framework.android.game): only what the game calls.
 */
package org.loon.framework.android.game.core.graphics.component;

import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LComponent;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

/**
 * A one-line text, vertically centred in its box; left-aligned at the left offset unless centred.
 * A press calls doClick.
 */
public class LButton extends LComponent {

	private volatile String text;

	private volatile LFont font = LFont.getFont(14);

	private volatile LColor fontColor = LColor.white;

	private volatile boolean center;

	private volatile int offsetLeft;

	public LButton(String text, int x, int y, int w, int h) {
		this.text = text;
		setLocation(x, y);
		setSize(w, h);
	}

	public void doClick() {
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setFont(LFont font) {
		this.font = font;
	}

	public void setFontColor(LColor color) {
		this.fontColor = color;
	}

	public void setIsCenter(boolean center) {
		this.center = center;
	}

	public void setOffsetLeft(int offsetLeft) {
		this.offsetLeft = offsetLeft;
	}

	@Override
	public void createUI(LGraphics g) {
		super.createUI(g);
		String s = text;
		LFont f = font;
		if (!isVisible() || s == null || s.length() == 0 || f == null) {
			return;
		}
		int count = g.save();
		try {
			g.translate((float) getX(), (float) getY());
			if (getAlpha() < 1f) {
				g.saveLayerAlpha(null, Math.round(getAlpha() * 255));
			}
			g.setFont(f);
			g.setColor(fontColor);
			int lineHeight = f.getLineHeight();
			int x = center ? (getWidth() - f.stringWidth(s)) / 2 : offsetLeft;
			// baseline about a fifth of the line above its bottom
			g.drawString(s, x, (getHeight() - lineHeight) / 2 + lineHeight - lineHeight / 5);
		} finally {
			g.restoreToCount(count);
		}
	}
}
