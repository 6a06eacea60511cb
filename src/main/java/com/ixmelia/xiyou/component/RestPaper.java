/*
 * Shows a meditation panel: onLoad asks UserRestService (type 4) whether a session is running,
 * builds the buttons and the dateLayer detail rows, and starts a countdown if time remains. The
 * level and ± buttons change testUpType and restTime only while no session runs. The start/over
 * button confirms through MyDialog and sends type 1, 2 or 3 through restSubmit, which updates
 * isNowRest and lastTime (seconds left) and redraws. A background thread lowers lastTime once a
 * second and writes it into the lingqu label; showXiuXianCdTime replaces that thread, and the
 * close button stops it by clearing isRestCdTimer.
 */
package com.ixmelia.xiyou.component;

import android.view.View;

import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.RestResultDate;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.screen.BedroomScreen;
import com.ixmelia.xiyou.service.UserRestService;
import com.ixmelia.xiyou.utils.MyDialog;
import com.ixmelia.xiyou.utils.MyProgressBar;
import com.ixmelia.xiyou.utils.MyToast;
import com.ixmelia.xiyou.utils.UpdateUserInfoUtil;

import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.utils.GraphicsUtils;

//打坐休息
public class RestPaper extends LPaper{

	/********是否处于打座状态*****************/
	boolean isNowRest = false;
	/************默认休息一小时*************/
	int restTime = 1;
	/*****************默认为普通打坐***********************/
	int testUpType = 1;
	
	/**
	 * Server state fetched in onLoad; stays null when the request throws ConException, which
	 * onLoad then treats as not resting.
	 */
	RestResultDate resultDate;
	/*************剩余时间*************/
	int lastTime = 0;
	/**
	 * Holds the detail row widgets; showDates clears and refills it and draws nothing while it is
	 * null, so initComponent must create it first.
	 */
	LLayer dateLayer;
	
	/**
	 * Countdown label, recreated by every showDates call; the countdown thread writes to whichever
	 * instance is current and disposes it at zero.
	 */
	MyButton lingqu;
	
	/**
	 * Kept so the countdown thread can switch this button to the claim image when time runs out.
	 */
	MyButton startOrOverBut;
	
	public RestPaper(int x, int y, int w, int h) {
		super(x, y, w, h);
	}
	
	@Override
	public void onLoad() {
		
		UserRestService userRestService = new UserRestService();
		try {
			resultDate = userRestService.senRest(4, 0, 0);
		} catch (ConException e) {
			e.printStackTrace();
		}
		
		// isNowRest and lastTime must be set before initComponent, because addButtonBackground
		// there picks the start, over or claim image from them. The server value is multiplied by
		// 60 into the seconds the countdown uses, e.g. 5 → 300.
		if(resultDate!=null && resultDate.getIsRestResult()==1 ){
			isNowRest = true;
			lastTime = resultDate.getLastTime()*60;
		}else{
			isNowRest = false;
		}
		
		initComponent();
		
		// Repeated after initComponent because showDates needs the dateLayer that initComponent
		// creates. getTimes()/60 is passed as the hour count showDates works with, e.g. 120 → 2.
		if(resultDate!=null && resultDate.getIsRestResult()==1 ){
			isNowRest = true;
			showDates(resultDate.getTestType(), resultDate.getTimes()/60); 
			lastTime = resultDate.getLastTime()*60;
			showXiuXianCdTime();
		}else{
			isNowRest = false;
			showDates(1, 1);
		}
		
	}
	
	private void initComponent() {
		
		MyButton close = new MyButton(GraphicsUtils.loadImage("assets/icon/button/close.png"),363,2){

			@Override
			public void doClick() {
				// Clearing the flag ends the countdown loop at its next check, so it stops writing
				// to the disposed panel.
				isRestCdTimer = false;
				
				RestPaper.this.dispose();
				MyProgressBar.disMyLayer();
				BuildMainLPaper.addHornMessg();
				UpdateUserInfoUtil.updateCdtime();
				UpdateUserInfoUtil.updateRoleInfo();
			}
		};
		close.setSize(30, 21);
		add(close);
		
		final MyButton timeBut = new MyButton(209,112,22,24);
		timeBut.setFont(LFont.getFont(12));
		timeBut.setText(restTime+"");
		add(timeBut);
		
		MyButton lowlevel = new MyButton(GraphicsUtils.loadImage("assets/xiulian/lowLevel.png"),11,109){

			@Override
			public void doClick() {
				if(!isNowRest){
					restTime = 1;
					showDates(1, 1);
					timeBut.setText("1");
				}
			}
		};
		lowlevel.setSize(78,32);
		add(lowlevel);
		
		MyButton expertLevel = new MyButton(GraphicsUtils.loadImage("assets/xiulian/expertLevel.png"),299,109){

			@Override
			public void doClick() {
				if(!isNowRest){
					restTime = 1;
					showDates(2, 1);
					timeBut.setText("1");
				}
			}
		};
		expertLevel.setSize(82,32);
		add(expertLevel);
		
		MyButton timejian = new MyButton(GraphicsUtils.loadImage("assets/xiulian/timejian.png"),182,112){

			@Override
			public void doClick() {
				if(!isNowRest){
					// The displayed text, not restTime, is the source of the current hours; the
					// step is skipped when it would fall below 1, so 1 stays 1.
					if(!timeBut.getMsg().equals("") && timeBut.getMsg()!=""){
						if(Integer.parseInt(timeBut.getMsg())-1>=1){
							restTime = Integer.parseInt(timeBut.getMsg())-1;
							timeBut.setText(restTime + "");
							showDates(testUpType,restTime);
						}
					}
				}
				
			}
		};
		timejian.setSize(22, 24);
		add(timejian);
		
		MyButton timejia = new MyButton(GraphicsUtils.loadImage("assets/xiulian/timejia.png"),269,112){

			@Override
			public void doClick() {
				if(!(isNowRest)){
					if(!timeBut.getMsg().equals("") && timeBut.getMsg()!=""){
						// Upper bound is 10 hours: at 10 the click does nothing.
						if(Integer.parseInt(timeBut.getMsg())+1<=10){
							restTime = Integer.parseInt(timeBut.getMsg())+1;
							timeBut.setText(restTime + "");
							showDates(testUpType,restTime);
						}
					}
				}
				
			}
		};
		timejia.setSize(22, 24);
		add(timejia);
		
		final MyButton startOrOver = new MyButton(138,222,102,33){
			@Override
			public void doClick() {
				showIsRestDialog(this);
			}
		};
		add(startOrOver);
		startOrOverBut = startOrOver;
		
		addButtonBackground(startOrOver);
		
		// Any earlier layer is cleared and disposed before a fresh one replaces it.
		if(dateLayer!=null){
			dateLayer.clear();
			dateLayer.dispose();
			dateLayer = null;
		}
		dateLayer = new LLayer(14,145,366,72);
		add(dateLayer);
		
	}
	
	/*******
	 *  设置按钮背景图片
	 * @param startOrOver
	 */
	private void addButtonBackground(MyButton startOrOver){
		// The three images match the three actions showIsRestDialog sends: over (type 2) while
		// time remains, claim (type 3) at zero, start (type 1) when idle.
		if(isNowRest){//处于打坐状态
			if(lastTime>0){
				startOrOver.setBackground(GraphicsUtils.loadImage("assets/xiulian/over.png"));
				startOrOver.setSize(102,33);
			}else{
				startOrOver.setBackground(GraphicsUtils.loadImage("assets/xiulian/getexps.png"));
				startOrOver.setSize(102,33);
			}
		}else{//打坐结束
			startOrOver.setBackground(GraphicsUtils.loadImage("assets/xiulian/start.png"));
			startOrOver.setSize(102,33);
		}
	}
	
	/********
	 *  显示修行确认对话框
	 * @param startOrOver
	 */
	private void showIsRestDialog(final MyButton startOrOver){
		
		String mess = "";
		if(isNowRest){
			if(lastTime>0){
				mess = "确定强行结束吗?";
			}else{
				mess = "领取经验";
			}
		}else{
			mess = "开始修行吗";
		}	
		
		final MyDialog dialog = new MyDialog();
		View.OnClickListener OK_listener = new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				dialog.dialogDimiss();
				// state is chosen by the same tests as the message above, so the confirmed text
				// and the request type always agree.
				int state = 1;
				if(isNowRest){
					if(lastTime>0){
						state = 2;
					}else{
						state = 3;
					}
				}
				restSubmit(state,startOrOver);
			}
		};
		
		View.OnClickListener cancel_listener = new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				dialog.dialogDimiss();
			}
			
		};
		
		dialog.showMyDialog(mess, OK_listener, "确定", cancel_listener, "返回");
	}
	
	
	/******
	 *   修行请求
	 * @param type   1 开始 2 结束   3 领取经验   4 初始化界面
	 */
	private void restSubmit(int type,MyButton startOrOver){
		
		// The progress dialog is stopped after the try/catch, so it also closes when senRest
		// throws.
		MyProgressBar.startDialog();
		UserRestService rs = new UserRestService();
		try {
			RestResultDate date = rs.senRest(type,testUpType,restTime);
			if(date!=null){
				
				String newStr = "";
				// Result 0 is success; other codes map to fixed failure messages, and an unlisted
				// code leaves the toast text empty.
				switch (date.getRestResult()) {
				case 0:
					if(type==1){
						newStr = "操作成功,您已开始修炼";
					}else if(type==2){
						newStr = "操作成功,您中断了修炼";
					}else if(type==3){
						newStr = "操作成功,您成功领取了经验";
					}
					
					break;
				case 1:
					newStr = "操作失败,请稍后再试";
					break;
				case 2:
					newStr = "满级不能再修炼";
					break;
				case 3:
					newStr = "仙府等级不够哦";
					break;
				case 4:
					newStr = "您的金币不足";
					break;
				case 5:
					newStr = "您的元宝不足";
					break;
				case 6:
					newStr = "最多一次只能修行10个小时";
					break;
				case 7:
					newStr = "修行时间必须大于1小时";
					break;
				case 8:
					newStr = "您已经在修炼中了";
					break;
				case 9:
					newStr = "仙府等级必须大于人物等级";
					break;
				default:
					break;
				}
				
				new MyToast().showMyTost(newStr);
				
				// Only success changes local state. Starting turns restTime hours into seconds,
				// e.g. 2 → 7200. Ending or claiming sets lastTime to 0, so a countdown thread
				// still running reaches its else branch and stops.
				if(date.getRestResult()==0){
					if(type==1){
						isNowRest = true;
						lastTime = restTime*3600;
						showXiuXianCdTime();
					}else if(type==2){
						isNowRest = false;
						lastTime = 0;
						
					}else if(type==3){
						isNowRest = false;
						lastTime = 0;
						
					}
					showDates(testUpType,restTime);
					addButtonBackground(startOrOver);
				}
			}
		} catch (ConException e) {
			e.printStackTrace();
		}
		
		MyProgressBar.stopDialog();
		
	}
	
	private void showDates(int restType,int time){
		if(dateLayer!=null){
			dateLayer.clear();
			// testUpType follows the last type shown, so restSubmit and the ± buttons reuse it.
			testUpType = restType;
			
			
			lingqu = new MyButton(88,52,75,15);
			dateLayer.add(lingqu);
			
			if(isNowRest){
				// Elapsed minutes are planned minutes minus remaining minutes, e.g. time 2 and
				// lastTime 3000 s gives 120 − 50 = 70.
				LButton nowExps = new LButton("累积经验:"+getNowExpe(restType, time*60-(lastTime/60)),163,52,75,15);
				nowExps.setFont(LFont.getFont(12));
				nowExps.setFontColor(LColor.green);
				dateLayer.add(nowExps);
			}
			
			LButton level = new LButton("",66,8,88,14);
			dateLayer.add(level);
			if(restType ==1){
				level.setText("普通修炼");
			}else if(restType==2){
				level.setText("高级修炼");
			}
			
			//修行时间,经验增加
			LButton exps = new LButton(getExpe(restType, time),66,30,77,14);
			exps.setFont(LFont.getFont(12));
			dateLayer.add(exps);
			
			LButton moneyBut = new LButton(getMoneyText(restType, time),179,30,74,14);
			moneyBut.setFont(LFont.getFont(12));
			dateLayer.add(moneyBut);
			
			LButton xianzhi = new LButton("",316,30,49,14);
			dateLayer.add(xianzhi);
			if(restType==1){
				// Normal meditation shows BedroomScreen.buildlevel as its limit; advanced shows
				// none.
				xianzhi.setText(BedroomScreen.buildlevel+"");
			}else if(restType==2){
				xianzhi.setText("无");
			}
			
		}
	}
	
	private String getNowExpe(int restType,int time){
		String str = "";
		if(restType == 1){
			// The cast truncates the per-minute rate before it is multiplied by elapsed minutes,
			// e.g. 11.578 becomes 11, so 70 minutes gives 770.
			str = (int)getFoster(UserOften.userRole.getRoleNeedEx(), UserOften.userRole.getRoleLevel())*time+"";
		}else if(restType==2){
			str = (int)getFosterYB(UserOften.userRole.getRoleNeedEx(), UserOften.userRole.getRoleLevel())*time+"";
		}
		return str;
	}
	
	
	
	private String getExpe(int restType,int time){
		String str = "";
		if(restType == 1){
			// Per-hour gain is the truncated per-minute rate times 60 times hours, e.g. 11 × 60 ×
			// 1 = 660.
			str = (int)getFoster(UserOften.userRole.getRoleNeedEx(), UserOften.userRole.getRoleLevel())*60*time+"";
		}else if(restType==2){
			str = (int)getFosterYB(UserOften.userRole.getRoleNeedEx(), UserOften.userRole.getRoleLevel())*60*time+"";
		}
		return str;
	}
	
	@Override
	public void paint(LGraphics g) {
		
		
		super.paint(g);
	}
	
	
	private String getMoneyText(int restType,int time){
		String str = "";
		if(restType == 1){
			// Cost uses the untruncated rate: 11.578 gives 1042 per hour, times the hours.
			str = getFosterOneHorseMoney(getFoster(UserOften.userRole.getRoleNeedEx(), UserOften.userRole.getRoleLevel()))*time+"铜币";
		}else if(restType==2){
			str = getFosterOneHorseMoneyYb(getFosterYB(UserOften.userRole.getRoleNeedEx(), UserOften.userRole.getRoleLevel()))*time+"元宝";
		}
		return str;
	}
	
	/**
	 * 普通修炼
	 * 每小时经验=每分经验*60
	 * ((38*人物等级+0.0009*人物升级经验)/60+3.3)*1.2
	 * @param nextExp
	 * @param level
	 * @return
	 */
	public static float getFoster(float nextExp,float level) {
		// Per-minute experience, e.g. level 10 and nextExp 1000: (380 + 0.9) / 60 + 3.3 = 9.648, ×
		// 1.2 = 11.578.
		return (((38 * level + 0.0009F * nextExp) / 60.0F) + 3.3F) * 1.2F;
	}
	
	/**
	 * 高级修炼
	 * @param nextExp
	 * @param level
	 * @return 
	 */
	public static float getFosterYB(float nextExp,float level) {
		return (((44 * level + 0.0015F * nextExp) / 60.0F) + 3.4F) * 1.3F;
	}
	
	
	/**
	 * 普通打坐一小时的花费
	 * @param mExp
	 * @return
	 */
	public static int getFosterOneHorseMoney(float mExp) {
		// Reduces to rint(90 × mExp), e.g. 11.578 → 1042.
		return (int)Math.rint(1.8F * mExp * 60.0F / 1.2F);
	}
	
	/**
	 * 高级打坐一小时的花费
	 * @param mExp
	 * @return
	 */
	public static int getFosterOneHorseMoneyYb(float mExp) {
		// Reduces to rint(0.075 × mExp) + 1, e.g. 13.99 → 1 + 1 = 2.
		return (int) Math.rint(1000.0F * mExp / 800.0F * 0.001 * 60.0) + 1;
	}
	
	/**
	 * 领取经验按钮的倒计时显示
	 */
	boolean isRestCdTimer = true;
	/**
	 * isRestCdTimer and restCdThread are the countdown thread's stop signals. The close button and
	 * this method clear the flag, and a newer thread replaces restCdThread.
	 */
	volatile Thread restCdThread;
	
	private void showXiuXianCdTime(){
		// Clearing the flag and reassigning restCdThread makes an older thread fail its loop
		// check; one that wakes from sleep skips the decrement because restCdThread no longer
		// refers to it.
		isRestCdTimer = false;
		if(lastTime > 0){
			isRestCdTimer = true;
			restCdThread = new Thread("修练倒计时"){
				public void run() {
					
					while(isRestCdTimer && restCdThread == this){
						if(lastTime>0){
							// Zero hours and minutes are left out, inner zeros become "00", e.g.
							// 3600 gives "1:00:00" and 125 gives "2:5".
							int hour = lastTime / 3600;
							int fen = lastTime % 3600 /60;
							int sec = lastTime % 60;
							String text = "";
							
							if(hour >0){
								text += hour + ":";
							}
							if(fen >0){
								text += fen + ":";
							}else{
								if(hour >0){
									text += "00:";
								}
							}
							
							if(sec>0){
								text += sec;
							}else{
								if(fen>0 || hour>0){
									text += "00";
								}
							}
							if(lingqu!=null){
								lingqu.setText(text);
								lingqu.setFont(LFont.getFont(10));
								lingqu.setFontColor(LColor.red);
							}
							
							try {
								Thread.sleep(1000);
								// Only the current thread decrements, so a replaced thread cannot
								// shorten the new countdown.
								if(restCdThread == this){
									lastTime--;
								}
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							
						}else{
							// At zero the label is removed, addButtonBackground switches the
							// button to the claim image, and the loop ends.
							if(lingqu!=null){
								lingqu.dispose();
							}
							if(startOrOverBut!=null){
								addButtonBackground(startOrOverBut);
							}
							isRestCdTimer = false;
						}
					}
				}
				
			};
			restCdThread.start();
		}else{
			// With no time left no thread starts; the label is removed and the flag stays cleared.
			if(lingqu!=null){
				lingqu.dispose();
			}
			isRestCdTimer = false;
		}
	}

}
