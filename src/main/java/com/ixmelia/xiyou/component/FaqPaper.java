/*
 * Shows an explanation panel: a background image sized to the given width and height, with one
 * close button.
 */
package com.ixmelia.xiyou.component;

import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.utils.MyProgressBar;

import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.utils.GraphicsUtils;

/**
 * 
 * @description:解释信息显示面板 
 */
public class FaqPaper extends LPaper {
	public FaqPaper(String tile_image, int x, int y,int w, int h) {
		super(GraphicsUtils.loadImage(tile_image), x, y);
		this.setSize(w, h);
	}
	
	public void onLoad(){
		MyButton close = new MyButton(GraphicsUtils.loadImage("assets/counterpart/faq/close.png"), 179, 231) {
			@Override
			public void doClick() {
				FaqPaper.this.dispose();
				MyProgressBar.disMyLayer();//解冻面板
			}
		};
		close.setSize(66, 30);
		this.add(close);
	}
}
