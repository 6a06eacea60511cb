/*
 * Renders a task board screen with a paged list of tasks on the left and the selected task's
 * details, rewards and one action button on the right. onLoad builds the background and the two
 * layers, then init fetches the list from TaskListService and addTaskList draws it. Clicking a
 * task fetches its full text the first time and calls showTaskDetails, which stores the task's
 * state and rewards in fields. dealTask and dealWithTaskSubmit later read those fields to accept,
 * give up or complete the task. When LeadPaper.leadTaskNum is 6 or 8, overlay buttons are drawn
 * over the real ones to walk a tutorial through these steps.
 */
package com.ixmelia.xiyou.screen;

import android.view.View;

import com.ixmelia.xiyou.component.BuildMainLPaper;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.EquipDate;
import com.ixmelia.xiyou.domain.TaskListing;
import com.ixmelia.xiyou.domain.TaskRewardGoods;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.screen.utils.LeadPaper;
import com.ixmelia.xiyou.screen.utils.NoticeView;
import com.ixmelia.xiyou.service.TaskListService;
import com.ixmelia.xiyou.service.TaskTakeAndGiveUpService;
import com.ixmelia.xiyou.service.UpLoadLeadTaskService;
import com.ixmelia.xiyou.service.UserEquipService;
import com.ixmelia.xiyou.service.UserPetService;
import com.ixmelia.xiyou.service.UserPotionService;
import com.ixmelia.xiyou.service.UserProService;
import com.ixmelia.xiyou.service.UserRoleService;
import com.ixmelia.xiyou.utils.MyDialog;
import com.ixmelia.xiyou.utils.MyProgressBar;
import com.ixmelia.xiyou.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.LTransition;
import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LMessage;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.core.timer.LTimerContext;
import org.loon.framework.android.game.utils.GraphicsUtils;

/**
 * @function 任务界面
 */
public class TaskScreen extends Screen {
	/**
	 * Zero-based index of the page shown; the first row of the page is page*pageSize.
	 */
	int page=0;
	int pageSize=7;
	/**
	 * Page count, rounded up from taskList size, for the "n/m" label and the next-page limit.
	 */
	int sumPages=0;
	List<TaskListing> taskList=null;
	List<TaskRewardGoods> goods=null;
	LLayer listLayer;
	LLayer details;
	/**
	 * Operation code passed to taskOperation: 0 gives up, 1 accepts, 2 completes; set in dealTask
	 * from state and isCompleted.
	 */
	int upLoadType =0;
	/**
	 * Reward values of the task last shown by showTaskDetails, read later by dealWithTaskSubmit to
	 * decide which user data to reload.
	 */
	int coin=0;
	int dianquan=0;
	int petImgId=0;
	int ex=0;
	int pros=0;
	int potions=0;
	/**
	 * Number of reward goods per bag category, counted just before a completion is sent.
	 */
	int equips=0;
	MyDialog dialog=new MyDialog();
	/**
	 * state, isCompleted and taskId describe the task now shown; taskId 0 means none, and
	 * dealWithTaskSubmit then does nothing.
	 */
	int state=0;
	int isCompleted=0;
	int taskId=0;
	String dialogText;
	TaskListService service=null;
	/**
	 * Added to the screen itself, not to a layer, so clearing the layers leaves it visible; it
	 * must be disposed by hand before new text is shown.
	 */
	LMessage textMsg;
	@Override
	public LTransition onTransition() {
		// 设置切屏效果
		return LTransition.newEmpty();
	}

	/**
	 * 加载资源
	 */
	@Override
	public void onLoad() {
		if(NoticeView.noticeLayout!=null){
			// Views can only be changed on the Android UI thread; the null check is repeated
			// inside because the runnable runs later and the layout may be gone by then.
			LSystem.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(NoticeView.noticeLayout!=null){
						NoticeView.noticeLayout.setVisibility(View.INVISIBLE);
					}
				}
			});
		}
		if(BuildMainLPaper.myLayout!=null){
			LSystem.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(BuildMainLPaper.myLayout!=null){
						BuildMainLPaper.myLayout.setVisibility(View.INVISIBLE);
					}
				}
			});
		}
		//主背景
		LPaper mapImg1 = new LPaper(GraphicsUtils.loadImage("assets/task/task.png"),0, 0);
		mapImg1.setSize(480, 320);
		add(mapImg1);
		
		//任务列表图层
		listLayer=new LLayer(14,72,160,220);
		add(listLayer);
		
		//显示内容图层
		details=new LLayer(186,44,278,256);
		add(details);
		
		//关闭按钮
		MyButton close=new MyButton(GraphicsUtils.loadImage("assets/icon/button/close.png"), 437, 1) {
			// This button responds through upClick, while most task buttons here use doClick.
			public void upClick() {
				TaskScreen.this.close();
			}
		};
		close.setSize(41, 26);
		add(close);
		
		// The service must exist before init(), which calls it straight away.
		service=new TaskListService();
		
		init();
		//任务引导流程
		if(LeadPaper.leadTaskNum==6){
			LLayer la=LeadPaper.getMyLayer(60, 20, 0);
			// At 21,79 this button lies over the first list row: the list layer starts at 14,72
			// and its first row sits at 7,7 inside it.
			MyButton renw=new MyButton(GraphicsUtils.loadImage("assets/task/farme.png"),7+14, 65+14) {
				@Override
				public void doClick() {
					List<TaskListing> taskList=TaskScreen.this.taskList;
					try {
						if(taskList!=null){
							// A task with no text has only summary data, so the full record is
							// fetched and its id copied onto it, and it replaces the summary entry
							// so later clicks skip the fetch.
							if(TaskScreen.this.taskList.get(0).getTaskText()==null){
								TaskListing task =TaskScreen.this.service.getTask(TaskScreen.this.taskList.get(0).getTaskId());
								if(task!=null){
									task.setTaskId(TaskScreen.this.taskList.get(0).getTaskId());
									TaskScreen.this.taskList.set(0, task);
									showTaskDetails(TaskScreen.this.taskList.get(0));
								}
							}else{
								showTaskDetails(TaskScreen.this.taskList.get(0));
							}
					    }
					} catch (NumberFormatException | ConException e) {
						
					}
				}
			};
			renw.setSize(148, 22);
			la.add(renw);
			add(la);
		}
		//回到城镇引导流程
		if(LeadPaper.leadTaskNum==8){
			LLayer la=LeadPaper.getMyLayer(60, 20, 0);
			MyButton renw=new MyButton(GraphicsUtils.loadImage("assets/task/farme.png"),7+14, 65+14) {
				@Override
				public void doClick() {
					List<TaskListing> taskList=TaskScreen.this.taskList;
					try {
						if(taskList!=null){
							if(TaskScreen.this.taskList.get(0).getTaskText()==null){
								TaskListing task =TaskScreen.this.service.getTask(TaskScreen.this.taskList.get(0).getTaskId());
								if(task!=null){
									task.setTaskId(TaskScreen.this.taskList.get(0).getTaskId());
									TaskScreen.this.taskList.set(0, task);
									showTaskDetails(TaskScreen.this.taskList.get(0));
								}
							}else{
								showTaskDetails(TaskScreen.this.taskList.get(0));
							}
					    }
					} catch (NumberFormatException | ConException e) {
						
					}
				}
			};
			renw.setSize(148, 22);
			la.add(renw);
			add(la);
		}
	}
	
	/**
	 * 初始化数据
	 */
	private void init(){
		listLayer.clear();
		details.clear();
		// If the fetch fails, taskList keeps its previous value, possibly null, and addTaskList
		// still draws the page buttons.
		try {
			taskList=service.getTaskList();
		} catch (ConException e) {
			e.printStackTrace();
		}catch (Exception e) {
			// A failure other than ConException during tutorial steps 6 or 8 ends the tutorial
			// unless task 1 is selected: the step becomes 9, the overlay is disposed and step 9 is
			// uploaded on a background thread.
			if(LeadPaper.leadTaskNum==6||LeadPaper.leadTaskNum==8){
				if(taskId!=1){
					LeadPaper.leadTaskNum=9;
					LeadPaper.dispose();
					new Thread(){
						@Override
						public void run() {
							new UpLoadLeadTaskService().upLoad(9);
						}
					}.start();
				}
			}
		}
		addTaskList();
	}
	
	/**
	 * 加载列表
	 */
	private void addTaskList(){
		listLayer.clear();
		if(taskList!=null){
			// Ceiling division, for example 15 tasks with pageSize 7 give 15/7+1 = 3 pages and 14
			// tasks give 2.
			if(taskList.size()%pageSize>0){
				sumPages=taskList.size()/pageSize+1;
			}else{
				sumPages=taskList.size()/pageSize;
			}
		}
		// Disposes the detail text as well, because the list is being redrawn and no task is
		// selected.
		if(textMsg!=null){
			textMsg.dispose();
			textMsg=null;
		}
		if(taskList!=null&&taskList.size()>0){
			int x=7;
			int y=7;
			int teger=0;
			MyButton nameButton;
			// Starts at the first row of the current page and stops after 7 buttons or at the end
			// of the list; rows step 26 pixels down from y 7, so the seventh ends at 185, above
			// the page buttons at 191.
			for (int j=page*pageSize;j<taskList.size();j++) {
				String taskName=taskList.get(j).getTaskName();
				int taskState=taskList.get(j).getTaskState();
				int taskType=taskList.get(j).getTaskType();
				int isCompleted=taskList.get(j).getIsCompleted();
				//任务按钮
				nameButton=new MyButton(GraphicsUtils.loadImage("assets/task/farme.png"),x, y) {
					public void doClick() {
						try {
							// The button name holds the row's absolute list index, so the handler
							// finds its task through parseInt even after other pages are drawn.
							if(TaskScreen.this.taskList.get(Integer.parseInt(this.getName())).getTaskText()==null){
								TaskListing task =TaskScreen.this.service.getTask(TaskScreen.this.taskList.get(Integer.parseInt(this.getName())).getTaskId());
								if(task!=null){
									task.setTaskId(TaskScreen.this.taskList.get(Integer.parseInt(this.getName())).getTaskId());
									TaskScreen.this.taskList.set(Integer.parseInt(this.getName()), task);
									showTaskDetails(TaskScreen.this.taskList.get(Integer.parseInt(this.getName())));
								}
							}else{
								showTaskDetails(TaskScreen.this.taskList.get(Integer.parseInt(this.getName())));
							}
					    } catch (NumberFormatException | ConException e) {
							// Only a parse or connection failure shows this toast; a task returned
							// as null is silently not shown.
							new MyToast().showMyTost("获取任务详情失败，请稍后重试");
							
						}
					}
				};
				nameButton.setIsCenter(false);
				nameButton.setOffsetLeft(-10);
				nameButton.setSize(148,22);
				nameButton.setText("["+getTaskTypeText(taskType)+"]"+taskName);
				nameButton.setFont(LFont.getFont(13));
				nameButton.setFontColor(getTextColor(taskState,isCompleted));
				nameButton.setName(j+"");
				listLayer.add(nameButton);
				teger++;
				y+=26;
				if(teger>=7){
					break;
				}
			}
		}
		//上页
		MyButton last=new MyButton(GraphicsUtils.loadImage("assets/store/last.png"),7, 191) {
			public void doClick() {
				// Stays on the first page instead of going below zero.
				if(page-1>=0){
					page--;
					addTaskList();
				}
			}
		};
		last.setSize(31, 27);
		listLayer.add(last);
		
		//下页
		MyButton next=new MyButton(GraphicsUtils.loadImage("assets/store/next.png"),120,191) {
			// Moves only while a later page exists, so an empty list (sumPages 0) never advances.
			public void upClick() {
				if(page+1<sumPages){
					page++;
					addTaskList();
				}
			}
		};
		next.setSize(31, 27);
		listLayer.add(next);
		
		//页码显示
		LButton pages=new LButton("",70, 191, 50, 22);
		pages.setFont(LFont.getFont(12));
		// An empty list still shows "1/1" instead of "1/0".
		int b=sumPages<1?1:sumPages;
		pages.setText((page+1)+"/"+b);
		listLayer.add(pages);
	}
	
	/**
	 * 显示某个任务详情
	 * @param date 要显示的任务
	 */
	private void showTaskDetails(TaskListing date){ 
		details.clear();
		if(textMsg!=null){
			textMsg.dispose();
			textMsg=null;
		}
		// These fields are reset before the new task is read, so a stale id cannot be submitted if
		// taskList is null.
		state=0;
		isCompleted=0;
		taskId=0;
		ex=0;
		coin=0;
		dianquan=0;
		if(taskList!=null){
			String text=date.getTaskText();
			int type=date.getTaskType();
			String name=date.getTaskName();
			state=date.getTaskState();
			int CriteriaType=date.getTaskCriteriaType();
			String Criteria=date.getTaskCriteri();
			petImgId=date.getRewardsPetImgId();
			String petName=date.getRewardsPetName();
			coin=date.getRewardsCoin();
			dianquan=date.getRewardsDianquan();
			goods=date.getGoods();
			int completedNum=date.getCompletedNum();
			isCompleted=date.getIsCompleted();
			taskId=date.getTaskId();
			ex=date.getRewardsEx();
			//任务名称
			LButton nameBut=new LButton("["+getTaskTypeText(type)+"]"+name, 53, 28, 200, 15);
			nameBut.setFontColor(getTextColor(state,isCompleted));
			nameBut.setFont(LFont.getFont(14));
			details.add(nameBut);
			
			//内容显示
			textMsg=new LMessage(209+28, 100, 213, 56);
			textMsg.setMessage(text);
			textMsg.setMessageFont(LFont.getFont(12));
			textMsg.complete();
			textMsg.setMessageLength(16);
			textMsg.setFontColor(LColor.green);
			add(textMsg);
			
			//完成条件
			LButton criteriaBut=new LButton(getCriteriaText(CriteriaType,Criteria,completedNum), 55, 126, 200, 15);
			criteriaBut.setFont(LFont.getFont(14));
			details.add(criteriaBut);
			
			//奖励
			LLayer jiangli=new LLayer(53, 159, 221, 48);
			details.add(jiangli);
			// Rewards are placed left to right: the pet head takes 40 pixels, coin, points and
			// experience stack in 14 pixel rows in the next column, and goods start 70 pixels past
			// that column.
			int x=0;
			int y=0;
			if(petImgId!=0){
				LPaper pet=new LPaper(GraphicsUtils.loadImage("assets/pet/head/"+petImgId+".png"),x, y);
				pet.setSize(30, 30);
				jiangli.add(pet);
				LButton petNameBut=new LButton(petName, x,30, 30, 12);
				petNameBut.setFontColor(LColor.green);
				petNameBut.setFont(LFont.getFont(12));
				jiangli.add(petNameBut);
				x+=40;
			}
			if(coin!=0){
				LButton coinbut=new LButton("铜币:"+coin, x, y, 80, 14);
				coinbut.setFont(LFont.getFont(12));
				jiangli.add(coinbut);
				y+=14;
			}
			if(dianquan!=0){
				LButton dianquanBut=new LButton("点券:"+dianquan, x, y, 80, 14);
				dianquanBut.setFont(LFont.getFont(12));
				jiangli.add(dianquanBut);
				y+=14;
			}
			if(ex!=0){
				LButton exBut=new LButton("经验:"+ex, x, y, 80, 14);
				exBut.setFont(LFont.getFont(12));
				jiangli.add(exBut);
			}
			if(coin!=0||dianquan!=0||ex!=0){
				x+=70;
			}
			if(goods!=null){
				y=0;
				// The first four goods fill a two-by-two grid: with a pet and coins, x is 110 and
				// goods go to (110,0), (110,20), (160,0) and (160,20).
				for (int i = 0; i < goods.size(); i++) {
					String name1=goods.get(i).getGoodsName();
					int num=goods.get(i).getGoodsNum();
					LButton goodsName=new LButton(name1+"x"+num, x, y, 50, 14);
					goodsName.setFont(LFont.getFont(12));
					goodsName.setFontColor(LColor.green);
					jiangli.add(goodsName);
					if(i==0){
						y+=20;
					}else if(i==1){
						x+=50;
						y=0;
					}else if(i==2){
						y+=20;
					}
				}
			}
			
			//按钮
			String imagePath="";
			// State 0 means not accepted and shows accept; state 1 shows give-up while unfinished
			// and complete once isCompleted is 1; any other pair leaves the path empty.
			if(state==0){
				imagePath="assets/task/accept.png";
			}else if(state==1){
				if(isCompleted==0){
					imagePath="assets/task/fangqi.png";
				}else if(isCompleted==1){
					imagePath="assets/task/complete.png";
				}
			}
			MyButton button=new MyButton(GraphicsUtils.loadImage(imagePath),201, 210) {
				public void doClick() {
					dealTask();
				}
			};
			button.setSize(70, 39);
			details.add(button);
		}
		//任务引导流程
		if(LeadPaper.leadTaskNum==6){
			// 387,254 is the details layer origin 186,44 plus the button offset 201,210, so the
			// tutorial button covers the real action button.
			LLayer la=LeadPaper.getMyLayer(390, 200, 0);
			MyButton jieshou=new MyButton(GraphicsUtils.loadImage("assets/task/accept.png"),387, 254) {
				public void doClick() {
					dealTask();
				}
			};
			jieshou.setSize(70, 39);
			la.add(jieshou);
			add(la);
		}
		//回到城镇引导流程
		if(LeadPaper.leadTaskNum==8){
			LLayer la=LeadPaper.getMyLayer(390, 200, 0);
			MyButton jieshou=new MyButton(GraphicsUtils.loadImage("assets/task/complete.png"),387, 254) {
				public void doClick() {
					dealTask();
				}
			};
			jieshou.setSize(70, 39);
			la.add(jieshou);
			add(la);
		}
	}
	
	private void dealTask(){
		// Acting on any task other than task 1 during tutorial steps 6 or 8 ends the tutorial the
		// same way init does.
		if(LeadPaper.leadTaskNum==6||LeadPaper.leadTaskNum==8){
			if(taskId!=1){
				LeadPaper.leadTaskNum=9;
				LeadPaper.dispose();
				new Thread(){
					@Override
					public void run() {
						new UpLoadLeadTaskService().upLoad(9);
					}
				}.start();
			}
		}
		if(state==0){
			upLoadType=1;
			dialogText="确定接受吗";
		}else if(state==1){
			if(isCompleted==0){
				upLoadType=0;
				dialogText="确定放弃吗";
			}else if(isCompleted==1){
				upLoadType=2;
				dialogText="完成任务";
			}
		}
		// Only giving up asks for confirmation; accepting and completing are sent at once.
		if(upLoadType==0){
			View.OnClickListener listener_1=new View.OnClickListener(){
				public void onClick(View v) {
					dialog.dialogDimiss();
					dealWithTaskSubmit();
				}
			};
			View.OnClickListener listener_2=new View.OnClickListener(){
				public void onClick(View v) {
					dialog.dialogDimiss();
				}
			};
			dialog.showMyDialog(dialogText, listener_1, "确定", listener_2, "返回");
		}else{
			dealWithTaskSubmit();
		}
	}
	
	/**
	 * 任务放弃，接收，完成实现
	 */
	private void dealWithTaskSubmit(){
		// Nothing is sent until a task has been shown, since taskId is 0 until then.
		if(taskId!=0){
			MyProgressBar.startDialog();
			TaskTakeAndGiveUpService service=new TaskTakeAndGiveUpService();
			if(upLoadType==2){
				pros=0;
				potions=0;
				equips=0;
				// Reward goods are counted by type: 0 goes to the bag counted with userPros, 1 to
				// equipment and 4, 5 or 8 to potions; other types are not checked.
				if(goods!=null&&goods.size()>0){
					for (TaskRewardGoods go : goods) {
						if(go.getGoodsType()==0){
							pros+=1;
						}else if(go.getGoodsType()==1){
							equips+=1;
						}else if(go.getGoodsType()==4||go.getGoodsType()==5||go.getGoodsType()==8){
							potions+=1;
						}
					}
					if(pros!=0&&UserOften.userPros!=null&&UserOften.userPros.size()>0){
						// getBagNum holds comma-separated capacities: index 0 equipment, 1
						// potions, 2 the userPros bag. With "30,20,40", 39 items held and 2
						// rewarded, 41 > 40 blocks the completion.
						int bagPros=Integer.parseInt(UserOften.userRole.getBagNum().split(",")[2]);
						if(pros+UserOften.userPros.size()>bagPros){
							MyToast myToast=new MyToast();
							myToast.showMyTost("背包空间不足，请先清理");
							MyProgressBar.stopDialog();
							return;
						}
					}
					if(potions!=0&&UserOften.userPotion!=null&&UserOften.userPotion.size()>0){
						int bagPotion=Integer.parseInt(UserOften.userRole.getBagNum().split(",")[1]);
						if(potions+UserOften.userPotion.size()>bagPotion){
							MyToast myToast=new MyToast();
							myToast.showMyTost("背包空间不足，请先清理");
							MyProgressBar.stopDialog();
							return;
						}
					}
					// Only unequipped items (getEquiOn 0) count against the equipment bag, so worn
					// gear does not use space.
					if(equips!=0&&UserOften.userEquip!=null&&UserOften.userEquip.size()>0){
						List<EquipDate> equip=new ArrayList<EquipDate>();
						if(UserOften.userEquip!=null){
							for (EquipDate ue : UserOften.userEquip) {
								if(ue.getEquiOn()==0){
									equip.add(ue);
								}
							}
						}
						int bagEquip=Integer.parseInt(UserOften.userRole.getBagNum().split(",")[0]);
						if(equips+equip.size()>bagEquip){
							MyToast myToast=new MyToast();
							myToast.showMyTost("背包空间不足，请先清理");
							MyProgressBar.stopDialog();
							return;
						}
					}
				}
			}
			try {
				// A result of 0 means success; any other value does nothing here and the list is
				// not reloaded.
				int comm=service.taskOperation(taskId, upLoadType);
				if(comm==0){
					if(upLoadType==2){
						//奖励更新
						try{
							// Only the categories the rewards changed are fetched again into
							// UserOften; any failure is swallowed so the list still reloads.
							if(goods!=null&&goods.size()>0){
								if(pros!=0){
									UserProService ser=new UserProService();
									UserOften.userPros=ser.sendUserPro();
								}
								if(potions!=0){
									UserPotionService pser=new UserPotionService();
									UserOften.userPotion=pser.sendProtion();
								}
								if(equips!=0){
									UserEquipService eser=new UserEquipService();
									UserOften.userEquip=eser.sendUserEquipInfo();
								}
							}
							if(petImgId!=0){
								UserPetService ser=new UserPetService();
								UserOften.userPet=ser.sendUserPetInfo();
							}
							if(coin!=0||dianquan!=0||ex!=0){
								UserRoleService ser=new UserRoleService();
								UserOften.userRole=ser.sendUserRoleInfo();
							}
						}catch(Exception e){
							
						}
					}
					// Reloading clears both layers, so the finished task's details disappear and
					// its new state shows in the list.
					init();
					if(LeadPaper.leadTaskNum==6){
						// During tutorial step 6 a close button is shown over the real one at
						// 437,1 so the tutorial moves on when the player leaves the screen.
						LLayer la=LeadPaper.getMyLayer(380, -10, 1);
						MyButton close=new MyButton(GraphicsUtils.loadImage("assets/icon/button/close.png"), 437, 1) {
							public void doClick() {
								TaskScreen.this.close();
							}
						};
						close.setSize(41, 26);
						la.add(close);
						LSystem.getSystemHandler().getScreen().add(la);
						LeadPaper.startLead();
					}
					//回到城镇引导流程
					if(LeadPaper.leadTaskNum==8){
						LeadPaper.startLead();
					}
				}
			} catch (ConException e) {
				e.printStackTrace();
				new MyToast().showMyTost("操作失败，请检查网络后重试");
			}finally{
				// The progress dialog is stopped on every path that reaches the try, including a
				// ConException.
				MyProgressBar.stopDialog();
			}
			MyProgressBar.stopDialog();
		}
	}
	
	/**
	 * 通过类型与标准描述任务
	 * @param criteriaType
	 * @param criteria
	 * @param i （为怪物消灭标识）
	 * @return
	 */
	private String getCriteriaText(int criteriaType,String criteria,int i){
		// Unknown criteria types give an empty string; comma-separated criteria are split and read
		// by position.
		String text="";
		if(criteriaType==1){
			text="通过第"+criteria+"关";
		}else if(criteriaType==2){
			text="人物达到"+criteria+"级";
		}else if(criteriaType==3){
			String[] str=criteria.split(",");
			text="获得宠物：["+str[1]+"]";
		}else if(criteriaType==4){
			String[] str=criteria.split(",");
			text="获得装备：["+str[1]+"]";
		}else if(criteriaType==5){
			String[] str=criteria.split(",");
			text="获得：["+str[1]+"]";
		}else if(criteriaType==6){
			String[] str=criteria.split(",");
			text="通过副本["+str[1]+"]";
		}else if(criteriaType==7){
			String[] str=criteria.split(",");
			// Criteria "3,10" with progress 4 reads as stage 3, 4 of 10 monsters killed.
			text="消灭第"+str[0]+"关怪物"+i+"/"+str[1]+"只";
		}else if(criteriaType==8){
			text="将任意装备强化到+"+criteria;
		}else if(criteriaType==9){
			String[] str=criteria.split(",");
			// The first field picks the channel, 1 for world and 2 for loudspeaker; other values
			// leave the text empty.
			if(Integer.parseInt(str[0])==1){
				text="在世界频道发言"+str[1]+"次";
			}else if(Integer.parseInt(str[0])==2){
				text="在大喇叭频道发言"+str[1]+"次";
			}
		}else if(criteriaType==10){
			text="顺利押镖"+criteria+"次";
		}else if (criteriaType==11){
			text="在竞技场胜利"+criteria+"次";
		}else if (criteriaType==12){
			text="成功劫镖"+criteria+"次";
		}
		return text;
	}
	/**
	 * 通过类型返回显示字符串
	 * @return
	 */
	private String getTaskTypeText(int taskType){
		// Types outside 1 to 4 give an empty tag, so the label reads "[]name".
		String text="";
		if(taskType==1){
			text="主";
		}else if(taskType==2){
			text="日";
		}else if(taskType==3){
			text="特";
		}else if(taskType==4){
			text="支";
		}
		return text;
	}
	
	/**
	 * 显示颜色
	 * @param taskState
	 * @param isCompleted
	 * @return
	 */
	private LColor getTextColor(int taskState,int isCompleted){
		// Orange is the default, so any state other than 0 or 1 also shows orange.
		LColor color=LColor.orange;
		if(taskState==0){
			color=LColor.white;
		}else if(taskState==1){
			if(isCompleted==0){
				color=LColor.orange;
			}else if(isCompleted==1){
				color=LColor.green;
			}
		}
		return color;
	}
	
	/**
	 * 退出界面
	 */
	private void close(){
		// Returns to the screen recorded in ConstantofScreen.nowScreen.
		runIndexScreen(ConstantofScreen.nowScreen);
	}

	/**
	 * 重载运行事件
	 */
	@Override
	public void alter(LTimerContext timer) {
	}
	
	/**
	 * 绘图事件
	 */
	@Override
	public void draw(LGraphics g) {
	}

	/**
	 * Touch handlers stay empty; input is handled by the buttons added to the screen.
	 */
	@Override
	public void onTouchDown(LTouch e) {
		
	}

	@Override
	public void onTouchUp(LTouch e) {
		
	}

	@Override
	public void onTouchMove(LTouch e) {
		
	}
}
