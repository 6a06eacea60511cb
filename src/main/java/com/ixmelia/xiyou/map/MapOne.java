/*
 * Builds the 480×320 panel of the first map, where slot i is level i. It adds a button for each
 * level below passNum, an animated marker on level passNum when it falls on this map's last slot,
 * and a fixed side button. Level clicks write the level, showType, passNum and lastQueue into
 * ConstantofScreen.params, then switch thisScreen to the fight-queue screen, with no upper level
 * cap. The side button opens another screen only for role level 10 or more.
 */
package com.ixmelia.xiyou.map;

import com.ixmelia.xiyou.component.BuildMainLPaper;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.screen.MainMapScreen;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.utils.MyToast;

import org.loon.framework.android.game.action.sprite.Animation;
import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.utils.GraphicsUtils;

public class MapOne {
	public LPaper loadMapOn(final MainMapScreen thisScreen,final int checkpointNum,final int showType,final int passNum,final int lastQueue) {
		LPaper mapOne = new LPaper("assets/main_map/main_map1.png");
		mapOne.setLocation(0, 0);
		mapOne.setSize(480, 320);

		BuildMainLPaper build_fame = new BuildMainLPaper(0, 0, 480, 320);
		build_fame.setBackground("assets/indoor/fieds/build_frame.png");
		build_fame.setSize(480, 320);
		build_fame.setNowScreen(11);

	    for (int i = 1; i <= checkpointNum; i++) {
	    	MyButton checkpointShow =new MyButton(60, 180, 45, 45) {
				@Override
				public void doClick() {
					// The name, set just before the button is added, carries the slot back into
					// the click. With showType 1 and slot 4, nowMap is 4.
					int index=Integer.parseInt(getName());
					int nowMap=(showType-1)*9+index;
					ConstantofScreen.params.put("now_gunakalevel",nowMap);
					ConstantofScreen.params.put("now_howTpe",showType);
					ConstantofScreen.params.put("now_passguankanum",passNum);
					ConstantofScreen.params.put("lastguanka_lastqueeu",lastQueue);
					thisScreen.runIndexScreen(ConstantofScreen.fightQueueScreen);
				}
			};
			String imagePath="assets/main_map/customs/"+i+".png";
			// Background, size and spot are all set inside the branches. So a slot above 9 keeps
			// the constructor's 45×45 size at 60,180 with no image.
			if (i==1&&i<passNum) {
				checkpointShow.setBackground(imagePath);
				
				checkpointShow.setSize(85, 45);
		        checkpointShow.setLocation(55, 210);
			} else if (i==2&&i<passNum) {
				checkpointShow.setBackground(imagePath);
				checkpointShow.setSize(85, 45);
				checkpointShow.setLocation( 75, 120);
			} else if (i==3&&i<passNum) {
				checkpointShow.setBackground(imagePath);
				checkpointShow.setSize(85, 45);
		        checkpointShow.setLocation(40, 65);
			} else if (i==4&&i<passNum) {
				checkpointShow.setBackground(imagePath);
				checkpointShow.setSize(85, 45);
		        checkpointShow.setLocation(145, 60);
			} else if (i==5&&i<passNum) {
				checkpointShow.setBackground(imagePath);
				checkpointShow.setSize(85, 45);
		        checkpointShow.setLocation(170,135);
			} else if (i==6&&i<passNum) {
				checkpointShow.setBackground(imagePath);
				checkpointShow.setSize(85, 45);
		        checkpointShow.setLocation(250, 180);
			}else if (i==7&&i<passNum) {
				checkpointShow.setBackground(imagePath);
		        checkpointShow.setSize(85, 45);
				checkpointShow.setLocation(300,110);
		    } else if (i==8&&i<passNum) {
		    	checkpointShow.setBackground(imagePath);
		        checkpointShow.setSize(85, 45);
		        checkpointShow.setLocation(280, 50);
		    } else if (i==9&&i<passNum) {
		    	checkpointShow.setBackground(imagePath);
		    	
		    	checkpointShow.setSize(85, 45);
		    	checkpointShow.setLocation(355, 10);
		    }
		
			
			// The stop check comes before setName and add, so only levels below passNum get a name
			// and appear. For example, checkpointNum 4 with passNum 3 adds slots 1 and 2.
			if (i>=passNum) {
				break;
			}
			checkpointShow.setName(i+"");
			build_fame.add(checkpointShow);
		}
	    
	    // 当前可挑战的关卡，用动画标记
	    if (checkpointNum==passNum) {
	    	
	 	      Animation animation = Animation.getDefaultAnimation("assets/main_map/specially.png",
	 	                85, 45, 100);
	 	      // The marker gets no later setSize, so its size is the 85×45 from this constructor.
	 	      LPaper nowCanCheck =new LPaper(60, 180, 85, 45) {
					@Override
					public void doClick() {
						ConstantofScreen.params.put("now_gunakalevel",passNum);

						ConstantofScreen.params.put("now_howTpe",showType);
						ConstantofScreen.params.put("now_passguankanum",passNum);
						ConstantofScreen.params.put("lastguanka_lastqueeu",lastQueue);
						
						thisScreen.runIndexScreen(ConstantofScreen.fightQueueScreen);
					}
				};
			   if (checkpointNum==1) {
				   nowCanCheck.setLocation(55,210);
			} else if (checkpointNum==2) {
		    	
				   nowCanCheck.setLocation(95, 120);
			} else if (checkpointNum==3) {
		    	

				   nowCanCheck.setLocation(40,65);
			} else if (checkpointNum==4) {
		    	
				   nowCanCheck.setLocation(140,60);
			} else if (checkpointNum==5) {
		    	
				   nowCanCheck.setLocation(175,140);
			} else if (checkpointNum==6) {
		    	
				   nowCanCheck.setLocation(260,180);
			}else if (checkpointNum==7) {
		    	
				   nowCanCheck.setLocation(280,110);
		    } else if (checkpointNum==8) {
		    
		    	   nowCanCheck.setLocation(300,50);
		    } else if (checkpointNum==9) {
		    
		    	   nowCanCheck.setLocation(360,10);
			}
	 	     nowCanCheck.setAnimation(animation);
	 	      build_fame.add(nowCanCheck);
	     }
	    
	    // This button is added whatever the progress, at 412,194 with a 59×39 click area.
	    MyButton mijing=new MyButton(GraphicsUtils.loadImage("assets/main_map/mijing.png"), 412,194) {
			
			@Override
			public void doClick() {
				// The role level is read when clicked, not when the map is built. Level 10 passes,
				// because the test is below 10.
				if (UserOften.userRole.getRoleLevel()<10) {
					new MyToast().showMyTost("只对10级以上玩家开放哦");
				} else {
					// The switch goes through the system handler's current screen, not thisScreen.
					LSystem.getSystemHandler().getScreen().runIndexScreen(ConstantofScreen.diggingsScreen);
				}
				
				
			}
		};
		mijing.setSize(59, 39);
		build_fame.add(mijing);
		
	    mapOne.add(build_fame);

		return mapOne;
	}

	}
