/*
 * Builds the fight queue screen for a dungeon level. onLoad registers this screen as current in
 * ConstantofScreen and reads the level, show type, passed count and last queue from
 * ConstantofScreen.params. BattleScreenImageUtil maps the level to a layout number, and the
 * matching QueueOne…QueueTen loader builds a paper that is added and kept in queue. Afterwards
 * LeadPaper.leadTaskNum values 1, 3, 8 and 10 each add a guide layer with one button. dispose
 * frees the queue paper.
 */
package com.ixmelia.xiyou.screen;

import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.map.BattleScreenImageUtil;
import com.ixmelia.xiyou.map.CheckpointIntroduceUtil;
import com.ixmelia.xiyou.map.QueueEight;
import com.ixmelia.xiyou.map.QueueFive;
import com.ixmelia.xiyou.map.QueueFour;
import com.ixmelia.xiyou.map.QueueNine;
import com.ixmelia.xiyou.map.QueueOne;
import com.ixmelia.xiyou.map.QueueSeven;
import com.ixmelia.xiyou.map.QueueSix;
import com.ixmelia.xiyou.map.QueueTen;
import com.ixmelia.xiyou.map.QueueThree;
import com.ixmelia.xiyou.map.QueueTwo;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.screen.utils.LeadPaper;

import org.loon.framework.android.game.core.LTransition;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.core.timer.LTimerContext;
import org.loon.framework.android.game.utils.GraphicsUtils;

/*
 * 副本战斗准备界面
 */
public class FightQueueScreen extends Screen {
	int nowLevel;
	int showType;
	/**
	 * These four values are passed unchanged to whichever queue loader is chosen.
	 */
	int lastQueue;
	int passLevel;
	/**
	 * Stays null when the layout number is outside 1–10; dispose checks for that.
	 */
	LPaper queue;

	public LTransition onTransition() {
		return LTransition.newEmpty();
	}

	@Override
	public void onLoad() {
		ConstantofScreen.nowScreen = ConstantofScreen.fightQueueScreen;
		// Unboxing casts, so each key must hold an Integer or onLoad fails before any map is
		// built.
		nowLevel = (Integer) ConstantofScreen.params.get("now_gunakalevel");
		showType = (Integer) ConstantofScreen.params.get("now_howTpe");
		passLevel = (Integer) ConstantofScreen.params.get("now_passguankanum");
		lastQueue = (Integer) ConstantofScreen.params.get("lastguanka_lastqueeu");

		// Layout numbers outside 1–10 fall to default and add no map.
		int nowQueueMapType = BattleScreenImageUtil.getQueueScreenImage(nowLevel);
		switch (nowQueueMapType) {
		case 1:
			QueueOne queue_1 = new QueueOne();
			queue = queue_1
					.loadQueueOne(this, nowLevel, passLevel, lastQueue, showType);
			this.add(queue);
			break;
		case 2:
			QueueTwo queue_2 = new QueueTwo();
			queue = queue_2
					.loadQueueTwo(this, nowLevel, passLevel, lastQueue, showType);
			this.add(queue);
			break;
		case 3:
			QueueThree queue_3 = new QueueThree();
			queue = queue_3.loadQueueThree(this, nowLevel, passLevel,
					lastQueue, showType);
			this.add(queue);
			break;
		case 4:
			QueueFour queue_4 = new QueueFour();
			queue = queue_4.loadQueueFour(this, nowLevel, passLevel, lastQueue,
					showType);
			this.add(queue);
			break;
		case 5:
			QueueFive queue_5 = new QueueFive();
			queue = queue_5.loadQueueFive(this, nowLevel, passLevel, lastQueue,
					showType);
			this.add(queue);
			break;
		case 6:
			QueueSix queue_6 = new QueueSix();
			queue = queue_6.loadQueueSix(this, nowLevel, passLevel, lastQueue,
					showType);
			this.add(queue);
			break;
		case 7:
			QueueSeven queue_7 = new QueueSeven();
			queue = queue_7.loadQueueSeven(this, nowLevel, passLevel,
					lastQueue, showType);
			this.add(queue);
			break;
		case 8:
			QueueEight queue_8 = new QueueEight();
			queue = queue_8.loadQueueEight(this, nowLevel, passLevel,
					lastQueue, showType);
			this.add(queue);
			break;
		case 9:
			QueueNine queue_9 = new QueueNine();
			queue = queue_9.loadQueueNine(this, nowLevel, passLevel, lastQueue,
					showType);
			this.add(queue);
			break;
		case 10:
			QueueTen queue_10 = new QueueTen();
			queue = queue_10.loadQueueTen(this, nowLevel, passLevel, lastQueue,
					showType);
			this.add(queue);
			break;
		default:
			break;
		}
		// In guide step 1 the player can only tap the icon for nowLevel, which opens that
		// checkpoint's introduction; only this step calls startLead.
		if (LeadPaper.leadTaskNum == 1) {
			LLayer la = LeadPaper.getMyLayer(30, 150, 0);
			// The constructor bounds are replaced by setLocation and setSize, so the button ends
			// up 70x70 at (29,213).
			MyButton canclick = new MyButton(340, 127, 127, 132) {
				@Override
				public void doClick() {
					CheckpointIntroduceUtil.getCheckpointIntroduce(
							FightQueueScreen.this, nowLevel, showType, 1,
							nowLevel);
				}
			};
			// 可以点击的关卡
			canclick.setBackground(GraphicsUtils.loadImage("assets/fight_icon/"
					+ nowLevel + ".png"));
			canclick.setLocation(29, 213);
			canclick.setSize(70, 70);
			la.add(canclick);
			this.add(la);
			LeadPaper.startLead();
		}
		// In guide step 3 the highlighted button returns to the first screen.
		if (LeadPaper.leadTaskNum == 3) {
			LLayer la = LeadPaper.getMyLayer(430, 210, 0);
			MyButton xianfu = new MyButton(GraphicsUtils.loadImage(
					"assets/indoor/fieds/xianfuBut.png"), 435, 261) {
				public void doClick() {
					runFirstScreen();
				}
			};
			xianfu.setSize(41, 46);
			la.add(xianfu);
			this.add(la);
		}
		// In guide step 10 the top-left head area opens the role info screen.
		if (LeadPaper.leadTaskNum == 10) {
			LLayer la = LeadPaper.getMyLayer(55, 0, 2);
			MyButton figureHead = new MyButton(6, 2, 50, 50) {
				public void doClick() {
					runIndexScreen(ConstantofScreen.roleInfoScreen);
				}
			};
			la.add(figureHead);
			this.add(la);
		}
		// In guide step 8 the task button at (5,77) opens the task screen.
		if (LeadPaper.leadTaskNum == 8) {
			LLayer la = LeadPaper.getMyLayer(45, 80, 2);
			MyButton task = new MyButton(GraphicsUtils.loadImage(
					"assets/indoor/fieds/taskBut.png"), 5, 77) {
				public void doClick() {
					runIndexScreen(ConstantofScreen.taskScreen);
				}
			};
			task.setSize(41, 46);
			la.add(task);

			this.add(la);
		}
	}

	@Override
	public void alter(LTimerContext timer) {
	}

	@Override
	public void draw(LGraphics g) {

	}

	@Override
	public void onTouchDown(LTouch touch) {
	}

	@Override
	public void onTouchMove(LTouch touch) {

	}

	@Override
	public void onTouchUp(LTouch touch) {

	}

	/**
	 * The queue paper is disposed after the screen, and the field is nulled so a second dispose
	 * call skips it.
	 */
	public void dispose() {
		super.dispose();
		if (queue != null) {
			queue.dispose();
			queue = null;
		}
	}

}
