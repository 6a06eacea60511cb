/*
 * Builds the game's main hub screen: onLoad lays down a background and calls show(), which places
 * building buttons that switch screens through nextScrren or runIndexScreen, plus icons for the
 * schedule, redeem and gift panels. Gift data in UserOften.libaoInfo is split into one type-4
 * gift, whose countdown label a background thread updates, and a list of the other gifts shown
 * five per page. The redeem panel lists exchange offers six per page, checks held items and bag
 * room locally, then calls the redeem service and reloads cached user data. Claiming a gift uses
 * the counters filled when that gift's contents were last shown, and on success rebuilds the
 * screen through destroy() then onLoad(). dispose() releases the animation and ends the countdown
 * loop.
 */
package com.ixmelia.xiyou.screen;

import android.content.SharedPreferences;

import com.ixmelia.xiyou.XiyouActivity;
import com.ixmelia.xiyou.component.BuildMainLPaper;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.EquipDate;
import com.ixmelia.xiyou.domain.GoodsRedeemList;
import com.ixmelia.xiyou.domain.LibaoGoods;
import com.ixmelia.xiyou.domain.LibaoInfo;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.domain.UserPotion;
import com.ixmelia.xiyou.domain.UserPro;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.screen.utils.LeadPaper;
import com.ixmelia.xiyou.screen.utils.PaperTools;
import com.ixmelia.xiyou.service.GetCDTimeQueueService;
import com.ixmelia.xiyou.service.GoodsRedeemListService;
import com.ixmelia.xiyou.service.GoodsRedeemService;
import com.ixmelia.xiyou.service.LibaoInfoService;
import com.ixmelia.xiyou.service.LibaoLingquService;
import com.ixmelia.xiyou.service.LibaoService;
import com.ixmelia.xiyou.service.UserEquipService;
import com.ixmelia.xiyou.service.UserPotionService;
import com.ixmelia.xiyou.service.UserProService;
import com.ixmelia.xiyou.service.UserRoleService;
import com.ixmelia.xiyou.thread.CDTimer;
import com.ixmelia.xiyou.utils.MyProgressBar;
import com.ixmelia.xiyou.utils.MyToast;
import com.ixmelia.xiyou.utils.UpdateUserInfoUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.loon.framework.android.game.action.sprite.Animation;
import org.loon.framework.android.game.core.LInput;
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

/*
 * 游戏主界面的展示
 */
public class MainshowSreen extends Screen {
	
	/**
	 * Sprite animation for the animated building button; created in show() and released in
	 * dispose().
	 */
	Animation animation=null;
	
	/**
	 * True when at least one of the six CDTimer cooldowns checked in show() is zero or less; with
	 * isKongxianTishi it makes the schedule icon fade in its paint.
	 */
	boolean isKongxian=false;
	
	/**
	 * Cleared by the schedule panel's ignore button, which stops the schedule icon fading for the
	 * rest of this screen instance.
	 */
	boolean isKongxianTishi=true;
	
	/**
	 * Per-category counts for the gift last shown by showLibapGoods. getLibaoGoods reads them for
	 * bag checks and to choose which caches to reload, so a gift must be shown before it is
	 * claimed.
	 */
	int pros=0;
	int potions=0;
	int equips=0;
	int money=0;
	
	/**
	 * Countdown label under the type-4 gift icon; the countdown thread writes its text.
	 */
	LButton timeBut;
	
	/**
	 * Keeps the countdown thread looping; volatile so the background thread sees writes from
	 * showLibaoTime, the loop itself and dispose.
	 */
	volatile boolean isDaojishi=false;
	
	/**
	 * Generation of the current countdown thread: each countdown start increments it, so a thread
	 * started earlier sees a different value and leaves its loop.
	 */
	private volatile int daojishiGen=0;
	
	/**
	 * Filled in show() from UserOften.libaoInfo: zaixian holds the type-4 entry, huodong every
	 * other entry.
	 */
	List<LibaoInfo> huodong=null;
	LibaoInfo zaixian=null;
	
	
	LPaper libaoPaper;
	LPaper libaoListPaper;
	
	/**
	 * Page label shared by the redeem panel and the gift list panel; whichever panel was opened
	 * last writes to it.
	 */
	LButton pagebut;

	/**
	 * Paging state of the gift list: zero-based page, five entries per page, page count
	 * recalculated on every redraw.
	 */
	int page=0;
	int pagesize=5;
	int sumpages=0;
	
	LLayer libaoLisrLayer;
	
	List<GoodsRedeemList> list=null;
	
	LPaper redeemPaper=null;
	LLayer redeemLayer=null;
	/**
	 * Paging state of the redeem panel: zero-based page, six offers per page.
	 */
	int redeemPage=0;
	int redeemPageSize=6;
	int redeemSumpages=0;
	
	LPaper richengPaper;
	
	@Override
	public LTransition onTransition() {
		
		return LTransition.newEmpty();
		
	}


	@Override
	public void onLoad() {
		
		// Marks the main screen as current in ConstantofScreen before building the UI; this also
		// runs again when a claimed gift rebuilds the screen.
		ConstantofScreen.nowScreen=0;
		
		LPaper lp=new LPaper(GraphicsUtils.loadImage("assets/main.jpg"), 0, 0);
		
		lp.setSize(480, 320);
		
		add(lp);
		
		show();
		
	}


	/**
	 * Builds every button and overlay of the hub onto one full-size BuildMainLPaper frame, adding
	 * optional icons only when their CDTimer flag or gift data allows, then adds the frame to the
	 * screen.
	 */
	private void show() {
		
		animation=Animation.getDefaultAnimation("assets/animation/build_specially.png", 127, 132, 100);
		
		MyButton xianfu_panel=new MyButton(GraphicsUtils.loadImage("assets/fade/xianfu.png"), 189, 0) {
			
			@Override
			public void doClick() {
				MainshowSreen.this.nextScrren(1);
			}
			
		};
		
		xianfu_panel.setSize(135, 168);
		
		
		MyButton ronglu_panel=new MyButton(GraphicsUtils.loadImage("assets/fade/ronglu.png"), 193, 160) {
			
			@Override
			public void doClick() {
				MainshowSreen.this.nextScrren(2);
			}
			
		};
		
		ronglu_panel.setSize(94, 125);
		
		
		MyButton chufang_panel=new MyButton(GraphicsUtils.loadImage("assets/fade/chufang.png"), 64, 50) {
			
			@Override
			public void doClick() {
				MainshowSreen.this.nextScrren(3);
			}
			
		};
		
		chufang_panel.setSize(97, 123);
		
		
		MyButton yaofang_panel=new MyButton(GraphicsUtils.loadImage("assets/fade/yaofang.png"), 340, 35) {
			
			@Override
			public void doClick() {
				MainshowSreen.this.nextScrren(4);
			}
			
		};
		
		yaofang_panel.setSize(74, 125);
		
		
		MyButton zahuodian_panel=new MyButton(GraphicsUtils.loadImage("assets/fade/zahuo.png"), 50, 167) {
			
			@Override
			public void doClick() {
				MainshowSreen.this.nextScrren(5);
			}
			
		};
		
		zahuodian_panel.setSize(78, 76);
		
		
		// Has no image of its own; it shows the shared animation, whose frames match its 127×132
		// size.
		final MyButton qujing_panel=new MyButton(336, 127,127,132) {
			
			@Override
			public void doClick() {
				MainshowSreen.this.nextScrren(6);
			}
			
		};
		qujing_panel.setAnimation(animation);
		
		
		MyButton qujintext=new MyButton(GraphicsUtils.loadImage("assets/indoor/fieds/fbtext.png"), 53, 30) {
			
			@Override
			public void doClick() {
				
				// The text label forwards its click to the animated panel, so both lead to the
				// same screen.
				qujing_panel.doClick();
				
			}
			
		};
		
		qujintext.setSize(21, 61);
		
		qujing_panel.add(qujintext);
		
		BuildMainLPaper build_fame=new BuildMainLPaper(0, 0, 480, 320);

		
		build_fame.setNowScreen(10);
		
		build_fame.setBackground(GraphicsUtils.loadImage("assets/indoor/fieds/build_frame.png"));
		
//		活动图标
		if(CDTimer.isActivity){
			MyButton xiaofei=new MyButton(GraphicsUtils.loadImage("assets/consumptionlist/icon.png"), 153, 0) {
				
				@Override
				public void doClick() {
					MainshowSreen.this.runIndexScreen(ConstantofScreen.ConsumptionListScreen);
				}
				
			};
			
			xiaofei.setSize(36, 33);
			
			build_fame.add(xiaofei);
		}
		
		
		MyButton baoxiang=new MyButton(GraphicsUtils.loadImage("assets/indoor/fieds/baoxiang.png"), 285, 0) {
			
			@Override
			public void doClick() {
				MainshowSreen.this.runIndexScreen(ConstantofScreen.baoXiangScreen);
			}
			
		};
		
		baoxiang.setSize(36, 33);
		
		// Day of month as two digits, e.g. "07", fixed when the screen is built; parseInt turns it
		// into 7 for comparisons.
		final String time=new SimpleDateFormat("dd").format(new Date());
		
			MyButton gonggao=new MyButton(GraphicsUtils.loadImage("assets/indoor/fieds/gonggao.png"), 241, 0) {
				boolean isFad=false;
				@Override
				public void doClick() {
					// Opening the bulletin stores today's day both in XiyouActivity.day and in the
					// "day" preference, which ends the fading done in paint.
					MainshowSreen.this.runIndexScreen(ConstantofScreen.bulletinBoardScreen);
					XiyouActivity.day=Integer.parseInt(time);
					SharedPreferences.Editor ed=XiyouActivity.dayShared.edit();
					ed.putInt("day", Integer.parseInt(time));
					ed.commit();
				}
				@Override
				public synchronized void paint(LGraphics g) {
					super.paint(g);
					
					// While the stored day differs from today, each paint that finds alpha at 1 or
					// above drops it to 0.2, so the icon keeps flickering until the bulletin is
					// opened.
					if(XiyouActivity.day!=Integer.parseInt(time)){
						if(getAlpha()>=1f){
			        		isFad=true;
			        	}
			        	if(isFad){
			        		setAlpha(0.2f);
			        		isFad=false;
			        	}
					}
				}
				
			};
			
			gonggao.setSize(36, 33);
		
		MyButton task=new MyButton(GraphicsUtils.loadImage("assets/indoor/fieds/taskBut.png"), 5, 77) {
			
			@Override
			public void doClick() {
				MainshowSreen.this.runIndexScreen(ConstantofScreen.taskScreen);
			}
			
		};
		
		task.setSize(41, 46);
		
//		兑换专区
		if(CDTimer.isRedeem){
			MyButton redeemBut=new MyButton(GraphicsUtils.loadImage("assets/redeem/icon.png"), 6, 122) {
				
				@Override
				public void doClick() {
					showRedeemPaper();
				}
				
			};
			redeemBut.setSize(38, 43);
			build_fame.add(redeemBut);
		}
		
		
		
		build_fame.add(task);
		
		build_fame.setSize(480, 320);
		
		build_fame.add(xianfu_panel);
		
		build_fame.add(ronglu_panel);
		
		build_fame.add(chufang_panel);
		
		build_fame.add(yaofang_panel);
		
		build_fame.add(zahuodian_panel);
		
		build_fame.add(qujing_panel);
		
		build_fame.add(gonggao);
		build_fame.add(baoxiang);
		
		
		
		add(build_fame);
		
		
//		显示在线礼包
		zaixian=null;
		huodong=null;
		
		CDTimer.starTimer();
		
		// Type-4 gifts go to zaixian, the last one winning if there are several; all others go to
		// huodong. When libaoInfo is null or empty both stay null and neither gift icon is added.
		if(UserOften.libaoInfo!=null&&UserOften.libaoInfo.size()>0){
			huodong=new ArrayList<LibaoInfo>();
			for (int i = 0; i < UserOften.libaoInfo.size(); i++) {
				int libaoType=UserOften.libaoInfo.get(i).getLibaoType();
				if(libaoType==4){
					zaixian=new LibaoInfo();
					zaixian=UserOften.libaoInfo.get(i);
					
				}else{
					huodong.add(UserOften.libaoInfo.get(i));
				}
			}
		}
		
		
		if(zaixian!=null){
			MyButton zaixianLibao=new MyButton(GraphicsUtils.loadImage("assets/libao/zaixian.png"), 328, 0) {
				
				@Override
				public void doClick() {
					
					showLibapGoods(zaixian.getLibaoId(),zaixian.getLibaoType());
					
				}
			};
			zaixianLibao.setSize(36, 33);
			build_fame.add(zaixianLibao);
			isDaojishi=true;
			// The countdown label sits just under the gift icon at the same x.
			showLibaoTime(328,0,build_fame);
		}
		
		if(huodong!=null&&huodong.size()>0){
			MyButton huodongLibao=new MyButton(GraphicsUtils.loadImage("assets/libao/huodong.png"),372, 0) {
				
				@Override
				public void doClick() {
					showHuodongLibaoList();
				}
			};
			
			huodongLibao.setSize(36, 33);
			
			build_fame.add(huodongLibao);
		}
		
		// When LeadPaper.leadTaskNum is 0, a lead layer holding a button to the main map is added
		// on top of the frame and the lead is started.
		if(LeadPaper.leadTaskNum==0){
			LLayer la=LeadPaper.getMyLayer(255, 227, 0);
			MyButton canclick=new MyButton(GraphicsUtils.loadImage("assets/indoor/fieds/learnBut.png"), 260, 263) {
				@Override
				public void doClick() {
					MainshowSreen.this.runIndexScreen(ConstantofScreen.mainMapScreen);
					
				}
			};
			canclick.setSize(41, 46);
			la.add(canclick);
			add(la);
			
			LeadPaper.startLead();
		}
		
		// When LeadPaper.leadTaskNum is 3, a lead layer holds a second copy of the pharmacy
		// building with the same click target.
		if(LeadPaper.leadTaskNum==3){
			final LLayer la=LeadPaper.getMyLayer(350, -10, 0);
			MyButton yaofang_panel1=new MyButton(GraphicsUtils.loadImage("assets/fade/yaofang.png"), 340, 35) {
				
				@Override
				public void doClick() {
					MainshowSreen.this.nextScrren(4);
					
				}
				
			};
			
			yaofang_panel1.setSize(74, 125);
			
			la.add(yaofang_panel1);
			
			add(la);
		}
	
		// isKongxian is false only when all six cooldowns are positive; a single idle activity,
		// e.g. equipCD at 0, makes it true.
		if(CDTimer.biaocheCD>0&&CDTimer.xiulianCD>0&&CDTimer.xiuxianCD>0&&CDTimer.equipCD>0&&CDTimer.lingyaoCD>0&&CDTimer.zhenfaCD>0){
			isKongxian=false;
		}else{
			isKongxian=true;
		}
		

		MyButton richeng=new MyButton(GraphicsUtils.loadImage("assets/icon/button/richeng.png"), 197, 0) {
			boolean isFad=false;
			
			@Override
			public synchronized void paint(LGraphics g) {
				super.paint(g);
				if(isKongxian&&isKongxianTishi){
					if(getAlpha()>=1f){
		        		isFad=true;
		        	}
		        	if(isFad){
		        		setAlpha(0.2f);
		        		isFad=false;
		        	}
				}
				
			}

			@Override
			public void doClick() {
				showRicheng();
			}
		};
		richeng.setSize(36, 33);
		build_fame.add(richeng);
		
		MyButton kefu=new MyButton(GraphicsUtils.loadImage("assets/icon/button/kefu.png"), 444, 149) {
			
			@Override
			public void doClick() {
				MainshowSreen.this.runIndexScreen(ConstantofScreen.ideaBoxScreen);
			}
			
		};
		
		kefu.setSize(36, 33);
		
		build_fame.add(kefu);
		
		MyButton shitu=new MyButton(GraphicsUtils.loadImage("assets/icon/button/shitu.png"), 444, 103) {
			
			@Override
			public void doClick() {
				MainshowSreen.this.runIndexScreen(ConstantofScreen.shituScreen);
			}
			
		};
		
		shitu.setSize(36, 33);
		
		build_fame.add(shitu);
		
		MyButton paimai=new MyButton(GraphicsUtils.loadImage("assets/icon/button/paimai.png"), 444, 56) {
			
			@Override
			public void doClick() {
				MainshowSreen.this.runIndexScreen(ConstantofScreen.auctionShopScreen);
			}
			
		};
		
		paimai.setSize(36, 33);
		
		build_fame.add(paimai);
		
		MyButton closemusic=new MyButton(0, 225, 19, 23) {
			
			@Override
			public void doClick() {
				
				// Toggles music, persists the choice under the "music" preference and swaps the
				// icon to the opposite action, e.g. stop_music while music plays; setSize keeps
				// the button at 19×23.
				if(XiyouActivity.isPlayMusic){
					XiyouActivity.isPlayMusic=false;
					
					LSystem.getSystemHandler().getAssetsSound().stopSoundAll();
					
					SharedPreferences.Editor ed=XiyouActivity.musicShared.edit();
					ed.putBoolean("music", false);
					ed.commit();
					
					setBackground(GraphicsUtils.loadImage("assets/icon/button/start_music.png"));
				}else{
					XiyouActivity.isPlayMusic=true;
					
					SharedPreferences.Editor ed=XiyouActivity.musicShared.edit();
					ed.putBoolean("music", true);
					ed.commit();
					
					MainshowSreen.this.playAssetsMusic("assets/main.mp3", true);
					setBackground(GraphicsUtils.loadImage("assets/icon/button/stop_music.png"));
				}
				setSize(19, 23);
			}
			
		};
		
		// The initial icon follows the current isPlayMusic value.
		if(XiyouActivity.isPlayMusic){
			closemusic.setBackground(GraphicsUtils.loadImage("assets/icon/button/stop_music.png"));
			closemusic.setSize(19, 23);
		}else{
			closemusic.setBackground(GraphicsUtils.loadImage("assets/icon/button/start_music.png"));
			closemusic.setSize(19, 23);
		}
		
		build_fame.add(closemusic);
		
	}


	/**
	 * Opens the exchange panel: rebuilds the panel, list layer, paging buttons and page label,
	 * loads the offer list from GoodsRedeemListService, then draws the first visible page through
	 * addRedeemDate.
	 */
	private void showRedeemPaper() {
		MyProgressBar.startDialog();
		PaperTools.closeMessageThread();
		// An earlier panel and list layer are disposed first, so repeated clicks do not stack
		// panels.
		if(redeemPaper!=null){
			redeemPaper.clear();
			redeemPaper.dispose();
			redeemPaper=null;
		}
		
		redeemPaper=new LPaper(GraphicsUtils.loadImage("assets/redeem/redeem.png"), 51, 31);
		redeemPaper.setSize(390, 253);
		
		if(redeemLayer!=null){
			redeemLayer.clear();
			redeemLayer.dispose();
			redeemLayer=null;
		}
		
		redeemLayer=new LLayer(9, 36, 369, 177);
		redeemPaper.add(redeemLayer);
		
		add(MyProgressBar.getTrasnLayer());
		add(redeemPaper);
		
		MyButton lastBut=new MyButton(GraphicsUtils.loadImage("assets/store/last.png"), 15, 217) {
			
			@Override
			public void doClick() {
				if((redeemPage-1)>=0){
					redeemPage=redeemPage-1;
					addRedeemDate();
				}
			}
			
		};
		lastBut.setSize(39, 25);
		
		redeemPaper.add(lastBut);
		
		MyButton nextBut=new MyButton(GraphicsUtils.loadImage("assets/store/next.png"), 134, 217) {
			
			@Override
			public void doClick() {
				
				if((redeemPage+1)<redeemSumpages){
					redeemPage=redeemPage+1;
					addRedeemDate();
				}
				
			}
			
		};
		nextBut.setSize(39, 25);
		
		redeemPaper.add(nextBut);
		
		
		if(pagebut!=null){
			pagebut.dispose();
		}
		// The label starts as "1/1" and addRedeemDate overwrites it once offers are drawn.
		pagebut=new LButton("1/1", 68, 222, 51, 17);
		pagebut.setFont(LFont.getFont(12));
		pagebut.setIsCenter(true);
		
		redeemPaper.add(pagebut);
		
		
		MyButton close=new MyButton(GraphicsUtils.loadImage("assets/chat/close.png"), 348, 4) {
			
			@Override
			public void upClick() {
				
				// Closing disposes both the panel and its layer and nulls the fields so the next
				// open starts from scratch, then restores the horn message on the frame.
				if(redeemPaper!=null){
					redeemPaper.clear();
					redeemPaper.dispose();
					redeemPaper=null;
				}
				
				if(redeemLayer!=null){
					redeemLayer.clear();
					redeemLayer.dispose();
					redeemLayer=null;
				}
				MyProgressBar.disMyLayer();
				BuildMainLPaper.addHornMessg();
			}
			
		};
		
		close.setSize(34, 23);
		
		redeemPaper.add(close);
		
		GoodsRedeemListService s=new GoodsRedeemListService();
		try {
			list=s.getGoodsList();
			if(list!=null){
				// Page count is the ceiling of size/6: 13 offers give 13/6=2 plus 1 for the
				// remainder, so 3 pages; 12 give exactly 2. When the service throws, list keeps
				// its previous value.
				redeemSumpages=list.size()/redeemPageSize;
				if(list.size()%redeemPageSize!=0){
					redeemSumpages=list.size()/redeemPageSize+1;
				}else{
					redeemSumpages=list.size()/redeemPageSize;
				}
			}
		} catch (ConException e) {
			e.printStackTrace();
		}
		
		// Runs even after a failed load; addRedeemDate draws nothing unless list is non-null.
		addRedeemDate();
		MyProgressBar.stopDialog();
	}


	/**
	 * Clears the list layer and draws the offers of redeemPage, one row per offer with cost, cost
	 * item, label, reward and an exchange button.
	 */
	private void addRedeemDate() {
		if(redeemLayer!=null){
			redeemLayer.clear();
		}
		if(list!=null&&redeemLayer!=null){
			
			// An empty list yields 0 pages, shown as "1/1" instead of "1/0".
			int yeshu=redeemSumpages<1?1:redeemSumpages;
			if(pagebut!=null){
				pagebut.setText((redeemPage+1)+"/"+yeshu);
			}
			int x=5,y=6;
			int tager=0;
			// Starts at the first offer of the current page, e.g. page 2 starts at index 12, and
			// returns after six rows; rows are 29 px apart starting at y=6.
			for (int i = redeemPage*redeemPageSize; i < list.size(); i++) {
				
				int needGoodsNum=list.get(i).getNeedGoodsNum();
				String needGoodsName=list.get(i).getNeedGoodsName();
				String goodsName=list.get(i).getGoodsName()+"*"+list.get(i).getGoodsNum();
				
				LButton needGoodsNumBut=new LButton(needGoodsNum+"", x, y, 38, 17);
				needGoodsNumBut.setFont(LFont.getFont(12));
				needGoodsNumBut.setFontColor(LColor.green);
				redeemLayer.add(needGoodsNumBut);
				
				LButton needGoodsNameBut=new LButton(needGoodsName, 44, y, 56, 17);
				needGoodsNameBut.setFont(LFont.getFont(12));
				needGoodsNameBut.setFontColor(LColor.green);
				redeemLayer.add(needGoodsNameBut);
				
				LButton textBut=new LButton("兑换", 119, y, 37, 17);
				textBut.setFont(LFont.getFont(12));
				textBut.setFontColor(LColor.green);
				redeemLayer.add(textBut);
				
				LButton goodsNameBut=new LButton(goodsName, 173, y, 142, 17);
				goodsNameBut.setFont(LFont.getFont(12));
				goodsNameBut.setFontColor(LColor.green);
				redeemLayer.add(goodsNameBut);
				
				MyButton duihuan=new MyButton(GraphicsUtils.loadImage("assets/redeem/duihuan.png"), 318, y) {
					
					@Override
					public void doClick() {
						MyProgressBar.startDialog();
						// The tag holds the offer's index in list, so the click looks up the offer
						// at press time.
						duihuanDialog(list.get(getTag()));
						MyProgressBar.stopDialog();
					}
					
				};
				
				duihuan.setSize(50, 24);
				duihuan.setTag(i);
				redeemLayer.add(duihuan);
				
				tager++;
				if(tager>=6){
					return;
				}
				y=y+29;
			}
			
		}
	}
	
	/**
	 * Checks locally that the required props are held and the bag category for the reward has
	 * room, then asks GoodsRedeemService to redeem and shows a toast for the result code.
	 */
	private void duihuanDialog(GoodsRedeemList date) {
		if(date!=null){
//			判断道具是否足够
			if(UserOften.userPros!=null){
				// Only the first cached prop whose id equals the required one is checked; if its
				// amount is below the needed number a toast is shown and nothing is sent.
				for (int i = 0; i < UserOften.userPros.size(); i++) {
					if(date.getNeedGoodsId()==UserOften.userPros.get(i).getProId()){
						if(UserOften.userPros.get(i).getProAmount()<date.getNeedGoodsNum()){
							new MyToast().showMyTost("您的道具不足哦");
							return;
						}
						break;
					}
				}
			}
			
//			判断兑换物包裹空间是否足够
			if(date.getGoodsType()==4||date.getGoodsType()==5||date.getGoodsType()==8){
//				丹药
				int bagPotion=0;
				if(UserOften.userRole!=null){
					// Bag capacities come from the comma-separated getBagNum string: index 0 is
					// used for equipment, 1 for potions, 2 for props.
					bagPotion=Integer.parseInt(UserOften.userRole.getBagNum().split(",")[1]);
				}
				int potionSize=0;
				if(UserOften.userPotion!=null){
					// potionSize becomes the held count if this potion is already held, otherwise
					// the count plus one; e.g. 20 held, 20 slots and a new id give 21 > 20 and the
					// exchange stops. With no potions held it stays 0.
					for (UserPotion po : UserOften.userPotion) {
						if(po.getPotionId()==date.getGoodsId()){
							potionSize=UserOften.userPotion.size();
							break;
						}else{
							potionSize=UserOften.userPotion.size()+1;
						}
					}
				}
				if(potionSize>bagPotion){
					MyToast toast=new MyToast();
					toast.showMyTost("包裹空间不足,请先清理");
					return;
				}
			}
			if(date.getGoodsType()==0){
//				道具
				int bagProNum=0;
				if(UserOften.userRole!=null){
					bagProNum=Integer.parseInt(UserOften.userRole.getBagNum().split(",")[2]);
				}
				int proSize=0;
				if(UserOften.userPros!=null){
					// Same rule for props: an already held id needs no new slot, a new id needs
					// one more.
					for (UserPro up : UserOften.userPros) {
						if(up.getProId()==date.getGoodsId()){
							proSize=UserOften.userPros.size();
							break;
						}else{
							proSize=UserOften.userPros.size()+1;
						}
					}
				}
				if(proSize>bagProNum){
					MyToast toast=new MyToast();
					toast.showMyTost("包裹空间不足,请先清理");
					return;
				}
			}
			if(date.getGoodsType()==1){
//				装备
				int bagNum=0;
				if(UserOften.userRole!=null){
					bagNum=Integer.parseInt(UserOften.userRole.getBagNum().split(",")[0]);
				}
//				用户未装备的装备数量
				int equpNum=0;
				if(UserOften.userEquip!=null){
					for (EquipDate ue : UserOften.userEquip) {
						if(ue.getEquiOn()==0){
							equpNum++;
						}
					}
				}
				if(equpNum+1>bagNum){
					MyToast taost=new MyToast();
					taost.showMyTost("背包空间不足,请先清理");
					return;
				}
				
			}
			
			GoodsRedeemService s=new GoodsRedeemService();
			try {
				int comm=s.redeem(date.getListId());
				
				String msg="";
				// Code 0 succeeds, 4 reports too few items, 1 to 3 give a generic failure; any
				// other code leaves the message empty.
				switch (comm) {
				case 0:{
					msg="恭喜兑换["+date.getGoodsName()+"]成功";
				}break;
				case 1:{
					msg="兑换失败,请稍后再试";
				}break;
				case 2:{
					msg="兑换失败,请稍后再试";
				}break;
				case 3:{
					msg="兑换失败,请稍后再试";
				}break;
				case 4:{
					msg="兑换失败,道具不足";
				}break;
				}
				
				new MyToast().showMyTost(msg);
				// On success props are always reloaded, as the cost was checked against userPros,
				// plus the cache that matches the reward's goods type.
				if(comm==0){
					UpdateUserInfoUtil.updateRolePros();
					if(date.getGoodsType()==1){
						UpdateUserInfoUtil.updateUserEquips();
					}else if(date.getGoodsType()==4||date.getGoodsType()==5||date.getGoodsType()==8){
						UpdateUserInfoUtil.updateUserPotions();
					}else if(date.getGoodsType()==9||date.getGoodsType()==10){
						UpdateUserInfoUtil.updateRoleInfo();
					}
				}
			} catch (ConException e) {
				e.printStackTrace();
			}
		}
		
	}


	/**
	 * Shows a panel with one busy or idle row per activity cooldown in CDTimer and a view button
	 * per row that jumps to the related screen.
	 */
	private void showRicheng() {
		
		if(richengPaper!=null){
			richengPaper.clear();
			richengPaper.dispose();
			richengPaper=null;
		}
		
		richengPaper=new LPaper(GraphicsUtils.loadImage("assets/xiuxian/richeng.png"), 90, 30);
		
		richengPaper.setSize(263, 253);
		
		add(MyProgressBar.getTrasnLayer());
		
		add(richengPaper);
		
		MyButton close=new MyButton(GraphicsUtils.loadImage("assets/chat/close.png"), 220, 6) {
			
			@Override
			public void upClick() {
				MyProgressBar.disMyLayer();
				if(richengPaper!=null){
					richengPaper.clear();
					richengPaper.dispose();
					richengPaper=null;
				}
			}
			
		};
		
		close.setSize(36, 25);
		
		richengPaper.add(close);
		
		
//		忽略
		MyButton chanle=new MyButton(GraphicsUtils.loadImage("assets/xiuxian/chanle.png"), 4, 5) {
			
			@Override
			public void doClick() {
				
				// Only clears the fade flag; the panel stays open.
				isKongxianTishi=false;
				
			}
			
		};
		chanle.setSize(76, 25);
		
		richengPaper.add(chanle);
		
		
		int x=57;
		int y=40;
		
		int w=133;
		int h=24;
		
		
		
//		修仙
		for (int i = 1; i <=6; i++) {

			LButton but=new LButton("", x, y, w, h);
			if(i==1){
				if(CDTimer.xiuxianCD>0){
					but.setText("忙碌中");
					but.setFontColor(LColor.orange);
				}else{
					but.setText("空闲中");
					but.setFontColor(LColor.green);
				}
			}else if(i==2){
//				阵法
				if(CDTimer.zhenfaCD>0){
					but.setText("忙碌中");
					but.setFontColor(LColor.orange);
				}else{
					but.setText("空闲中");
					but.setFontColor(LColor.green);
				}
			}else if(i==3){
//				灵药忙碌提示
				if(CDTimer.lingyaoCD>0){
					but.setText("忙碌中");
					but.setFontColor(LColor.orange);
				}else{
					but.setText("空闲中");
					but.setFontColor(LColor.green);
				}
			}else if(i==4){
//				装备忙碌提示
				if(CDTimer.equipCD>0){
					// A running equipment cooldown still shows idle when CDTimer.equipIsJishi is
					// non-zero.
					if(CDTimer.equipIsJishi==0){
						but.setText("忙碌中");
						but.setFontColor(LColor.orange);
					}else{
						but.setText("空闲中");
						but.setFontColor(LColor.green);
					}
					
				}else{
					but.setText("空闲中");
					but.setFontColor(LColor.green);
				}
			}else if(i==5){
//				镖车
				if(CDTimer.biaocheCD>0){
					but.setText("忙碌中");
					but.setFontColor(LColor.orange);
				}else{
					// When the escort cooldown is over, roles below level 15 see a red level
					// warning instead of idle.
					if(UserOften.userRole.getRoleLevel()>=15){
						but.setText("空闲中");
						but.setFontColor(LColor.green);
					}else{
						but.setText("等级不足");
						but.setFontColor(LColor.red);
					}
				}
			}else if(i==6){
//				修炼
				if(CDTimer.xiulianCD>0){
					but.setText("忙碌中");
					but.setFontColor(LColor.orange);
				}else{
					but.setText("空闲中");
					but.setFontColor(LColor.green);
				}
			}
			
			but.setFont(LFont.getFont(12));
			but.setIsCenter(true);
			
			richengPaper.add(but);
			
			MyButton jump=new MyButton(GraphicsUtils.loadImage("assets/xiuxian/chakan.png"), 196, y) {
				
				@Override
				public void doClick() {
					
					// The button's name holds its row number, which jumpto maps to a screen; rows
					// 1, 2 and 6 all lead to bedroomScreen.
					jumpto(Integer.parseInt(getName()));
					
				}
				
			};
			
			jump.setSize(49, 26);
			jump.setName(i+"");
			
			richengPaper.add(jump);
			
			y=y+12+17+5;
			
		}
	}


	private void jumpto(int i) {
		switch (i) {
		case 1:{
			runIndexScreen(ConstantofScreen.bedroomScreen);
		}break;
		case 2:{
			runIndexScreen(ConstantofScreen.bedroomScreen);
		}break;
		case 3:{
			runIndexScreen(ConstantofScreen.pharmacyScreen);
		}break;
		case 4:{
			runIndexScreen(ConstantofScreen.userBagScreen);
		}break;
		case 5:{
			runIndexScreen(ConstantofScreen.escortScreen);
		}break;
		case 6:{
			runIndexScreen(ConstantofScreen.bedroomScreen);
		}break;
		}
		
	}


	/**
	 * Opens the paged list of non-type-4 gifts: builds panel, list layer, close and paging buttons
	 * and a new page label, then draws the current page.
	 */
	private void showHuodongLibaoList() {
		add(MyProgressBar.getTrasnLayer());
		
		if(libaoListPaper!=null){
			libaoListPaper.clear();
			libaoListPaper.dispose();
		}
		
		libaoListPaper=new LPaper(GraphicsUtils.loadImage("assets/libao/libaolist.png"), 90, 30);
		
		libaoListPaper.setSize(264, 254);
		
		add(libaoListPaper);
		
		if(libaoLisrLayer!=null){
			libaoLisrLayer.clear();
			libaoLisrLayer.dispose();
			libaoLisrLayer=null;
		}
		
		libaoLisrLayer=new LLayer(12, 36, 239, 172);
		
		libaoListPaper.add(libaoLisrLayer);
		
		MyButton close=new MyButton(GraphicsUtils.loadImage("assets/chat/close.png"), 220, 6) {
			
			@Override
			public void upClick() {
				MyProgressBar.disMyLayer();
				if(libaoLisrLayer!=null){
					libaoLisrLayer.clear();
					libaoLisrLayer.dispose();
					libaoLisrLayer=null;
				}
				if(libaoListPaper!=null){
					libaoListPaper.clear();
					libaoListPaper.dispose();
				}
				
			}
			
		};
		
		close.setSize(36, 25);
		
		libaoListPaper.add(close);
		
		
		MyButton nextBut=new MyButton(GraphicsUtils.loadImage("assets/auction/next.png"), 170, 208) {
			
			@Override
			public void doClick() {
				// Moves forward only while page+1 is below sumpages, which addHuodongLibaoDate
				// recalculates on each draw.
				if(page+1<sumpages){
					page=page+1;
					addHuodongLibaoDate();
				}
			}
			
		};
		
		nextBut.setSize(34, 32);
		
				libaoListPaper.add(nextBut);
		
		MyButton lastBut=new MyButton(GraphicsUtils.loadImage("assets/auction/last.png"), 60, 208) {
			
			@Override
			public void doClick() {
				if(page-1>=0){
					page=page-1;
					addHuodongLibaoDate();
				}
			}
			
		};
		
		lastBut.setSize(34, 32);
		
		libaoListPaper.add(lastBut);
		
		pagebut=new LButton("", 103, 215, 43, 19);
		pagebut.setFont(LFont.getFont(12));
		pagebut.setIsCenter(true);
		
		libaoListPaper.add(pagebut);
		
		addHuodongLibaoDate();
	}


	private void addHuodongLibaoDate() {
		if(libaoLisrLayer!=null&&huodong!=null&&huodong.size()>0){
			libaoLisrLayer.clear();
			
			// Same ceiling rule as the redeem panel: 12 gifts over pages of 5 give 2 plus 1, so 3
			// pages.
			sumpages=huodong.size()/pagesize;
			if(huodong.size()%pagesize!=0){
				sumpages=huodong.size()/pagesize+1;
			}else{
				sumpages=huodong.size()/pagesize;
			}
			
			int yeshu=sumpages<1?1:sumpages;
			if(pagebut!=null){
				pagebut.setText((page+1)+"/"+yeshu);
			}
			
			int x=0,y=0;
			
			int w=239,h=41;
			int teger=0;
//			每页最多显示5个信息
			for (int i = page*pagesize; i < huodong.size(); i++) {
				LPaper farme=new LPaper(GraphicsUtils.loadImage("assets/libao/libaofarme.png"),x,y);
				farme.setSize(w,h);
				
				MyButton libao=new MyButton(GraphicsUtils.loadImage("assets/libao/1.png"), 5, 3);
				libao.setSize(34, 34);
				farme.add(libao);
				
				LButton nameBut=new LButton(huodong.get(i).getName(), 47, 4, 132, 16);
				nameBut.setFont(LFont.getFont(12));
				nameBut.setFontColor(LColor.green);
				farme.add(nameBut);
				
				LButton text=new LButton(huodong.get(i).getText(), 47, 20, 132, 16);
				text.setFont(LFont.getFont(12));
				text.setFontColor(LColor.green);
				farme.add(text);
				
				MyButton button=new MyButton(GraphicsUtils.loadImage("assets/libao/button.png"), 183, 11) {
					
					@Override
					public void doClick() {
//						显示礼包内的物品信息
						if(libaoListPaper!=null){
							libaoListPaper.clear();
							libaoListPaper.dispose();
						}
						if(libaoLisrLayer!=null){
							libaoLisrLayer.clear();
							libaoLisrLayer.dispose();
							libaoLisrLayer=null;
						}
						MyProgressBar.disMyLayer();
						
						// The name holds the gift's index in huodong; the list panel and its layer
						// are closed before the gift's contents open.
						showLibapGoods(huodong.get(Integer.parseInt(getName())).getLibaoId(),huodong.get(Integer.parseInt(getName())).getLibaoType());
						
					}
				};
				
				button.setSize(51, 26);
				button.setName(i+"");
				
				farme.add(button);
				
				libaoLisrLayer.add(farme);
				
				teger++;
				y=y+41+2;
				if(teger>=pagesize){
					return;
				}
			}
			
		}
	}


	/**
	 * Places the countdown label 33 px below the given icon position and either starts a
	 * one-second countdown thread or shows the claimable text when CDTimer.libaoCD is already zero
	 * or less.
	 */
	private void showLibaoTime(int x, int y, BuildMainLPaper build_fame) {
		
		// Together with the generation bump below, this ends any countdown thread started by an
		// earlier call.
		isDaojishi=false;
		
		if(timeBut!=null){
			timeBut.dispose();
		}
//		下排左边
		timeBut=new LButton("", x-2, y+33, 42, 15);
		timeBut.setIsCenter(true);
		build_fame.add(timeBut);
		
		if(CDTimer.libaoCD>0){
			isDaojishi=true;
			final int gen=++daojishiGen;
			
			new Thread(){
				public void run() {
					// Counts down from a copy of CDTimer.libaoCD taken when the thread starts, one
					// step per second, without re-reading CDTimer.
					int time=CDTimer.libaoCD;
					while (isDaojishi&&gen==daojishiGen) {
						if(time>0){
							// Example: 3725 s gives 1 h, 2 min, 5 s, shown as "1:2:5"; 3600 shows
							// "1:00:00", 60 shows "1:00", 45 shows "45". Non-zero parts are not
							// zero-padded.
							int hour=time/3600;
							int fen=time%3600/60;
							int sec=time%60;
							
							String str="";
							if(hour>0){
								str=str+hour+":";
							}
							if(fen>0){
								str=str+fen+":";
							}else if(hour>0){
								str=str+"00:";
							}
							if(sec>0){
								str=str+sec;
							}else if(fen>0||hour>0){
								str=str+"00";
							}
							timeBut.setText(str);
							timeBut.setFont(LFont.getFont(10));
							timeBut.setFontColor(LColor.red);
							
							try {
								sleep(1000);
								time--;
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}else{
							// When the count reaches 0 the label shows the claimable text in green
							// and the loop ends.
							if(timeBut!=null){
								timeBut.setText("可领取");
								timeBut.setFont(LFont.getFont(10));
								timeBut.setFontColor(new LColor(8,118,29));
							}
							isDaojishi=false;
						}
					}
				};
			}.start();
			
		}else{
			if(timeBut!=null){
				timeBut.setText("可领取");
				timeBut.setFont(LFont.getFont(10));
				timeBut.setFontColor(new LColor(8,118,29));
			}
			isDaojishi=false;
		}
		
	}


	/**
	 * Shows a gift's contents fetched from LibaoService and fills pros, potions, equips and money
	 * from their goods types; the OK button then claims the gift according to libaoType.
	 */
	private void showLibapGoods(final int libaoId, final int libaoType) {
		add(MyProgressBar.getTrasnLayer());
		MyProgressBar.startDialog();
		
		if(libaoPaper!=null){
			libaoPaper.clear();
			libaoPaper.dispose();
		}
		
		libaoPaper=new LPaper(GraphicsUtils.loadImage("assets/libao/libao.png"), 96, 64);
		libaoPaper.setSize(288, 191);
		
		add(libaoPaper);
		
		MyButton close=new MyButton(GraphicsUtils.loadImage("assets/icon/button/close.png"), 254, 0) {
			
			@Override
			public void doClick() {
				MyProgressBar.disMyLayer();
				if(libaoPaper!=null){
					libaoPaper.clear();
					libaoPaper.dispose();
				}
			}
			
		};
		
		close.setSize(34, 20);
		
		libaoPaper.add(close);
		
		MyButton okbut=new MyButton(GraphicsUtils.loadImage("assets/libao/ok.png"), 216, 155) {
			
			@Override
			public void doClick() {
				
				// Type 3 asks for a code first; type 4 is claimed only once CDTimer.libaoCD has
				// run out; all other types are claimed at once with code 0.
				if(libaoType==3){
//					激活码显示输入框
					showKeyInput(libaoId,libaoType);
				}else if(libaoType==4){
//					在线礼包领取
					if(CDTimer.libaoCD>0){
						new MyToast().showMyTost("领取时间还未到哦");
					}else{
						getLibaoGoods(libaoId,0,libaoType);
					}
				}else{
					getLibaoGoods(libaoId,0,libaoType);
				}
			}
			
		};
		
		okbut.setSize(60, 24);
		
		libaoPaper.add(okbut);
		
		LibaoService service=new LibaoService();
		List<LibaoGoods> goods=null;
		// Counters are reset before the fetch so they describe only this gift; on a fetch failure
		// the panel is closed and they stay zero.
		pros=0;potions=0;equips=0;money=0;
		try {
			goods=service.getLibao(libaoId);
		} catch (ConException e) {
			e.printStackTrace();
			MyProgressBar.disMyLayer();
			libaoPaper.clear();
			libaoPaper.dispose();
			MyProgressBar.stopDialog();
			return;
		}
		
		if(goods!=null){
			pros=0;potions=0;equips=0;
			int x=11;
			int y=34;
			
			int w=122;
			int h=18;
			for (int i = 0; i < goods.size(); i++) {
				String name=goods.get(i).getGoodsName();
				int type=goods.get(i).getGoodsType();
				int num=goods.get(i).getGoodsNum();
				
				// Types 0 and 10 count as props, 1 as equipment, 4, 5 and 8 as potions, 9 and 11
				// as money; type 3 and any other type are listed but not counted.
				if(type==0||type==10){
					pros++;
				}else if(type==1){
					equips++;
				}else if(type==4||type==5||type==8){
					potions++;
				}else if(type==9||type==11){
					money++;
				}
				
				LButton text=new LButton(getGodsDateText(type,name,num), x, y, w, h);
				text.setFont(LFont.getFont(10));
				
				// Items fill a column from y=34 in 24 px steps; after the fifth item (i==4, at
				// y=130) the column moves 138 px right and restarts at y=34.
				if(i==4){
					x=x+138;
					y=34;
				}else{
					y=y+24;
				}
				
				libaoPaper.add(text);
			}
		}
		
		
		MyProgressBar.stopDialog();
		
	}


	private void showKeyInput(final int libaoId, final int libaoType) {
		
		final LInput.TextListener listener=new LInput.TextListener() {
			
			@Override
			public void input(String text) {
				
				// Inputs shorter than seven characters are refused, then non-numeric ones; a value
				// isNan accepts as a long but too large for int, e.g. "99999999999", falls into
				// the length message.
				if(text==""||text.length()<7){
					new MyToast().showMyTost("您输入的兑换码长度不符");
				}else{
					
					if(!isNan(text)){
						new MyToast().showMyTost("兑奖码只能为数字");
					}else{
						int cdkey;
						try {
							cdkey=Integer.parseInt(text);
						} catch (NumberFormatException e) {
							new MyToast().showMyTost("您输入的兑换码长度不符");
							return;
						}
						getLibaoGoods(libaoId,cdkey,libaoType);
					}
					
				}
			}
			
			@Override
			public void cancled() {
				
			}
		};
		
		// The text input is opened through runOnUiThread on the Android activity rather than on
		// the calling thread.
		LSystem.getActivity().runOnUiThread(new Runnable() {
			

			@Override
			public void run() {
				
				showAndroidTextInput(listener, "请输入7位数字兑换码", "");
				
			}
		});
		
	}


	/**
	 * Closes the contents panel, checks bag room from the counters of the last shown gift, asks
	 * LibaoLingquService to claim it, and on success rebuilds the screen and reloads the affected
	 * caches in the background.
	 */
	private void getLibaoGoods(int libaoId, int cdkey,int type) {
		
		MyProgressBar.disMyLayer();
		if(libaoPaper!=null){
			libaoPaper.clear();
			libaoPaper.dispose();
		}
		
		MyToast myToast=new MyToast();
		
		// Each bag check runs only when the gift holds that category and the matching cache is
		// non-empty; e.g. 3 props with 18 held and 20 slots give 21 > 20 and the claim stops.
		if((pros!=0&&(UserOften.userPros!=null&&UserOften.userPros.size()>0))){
			int bagPros=Integer.parseInt(UserOften.userRole.getBagNum().split(",")[2]);
			if((pros+UserOften.userPros.size())>bagPros){
				myToast.showMyTost("背包空间不足，请先清理");
				return;
			}
		}
		
		if((potions!=0&&(UserOften.userPotion!=null&&UserOften.userPotion.size()>0))){
			int bagPotion=Integer.parseInt(UserOften.userRole.getBagNum().split(",")[1]);
			if((potions+UserOften.userPotion.size())>bagPotion){
				myToast.showMyTost("背包空间不足，请先清理");
				return;
			}
		}
		
		// For equipment only unequipped items count toward the bag.
		if(equips!=0&&(UserOften.userEquip!=null&&UserOften.userEquip.size()>0)){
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
				myToast.showMyTost("背包空间不足，请先清理");
				return;
			}
		}
		
		
		LibaoLingquService service=new LibaoLingquService();
		LibaoInfoService ser=new LibaoInfoService();
		int comm;
		try {
			// cdkey is 0 for every gift type except the code-entry type 3.
			comm = service.getLibao(libaoId,cdkey);
			String msg;
			
			if(comm==0){
				msg="领取礼包成功";
				
				// The gift list is reloaded before onLoad, whose show() splits UserOften.libaoInfo
				// into online and activity gifts.
				UserOften.libaoInfo=ser.getLibaoInfo();
				
				// For type-4 gifts the cooldown queue is fetched again and CDTimer restarted
				// before the rebuild, so the new countdown label reads CDTimer.libaoCD after this
				// refresh.
				if(type==4){
					GetCDTimeQueueService gs=new GetCDTimeQueueService();
					gs.getCDtime();
					CDTimer.starTimer();
				}
				
				// Rebuilds the whole screen, so the icons and gift split reflect the reloaded gift
				// list.
				destroy();
				onLoad();
			}else if(comm==3){
				msg="网络延迟，请稍后再试";
			}else if(comm==4){
				msg="该礼包已经领取过了";
			}else if(comm==5){
				msg="未达到领取条件";
			}else if(comm==6){
				msg="激活码不存在";
			}else if(comm==7){
				msg="激活码已使用";
			}else if(comm==8){
				msg="在线礼包领取时间未到";
			}else{
				msg="领取失败,请稍后再试";
			}
		
			myToast.showMyTost(msg);
			
			if(comm==0){
				
				// Cache reloads run on a separate thread after the toast, choosing categories from
				// the claimed gift's counters; any exception is swallowed and the old cache stays.
				new Thread(){
					public void run() {
						try {
							if(equips!=0){
								UserEquipService es=new UserEquipService();
								UserOften.userEquip=es.sendUserEquipInfo();
							}
							if(potions!=0){
								UserPotionService us=new UserPotionService();
								UserOften.userPotion=us.sendProtion();
							}
							if(pros!=0){
								UserProService ups=new UserProService();
								UserOften.userPros=ups.sendUserPro();
							}
							if(money!=0){
								UserRoleService urs=new UserRoleService();
								UserOften.userRole=urs.sendUserRoleInfo();
							}
						} catch (Exception e) {
						}
						
					};
				}.start();
			}
		} catch (ConException e) {
			e.printStackTrace();
		}
		
	}


	/**
	 * Builds the display line for one gift item, e.g. type 4, name "A", num 3 gives "[药水]:Ax3"; a
	 * type without a case, such as 2, gives ":Ax3".
	 */
	private String getGodsDateText(int type, String name, int num) {
		
		String text="";
		switch (type) {
		case 0:{
			text=text+"[道具]";
		}break;
		case 1:{
			text=text+"[装备]";
		}break;
		case 3:{
			text=text+"[配方]";
		}break;
		case 4:{
			text=text+"[药水]";
		}break;
		case 5:{
			text=text+"[药剂]";
		}break;
		case 8:{
			text=text+"[血罐]";
		}break;
		case 9:{
			text=text+"[点券]";
		}break;
		case 10:{
			text=text+"[宝箱]";
		}break;
		case 11:{
			text=text+"[铜币]";
		}break;
		}
		return text+":"+name+"x"+num;
	}


	/*
	 * 跳转到下一个界面
	 */
	public void nextScrren(int jump){
		
		// Codes 1 to 6 come from the building buttons built in show(); any other value does
		// nothing.
		switch (jump) {
//		修仙
		case 1:{
			runIndexScreen(ConstantofScreen.bedroomScreen);
		}break;
//		熔炉
		case 2:{
			runIndexScreen(ConstantofScreen.furnaceScreen);
		}break;
//		配方界面
		case 3:{
			runIndexScreen(ConstantofScreen.kitchenScreen);
		}break;
//		药坊
		case 4:{
			runIndexScreen(ConstantofScreen.pharmacyScreen);
		}break;
//		杂货店
		case 5:{
			runIndexScreen(ConstantofScreen.storeScreen);
		}break;
		case 6:{
			runIndexScreen(ConstantofScreen.counterPartScreen);
		}break;

		}
	}


	/**
	 * This screen draws nothing and handles no touches itself; all of it goes through the
	 * components added in show().
	 */
	@Override
	public void alter(LTimerContext arg0) {
		
	}

	@Override
	public void draw(LGraphics arg0) {
		
	}


	@Override
	public void onTouchDown(LTouch arg0) {
		
	}


	@Override
	public void onTouchMove(LTouch arg0) {
		
	}


	@Override
	public void onTouchUp(LTouch arg0) {
		
	}


	@Override
	public void dispose() {
		// Releases the animation and sets isDaojishi false, which ends the countdown thread's loop
		// at its next check.
		if(animation!=null){
			animation.dispose();
		}
		

		isDaojishi=false;
	}
	// 是否是数字字符串
	private boolean isNan(String param) {
		// Returns true only for non-empty strings that Long parses, e.g. "1234567"; "12a", "" and
		// null give false.
		boolean result = false;
		if (param == null || "".equals(param)) {
			return result;
		}
		try {
			Long test = new Long(param);
			test.longValue();
			result = true;
		} catch (NumberFormatException e) {
		}
		return result;
	}
	
}
