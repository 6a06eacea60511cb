/*
 * Creates the queue_6.png map panel at 480x320, layering the nowLevel image and then a frame paper
 * of checkpoint buttons. If nowLevel is below passLevel, seven buttons with the cleared icon
 * appear. If nowLevel equals passLevel, only buttons 1 to lastQueue appear and the last one is
 * shown larger with the nowLevel.png icon. A higher nowLevel yields the images alone. Each
 * button's click sends its 1-based checkpoint number, with thisScreen, nowLevel, showType and
 * passLevel, to CheckpointIntroduceUtil.
 */
package com.ixmelia.xiyou.map;

import com.ixmelia.xiyou.component.BuildMainLPaper;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.screen.FightQueueScreen;

import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.utils.GraphicsUtils;

public class QueueSix 
{
	public LPaper loadQueueSix(final FightQueueScreen thisScreen,final int nowLevel,final int passLevel,final int lastQueue,final int showType)
	{
		final LPaper Queuesix = new LPaper(GraphicsUtils.loadImage("assets/battle/queue_6.png"));
		Queuesix.setLocation(0, 0);
		Queuesix.setSize(480, 320);
		
		BuildMainLPaper build_fame = new BuildMainLPaper(0, 0, 480, 320);
		build_fame.setBackground(GraphicsUtils.loadImage("assets/indoor/fieds/build_frame.png"));
		build_fame.setSize(480, 320);
		
		
		Queuesix.add(BattleScreenImageUtil.getThisGuanQia(nowLevel));
		if (nowLevel < passLevel)//表示本关全部结束
		{
			// The names are 0..6, so the click handler adds one to report checkpoints 1..7; for
			// example, the first spot at (216,239) sends 1.
			for (int i = 0; i < 7; i++)
			{
				MyButton canClick = new MyButton(0, 0, 50, 50)
				{
					@Override
					public void doClick()
					{
						CheckpointIntroduceUtil.getCheckpointIntroduce(thisScreen,nowLevel,showType,Integer.parseInt(this.getName())+1,passLevel);
					}
				};
				
				canClick.setBackground(GraphicsUtils.loadImage("assets/fight_icon/"+nowLevel+"_1.png"));
				
				if(i == 0)
				{
					canClick.setLocation(216,239);
				}
				else if(i == 1)
				{
					canClick.setLocation(103,212);
				}
				else if(i == 2)
				{
					canClick.setLocation(24,175);
				}
				else if(i == 3)
				{
					canClick.setLocation(96,102);
				}
				else if(i == 4)
				{
					canClick.setLocation(227,76);
				}
				else if(i == 5)
				{
					canClick.setLocation(319,94);
				}
				else if(i == 6)
				{
					canClick.setLocation(409,134);
				}
				// The seventh checkpoint is drawn at 70x70; the other six stay at 50x50.
				if(i == 6)
				{
				canClick.setSize(70, 70);
				}
				else
				{
					canClick.setSize(50, 50);
				}
				
				canClick.setName(i+"");
				build_fame.add(canClick);
			}
		} 
		else if (nowLevel == passLevel)
		{
			// This loop runs lastQueue times; if lastQueue is zero or negative, the frame is left
			// without buttons.
			for (int i = 1; i <= lastQueue; i++)
			{
				MyButton canClick = new MyButton(0, 0, 50, 50)
				{
					@Override
					public void doClick()
					{
						CheckpointIntroduceUtil.getCheckpointIntroduce(thisScreen,nowLevel,showType,Integer.parseInt(this.getName()),passLevel);
					}
				};
				// Because i stops at lastQueue, one branch always applies. Earlier checkpoints get
				// nowLevel_1.png and the current one gets nowLevel.png.
				if (i < lastQueue)
				{
					canClick.setBackground(GraphicsUtils.loadImage("assets/fight_icon/"+nowLevel+"_1.png"));
				} 
				else if(i == lastQueue)
				{
					canClick.setBackground(GraphicsUtils.loadImage("assets/fight_icon/"+nowLevel+".png"));
				}
					
				
				// An i beyond 7 has no entry here and stays at (0,0).
				if(i == 1)
				{
					canClick.setLocation(216,239);
				}
				else if(i == 2)
				{
					canClick.setLocation(103,212);
				}
				else if(i == 3)
				{
					canClick.setLocation(24,175);
				}
				else if(i == 4)
				{
					canClick.setLocation(96,102);
				}
				else if(i == 5)
				{
					canClick.setLocation(227,76);
				}
				else if(i == 6)
				{
					canClick.setLocation(319,94);
				}
				else if(i == 7)
				{
					canClick.setLocation(409,134);
				}
				
				if(i < lastQueue)
				{
					canClick.setSize(50, 50);
				}
				else if(i == lastQueue)
				{
					canClick.setSize(70, 70);
				}
				
				// The name already holds the 1-based value that the click handler reads back.
				canClick.setName(i+"");
				build_fame.add(canClick);
			}
		}
		Queuesix.add(build_fame);
		
		return Queuesix;
	}
}
