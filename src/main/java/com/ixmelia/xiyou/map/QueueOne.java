/*
 * Builds a 480x320 map panel whose base paper shows queue_1.png and the level image for nowLevel,
 * with a full-size frame paper on top that carries the checkpoint buttons. If nowLevel is below
 * passLevel, all seven checkpoints appear. If they are equal, checkpoints 1 to lastQueue appear.
 * If nowLevel is above passLevel, the frame gets no buttons. Any click passes thisScreen,
 * nowLevel, showType, a 1-based checkpoint number and passLevel to CheckpointIntroduceUtil.
 */
package com.ixmelia.xiyou.map;

import com.ixmelia.xiyou.component.BuildMainLPaper;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.screen.FightQueueScreen;

import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.utils.GraphicsUtils;

public class QueueOne 
{
	public LPaper loadQueueOne(final FightQueueScreen thisScreen,final int nowLevel,final int passLevel,final int lastQueue,final int showType)
	{
		final LPaper queueOne = new LPaper(GraphicsUtils.loadImage("assets/battle/queue_1.png"));
		queueOne.setLocation(0, 0);
		queueOne.setSize(480, 320);
		
		BuildMainLPaper build_fame = new BuildMainLPaper(0, 0, 480, 320);
		build_fame.setBackground(GraphicsUtils.loadImage("assets/indoor/fieds/build_frame.png"));
		build_fame.setSize(480, 320);
		
		
		queueOne.add(BattleScreenImageUtil.getThisGuanQia(nowLevel));
		if (nowLevel < passLevel)//表示本关全部结束
		{
			// The loop index 0..6 is stored as the button name and the click adds one. So spot i
			// reports checkpoint i+1; for example, name "3" sends 4.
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
					canClick.setLocation(29,213);
				}
				else if(i == 1)
				{
					canClick.setLocation(11,146);
				}
				else if(i == 2)
				{
					canClick.setLocation(54,77);
				}
				else if(i == 3)
				{
					canClick.setLocation(151,81);
				}
				else if(i == 4)
				{
					canClick.setLocation(257,75);
				}
				else if(i == 5)
				{
					canClick.setLocation(341,114);
				}
				else if(i == 6)
				{
					canClick.setLocation(351,209);
				}
				// Only the seventh spot grows to 70x70, marking the final checkpoint; the rest
				// stay at 50x50.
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
			// When lastQueue is 0 or less, no button is made. Any i above 7 matches no location
			// below and keeps the constructor's (0,0).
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
				// Since i never exceeds lastQueue, exactly one case applies. With lastQueue 3,
				// buttons 1 and 2 get nowLevel_1.png at 50x50, and button 3 gets nowLevel.png at
				// 70x70.
				if (i < lastQueue)
				{
					canClick.setBackground(GraphicsUtils.loadImage("assets/fight_icon/"+nowLevel+"_1.png"));
				} 
				else if(i == lastQueue)
				{
					canClick.setBackground(GraphicsUtils.loadImage("assets/fight_icon/"+nowLevel+".png"));
				}
					
				
				if(i == 1)
				{
					canClick.setLocation(29,213);
				}
				else if(i == 2)
				{
					canClick.setLocation(11,146);
				}
				else if(i == 3)
				{
					canClick.setLocation(54,77);
				}
				else if(i == 4)
				{
					canClick.setLocation(151,81);
				}
				else if(i == 5)
				{
					canClick.setLocation(257,75);
				}
				else if(i == 6)
				{
					canClick.setLocation(341,114);
				}
				else if(i == 7)
				{
					canClick.setLocation(351,209);
				}
				
				if(i < lastQueue)
				{
					canClick.setSize(50, 50);
				}
				else if(i == lastQueue)
				{
					canClick.setSize(70, 70);
				}
				
				// The name already holds the 1-based number, so this branch's click handler passes
				// it unchanged.
				canClick.setName(i+"");
				build_fame.add(canClick);
			}
		}
		queueOne.add(build_fame);
		
		return queueOne;
	}
}
