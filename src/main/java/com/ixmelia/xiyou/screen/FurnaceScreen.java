/*
 * Shows the interior screen for the user's building of type 3: a full-size background, a framed
 * panel and a property board that paints the building's level and holds an upgrade button and a
 * forge button. onLoad records this screen as the current one, adds the background and then calls
 * init, which finds the building in UserOften.userBuilds and wires the buttons. The level is kept
 * in the buildlevel field, which both the board's paint and the upgrade button read. alter reloads
 * that field whenever BuildUpDialog.isRefe is set and then clears the flag.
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

public class FurnaceScreen extends Screen {

		@Override
		public LTransition onTransition() {
			return LTransition.newEmpty();
		}

		/**
		 * Only assigned when the forge button is clicked, each click loading the image again.
		 */
		LImage buildPaper_image ;
		LPaper exception;
		//内建筑面板
		LPaper property_board;
		/**
		 * Both fields are filled from the first entry of type 3 in the shared build list.
		 * buildlevel is read at paint and click time, so updating it in alter refreshes the board
		 * and the next upgrade dialog.
		 */
		UserBuild build = null;
		int buildlevel = 0;
		
		@Override
		public void draw(LGraphics g) {

		}

		@Override
		public void dispose() {

		}

		public void init(){
				// Walks the list in order and stops at the first build of type 3, so any later
				// entries of that type are ignored.
				if (UserOften.userBuilds != null) {
					Iterator<UserBuild> it = UserOften.userBuilds.iterator();
					while(it.hasNext()){
						UserBuild ubs = it.next();
						if(ubs.getBuildtype() == 3){
							build = ubs;
							buildlevel = build.getBuildlevel();
							break;
						}
					}
				}
				LLayer ronglu_panel = new LLayer(0, 0, getWidth(), getHeight());
				BuildMainLPaper build_fame = new BuildMainLPaper(0, 0, 480, 320);
				build_fame.setBackground(GraphicsUtils
						.loadImage("assets/indoor/fieds/build_frame.png"));
				build_fame.setSize(480, 320);
				
				// Places the board at (340, 50), the right-hand column of the 480x320 frame.
				property_board = new LPaper(GraphicsUtils.loadImage(
						"assets/indoor/ronglu_fied_1.png"), 340, 50) {

					@Override
					public void paint(LGraphics g) {

						g.setFont(LFont.getFont(64, 1, 16));
						g.setColor(LColor.orange);
						// Reads the field on every paint rather than a copy, so a level changed in
						// alter shows on the next frame.
						g.drawString(String.valueOf(buildlevel), 40, 20);
					}
				};
				property_board.setSize(140, 200);
				// The id is captured once here, but the level is read from the field at click
				// time, so an upgrade refresh changes the level passed to the dialog while the id
				// stays the same.
				final int buildId = build.getBuildid();
				MyButton buildup = new MyButton(GraphicsUtils.loadImage("assets/indoor/indoorFontStroke/buildUp.png"), 74, 164) {
					@Override
					public void doClick() {
						new BuildUpDialog().showBuildUp(buildId, buildlevel);
					}
				};
				buildup.setSize(55, 24);
				// Stored in a field declared further down rather than in a local.
				forge_imagel = GraphicsUtils.loadImage("assets/indoor/indoorFontStroke/forgeBut.png");
				MyButton forge = new MyButton(forge_imagel, 10, 164) {
					@Override
					public void doClick() {
						// The progress dialog covers loading the paper image and handing the paper
						// to PaperTools. The paper type 3 is the same number as the build type
						// searched for in init.
						MyProgressBar.startDialog();
						buildPaper_image = GraphicsUtils.loadImage("assets/indoor/ronglu_fied_x.png");
						BuildLPaper buildPaper = new BuildLPaper(buildPaper_image, 10, 10);
						buildPaper.setType(3);
						buildPaper.setSize(460, 300);
						PaperTools.Loadpaper(buildPaper);
						
						MyProgressBar.stopDialog();
					}	
				};
				forge.setSize(55, 24);
				property_board.add(buildup);
				property_board.add(forge);
				build_fame.add(property_board);
				
				add(ronglu_panel);
				add(build_fame);
			}
		
		LImage forge_imagel;
		
		@Override
		public void onLoad() {
			// IdeaBoxScreen's close goes back to whatever screen is recorded here.
			ConstantofScreen.nowScreen = ConstantofScreen.furnaceScreen;
			LPaper background = new LPaper(GraphicsUtils.loadImage("assets/indoor/ronglufangnei.png"), 0, 0);
			background.setSize(480, 320);
			// init runs after the background is added, so the frame and board are added after it.
			add(background);
			init();
		}

		@Override
		public void alter(LTimerContext timer) {
			// Refresh only after onLoad has finished, because init has to have set up the fields
			// first.
			if (isOnLoadComplete()) {
				if(BuildUpDialog.isRefe)
				{
					if (UserOften.userBuilds != null) {
						Iterator<UserBuild> it = UserOften.userBuilds.iterator();
						while(it.hasNext()){
							UserBuild ubs = it.next();
							if(ubs.getBuildtype() == 3){
								build = ubs;
								buildlevel = build.getBuildlevel();
								break;
							}
						}
								}
					
					// The flag is static and KitchenScreen clears it too, so it is reset here to
					// make the reload happen once per signal.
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
