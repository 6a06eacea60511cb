/*
 * Stand-in for the absent 2D engine (org.loon.framework.android.game): only what the game calls.
 */
package org.loon.framework.android.game.core.graphics.component;

import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LComponent;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

/**
 * A text box. The text breaks at "\n" and after the set number of characters per line, and is
 * typed out character by character unless complete() shows it at once. Inline colours: "<r" red,
 * "<g" green, "<b" blue, "<w" white, "<y" yellow, up to "/>". A press calls doClick.
 */
public class LMessage extends LComponent {

	private volatile String message = "";

	private volatile LFont font = LFont.getFont(14);

	private volatile LColor fontColor = LColor.white;

	/** Characters per line; 0 means as many as fit the width. */
	private volatile int messageLength;

	/** Milliseconds per typed character. */
	private volatile int delay = 30;

	private volatile long started = System.currentTimeMillis();

	private volatile boolean completed;

	private volatile int leftOffset;

	private volatile int topOffset;

	public LMessage(int x, int y, int w, int h) {
		setLocation(x, y);
		setSize(w, h);
	}

	public void doClick() {
	}

	/**
	 * Drops the text.
	 */
	public void clear() {
		message = "";
	}

	/**
	 * Shows the whole text at once.
	 */
	public void complete() {
		completed = true;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Sets the text and starts typing it.
	 */
	public void setMessage(String message) {
		this.message = message;
		started = System.currentTimeMillis();
		completed = false;
	}

	public void setMessageFont(LFont font) {
		this.font = font;
	}

	public void setMessageLength(int length) {
		messageLength = length;
	}

	public void setFontColor(LColor color) {
		fontColor = color;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	/** No effect in this stand-in. */
	public void setElastic(boolean elastic) {
	}

	/** No effect in this stand-in: lines break by characters. */
	public void setEnglish(boolean english) {
	}

	public void setLeftOffset(int offset) {
		leftOffset = offset;
	}

	public void setTopOffset(int offset) {
		topOffset = offset;
	}

	/** No effect in this stand-in, which draws no tip icon. */
	public void setNotTipIcon() {
	}

	@Override
	public void createUI(LGraphics g) {
		super.createUI(g);
		String text = message;
		LFont f = font;
		if (!isVisible() || text == null || text.length() == 0 || f == null) {
			return;
		}
		int count = g.save();
		try {
			g.translate((float) getX(), (float) getY());
			if (getAlpha() < 1f) {
				g.saveLayerAlpha(null, Math.round(getAlpha() * 255));
			}
			g.setFont(f);
			drawText(g, f, text);
		} finally {
			g.restoreToCount(count);
		}
	}

	private void drawText(LGraphics g, LFont f, String text) {
		int lineHeight = f.getLineHeight();
		int perLine = messageLength;
		if (perLine <= 0) {
			perLine = Math.max(1, getWidth() / Math.max(1, f.stringWidth("中")));
		}
		long shown = completed ? Long.MAX_VALUE : (System.currentTimeMillis() - started) / Math.max(1, delay);
		LColor color = fontColor;
		StringBuilder run = new StringBuilder();
		int x = leftOffset;
		int line = 0;
		int column = 0;
		for (int i = 0; i < text.length() && shown > 0; i++) {
			char c = text.charAt(i);
			LColor tag = c == '<' && i + 1 < text.length() ? tagColor(text.charAt(i + 1)) : null;
			boolean end = c == '/' && i + 1 < text.length() && text.charAt(i + 1) == '>';
			if (tag != null || end || c == '\n' || column == perLine) {
				x = drawRun(g, f, run, color, x, line, lineHeight);
			}
			if (tag != null || end) {
				color = tag != null ? tag : fontColor;
				i++;
				continue;
			}
			if (c == '\n' || column == perLine) {
				line++;
				column = 0;
				x = leftOffset;
				if (c == '\n') {
					continue;
				}
			}
			run.append(c);
			column++;
			shown--;
		}
		drawRun(g, f, run, color, x, line, lineHeight);
	}

	/** Draws the run of one colour on the line; returns where the next run starts. */
	private int drawRun(LGraphics g, LFont f, StringBuilder run, LColor color, int x, int line, int lineHeight) {
		if (run.length() == 0) {
			return x;
		}
		String s = run.toString();
		run.setLength(0);
		g.setColor(color);
		g.drawString(s, x, topOffset + line * lineHeight + lineHeight - lineHeight / 5);
		return x + f.stringWidth(s);
	}

	private static LColor tagColor(char c) {
		switch (c) {
		case 'r':
			return LColor.red;
		case 'g':
			return LColor.green;
		case 'b':
			return LColor.blue;
		case 'w':
			return LColor.white;
		case 'y':
			return LColor.yellow;
		default:
			return null;
		}
	}
}
