/*
 * Builds the battle-queue page for one level on the queue_5 background: the level image from
 * BattleScreenImageUtil plus a frame of clickable stage icons. A level below passLevel gets all
 * seven stage buttons. A level equal to passLevel shows stages 1 to lastQueue, and the last of
 * those is enlarged. A level above passLevel gets no buttons. Each click passes the screen, level,
 * show type, a 1-based stage number and passLevel to
 * CheckpointIntroduceUtil.getCheckpointIntroduce.
 */
package com.ixmelia.xiyou.map;

import com.ixmelia.xiyou.component.BuildMainLPaper;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.screen.FightQueueScreen;

import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.utils.GraphicsUtils;

public class QueueFive {
	public LPaper loadQueueFive(final FightQueueScreen thisScreen,
			final int nowLevel,final int passLevel,final int lastQueue,final int showType) {
		LPaper Queuefive=new LPaper(GraphicsUtils.loadImage("assets/battle/queue_5.png"));
    	Queuefive.setLocation(0, 0);
    	Queuefive.setSize(480,320);
    	
    	BuildMainLPaper build_fame=new BuildMainLPaper(0,0,480,320);
		build_fame.setBackground(GraphicsUtils.loadImage("assets/indoor/fieds/build_frame.png"));
		build_fame.setSize(480,320);
    	
    	Queuefive.add(BattleScreenImageUtil.getThisGuanQia(nowLevel));
    	
    	if(nowLevel<passLevel){
			for(int i=0;i<7;i++){
				MyButton canClick=new MyButton(0, 0, 50, 50) {					
					@Override
					public void doClick() {
						// Names run from 0 to 6, so one is added to give stages 1 to 7; the button
						// named "4" passes stage 5.
						CheckpointIntroduceUtil.getCheckpointIntroduce(thisScreen, nowLevel, showType,
								Integer.parseInt(getName())+1, passLevel);						
					}
				};
				canClick.setBackground(GraphicsUtils.loadImage("assets/fight_icon/"+nowLevel+"_1.png"));
				if(i==0){
					canClick.setLocation(22, 207);
				}else if(i==1){
					canClick.setLocation(126, 192);
				}else if(i==2){
					canClick.setLocation(276, 168);
				}else if(i==3){
					canClick.setLocation(386, 215);
				}else if(i==4){
					canClick.setLocation(340, 91);
				}else if(i==5){
					canClick.setLocation(219, 78);
				}else if(i==6){
					canClick.setLocation(84, 97);
				}
				// Every stage of a finished level uses the nowLevel_1 icon; only the seventh,
				// i==6, is drawn at 70x70.
				if(i==6){
					canClick.setSize(70, 70);
				}else{
					canClick.setSize(50, 50);
				}
				canClick.setName(i+"");
				build_fame.add(canClick);
			}
		}else if(nowLevel==passLevel){
			for(int i=1;i<=lastQueue;i++){
				MyButton canClick=new MyButton(0, 0, 50, 50) {					
					@Override
					public void doClick() {
						// Names here already are stage numbers, so no offset is added.
						CheckpointIntroduceUtil.getCheckpointIntroduce(thisScreen, nowLevel, showType,
								Integer.parseInt(getName()), passLevel);						
					}
				};
				// With lastQueue=2, stage 1 gets the small _1 icon and stage 2 gets the plain
				// nowLevel icon at 70x70. A lastQueue of 0 adds nothing, and stages above 7 keep
				// the constructor position 0,0.
				if(i<lastQueue){
					canClick.setBackground(GraphicsUtils.loadImage("assets/fight_icon/"+nowLevel+"_1.png"));
				}else if(i==lastQueue){
					canClick.setBackground(GraphicsUtils.loadImage("assets/fight_icon/"+nowLevel+".png"));
				}
				
				if(i==1){
					canClick.setLocation(22, 207);
				}else if(i==2){
					canClick.setLocation(126, 192);
				}else if(i==3){
					canClick.setLocation(272, 168);
				}else if(i==4){
					canClick.setLocation(386, 215);
				}else if(i==5){
					canClick.setLocation(340, 91);
				}else if(i==6){
					canClick.setLocation(219, 78);
				}else if(i==7){
					canClick.setLocation(84, 97);
				}
				if(i<lastQueue){
					canClick.setSize(50, 50);
				}else if(i==lastQueue){
					canClick.setSize(70, 70);
				}
				canClick.setName(i+"");
				build_fame.add(canClick);
			}
		}
    	
    	// The frame holding every button is attached after the level image; the caller gets only
    	// the base paper.
    	Queuefive.add(build_fame);
    	
    	return Queuefive;
	}
}
