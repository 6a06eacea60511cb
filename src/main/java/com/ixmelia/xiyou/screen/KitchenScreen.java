/*
 * Shows the interior screen for the user's building of type 2: a background, a framed panel and a
 * property board that paints the level and holds an upgrade button and a cooking button. onLoad
 * marks this as the current screen, adds the background and calls init. init finds the building in
 * UserOften.userBuilds, then builds the board and buttons from images loaded when the screen
 * object is constructed. The buildlevel field feeds both the board's paint and the upgrade dialog,
 * and alter reloads it when BuildUpDialog.isRefe is set before clearing that flag.
 */
package com.ixmelia.xiyou.screen;

import com.ixmelia.xiyou.component.BuildLPaper;
import com.ixmelia.xiyou.component.BuildMainLPaper;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.UserBuild;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.screen.utils.BuildUpDialog;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.screen.utils.PaperTools;
import com.ixmelia.xiyou.utils.MyProgressBar;

import java.util.Iterator;

import org.loon.framework.android.game.core.LTransition;
import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.core.timer.LTimerContext;
import org.loon.framework.android.game.utils.GraphicsUtils;

public class KitchenScreen extends Screen {



	@Override
	public LTransition onTransition() {
		return LTransition.newEmpty();
	}

	LImage buildPaper_image ;
	LPaper exception;
	// 内建筑面板
	LPaper property_board;
	UserBuild build = null;
	int buildlevel = 0;
	/**
	 * These three images load once, when the screen object is constructed, and init reuses them.
	 */
	LImage property_board_image = GraphicsUtils.loadImage("assets/indoor/chufang_fied_1.png");
	LImage buildUp_image = GraphicsUtils.loadImage("assets/indoor/indoorFontStroke/buildUp.png");
	LImage coking_image = GraphicsUtils.loadImage("assets/indoor/indoorFontStroke/cookBut.png");

	@Override
	public void draw(LGraphics g) {

	}

	@Override
	public void dispose() {

	}

	public void init() {
		if (UserOften.userBuilds != null) {
			Iterator<UserBuild> it = UserOften.userBuilds.iterator();
			while (it.hasNext()) {
				UserBuild ubs = it.next();
				if (ubs.getBuildtype() == 2) {
					build = ubs;
					buildlevel = build.getBuildlevel();
					break;
				}
			}
		}
		// Layer covering the whole screen, added just before the frame.
		LLayer chufang_panel = new LLayer(0, 0, getWidth(), getHeight());
		BuildMainLPaper build_fame = new BuildMainLPaper(0, 0, 480, 320);
		build_fame.setBackground(GraphicsUtils.loadImage("assets/indoor/fieds/build_frame.png"));
		build_fame.setSize(480, 320);

		// The bounds set here are then given again through setLocation and setSize below.
		property_board = new LPaper(340, 50, 140, 200) {

			@Override
			public void paint(LGraphics g) {
				g.setFont(LFont.getFont(64, 1, 16));
				g.setColor(LColor.orange);
				// Painted from the field each frame, so a refresh in alter shows without
				// rebuilding the board.
				g.drawString(String.valueOf(buildlevel), 40, 20);
			}
		};
		property_board.setBackground(property_board_image);
		property_board.setLocation(340.0, 50.0);
		property_board.setSize(140, 200);
		// The id is fixed when init runs, while the level passed to the dialog is read from the
		// field on each click.
		final int buildId = build.getBuildid();
		// The constructor's (88, 157) and 50x25 are overridden just below by (74, 164) and 55x24.
		MyButton buildup = new MyButton(88, 157, 50, 25) {
			@Override
			public void doClick() {
				new BuildUpDialog().showBuildUp(buildId, buildlevel);
			}
		};
		buildup.setBackground(buildUp_image);
		buildup.setLocation(74.0, 164.0);
		buildup.setSize(55, 24);
		// Its initial bounds are likewise replaced below by (10, 164) and 55x24.
		MyButton cooking = new MyButton(30, 157, 50, 25) {
			@Override
			public void doClick() {
				// Puts the progress layer into the frame before the dialog starts, so the dialog
				// is drawn inside this screen's frame.
				build_fame.add(MyProgressBar.getMyLayer());
				MyProgressBar.startDialog();
				buildPaper_image = GraphicsUtils.loadImage("assets/indoor/chufang_fied_x.png");
				BuildLPaper buildPaper = new BuildLPaper(buildPaper_image, 10, 10);
				// Paper type 2, the same number as the build type that init looks for.
				buildPaper.setType(2);
				buildPaper.setSize(460, 300);
				PaperTools.Loadpaper(buildPaper);
				
				MyProgressBar.stopDialog();
			}
		};
		cooking.setBackground(coking_image);
		cooking.setLocation(10.0, 164.0);
		cooking.setSize(55, 24);
		property_board.add(buildup);
		property_board.add(cooking);
		build_fame.add(property_board);

		add(chufang_panel);
		add(build_fame);
	}

	@Override
	public void onLoad() {
		// Recorded so IdeaBoxScreen's close can come back to this screen.
		ConstantofScreen.nowScreen = ConstantofScreen.kitchenScreen;
		LPaper background = new LPaper(GraphicsUtils.loadImage("assets/indoor/chufangnei.png"), 0, 0);
		background.setSize(480, 320);
		add(background);
		init();
	}

	@Override
	public void alter(LTimerContext timer) {
		// Refresh waits until onLoad has completed and init has set up the board.
		if (isOnLoadComplete()) {
			if(BuildUpDialog.isRefe)
			{
				if (UserOften.userBuilds != null) {
					Iterator<UserBuild> it = UserOften.userBuilds.iterator();
					while(it.hasNext()){
						UserBuild ubs = it.next();
						if(ubs.getBuildtype() == 2){
							build = ubs;
							buildlevel = build.getBuildlevel();
							break;
						}
					}
					}
				// The static flag is shared with FurnaceScreen, so clearing it here makes the
				// reload run only once for each upgrade signal.
				BuildUpDialog.isRefe = false;
			}
		}
	}
	
	@Override
	public void onTouchDown(LTouch e) {

	}

	@Override
	public void onTouchUp(LTouch e) {

	}

	@Override
	public void onTouchMove(LTouch e) {

	}
}
