/*
 * Builds the 480×320 map panel for levels 19 and up. It puts a frame panel on a background, adds a
 * button for each level below passNum, and adds an animated marker when passNum is this map's last
 * slot. Any click writes the level and the caller's showType, passNum and lastQueue into
 * ConstantofScreen.params, then switches thisScreen to the fight-queue screen. This map has no
 * upper level cap.
 */
package com.ixmelia.xiyou.map;

import com.ixmelia.xiyou.component.BuildMainLPaper;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.screen.MainMapScreen;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;

import org.loon.framework.android.game.action.sprite.Animation;
import org.loon.framework.android.game.core.graphics.component.LPaper;

public class MapThree {
	public LPaper loadMapThree(final MainMapScreen thisScreen,final int checkpointNum,final int showType,final int passNum,final int lastQueue) {
		LPaper mapThree = new LPaper("assets/main_map/main_map3.png");
		mapThree.setLocation(0, 0);
		mapThree.setSize(480, 320);

		BuildMainLPaper build_fame = new BuildMainLPaper(0, 0, 480, 320);
		build_fame.setBackground("assets/indoor/fieds/build_frame.png");
		build_fame.setSize(480, 320);
		build_fame.setNowScreen(11);

	    for (int i = 1; i <= checkpointNum; i++) {
	    	MyButton checkpointShow =new MyButton(60, 180, 45, 45) {
				@Override
				public void doClick() {
					// The level comes from the button's name as (showType-1)*9+slot. With showType
					// 3 and slot 5 this gives 23, the same number as the image 23.png.
					int nowMap=(showType-1)*9+Integer.parseInt(getName());
					ConstantofScreen.params.put("now_gunakalevel",nowMap);
					ConstantofScreen.params.put("now_howTpe",showType);
					ConstantofScreen.params.put("now_passguankanum",passNum);
					ConstantofScreen.params.put("lastguanka_lastqueeu",lastQueue);
					thisScreen.runIndexScreen(ConstantofScreen.fightQueueScreen);
				}
			};
			String imagePath="assets/main_map/customs/"+(i+18)+".png";
			// Each branch sets the image and spot only when level i+18 is below passNum. A slot
			// above 9 keeps no image and stays at 60,180.
			if (i==1&&i+18<passNum) {
		    	checkpointShow.setBackground(imagePath);
		        checkpointShow.setLocation(99, 60);
			} else if (i==2&&i+18<passNum) {
				checkpointShow.setBackground(imagePath);
		        checkpointShow.setLocation(26,105);
			} else if (i==3&&i+18<passNum) {
				checkpointShow.setBackground(imagePath);
		        checkpointShow.setLocation( 99,132);
			} else if (i==4&&i+18<passNum) {
				checkpointShow.setBackground(imagePath);
		        checkpointShow.setLocation(141,183);
			} else if (i==5&&i+18<passNum) {
				checkpointShow.setBackground(imagePath);
		        checkpointShow.setLocation(223,205);
			} else if (i==6&&i+18<passNum) {
				checkpointShow.setBackground(imagePath);
		        checkpointShow.setLocation(311, 210);
			}else if (i==7&&i+18<passNum) {
				checkpointShow.setBackground(imagePath);
				checkpointShow.setLocation(385, 201);
		    } else if (i==8&&i+18<passNum) {
		    	checkpointShow.setBackground(imagePath);
		        checkpointShow.setLocation(395, 127);
		    } else if (i==9&&i+18<passNum) {
		    	checkpointShow.setBackground(imagePath);
		    	checkpointShow.setLocation(344, 55);
		    }
			
			// The check runs before size, name and add. So the button for level passNum is never
			// finished, and no later slot is built.
			if (i+18>=passNum) {
				break;
			}
			// The name must be set here, since the click handler parses it back into the slot
			// number.
			checkpointShow.setSize(85, 45);
			checkpointShow.setName(i+"");
			build_fame.add(checkpointShow);
		}
	    
	    // 当前可挑战的关卡，用动画标记
	    if ((checkpointNum+18)==passNum) {
	    	
	 	      Animation animation = Animation.getDefaultAnimation("assets/main_map/specially.png",
	 	                85, 45, 100);
	 	      LPaper nowCanCheck =new LPaper(60, 180, 85, 45) {
					@Override
					public void doClick() {
						
						// The marker uses passNum directly as the level, rather than a slot-based
						// sum.
						ConstantofScreen.params.put("now_gunakalevel",passNum);
						ConstantofScreen.params.put("now_howTpe",showType);
						ConstantofScreen.params.put("now_passguankanum",passNum);
						ConstantofScreen.params.put("lastguanka_lastqueeu",lastQueue);
						thisScreen.runIndexScreen(ConstantofScreen.fightQueueScreen);
					}
				};
		    	if (checkpointNum==1) {
					nowCanCheck.setLocation( 99, 60);
				} else if (checkpointNum==2) {
				
					nowCanCheck.setLocation( 26,105);
				} else if (checkpointNum==3) {
				
					nowCanCheck.setLocation( 99, 132);
				} else if (checkpointNum==4) {
				
					nowCanCheck.setLocation(141, 183);
				} else if (checkpointNum==5) {
				
					nowCanCheck.setLocation(223, 205);
				} else if (checkpointNum==6) {
				
					nowCanCheck.setLocation( 311, 210);
				}else if (checkpointNum==7) {
				
					nowCanCheck.setLocation(385, 201);
		          } else if (checkpointNum==8) {
		  		
			    		nowCanCheck.setLocation(395, 127);
		          } else if (checkpointNum==9) {
		    	
			    
			    		nowCanCheck.setLocation(344, 55);
		          }
			nowCanCheck.setSize(85, 45);
	 	     nowCanCheck.setAnimation(animation);
	 	      build_fame.add(nowCanCheck);
	     }
	    mapThree.add(build_fame);
		return mapThree;
	}

	
}
