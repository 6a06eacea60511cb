/*
 * Builds the 480×320 map panel for levels 28 and up. It puts a frame panel on a background, adds
 * buttons for passed levels, and marks the next level with an animation. Each click stores the
 * level and the caller's progress values in ConstantofScreen.params before switching thisScreen to
 * the fight-queue screen. Clicks on levels above 41 only show a toast.
 */
package com.ixmelia.xiyou.map;

import com.ixmelia.xiyou.component.BuildMainLPaper;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.screen.MainMapScreen;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.utils.MyToast;

import org.loon.framework.android.game.action.sprite.Animation;
import org.loon.framework.android.game.core.graphics.component.LPaper;

public class MapFour {
	public LPaper loadMapFour(final MainMapScreen thisScreen,final int checkpointNum,final int showType,final int passNum,final int lastQueue) {
		LPaper mapFour = new LPaper("assets/main_map/main_map4.png");
		mapFour.setLocation(0, 0);
		mapFour.setSize(480, 320);

		BuildMainLPaper build_fame = new BuildMainLPaper(0, 0, 480, 320);
		build_fame.setBackground("assets/indoor/fieds/build_frame.png");
		build_fame.setSize(480, 320);
		build_fame.setNowScreen(11);


	    // Slot i stands for level i+27 and loads the image of that number, for example 28.png for
	    // slot 1. Buttons are added only while the level is below passNum.
	    for (int i = 1; i <= checkpointNum; i++) {
	    	MyButton checkpointShow =new MyButton(60, 180, 45, 45) {
				@Override
				public void doClick() {
					// The level is rebuilt from the button's name as (showType-1)*9+slot. With
					// showType 4 and slot 3 this gives 30.
					int nowMap=(showType-1)*9+Integer.parseInt(getName());
					// Only a toast appears here; no params are written and the screen does not
					// change.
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
		    String imagePath="assets/main_map/customs/"+(i+27)+".png";
			// Slots 1 to 9 each have a fixed spot. A slot above 9 stays at the constructor's
			// 60,180.
			if (i==1&&i+27<passNum) {
		    	

				checkpointShow.setLocation(396, 127);
			} else if (i==2&&i+27<passNum) {
		    	
		        checkpointShow.setLocation(366, 78);
			} else if (i==3&&i+27<passNum) {
		    	

		        checkpointShow.setLocation(263,87);
			} else if (i==4&&i+27<passNum) {
		    	
		        checkpointShow.setLocation(172,55);
			} else if (i==5&&i+27<passNum) {
		    	
		    checkpointShow.setLocation(35, 69);
			} else if (i==6&&i+27<passNum) {
		    	
		        checkpointShow.setLocation(82,122);
			}else if (i==7&&i+27<passNum) {
				checkpointShow.setLocation(98,183);
		    } else if (i==8&&i+27<passNum) {
		         checkpointShow.setLocation(192, 206);
		    } else if (i==9&&i+27<passNum) {
		        checkpointShow.setLocation(340,233);
		    }
			checkpointShow.setBackground(imagePath);
			checkpointShow.setSize(85, 45);
			checkpointShow.setName(i+"");
            // The stop check comes before the add, so the button for level passNum is built but
            // never shown, and the loop ends there.
            if (i+27>=passNum) {
				break;
			}
			
			build_fame.add(checkpointShow);
		}
	  
	    // 当前可挑战的关卡，用动画标记
	    if ((checkpointNum+27)==passNum) {
	    	
	 	      Animation animation = Animation.getDefaultAnimation("assets/main_map/specially.png",
	 	                85, 45, 100);
	 	      LPaper nowCanCheck =new LPaper(60, 180, 85, 45) {
					@Override
					public void doClick() {
						// Unlike the plain buttons, the marker uses passNum itself as the level.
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
	    		nowCanCheck.setLocation(396, 127);
			} else if (checkpointNum==2) {
		    	
				
				nowCanCheck.setLocation(366, 78);
			} else if (checkpointNum==3) {
			
				nowCanCheck.setLocation(263, 87);
			} else if (checkpointNum==4) {
			
				nowCanCheck.setLocation(172, 55);
			} else if (checkpointNum==5) {
			
				nowCanCheck.setLocation(35, 69);
			} else if (checkpointNum==6) {
			
				nowCanCheck.setLocation(82, 122);
			}else if (checkpointNum==7) {
			
				nowCanCheck.setLocation(98, 183);
	          } else if (checkpointNum==8) {

	    		nowCanCheck.setLocation(192, 206);
	          } else if (checkpointNum==9) {
	    
	    		nowCanCheck.setLocation( 340,233);
	          }
	    	nowCanCheck.setSize(85, 45);
	 	     nowCanCheck.setAnimation(animation);
	 	      build_fame.add(nowCanCheck);
	     }
	    mapFour.add(build_fame);
		return mapFour;
	}

	
}
