/*
 * Runs a numbered in-game tutorial held entirely in static state. startLead reads leadTaskNum and
 * builds the matching dialog: a background paper, a message box and a continue button, followed by
 * a skip button. Each continue button moves leadTaskNum forward. Some do it in one click; others
 * first swap the message text and clear the dialog on the next click. After clearing, upLoadStep
 * reports the new step to UpLoadLeadTaskService on a background thread. getMyLayer and closeLayer
 * manage a separate dimmed full-screen layer with a pointing animation, which startLead hides and
 * clearLead shows again.
 */
package com.ixmelia.xiyou.screen.utils;

import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.screen.PharmacyScreen;
import com.ixmelia.xiyou.screen.UserBagScreen;
import com.ixmelia.xiyou.service.UpLoadLeadTaskService;

import org.loon.framework.android.game.action.sprite.Animation;
import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LMessage;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.utils.GraphicsUtils;

public class LeadPaper {

	/**
	 * 当前引导步骤，100 表示引导已跳过或中止
	 */
	public static int leadTaskNum = 0;
	/**
	 * Background image of the current dialog; each step method replaces it and clearLead nulls it.
	 */
	static LPaper lead = null;
	/**
	 * The 50 by 50 animation paper from getMyLayer; closeLayer does not null it, so startLead and
	 * clearLead can still toggle its visibility.
	 */
	static LPaper ani = null;
	/**
	 * Continue button of the current dialog; its click handler holds the logic that moves to the
	 * next step.
	 */
	static MyButton goon = null;
	/**
	 * Only one skip button exists at a time, because addSkipBut disposes the previous one before
	 * creating another.
	 */
	static MyButton skipBut = null;
	/**
	 * Message box of the current dialog; two-click handlers rewrite its text in place, and
	 * clearLead nulls it.
	 */
	static LMessage mess = null;
	/**
	 * Dimmed full-screen layer built by getMyLayer and released by closeLayer.
	 */
	static LLayer layer = null;
	/**
	 * Animation shown in ani; it is disposed whenever getMyLayer rebuilds or closeLayer runs.
	 */
	static Animation animation = null;

	

	/**
	 * Call after leadTaskNum holds the step to show. Values 0 to 11 each build one dialog; any
	 * other value, such as 12 or 100, builds no dialog but still adds the skip button.
	 */
	public static void startLead(){
		try {
			// Hides the pointing animation while a dialog is up; clearLead makes it visible again
			// when the dialog goes.
			if (ani!=null) {
				ani.setVisible(false);
			}
			switch (leadTaskNum) {
			
			case 0:
				leadTaskOne();
				break;
			case 1:
				leadTaskTwo();
				break;
			case 2:
				leadTaskThree();
				break;
			case 3:
				leadTaskFour();
				break;
			case 4:
				leadTaskFive();
				break;
			case 5:
				// Step 5 shows the task-reward hint rather than a numbered task method; its
				// handler moves straight to 6.
				firstPartFinish();
				break;
			case 6:
				leadTaskSix();
				break;
			case 7:
				leadTaskSeven();
				break;
			case 8:
				leadTaskEight();
				break;
			case 9:
				leadTaskNine();
				break;
			case 10:
				leadTaskTen();
				break;
			case 11:
				leadTaskEleven();
				break;
			default:
				break;
			}
			
			// Re-created for every step because clearLead disposes it together with the dialog.
			addSkipBut();
		} catch (Exception e) {
			// Any failure while building a dialog abandons the tutorial: everything is removed and
			// step 100 is reported, the same value a skip reports.
			dispose();
			leadTaskNum = 100;
			upLoadStep();
		}
	}
	
	
	/**
	 * 跳过引导
	 */
	private static void addSkipBut() {
		if (skipBut != null) {
			skipBut.dispose();
		}
		// Placed at (275, 218), just left of the continue button at (340, 218); both are 61 by 27.
		skipBut = new MyButton(GraphicsUtils.loadImage("assets/lead/skip.png"),275, 218){

			@Override
			public void upClick() {
				// Removes the dialog and the dimmed layer at once. The step becomes 100 only
				// inside the thread, so the field keeps its old value until the thread runs.
				clearLead();
				closeLayer();
				new Thread(){
					public void run() {
						UpLoadLeadTaskService upLoadLeadTaskService = new UpLoadLeadTaskService();
						leadTaskNum = 100;
						upLoadLeadTaskService.upLoad(100);
					};
				}.start();
			}
			
		};
		
		skipBut.setSize(61, 27);
		LSystem.getSystemHandler().getScreen().add(skipBut);
	}

	/**
	 * 阵法布置成功后的提示，引导到此结束
	 */
	private static void leadTaskEleven() {
		
		
		 // Same layout in every step: a 249 by 113 message box at (151, 100), font size 12, over a
		 // 397 by 201 background at (11, 52).
		 mess = new LMessage(151,100, 249, 113);
		 mess.setMessageFont(LFont.getFont(12));
		 mess.setFontColor(LColor.green);
		 mess.setMessage("阵法布置成功，这只是您的第一个伙伴，后面还有更多更多的需要您自己去探索，不同的伙伴有不同的能力，努力收集吧，对了，<r同一只宠物如已有，如想再次掉落需把原宠物放生/>。");
		 mess.complete();
		 mess.setNotTipIcon();
		 mess.setMessageLength(18);
		 
		 lead = new LPaper(GraphicsUtils.loadImage("assets/lead/lead.png"),11, 52);
		 lead.setSize(397, 201);
		 
		 goon = new MyButton(340, 218, 61, 27) {
			@Override
			public void upClick() {
				// Two-click step. The first click changes the text and moves to 12; the second
				// removes the dialog and reports 12. Unlike steps 8 and 10, it does not call
				// closeLayer.
				if (leadTaskNum==11) {
					mess.setMessage("祝您在西游里游戏愉快。");
					mess.complete();
					leadTaskNum = 12;
				}else if (leadTaskNum==12) {
					clearLead();
					leadTaskNum = 12;
					upLoadStep();
				}
			}
		};
		goon.setBackground(GraphicsUtils.loadImage("assets/lead/goon.png"));
		goon.setSize(61, 27);
		 
		LSystem.getSystemHandler().getScreen().add(lead);
		LSystem.getSystemHandler().getScreen().add(mess);
		LSystem.getSystemHandler().getScreen().add(goon);
	}

	private static void leadTaskTen() {
		mess = new LMessage(151,100, 249, 113);
		mess.setMessageFont(LFont.getFont(12));
		mess.setFontColor(LColor.green);
		 mess.setMessage("打开第一个阵法，点击角色和宠物的头像，就可以将他们放进阵法里面了。");
		 mess.complete();
		 mess.setNotTipIcon();
		 mess.setMessageLength(18);
		 
		 lead = new LPaper(GraphicsUtils.loadImage("assets/lead/lead.png"),11, 52);
		 lead.setSize(397, 201);
		 
		 goon = new MyButton(340, 218, 61, 27) {
			@Override
			public void upClick() {
				// The first click moves to 11 without clearing. The second click also closes the
				// dimmed layer before reporting 11.
				if (leadTaskNum==10) {
					mess.setMessage("试试看！");
					mess.complete();
					leadTaskNum = 11;
				}else if (leadTaskNum==11) {
					clearLead();
					closeLayer();
					leadTaskNum = 11;
					upLoadStep();
				}
			}
		};
		goon.setBackground(GraphicsUtils.loadImage("assets/lead/goon.png"));
		goon.setSize(61, 27);
		 
		LSystem.getSystemHandler().getScreen().add(lead);
		LSystem.getSystemHandler().getScreen().add(mess);
		LSystem.getSystemHandler().getScreen().add(goon);
		
	}

	private static void leadTaskNine() {
		 mess = new LMessage(151,100, 249, 113);
		 mess.setMessageFont(LFont.getFont(12));
		 mess.setFontColor(LColor.green);
		 mess.setMessage("攻击 BOSS怪会有一定几率获得独一无二的伙伴,可以把他们布置进你的阵法，提升战斗能力。");
		 mess.complete();
		 mess.setNotTipIcon();
		 mess.setMessageLength(18);
		 
		 lead = new LPaper(GraphicsUtils.loadImage("assets/lead/lead.png"),11, 52);
		 lead.setSize(397, 201);
		 
		 goon = new MyButton(340, 218, 61, 27) {
			@Override
			public void upClick() {
				// After the second click 10 is reported, and the dimmed layer is left as it is.
				if (leadTaskNum==9) {
					mess.setMessage("现在，去布置阵法吧！");
					mess.complete();
					leadTaskNum = 10;
				}else if (leadTaskNum==10) {
					clearLead();
					leadTaskNum = 10;
					upLoadStep();
				}
			}
		};
		goon.setBackground(GraphicsUtils.loadImage("assets/lead/goon.png"));
		goon.setSize(61, 27);
		 
		LSystem.getSystemHandler().getScreen().add(lead);
		LSystem.getSystemHandler().getScreen().add(mess);
		LSystem.getSystemHandler().getScreen().add(goon);
	}

	private static void leadTaskEight() {
		mess = new LMessage(151,100, 249, 113);
		mess.setMessageFont(LFont.getFont(12));
		mess.setFontColor(LColor.green);
		 mess.setMessage("恭喜您完成任务！");
		 mess.complete();
		 mess.setNotTipIcon();
		 mess.setMessageLength(18);
		 
		 lead = new LPaper(GraphicsUtils.loadImage("assets/lead/lead.png"),11, 52);
		 lead.setSize(397, 201);
		 
		 goon = new MyButton(340, 218, 61, 27) {
			@Override
			public void upClick() {
				// Two-click step like step 0. After the second click the dimmed layer is also
				// closed, and 9 is reported.
				if (leadTaskNum==8) {
					mess.setMessage("祝您在西游里游戏愉快。");
					mess.complete();
					leadTaskNum = 9;
				}else if (leadTaskNum==9) {
					clearLead();
					closeLayer();
					leadTaskNum = 9;
					upLoadStep();
				}
			}
		};
		goon.setBackground(GraphicsUtils.loadImage("assets/lead/goon.png"));
		goon.setSize(61, 27);
		 
		LSystem.getSystemHandler().getScreen().add(lead);
		LSystem.getSystemHandler().getScreen().add(mess);
		LSystem.getSystemHandler().getScreen().add(goon);
		
	}

	/**
	 * 任务已完成，提示去交任务
	 */
	private static void leadTaskSeven() {
		 mess = new LMessage(151,100, 249, 113);
		 mess.setMessageFont(LFont.getFont(12));
		 mess.setFontColor(LColor.green);
		 mess.setMessage("你已经完成任务了,现在去交任务吧。");
		 mess.complete();
		 mess.setNotTipIcon();
		 mess.setMessageLength(18);
		 
		 lead = new LPaper(GraphicsUtils.loadImage("assets/lead/lead.png"),11, 52);
		 lead.setSize(397, 201);
		 
		 goon = new MyButton(340, 218, 61, 27) {
			@Override
			public void upClick() {
				// Single-click step. It acts only while the step is 7, then clears and reports 8.
				if (leadTaskNum==7) {
					leadTaskNum = 8;
					clearLead();
					leadTaskNum = 8;
					upLoadStep();
				}
			}
		};
		goon.setBackground(GraphicsUtils.loadImage("assets/lead/goon.png"));
		goon.setSize(61, 27);
		 
		LSystem.getSystemHandler().getScreen().add(lead);
		LSystem.getSystemHandler().getScreen().add(mess);
		LSystem.getSystemHandler().getScreen().add(goon);
		
	}

	/**
	 * 任务颜色提示，白-》黄-》绿，然后提示去消灭五只小猴
	 */
	private static void leadTaskSix() {
		 mess = new LMessage(151,100, 249, 113);
		 mess.setMessageFont(LFont.getFont(12));
		 mess.setFontColor(LColor.green);
		 mess.setMessage("未接受的任务显示为<w白色/>,接受的显示为<y黄色/>,接受但是未完成的显示为<g绿色/>。");
		 mess.complete();
		 mess.setNotTipIcon();
		 mess.setMessageLength(18);
		 
		 lead = new LPaper(GraphicsUtils.loadImage("assets/lead/lead.png"),11, 52);
		 lead.setSize(397, 201);
		 
		 goon = new MyButton(340, 218, 61, 27) {
			@Override
			public void upClick() {
				// The first click shows the five-monkeys text and sets 7. The second click clears
				// and reports 7, which startLead maps to leadTaskSeven.
				if (leadTaskNum==6) {
					mess.setMessage("现在去完成任务吧，消灭五只小猴");
					mess.complete();
					leadTaskNum = 7;
				}else if (leadTaskNum==7) {
					clearLead();
					leadTaskNum = 7;
					upLoadStep();
				}
			}
		};
		goon.setBackground(GraphicsUtils.loadImage("assets/lead/goon.png"));
		goon.setSize(61, 27);
		 
		LSystem.getSystemHandler().getScreen().add(lead);
		LSystem.getSystemHandler().getScreen().add(mess);
		LSystem.getSystemHandler().getScreen().add(goon);
		
	}

	private static void firstPartFinish() {
		
		
		 mess = new LMessage(151,100, 249, 113);
		 mess.setMessageFont(LFont.getFont(12));
		 mess.setFontColor(LColor.green);
		 mess.setMessage("听闻任务有不少丰厚的奖励，现在我们赶紧去查看下！");
		 mess.complete();
		 mess.setNotTipIcon();
		 mess.setMessageLength(18);
		 
		 lead = new LPaper(GraphicsUtils.loadImage("assets/lead/lead.png"),11, 52);
		 lead.setSize(397, 201);
		 
		 goon = new MyButton(340, 218, 61, 27) {
			@Override
			public void upClick() {
				// Moves from 5 to 6 in one click; startLead maps 6 to leadTaskSix.
				if (leadTaskNum==5) {
					clearLead();
					leadTaskNum = 6;
					upLoadStep();
				}
			}
		};
		goon.setBackground(GraphicsUtils.loadImage("assets/lead/goon.png"));
		goon.setSize(61, 27);
		 
		LSystem.getSystemHandler().getScreen().add(lead);
		LSystem.getSystemHandler().getScreen().add(mess);
		LSystem.getSystemHandler().getScreen().add(goon);
	}

	/**
	 * 续命丹使用成功，提示在人物头像下方查看BUFF的使用状态
	 */
	private static void leadTaskFive() {
		 mess = new LMessage(151,100, 249, 113);
		 mess.setMessageFont(LFont.getFont(12));
		 mess.setFontColor(LColor.green);
		 mess.setMessage("续命丹使用成功，你可以在人物头像下方查看到 BUFF的使用状态。");
		 mess.complete();
		 mess.setNotTipIcon();
		 mess.setMessageLength(18);
		 
		 lead = new LPaper(GraphicsUtils.loadImage("assets/lead/lead.png"),11, 52);
		 lead.setSize(397, 201);
		 
		 goon = new MyButton(340, 218, 61, 27) {
			@Override
			public void upClick() {
				if (leadTaskNum==4) {
					clearLead();
					leadTaskNum = 5;
					// Raises UserBagScreen's static isLeadTaskFive in the same click that reaches
					// step 5, before the step is reported.
					UserBagScreen.isLeadTaskFive = true;
					upLoadStep();
				}
			}
		};
		goon.setBackground(GraphicsUtils.loadImage("assets/lead/goon.png"));
		goon.setSize(61, 27);
		 
		LSystem.getSystemHandler().getScreen().add(lead);
		LSystem.getSystemHandler().getScreen().add(mess);
		LSystem.getSystemHandler().getScreen().add(goon);
	}

	/**
	 * 获得续命丹，提示去使用
	 */
	private static void leadTaskFour() {
		
		
		 mess = new LMessage(151,100, 249, 113);
		 mess.setMessageFont(LFont.getFont(12));
		 mess.setFontColor(LColor.green);
		 // The role name is read from UserOften.userRole each time this dialog is built; any
		 // exception here is caught by startLead.
		 mess.setMessage("恭喜<r"+UserOften.userRole.getRoleName()+"/>"+"获得“续命丹”，冷却过后你还可以再次领取，那现在赶紧去使用吧（使用此药每次战斗结束后将自动恢复生命值，直至消耗完毕后自动消失）。");
		 mess.complete();
		 mess.setNotTipIcon();
		 mess.setMessageLength(18);
		 
		 lead = new LPaper(GraphicsUtils.loadImage("assets/lead/lead.png"),11, 52);
		 lead.setSize(397, 201);
		 
		 goon = new MyButton(340, 218, 61, 27) {
			@Override
			public void upClick() {
				if (leadTaskNum==3) {
					clearLead();
					leadTaskNum = 4;
					// Raises PharmacyScreen's static isLeadTaskFour in the same click that reaches
					// step 4.
					PharmacyScreen.isLeadTaskFour = true;
					upLoadStep();
				}
			}
		};
		goon.setBackground(GraphicsUtils.loadImage("assets/lead/goon.png"));
		goon.setSize(61, 27);
		 
		LSystem.getSystemHandler().getScreen().add(lead);
		LSystem.getSystemHandler().getScreen().add(mess);
		LSystem.getSystemHandler().getScreen().add(goon);
		
	}

	/**
	 * 战斗之后生命值会有所下降，去药房领取仙丹
	 */
	private static void leadTaskThree() {
		 mess = new LMessage(151,100, 249, 113);
		 mess.setMessageFont(LFont.getFont(12));
		 mess.setFontColor(LColor.green);
		 mess.setMessage("恭喜<r"+UserOften.userRole.getRoleName()+"/>"+"大获全胜，但是战斗之后生命值会有所下降，赶紧到‘药房’领取仙丹吧！");
		 mess.complete();
		 mess.setNotTipIcon();
		 mess.setMessageLength(18);
		 
		 lead = new LPaper(GraphicsUtils.loadImage("assets/lead/lead.png"),11, 52);
		 lead.setSize(397, 201);
		 
		 goon = new MyButton(340, 218, 61, 27) {
			@Override
			public void upClick() {
				// Moves from 2 to 3 in one click, then reports 3.
				if (leadTaskNum==2) {
					clearLead();
					leadTaskNum = 3;
					upLoadStep();
				}
			}
		};
		goon.setBackground(GraphicsUtils.loadImage("assets/lead/goon.png"));
		goon.setSize(61, 27);
		 
		LSystem.getSystemHandler().getScreen().add(lead);
		LSystem.getSystemHandler().getScreen().add(mess);
		LSystem.getSystemHandler().getScreen().add(goon);
	}

	/**
	 * 提示点击地图上的猴子并发起攻击
	 */
	private static void leadTaskTwo() {
		mess = new LMessage(151,100, 249, 113);
		mess.setMessageFont(LFont.getFont(12));
		mess.setFontColor(LColor.green);
		mess.setMessage("<r"+UserOften.userRole.getRoleName()+"/>"+"， 点击地图上“猴子”的头像，选择“攻击”。");
		mess.complete();
		mess.setNotTipIcon();
		mess.setMessageLength(18);
		 
		 lead = new LPaper(GraphicsUtils.loadImage("assets/lead/lead.png"),11, 52);
		 lead.setSize(397, 201);
		 
		 goon = new MyButton(340, 218, 61, 27) {
				@Override
				public void upClick() {
					// This handler has no step check, so any click sets 2, clears and reports 2.
					leadTaskNum = 2;
					clearLead();
					leadTaskNum = 2;
					upLoadStep();
				}
			};
		 goon.setBackground(GraphicsUtils.loadImage("assets/lead/goon.png"));
		 goon.setSize(61, 27);
		 
		 
		 LSystem.getSystemHandler().getScreen().add(lead);
		 LSystem.getSystemHandler().getScreen().add(mess);
		 LSystem.getSystemHandler().getScreen().add(goon);
	}

	/**
	 * 进入游戏，第一个任务提示，告知小猴子等知识点
	 */
	private static void leadTaskOne() {
		  mess = new LMessage(151,100, 249, 113);
		  mess.setMessageFont(LFont.getFont(12));
		  mess.setFontColor(LColor.green);
		  // The role name is wrapped in an <r .../> tag inside the message text, as in steps 1 to
		  // 3.
		  mess.setMessage("<r"+UserOften.userRole.getRoleName()+"/>，"+
				  "欢迎来到《宠物西游》的世界，取经之路怪物众多，现在需要你尽快适应。");
		  mess.complete();
		  mess.setNotTipIcon();
		  mess.setMessageLength(18);
		 
		 lead = new LPaper(GraphicsUtils.loadImage("assets/lead/lead.png"),11, 52);
		 lead.setSize(397, 201);
		 
		 goon = new MyButton(340, 218, 61, 27) {
			@Override
			public void upClick() {
				// Example: at step 0 the first click shows the monkey-hill text and sets 1. The
				// second click clears and reports 1, so the next startLead shows leadTaskTwo.
				if (leadTaskNum==0) {
					mess.setMessage("你的第一个敌人就是猴山上的小猴，让他们见识下你的厉害！");
					mess.complete();
					leadTaskNum = 1;
				}else if (leadTaskNum == 1) {
					clearLead();
					leadTaskNum = 1;
					upLoadStep();
				}
			}
		};
		goon.setBackground(GraphicsUtils.loadImage("assets/lead/goon.png"));
		goon.setSize(61, 27);
		 
		LSystem.getSystemHandler().getScreen().add(lead);
		LSystem.getSystemHandler().getScreen().add(mess);
		LSystem.getSystemHandler().getScreen().add(goon);
	}

	/**
	 * 一次性清除不用的，只能清除lead的相关
	 */
	static void clearLead(){
		// mess and lead are nulled. skipBut and goon are only disposed and keep their references,
		// so later null checks still see them.
		if (mess !=null) {
			mess.dispose();
			mess = null;
		}
		if (skipBut!=null) {
			skipBut.dispose();
		}
		if (lead!=null) {
			lead.clear();
			if (lead != null) {
				lead.dispose();
			}
			lead = null;
		}
		if (goon!=null) {
			goon.dispose();
		}
		// Shows the pointing animation that startLead hid, now that the dialog is gone.
		if (ani!=null) {
			ani.setVisible(true);
		}
	}
	
	
	/**
	 * 获得一个引导点击动画
	 * @param x 动画横坐标
	 * @param y 动画纵坐标
	 * @param type 0 lead_ani_shu  1 lead_ani_you  2 lead_ani_zuo
	 * @return 带半透明背景和动画的图层
	 */
	public static LLayer getMyLayer(int x,int y,int type){
		// Any earlier layer and animation are released first, so only one dimmed layer exists at a
		// time. The caller must add the returned layer to a screen itself.
		try {
			if (layer !=null) {
				layer.clear();
				if (layer != null) {
					layer.dispose();
				}
				layer = null;
			}
			if (animation !=null) {
				animation.dispose();
			}
			// type selects the sprite sheet. Each sheet is cut into 50 by 50 frames with a timer
			// value of 100.
			if (type==0) {
				animation = Animation.getDefaultAnimation("assets/animation/lead_ani_shu.png", 50, 50, 100);
			}else if (type == 1) {
				animation = Animation.getDefaultAnimation("assets/animation/lead_ani_you.png", 50, 50, 100);
			}else if (type == 2) {
				animation = Animation.getDefaultAnimation("assets/animation/lead_ani_zuo.png", 50, 50, 100);
			}
			
			// x and y place the 50 by 50 animation inside the layer.
			ani = new LPaper(x, y,50, 50);
			ani.setAnimation(animation); 
			
			// Covers 480 by 320 from the origin with black at 0.4 alpha.
			layer = new LLayer(0, 0, 480, 320);
			layer.setBackground(LColor.black);
			layer.setAlpha(0.4f);
			
			layer.add(ani);
		} catch (Exception e) {
		}
		
		// Returns null if an exception is thrown after the old layer is released and before the
		// new one is built.
		return layer;
	}
	
	/**
	 * Disposes the dimmed layer and its animation but leaves ani referenced. Called by the skip
	 * button and by the continue handlers of steps 8 and 10.
	 */
	public static void closeLayer(){
		if (layer != null) {
			layer.clear();
			if (layer != null) {
				layer.dispose();
			}
			layer = null;
		}
		if (animation != null) {
			animation.dispose();
			animation = null;
		}
	}
	
	/**
	 * 清除引导相关的全部界面
	 */
	public static void dispose(){
		// Removes the dialog first, then the dimmed layer; startLead's failure path uses this.
		clearLead();
		closeLayer();
	}
	
	
	/**
	 * leadTaskNum is read when the thread runs, not when this is called, so every caller sets the
	 * step before calling.
	 */
	private static void upLoadStep(){
		new Thread(){
			public void run() {
				UpLoadLeadTaskService service = new UpLoadLeadTaskService();
				service.upLoad(leadTaskNum);
			}
		}.start();
	}
}
