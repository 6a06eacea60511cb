/*
 * Produces the queue_10.png map panel, 480x320, with the nowLevel image and then a frame paper of
 * checkpoint buttons placed at seven fixed spots. The branch is chosen by comparing nowLevel with
 * passLevel. Below passLevel gives seven cleared buttons, equal gives buttons 1 to lastQueue, and
 * above gives none. A click on any button sends its 1-based checkpoint number, together with
 * thisScreen, nowLevel, showType and passLevel, to CheckpointIntroduceUtil.
 */
package com.ixmelia.xiyou.map;

import com.ixmelia.xiyou.component.BuildMainLPaper;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.screen.FightQueueScreen;

import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.utils.GraphicsUtils;

public class QueueTen 
{
	public LPaper loadQueueTen(final FightQueueScreen thisScreen,final int nowLevel,final int passLevel,final int lastQueue,final int showType)
	{
		final LPaper queueTen = new LPaper(GraphicsUtils.loadImage("assets/battle/queue_10.png"));
		queueTen.setLocation(0, 0);
		queueTen.setSize(480, 320);
		
		BuildMainLPaper build_fame = new BuildMainLPaper(0, 0, 480, 320);
		build_fame.setBackground(GraphicsUtils.loadImage("assets/indoor/fieds/build_frame.png"));
		build_fame.setSize(480, 320);
		// Among these loaders, only this one calls init on the frame, and it does so before any
		// button is added.
		build_fame.init();
		
		queueTen.add(BattleScreenImageUtil.getThisGuanQia(nowLevel));
		if (nowLevel < passLevel)//表示本关全部结束
		{
			// The index 0..6 is stored as the name and one is added on click. For example, the
			// button at (0,140) has name "2" and sends checkpoint 3.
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
					canClick.setLocation(316,0);
				}
				else if(i == 1)
				{
					canClick.setLocation(103,52);
				}
				else if(i == 2)
				{
					canClick.setLocation(0,140);
				}
				else if(i == 3)
				{
					canClick.setLocation(127,182);
				}
				else if(i == 4)
				{
					canClick.setLocation(255,183);
				}
				else if(i == 5)
				{
					canClick.setLocation(345,105);
				}
				else if(i == 6)
				{
					canClick.setLocation(400,183);
				}
				// Index 6 is the last checkpoint, so it alone is sized 70x70.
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
			// Names start at 1 here, so the click handler sends them unchanged. With lastQueue at
			// 0 or below, no button is created.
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
				// With lastQueue 4, buttons 1 to 3 show nowLevel_1.png and button 4 shows
				// nowLevel.png.
				if (i < lastQueue)
				{
					canClick.setBackground(GraphicsUtils.loadImage("assets/fight_icon/"+nowLevel+"_1.png"));
				} 
				else if(i == lastQueue)
				{
					canClick.setBackground(GraphicsUtils.loadImage("assets/fight_icon/"+nowLevel+".png"));
				}
					
				
				// Any i above 7 matches none of these cases and keeps the (0,0) position given in
				// the constructor.
				if(i == 1)
				{
					canClick.setLocation(316,0);
				}
				else if(i == 2)
				{
					canClick.setLocation(103,52);
				}
				else if(i == 3)
				{
					canClick.setLocation(0,140);
				}
				else if(i == 4)
				{
					canClick.setLocation(127,182);
				}
				else if(i == 5)
				{
					canClick.setLocation(255,183);
				}
				else if(i == 6)
				{
					canClick.setLocation(345,105);
				}
				else if(i == 7)
				{
					canClick.setLocation(400,183);
				}
				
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
		queueTen.add(build_fame);
		

		return queueTen;
	}
}
