/*
 * Builds and runs the interior screen of the player's building of type 0. It shows a frame with
 * the building level, an upgrade button and a rest button, plus three feature panels (zhenfa,
 * xiuxian and lianjin), each opened by its own icon button. The screen reads and writes shared
 * static state in UserOften and CDTimer. Each action goes through a service object whose integer
 * result code becomes a toast. Each feature has a cooldown label on the left edge and one inside
 * its panel, both fed by a background countdown thread that is stopped by a flag plus a generation
 * counter. onLoad must run first, because its init call creates the frame every panel is added to;
 * alter then applies building-level changes signalled through BuildUpDialog.isRefe.
 */
package com.ixmelia.xiyou.screen;

import android.view.View;

import com.ixmelia.xiyou.component.BuildMainLPaper;
import com.ixmelia.xiyou.component.RestPaper;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.UserBuild;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.domain.XiuXianDate;
import com.ixmelia.xiyou.domain.Zhenfa;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.screen.utils.BuildUpDialog;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.screen.utils.PaperTools;
import com.ixmelia.xiyou.service.ClearCDTimeService;
import com.ixmelia.xiyou.service.GetAllXiuXianListService;
import com.ixmelia.xiyou.service.GetCDTimeQueueService;
import com.ixmelia.xiyou.service.LianjinInfoService;
import com.ixmelia.xiyou.service.StartLianJinService;
import com.ixmelia.xiyou.service.UpLevelXiuXianService;
import com.ixmelia.xiyou.service.UserZhenfaUpLevelService;
import com.ixmelia.xiyou.thread.CDTimer;
import com.ixmelia.xiyou.utils.MyDialog;
import com.ixmelia.xiyou.utils.MyProgressBar;
import com.ixmelia.xiyou.utils.MyToast;
import com.ixmelia.xiyou.utils.UpdateUserInfoUtil;

import java.util.Iterator;
import java.util.List;

import org.loon.framework.android.game.action.sprite.Animation;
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
 * Holds one panel, layer and countdown label per feature in fields, so reopening a panel, closing
 * it or disposing the screen can find and release the previous instance before a new one replaces
 * it.
 */
public class BedroomScreen extends Screen {
	/**
	 * The entry of UserOften.userBuilds whose build type is 0; init and alter both select it the
	 * same way.
	 */
	UserBuild build=null;
	LPaper property_board;
	LButton zhenfaIcon;
	LButton zhenfaTime;
	LLayer xiuxianListLayer,xiuxianDateLayer;
	LButton xiuxianIcon,xiuxianTime;
	LPaper xiuXianPaper;
	/**
	 * Loop flags for the three countdown threads; clearing one makes its thread leave the loop at
	 * its next check, which can be up to one second later because of the sleep.
	 */
	boolean isZhenfaDaojishi=true;
	boolean isXiuxianDaojishi=true;
	boolean isLianjinDaojishi=true;
	/**
	 * Generation counters: each countdown thread captures the incremented value and keeps running
	 * only while it still matches, so a newer countdown retires the older thread even though the
	 * flag is set back to true right away.
	 */
	int zhenfaGen,xiuxianGen,lianjinGen;
	/**
	 * Cultivation entries loaded by init for argument 0; an empty or null list makes the icon
	 * offer activation instead of the panel.
	 */
	List<XiuXianDate> xiuxianList;
	LPaper zhenfaUpLevlePaper;
	LLayer zhenfaDateLayer;
	LLayer zhenfaList;
	//页码
	int page=0;
	//页大小
	int pagesize=2;
	//总页数
	int sumpages=0;
	/**
	 * Static, so one value is shared by every instance of this screen; init and alter write it and
	 * the property board repaints it each frame.
	 */
	public static int buildlevel=0;
	/**
	 * Target building level and coin cost of the selected zhenfa's next level, both set by
	 * showZhenfaDate and checked by the upgrade button.
	 */
	int zhenfalevel;
	int zhenfaupmoney;
	/**
	 * Zhenfa the player last tapped in the panel list; null means nothing is selected, and the
	 * upgrade button then refuses to act.
	 */
	Zhenfa tempDate=null;
	
	LButton lianjinIcon;
	LPaper lianjinPaper;
	LLayer lianjinLayer;
	LButton lianjinTime;
	/**
	 * Upgrade animation of the zhenfa panel; it stays stopped except while uplevleZhenfa runs.
	 */
	Animation ani;
	/**
	 * 初始化
	 * */
	public void init(){
		// Takes the first building of type 0; if there is none, build keeps its previous value.
		if(UserOften.userBuilds!=null){
			for(UserBuild builds:UserOften.userBuilds){
				//第0个仙府
				if(builds.getBuildtype()==0){
					this.build=builds;
					buildlevel=this.build.getBuildlevel();
					break;
				}
			}
		}
		
		//获取修仙数据
		GetAllXiuXianListService s=new GetAllXiuXianListService();
		// On ConException the list keeps its previous value, so a failed load leads to the
		// activation dialog when the list is still null.
		try {
			xiuxianList=s.getAllXiuXianList(0);
		} catch (ConException e1) {
			e1.printStackTrace();
		}
		LLayer xianfu_panel = new LLayer(0, 0, this.getWidth(), this.getHeight());	
		//大背景图
		final BuildMainLPaper build_fame = new BuildMainLPaper(0, 0, 480, 320);		
		build_fame.setBackground(GraphicsUtils.loadImage("assets/indoor/fieds/build_frame.png"));
		build_fame.setSize(480, 320);
		//建筑属性背景
		property_board = new LPaper(340,50,140,200){
			// Paints the static buildlevel on every frame, so a level written by alter shows up
			// without rebuilding the board.
			public void paint(LGraphics g) {
				g.setFont(LFont.getFont(64, 1, 16));
				g.setColor(LColor.orange);
				g.drawString(new StringBuilder(String.valueOf(buildlevel)).toString(), 40, 15);
			};
		};
		property_board.setBackground(GraphicsUtils.loadImage("assets/indoor/xianfu_fied_1.png"));
		property_board.setLocation(340, 50);
		property_board.setSize(140, 200);
		// Captured once into a final local so the anonymous upgrade button can use it; the level
		// is read from the static field at click time instead, so it stays current.
		final int buildId=build.getBuildid();
		//升级按钮
		MyButton buildUp=new MyButton(76,163,50,25){

			@Override
			public void doClick() {
				BuildUpDialog up=new BuildUpDialog();
				up.showBuildUp(buildId, buildlevel);
			}
			
		};
		buildUp.setBackground(GraphicsUtils.loadImage("assets/indoor/indoorFontStroke/buildUp.png")); 
		buildUp.setLocation(74, 164);
		buildUp.setSize(55,24);
		//仙府休息
		MyButton rest=new MyButton(18,163,50,25){

			@Override
			public void doClick() {
				// The progress layer is added to the frame before the rest paper loads and stopped
				// once PaperTools.Loadpaper returns.
				build_fame.add(MyProgressBar.getMyLayer());
				MyProgressBar.startDialog();
				// Android views may only be changed on the UI thread, so hiding the native layout
				// is posted through the activity.
				if(BuildMainLPaper.myLayout!=null){
					LSystem.getActivity().runOnUiThread(new Runnable()  {
						@Override
						public void run() {
							// Checked again inside the runnable because it runs later, by which
							// time the layout reference may have been cleared.
							if(BuildMainLPaper.myLayout!=null){
								BuildMainLPaper.myLayout.setVisibility(View.INVISIBLE);
							}
						}
					});
				}
				RestPaper restPaper=new RestPaper(42, 28, 397, 265);
				restPaper.setBackground(GraphicsUtils.loadImage("assets/indoor/xianfu_fied_x.png"));
				restPaper.setLocation(42, 28);
				restPaper.setSize(397,265);
				PaperTools.Loadpaper(restPaper);
				MyProgressBar.stopDialog();
			}
			
		};
		rest.setBackground(GraphicsUtils.loadImage("assets/indoor/indoorFontStroke/restBut.png")); 
		rest.setLocation(10, 164);
		rest.setSize(55,25);
		 
		//加入进界面
		property_board.add(buildUp);
		property_board.add(rest);
		build_fame.add(property_board);
		
		//建筑布局
		this.add(xianfu_panel);
		this.add(build_fame);
		//CD倒计时
		CDTimer.starTimer();
		
		
		// The zhenfa, xiuxian and lianjin icons each open their panel on the shared frame; each is
		// paired with an empty label at y 197, 214 or 231 that its countdown fills.
		MyButton zhenfa=new MyButton(GraphicsUtils.loadImage("assets/zhenfa/zhenfa_icon.png"), 143,33) {
			
			@Override
			public void doClick() {
				showZhenfaUpPaper(build_fame);
			}
		};
		zhenfa.setSize(43, 61);
		build_fame.add(zhenfa);
		
		zhenfaIcon=new LButton("", 0, 197, 97, 17);
		build_fame.add(zhenfaIcon);
		
		MyButton xiuxian=new MyButton(GraphicsUtils.loadImage("assets/xiuxian/xiuxian_icon.png"), 184,30) {
			
			@Override
			public void doClick() {
				// With no cultivation entries the player is first asked to activate the feature; a
				// successful activation reloads xiuxianList so the next tap opens the panel.
				if(xiuxianList!=null && xiuxianList.size()>0){
					showXiuXianPaper(build_fame);
				}
				else{
					showJIhuoXiuXianDialog(build_fame);
				}
			}
		};
		xiuxian.setSize(32, 52);
		build_fame.add(xiuxian);
		
		xiuxianIcon=new LButton("", 0, 214, 97, 17);
		build_fame.add(xiuxianIcon);
		
		
		MyButton lianjin=new MyButton(GraphicsUtils.loadImage("assets/lianjin/lianjin_icon.png"), 156,126) {
			
			@Override
			public void doClick() {
				// Roles below level 10 get a toast; a null role skips this gate and goes on to
				// load the panel.
				if(UserOften.userRole!=null && UserOften.userRole.getRoleLevel()<10){
					new MyToast().showMyTost("10级之后才开启此功能哦");
				}
				else{
					// The lianjin info is fetched on the click thread between starting and
					// stopping the progress dialog; on failure the previous UserOften.lianjinInfo
					// stays in place.
					MyProgressBar.startDialog();
					LianjinInfoService ls=new LianjinInfoService();
					try {
						UserOften.lianjinInfo=ls.getLianJinInfo();
					} catch (ConException e) {
						e.printStackTrace();
					}
					MyProgressBar.stopDialog();
					showLianjinPaper(build_fame);
				}
			}
		};
		lianjin.setSize(55, 68);
		build_fame.add(lianjin);
		
		lianjinIcon=new LButton("", 0, 231, 97, 17);
		build_fame.add(lianjinIcon);
		
		
		// Starts any cooldown countdown that is already pending, so the left-edge labels show time
		// left as soon as the screen opens.
		showZhenfaCdTime();
		showXiuXianCdTime();
		showLianjinCdTime();
	}
	/**
	 * Rebuilds the lianjin panel from scratch, disposing any earlier paper and layer first, then
	 * fills its data layer through addLianjinDate.
	 */
	private void showLianjinPaper(final BuildMainLPaper build_fame2) {
		if(lianjinPaper!=null){
			lianjinPaper.clear();
			lianjinPaper.dispose();
			lianjinPaper=null;
		}
		lianjinPaper=new LPaper(GraphicsUtils.loadImage("assets/lianjin/lianjinback.png"), 100, 39);
		lianjinPaper.setSize(222, 237);
		
		// Unlike the other two panels, the transparent layer and the paper go onto the screen
		// itself rather than onto the frame.
		add(MyProgressBar.getTrasnLayer());
		add(lianjinPaper);
		if(lianjinLayer!=null){
			lianjinLayer.clear();
			lianjinLayer.dispose();
			lianjinLayer=null;
		}
		lianjinLayer=new LLayer(5, 24, 211, 148);
		lianjinPaper.add(lianjinLayer);
		
		MyButton zhanling=new MyButton(GraphicsUtils.loadImage("assets/lianjin/zhanling_but.png"), 8, 174) {
			
			@Override
			public void doClick() {
				// Leaves this screen for the diggings screen, where the mines and dens counted in
				// the bonuses are taken.
				BedroomScreen.this.runIndexScreen(ConstantofScreen.diggingsScreen);
			}
		};
		zhanling.setSize(38, 18);
		lianjinPaper.add(zhanling);
		MyButton start=new MyButton(GraphicsUtils.loadImage("assets/lianjin/start.png"), 78, 202) {
			
			@Override
			public void doClick() {
				startLianJin();
			}
		};
		start.setSize(65, 28);
		lianjinPaper.add(start);
		
		MyButton close=new MyButton(GraphicsUtils.loadImage("assets/lianjin/close.png"), 192, -5) {
			
			@Override
			public void doClick() {
				// The countdown thread disposes lianjinIcon when it reaches zero, so closing
				// always recreates a fresh empty label at the same spot before releasing the
				// panel.
				if(lianjinIcon!=null){
					lianjinIcon.dispose();
				}
				lianjinIcon=new LButton("", 0, 231, 97, 17);
				build_fame2.add(lianjinIcon);
				if(lianjinPaper!=null){
					lianjinPaper.clear();
					lianjinPaper.dispose();
					lianjinPaper=null;
				}
				if(lianjinLayer!=null){
					lianjinLayer.clear();
					lianjinLayer.dispose();
					lianjinLayer=null;
				}
				MyProgressBar.disMyLayer();
			}
		};
		close.setSize(38, 38);
		lianjinPaper.add(close);
		
		addLianjinDate();
	}
	/**
	 * Does nothing when the layer or UserOften.lianjinInfo is null; otherwise it clears the layer
	 * and lays out labels for runs left, coin yield, the countdown and six bonus counts.
	 */
	private void addLianjinDate() {
		if(lianjinLayer!=null){
			lianjinLayer.clear();
			if(UserOften.lianjinInfo!=null){
				//计算最大次数
				int allNum=buildlevel/5+5;
				// Maximum runs per day is buildlevel / 5 + 5 plus 1 per copper mine, 2 per silver
				// and 5 per gold; for example, level 12 with one copper and one silver gives 2 + 5
				// + 1 + 2 = 10.
				allNum+=UserOften.lianjinInfo.getTongkuangNum()+UserOften.lianjinInfo.getYinkuangNum()*2+UserOften.lianjinInfo.getJinkuangNum()*5;
				
				LButton lastNumBut=new LButton("今日可炼金次数:", 5, 6, 61, 10);
				lastNumBut.setFont(LFont.getFont(10));
				lastNumBut.setFontColor(new LColor(203, 31, 196));
				lianjinLayer.add(lastNumBut);
				// Shown as "remaining/maximum", with the remaining count taken as stored in
				// lianjinInfo.
				String lastNum=String.valueOf(UserOften.lianjinInfo.getLastNum());
				String lastNumText=new StringBuilder(lastNum).append("/").append(allNum).toString();
				LButton lastNumBut_1=new LButton(lastNumText, 88, 6, 72, 10);
				lastNumBut_1.setFont(LFont.getFont(10));
				lastNumBut_1.setFontColor(new LColor(207, 208, 27));
				lianjinLayer.add(lastNumBut_1);
				
				
				LButton moneyBut=new LButton("本次炼金可得铜币:", 5, 18, 69, 10);
				moneyBut.setFont(LFont.getFont(10));
				moneyBut.setFontColor(new LColor(203, 31, 196));
				lianjinLayer.add(moneyBut);
				//计算可得铜钱
				int allMoney=buildlevel*buildlevel+buildlevel*99;
				// Base yield is L*L + L*99; each den bonus is an integer share of that base (a
				// fifth, a half, or the whole) times the count. Level 10 with one of the first two
				// den types gives 1090 + 218 + 545 = 1853.
				int yeshouup=0;
				int yaoshouup=0;
				int xianshouup=0;
				if(UserOften.lianjinInfo.getYeshouNum()>0){
					yeshouup=allMoney/5*UserOften.lianjinInfo.getYeshouNum();
				}
				if(UserOften.lianjinInfo.getYaoshouNum()>0){
					yaoshouup=allMoney/2*UserOften.lianjinInfo.getYaoshouNum();
				}
				if(UserOften.lianjinInfo.getXianshouNum()>0){
					xianshouup=allMoney*UserOften.lianjinInfo.getXianshouNum();
				}
				// The bonuses are added to the base only once, after all three are computed, so
				// they do not compound.
				allMoney+=+yeshouup+yaoshouup+xianshouup;
				//拼接文本
				String allMoneyText=String.valueOf(allMoney);
				String allMoneyStr=new StringBuilder(allMoneyText).toString();
				LButton allMoney_1=new LButton(allMoneyStr, 96, 18, 69, 10);
				allMoney_1.setFont(LFont.getFont(10));
				allMoney_1.setFontColor(new LColor(207, 208, 27));
				lianjinLayer.add(allMoney_1);
				
				LButton lastTimeBut=new LButton("炼金倒计时", 5, 31, 44, 10);
				lastTimeBut.setFont(LFont.getFont(10));
				lastTimeBut.setFontColor(new LColor(203, 31, 196));
				lianjinLayer.add(lastTimeBut);
				// The countdown thread writes to this label by field each tick, so replacing it
				// here redirects the running countdown to the new label.
				lianjinTime=new LButton("", 71, 31, 85, 10);
				lianjinTime.setFont(LFont.getFont(10));
				lianjinTime.setFontColor(new LColor(207, 208, 27));
				lianjinLayer.add(lianjinTime);
				
				
				LButton yeshou=new LButton("每占领一个野兽穴提升铜币20%已占领", 5, 74, 160, 10);
				yeshou.setFont(LFont.getFont(10));
				yeshou.setFontColor(new LColor(2, 229, 42));
				lianjinLayer.add(yeshou);
				String yeshouNum=String.valueOf(UserOften.lianjinInfo.getYeshouNum());
				String yeshouNumText=new StringBuilder(yeshouNum).toString();
				LButton yeshou_1=new LButton(yeshouNumText, 189, 74, 22, 10);
				yeshou_1.setFont(LFont.getFont(10));
				yeshou_1.setFontColor(new LColor(207, 208, 27));
				lianjinLayer.add(yeshou_1);
				
				LButton yaoshou=new LButton("每占领一个妖兽穴提升铜币50%已占领", 5, 86, 160, 10);
				yaoshou.setFont(LFont.getFont(10));
				yaoshou.setFontColor(new LColor(2, 229, 42));
				lianjinLayer.add(yaoshou);
				String yaoshouNum=String.valueOf(UserOften.lianjinInfo.getYaoshouNum());
				String yaoshouNumText=new StringBuilder(yaoshouNum).toString();
				LButton yaoshou_1=new LButton(yaoshouNumText, 189, 86, 22, 10);
				yaoshou_1.setFont(LFont.getFont(10));
				yaoshou_1.setFontColor(new LColor(207, 208, 27));
				lianjinLayer.add(yaoshou_1);
				
				LButton xianshou=new LButton("每占领一个仙兽穴提升铜币100%已占领", 5, 98, 160, 10);
				xianshou.setFont(LFont.getFont(10));
				xianshou.setFontColor(new LColor(2, 229, 42));
				lianjinLayer.add(xianshou);
				String xianshouNum=String.valueOf(UserOften.lianjinInfo.getXianshouNum());
				String xianshouNumText=new StringBuilder(xianshouNum).toString();
				LButton xianshou_1=new LButton(xianshouNumText, 189, 98, 22, 10);
				xianshou_1.setFont(LFont.getFont(10));
				xianshou_1.setFontColor(new LColor(207, 208, 27));
				lianjinLayer.add(xianshou_1);
				
				
				LButton tongkuang=new LButton("每占领一个铜矿提升炼金次数1次已占领", 5, 112, 153, 10);
				tongkuang.setFont(LFont.getFont(10));
				tongkuang.setFontColor(new LColor(176, 234, 17));
				lianjinLayer.add(tongkuang);
				String tongkuangNum=String.valueOf(UserOften.lianjinInfo.getTongkuangNum());
				String tongkuangNumText=new StringBuilder(tongkuangNum).toString();
				LButton tongkuang_1=new LButton(tongkuangNumText, 189, 112, 28, 10);
				tongkuang_1.setFont(LFont.getFont(10));
				tongkuang_1.setFontColor(new LColor(207, 208, 27));
				lianjinLayer.add(tongkuang_1);
				
				LButton yinkuang=new LButton("每占领一个银矿提升炼金次数2次已占领", 5, 124, 153, 10);
				yinkuang.setFont(LFont.getFont(10));
				yinkuang.setFontColor(new LColor(176, 234, 17));
				lianjinLayer.add(yinkuang);
				String yinkuangNum=String.valueOf(UserOften.lianjinInfo.getYinkuangNum());
				String yinkuangNumText=new StringBuilder(yinkuangNum).toString();
				LButton yinkuang_1=new LButton(yinkuangNumText, 189, 124, 28, 10);
				yinkuang_1.setFont(LFont.getFont(10));
				yinkuang_1.setFontColor(new LColor(207, 208, 27));
				lianjinLayer.add(yinkuang_1);
				
				
				LButton jinkuang=new LButton("每占领一个金矿提升炼金次数5次已占领", 5, 136, 153, 10);
				jinkuang.setFont(LFont.getFont(10));
				jinkuang.setFontColor(new LColor(176, 234, 17));
				lianjinLayer.add(jinkuang);
				String jinkuangNum=String.valueOf(UserOften.lianjinInfo.getJinkuangNum());
				String jinkuangNumText=new StringBuilder(jinkuangNum).toString();
				LButton jinkuang_1=new LButton(jinkuangNumText, 189, 136, 28, 10);
				jinkuang_1.setFont(LFont.getFont(10));
				jinkuang_1.setFontColor(new LColor(207, 208, 27));
				lianjinLayer.add(jinkuang_1);
				
				
			}
		}
	}
	/**
	 * Runs the lianjin request on a new thread so the progress dialog can show; codes 1 to 3 share
	 * one generic failure text and unknown codes toast an empty string.
	 */
	private void startLianJin() {
		new Thread(){
			@Override
			public void run() {
				MyProgressBar.startDialog();
				StartLianJinService s=new StartLianJinService();
				try {
					//0：成功，4：冷却时间未到，5：次数用完
					int comm=s.start();
					String msg="";
					switch (comm) {
					case 0:
						msg="恭喜您炼金成功";
						break;
					case 1:
						msg="炼金失败,请稍后再试";
						break;
					case 2:
						msg="炼金失败,请稍后再试";
						break;
					case 3:
						msg="炼金失败,请稍后再试";
						break;
					case 4:
						msg="炼金失败,冷却时间未到";
						break;
					case 5:
						msg="炼金失败,次数已经用完了";
						break;
					default:
						break;
					}
					new MyToast().showMyTost(msg);
					// On success the cooldown queue is refreshed and the timer restarted before
					// showLianjinCdTime reads CDTimer.lianjinCD, so the new countdown starts from
					// the fresh value.
					if(comm==0){
						//刷新冷却时间
						GetCDTimeQueueService gs=new GetCDTimeQueueService();
						gs.getCDtime();
						//开始倒计时
						CDTimer.starTimer();
						if(UserOften.lianjinInfo!=null){
							// Lowers the remaining run count locally so addLianjinDate can redraw
							// it at once, before updateLianJinInfo runs.
							UserOften.lianjinInfo.setLastNum(UserOften.lianjinInfo.getLastNum()-1);
						}
						BedroomScreen.this.addLianjinDate();
						BedroomScreen.this.showLianjinCdTime();
						UpdateUserInfoUtil.updateLianJinInfo();
						UpdateUserInfoUtil.updateRoleInfo();
					}
				} catch (ConException e) {
					e.printStackTrace();
					new MyToast().showMyTost("炼金失败,请稍后再试");
				}
				MyProgressBar.stopDialog();
			};
		}.start();
	
	}
	/**
	 * Shows the lianjin countdown in both the panel label and the left-edge icon label, or
	 * disposes both when no cooldown is pending.
	 */
	private void showLianjinCdTime() {
		isLianjinDaojishi=false;
		if(CDTimer.lianjinCD>0){
			isLianjinDaojishi=true;
			// A new generation is taken before starting so any thread still running from an
			// earlier call exits on its next pass.
			final int gen=++lianjinGen;
			new Thread("修仙倒计时"){
				@Override
				public void run() {
					// Copies the cooldown once and counts down locally by one per second of sleep;
					// later changes to CDTimer.lianjinCD are not seen by this thread.
					int time=CDTimer.lianjinCD;
					while(isLianjinDaojishi && gen==lianjinGen){
						if(time>0){
							// Formats h:m:s and drops leading zero parts; 3725 seconds gives
							// "1:2:5", 3600 gives "1:00:00", 60 gives "1:00" and 5 gives "5".
							int hour=time/3600;
							int fen=time%3600/60;
							int sec=time%60;
							String str="";
							if(hour>0){
								str+=hour+":";
							}
							if(fen>0){
								str+=fen+":";
							}
							else{
								if(hour>0){
									str+="00:";
								}
							}
							if(sec>0){
								str+=sec;
							}
							else{
								if(fen>0||hour>0){
									str+="00";
								}
							}	
							// Labels are read from their fields on each tick because panels may
							// have replaced or disposed them since the thread started.
							if(lianjinTime!=null){
								lianjinTime.setText(str);
								lianjinTime.setFont(LFont.getFont(9));
								lianjinTime.setFontColor(LColor.red);
							}
							if(lianjinIcon!=null){
								lianjinIcon.setText("炼金倒计时:"+str);
								lianjinIcon.setFont(LFont.getFont(10));
								lianjinIcon.setFontColor(LColor.red);
							}
							// time is only decremented after a full sleep; an interrupted sleep
							// repeats the same value on the next pass.
							try {
								sleep(1000);
								time--;
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						else{
							// At zero both labels are disposed and the flag cleared, which ends
							// the loop; the close buttons recreate the left-edge label afterward.
							if(lianjinIcon!=null){
								lianjinIcon.dispose();
							}
							if(lianjinTime!=null){
								lianjinTime.dispose();
							}
							isLianjinDaojishi=false;
						}
					}
				};
			}.start();
		}
		else{
			// No pending cooldown: any labels left from an earlier countdown are removed and the
			// flag is cleared.
			if(lianjinIcon!=null){
				lianjinIcon.dispose();
			}
			if(lianjinTime!=null){
				lianjinTime.dispose();
			}
			isLianjinDaojishi=false;
		}
	}
	/**
	 * Confirmation dialog for a player with no cultivation entries; confirming sends the
	 * activation request.
	 */
	private void showJIhuoXiuXianDialog(BuildMainLPaper build_fame) {
		final MyDialog dialog=new MyDialog();
		View.OnClickListener confirmListener = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dialog.dialogDimiss();
				// Type 2 means activation: no entry is passed, the request id stays 0, and on
				// success the list is reloaded.
				xiuxianUpLevel(2,null,0);
			}
		};
		View.OnClickListener cancelListener = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dialog.dialogDimiss();
			}	
		};
		
		dialog.showMyDialog("激活此功能", confirmListener, "激活", cancelListener, "返回");
	}
	
	/**
	 * Replaces any open xiuxian panel with a new paper holding a data layer at the bottom and a
	 * grid layer above it, then fills the grid.
	 */
	private void showXiuXianPaper(final BuildMainLPaper build_fame) {
		if(xiuXianPaper!=null){
			xiuXianPaper.clear();
			xiuXianPaper.dispose();
		}
		xiuXianPaper=new LPaper(GraphicsUtils.loadImage("assets/xiuxian/xiuxianbackg.png"), 100, 39);
		xiuXianPaper.setSize(202, 252);
		
		// The transparent layer is added below the paper on the frame and removed again by
		// MyProgressBar.disMyLayer in the close handler.
		build_fame.add(MyProgressBar.getTrasnLayer());
		build_fame.add(xiuXianPaper);
		if(xiuxianDateLayer!=null){
			xiuxianDateLayer.clear();
			xiuxianDateLayer.dispose();
		}
		xiuxianDateLayer=new LLayer(7, 176, 187, 66);
		xiuXianPaper.add(xiuxianDateLayer);
		if(xiuxianListLayer!=null){
			xiuxianListLayer.clear();
			xiuxianListLayer.dispose();
		}
		xiuxianListLayer=new LLayer(5, 23, 192, 150);
		xiuXianPaper.add(xiuxianListLayer);
		//关闭按钮
		MyButton close=new MyButton(GraphicsUtils.loadImage("assets/zhenfa/zhenfa_close.png"), 181, 1) {
			@Override
			public void doClick() {
				// Recreates the left-edge label because the countdown may already have disposed
				// the old one.
				if(xiuxianIcon!=null){
					xiuxianIcon.dispose();
				}
				xiuxianIcon=new LButton("", 0, 214, 97, 17);
				build_fame.add(xiuxianIcon);
				if(xiuXianPaper!=null){
					xiuXianPaper.clear();
					xiuXianPaper.dispose();
					
				}
				if(xiuxianDateLayer!=null){
					xiuxianDateLayer.clear();
					xiuxianDateLayer.dispose();
				}
				if(xiuxianListLayer!=null){
					xiuxianListLayer.clear();
					xiuxianListLayer.dispose();
				}
				MyProgressBar.disMyLayer();
			}
		};
		close.setSize(18, 19);
		xiuXianPaper.add(close);
		addXiuXianList();
	}
	/**
	 * Rebuilds the grid only when both the list and its layer exist; each entry becomes an image
	 * button placed by its type, with a level label and an optional up marker.
	 */
	private void addXiuXianList() {
		if(xiuxianList!=null && xiuxianListLayer!=null){
			xiuxianListLayer.clear();
			if(xiuxianList.size()>0){
				// Starting position for the first entry; after that x and y carry over from the
				// previous entry whenever a type falls outside 1 to 8.
				int x=22;
				int y=40;
				int w=33;
				int h=37;
				for(int i=0;i<xiuxianList.size();i++){
					//一共八个，type
					final int type=xiuxianList.get(i).getType();
					int level=xiuxianList.get(i).getLevel();
					// The constructor position is provisional; the real position is set after the
					// type switch below.
					MyButton click=new MyButton(GraphicsUtils.loadImage("assets/xiuxian/"+type+".png"), x, y) {						
						@Override
						public void doClick() {
							// The list index stored in the button name picks the entry at click
							// time, so a reloaded list is read by position.
							XiuXianDate date=xiuxianList.get(Integer.parseInt(getName()));
							showXiuXianDate(date);
						}
					};
					// Types 1 to 4 fill the top row at y 17 and types 5 to 8 the bottom row at y
					// 95, roughly 42 px apart.
					if(type==1){
						x=17;
						y=17;
					}
					else if(type==2){
						x=59;
						y=17;
					}
					else if(type==3){
						x=101;
						y=17;
					}
					else if(type==4){
						x=143;
						y=17;
					}
					else if(type==5){
						x=17;
						y=95;
					}
					else if(type==6){
						x=61;
						y=95;
					}
					else if(type==7){
						x=102;
						y=95;
					}
					else if(type==8){
						x=144;
						y=95;
					}
					// Level label sits at the button's lower right corner, 30 px right and 42 px
					// down.
					LButton levelBut=new LButton(new StringBuilder(String.valueOf(level)).toString(),x+30, y+42, 15, 10);
					levelBut.setFont(LFont.getFont(10));
					levelBut.setFontColor(new LColor(215, 7, 223));
					xiuxianListLayer.add(levelBut);
					
					// Types 5 to 8 depend on the type four lower: the marker shows when the entry
					// is already above level 0, or when it is at level 0 and the lower type has
					// reached level 30. No marker shows if the lower type is missing from the
					// list.
					if(type>4){
						for(XiuXianDate date:xiuxianList){
							if(date.getType()==type-4){
								if(level<=0){
									//上一层功法达到30级才可以解开此层
									if(date.getLevel()>=30){
										LPaper up=new LPaper(GraphicsUtils.loadImage("assets/xiuxian/up.png"), x+14, y-12);
										up.setSize(8, 11);
										xiuxianListLayer.add(up);
									}
								}
								else{
									LPaper up=new LPaper(GraphicsUtils.loadImage("assets/xiuxian/up.png"), x+14, y-12);
									up.setSize(8, 11);
									xiuxianListLayer.add(up);
								}
								break;
							}
						}
					}
					else{
						LPaper up=new LPaper(GraphicsUtils.loadImage("assets/xiuxian/up.png"), x+14, y-12);
						up.setSize(8, 11);
						xiuxianListLayer.add(up);
					}
					click.setSize(w, h);
					click.setLocation(x, y);
					// Absolute list index, read back in doClick.
					click.setName(new StringBuilder(String.valueOf(i)).toString());
					xiuxianListLayer.add(click);
				}
			}
		}
	}
	/**
	 * Fills the data layer for one entry: name, current bonus, per-level bonus, coin and
	 * building-level requirements, a cooldown label and an upgrade button; requirement labels turn
	 * red when the requirement is not met.
	 */
	private void showXiuXianDate(XiuXianDate date) {
		if(date!=null){
			int type=date.getType();
			int level=date.getLevel();
			if(xiuxianDateLayer!=null){
				xiuxianDateLayer.clear();
				LButton nameBut=new LButton(new StringBuilder(String.valueOf(getXiuXianName(type))).append(" ").toString(), 1, 1, 22, 11);
				// Types 1 to 4 get one name colour and types 5 to 8 another.
				if(type<=4){
					nameBut.setFontColor(new LColor(240, 34, 233));
				}
				else if(type>4){
					nameBut.setFontColor(new LColor(225, 231, 32));
				}
					
				nameBut.setFont(LFont.getFont(9));
				xiuxianDateLayer.add(nameBut);
				LButton valueBut=new LButton(new StringBuilder(String.valueOf(getDateText(type, level))).append(" ").append(getDateValue(type)).toString(), 36, 1, 149, 10);
				valueBut.setFont(LFont.getFont(9));
				valueBut.setFontColor(new LColor(16, 225, 69));
				xiuxianDateLayer.add(valueBut);
				LButton tiaojian=new LButton("升级条件", 1, 14, 37, 10);
				tiaojian.setFont(LFont.getFont(9));
				tiaojian.setFontColor(new LColor(16, 225, 69));
				xiuxianDateLayer.add(tiaojian);
				
				//需要的铜币
				int money=0;
				// Coin cost for the next level: (level+1)^2 * 50 + 30 for types 1 to 4 and
				// (level+1)^2 * 70 + 50 for types 5 to 8. Level 2 of type 1 costs 9*50+30 = 480
				// and level 0 of type 5 costs 120.
				if(type<=4){
					money=(level+1)*(level+1)*50+30;
				}
				else if(type>4){
					money=(level+1)*(level+1)*70+50;
				}
				LButton nedMoney=new LButton(new StringBuilder(String.valueOf(money)).append("铜币 ").toString(), 39, 14, 45, 10);
				nedMoney.setFont(LFont.getFont(9));
				
				// Compared against the coins held in UserOften.userRole, which must be non-null
				// here.
				if(UserOften.userRole.getRoleCcoin()<money){
					nedMoney.setFontColor(new LColor(207, 15, 21));
				}
				else{
					nedMoney.setFontColor(new LColor(16, 225, 69));
				}
				xiuxianDateLayer.add(nedMoney);
				
				//需要的等级
				int needLevel=level+1;
				// The building must be at least at level+1 for the next level.
				LButton needlevel=new LButton("仙府等级:"+needLevel, 93, 14, 45, 10);
				needlevel.setFont(LFont.getFont(9));
				if(buildlevel<needLevel){
					needlevel.setFontColor(new LColor(207, 15, 21));
				}
				else{
					needlevel.setFontColor(new LColor(16, 225, 69));
				}
				xiuxianDateLayer.add(needlevel);
				
				// A fresh label each time; the xiuxian countdown thread finds it through the
				// field.
				xiuxianTime=new LButton("", 1, 27, 118, 10);
				xiuxianTime.setFont(LFont.getFont(9));
				xiuxianTime.setFontColor(LColor.green);
				xiuxianDateLayer.add(xiuxianTime);
				
				
				LButton needlastlevel=new LButton("", 144, 14, 42, 10);
				// For types 5 to 8 an extra label names the prerequisite: level 30 of the lower
				// type to unlock from level 0, otherwise the lower type at level+1. Its colour
				// checks only the level-0 case, so above 0 it is always green.
				if(type>4){
					String s="";
					switch (type) {
					case 5:
						if(level<=0){
							s="强身30级";
						}
						else{
							s="强身"+(level+1)+"级";
						}
						break;
					case 6:
						if(level<=0){
							s="洗髓30级";
						}
						else{
							s="洗髓"+(level+1)+"级";
						}
						break;
					case 7:
						if(level<=0){
							s="脱胎30级";
						}
						else{
							s="脱胎"+(level+1)+"级";
						}
						break;
					case 8:
						if(level<=0){
							s="鬼魅30级";
						}
						else{
							s="鬼魅"+(level+1)+"级";
						}
						break;
					default:
						break;
					}
					needlastlevel.setText(s);
					
					for(XiuXianDate temp:xiuxianList){
						if(temp.getType()==type-4){
							if(level<=0){
								//上一层功法达到30级才可以解开此层
								if(temp.getLevel()>=30){
									needlastlevel.setFontColor(new LColor(16, 225, 69));
								}
								else{
									needlastlevel.setFontColor(new LColor(207, 15, 21));
								}
							}
							else{
								needlastlevel.setFontColor(new LColor(16, 225, 69));
							}
							break;
						}
					}
					needlastlevel.setFont(LFont.getFont(9));
					xiuxianDateLayer.add(needlastlevel);
				}
				
				// Copied into a final local so the anonymous button can pass the same cost that
				// was displayed.
				final int needM=money;
				MyButton uplevel=new MyButton(GraphicsUtils.loadImage("assets/xiuxian/uplevel.png"), 59, 41) {
					
					// Checks run in order: a pending cooldown offers the paid clear dialog (type
					// 3), then building level, then coins, and only then is the upgrade request
					// sent.
					@Override
					public void doClick() {
						//判断修仙CD
						if(CDTimer.xiuxianCD>0){
							showClearCDTimeDialog(3);
						}
						else{
							if(buildlevel<level+1){
								new MyToast().showMyTost("您的仙府等级不足,请先升级");
							}
							else{
								if(UserOften.userRole.getRoleCcoin()<needM){
									new MyToast().showMyTost("您的钱不够");
								}
								else{
									//升级
									xiuxianUpLevel(1,date,needM);
								}
							}
						}
					}
				};
				uplevel.setSize(62, 24);
				xiuxianDateLayer.add(uplevel);
			}
		}
	}

	/**
	 * Returns the per-level increase text. The base is 3 for types 1 to 4 and 5 for types 5 to 8,
	 * and some vocations override it; for example, vocation 1 with type 7 gives "…生命+10".
	 */
	private String getDateValue(int type) {
		String str="每级增加:";
		int value=0;
		switch (type) {
		case 1:
			str+="物攻";
			value=3;
			break;
		case 2:
			str+="魔攻";
			value=3;
			break;
		case 3:
			str+="防御";
			value=3;
			break;
		case 4:
			str+="敏捷";
			value=3;
			break;
		case 5:
			str+="物攻";
			value=5;
			break;
		case 6:
			str+="魔攻";
			value=5;
			break;
		case 7:
			str+="生命";
			value=5;
			break;
		case 8:
			str+="敏捷";
			value=5;
			break;
		default:
			break;
		}
		// Vocation overrides; this table also appears in getDateText, and both must change
		// together or the two labels will disagree.
		int roleId=UserOften.userRole.getVocationid();
		switch (roleId) {
		case 1:
			if(type==7){
				value=10;
			}
			else if(type==3){
				value=5;
			}
			break;
		case 2:
			if(type==6){
				value=8;
			}
			else if(type==2){
				value=5;
			}
			break;
		case 3:
			if(type==6){
				value=8;
			}
			else if(type==2){
				value=5;
			}
			break;
		case 4:
			if(type==8){
				value=8;
			}
			else if(type==4){
				value=5;
			}
			break;
		case 5:
			if(type==5){
				value=8;
			}
			else if(type==1){
				value=5;
			}
			break;
		default:
			break;
		}
		// The type switch falls through to an empty stat and value 0 for types outside 1 to 8.
		return str+"+"+value;
	}
	/**
	 * Sends the upgrade (type 1) or activation (type 2) request on the calling thread, shows the
	 * mapped message, and on success updates local state and redraws; a ConException gives a
	 * generic failure toast.
	 */
	private void xiuxianUpLevel(final int type,final XiuXianDate date,final int money) {
		//1是升级
		MyProgressBar.startDialog();
		int id=0;
		// Only an upgrade carries an entry id; activation sends 0, and date may be null in that
		// case.
		if(type==1){
			id=date.getId();
		}
		UpLevelXiuXianService s=new UpLevelXiuXianService();
		try {
			int comm=s.upLevelXiuXian(id);
			String msg="";
			// Codes 5 to 10 name specific refusals; codes 1 to 4 share a generic text.
			switch (comm) {
			case 0:
				msg="操作已成功";
				break;
			case 1:
				msg="操作失败,请稍后再试";
				break;
			case 2:
				msg="操作失败,请稍后再试";
				break;
			case 3:
				msg="操作失败,请稍后再试";
				break;
			case 4:
				msg="操作失败,请稍后再试";
				break;
			case 5:
				msg="仙府等级不足";
				break;
			case 6:
				msg="操作失败,技能已到顶级";
				break;
			case 7:
				msg="操作失败,冷却时间未到";
				break;
			case 8:
				msg="操作失败,您的钱不够";
				break;
			case 9:
				msg="操作失败,上一阶段尚未完成";
				break;
			case 10:
				msg="不能高于第一阶段等级哦";
				break;
			default:
				break;
			}
			new MyToast().showMyTost(msg);
			if(comm==0){
				if(type==1){
					// The level is raised on the shared list entry locally instead of reloading
					// the list, and both the grid and the detail are redrawn from it.
					date.setLevel(date.getLevel()+1);//升级
					//刷新用户CD,刷新修仙列表
					GetCDTimeQueueService gs=new GetCDTimeQueueService();
					gs.getCDtime();
					// Coins are deducted locally by the cost shown on the button, without
					// re-reading the role.
					UserOften.userRole.setRoleCcoin(UserOften.userRole.getRoleCcoin()-money);
					//刷新显示
					showXiuXianDate(date);
					//开始倒计时
					CDTimer.starTimer();
					// The grid is rebuilt after the timer restart, and the countdown starts last
					// so it reads the refreshed CDTimer.xiuxianCD.
					addXiuXianList();
					showXiuXianCdTime();
				}
				else if(type==2){
					//重新获取修仙数据
					GetAllXiuXianListService s1=new GetAllXiuXianListService();
					// Activation replaces the whole list, which the icon button checks on its next
					// tap.
					xiuxianList=s1.getAllXiuXianList(0);
				}
			}
		} catch (ConException e) {
			new MyToast().showMyTost("操作失败,请稍后再试");
			e.printStackTrace();
		}
		MyProgressBar.stopDialog();
	}
	
	/**
	 * Builds the current total bonus as name plus ":+" plus level × per-level value, using the
	 * same vocation table as getDateValue; vocation 1, type 7 at level 4 gives "增加生命:+40".
	 */
	private String getDateText(int type,int level) {
		String str="";
		int value=0;
		switch (type) {
		case 1:
			str="物理攻击";
			value=3;
			break;
		case 2:
			str="魔法攻击";
			value=3;
			break;
		case 3:
			str="增加防御";
			value=3;
			break;
		case 4:
			str="增加敏捷";
			value=3;
			break;
		case 5:
			str="物理攻击";
			value=5;
			break;
		case 6:
			str="魔法攻击";
			value=5;
			break;
		case 7:
			str="增加生命";
			value=5;
			break;
		case 8:
			str="增加敏捷";
			value=5;
			break;
		default:
			break;
		}
		int roleId=UserOften.userRole.getVocationid();
		switch (roleId) {
		case 1:
			if(type==7){
				value=10;
			}
			else if(type==3){
				value=5;
			}
			break;
		case 2:
			if(type==6){
				value=8;
			}
			else if(type==2){
				value=5;
			}
			break;
		case 3:
			if(type==6){
				value=8;
			}
			else if(type==2){
				value=5;
			}
			break;
		case 4:
			if(type==8){
				value=8;
			}
			else if(type==4){
				value=5;
			}
			break;
		case 5:
			if(type==5){
				value=8;
			}
			else if(type==1){
				value=5;
			}
			break;
		default:
			break;
		}
		return str+":+"+level*value;
	}
	/**
	 * Display name per type 1 to 8; any other type yields an empty string.
	 */
	private String getXiuXianName(int type) {
		String str="";
		switch (type) {
		case 1:
			str="强身";
			break;
		case 2:
			str="洗髓";
			break;
		case 3:
			str="脱胎";
			break;
		case 4:
			str="鬼魅";
			break;
		case 5:
			str="强魄";
			break;
		case 6:
			str="换髓";
			break;
		case 7:
			str="天体";
			break;
		case 8:
			str="幽魂";
			break;
		default:
			break;
		}
		return str;
	}
	
	/**
	 * Same countdown scheme as showLianjinCdTime, applied to CDTimer.xiuxianCD with xiuxianTime
	 * and xiuxianIcon.
	 */
	private void showXiuXianCdTime() {
		isXiuxianDaojishi=false;
		if(CDTimer.xiuxianCD>0){
			isXiuxianDaojishi=true;
			final int gen=++xiuxianGen;
			new Thread("修仙倒计时"){
				@Override
				public void run() {
					int time=CDTimer.xiuxianCD;
					while(isXiuxianDaojishi && gen==xiuxianGen){
						if(time>0){
							int hour=time/3600;
							int fen=time%3600/60;
							int sec=time%60;
							String str="";
							if(hour>0){
								str+=hour+":";
							}
							if(fen>0){
								str+=fen+":";
							}
							else{
								if(hour>0){
									str+="00:";
								}
							}
							if(sec>0){
								str+=sec;
							}
							else{
								if(fen>0||hour>0){
									str+="00";
								}
							}	
							if(xiuxianTime!=null){
								xiuxianTime.setText("冷却时间:"+str);
								xiuxianTime.setFont(LFont.getFont(9));
								xiuxianTime.setFontColor(LColor.red);
							}
							if(xiuxianIcon!=null){
								xiuxianIcon.setText("修仙倒计时:"+str);
								xiuxianIcon.setFont(LFont.getFont(10));
								xiuxianIcon.setFontColor(LColor.red);
							}
							try {
								sleep(1000);
								time--;
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						else{
							if(xiuxianIcon!=null){
								xiuxianIcon.dispose();
							}
							if(xiuxianTime!=null){
								xiuxianTime.dispose();
							}
							isXiuxianDaojishi=false;
						}
					}
				};
			}.start();
		}
		else{
			if(xiuxianIcon!=null){
				xiuxianIcon.dispose();
			}
			if(xiuxianTime!=null){
				xiuxianTime.dispose();
			}
			isXiuxianDaojishi=false;
		}
	}
	
	/**
	 * 展示阵法升级面板
	 * */
	private void showZhenfaUpPaper(final BuildMainLPaper build_fame) {
		tempDate=null;//显示阵法升级窗口 说明用户肯定还未选中阵法
		// Any earlier panel is cleared and disposed so only one zhenfa panel exists at a time.
		if(zhenfaUpLevlePaper!=null){
			//删除已存在的
			zhenfaUpLevlePaper.clear();
			zhenfaUpLevlePaper.dispose();
		}
		zhenfaUpLevlePaper=new LPaper(GraphicsUtils.loadImage("assets/zhenfa/zhenfa_back.png"), 100, 39);
		zhenfaUpLevlePaper.setSize(202, 237);
		
		if(ani!=null){
			ani.dispose();
			ani=null;
		}
		
		// A fresh animation is made on each opening after disposing the previous one, so
		// uplevleZhenfa always starts and stops the one on screen.
		ani=Animation.getDefaultAnimation("assets/zhenfa/animation.png",192,211,125);
		ani.setRunning(false);
		LPaper anipaper=new LPaper(5, 21, 192, 211);
		anipaper.setAnimation(ani);
		zhenfaUpLevlePaper.add(anipaper);
		
		
		// Checks run in this order: cooldown (offering the paid clear, type 1), building level,
		// coins, then selection. The level and cost come from the last showZhenfaDate call, so the
		// selection check is what blocks an upgrade before anything is chosen.
		MyButton upLevel=new MyButton(GraphicsUtils.loadImage("assets/zhenfa/zhenfa_uplevel.png"), 57, 64) {
			
			@Override
			public void doClick() {
				
				//判断CD
				if(CDTimer.zhenfaCD>0){
					//清除CD面板
					showClearCDTimeDialog(1);
				}
				else{
					//判断仙府等级
					if(buildlevel<zhenfalevel){
						new MyToast().showMyTost("您的仙府等级不足,请先升级");
					}
					else{
						//判断钱够不够
						if(UserOften.userRole.getRoleCcoin()<zhenfaupmoney){
							new MyToast().showMyTost("您的钱不够");
						}
						else{
							if(tempDate==null){
								new MyToast().showMyTost("您还未选中阵法");
							}
							else{
								//升级阵法
								uplevleZhenfa(tempDate,zhenfaupmoney);
							}
						}
					}
				}
			}
		};
		upLevel.setSize(76, 85);
		anipaper.add(upLevel);
		
		// Two dark frames: the top one holds the selected zhenfa's details and the bottom one the
		// paged list with its previous and next buttons.
		LPaper topfarme=new LPaper(GraphicsUtils.loadImage("assets/zhenfa/blackfarme.png"), 7, 23);
		topfarme.setSize(188, 55);
		zhenfaUpLevlePaper.add(topfarme);
		
		LPaper downfarme=new LPaper(GraphicsUtils.loadImage("assets/zhenfa/blackfarme.png"), 7, 175);
		downfarme.setSize(188, 55);
		zhenfaUpLevlePaper.add(downfarme);
		
		
		if(zhenfaList!=null){
			zhenfaList.clear();
			zhenfaList.dispose();
		}
		zhenfaList=new LLayer(46, 3, 95, 51);
		downfarme.add(zhenfaList);
		
		if(zhenfaDateLayer!=null){
			zhenfaDateLayer.clear();
			zhenfaDateLayer.dispose();
		}
		zhenfaDateLayer=new LLayer(0, 0, 188, 55);
		topfarme.add(zhenfaDateLayer);
		
		// Added after the layers are built but before the close and paging buttons, which attach
		// to the paper and frame directly.
		build_fame.add(MyProgressBar.getTrasnLayer());
		build_fame.add(zhenfaUpLevlePaper);
		
		//关闭按钮
		MyButton close=new MyButton(GraphicsUtils.loadImage("assets/zhenfa/zhenfa_close.png"), 181, 1) {
			@Override
			public void doClick() {
				// Recreates the left-edge label, since the countdown may have disposed it, and
				// clears the selection so a reopened panel starts with nothing chosen.
				if(zhenfaIcon!=null){
					zhenfaIcon.dispose();
				}
				zhenfaIcon=new LButton("", 0, 197, 97, 17);
				build_fame.add(zhenfaIcon);
				if(zhenfaUpLevlePaper!=null){
					zhenfaUpLevlePaper.clear();
					zhenfaUpLevlePaper.dispose();
					
				}
				if(zhenfaList!=null){
					zhenfaList.clear();
					zhenfaList.dispose();
				}
				if(zhenfaDateLayer!=null){
					zhenfaDateLayer.clear();
					zhenfaDateLayer.dispose();
				}
				tempDate=null;//清除上次选中的阵法
				MyProgressBar.disMyLayer();
			}
		};
		close.setSize(18, 19);
		zhenfaUpLevlePaper.add(close);
		
		MyButton last=new MyButton(GraphicsUtils.loadImage("assets/zhenfa/lastBut_1.png"), 2, 9) {
			
			@Override
			public void doClick() {
				// Moves back one page while page stays at 0 or above.
				if(page-1>=0){
					page--;
					addUserZhenfa();
				}
			}
		};
		
		last.setSize(16, 40);
		downfarme.add(last);
		
		MyButton next=new MyButton(GraphicsUtils.loadImage("assets/zhenfa/nextBut_1.png"), 172, 9) {
			
			@Override
			public void doClick() {
				// Moves forward only while page stays below sumpages, so an empty list (0 pages)
				// never advances.
				if(page+1<sumpages){
					page++;
					addUserZhenfa();
				}
			}
		};
		
		next.setSize(16, 40);
		downfarme.add(next);
		
		if(UserOften.userZhenfa!=null){
			// Page count is the ceiling of size / pagesize: 5 entries with pagesize 2 give 3
			// pages. page itself is not reset here, so a reopened panel resumes on the page it was
			// left on.
			sumpages=UserOften.userZhenfa.size()/pagesize;
			if(UserOften.userZhenfa.size()%pagesize!=0){
				sumpages=UserOften.userZhenfa.size()/pagesize+1;
			}
			else{
				sumpages=UserOften.userZhenfa.size()/pagesize;
			}
		}
		//显示阵法list 
		addUserZhenfa();
	}
	/**
	 * 展示阵法list
	 * */
	private void addUserZhenfa() {
		// Shows up to pagesize zhenfa buttons for the current page, 50 px apart, returning as soon
		// as the page is full; a page past the end shows nothing.
		if(UserOften.userZhenfa!=null && zhenfaList!=null){
			zhenfaList.clear();
			//x
			int x=0;
			//y
			int y=0;
			//w
			int w=45;
			//h
			int h=51;
			int teger=0;//计数器
			// Starts at the first index of the page; with pagesize 2, page 1 covers indices 2 and
			// 3.
			for(int i=page*pagesize;i<UserOften.userZhenfa.size();i++){
					int zhenfaId=UserOften.userZhenfa.get(i).getZhenfaId();
					MyButton click=new MyButton(GraphicsUtils.loadImage("assets/zhenfa/"+zhenfaId+".png"), x, y) {
						
						@Override
						public void doClick() {
							showZhenfaDate(UserOften.userZhenfa.get(Integer.parseInt(getName())));
						}
					};
					click.setSize(w, h);
					// The absolute index goes into the name, so doClick reads the right entry
					// whatever page it sits on.
					click.setName(new StringBuilder(String.valueOf(i)).toString());
					x+=50;
					teger++;
					zhenfaList.add(click);
					if(teger>=pagesize){
						//大于每页可以展示数据就退出
						return;
					}
			}
		}
	}

	/**
	 * Records the tapped zhenfa as the selection and fills the top frame with its name, level,
	 * type, bonus and next-level requirements; a null zhenfa leaves the frame unchanged.
	 */
	private void showZhenfaDate(Zhenfa date) {
		if(zhenfaDateLayer!=null){
			if(date!=null){
				zhenfaDateLayer.clear();
				//记录当前阵法
				tempDate=date;
				
				LButton zfType=new LButton("", 1, 4, 186, 11);
				String text="";
				switch (date.getZhenfaType()) {
				case 1:
					text="物理";
					break;
				case 2:
					text="法术";
					break;
				case 3:
					text="防御";
					break;
				case 4:
					text="速度";
					break;
				case 5:
					text="全属性";
					break;
				case 6:
					text="经验";
					break;
				default:
					break;
				}
				
				// Types 1 to 6 map to a bonus category; any other type leaves it blank in both
				// labels.
				zfType.setText(date.getZhenfaName()+" 等级:"+date.getZhengfaLevel()+text+"阵型");
				zfType.setFont(LFont.getFont(11));
				zfType.setIsCenter(true);
				zfType.setFontColor(new LColor(245, 27, 227));
				zhenfaDateLayer.add(zfType);
				
				LButton zfSub=new LButton("阵法附加属性:"+date.getZhenfaSubjoin()+text, 1, 16, 186, 11);
				zfSub.setFont(LFont.getFont(11));
				zfSub.setIsCenter(true);
				zfSub.setFontColor(new LColor(245, 27, 227));
				zhenfaDateLayer.add(zfSub);
				
				//所需铜币和等级(等级=需要达到的仙府的等级)
				
				zhenfalevel=date.getZhengfaLevel()+1;
				// Next level L = current + 1, and the cost is L*L*39 + 50; a zhenfa at level 3
				// needs building level 4 and 16*39+50 = 674 coins.
				zhenfaupmoney=zhenfalevel*zhenfalevel*39+50;
				LButton needBut=new LButton("需要:铜币"+zhenfaupmoney+" 仙府等级 "+zhenfalevel, 1, 28, 186, 11);
				needBut.setFont(LFont.getFont(11));
				needBut.setIsCenter(true);
				// Green only when both the building level and the coins meet the requirement.
				if(buildlevel>=zhenfalevel && UserOften.userRole.getRoleCcoin()>=zhenfaupmoney){
					needBut.setFontColor(LColor.green);
				}
				else{
					needBut.setFontColor(LColor.red);
				}
				zhenfaDateLayer.add(needBut);
				
				// The countdown thread writes to this field, so the replacement label takes over
				// the cooldown display for the new selection.
				if(zhenfaTime!=null){
					zhenfaTime.dispose();
				}
				zhenfaTime=new LButton("", 1, 40, 186, 11);
				zhenfaTime.setIsCenter(true);
				zhenfaDateLayer.add(zhenfaTime);
			}
				
				
		}
	}



	/**
	 * //1:阵法 3：修仙
	 */
	private void showClearCDTimeDialog(final int type) {
		//需要的元宝
		int fen=0;
		// Minutes left, rounded up: 125 seconds gives 2 plus a remainder, so 3. Any type other
		// than 1 or 3 stays at 0.
		if(type==1){
			fen=CDTimer.zhenfaCD/60;
			if(CDTimer.zhenfaCD%60>0){
				fen=fen+1;
			}
		}
		else if(type==3){
			fen=CDTimer.xiuxianCD/60;
			if(CDTimer.xiuxianCD%60>0){
				fen=fen+1;
			}
		}
		
		// Ten per started minute; 3 minutes cost 30.
		final int needYuanBao=fen*10;
		final MyDialog dialog=new MyDialog();
		View.OnClickListener confirmListener = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dialog.dialogDimiss();
				// The dialog is dismissed before the request so it is gone while the progress
				// dialog shows.
				clearCDTime(type);
			}
		};
		View.OnClickListener cancelListener = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dialog.dialogDimiss();
			}	
		};
		dialog.showMyDialog("冷却时间未到,是否花费"+needYuanBao+"元宝清除", confirmListener, "确定", cancelListener, "返回");
	}



	/**
	 * 1:阵法 3:修仙
	 * @param type 
	 */
	private void clearCDTime(final int type) {
		//清除对应CD时间
		MyProgressBar.startDialog();
		// Sends the clear request on the calling thread; on success it removes the feature's
		// labels and stops its countdown, then refreshes the cooldown queue.
		ClearCDTimeService s=new ClearCDTimeService();
		try {
			int comm=s.clearTime(type);
			String msg="";
			switch (comm) {
			case 0:
				msg="冷却时间清除成功";
				// Only types 1 and 3 have labels to remove; the flag stops the running countdown
				// at its next check.
				if(type==1){
					if(zhenfaIcon!=null){
						zhenfaIcon.dispose();
					}
					if(zhenfaTime!=null){
						zhenfaTime.dispose();
					}
					isZhenfaDaojishi=false;
				}
				else if(type==3){
					if(xiuxianIcon!=null){
						xiuxianIcon.dispose();
					}
					if(xiuxianTime!=null){
						xiuxianTime.dispose();
					}
					isXiuxianDaojishi=false;
				}
				break;
			case 1:
				msg="清除失败,请稍后再试";
				break;
			case 2:
				msg="清除失败,请稍后再试";
				break;
			case 3:
				msg="清除失败,请稍后再试";
				break;
			case 4:
				msg="元宝不足,快去商城充值吧";
				break;
			default:
				break;
			}
			new MyToast().showMyTost(msg);
			if(comm==0){
				GetCDTimeQueueService gs=new GetCDTimeQueueService();
				gs.getCDtime();
			}
			// Role info is refreshed on every result, including failures and exceptions, so the
			// displayed currency matches what the service now holds.
			UpdateUserInfoUtil.updateRoleInfo();
		} catch (ConException e) {
			e.printStackTrace();
			new MyToast().showMyTost("清除失败,请稍后再试");
			UpdateUserInfoUtil.updateRoleInfo();
		}
		MyProgressBar.stopDialog();
	}


	
	/**
	 * 阵法升级
	 */
	private void uplevleZhenfa(final Zhenfa date,final int money) {
		// Runs the zhenfa upgrade on a new thread with the animation running. On success it
		// updates the entry and coins locally, redraws, and restarts the cooldown; it then waits
		// two seconds, stops the animation and shows the result.
		if(date!=null){
			new Thread("阵法冷却时间倒计时"){
				@Override
				public void run() {		
					MyProgressBar.startDialog();
					// Reads the field, which now holds the animation created for the current
					// panel.
					if(ani!=null){
						ani.setRunning(true);
					}
					// Starts as a failure code so an exception still leads to the generic failure
					// message below.
					int comm=1;
					UserZhenfaUpLevelService s=new UserZhenfaUpLevelService();
					try {
						comm=s.uplevel(date.getZhenfaId());
						if(comm==0){
							//刷新冷却时间
							GetCDTimeQueueService gs=new GetCDTimeQueueService();
							gs.getCDtime();
							//刷新界面
							UserOften.userRole.setRoleCcoin(UserOften.userRole.getRoleCcoin()-money);
							date.setZhenfaSubjoin(date.getZhenfaSubjoin()+10);
							date.setZhengfaLevel(date.getZhengfaLevel()+1);
							//刷新阵法列表
							addUserZhenfa();
							// Redrawing the detail recomputes the next level's requirements from
							// the raised level and replaces zhenfaTime, which the countdown
							// started just below will use.
							showZhenfaDate(date);
							//开始倒计时
							CDTimer.starTimer();
							UpdateUserInfoUtil.updateUserZhenfa();
							showZhenfaCdTime();//刷新阵法倒计时
						}
					} catch (ConException e) {
						e.printStackTrace();
					}
					//关闭等待界面
					MyProgressBar.stopDialog();
					// The two-second pause keeps the animation visible after the progress dialog
					// closes; the result toast waits until it ends.
					try {
						sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if(ani!=null){
						ani.setRunning(false);
					}
					String msg="";
					switch (comm) {
					case 0:
						msg="阵法升级成功";
						break;
					case 1:
						msg="升级失败,请稍后再试";
						break;
					case 2:
						msg="升级失败,请稍后再试";
						break;
					case 3:
						msg="升级失败,请稍后再试";
						break;
					case 4:
						msg="升级失败,您的钱不够";
						break;
					case 5:
						msg="升级失败,仙府等级不足";
						break;
					case 6:
						msg="升级失败,阵法不存在";
						break;
					case 7:
						msg="升级失败,冷却时间还未到";
						break;
					case 8:
						msg="升级失败,阵法已达到顶级";
						break;
					default:
						break;
					}
					new MyToast().showMyTost(msg);
				};
			}.start();
		}
		
	}



	/**
	 * 阵法倒计时
	 */
	private void showZhenfaCdTime() {
		// Same countdown scheme as showLianjinCdTime, applied to CDTimer.zhenfaCD with zhenfaTime
		// and zhenfaIcon.
		isZhenfaDaojishi=false;
		if(CDTimer.zhenfaCD>0){
			isZhenfaDaojishi=true;
			final int gen=++zhenfaGen;
			new Thread("阵法倒计时"){
				@Override
				public void run() {
					int time=CDTimer.zhenfaCD;
					while(isZhenfaDaojishi && gen==zhenfaGen){
						if(time>0){
							int hour=time/3600;
							int fen=time%3600/60;
							int sec=time%60;
							String str="";
							if(hour>0){
								str+=hour+":";
							}
							if(fen>0){
								str+=fen+":";
							}
							else{
								if(hour>0){
									str+="00:";
								}
							}
							if(sec>0){
								str+=sec;
							}
							else{
								if(fen>0||hour>0){
									str+="00";
								}
							}		
							if(zhenfaTime!=null){
								zhenfaTime.setText("冷却时间:"+str);
								zhenfaTime.setFont(LFont.getFont(10));
								zhenfaTime.setFontColor(LColor.red);
							}
							
							if(zhenfaIcon!=null){
								zhenfaIcon.setText("阵法倒计时:"+str);
								zhenfaIcon.setFont(LFont.getFont(10));
								zhenfaIcon.setFontColor(LColor.red);
							}
							
							
							try {
								sleep(1000);
								time--;
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						else{
							if(zhenfaIcon!=null){
								zhenfaIcon.dispose();
							}
							if(zhenfaTime!=null){
								zhenfaTime.dispose();
							}
							isZhenfaDaojishi=false;
						}
					}
				};
			}.start();
		}
		else{
			if(zhenfaIcon!=null){
				zhenfaIcon.dispose();
			}
			if(zhenfaTime!=null){
				zhenfaTime.dispose();
			}
			isZhenfaDaojishi=false;
		}
	}
	
	@Override
	public void onLoad() {
		// Marks this screen as current, then lays the full-size background down first so
		// everything init adds is drawn above it.
		ConstantofScreen.nowScreen=ConstantofScreen.bedroomScreen;
		final LPaper paper=new LPaper(GraphicsUtils.loadImage("assets/indoor/xianfunei.png"), 0, 0);
		paper.setSize(480, 320);
		this.add(paper);
		
		init();
	}

	@Override
	public void alter(LTimerContext timer) {
		// Runs every frame; once loading is complete, a set BuildUpDialog.isRefe makes it re-read
		// the type-0 building's level into the static field and then clear the flag so the lookup
		// runs once per change.
		if(isOnLoadComplete()){
			if(BuildUpDialog.isRefe){
				if(UserOften.userBuilds!=null){
					//获取第0个仙府的等级
					for(UserBuild builds:UserOften.userBuilds){
						if(builds.getBuildtype()==0){
							this.build=builds;
							buildlevel=this.build.getBuildlevel();
							break;
						}
					}
				}
				BuildUpDialog.isRefe=false;
			}
		}
	}

	/**
	 * All drawing is done by the added components.
	 */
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

	@Override
	public void dispose() {
		// Clearing the three flags makes each countdown thread exit at its next check, after which
		// every panel, layer, label and the animation is released.
		isZhenfaDaojishi=false;
		isXiuxianDaojishi=false;
		isLianjinDaojishi=false;
		if(zhenfaUpLevlePaper!=null){
			zhenfaUpLevlePaper.clear();
			zhenfaUpLevlePaper.dispose();
			zhenfaUpLevlePaper=null;
		}
		if(zhenfaList!=null){
			zhenfaList.clear();
			zhenfaList.dispose();
			zhenfaList=null;
		}
		if(zhenfaDateLayer!=null){
			zhenfaDateLayer.clear();
			zhenfaDateLayer.dispose();
			zhenfaDateLayer=null;
		}
		if(zhenfaIcon!=null){
			zhenfaIcon.dispose();
			zhenfaIcon=null;
		}
		if(zhenfaTime!=null){
			zhenfaTime.dispose();
			zhenfaTime=null;
		}
		if(xiuXianPaper!=null){
			xiuXianPaper.clear();
			xiuXianPaper.dispose();
			xiuXianPaper=null;
		}
		if(xiuxianDateLayer!=null){
			xiuxianDateLayer.clear();
			xiuxianDateLayer.dispose();
			xiuxianDateLayer=null;
		}
		if(xiuxianListLayer!=null){
			xiuxianListLayer.clear();
			xiuxianListLayer.dispose();
			xiuxianListLayer=null;
		}
		// The shared list is emptied as well as dropped, so a later load has to fetch it again.
		if(xiuxianList!=null){
			xiuxianList.clear();
			xiuxianList=null;
		}
		if(xiuxianTime!=null){
			xiuxianTime.dispose();
			xiuxianTime=null;
		}
		if(xiuxianIcon!=null){
			xiuxianIcon.dispose();
			xiuxianIcon=null;
		}
		if(lianjinPaper!=null){
			lianjinPaper.clear();
			lianjinPaper.dispose();
			lianjinPaper=null;
		}
		if(lianjinLayer!=null){
			lianjinLayer.clear();
			lianjinLayer.dispose();
			lianjinLayer=null;
		}
		if(ani!=null){
			ani.dispose();
		}
		tempDate=null;
	}

	@Override
	public LTransition onTransition() {
		// Switches to this screen without a transition effect.
		return LTransition.newEmpty();
	}

}
