/*
 * Provides an image button with optional overlaid text, a press fade effect and a click sound. A
 * press drops the alpha to 0.2, and each paint raises it again until it is opaque. Several integer
 * fields carry extra values for the screens that use the button and play no part in drawing.
 */
package com.ixmelia.xiyou.component.mycomponent;

import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

public class MyButton extends LPaper {

	float alpha = 1.0f;

	boolean isDraw1 = true;
	String msg = null;

	private LColor fontColor = LColor.white;
	private LFont font = LFont.getFont("Monospaced", 0, 16);
	private boolean isDrawColor = false;
	private boolean isCenter = true;
	/**
	 * 用于战斗界面的战斗卡牌的编号
	 */

	private int tag =0;
	/**
	 * 存放武将和宠物属性值
	 */
	private int attribute = 0;
	/**
	 * 技能分享概率
	 */
	private int heist = 0;
	
	/**
	 * 经验加成
	 */
	private int exps = 0;
	
	/**
	 * 标识位
	 * 用于宠物属性交换的label
	 * 对应技能表的主键
	 */
	private int biaoshi = 0;
	
	/**
	 * 文字不居中时与左边框的距离
	 */
	private int offsetLeft = 0;

	


	public MyButton(String fileName) {
		super(fileName);
	}

	public MyButton(LImage image, int x, int y) {
		super(image, x, y);
	}

	public MyButton(int x, int y, int w, int h) {
		super(x, y, w, h);
	}

	@Override
	public synchronized void paint(LGraphics g) {

		if (msg != null) {
			
			g.setColor(fontColor);
			g.setFont(font);
			// Centered text starts at half the leftover width. For example, with width 56 and text
			// width 30, x is 13. Without centering, x is offsetLeft plus 20.
			int i = isCenter ? (getWidth() - font.stringWidth(msg)) / 2 : getOffsetLeft()+20;
		    // The baseline sits one line height below a vertically centered box. For example, with
		    // height 59 and line height 20, y is 19 plus 20, which is 39.
		    g.drawString(msg,i, (getHeight() - font.getLineHeight()) / 2 + font.getLineHeight());
		}

		// This restores the fade that downClick starts, raising the alpha by 0.2 on each paint
		// while it is below 1.
		if (getAlpha() < 1f) {
			setAlpha(getAlpha() + 0.2f);
		}
		super.paint(g);
	}

	public void setFont(LFont font) {
		this.font = font;
	}

	public void setFontColor(LColor fontColor) {

		this.fontColor = fontColor;
	}

	@Override
	public void downClick() {
		setAlpha(0.2f);
	}
	
	@Override
	public void doClick() {
		// A subclass that overrides doClick without calling super, such as the slot buttons in
		// ZhenXing, does not play this sound on click.
		LSystem.getSystemHandler().getScreen().playAssetsMusic("assets/but.mp3", false);
	}

	@Override
	public void upClick() {
		LSystem.getSystemHandler().getScreen().playAssetsMusic("assets/but.mp3", false);
	}

	public boolean isDrawColor() {
		return isDrawColor;
	}

	public void setIsDrawColor(boolean isDrawColor) {
		this.isDrawColor = isDrawColor;
	}

	public String getMsg() {
		return msg;
	}

	public void setText(String text) {
		this.msg = text;
	}

	public void setIsCenter(boolean isCenter) {
		this.isCenter = isCenter;
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}

	public void setAttribute(int attribute) {
		this.attribute = attribute;
	}

	public int getAttribute() {
		return attribute;
	}

	public void setHeist(int heist) {
		this.heist = heist;
	}

	public int getHeist() {
		return heist;
	}

	public void setExps(int exps) {
		this.exps = exps;
	}

	public int getExps() {
		return exps;
	}

	public void setBiaoshi(int biaoshi) {
		this.biaoshi = biaoshi;
	}

	public int getBiaoshi() {
		return biaoshi;
	}

	public void setOffsetLeft(int offsetLeft) {
		this.offsetLeft = offsetLeft;
	}

	public int getOffsetLeft() {
		return offsetLeft;
	}
	
}
