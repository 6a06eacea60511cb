/*
 * Clickable image panel that plays a horse sound on press and release, drops to 20% opacity when
 * pressed, and fades back in over the next paints.
 */
package com.ixmelia.xiyou.screen.utils;

import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

public class BiaocheButton extends LPaper
{

	public BiaocheButton(LImage background, int x, int y)
	{
		super(background, x, y);
	}

	@Override
	public void doClick()
	{
		LSystem.getSystemHandler().getScreen().playAssetsMusic("assets/horselaug.mp3", false);
	}

	@Override
	public void upClick()
	{
		LSystem.getSystemHandler().getScreen().playAssetsMusic("assets/horselaug.mp3", false);
	}

	@Override
	public void paint(LGraphics g)
	{
		if (getAlpha() < 1.0f)
		{
			// Starting from 0.2 set in downClick, four paints bring it to about 1.0.
			setAlpha(getAlpha() + 0.2f);
		}
		super.paint(g);
	}

	@Override
	public void downClick()
	{
		setAlpha(0.2f);
	}

}
