/*
 * Builds the 480×320 map panel for levels 37 and up. It puts a frame panel on a background, adds a
 * button for each level already passed, and adds an animated marker on the level that is next to
 * play. Clicking either kind writes the level, showType, passNum and lastQueue into the shared
 * ConstantofScreen.params map, then switches thisScreen to the fight-queue screen. A level above
 * 41 only shows a "not yet open" toast.
 */
package com.ixmelia.xiyou.map;

import com.ixmelia.xiyou.component.BuildMainLPaper;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.screen.MainMapScreen;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.utils.MyToast;

import org.loon.framework.android.game.action.sprite.Animation;
import org.loon.framework.android.game.core.graphics.component.LPaper;

public class MapFive {
	public LPaper loadMapFive(final MainMapScreen thisScreen,final int checkpointNum,final int showType,final int passNum,final int lastQueue) {
		LPaper mapFive = new LPaper("assets/main_map/main_map5.png");
		mapFive.setLocation(0, 0);
		mapFive.setSize(480, 320);

		BuildMainLPaper build_fame = new BuildMainLPaper(0, 0, 480, 320);
		build_fame.setBackground("assets/indoor/fieds/build_frame.png");
		build_fame.setSize(480, 320);
		build_fame.setNowScreen(11);


	    // Slot i stands for level i+36. For example, checkpointNum 5 with passNum 40 adds levels
	    // 37, 38 and 39, then stops at i=4 because 40 is not below passNum.
	    for (int i = 1; i <= checkpointNum; i++) {
	    	MyButton checkpointShow =new MyButton(60, 180, 45, 45) {
				@Override
				public void doClick() {
					// The slot number comes back from the button's name. With showType 5 and slot
					// 2 this gives (5-1)*9+2 = 38, the same number as the image 38.png.
					int nowMap=(showType-1)*9+Integer.parseInt(getName());
					// Past level 41 the screen does not change; only the toast is shown.
					if (nowMap>41) {
						new MyToast().showMyTost("关卡尚未开启,敬请期待");
						
					} else {
						ConstantofScreen.params.put("now_gunakalevel",nowMap);
						ConstantofScreen.params.put("now_howTpe",showType);
						ConstantofScreen.params.put("now_passguankanum",passNum);
						ConstantofScreen.params.put("lastguanka_lastqueeu",lastQueue);
						thisScreen.runIndexScreen(ConstantofScreen.fightQueueScreen);
					}
					
				}
			};
			String imagePath="assets/main_map/customs/"+(i+36)+".png";
			// Slots 1 to 9 each have a fixed spot. A slot above 9 keeps the constructor's spot at
			// 60,180.
			if (i==1&&i+36<passNum) {
		    	
		        checkpointShow.setLocation(47, 107);
			} else if (i==2&&i+36<passNum) {
		    	
		    	
		        checkpointShow.setLocation(160, 60);
			} else if (i==3&&i+36<passNum) {
		    	

		        checkpointShow.setLocation(226, 101);
			} else if (i==4&&i+36<passNum) {
		    	
		        checkpointShow.setLocation(272,41);
			} else if (i==5&&i+36<passNum) {
		    	
		      
		        checkpointShow.setLocation(357,35);
			} else if (i==6&&i+36<passNum) {
		    	

		        checkpointShow.setLocation(391, 95);
			}else if (i==7&&i+36<passNum) {
			
				checkpointShow.setLocation(348, 150);
		    } else if (i==8&&i+36<passNum) {
		    		
		    
		        checkpointShow.setLocation(236, 205);
		    } else if (i==9&&i+36<passNum) {
		    	
		      
		        checkpointShow.setLocation(138, 174);
		    }
			checkpointShow.setBackground(imagePath);
			checkpointShow.setSize(85, 45);
			checkpointShow.setName(i+"");
            // This check runs after the button is set up but before it is added. So the button for
            // level passNum is built and dropped, and no later slot is looked at.
            if (i+36>=passNum) {
				break;
			}
			
			build_fame.add(checkpointShow);
		}
	  
	    // 当前可挑战的关卡，用动画标记
	    if ((checkpointNum+36)==passNum) {
	    	
	 	      Animation animation = Animation.getDefaultAnimation("assets/main_map/specially.png",
	 	                85, 45, 100);
	 	      LPaper nowCanCheck =new LPaper(60, 180, 85, 45) {
					@Override
					public void doClick() {
						// The marker starts level passNum directly, under the same 41 cap.
						if (passNum>41) {
							new MyToast().showMyTost("关卡尚未开启,敬请期待");
							
						} else {
							ConstantofScreen.params.put("now_gunakalevel",passNum);
							ConstantofScreen.params.put("now_howTpe",showType);
							ConstantofScreen.params.put("now_passguankanum",passNum);
							ConstantofScreen.params.put("lastguanka_lastqueeu",lastQueue);
							
							thisScreen.runIndexScreen(ConstantofScreen.fightQueueScreen);
						}
					}
				};
	    	if (checkpointNum==1) {
	    		nowCanCheck.setLocation(47, 107);
			} else if (checkpointNum==2) {
		    	
				
				nowCanCheck.setLocation( 160, 60);
			} else if (checkpointNum==3) {
			
				nowCanCheck.setLocation( 226, 101);
			} else if (checkpointNum==4) {
			
				nowCanCheck.setLocation(272,41);
			} else if (checkpointNum==5) {
			
				nowCanCheck.setLocation(357,35);
			} else if (checkpointNum==6) {
			
				nowCanCheck.setLocation( 391, 95);
			}else if (checkpointNum==7) {
			
				nowCanCheck.setLocation(348, 150);
	          } else if (checkpointNum==8) {
	  		
	    		nowCanCheck.setLocation( 236, 205);
	          } else if (checkpointNum==9) {
	    	
	    
	    		nowCanCheck.setLocation(138, 174);
	          }
	    	nowCanCheck.setSize(85, 45);
	 	     nowCanCheck.setAnimation(animation);
	 	      build_fame.add(nowCanCheck);
	     }
	    mapFive.add(build_fame);
		return mapFive;
	}

	
}
