/*
 * Builds the queue_2.png map panel at 480x320, stacking the nowLevel image and a frame paper of
 * checkpoint buttons on seven fixed spots. When nowLevel is below passLevel, every checkpoint
 * appears with the cleared icon. When they are equal, checkpoints up to lastQueue appear, with the
 * last one highlighted. When nowLevel is higher, the frame stays empty. Each click calls
 * CheckpointIntroduceUtil with thisScreen, nowLevel, showType, the 1-based checkpoint number and
 * passLevel.
 */
package com.ixmelia.xiyou.map;

import com.ixmelia.xiyou.component.BuildMainLPaper;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.screen.FightQueueScreen;

import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.utils.GraphicsUtils;

public class QueueTwo 
{
	public LPaper loadQueueTwo(final FightQueueScreen thisScreen,final int nowLevel,final int passLevel,final int lastQueue,final int showType)
	{
		final LPaper queueTwo = new LPaper(GraphicsUtils.loadImage("assets/battle/queue_2.png"));
		queueTwo.setLocation(0, 0);
		queueTwo.setSize(480, 320);
		
		BuildMainLPaper build_fame = new BuildMainLPaper(0, 0, 480, 320);
		build_fame.setBackground(GraphicsUtils.loadImage("assets/indoor/fieds/build_frame.png"));
		build_fame.setSize(480, 320);
		
		
		queueTwo.add(BattleScreenImageUtil.getThisGuanQia(nowLevel));
		if (nowLevel < passLevel)//表示本关全部结束
		{
			// Loop indices 0..6 become names, and the click adds one, so the checkpoints sent are
			// 1..7; for example, name "6" sends 7.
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
					canClick.setLocation(14,213);
				}
				else if(i == 1)
				{
					canClick.setLocation(64,161);
				}
				else if(i == 2)
				{
					canClick.setLocation(122,114);
				}
				else if(i == 3)
				{
					canClick.setLocation(193,169);
				}
				else if(i == 4)
				{
					canClick.setLocation(283,108);
				}
				else if(i == 5)
				{
					canClick.setLocation(294,193);
				}
				else if(i == 6)
				{
					canClick.setLocation(407,177);
				}
				// The seventh button, at (407,177), is the only one enlarged to 70x70.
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
			// Indices start at 1, so names already match checkpoint numbers and the click passes
			// them directly. If lastQueue is 0 or less, nothing is added.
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
				// For lastQueue 2, button 1 gets nowLevel_1.png and button 2 gets nowLevel.png.
				if (i < lastQueue)
				{
					canClick.setBackground(GraphicsUtils.loadImage("assets/fight_icon/"+nowLevel+"_1.png"));
				} 
				else if(i == lastQueue)
				{
					canClick.setBackground(GraphicsUtils.loadImage("assets/fight_icon/"+nowLevel+".png"));
				}
					
				
				// An i above 7 falls through every case and keeps the (0,0) position.
				if(i == 1)
				{
					canClick.setLocation(14,213);
				}
				else if(i == 2)
				{
					canClick.setLocation(64,161);
				}
				else if(i == 3)
				{
					canClick.setLocation(122,114);
				}
				else if(i == 4)
				{
					canClick.setLocation(193,169);
				}
				else if(i == 5)
				{
					canClick.setLocation(283,108);
				}
				else if(i == 6)
				{
					canClick.setLocation(294,193);
				}
				else if(i == 7)
				{
					canClick.setLocation(407,177);
				}
				
				// The current checkpoint is sized 70x70 and the earlier ones are 50x50.
				if(i < lastQueue)
				{
					canClick.setSize(50, 50);
				}
				else if(i == lastQueue)
				{
					canClick.setSize(70, 70);
				}
				
				canClick.setName(i+"");
				build_fame.add(canClick);
			}
		}
		queueTwo.add(build_fame);
		
		return queueTwo;
	}
}
