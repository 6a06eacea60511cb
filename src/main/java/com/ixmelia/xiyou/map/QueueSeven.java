/*
 * Assembles the 480x320 map panel for queue_7.png. The nowLevel image goes on the base paper,
 * followed by a frame paper whose buttons open checkpoint introductions through
 * CheckpointIntroduceUtil. Comparing nowLevel with passLevel picks what the frame holds: all seven
 * cleared checkpoints, checkpoints 1 to lastQueue with the last one highlighted, or nothing when
 * nowLevel is higher. Both branches place their buttons on the same seven screen spots, so a moved
 * spot must be edited in both.
 */
package com.ixmelia.xiyou.map;

import com.ixmelia.xiyou.component.BuildMainLPaper;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.screen.FightQueueScreen;

import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.utils.GraphicsUtils;

public class QueueSeven 
{
	public LPaper loadQueueSeven(final FightQueueScreen thisScreen,final int nowLevel,final int passLevel,final int lastQueue,final int showType)
	{
		final LPaper Queueseven = new LPaper(GraphicsUtils.loadImage("assets/battle/queue_7.png"));
		Queueseven.setLocation(0, 0);
		Queueseven.setSize(480, 320);
		
		BuildMainLPaper build_fame = new BuildMainLPaper(0, 0, 480, 320);
		build_fame.setBackground(GraphicsUtils.loadImage("assets/indoor/fieds/build_frame.png"));
		build_fame.setSize(480, 320);
		
		
		Queueseven.add(BattleScreenImageUtil.getThisGuanQia(nowLevel));
		if (nowLevel < passLevel)//表示本关全部结束
		{
			// Every spot uses the nowLevel_1.png icon. Names hold 0..6 and the click adds one, so
			// the numbers sent run from 1 to 7.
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
					canClick.setLocation(29,133);
				}
				else if(i == 1)
				{
					canClick.setLocation(115,135);
				}
				else if(i == 2)
				{
					canClick.setLocation(156,205);
				}
				else if(i == 3)
				{
					canClick.setLocation(254,180);
				}
				else if(i == 4)
				{
					canClick.setLocation(277,96);
				}
				else if(i == 5)
				{
					canClick.setLocation(357,106);
				}
				else if(i == 6)
				{
					canClick.setLocation(428,129);
				}
				// Index 6, the seventh checkpoint, is enlarged to 70x70.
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
			// Names here start at 1, which is why this branch's click handler passes the name
			// without adding one.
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
				// With lastQueue 5 and nowLevel 2, buttons 1 to 4 load fight_icon/2_1.png and
				// button 5 loads fight_icon/2.png.
				if (i < lastQueue)
				{
					canClick.setBackground(GraphicsUtils.loadImage("assets/fight_icon/"+nowLevel+"_1.png"));
				} 
				else if(i == lastQueue)
				{
					canClick.setBackground(GraphicsUtils.loadImage("assets/fight_icon/"+nowLevel+".png"));
				}
					
				
				// Values of i above 7 match none of these cases and leave the button at (0,0).
				if(i == 1)
				{
					canClick.setLocation(29,133);
				}
				else if(i == 2)
				{
					canClick.setLocation(115,135);
				}
				else if(i == 3)
				{
					canClick.setLocation(156,205);
				}
				else if(i == 4)
				{
					canClick.setLocation(254,180);
				}
				else if(i == 5)
				{
					canClick.setLocation(277,96);
				}
				else if(i == 6)
				{
					canClick.setLocation(357,106);
				}
				else if(i == 7)
				{
					canClick.setLocation(428,129);
				}
				
				// The current checkpoint, where i equals lastQueue, is 70x70; earlier ones are
				// 50x50.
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
		Queueseven.add(build_fame);
		
		return Queueseven;
	}
}
