/*
 * Builds the arena screen. On load it hides the scrolling notice, adds a background and a top
 * layer, and then init fills that layer from ArenaService and ChallengeService data: the top three
 * players, the user's own portrait and stats, a grid of challenger icons, and the refresh,
 * ranking, record and exit buttons. Battle records load on a separate thread into the zhanji field
 * and are later shown six to a page in a popup built by showZhanjiPaper and addZhanJiDate.
 * Clicking a challenger opens a dialog whose challenge button stores battle parameters and then
 * switches screens. A CountDownThread updates the reward countdown once per second while
 * isRefreshTime is set and it is still the current countDownThread.
 */
package com.ixmelia.xiyou.screen;

import android.view.View;

import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.ArenaDate;
import com.ixmelia.xiyou.domain.ChallengeDate;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.domain.Zhanji;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.screen.utils.NoticeView;
import com.ixmelia.xiyou.service.ArenaService;
import com.ixmelia.xiyou.service.ChallengeService;
import com.ixmelia.xiyou.service.ZhanjiService;
import com.ixmelia.xiyou.utils.MyProgressBar;
import com.ixmelia.xiyou.utils.MyToast;

import java.util.List;

import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.LTransition;
import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.core.timer.LTimerContext;
import org.loon.framework.android.game.utils.GraphicsUtils;

/**
 * 竞技场界面
 */
public class ArenaScreen extends Screen {

	/**
	 * Keeps CountDownThread's loop running. It is set when a countdown starts and cleared by the
	 * exit button or by the thread itself when the shown time reaches its last second.
	 */
	boolean isRefreshTime = false;
	/**
	 * Volatile so the timer thread sees init null or replace this field. A thread whose own
	 * reference no longer matches leaves its loop at the next check, so after a refresh the older
	 * timer stops.
	 */
	volatile CountDownThread countDownThread;
	@Override
	public LTransition onTransition() {
		return LTransition.newEmpty();
	}
	/**
	 * Top layer holding all interactive content. init clears and rebuilds it, so every refresh
	 * starts from an empty layer.
	 */
	LLayer layer1;
	
	@Override
	public void onLoad() {
		
		//隐藏滚动公告组件
		if(NoticeView.noticeLayout!=null){
			// The notice is an Android View, so its visibility must change on the UI thread. The
			// null check is repeated inside because the field may change before the Runnable runs.
			LSystem.getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if(NoticeView.noticeLayout!=null){
						NoticeView.noticeLayout.setVisibility(View.INVISIBLE);
					}
				}
			});
		}
		// Records this screen as the current one in the shared ConstantofScreen state.
		ConstantofScreen.nowScreen = ConstantofScreen.arenaScreen;
		//设置背景
		LPaper bgImg = new LPaper(GraphicsUtils.loadImage("assets/arena/arena_main.png"),0,0);
		bgImg.setSize(480,320);
		this.add(bgImg);
		//设置layer1
		layer1 = new LLayer(0, 0, 480, 320);
		this.add(layer1);
		// Layer 101 places layer1 above the background paper. The challenge dialog uses 102 to sit
		// above it.
		layer1.setLayer(101);
		init();//调用初始化
	}
	/**
	 * Page count of the record list, recomputed each time addZhanJiDate runs.
	 */
	int sumPage;
	/**
	 * Filled by the thread started in init. It stays null until getZhanji returns, and also stays
	 * null if that call throws, in which case the record popup shows only its controls.
	 */
	List<Zhanji> zhanji;
	LLayer zhanjiDate;
	/**
	 * Rebuilds layer1 from fresh service data and is called by onLoad and by the refresh button.
	 * Nulling countDownThread first stops any running timer at its next check, because its loop
	 * requires countDownThread == this.
	 */
	private void init(){
		
		layer1.clear();
		countDownThread = null;
		
		LLayer imageLayer = new LLayer(0,0,480,320);
		// The portrait and own stats go on this layer, added first at the default layer so it lies
		// below layer1's buttons.
		layer1.add(imageLayer);
		//设置退出按钮
		MyButton back = new MyButton(GraphicsUtils.loadImage("assets/arena/exit.png"),415,276){
			@Override
			public void doClick() {
				runFirstScreen();
				isRefreshTime = false;
			}
		};
		back.setSize(47, 28);
		layer1.add(back);
		
		// Nothing waits for this thread. If the record popup opens before it finishes, it sees the
		// previous list or null.
		new Thread(){
			public void run() {
				ZhanjiService zService = new ZhanjiService();
				try {
					zhanji = zService.getZhanji();
				} catch (ConException e) {
					e.printStackTrace();
				}
			};
		}.start();
		
		//声明服务类
		ArenaService aService = new ArenaService();
		ChallengeService service = new ChallengeService();
		//封装查询的数据
		try {
			// Both calls run synchronously. If either throws ConException, the rest of the try
			// block is skipped, leaving only the exit button and an empty image layer: no ranks,
			// stats, challengers or refresh, ranking and record buttons.
			List<ChallengeDate> challengeDate = service.getChallengeDate();//挑战者数据
			ArenaDate arenaDate = aService.getArenaDate();//自己的数据
			//前三名
			int numberOneVocation = 0;//第一名职业
			String numberOneName = "";// 第一名名字
			int numberTwoVocation = 0;
			String numberTwoName = "";
			int numberThreeVocation = 0;
			String numberThreeName = "";
			//封装数据
			if(arenaDate!=null){
				numberOneVocation = arenaDate.getNumberOneVocation();
				numberOneName = arenaDate.getNumberOneName();
				numberTwoVocation = arenaDate.getNumberTwoVocation();
				numberTwoName = arenaDate.getNumberTwoName();
				numberThreeVocation = arenaDate.getNumberThreeVocation();
				numberThreeName = arenaDate.getNumberThreeName();
				
			}
			//显示第一名
			if(numberOneVocation!=0){
				// Rank icons sit in a row at x 262, 320 and 378, the same 58-pixel spacing as the
				// first challenger row.
				MyButton numberone = new MyButton(GraphicsUtils.loadImage(getImagePath(numberOneVocation)), 262, 77);
				numberone.setLocation(262, 77);
				numberone.setSize(42, 45);
				layer1.add(numberone);//显示第一名图标
				//名称
				LButton nameOne = new LButton(numberOneName, 255, 120, 60, 17);
				nameOne.setFont(LFont.getFont(10));//设置字号
				nameOne.setFontColor(LColor.green);//设置字体颜色
				nameOne.setIsCenter(true);//设置居中
				layer1.add(nameOne);
			}
			if(numberTwoVocation!=0){
				//显示第二名
				MyButton numbertwo = new MyButton(GraphicsUtils.loadImage(getImagePath(numberTwoVocation)), 320, 77);
				numbertwo.setLocation(320, 77);
				numbertwo.setSize(42, 45);
				layer1.add(numbertwo);//显示第二名图标
				//名称
				LButton nameTwo = new LButton(numberTwoName, 310, 120, 60, 17);
				nameTwo.setFont(LFont.getFont(10));//设置字号
				nameTwo.setFontColor(LColor.green);//设置字体颜色
				nameTwo.setIsCenter(true);//设置居中
				layer1.add(nameTwo);
			}
			if(numberThreeVocation!=0){
				//显示第三名
				MyButton numberthree = new MyButton(GraphicsUtils.loadImage(getImagePath(numberThreeVocation)), 378, 77);
				numberthree.setLocation(378, 77);
				numberthree.setSize(42, 45);
				layer1.add(numberthree);//显示第三名图标
				//名称
				LButton nameThree = new LButton(numberThreeName, 367, 120, 60, 17);
				nameThree.setFont(LFont.getFont(10));//设置字号
				nameThree.setFontColor(LColor.green);//设置字体颜色
				nameThree.setIsCenter(true);//设置居中
				layer1.add(nameThree);
			}
			
			//左侧显示自己的图像
			int imageType = 0;//判断图片名称变量
			// The initial bounds are replaced for vocations 1 to 5. For any other value, including
			// a null userRole, the portrait stays at 50,10, sized 100x140, with no background.
			LPaper roleImg = new LPaper(50, 10, 100, 140);
			if(UserOften.userRole!=null){
				imageType = UserOften.userRole.getVocationid();
			}
			// Each full-body image has its own offset and size. Vocation 2, for example, starts at
			// -16,-4 and extends past the screen edge.
			if(imageType==1){
				roleImg.setBackground(GraphicsUtils.loadImage("assets/figure/monky.png"));
				roleImg.setLocation(67, 26);
				roleImg.setSize(178, 245);
			}else if(imageType==2){
				roleImg.setBackground(GraphicsUtils.loadImage("assets/figure/lady.png"));
				roleImg.setLocation(-16, -4);
				roleImg.setSize(282, 327);
			}else if(imageType==3){
				roleImg.setBackground(GraphicsUtils.loadImage("assets/figure/scholar.png"));
				roleImg.setLocation(52, 4);
				roleImg.setSize(197, 325);
			}else if(imageType==4){
				roleImg.setBackground(GraphicsUtils.loadImage("assets/figure/assassin.png"));
				roleImg.setLocation(19, 10);
				roleImg.setSize(237, 343);
			}else if(imageType==5){
				roleImg.setBackground(GraphicsUtils.loadImage("assets/figure/warrior.png"));
				roleImg.setLocation(61, 0);
				roleImg.setSize(218, 351);
			}
			imageLayer.add(roleImg);
			
			//显示自己的数据
			if(arenaDate!=null){
				//积分
				LButton integralText = new LButton(arenaDate.getIntegral()+"", 37, 66, 50, 13);
				integralText.setFont(LFont.getFont(10));
				imageLayer.add(integralText);
				//胜利
				LButton wintext = new LButton(arenaDate.getSelfWin()+" 次", 37, 83, 50, 13);
				wintext.setFont(LFont.getFont(10));
				imageLayer.add(wintext);
				//失败
				LButton losetext = new LButton(arenaDate.getSelfLose()+"次", 37, 108, 50, 13);
				losetext.setFont(LFont.getFont(10));
				imageLayer.add(losetext);
				//挑战次数
				LButton fightCounttext = new LButton(arenaDate.getFightCount()+"次", 61, 129, 50, 13);
				fightCounttext.setFont(LFont.getFont(10));
				imageLayer.add(fightCounttext);
				//可挑战次数
				LButton canFightText = new LButton(arenaDate.getFightCountTotal()+"次", 50, 150, 50, 13);
				canFightText.setFont(LFont.getFont(10));
				imageLayer.add(canFightText);
				//发奖剩余的时间
				LButton timeBut = new LButton("", 12, 165, 80, 15);
				// Starts empty. The countdown thread writes minutes and seconds into it every
				// tick.
				timeBut.setFont(LFont.getFont(10));
				timeBut.setFontColor(LColor.green);
				imageLayer.add(timeBut);
				//开启计时线程
				if(arenaDate.getCounDown()>0){
					//声明倒计时线程对象，设置时间，并且开始计时
					countDownThread = new CountDownThread();
					// The button and time must be set before start, because run reads both at
					// once. The time is in milliseconds, since run divides it by 1000.
					countDownThread.setBut(timeBut);//计时按钮
					countDownThread.setTime(arenaDate.getCounDown());//发奖剩余时间
					// The flag is set before start so the thread's first loop check passes.
					isRefreshTime = true;//设置刷新时间为真
					countDownThread.start();//开始计时
					
				}
			}
			//显示可挑战玩家
			int fx = 262;
			// The starting position is slot 0. Indices 1 to 5 fill a 3x2 grid with columns at 262,
			// 320 and 378 and rows at 153 and 215. Any index above 5 keeps index 5's position.
			int fy = 153;
			int fw = 42;
			int fh = 45;
			
			if(challengeDate!=null){
				for (int i = 0; i < challengeDate.size(); i++) {
					int vocation = challengeDate.get(i).getChallengeVocation();//职业
					String name = challengeDate.get(i).getChallengeName();
					
					if(i==1){
						fx = 320;
						fy = 153;
					}else if(i==2){
						fx = 378;
						fy = 153;
					}else if(i==3){
						fx = 262;
						fy = 215;
					}else if(i==4){
						fx = 320;
						fy = 215;
					}else if(i==5){
						fx = 378;
						fy = 215;
					}
					//显示挑战者名称
					LButton roleName = new LButton(name, fx, fy+fh, fw, 15);
					
					// The label sits directly below its icon at fy+fh. Index 3, for example, gives
					// y 215+45 = 260.
					roleName.setFont(LFont.getFont(10));//设置字号
					roleName.setFontColor(LColor.green);//设置字体颜色
					roleName.setIsCenter(true);//设置居中
					layer1.add(roleName);
					final MyButton canFight = new MyButton(GraphicsUtils.loadImage(getImagePath(vocation)), fx, fy) {
						@Override
						public void doClick() {
							// The index is parsed back from the button's name set below, so each
							// click maps to its own challenger. When arenaDate is null the
							// remaining count passed is 0, and the dialog shows a toast instead.
							showFightDialog(challengeDate.get(Integer.parseInt(getName())),arenaDate!=null?arenaDate.getFightCountTotal():0,layer1);
						}
					};
					canFight.setLocation(fx, fy);
					canFight.setSize(fw, fh);
					// Stores the loop index as text for the click handler to parse.
					canFight.setName(i+"");
					layer1.add(canFight);
				}
			}
			//刷新按钮
			MyButton refreshBut = new MyButton(GraphicsUtils.loadImage("assets/arena/refreshBut.png"), 318, 279) {
				@Override
				public void doClick() {
					// A refresh reruns init, which repeats the service calls and may start a new
					// timer.
					init();
				}
			};
			refreshBut.setSize(40, 24);
			layer1.add(refreshBut);
			//排行榜按钮
			MyButton chartsBut = new MyButton(GraphicsUtils.loadImage("assets/arena/chartsBut.png"), 363, 279) {
				@Override
				public void doClick() {
					runIndexScreen(ConstantofScreen.rankingListScreen);
				}
			};
			chartsBut.setSize(42, 24);
			layer1.add(chartsBut);
			//战绩按钮
			MyButton zhanji = new MyButton(GraphicsUtils.loadImage("assets/arena/zhanjiBut.png"), 272, 279) {
				@Override
				public void doClick() {
					showZhanjiPaper();
				}
			};
			zhanji.setSize(42, 24);
			layer1.add(zhanji);
			
		} catch (ConException e1) {
			e1.printStackTrace();
		}
		
	}// -----------------------end init()-----------------
	
	LPaper zhanji_paper;
	private void showZhanjiPaper(){
		
		// Adds the shared MyProgressBar layer before the popup. The close button removes it again
		// through disMyLayer.
		layer1.add(MyProgressBar.getMyLayer());
		
		// Any earlier popup is cleared and disposed before a new one is built, so repeated clicks
		// don't stack papers.
		if(zhanji_paper!=null){
			
			this.zhanji_paper.clear();
			
			if(zhanji_paper!=null){
				zhanji_paper.dispose();
			}
			zhanji_paper = null;
			
		}//------------------end if---------------------
		zhanji_paper = new LPaper(GraphicsUtils.loadImage("assets/arena/zhanji.png"),40,50);
		zhanji_paper.setSize(400,219);
		// Holds the entries and controls. It is cleared and refilled on each page change.
		zhanjiDate = new LLayer(0, 0, 400, 219);
		zhanji_paper.add(zhanjiDate);
		layer1.add(zhanji_paper);
		this.addZhanJiDate();
	}// -----------end showZhanjiPaper()------------------
	
	/**
	 * page is zero-based and keeps its value between openings of the popup. pageSize is the number
	 * of entries per page.
	 */
	int page = 0;
	int pageSize = 6;
	
	private void addZhanJiDate(){
		if(zhanjiDate!=null){
			zhanjiDate.clear();
		}
		if(zhanji!=null){
			//计算总页数
			if(zhanji.size()%pageSize!=0){
				sumPage = zhanji.size()/pageSize+1;
			}else{
				sumPage = zhanji.size()/pageSize;
			}
			int x = 35;
			int y = 32;
			int w = 275;
			int h = 23;
			int teger = 0;
			// Starts at the current page's first entry. Page 1 shows indices 6 to 11, and a short
			// last page ends at the list size. Rows are 27 pixels apart from y 32.
			for (int i = page*pageSize; i < zhanji.size(); i++) {
				String text = zhanji.get(i).getZhanjiText();
				String time = zhanji.get(i).getTime();
				
				LButton textBut = new LButton(time+" "+text, x, y, w, h);
				textBut.setFont(LFont.getFont(10));
				textBut.setFontColor(LColor.green);
				zhanjiDate.add(textBut);
				// The check runs after adding a row, so the loop stops once exactly pageSize rows
				// are drawn.
				if(teger>=pageSize-1){
					break;
				}
				y = y+27;
				teger++;
			}
			
		}
		//添加 左右按钮
		MyButton lastBut = new MyButton(GraphicsUtils.loadImage("assets/store/last.png"),37,191) {
			@Override
			public void doClick() {
				// Previous and next only move within 0..sumPage-1. They then redraw this layer,
				// which also clears and re-adds these buttons.
				if(page-1>=0){
					page--;
					addZhanJiDate();
				}
			}
		};
		lastBut.setSize(20, 21);
		zhanjiDate.add(lastBut);
		MyButton nextBut = new MyButton(GraphicsUtils.loadImage("assets/store/next.png"),346,191) {
			@Override
			public void doClick() {
				if(page+1<sumPage){
					page++;
					addZhanJiDate();
				}
			}
		};
		nextBut.setSize(20, 21);
		zhanjiDate.add(nextBut);
		//设置页数
		int i = sumPage;
		// With no records sumPage is 0, so the label still reads 1/1.
		if(sumPage<1){
			i = 1;
		}
		LButton pageBut = new LButton((page+1)+"/"+i, 170, 192, 56, 18);
		pageBut.setFont(LFont.getFont(12));
		pageBut.setIsCenter(true);
		zhanjiDate.add(pageBut);
		//添加关闭按钮
		MyButton closeBut = new MyButton(GraphicsUtils.loadImage("assets/icon/button/close.png"), 367, 0) {
			@Override
			public void doClick() {
				// Closing removes the progress layer, then clears and disposes both the popup and
				// its content layer.
				MyProgressBar.disMyLayer();
				if(zhanji_paper!=null){
					zhanji_paper.clear();
					zhanji_paper.dispose();
				}
				if(zhanjiDate!=null){
					zhanjiDate.clear();
					zhanjiDate.dispose();
				}
			}
		};
		closeBut.setSize(32, 20);
		zhanjiDate.add(closeBut);
	}// -----------------------------end addZhanJiDate()---------------------
	
	
	/**
	 * 显示挑战信息弹出框信息
	 */
	private void showFightDialog(final ChallengeDate date,int remainCount,LLayer layer1){
		
		// A count of zero or less shows a toast instead of building the dialog.
		if(remainCount>0){
			final LPaper dialog = new LPaper(GraphicsUtils.loadImage("assets/arena/dialog.png"));
			dialog.setLayer(102);
			dialog.setSize(290, 190);
			// Centres the dialog on the 480x320 screen at (480-290)/2 = 95 and (320-190)/2 = 65.
			dialog.setLocation((480-290)/2, (320-190)/2);
			
			layer1.add(dialog);
			// With a null challenger the dialog still opens with its close and challenge buttons
			// but shows no portrait, name, level or points.
			if(date!=null){
				
				//添加玩家头像、名称、等级、积分
				final LPaper head = new LPaper(GraphicsUtils.loadImage(getImagePath(date.getChallengeVocation())));//设置头像
				head.setLocation(11, 30);
				head.setSize(60, 60);
				dialog.add(head);
				
				final LButton name = new LButton(date.getChallengeName(), 120, 35, 70, 17);
				name.setFont(LFont.getFont(12));
				name.setFontColor(LColor.green);
				dialog.add(name);
				
				final LButton level = new LButton(date.getChallengeLevel()+"", 120, 55, 50, 17);
				level.setFont(LFont.getFont(12));
				level.setFontColor(LColor.green);
				dialog.add(level);
				
				final LButton integral = new LButton(date.getChallengeIntegral()+"", 120, 75, 70, 17);
				integral.setFont(LFont.getFont(12));
				integral.setFontColor(LColor.green);
				dialog.add(integral);
				
			}
			//添加关闭按钮
			final MyButton close = new MyButton(GraphicsUtils.loadImage("assets/icon/button/close.png"), 250, 0) {
				@Override
				public void doClick() {
					// Closing disposes only this dialog, so the challenger grid underneath stays
					// as it was.
					dialog.dispose();
				}
			};
			close.setLocation(250, 0);
			close.setSize(40, 30);
			dialog.add(close);
			
			//挑战按钮
			final MyButton start = new MyButton(GraphicsUtils.loadImage("assets/arena/challenge.png"), 180, 127) {
				@Override
				public void doClick() {
					// A getHuolizhi value below 1 on the user role shows a toast and does not
					// switch screens.
					if(UserOften.userRole.getHuolizhi()<1){
						MyToast tost = new MyToast();
						tost.showMyTost("活力值不足");
					}else{
					//设置参数
					ConstantofScreen.params.put("type", 2);
					ConstantofScreen.params.put("enemy_id", date.getChallengeId());
					runIndexScreen(ConstantofScreen.arenaBattleScreen);
					}
				}
			};
			start.setLocation(180, 127);
			start.setSize(91, 40);
			dialog.add(start);
		}else{
			MyToast tost = new MyToast();
			tost.showMyTost("您的剩余挑战次数为0！");
		}
		
	}// -----------------end showFightDialog()------------
	
	
	/**
	 * 根据职业获取头像图片路径
	 * @param vocation
	 * @return
	 */
	private String getImagePath(int vocation){
		// An unknown vocation returns an empty path, and callers pass it straight to loadImage.
		String imgPath = "";
		if(vocation==1){
			imgPath = "assets/icon/role/monk_1.png";
		}else if(vocation==2){
			imgPath = "assets/icon/role/lady_1.png";
		}else if(vocation==3){
			imgPath = "assets/icon/role/scholar_1.png";
		}else if(vocation==4){
			imgPath = "assets/icon/role/assassin_1.png";
		}else if(vocation==5){
			imgPath = "assets/icon/role/warrior_1.png";
		}
		
		return imgPath;
	}// ------------------end getImagePath()-------------
	
	
	/**
	 * Worker thread that counts the reward time down in one-second steps and writes the remaining
	 * minutes and seconds into its button.
	 */
	class CountDownThread extends Thread{
		//副线程-计时的线程
		
		//必须含有的两属性 time时间---需要刷新的按钮
		int time;
		LButton but;
		public int getTime() {
			return time;
		}
		public void setTime(int time) {
			this.time = time;
		}
		public LButton getBut() {
			return but;
		}
		public void setBut(LButton but) {
			this.but = but;
		}
		@Override
		public void run() {
			//发奖剩余时间倒数
			while(isRefreshTime&&countDownThread==this){
				
				// For time 125000: min is 2 and sce is 5, so the label shows "2分5秒", and time
				// drops to 124000.
				if(time>0){
					int min = (time/1000/60);
					int sce = (time/1000)%60;
					time = time-1000;
					but.setText(min+"分"+sce+"秒");
					// When the shown value reaches 0分1秒, that is when time was between 1000 and
					// 1999, the button is disposed and the flag cleared, so the loop ends after
					// this sleep.
					if(min<=0&&sce<=1){
						if(but!=null){
							but.dispose();
						}
						isRefreshTime = false;
					}
				}
				
				try {
					// Sleeps about one second per tick, while time always drops by a fixed 1000
					// whatever the real elapsed time.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}//-----------------end run()------------
		
		
	}//------------------end CountDownThread inner class---------------

	/**
	 * The screen's per-frame hook does nothing here, so all state changes come from button clicks
	 * and the worker threads.
	 */
	@Override
	public void alter(LTimerContext arg0) {
		
	}

	/**
	 * Nothing is painted here directly. The background, layers and buttons added in onLoad and
	 * init supply all the visuals.
	 */
	@Override
	public void draw(LGraphics arg0) {

	}

	/**
	 * Does nothing, so leaving the screen does not clear isRefreshTime. Only the exit button
	 * clears it.
	 */
	@Override
	public void dispose() {

	}

	/**
	 * Touch events need no direct handling here because each button reacts through its own
	 * doClick.
	 */
	@Override
	public void onTouchDown(LTouch arg0) {
	}

	@Override
	public void onTouchMove(LTouch arg0) {

	}

	@Override
	public void onTouchUp(LTouch arg0) {

	}

}
