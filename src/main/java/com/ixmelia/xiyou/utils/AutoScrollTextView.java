package com.ixmelia.xiyou.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

/**
 * 描述：滚动文字
 * A marquee that moves its text once from the right edge (the width given to init) until it has
 * left on the left side, then sets isOver. A background ticker moves it, so the scroll ends even
 * while the view is hidden.
 */
public class AutoScrollTextView extends TextView {

	/**
	 * True once the text has scrolled past; init sets it back to false.
	 */
	public volatile boolean isOver = false;

	private float speed = 1f;// 每10毫秒移动的像素
	private int textColor = Color.WHITE;
	private String text = "";
	private float textLength = 0f;
	private float x = 0f;
	private Thread ticker = null;

	public AutoScrollTextView(Context context) {
		super(context);
	}

	/**
	 * Takes the current text and puts it just outside the right edge.
	 */
	public synchronized void init(int width) {
		text = getText() == null ? "" : getText().toString();
		textLength = getPaint().measureText(text);
		x = width;
		isOver = false;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setTextcolor(int color) {
		textColor = color;
		postInvalidate();
	}

	public synchronized void startScroll() {
		if (ticker == null) {
			ticker = new Thread("滚动文字") {
				public void run() {
					while (step()) {
						postInvalidate();
						try {
							sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					postInvalidate();
				}
			};
			ticker.start();
		}
	}

	/**
	 * Moves the text one step; at the end sets isOver and lets the ticker finish.
	 */
	private synchronized boolean step() {
		if (x > -textLength) {
			x -= speed;
			return true;
		}
		isOver = true;
		ticker = null;
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (isOver) {
			return;
		}
		Paint paint = getPaint();
		paint.setColor(textColor);
		float y = (getHeight() - paint.ascent() - paint.descent()) / 2;
		canvas.drawText(text, x, y, paint);
	}
}
