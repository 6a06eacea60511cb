package com.ixmelia.xiyou.component.mycomponent;

import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

/**
 * 描述：登陆进度条
 * A strip with a bar in the foreground colour over the background colour and a message on top.
 * An elastic bar swings from side to side while loading; otherwise it fills from the left again
 * and again. It only shows, it takes no touches.
 */
public class MyLPro extends LLayer {

	private LLayer back;// 背景
	private LLayer bar;// 进度
	private LButton message;// 文字
	private boolean elastic = false;
	private boolean showProgress = true;

	public MyLPro(int x, int y, int w, int h) {
		super(x, y, w, h);
		back = new LLayer(0, 0, w, h);
		bar = new LLayer(0, 0, w / 4, h);
		message = new LButton("", 0, 0, w, h);
		message.setIsCenter(true);
		message.setFont(LFont.getFont(12));
		message.setFontColor(LColor.white);
		add(back);
		add(bar);
		add(message);
		setEnabled(false);
		back.setEnabled(false);
		bar.setEnabled(false);
		message.setEnabled(false);
	}

	/**
	 * @param backColor 背景色
	 * @param barColor 进度条颜色
	 * @param showBack 是否画出背景色
	 */
	public void progressColor(LColor backColor, LColor barColor, boolean showBack) {
		back.setBackground(backColor);
		bar.setBackground(barColor);
		back.setVisible(showBack);
	}

	public void setElastic(boolean elastic) {
		this.elastic = elastic;
	}

	public void setMessage(String text) {
		message.setText(text);
	}

	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
		bar.setVisible(showProgress);
	}

	/**
	 * Puts the strip on the bottom edge of the 480x320 screen.
	 */
	public void bottomOnScreen() {
		setLocation(getX(), 320 - getHeight());
	}

	@Override
	public void createUI(LGraphics g) {
		if (showProgress) {
			// One sweep every 2 s.
			int w = getWidth();
			long t = System.currentTimeMillis() % 2000;
			if (elastic) {
				long p = t < 1000 ? t : 2000 - t;
				bar.setSize(w / 4, getHeight());
				bar.setLocation((w - w / 4) * p / 1000, 0);
			} else {
				bar.setLocation(0, 0);
				bar.setSize((int) (w * t / 2000), getHeight());
			}
		}
		super.createUI(g);
	}
}
