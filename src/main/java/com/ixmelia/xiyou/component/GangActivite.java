/*
 * Builds the gang-activity panel and its task list. showGangActivity creates the outer paper with
 * a single task button; clicking that button calls addGangActivityList, which rebuilds the list
 * paper inside activityPaper, fetches activities once from GangActivityService into the cached
 * list and draws up to five rows. Each row's action button leads through dealActivityTaskDialog to
 * dealTask, which sends an accept or complete request, shows a toast for the reply code and, on
 * success, updates the player's contribution and redraws the list. showGangActivity must run
 * before any row is drawn, because addGangActivityList adds its paper to activityPaper.
 */
package com.ixmelia.xiyou.component;

import android.view.View;

import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.GangActivityList;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.screen.GangMainScreen;
import com.ixmelia.xiyou.service.GangActivityDealService;
import com.ixmelia.xiyou.service.GangActivityService;
import com.ixmelia.xiyou.service.UserProService;
import com.ixmelia.xiyou.utils.MyDialog;
import com.ixmelia.xiyou.utils.MyProgressBar;
import com.ixmelia.xiyou.utils.MyToast;

import java.util.List;

import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.utils.GraphicsUtils;

public class GangActivite {

	/**
	 * Outer panel returned to the caller; it is recreated on each showGangActivity call and is the
	 * parent of listPaper.
	 */
	LPaper activityPaper;
	LLayer listLayer;

	/**
	 * Rebuilt on every addGangActivityList call; the previous one is disposed first.
	 */
	LPaper listPaper;
	//活动列表
	List<GangActivityList> list = null;
	
	/**
	 * Disposes any earlier panel before creating the new 326x264 panel at (12,45), so repeated
	 * calls do not keep old papers alive.
	 */
	public LPaper showGangActivity(){

		//创建活动面板
		if(activityPaper != null){
			activityPaper.clear();
			activityPaper.dispose();
			activityPaper = null;
		}
		activityPaper = new LPaper(GraphicsUtils.loadImage("assets/gang/activity.png"), 12, 45);
		activityPaper.setSize(326, 264);

		// The only entry to the activity list: a click draws the list rows.
		MyButton task_1 = new MyButton(GraphicsUtils.loadImage("assets/gang/task_1.png"), 25, 49){
			public void doClick(){
				addGangActivityList();
			}
		};
		task_1.setSize(47, 52);
		activityPaper.add(task_1);
		
		return activityPaper;

	}
	
	/**
	 * Each call disposes and recreates both listPaper and listLayer and attaches the new paper to
	 * activityPaper.
	 */
	private void addGangActivityList(){
		
		//添加面板
		if(listPaper != null){
			listPaper.clear();
			listPaper.dispose();
			listPaper = null;
		}
		listPaper = new LPaper(GraphicsUtils.loadImage("assets/gang/tasklist_1.png"), 5, 40);
		listPaper.setSize(315, 220);
		activityPaper.add(listPaper);

		if(listLayer != null){
			listLayer.clear();
			listLayer.dispose();
			listLayer = null;
		}
		listLayer = new LLayer(7, 24, 303, 160);
		listPaper.add(listLayer);
		// The fetch runs only while the cache is null: dealTask clears it after accepting a task,
		// while completing a task removes one entry locally. If the fetch throws ConException the
		// list stays null and the method returns at the next check with an empty layer.
		if(list == null){
			GangActivityService s = new GangActivityService();
			try {
				list = s.getGangActivites();
			} catch (ConException e) {
				e.printStackTrace();

			}
		}
		
		if(list == null || listLayer == null) return;
		listLayer.clear();
		
		// Rows are 28 high, placed 33 apart from y=1, so the third row (i=2) sits at y=67. teger
		// stops the loop after five rows.
		int x = 0;
		int y = 1;
		int h = 28;
		int w = 303;
		int teger = 0;
		//向列表中添加内容
		for(int i = 0;i< list.size(); i++){
			LLayer farame = new LLayer(x, y, w, h);
			String title = list.get(i).getActivityTitle();//活动名称
			int needProsNum = list.get(i).getNeedProsNum();//需要道具数量
			int havaProsNum = list.get(i).getHavaProsNum();//有道具数量
			int state = list.get(i).getState();//状态
			int value = list.get(i).getValue();//贡献值
			
			LButton titleBut = new LButton("收集"+title, 0, 0, 83, 28);
			titleBut.setFont(LFont.getFont(12));
			farame.add(titleBut);
			
			LButton needProsBut = new LButton(havaProsNum+"/"+needProsNum, 83, 0, 63, 28);
			needProsBut.setFont(LFont.getFont(12));
			// The count turns green once the held amount reaches the needed amount, e.g. 3/3 is
			// green and 2/3 is red.
			if(havaProsNum >= needProsNum){
				needProsBut.setFontColor(LColor.green);
			}else{
				needProsBut.setFontColor(LColor.red);
			}
			farame.add(needProsBut);

			LButton valueBut = new LButton("贡献值:"+value, 146, 0, 104, 28);
			valueBut.setFont(LFont.getFont(12));
			valueBut.setFontColor(LColor.green);
			farame.add(valueBut);
			
			// States 0, 1 and 2 select the accept, not-finished and complete images.
			String imagePath = "";
			if(state == 0){//接受任务
				imagePath = "assets/gang/jieshourenwu.png";
			}else if(state == 1){//未完成
				imagePath = "assets/gang/weiwancheng.png";
			}else if(state == 2){//完成任务
				imagePath = "assets/gang/wancheng.png";
			}
			// The click handler finds its entry by parsing the button name, which holds the row
			// index set below; state 1 only shows a toast.
			MyButton dealBut = new MyButton(GraphicsUtils.loadImage(imagePath), 252, 0){
				public void doClick(){
					
					//处理任务
					GangActivityList date = list.get(Integer.parseInt(getName()));
					if(date.getState() == 1){
						//任务未完成
						new MyToast().showMyTost("任务还未完成");
					}else{
						dealActivityTaskDialog(date);
					}
					
				}
			};
			dealBut.setSize(51, 28);
			// The name must equal the entry's index in list, since doClick looks the entry up by
			// it.
			dealBut.setName(i+"");
			farame.add(dealBut);
			
			listLayer.add(farame);
			y = y+33;
			teger++;
			if(teger >= 5){//最多只显示5个
				break;
			}
		}

	}

	/**
	 * Ignores entries with activity id 0 or state 1 and picks the confirm text by state. Confirm
	 * runs dealTask and then dismisses; back only dismisses.
	 */
	private void dealActivityTaskDialog(final GangActivityList date){
		if(date.getActivityId() == 0) return;
		String str = "";
		if(date.getState() == 1) return;
		if(date.getState() == 0){//接受任务
			str = "确定接受任务吗";
		}else if(date.getState() == 2) {//完成任务
			str = "确定完成任务吗";
		}
		
		final MyDialog dialog = new MyDialog();
		View.OnClickListener listener_1 = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dealTask(date);
				dialog.dialogDimiss();
			}
		};
		
		View.OnClickListener listener_2 = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dialogDimiss();
			}
		};
		
		dialog.showMyDialog(str, listener_1, "确定", listener_2, "返回");
		
	}
	
	/**
	 * State 0 becomes request type 0 (accept) and state 2 becomes type 1 (complete); any other
	 * state returns before the progress dialog starts.
	 */
	private void dealTask(GangActivityList date){
		int type = 0;
		if(date.getState() == 0){//接受任务
			type = 0;
		}else if(date.getState() == 2){//完成任务
			type = 1;
		}else{
			return;
		}
		
		// The progress dialog wraps the blocking service call and is stopped after both a reply
		// and a ConException.
		MyProgressBar.startDialog();
		GangActivityDealService s = new GangActivityDealService();
		try {
			int comm = s.dealGangActivity(type, date.getActivityId());
			String str = "";
			// Reply codes: 0 success, 1 to 3 generic failure, 4 activity ended, 5 illegal
			// completion, 6 not finished. Any other code leaves str empty, and the toast is still
			// shown.
			switch (comm) {
			case 0:
				if(type == 0){
					str = "接受帮会任务成功!";
				}else if(type == 1){
					str = "完成帮会任务成功!";
				}
				break;
			case 1:
				str = "提交失败,请稍后再试";
				break;
			case 2:
				str = "提交失败,请稍后再试";
				break;
			case 3:
				str = "提交失败,请稍后再试";
				break;
			case 4:
				str = "活动已结束";
				break;
			case 5:
				str = "提交失败,非法完成";
				break;
			case 6:
				str = "任务还未完成哦";
				break;

			default:
				break;
			}
			new MyToast().showMyTost(str);
			
			// On a completed task the reward goes into both contribution totals, e.g. value 20
			// turns 100/50 into 120/70. The entry is dropped and items reload in the background.
			// After accepting, the cache is cleared so the redraw below refetches fresh states.
			if(comm == 0){//成功调用
				if(type == 1){//完成任务
					if(GangMainScreen.selfDate != null){
						GangMainScreen.selfDate.setMemberAllContribute(GangMainScreen.selfDate.getMemberAllContribute()+date.getValue());
						GangMainScreen.selfDate.setMemberContribute(GangMainScreen.selfDate.getMemberContribute()+date.getValue());
					}
					list.remove(date);
					//更新物品表
					updateUserPros();
				}else if(type == 0){//接受任务
					if(list != null) {
						list.clear();
						list = null;
					}
				}
				addGangActivityList();
			}
		} catch (ConException e) {
			e.printStackTrace();
		}
		MyProgressBar.stopDialog();
		
	}
	
	
	
	
	
	/**
	 * Fetches the player's items on a new thread and stores them in UserOften.userPros; on either
	 * exception the previous value stays.
	 */
	private void updateUserPros(){
		new Thread(){
			public void run() {
				//更新物品表
				UserProService s = new UserProService();
				try {
					UserOften.userPros = s.sendUserPro();
				} catch (ConException e) {
					e.printStackTrace();
				} catch (UserRoleException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	
	public void clearCache(){
	}
}
