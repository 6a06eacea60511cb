/*
 * Builds an equipment dialog panel with an action button, a close button and a take-in button.
 */
package com.ixmelia.xiyou.screen.utils;

import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.EquipDate;

import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.utils.GraphicsUtils;

public class DialogUtil
{
	/**
	 * Returns a 280x160 panel placed at (100,50). Button positions such as (10,10), (100,10) and
	 * (10,100) are passed in the same coordinate space the panel is added to.
	 */
	public LPaper showEquipStrongDialog(EquipDate date)
	{
		LPaper dialog = new LPaper(GraphicsUtils.loadImage("assets/prompt_box.png"), 100, 50);
		dialog.setSize(280, 160);
		MyButton qianghua = new MyButton(GraphicsUtils.loadImage("assets/icon/button/button.png"), 10, 10)
		{

			@Override
			public void doClick()
			{
			}
		};
		qianghua.setSize(86, 33);
		dialog.add(qianghua);
		MyButton exit = new MyButton(GraphicsUtils.loadImage("assets/icon/button/close.png"), 100, 10)
		{

			@Override
			public void doClick()
			{
			}
		};
		exit.setSize(30, 40);
		dialog.add(exit);
		MyButton takein = new MyButton(GraphicsUtils.loadImage("assets/bag/takein.png"), 10, 100)
		{

			@Override
			public void doClick()
			{
			}
		};
		takein.setSize(50, 30);
		dialog.add(takein);
		return dialog;
	}
}
