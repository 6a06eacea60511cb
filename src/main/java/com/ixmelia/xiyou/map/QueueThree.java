/*
 * Lays out the queue_3.png map panel at 480x320. The base paper gets the nowLevel image, then a
 * frame paper carrying up to seven checkpoint buttons. If nowLevel is below passLevel, all seven
 * appear as cleared. If it equals passLevel, only 1 to lastQueue appear and the last is enlarged.
 * A higher nowLevel yields no buttons. Clicking a button forwards a 1-based checkpoint number with
 * thisScreen, nowLevel, showType and passLevel to CheckpointIntroduceUtil.
 */
package com.ixmelia.xiyou.map;

import com.ixmelia.xiyou.component.BuildMainLPaper;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.screen.FightQueueScreen;

import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.utils.GraphicsUtils;

public class QueueThree 
{
	public LPaper loadQueueThree(final FightQueueScreen thisScreen,final int nowLevel,final int passLevel,final int lastQueue,final int showType)
	{
		final LPaper queueThree = new LPaper(GraphicsUtils.loadImage("assets/battle/queue_3.png"));
		queueThree.setLocation(0, 0);
		queueThree.setSize(480, 320);
		
		BuildMainLPaper build_fame = new BuildMainLPaper(0, 0, 480, 320);
		build_fame.setBackground(GraphicsUtils.loadImage("assets/indoor/fieds/build_frame.png"));
		build_fame.setSize(480, 320);
		
		
		queueThree.add(BattleScreenImageUtil.getThisGuanQia(nowLevel));
		if (nowLevel < passLevel)//表示本关全部结束
		{
			// Names are set to 0..6, and the click handler adds one to reach checkpoints 1..7; for
			// example, the button at (14,143) sends 1.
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
					canClick.setLocation(14,143);
				}
				else if(i == 1)
				{
					canClick.setLocation(68,210);
				}
				else if(i == 2)
				{
					canClick.setLocation(140,237);
				}
				else if(i == 3)
				{
					canClick.setLocation(189,163);
				}
				else if(i == 4)
				{
					canClick.setLocation(283,190);
				}
				else if(i == 5)
				{
					canClick.setLocation(368,166);
				}
				else if(i == 6)
				{
					canClick.setLocation(375,78);
				}
				// Only the seventh spot, at (375,78), becomes 70x70.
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
			// This branch names buttons from 1, matching the number the other branch computes. A
			// non-positive lastQueue makes no buttons.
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
				// Since i never passes lastQueue, exactly one icon is set. Finished checkpoints
				// load nowLevel_1.png and the current one loads nowLevel.png.
				if (i < lastQueue)
				{
					canClick.setBackground(GraphicsUtils.loadImage("assets/fight_icon/"+nowLevel+"_1.png"));
				} 
				else if(i == lastQueue)
				{
					canClick.setBackground(GraphicsUtils.loadImage("assets/fight_icon/"+nowLevel+".png"));
				}
					
				
				// When i is over 7, none of these cases match and the button keeps (0,0).
				if(i == 1)
				{
					canClick.setLocation(14,143);
				}
				else if(i == 2)
				{
					canClick.setLocation(68,210);
				}
				else if(i == 3)
				{
					canClick.setLocation(140,237);
				}
				else if(i == 4)
				{
					canClick.setLocation(189,163);
				}
				else if(i == 5)
				{
					canClick.setLocation(283,190);
				}
				else if(i == 6)
				{
					canClick.setLocation(368,166);
				}
				else if(i == 7)
				{
					canClick.setLocation(375,78);
				}
				
				// The current checkpoint is 70x70 and the earlier ones are 50x50.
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
		queueThree.add(build_fame);
		
		return queueThree;
	}

}
