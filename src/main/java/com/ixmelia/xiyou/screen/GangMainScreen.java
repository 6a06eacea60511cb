/*
 * Builds the gang screen. On load it hides the native notice and building overlays and fetches the
 * player's gang and their own member record from services. It then lays out labels, tab buttons
 * and action buttons over a 480x320 background. The tabs only set showType and call init, which
 * swaps one lazily created panel into gangLayer. Notice edits, level-ups and donations each call a
 * blocking service and toast a message mapped from the integer result; on result 0 they rerun
 * onLoad to rebuild the screen from server data. Public static fields hold the gang level, temples
 * and the player's member record, and clearCache resets part of them.
 */
package com.ixmelia.xiyou.screen;

import android.view.View;

import com.ixmelia.xiyou.component.BuildMainLPaper;
import com.ixmelia.xiyou.component.GangActivite;
import com.ixmelia.xiyou.component.GangList;
import com.ixmelia.xiyou.component.GangLog;
import com.ixmelia.xiyou.component.GangMember;
import com.ixmelia.xiyou.component.GangWelfare;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.AllGangList;
import com.ixmelia.xiyou.domain.GangMemberDate;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.screen.utils.NoticeView;
import com.ixmelia.xiyou.service.ExitGangService;
import com.ixmelia.xiyou.service.GangAddNoticeService;
import com.ixmelia.xiyou.service.GangDonateMoneyService;
import com.ixmelia.xiyou.service.GangUpLevelService;
import com.ixmelia.xiyou.service.GetSelfGangService;
import com.ixmelia.xiyou.service.GetSelfInfoInGangService;
import com.ixmelia.xiyou.service.UserProService;
import com.ixmelia.xiyou.service.UserRoleService;
import com.ixmelia.xiyou.utils.MyDialog;
import com.ixmelia.xiyou.utils.MyProgressBar;
import com.ixmelia.xiyou.utils.MyToast;
import com.ixmelia.xiyou.utils.UpdateUserInfoUtil;

import org.loon.framework.android.game.core.LInput;
import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.LTransition;
import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LMessage;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.core.timer.LTimerContext;
import org.loon.framework.android.game.utils.GraphicsUtils;

public class GangMainScreen extends Screen{



	int showType=1;	//0帮会列表   1成员列表 2活动公告  3日志记录 4每日福利
	GangActivite gangActivity;
	LLayer gangLayer;
	GangList gangList;
	GangLog gangLog;
	GangMember gangMember;
	GangWelfare gangWelfare;
	/**
	 * Both temple counts are copied from the gang data in onLoad and zeroed by onLoad and
	 * clearCache, so they read 0 while no gang data is loaded.
	 */
	public static int smallTemple;
	public static int bigTemple;
	String gangName;
	/**
	 * Gang level from the last successful load; it drives the level-up cost table and the cap
	 * check against 7.
	 */
	public static int gangLevel=0;
	/**
	 * The player's own member record; clearCache nulls it, which makes the next onLoad fetch it
	 * again.
	 */
	public static GangMemberDate selfDate=null;
	/**
	 * Only positions 1 and 2 are tested here, and the initial 10 matches neither, so without a
	 * loaded record the notice stays disabled and no level-up button appears. If a fetch fails,
	 * the value from an earlier load is kept.
	 */
	public static int selfPosition=10;
	// 选择框
	String[] select = new String[4];
	/**
	 * Dialog title written by showDonateMoneyDialog and read later on the UI thread together with
	 * select.
	 */
	String title="";
	
	
	/**
	 * Gang construction value from the last load, checked against the level-up cost before the
	 * server is asked.
	 */
	int jianshezhi=0;

	@Override
	public LTransition onTransition() {
		return LTransition.newEmpty();
	}


	/**
	 * Builds the whole screen, and is called again after a successful notice edit, upgrade or
	 * donation to rebuild it.
	 */
	@Override
	public void onLoad() {
		smallTemple=0;
		bigTemple=0;
		
		//关闭拉满通知
		if(NoticeView.noticeLayout!=null){
			// Native views may only be touched on the Android UI thread; the null check is
			// repeated inside because the posted runnable runs later.
			LSystem.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					if(NoticeView.noticeLayout!=null){
						NoticeView.noticeLayout.setVisibility(View.INVISIBLE);
					}
				}
			});
		}
		//关闭建设版
		if(BuildMainLPaper.myLayout!=null){
			LSystem.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					if(BuildMainLPaper.myLayout!=null){
						BuildMainLPaper.myLayout.setVisibility(View.INVISIBLE);
					}
				}
			});
		}
		// destroy drops what an earlier onLoad added when the screen reloads itself.
		destroy();
		// clearCache disposes the old layer and panels and nulls selfDate, so the member-record
		// fetch further down runs again on every load.
		clearCache();
		// Gang id 0 means no gang, so the screen opens on the gang list panel instead of the
		// member list.
		if(UserOften.userRole.getGangId()==0){
			showType=0;
		}else{
			showType=1;
		}
		if(UserOften.userRole.getGangId()!=0){
			LPaper backgr=new LPaper(GraphicsUtils.loadImage("assets/gang/background.png"));
			backgr.setSize(480, 320);
			add(backgr);
			gangLayer=new LLayer(0, 0, 480, 320);
			add(gangLayer);
			GetSelfGangService ser=new GetSelfGangService();
			AllGangList date = null;
			// If the call fails, date stays null, so the label buttons are skipped and the notice
			// text falls back to an empty string; the tab and action buttons are still added.
			try {
				date=ser.getSelfGang();
			} catch (ConException e) {
				MyToast toast=new MyToast();
				// Error tag 4 gets a gang-missing message; any other tag gets the generic latency
				// message.
				if(e.getTeger()==4){
					toast.showMyTost("所在帮会不存在");
				}else{
					toast.showMyTost("延迟过高,请稍后再试");
				}
			}
			if(date!=null){
				smallTemple=date.getSmallTemple();
				bigTemple=date.getBigTemple();
				gangName=date.getGangName();
				gangLevel=date.getGangLevel();
				jianshezhi=date.getGangValue();
				// These MyButtons serve as text labels at fixed positions in the right-hand panel;
				// none of them overrides a click handler. The people label shows current over
				// upper limit, for example 12/20.
				MyButton nameBut=new MyButton(392, 40, 72, 17);
				nameBut.setText(date.getGangName());
				nameBut.setFont(LFont.getFont(10));
				nameBut.setFontColor(LColor.yellow);
				add(nameBut);
				MyButton peoplenumBut=new MyButton(383, 65, 33, 16);
				peoplenumBut.setText(date.getGangPeople()+"/"+date.getUpperLimit());
				peoplenumBut.setFont(LFont.getFont(10));
				peoplenumBut.setFontColor(LColor.green);
				add(peoplenumBut);
				MyButton levelbut=new MyButton(440, 65, 21, 16);
				levelbut.setText(date.getGangLevel()+"");
				levelbut.setFont(LFont.getFont(10));
				levelbut.setFontColor(LColor.green);
				add(levelbut);
				MyButton gangvalueBut=new MyButton(383, 87, 32, 16);
				gangvalueBut.setText(date.getGangValue()+"");
				gangvalueBut.setFont(LFont.getFont(10));
				gangvalueBut.setFontColor(LColor.green);
				add(gangvalueBut);
				MyButton rankBut=new MyButton(440, 87, 21, 16);
				rankBut.setText(date.getGangRank()+"");
				rankBut.setFont(LFont.getFont(10));
				rankBut.setFontColor(LColor.green);
				add(rankBut);
				MyButton masterNameBut=new MyButton(384, 110, 77, 16);
				masterNameBut.setText(date.getMasterName());
				masterNameBut.setFont(LFont.getFont(10));
				add(masterNameBut);
			}
			if(selfDate==null){
				GetSelfInfoInGangService s=new GetSelfInfoInGangService();
				try {
					selfDate=s.getSelfInGang(UserOften.userRole.getGangId());
				} catch (ConException e) {
					e.printStackTrace();
					e.printStackTrace();
					MyToast toast=new MyToast();
					if(e.getTeger()==4){
						toast.showMyTost("帮会不存在");
					}else{
						toast.showMyTost("延迟过高,请稍后再试");
					}
				}
			}
			if(selfDate!=null){
				selfPosition=selfDate.getMemberPosition();
			}
			
			//公告
			LMessage notice=new LMessage(353, 171, 108, 109) {
				
				@Override
				public void doClick() {
					showAddNoticeDialog();
				}
			};
		String str="";
		if(date!=null){
			str=date.getNotice();
		}
			notice.setMessage(str);
			notice.setMessageFont(LFont.getFont(12));
			notice.setFontColor(LColor.green);
			notice.complete();
			notice.setMessageLength(8);
			add(notice);
			if(selfPosition==1){
				notice.setEnabled(true);
			}else{
				notice.setEnabled(false);
			}
			
			
			
			//成员
			MyButton menberBut=new MyButton(GraphicsUtils.loadImage("assets/gang/menberbut.png"), 11, 16) {
				
				@Override
				public void doClick() {
					// Each tab handler rebuilds the panel only when a different tab is chosen, so
					// tapping the current tab does nothing.
					if(showType!=1){
						showType=1;
						init();
					}
				}
			};
			menberBut.setSize(57, 27);
			add(menberBut);
			//活动公告
			MyButton activitybut=new MyButton(GraphicsUtils.loadImage("assets/gang/activitybut.png"), 69, 15) {
				
				@Override
				public void doClick() {
					if(showType!=2){
						showType=2;
						init();
					}
				}
			};
			activitybut.setSize(56, 29);
			add(activitybut);
			//日志记录
			MyButton logBut=new MyButton(GraphicsUtils.loadImage("assets/gang/logbut.png"), 127, 15) {
				
				@Override
				public void doClick() {
					if(showType!=3){
						showType=3;
						init();
					}
				}
			};
			logBut.setSize(56, 29);
			add(logBut);
			//每日福利
			MyButton welfareBut=new MyButton(GraphicsUtils.loadImage("assets/gang/welfarebut.png"), 184, 15) {
				
				@Override
				public void doClick() {
					if(showType!=4){
						showType=4;
						init();
					}
				}
			};
			welfareBut.setSize(56, 29);
			add(welfareBut);
			//关闭
			MyButton close=new MyButton(GraphicsUtils.loadImage("assets/icon/button/close.png"), 437, 1) {
				
				@Override
				public void upClick() {
					// Leaves for the screen stored in ConstantofScreen.nowScreen, then frees the
					// layer and panels.
					runIndexScreen(ConstantofScreen.nowScreen);
					clearCache();
					
					
				}
			};
			close.setSize(41, 26);
			add(close);
			// Positions 1 and 2 get the level-up button; its click checks the level cap of 7
			// before opening the cost dialog.
			if(selfPosition==1||selfPosition==2){
				//升级按钮
				MyButton leveUpbut=new MyButton(GraphicsUtils.loadImage("assets/gang/levelup.png"),410, 135) {
					
					@Override
					public void doClick() {
						if(gangLevel<7){
							showLevaUPdialog();
						}else{
							MyToast toast=new MyToast();
							toast.showMyTost("帮会已达到顶级");
						}
					}
				};
				leveUpbut.setSize(56, 25);
				add(leveUpbut);
			}
			
			//退出
			if(selfPosition==1){
				// Position 1 gets a different exit image; both variants open the same confirm
				// dialog.
				MyButton exitGangBut=new MyButton(GraphicsUtils.loadImage("assets/gang/exit_1.png"), 353,135) {
					
					@Override
					public void doClick() {
						showExitGangDialog();
					}
				};
				exitGangBut.setSize(56, 25);
				add(exitGangBut);
			}else{
				MyButton exitGangBut=new MyButton(GraphicsUtils.loadImage("assets/gang/exit.png"), 353,135) {
					
					@Override
					public void doClick() {
						showExitGangDialog();
					}
				};
				exitGangBut.setSize(56, 25);
				add(exitGangBut);
			}
			
			
			
			//捐赠金币
			MyButton donateMoney=new MyButton(GraphicsUtils.loadImage("assets/gang/donate_money.png"), 409, 284) {
				
				@Override
				public void doClick() {
					// Type 0 selects the gold-coin amounts, type 1 the yuanbao amounts.
					showDonateMoneyDialog(0);
				}
			};
			donateMoney.setSize(53, 25);
			add(donateMoney);
			//捐赠元宝
			MyButton donateYuanbao=new MyButton(GraphicsUtils.loadImage("assets/gang/donate_yuanbao.png"), 350,284) {
				
				@Override
				public void doClick() {
					showDonateMoneyDialog(1);
				}
			};
			donateYuanbao.setSize(53, 25);
			add(donateYuanbao);
		}else{//没有帮会时
			gangLayer=new LLayer(0, 0, 480, 320);
			add(gangLayer);
		}
		init();
	}
	
	/**
	 * Accepted text is 2 to 59 characters long. An empty or one-character entry gets the no-text
	 * toast, and 60 or more characters get the too-long toast.
	 */
	private void showAddNoticeDialog(){
		LInput.TextListener listener=new LInput.TextListener() {
			
			@Override
			public void input(String str) {
				if(str.length()>1&&str!=""){
					if(str.length()<60){
						addNotice(str);
					}else{
						new MyToast().showMyTost("输入文字过长");
					}
				}else{
					MyToast toast=new MyToast();
					toast.showMyTost("您还没有输入文字");
				}
			}
			
			@Override
			public void cancled() {
			}
		};
		// The input dialog is opened on the Android UI thread.
		LSystem.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				LSystem.getSystemHandler().getScreen().showAndroidTextInput(
						listener, "编辑新的帮会公告", "");
			}
		});
	}
	/**
	 * Blocks on the service between startDialog and stopDialog; stopDialog runs after both the
	 * success path and the exception path.
	 */
	private void addNotice(String str){
		MyProgressBar.startDialog();
		GangAddNoticeService s=new GangAddNoticeService();
		try {
			int comm=s.addNotice(UserOften.userRole.getGangId(), str);
			String com="";
			// Codes 1 to 3 share one failure message. A code outside 0 to 5 leaves com empty, so
			// an empty toast is shown.
			switch (comm) {
			case 0:
				com="帮会公告更新成功";
				break;
			case 1:
				com="更新失败,请稍后再试";
				break;
			case 2:
				com="更新失败,请稍后再试";
				break;
			case 3:
				com="更新失败,请稍后再试";
				break;
			case 4:
				com="你没有权限这样做";
				break;
			case 5:
				com="帮会不存在";
				break;
			}
			MyToast toast=new MyToast();
			toast.showMyTost(com);
			// Only code 0 reloads, rebuilding the screen so the new notice text comes from the
			// server.
			if(comm==0){
				onLoad();
			}
		} catch (ConException e) {
			e.printStackTrace();
			new MyToast().showMyTost("延迟过高,请稍后再试");
		}
		MyProgressBar.stopDialog();
	}
	
	/**
	 * Builds the cost text from gangLevel: from levels 1 to 6 the next level needs 100, 500, 1000,
	 * 2500, 5000 or 10000 construction value, and from level 3 up an item count is appended. For
	 * gangLevel 4 the text asks for 2500 plus 5 items to reach level 5. Any other level leaves
	 * need at 0.
	 */
	private void showLevaUPdialog(){
		MyDialog dialog=new MyDialog();
		int need=0;
		String pros="";
		if(gangLevel==1){
			need=100;
		}else if(gangLevel==2){
			need=500;
		}else if(gangLevel==3){
			need=1000;
			pros="+建设令*1";
		}else if(gangLevel==4){
			need=2500;
			pros="+建设令*5";
		}else if(gangLevel==5){
			need=5000;
			pros="+建设令*5";
		}else if(gangLevel==6){
			need=10000;
			pros="+建设令*5";
		}
		// Confirm dismisses the dialog and then runs the upgrade; cancel only dismisses.
		View.OnClickListener listener_1=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dialogDimiss();
				upLevelGang();
			}
		};
		View.OnClickListener listener_2=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dialogDimiss();
			}
		};
		int level=gangLevel+1;
		dialog.showMyDialog("升到"+level+"级需要"+need+"建设值"+pros,listener_1 ,"升级" , listener_2, "取消");
	}
	/**
	 * Repeats the cost table without the item part and refuses locally when jianshezhi, taken from
	 * the last load, is below the cost. For example, at level 5 a jianshezhi of 4999 is refused
	 * here, while 5000 goes to the server, which can still answer with the value, rights or item
	 * codes 4 to 6.
	 */
	private void upLevelGang(){
		MyToast toast=new MyToast();
		int need=0;
		if(gangLevel==1){
			need=100;
		}else if(gangLevel==2){
			need=500;
		}else if(gangLevel==3){
			need=1000;
		}else if(gangLevel==4){
			need=2500;
		}else if(gangLevel==5){
			need=5000;
		}else if(gangLevel==6){
			need=10000;
		}
		if(jianshezhi<need){
			toast.showMyTost("帮会建设值不够哦");
		}else{
			GangUpLevelService s=new GangUpLevelService();
			try {
				int comm=s.gangUpLevel(UserOften.userRole.getGangId());
				String msg="";
				switch (comm) {
				case 0:
					int l=gangLevel+1;
					msg="恭喜帮会升到"+l+"级";
					break;
				case 1:
					msg="升级帮会失败";
					break;
				case 2:
					msg="升级帮会失败";
					break;
				case 3:
					msg="升级帮会失败";
					break;
				case 4:
					msg="建设值不足";
					break;
				case 5:
					msg="权限不足";
					break;
				case 6:
					msg="道具不足";
					break;
				case 7:
					msg="帮会升级失败";
					break;
				case 8:
					msg="帮会不存在";
					break;
				case 9:
					msg="帮会已到达顶级";
					break;
				}
				toast.showMyTost(msg);
				// onLoad runs first and replaces gangLevel with the reloaded level, so the check
				// sees the new level. An upgrade from 2 to 3 therefore already refreshes the user
				// props in the background.
				if(comm==0){
					onLoad();
					if(gangLevel>=3){
						updateUserPros();
					}
				}
			} catch (ConException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	// 显示选择组件,
		private void showDonateMoneyDialog(final int type) {
			// Refills the shared select array and title for the chosen currency; any type other
			// than 0 or 1 returns without showing anything.
			if (type == 0) {
				select[0] = "1金币";
				select[1] = "2金币";
				select[2] = "5金币";
				select[3] = "10金币";
				title = "请选择捐赠金币数额";
			} else if (type == 1) {
				select[0] = "100元宝";
				select[1] = "200元宝";
				select[2] = "500元宝";
				select[3] = "1000元宝";
				title = "请选择捐赠元宝数额";
			} else {
				return;
			}
			final LInput.SelectListener listener = new LInput.SelectListener() {

				@Override
				public void item(int index) {
					// Takes the digits before the currency word: for the third gold option indexOf
					// finds the character at index 1, so s becomes 5 and donateMoney receives 5.
					// Any exception while slicing shows an internal-error toast instead of
					// donating.
					String s="1";
					try {
						if(type==0){
							s=select[index].substring(0, select[index].indexOf("金"));
						}else if(type==1){
							s=select[index].substring(0, select[index].indexOf("元"));
						}
						if(s=="" || s.equals("")){
							return;
						}
					} catch (Exception e) {
						MyToast toast=new MyToast();
						toast.showMyTost("内部错误,请稍后再试");
						return;
					}
					donateMoney(type, Integer.parseInt(s));
				}

				@Override
				public void cancled() {

				}
			};

			// The select dialog is shown on the Android UI thread and reads select and title when
			// it runs, so it uses whatever the most recent call stored.
			LSystem.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (select != null) {
						showAndroidSelect(listener, title, select);
					}
				}
			});
		}
		/**
		 * Checks the balance locally before calling the service. A gold choice counts in units of
		 * 10000 coins, so picking 5 needs at least 50000 from getRoleCcoin, while yuanbao compare
		 * one to one with getRoleSycee.
		 */
		private void donateMoney(int type,int money){
			MyToast toast=new MyToast();
			if(type==0){
				if(UserOften.userRole.getRoleCcoin()<money*10000){
					toast.showMyTost("您的金币不足");
					return;
				}
			}else if(type==1){
				if(UserOften.userRole.getRoleSycee()<money){
					toast.showMyTost("您的元宝不足");
					return;
				}
			}
			GangDonateMoneyService s=new GangDonateMoneyService();
			try {
				int comm=s.donateMoney(UserOften.userRole.getGangId(), type, money);
				String str="";
				// Codes 1 to 3 share a failure text; codes 4 to 6 name the gang, membership or
				// balance problem.
				switch (comm) {
				case 0:
					str="恭喜,捐赠成功";
					break;
				case 1:
					str="捐赠失败,请稍后再试";
					break;
				case 2:
					str="捐赠失败,请稍后再试";
					break;
				case 3:
					str="捐赠失败,请稍后再试";
					break;
				case 4:
					str="帮会不存在";
					break;
				case 5:
					str="您已经不是本帮成员";
					break;
				case 6:
					str="元宝或金币不足";
					break;
				}
				toast.showMyTost(str);
				// On success the screen reloads and the role is fetched again on a background
				// thread, so UserOften.userRole, and with it the local balance check, updates only
				// after that thread finishes.
				if(comm==0){
					onLoad();
					updateUserInfo();
				}
			} catch (ConException e) {
				e.printStackTrace();
				toast.showMyTost("延迟过高,请稍后再试");
			}
		}
		/**
		 * Runs the service on a new thread and replaces UserOften.userPros when it returns;
		 * failures are only printed.
		 */
		private void updateUserPros(){
			new Thread(){
				public void run() {
					UserProService up=new UserProService();
					try {
						UserOften.userPros=up.sendUserPro();
					} catch (ConException e) {
						e.printStackTrace();
					} catch (UserRoleException e) {
						e.printStackTrace();
					}
				};
			}.start();
		}
		/**
		 * Same pattern for UserOften.userRole, used after a donation changes the player's balance.
		 */
		private void updateUserInfo(){
			new Thread(){
				public void run() {
					
					UserRoleService s=new UserRoleService();
					try {
						UserOften.userRole = s.sendUserRoleInfo();
					} catch (ConException e) {
						e.printStackTrace();
					} catch (UserRoleException e) {
						e.printStackTrace();
					}
				};
			}.start();
		}
	
	/**
	 * Requires gangLayer, which onLoad creates and clearCache nulls. Each panel is created on
	 * first use and kept until clearCache, so switching back to a tab reuses the same object and
	 * asks it again for its component.
	 */
	public void init(){
		gangLayer.clear();
		if(showType==0){
			if(gangList==null){
				gangList=new GangList();
			}
			// Only the gang list panel is given this screen.
			gangLayer.add(gangList.showGangList(this));
		}else if(showType==1){
			if(gangMember==null){
				gangMember=new GangMember();
			}
			gangLayer.add(gangMember.showGangMember());
		}else if(showType==2){
			if(gangActivity==null){
				gangActivity=new GangActivite();
			}
			gangLayer.add(gangActivity.showGangActivity());
		}else if(showType==3){
			if(gangLog==null){
				gangLog=new GangLog();
			}
			gangLayer.add(gangLog.showGangLog());
		}else if(showType==4){
			if(gangWelfare==null){
				gangWelfare=new GangWelfare();
			}
			gangLayer.add(gangWelfare.showGangWelfare());
		}
	}
	
	/**
	 * The confirmation names the gang stored by the last successful load; confirm dismisses the
	 * dialog and runs tuichu.
	 */
	private void showExitGangDialog(){
		final MyDialog dialog = new MyDialog();
		View.OnClickListener listener_1 = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dialogDimiss();
				tuichu();
			}
		};
		View.OnClickListener listener_2 = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dialogDimiss();
			}
		};
		dialog.showMyDialog("确定退出[" + gangName + "]吗？", listener_1,
				"退出", listener_2, "取消");
	}
	/**
	 * Runs on a new thread and first leaves for the screen in ConstantofScreen.nowScreen, then
	 * calls the exit service, so the result toast appears after the gang screen is gone.
	 * Afterwards it frees this screen's cache and refreshes role info through UpdateUserInfoUtil.
	 * On a ConException only the progress dialog is stopped and the error printed.
	 */
	private void tuichu() {
		new Thread(){
			public void run() {
				runIndexScreen(ConstantofScreen.nowScreen);
				ExitGangService ser=new ExitGangService();
				try {
					int comm=ser.exit(0, UserOften.userRole.getGangId());
					String str="";
					switch (comm) {
					case 0:
						str="操作成功,您退出了帮会!";
						break;
					case 1:
						str="操作失败,请稍后再试";
						break;
					case 2:
						str="操作失败,请稍后再试";
						break;
					case 3:
						str="操作失败,请稍后再试";
						break;
					case 4:
						str="您的权限不够";
						break;
					case 5:
						str="您已经不再帮里";
						break;
					case 6:
						str="您是帮主,解散需踢出所有成员";
						break;
					}
					MyToast toast=new MyToast();
					toast.showMyTost(str);
					clearCache();
					UpdateUserInfoUtil.updateRoleInfo();
				} catch (ConException e) {
					MyProgressBar.stopDialog();
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * draw, alter and the touch handlers are empty; everything shown and tapped is a component
	 * added in onLoad.
	 */
	@Override
	public void draw(LGraphics g) {
		
	}

	@Override
	public void alter(LTimerContext t) {
		
	}

	@Override
	public void onTouchDown(LTouch e) {
		
	}

	@Override
	public void onTouchUp(LTouch e) {
		
	}

	@Override
	public void onTouchMove(LTouch e) {
		
	}
	/**
	 * Disposes the layer, lets each created panel clear itself and then drops it, and resets the
	 * member record and temple counts. gangLevel and selfPosition keep their values. The null
	 * checks make a repeat call do nothing more than zero the temple counts.
	 */
	public void clearCache(){
		if(gangLayer!=null){
			gangLayer.clear();
			gangLayer.dispose();
			gangLayer=null;
		}
		if(gangLog!=null){
			gangLog.clearCache();
			gangLog=null;
		}
		if(gangActivity!=null){
			gangActivity.clearCache();
			gangActivity=null;
		}
		if(gangMember!=null){
			gangMember.clearCache();
			gangMember=null;
		}
		if(gangWelfare!=null){
			gangWelfare.clearCache();
			gangWelfare=null;
		}
		if(gangList!=null){
			gangList.clearCache();
			gangList=null;
		}
		if(selfDate!=null){
			selfDate=null;
		}
		smallTemple=0;
		bigTemple=0;
	}
}
