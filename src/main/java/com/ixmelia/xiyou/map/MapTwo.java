/*
 * Builds the second world-map page: a 480x320 paper holding a frame with buttons for checkpoints
 * already passed, plus one animated marker when the last checkpoint on the page is the one just
 * reached. Checkpoint i on this page counts as number i+9, and that number is compared with
 * passNum to decide what is built. Every click writes the level, show type, pass number and last
 * queue into the shared ConstantofScreen.params map, then switches thisScreen to the fight queue
 * screen, so the params must be written before runIndexScreen is called.
 */
package com.ixmelia.xiyou.map;

import com.ixmelia.xiyou.component.BuildMainLPaper;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.screen.MainMapScreen;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;

import org.loon.framework.android.game.action.sprite.Animation;
import org.loon.framework.android.game.core.graphics.component.LPaper;

public class MapTwo {
	/**
	 * Only checkpoints with i+9 below passNum get buttons. For example, passNum=13 and
	 * checkpointNum=4 add buttons 1 to 3 (numbers 10 to 12) and put the marker at slot 4, since
	 * 4+9 equals 13.
	 */
	public LPaper loadMapTwo(final MainMapScreen thisScreen,int checkpointNum,
			final int showType,final int passNum,final int lastQueue) {
		LPaper mapTwo=new LPaper("assets/main_map/main_map2.png");
		mapTwo.setLocation(0, 0);
		mapTwo.setSize(480, 320);
		BuildMainLPaper build_fame=new BuildMainLPaper(0,0,480,320);
		build_fame.setBackground("assets/indoor/fieds/build_frame.png");
		build_fame.setSize(480, 320);
		build_fame.setNowScreen(11);
		for(int i=1;i<=checkpointNum;i++){
			MyButton checkpointShow=new MyButton(60,180,45,45) {		
				@Override
				public void doClick() {
					// The level is derived from the name set below, offset by nine per show type;
					// showType=2 and name "3" give (2-1)*9+3 = 12.
					int nowMap=(showType-1)*9+Integer.parseInt(getName());
					ConstantofScreen.params.put("now_gunakalevel", nowMap);
					ConstantofScreen.params.put("now_howTpe", showType);
					ConstantofScreen.params.put("now_passguankanum", passNum);
					ConstantofScreen.params.put("lastguanka_lastqueeu", lastQueue);
					thisScreen.runIndexScreen(ConstantofScreen.fightQueueScreen);

				}
			};
			// Images on this page are numbered from 10, matching the i+9 checkpoint number.
			String imagePath="assets/main_map/customs/"+(i+9)+".png";
			// For i above 9 no branch matches, so such a button keeps its constructor bounds of
			// 60,180 and 45x45.
			if(i==1&&(i+9<passNum)){
				checkpointShow.setBackground(imagePath);
				checkpointShow.setSize(85, 45);
				checkpointShow.setLocation(21, 92);
			} else if(i==2&&(i+9<passNum)){
				checkpointShow.setBackground(imagePath);
				checkpointShow.setSize(85, 45);
				checkpointShow.setLocation(99, 110);
			} else if(i==3&&(i+9<passNum)){
				checkpointShow.setBackground(imagePath);
				checkpointShow.setSize(85, 45);
				checkpointShow.setLocation(120, 172);
			}else if(i==4&&(i+9<passNum)){
				checkpointShow.setBackground(imagePath);
				checkpointShow.setSize(85, 45);
				checkpointShow.setLocation(215, 210);
			}else if(i==5&&(i+9<passNum)){
				checkpointShow.setBackground(imagePath);
				checkpointShow.setSize(85, 45);
				checkpointShow.setLocation(277, 160);
			}else if(i==6&&(i+9<passNum)){
				checkpointShow.setBackground(imagePath);
				checkpointShow.setSize(85, 45);
				checkpointShow.setLocation(268, 78);
			}else if(i==7&&(i+9<passNum)){
				checkpointShow.setBackground(imagePath);
				checkpointShow.setSize(85, 45);
				checkpointShow.setLocation(357, 27);
			}else if(i==8&&(i+9<passNum)){
				checkpointShow.setBackground(imagePath);
				checkpointShow.setSize(85, 45);
				checkpointShow.setLocation(348, 115);
			}else if(i==9&&(i+9<passNum)){
				checkpointShow.setBackground(imagePath);
				checkpointShow.setSize(85, 45);
				checkpointShow.setLocation(362, 188);
			}
			// Stops at the first checkpoint not yet passed, before that button is named or added,
			// so no later button is built either.
			if(i+9>=passNum) break;
			checkpointShow.setName(i+"");
			build_fame.add(checkpointShow);
		}
		// The marker appears only when checkpointNum+9 equals passNum exactly; any other passNum
		// leaves it out.
		if(checkpointNum+9==passNum){
			Animation animation=Animation.getDefaultAnimation("assets/main_map/specially.png", 85,45, 100);
			LPaper nowCanCheck=new LPaper(60,180,85,45) {
				
				@Override
				public void doClick() {
					// Unlike the buttons, the marker passes passNum itself as the level instead of
					// deriving it from a name.
					ConstantofScreen.params.put("now_gunakalevel", passNum);
					ConstantofScreen.params.put("now_howTpe", showType);
					ConstantofScreen.params.put("now_passguankanum", passNum);
					ConstantofScreen.params.put("lastguanka_lastqueeu", lastQueue);
					thisScreen.runIndexScreen(ConstantofScreen.fightQueueScreen);					
				}
			};
			// Uses the same coordinates as the button slots, so the marker sits where checkpoint
			// checkpointNum would be.
			if(checkpointNum==1){
				nowCanCheck.setLocation(21, 92);
			}else if(checkpointNum==2){
				nowCanCheck.setLocation(99, 110);
			}else if(checkpointNum==3){
				nowCanCheck.setLocation(120, 172);
			}else if(checkpointNum==4){
				nowCanCheck.setLocation(215, 210);
			}else if(checkpointNum==5){
				nowCanCheck.setLocation(277, 160);
			}else if(checkpointNum==6){
				nowCanCheck.setLocation(268, 78);
			}else if(checkpointNum==7){
				nowCanCheck.setLocation(357, 27);
			}else if(checkpointNum==8){
				nowCanCheck.setLocation(348, 115);
			}else if(checkpointNum==9){
				nowCanCheck.setLocation(362, 188);
			}
			nowCanCheck.setAnimation(animation);
			build_fame.add(nowCanCheck);
		}
		
		mapTwo.add(build_fame);
		return mapTwo;
	}
}
