/*
 * Shows the escort map, where up to ten wagons for the current route page (showType 1 to 3) are
 * fetched from EscortService, drawn as sprites and moved rightwards by a background loop. Clicking
 * another player's wagon opens a robbery confirmation that starts a battle through JieBiaoService.
 * onLoad builds the layers and the ten sprites, then init reads the player's own wagon and
 * countdown, and updateDate fills the sprites once before the refresh thread takes over. A second
 * panel lets the player roll a wagon grade (addEscortDate with startAnimationMove), read its
 * rewards (showIntroduction), optionally hire a guard and submit (subit). Worker threads share the
 * boolean flags and spriteList, and clearDate tears everything down when the screen is left.
 */
package com.ixmelia.xiyou.screen;

import android.view.View;

import com.ixmelia.xiyou.component.ChatPaper;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.BiaocheDate;
import com.ixmelia.xiyou.domain.ChallengEnemyDate;
import com.ixmelia.xiyou.domain.EscortDate;
import com.ixmelia.xiyou.domain.EscortLog;
import com.ixmelia.xiyou.domain.SelfBiaoche;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.screen.utils.BiaocheButton;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.screen.utils.NoticeView;
import com.ixmelia.xiyou.screen.utils.PaperTools;
import com.ixmelia.xiyou.service.EscortLogService;
import com.ixmelia.xiyou.service.EscortService;
import com.ixmelia.xiyou.service.JieBiaoService;
import com.ixmelia.xiyou.service.SelfBiaocheService;
import com.ixmelia.xiyou.service.UpdateBiaocheService;
import com.ixmelia.xiyou.service.UserRoleService;
import com.ixmelia.xiyou.service.YabiaoService;
import com.ixmelia.xiyou.utils.MyDialog;
import com.ixmelia.xiyou.utils.MyProgressBar;
import com.ixmelia.xiyou.utils.MyToast;
import com.ixmelia.xiyou.utils.UpdateUserInfoUtil;

import java.util.ArrayList;
import java.util.List;

import org.loon.framework.android.game.action.sprite.Animation;
import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.LTransition;
import org.loon.framework.android.game.core.geom.Vector2D;
import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.core.timer.LTimer;
import org.loon.framework.android.game.core.timer.LTimerContext;
import org.loon.framework.android.game.utils.GraphicsUtils;

public class EscortScreen extends Screen {
	
	/**
	 * Roller icon inside the grade picker, created in onLoad; startAnimationMove steps it across
	 * the four grade images until the rolled grade's cell is reached.
	 */
	MyButton animationBut;
	
	/**
	 * Top-right label showing the player's own escort countdown, rewritten once a second by the
	 * timer thread started in init.
	 */
	LButton selfBiaocheTimeBut;
	
	MyButton chakan;
	
	MyButton takeBut;
	
	MyButton exit;
	
	/**
	 * Log panel opened by the chakan button and built by showYabiaoInfo.
	 */
	LPaper yabiaoInfo;
	
	/**
	 * Upper row of the grade picker holding the four grade images, the roller and the bonus hint.
	 */
	LLayer escortImageLayer;
	
	/**
	 * Lower row of the grade picker, filled by showIntroduction with deposit, profit, experience
	 * and duration.
	 */
	LLayer escortDateLayer;
	
	/**
	 * Grade picker panel opened by takeBut; both row layers above are children of it.
	 */
	LPaper escortPaper;
	
	/**
	 * Guard selection panel that replaces the picker when the player chooses to hire a guard.
	 */
	LPaper biaoshiList;

	/**
	 * Main layer for the sprites and most buttons; it is added after bgLayer so it is drawn above
	 * the background.
	 */
	LLayer layer;
	
	/**
	 * Overlay layer holding the picker and guard panels, created fresh each time addEscortPaper
	 * runs.
	 */
	LLayer layer_1;

	/**
	 * Background images cached by getBackPaper, one per route page; they are built on first use
	 * and reused afterwards.
	 */
	LPaper bgPaper_1;
	LPaper bgPaper_2;
	LPaper bgPaper_3;
	
	/**
	 * Label with the time left until the next free roll, shown only when the server answers with
	 * code 8.
	 */
	LButton lastTime;
	
	LLayer bgLayer;

	/**
	 * Current route page, kept between 1 and 3 by the page buttons; it picks the background, the
	 * battle image and the step offset used in getAnimationLoction.
	 */
	int showType = 1;
	
	/**
	 * Robbery confirmation panel; showDialog disposes the previous one before building a new one.
	 */
	LPaper isDajieDialog;

	/**
	 * The ten wagon sprites; creatSprite builds them and clearDate empties and nulls the list
	 * under the lock on this that getSlot also takes.
	 */
	List<MyButton> spriteList;

	/**
	 * Painting and touch handling are left to the added layers and buttons; these hooks do
	 * nothing.
	 */
	@Override
	public void draw(LGraphics g) {

	}

	@Override
	public void alter(LTimerContext c) {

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
	 * The screen is entered with no transition effect.
	 */
	@Override
	public LTransition onTransition() {
		return LTransition.newEmpty();
	}

	/**
	 * The refresh loop keeps running while this is true; clearDate, the exit button and a started
	 * robbery clear it.
	 */
	boolean isrefsh = true;

	/**
	 * Incremented by each onLoad; every refresh loop keeps the value it started with and quits
	 * once a newer loop exists, so repeated loads do not leave two loops writing the sprites. It
	 * is volatile so the worker thread sees the increment.
	 */
	volatile int refreshGen = 0;

	LTimer timer = new LTimer(5000);

	/**
	 * Seconds left on the player's own escort once init has divided the server value by 1000; the
	 * countdown thread decrements it.
	 */
	long time;

	/**
	 * Grade of the wagon last rolled in the picker. The take button acts only while it is nonzero,
	 * and subit sends it and resets it to 0 on success.
	 */
	int grade = 0;

	/**
	 * Last wagon list fetched, written by both updateDate and the refresh loop.
	 */
	List<EscortDate> date = null;
	
	//是否即时刷新剩余时间
	boolean isSelfBiaocheTimeRunning = true;
	
	/**
	 * Becomes true once the roll request has finished, whether it succeeded or failed, which tells
	 * the roller to start checking for its stop cell.
	 */
	boolean isGetDate = false;
	
	/**
	 * The roller keeps stepping while this is true; closing the picker clears it.
	 */
	boolean isStartMove = true;
	
	/**
	 * Grade from the last roll result, read by the roller to choose its stop cell; 0 makes it rest
	 * on the first cell.
	 */
	int gra = 0;
	
	/**
	 * Stops the countdown and refresh loops by clearing their flags, then clears and disposes
	 * every layer, paper and button the screen holds. Fields set to null are rebuilt by onLoad or
	 * by the panel builders when they are next needed.
	 */
	public void clearDate() {
		
		isSelfBiaocheTimeRunning = false;
		
		if (layer != null) {
			layer.clear();
			layer.dispose();
			layer = null;
		}
		if(bgLayer != null){
			bgLayer.clear();
			bgLayer.dispose();
			bgLayer = null;
		}
		if (spriteList != null) {
			// Each sprite's animation is disposed before the button itself.
			for (MyButton bu : spriteList) {
				if (bu != null) {
					if(bu.getAnimation() != null){
						bu.getAnimation().dispose();
					}
					bu.clear();
					bu.dispose();
				}
			}
			// The list is dropped under the same lock getSlot uses, so a refresh cycle still
			// running gets null instead of a disposed sprite.
			synchronized (this) {
				spriteList.clear();
				spriteList = null;
			}
		}
		// The refresh loop sees this only at its next cycle check.
		isrefsh = false;
		if(isDajieDialog != null){
			isDajieDialog.clear();
			isDajieDialog.dispose();
			isDajieDialog = null;
		}
		if(escortPaper != null){
			escortPaper.clear();
			escortPaper.dispose();
			escortPaper = null;
		}
		if(lastTime != null){
			lastTime.dispose();
		}
		if(bgPaper_1 != null){
			bgPaper_1.clear();
			bgPaper_1.dispose();
			bgPaper_1 = null;
		}
		if(bgPaper_2 != null){
			bgPaper_2.clear();
			bgPaper_2.dispose();
			bgPaper_2 = null;
		}
		if(bgPaper_3 != null){
			bgPaper_3.clear();
			bgPaper_3.dispose();
			bgPaper_3 = null;
		}
		if(escortImageLayer != null){
			
			escortImageLayer.clear();
			escortImageLayer.dispose();
			escortImageLayer = null;
		}
		if(escortDateLayer != null){
			escortDateLayer.clear();
			escortDateLayer.dispose();
			escortDateLayer = null;
		}
		if(takeBut != null){
			takeBut.dispose();
		}
		if(chakan != null){
			chakan.dispose();
		}
		if(exit != null){
			exit.dispose();
		}
		if(selfBiaocheTimeBut != null){
			selfBiaocheTimeBut.dispose();
		}
		if(yabiaoInfo != null){
			yabiaoInfo.clear();
			yabiaoInfo.dispose();
			yabiaoInfo = null;
		}
		if(layer_1 != null){
			layer_1.clear();
			layer_1.dispose();
		}
		if(animationBut != null){
			animationBut.dispose();
			animationBut = null;
		}
		if(biaoshiList != null){
			biaoshiList.clear();
			biaoshiList.dispose();
		}
		date = null;
	}

	/**
	 * Gate for the two roll buttons: a click clears it so a second roll cannot start until the
	 * request fails, the roller thread ends or the picker is closed.
	 */
	boolean isAddEscortDate = true;

	/**
	 * Resets the roll flags, builds bgLayer below layer, and creates the ten sprites before init
	 * and updateDate because both add to layer and updateDate indexes spriteList. It then starts
	 * the refresh loop and adds the chat button.
	 */
	public void onLoad() {
		super.onLoad();
		if (NoticeView.noticeLayout != null) {
			// Android views may only be changed on the UI thread; the null check is repeated
			// inside because the Runnable runs later.
			LSystem.getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if (NoticeView.noticeLayout != null) {
						NoticeView.noticeLayout.setVisibility(View.INVISIBLE);
					}

				}
			});
		}
		isGetDate = false;
		isStartMove = true;
		gra = 0;
		isrefsh = true;
		layer = new LLayer(0, 0, 480, 320);
		bgLayer = new LLayer(0, 0, 480, 320);
		add(bgLayer);
		add(layer);
		creatSprite();
		init();
		updateDate();
		// Placed at 4,3, the first of the four grade cells laid out in addEscortPaper, which sit
		// 54 pixels apart.
		animationBut = new MyButton(GraphicsUtils.loadImage("assets/escort/farme.png"), 4, 3);
		animationBut.setSize(51, 53);
		// Captures the new generation so that only the loop started by the latest onLoad keeps
		// running.
		final int gen = ++refreshGen;
		new Thread() {
			public void run() {
				// The loop ends when isrefsh is cleared, which clearDate, the exit button and
				// a started robbery all do, or when a later onLoad starts a newer loop. The flag
				// is checked only between cycles, so the
				// movement pass in progress runs its full ten seconds after the screen is left.
				while (isrefsh && gen == refreshGen) {
					// Each cycle refetches for the current showType, so a page change made with
					// the page buttons is picked up at the next cycle.
					EscortService ser = new EscortService();
					try {
						date = ser.getEscortDate(showType);
					} catch (ConException e1) {
						e1.printStackTrace();
					}
					// The background is swapped to match the page the data was fetched for.
					if (bgLayer != null) {
						bgLayer.clear();
						bgLayer.add(getBackPaper());
					}
					if (date != null) {
						int tager = 0;
						for (int i = 0; i < date.size(); i++) {
							String name = date.get(i).getName();
							int id = date.get(i).getId();
							int step = date.get(i).getStep();
							int grade = date.get(i).getGrade();
							int heist = date.get(i).getHeist();
							int exps = date.get(i).getExps();
							int biaoshi = date.get(i).getBiaoshi();
							// getSlot returns null once clearDate has dropped the list, and for
							// any index of ten or more, so those entries are skipped.
							MyButton slot = getSlot(i);
							if (slot != null) {
								// Removes the wagon image and name label added in the previous
								// cycle before new ones are attached.
								slot.clear();
								slot.setName(name);
								slot.setTag(id);
								slot.setAttribute(grade);
								slot.setHeist(heist);
								slot.setExps(exps);
								slot.setVisible(true);
								slot.setBiaoshi(biaoshi);
								int index = i;
								// The wagon picture forwards its click to the sprite at the same
								// index, so tapping the picture opens the robbery dialog too.
								BiaocheButton huo = new BiaocheButton(GraphicsUtils.loadImage("assets/escort/" + grade + "_1.png"), 0, 0) {

									@Override
									public void doClick() {
										spriteList.get(index).doClick();
									}
								};
								huo.setSize(80, 50);
								slot.add(huo);
								LButton nameBut = new LButton(name, 0, 0, 80, 15);
								nameBut.setIsCenter(true);
								nameBut.setFont(LFont.getFont(12));
								nameBut.setFontColor(LColor.white);
								slot.add(nameBut);
								// The starting position comes from the server step, mapped to
								// pixels for the current page.
								Vector2D location = getAnimationLoction(i, step);
								slot.setLocation(location.getX(), location.getY());
							}
							tager++;
						}
						// Slots past the number of entries are hidden so wagons from an earlier,
						// longer list disappear.
						for (int i = tager; i < 10; i++) {
							MyButton slot = getSlot(i);
							if (slot != null) {
								slot.setVisible(false);
							}
						}
						// 移动
						for (int speed = 0; speed < 10; speed++) {
							if (spriteList != null) {
								for (int j = 0; j < 10; j++) {
									MyButton slot = getSlot(j);
									if (slot != null && slot.isVisible()) {
										slot.setLocation(getForwardLoction(slot.getAttribute(),
												slot.getX()), slot.getY());
									}
								}
							}

							try {
								sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					} else {
						// When the fetch fails, every sprite is hidden and the loop waits ten
						// seconds, the same length as a movement pass.
						for (int i = 0; i < 10; i++) {
							MyButton slot = getSlot(i);
							if (slot != null) {
								slot.setVisible(false);
							}
						}
						try {
							sleep(10000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}.start();
		// The chat paper is built on a worker thread while the progress dialog shows, and
		// PaperTools.Loadpaper displays it.
		MyButton talk = new MyButton(GraphicsUtils.loadImage("assets/escort/talk.png"), 273, 292) {

			@Override
			public void doClick() {
				MyProgressBar.startDialog();
				new Thread() {
					public void run() {
						ChatPaper chatPaper = new ChatPaper(GraphicsUtils.loadImage("assets/chat/chat_paper.png"), 0, 0);
						chatPaper.setLocation(45, 10);
						chatPaper.setSize(385, 298);
						chatPaper.setVisible(true);
						PaperTools.Loadpaper(chatPaper);
						MyProgressBar.stopDialog();
					}
				}.start();
			}
		};
		talk.setSize(34, 20);
		layer.add(talk);

	}

	/**
	 * Adds the page buttons, then asks the server for the player's own wagon and refreshes
	 * UserOften.userRole. If a wagon exists its location chooses the page, and a nonzero time
	 * starts the countdown thread. It ends by adding the bottom buttons and the background for the
	 * chosen page. subit calls it again after a successful take.
	 */
	private void init() {

		time = 0;

		MyButton last = new MyButton(GraphicsUtils.loadImage("assets/main_map/last_but.png"), 2, 135) {

			@Override
			public void doClick() {
				// The previous page button lowers showType to no less than 1 and redraws at once
				// through updateDate.
				if (showType - 1 >= 1) {
					showType--;
					updateDate();
				}
			}
		};
		last.setSize(37, 37);
		last.setFont(LFont.getFont(12));
		layer.add(last);
		MyButton next = new MyButton(GraphicsUtils.loadImage("assets/main_map/next_but.png"), 440, 135) {

			@Override
			public void doClick() {
				// The next page button raises showType to no more than 3.
				if (showType + 1 <= 3) {
					showType++;
					updateDate();
				}
			}
		};
		next.setSize(37, 37);
		next.setFont(LFont.getFont(12));
		add(next);

		SelfBiaocheService ser = new SelfBiaocheService();
		UserRoleService userRoleService = new UserRoleService();
		SelfBiaoche selfBiaoche = null;
		try {
			selfBiaoche = ser.getSelfBiaoche();
			// Later code reads the role name and the daily escort and robbery counts from this
			// refreshed role.
			UserOften.userRole = userRoleService.sendUserRoleInfo();
		} catch (ConException e2) {
			e2.printStackTrace();
		} catch (UserRoleException e) {
			e.printStackTrace();
		}

		if (selfBiaoche != null) {
			int selfLoction = selfBiaoche.getLoction();

			time = selfBiaoche.getTime();

			// Locations map to pages in blocks of 100; for example location 150 selects page 2.
			if (selfLoction <= 100) {
				showType = 1;
			} else if (selfLoction <= 200 && selfLoction > 100) {
				showType = 2;
			} else if (selfLoction <= 300 && selfLoction > 200) {
				showType = 3;
			}
			// The old label is disposed first so a repeated init does not leave two countdown
			// labels on screen.
			if (time != 0) {
				isSelfBiaocheTimeRunning = true;
				if (selfBiaocheTimeBut != null) {
					selfBiaocheTimeBut.dispose();
				}
				time = time / 1000;
				selfBiaocheTimeBut = new LButton("", 350, 2, 129, 15);
				if (layer != null) {
					layer.add(selfBiaocheTimeBut);
				}
				new Thread() {
					public void run() {
						// Formats the remaining seconds as hours, minutes and seconds; 3725 gives
						// hour 1, fen 2 and miao 5, shown as "1:2:5". Parts equal to zero are left
						// out.
						while (isSelfBiaocheTimeRunning) {
							if (time > 0) {

								long hour = time / 3600;
								long fen = time % 3600 / 60;
								long miao = time % 3600 % 60;
								String t = "";
								if (hour > 0) {
									t += hour + ":";
								}
								if (fen > 0) {
									t += fen + ":";
								}
								if (miao > 0) {
									t += miao;
								}
								if (selfBiaocheTimeBut != null) {
									selfBiaocheTimeBut.setText("押镖剩余时间:" + t);
									selfBiaocheTimeBut.setFont(LFont.getFont(12));
								}
								try {
									sleep(1000);
									// The counter drops only after a full one-second sleep.
									time--;
								} catch (InterruptedException e) {
									isSelfBiaocheTimeRunning = false;
									e.printStackTrace();
								}

							} else {
								// At zero the flag is cleared so the loop ends after the
								// completion toast.
								isSelfBiaocheTimeRunning = false;
								new MyToast().showMyTost("押镖完成了！");
								try {
									sleep(1000);
								} catch (InterruptedException e1) {
									e1.printStackTrace();
									init();
								}
							}
						}
					};
				}.start();
			}

		}
		addButton(selfBiaoche);
		bgLayer.add(getBackPaper());

	}

	/**
	 * Per-step advance by grade: 1 gives 4 px, 2 gives 1.2, 3 gives 0.8 and 4 gives 0.4; any other
	 * grade gives 0, so the sprite stays put. For example x 100 with grade 2 becomes 101.2.
	 */
	private double getForwardLoction(int grade, double x) {

		double i = 0;
		switch (grade) {
		case 1:
			i = 4;
			break;
		case 2:
			i = 1.2;
			break;
		case 3:
			i = 0.8;
			break;
		case 4:
			i = 0.4;
			break;
		}
		return i + x;
	}

	/**
	 * Synchronized on this, the lock clearDate takes while dropping the list, so a caller sees
	 * either the full list or null; an index outside the list also gives null.
	 */
	private synchronized MyButton getSlot(int i) {
		return spriteList != null && i < spriteList.size() ? spriteList.get(i) : null;
	}

	/**
	 * Builds ten hidden 80x50 sprites, each with its own animation cut from animation.png in 80x50
	 * frames. The refresh code stores each wagon's values on its sprite, and a click on a wagon
	 * whose name differs from the player's role name passes those values to showDialog.
	 */
	private void creatSprite() {

		if (spriteList != null) {
			spriteList.clear();
		}
		spriteList = new ArrayList<MyButton>(10);
		for (int i = 0; i < 10; i++) {
			Animation animation = Animation.getDefaultAnimation("assets/escort/animation.png", 80, 50, 200);
			MyButton button = new MyButton(0, 0, 80, 50) {

				@Override
				public void doClick() {
					if (getName() != UserOften.userRole.getRoleName()
							&& !getName().equals(UserOften.userRole.getRoleName())) {
						showDialog(getTag(), getName(), getHeist(), getAttribute(), getExps(), getBiaoshi());
					}
				}
			};
			button.setAnimation(animation);
			button.setVisible(false);
			spriteList.add(button);
			layer.add(button);
		}

	}

	/**
	 * Builds the robbery confirmation over the translucent cover from MyProgressBar. The guard
	 * line depends on biaoshi from 0 to 4, and any other value leaves it blank. The robbery count
	 * is shown out of 3, the experience is exps times 0.2 rounded (exps 1234 gives 247), and the
	 * coins come from getMoney.
	 */
	private void showDialog(final int id, String name, final int heist, final int grade, int exps, int biaoshi) {
		if (isDajieDialog != null) {
			isDajieDialog.clear();
			isDajieDialog.dispose();
		}
		isDajieDialog = new LPaper(GraphicsUtils.loadImage("assets/escort/isdajie.png"), 0, 0);
		add(MyProgressBar.getTrasnLayer());
		isDajieDialog.centerOnScreen();
		add(isDajieDialog);

		LButton nameBut = new LButton("确定打劫[" + name + "]吗", 14, 81, 297, 20);
		nameBut.setFont(LFont.getFont(16));
		nameBut.setIsCenter(true);
		nameBut.setFontColor(LColor.green);
		isDajieDialog.add(nameBut);
		String tishi = "";
		switch (biaoshi) {
		case 0:
			tishi = "对方没有雇佣镖师,放心打劫吧";
			break;
		case 1:
			tishi = "对方雇佣了初级镖师,小心点哦";
			break;
		case 2:
			tishi = "对方雇佣了中级镖师,实力不可小觑";
			break;
		case 3:
			tishi = "对方雇佣了高级镖师,危险";
			break;
		case 4:
			tishi = "对方雇佣了特级镖师,如果您实力不够的话,还是跑路吧";
			break;
		}
		LButton tishiBut = new LButton(tishi, 14, 100, 297, 20);
		tishiBut.setFont(LFont.getFont(12));
		tishiBut.setFontColor(LColor.green);
		isDajieDialog.add(tishiBut);

		LButton heistBut = new LButton("该车已被劫:" + heist + "/3次 ", 14, 120, 297, 20);
		heistBut.setFont(LFont.getFont(12));
		heistBut.setFontColor(LColor.green);
		isDajieDialog.add(heistBut);

		LButton getExBut = new LButton("打劫成功获得经验:" + (int) Math.round(exps * 0.2), 14, 140, 297, 20);
		getExBut.setFont(LFont.getFont(12));
		getExBut.setFontColor(LColor.green);
		isDajieDialog.add(getExBut);

		LButton getMoneyBut = new LButton("打劫成功获得铜币:" + getMoney(grade), 14, 160, 297, 20);
		getMoneyBut.setFont(LFont.getFont(12));
		getMoneyBut.setFontColor(LColor.green);
		isDajieDialog.add(getMoneyBut);

		MyButton yes = new MyButton(GraphicsUtils.loadImage("assets/escort/fight.png"), 19, 188) {

			// Checks run in order: fewer than 3 robberies on this wagon, daily robberies left,
			// then the server call. A server error is shown as a toast and the dialog stays open.
			@Override
			public void doClick() {
				MyToast toast = new MyToast();
				if (heist < 3) {
					if(UserOften.userRole.getJiebiaonum() <= 0){
						toast.showMyTost("今日劫镖已达上限");
					}else{
						JieBiaoService jieBiaoService = new JieBiaoService();
						ChallengEnemyDate challengEnemy;
						try {
							challengEnemy = jieBiaoService.startJiebiao(id);
						} catch (ConException e) {
							toast.showMyTost(e.getMessage());
							return;
						}
						// The translucent cover is removed once the server has answered.
						MyProgressBar.disMyLayer();
						if (challengEnemy != null) {
							// The refresh loop is stopped once battle data arrives, so it stops
							// touching the sprites once the battle screen is entered.
							isrefsh = false;
							ConstantofScreen.params.put("challengEnemyDate", challengEnemy);
							// With no guard (getIsBiaoshi 0) the arena battle screen gets the
							// target id; otherwise the normal battle screen gets the guard's fight
							// data. Both receive type 3 and a background chosen by showType.
							if (challengEnemy.getIsBiaoshi() == 0) {
								ConstantofScreen.params.put("type", 3);
								ConstantofScreen.params.put("enemy_id", id);
								String imgPath = "assets/escort/battle_1.png";
								if(showType == 2){
									imgPath = "assets/escort/battle_2.png";
								}else if(showType == 3){
									imgPath = "assets/escort/battle_3.png";
								}
								ConstantofScreen.params.put("background",imgPath);
								runIndexScreen(ConstantofScreen.arenaBattleScreen);
							} else {
								ConstantofScreen.params.put("type", 3);
								ConstantofScreen.params.put("fight", challengEnemy.getFight());
								String imgPath = "assets/escort/battle_1.png";
								if(showType == 2){
									imgPath = "assets/escort/battle_2.png";
								}else if(showType == 3){
									imgPath = "assets/escort/battle_3.png";
								}
								ConstantofScreen.params.put("background",imgPath);
								runIndexScreen(ConstantofScreen.battleScreen);
							}
							// clearDate runs after the screen switch, so this screen's components
							// are released once the battle screen has been requested.
							clearDate();
						} else {
							toast.showMyTost("暂时不能劫镖，请稍后再试");
						}
					}
				} else {
					toast.showMyTost("该镖车已经被人捷足先登了");
				}

			}
		};
		yes.setSize(100, 40);
		isDajieDialog.add(yes);

		MyButton cnacle = new MyButton(GraphicsUtils.loadImage("assets/escort/cancle.png"), 208, 189) {

			@Override
			public void doClick() {
				// Closing removes the translucent cover and disposes the confirmation panel.
				MyProgressBar.disMyLayer();
				if (isDajieDialog != null) {
					isDajieDialog.clear();
					isDajieDialog.dispose();
				}

			}
		};
		cnacle.setSize(100, 40);
		isDajieDialog.add(cnacle);
	}

	/**
	 * Coin reward shown for robbing a wagon of each grade; grades other than 1 to 4 give 0.
	 */
	private int getMoney(int grade) {

		int m = 0;

		switch (grade) {
		case 1:
			m = 600;
			break;
		case 2:
			m = 2400;
			break;
		case 3:
			m = 6000;
			break;
		case 4:
			m = 18000;
			break;
		}

		return m;
	}

	/**
	 * Redraws the current page on the caller's thread: hides all ten sprites, swaps the
	 * background, fetches the list and fills one sprite per entry the same way the refresh loop
	 * does. It indexes spriteList directly, so creatSprite must already have run and the list may
	 * hold at most ten entries.
	 */
	private void updateDate() {
		
		for (int i = 0; i < 10; i++) {

			spriteList.get(i).setVisible(false);
		}
		
		bgLayer.clear();
		bgLayer.add(getBackPaper());
		EscortService ser = new EscortService();
		try {
			date = ser.getEscortDate(showType);
		} catch (ConException e1) {
			// A failed fetch leaves date null so the else branch hides every sprite.
			date = null;
			e1.printStackTrace();
		}
		if (date != null) {
			int tager = 0;
			for (int i = 0; i < date.size(); i++) {
				String name = date.get(i).getName();
				int id = date.get(i).getId();
				int step = date.get(i).getStep();
				int grade = date.get(i).getGrade();
				int heist = date.get(i).getHeist();
				int exps = date.get(i).getExps();
				int biaoshi = date.get(i).getBiaoshi();
				spriteList.get(i).clear();
				spriteList.get(i).setName(name);
				spriteList.get(i).setTag(id);
				spriteList.get(i).setAttribute(grade);
				spriteList.get(i).setExps(exps);
				spriteList.get(i).setVisible(true);
				spriteList.get(i).setHeist(heist);
				spriteList.get(i).setBiaoshi(biaoshi);
				int index = i;
				BiaocheButton huo = new BiaocheButton(GraphicsUtils.loadImage("assets/escort/" + grade + "_1.png"), 0, 0) {

					@Override
					public void doClick() {
						spriteList.get(index).doClick();
					}
				};
				huo.setSize(80, 50);
				spriteList.get(i).add(huo);
				LButton nameBut = new LButton(name, 0, 0, 80, 15);
				nameBut.setFont(LFont.getFont(12));
				nameBut.setIsCenter(true);
				nameBut.setFontColor(LColor.white);
				spriteList.get(i).add(nameBut);
				Vector2D location = getAnimationLoction(i, step);
				spriteList.get(i).setLocation(location.getX(), location.getY());
				tager++;
			}
			for (int i = tager + 1; i < 10; i++) {

				spriteList.get(i).setVisible(false);
			}

		} else {
			for (int i = 0; i < 10; i++) {

				spriteList.get(i).setVisible(false);
			}
		}

	}

	/**
	 * Builds all three backgrounds once and returns the one for showType; any value other than 1
	 * to 3 gives null.
	 */
	private LPaper getBackPaper() {
		if (bgPaper_1 == null) {
			bgPaper_1 = new LPaper(GraphicsUtils.loadImage("assets/escort/background_1.png"), 0, 0);
			bgPaper_1.setSize(480, 320);
		}
		if (bgPaper_2 == null) {
			bgPaper_2 = new LPaper(GraphicsUtils.loadImage("assets/escort/background_2.png"), 0, 0);
			bgPaper_2.setSize(480, 320);
		}
		if (bgPaper_3 == null) {
			bgPaper_3 = new LPaper(GraphicsUtils.loadImage("assets/escort/background_3.png"), 0, 0);
			bgPaper_3.setSize(480, 320);
		}
		return showType == 1 ? bgPaper_1 : showType == 2 ? bgPaper_2 : showType == 3 ? bgPaper_3 : null;
	}

	// 增加底部按钮
	private void addButton(final SelfBiaoche selfBiaoche) {

		// Each bottom button disposes its predecessor because init, which calls this, may run more
		// than once. takeBut keeps the selfBiaoche seen at that init, so the picker opens only
		// when the player had no running wagon then.
		if (takeBut != null) {
			takeBut.dispose();
		}
		takeBut = new MyButton(GraphicsUtils.loadImage("assets/escort/cantake.png"), 365, 285) {
			@Override
			public void doClick() {
				if (selfBiaoche == null) {
					addEscortPaper();
				} else {
					new MyToast().showMyTost("你的上一趟镖还没跑完呢");
				}
			}

		};
		takeBut.setSize(75, 34);
		add(takeBut);

		if (chakan != null) {
			chakan.dispose();
		}
		chakan = new MyButton(GraphicsUtils.loadImage("assets/escort/chakan.png"), 331, 291) {
			@Override
			public void doClick() {
				showYabiaoInfo();
			}

		};
		chakan.setSize(34, 22);
		add(chakan);
		if (exit != null) {
			exit.dispose();
		}
		exit = new MyButton(GraphicsUtils.loadImage("assets/escort/exit.png"), 441, 291) {
			@Override
			public void doClick() {
				// The flag is cleared before the screen switch and clearDate, so the refresh loop
				// stops after its current cycle.
				isrefsh = false;
				runIndexScreen(ConstantofScreen.nowScreen);
				clearDate();
				UpdateUserInfoUtil.updateCdtime();
			}

		};
		exit.setSize(34, 22);
		add(exit);
	}

	/**
	 * Opens the log panel: each log line becomes a label 16 px below the previous one starting at
	 * y 17, so the third line sits at y 49, followed by today's escort and robbery counts from the
	 * cached role. The ok button disposes the panel and removes the cover.
	 */
	private void showYabiaoInfo() {
		MyProgressBar.startDialog();
		add(MyProgressBar.getTrasnLayer());
		if (yabiaoInfo != null) {
			yabiaoInfo.clear();
			yabiaoInfo.dispose();
		}
		yabiaoInfo = new LPaper(GraphicsUtils.loadImage("assets/escort/info.png"), 27, 33);
		yabiaoInfo.setSize(410, 252);
		add(yabiaoInfo);

		List<EscortLog> log = null;
		EscortLogService ser = new EscortLogService();
		try {
			log = ser.getLog();
		} catch (ConException e) {
			e.printStackTrace();
		}
		if (log != null) {
			int x = 19;
			int y = 17;
			for (int i = 0; i < log.size(); i++) {
				String text = log.get(i).getText();
				LButton textBut = new LButton(text, x, y, 371, 15);
				textBut.setFont(LFont.getFont(12));
				textBut.setFontColor(LColor.green);
				y = y + 16;
				yabiaoInfo.add(textBut);
			}
		}

		LButton canYabiao = new LButton("今日可押镖:" + UserOften.userRole.getYabiaonum() + "次", 19, 218, 122, 15);
		canYabiao.setFont(LFont.getFont(12));
		canYabiao.setFontColor(LColor.green);
		yabiaoInfo.add(canYabiao);

		LButton canJiebiao = new LButton("今日可劫镖:" + UserOften.userRole.getJiebiaonum() + "次", 144, 218, 122, 15);
		canJiebiao.setFont(LFont.getFont(12));
		canJiebiao.setFontColor(LColor.green);
		yabiaoInfo.add(canJiebiao);

		MyButton okBut = new MyButton(GraphicsUtils.loadImage("assets/escort/fight.png"), 314, 206) {
			@Override
			public void doClick() {
				if (yabiaoInfo != null) {
					yabiaoInfo.clear();
					yabiaoInfo.dispose();
				}
				MyProgressBar.disMyLayer();
			}

		};
		okBut.setSize(80, 30);
		yabiaoInfo.add(okBut);

		MyProgressBar.stopDialog();
	}

	/**
	 * Builds the grade picker on a new layer_1 above the map. The four grade images sit at x 4,
	 * 58, 112 and 166, which are the stop cells startAnimationMove checks. The free roll sends
	 * type 1 and the paid roll type 2, both gated by isAddEscortDate; take continues only after a
	 * roll has set grade.
	 */
	private void addEscortPaper() {

		layer_1 = new LLayer(0, 0, 480, 320);
		add(layer_1);
		if (escortImageLayer != null) {
			escortImageLayer.clear();
			escortImageLayer.dispose();
		}
		if (escortDateLayer != null) {
			escortDateLayer.clear();
			escortDateLayer.dispose();
		}

		if (escortPaper != null) {
			escortPaper.clear();
			escortPaper.dispose();
		}
		escortPaper = new LPaper(GraphicsUtils.loadImage("assets/escort/escort.png"), 78, 56);
		escortPaper.setSize(344, 210);
		escortPaper.centerOnScreen();
		layer_1.add(escortPaper);
		// Closing the picker clears isStartMove so the roller thread stops, and re-enables the
		// roll buttons.
		MyButton exit = new MyButton(GraphicsUtils.loadImage("assets/icon/button/close.png"), 0, 0) {

			@Override
			public void doClick() {
				isAddEscortDate = true;
				isStartMove = false;
				if (layer_1 != null) {
					layer_1.clear();
					layer_1.dispose();
				}
				if (escortImageLayer != null) {
					escortImageLayer.clear();
					escortImageLayer.dispose();
				}
				if (escortDateLayer != null) {
					escortDateLayer.clear();
					escortDateLayer.dispose();
				}

				if (escortPaper != null) {
					escortPaper.clear();
					escortPaper.dispose();
				}
			}
		};
		exit.setSize(37, 23);
		exit.setLocation(378, 31);
		layer_1.add(exit);
		escortDateLayer = new LLayer(13, 101, 218, 97);
		escortPaper.add(escortDateLayer);
		escortImageLayer = new LLayer(13, 16, 218, 79);
		escortPaper.add(escortImageLayer);
		int x = 4;
		int y = 3;
		// Cells are 54 px apart: i 1 at x 4, i 2 at 58, i 3 at 112, i 4 at 166.
		for (int i = 1; i <= 4; i++) {
			MyButton image = new MyButton(GraphicsUtils.loadImage("assets/escort/" + i + ".png"), x, y);
			image.setSize(51, 53);
			image.setName(i + "");
			escortImageLayer.add(image);
			x = x + 54;
		}

		// The roller is added after the cells so it is drawn over them.
		escortImageLayer.add(animationBut);

		LButton title = new LButton("每日十一点到十三点完成押镖获得原收益的1.5倍", 0, 56, 218, 20);
		title.setFont(LFont.getFont(9));
		title.setFontColor(LColor.green);
		escortImageLayer.add(title);

		MyButton mianfei = new MyButton(GraphicsUtils.loadImage("assets/escort/mianfei.png"), 241, 17) {

			@Override
			public void doClick() {
				
				if(isAddEscortDate){
					addEscortDate(1);
					isAddEscortDate = false;
				}
			}
		};
		mianfei.setSize(82, 30);
		escortPaper.add(mianfei);
		MyButton yuanbao = new MyButton(GraphicsUtils.loadImage("assets/escort/yuanbao.png"), 241, 75) {

			@Override
			public void doClick() {
				if (isAddEscortDate) {
					addEscortDate(2);
					isAddEscortDate = false;
				}
			}
		};
		yuanbao.setSize(82, 30);
		escortPaper.add(yuanbao);
		LButton toastBut = new LButton("需要10元宝", 240, 107, 86, 16);
		toastBut.setFontColor(LColor.red);
		toastBut.setFont(LFont.getFont(12));
		escortPaper.add(toastBut);

		LButton yabiao = new LButton("今日可押镖:" + UserOften.userRole.getYabiaonum() + "次", 240, 133, 86, 13);
		yabiao.setFont(LFont.getFont(10));
		yabiao.setFontColor(LColor.green);
		escortPaper.add(yabiao);

		LButton jiebiao = new LButton("今日可劫镖:" + UserOften.userRole.getJiebiaonum() + "次", 240, 148, 86, 13);
		jiebiao.setFont(LFont.getFont(10));
		jiebiao.setFontColor(LColor.green);
		escortPaper.add(jiebiao);

		MyButton take = new MyButton(GraphicsUtils.loadImage("assets/escort/take.png"), 237, 165) {

			@Override
			public void doClick() {
				// isTakeDialog shows the guard question; disMyLayer then removes the translucent
				// cover.
				if (grade != 0) {
					isTakeDialog();
					MyProgressBar.disMyLayer();
				}
			}
		};
		take.setSize(89, 33);
		escortPaper.add(take);

	}

	/**
	 * Starts the roller before the request so it spins while waiting. On success isGetDate is set
	 * and gra holds the rolled grade, so the roller stops on that cell, and showIntroduction fills
	 * the reward text. On error the roll buttons are re-enabled and an error message is shown.
	 */
	private void addEscortDate(final int type) {

		MyProgressBar.startDialog();
		isGetDate = false;
		isStartMove = true;
		
		startAnimationMove();
		
		UpdateBiaocheService ser = new UpdateBiaocheService();
		try {
			BiaocheDate date = ser.update(type);
			isGetDate = true;
			if (date != null) {

				gra = date.getGrade();

				showIntroduction(date);
			}
			MyProgressBar.stopDialog();
		} catch (ConException e) {
			MyToast toast = new MyToast();
			if (e.getTeger() == 8) {
				if(lastTime != null){
					lastTime.dispose();
				}
				// For code 8 the message holds milliseconds until the next free roll, shown as
				// hours and minutes: 5,400,000 ms becomes 5400 s, that is 1 hour and 30 minutes.
				long time = Long.parseLong(e.getMessage());
				if(time > 0){
					time = time / 1000;
					
					long hour = time / 3600;
					long fen = time % 3600 / 60;
							
					lastTime = new LButton(hour + "小时" + fen + "分钟", 238, 49, 91, 18);
					lastTime.setFont(LFont.getFont(12));
					escortPaper.add(lastTime);
					toast.showMyTost("免费时间还没到哦");
				}
			} else {
				String msg;
				if (e.getTeger() == 4) {
					msg = "您的元宝不足";
				} else if (e.getTeger() == 5) {
					msg = "上一趟还没跑完哦";
				} else if (e.getTeger() == 6) {
					msg = "需要达到等级15级哦";
				} else {
					msg = "刷新失败";
				}
				toast.showMyTost(msg);
			}
			MyProgressBar.stopDialog();
			isGetDate = true;
			isAddEscortDate = true;
		} catch (Exception e) {
			isGetDate = true;
			isAddEscortDate = true;
			MyProgressBar.stopDialog();
		}			
	}

	/**
	 * The roller thread steps 54 px per tick and wraps past 166 back to 4, giving 4, 58, 112, 166,
	 * 4 and so on. Before the reply it ticks every 100 ms; after it, every 300 ms until x matches
	 * the cell for gra, while gra 0 snaps it to the first cell. When the thread ends the roll
	 * buttons are enabled again.
	 */
	private void startAnimationMove() {
		if(animationBut != null){
			new Thread() {
				public void run() {
					if (animationBut != null) {
						double x = animationBut.getX();
						while (isStartMove) {
							x = x + 54;
							if (x > 166) {
								x = 4;
							}
							if (animationBut != null) {
								animationBut.setLocation(x, animationBut.getY());
							}
							try {
								if(isGetDate){
									if (animationBut != null && gra == 1 && animationBut.getX() == 4) {
										isGetDate = false;
										break;
									} else if (animationBut != null && gra == 2 && animationBut.getX() == 58) {
										isGetDate = false;
										break;
									} else if (animationBut != null && gra == 3 && animationBut.getX() == 112) {
										isGetDate = false;
										break;
									} else if (animationBut != null && gra == 4 && animationBut.getX() == 166) {
										isGetDate = false;
										break;
									} else if (animationBut != null && gra == 0) {
										animationBut.setLocation(4, 3);
										isGetDate = false;
										break;
									}
									sleep(300);
								}else{
									sleep(100);
								}
								
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					isAddEscortDate = true;
				}
			}.start();
		}
	}

	/**
	 * Sets the grade field, which enables the take button. Money values split into gold, silver
	 * and copper by 10000 and 100, so 1234567 gives 123 gold, 45 silver and 67 copper, with zero
	 * parts omitted. Experience is level times a grade factor, plus needEx/100 times a rate, plus
	 * a base; grade 1 at level 20 with needEx 10000 gives 4000 + 30 + 2000 = 6030. The duration
	 * drops leftover seconds.
	 */
	private void showIntroduction(BiaocheDate date) {
		if (date != null) {
			grade = date.getGrade();
			if (escortDateLayer != null) {
				escortDateLayer.clear();
				int yajin = date.getYajin();
				int money = date.getMoney();
				long time = date.getTime();
				int grade = date.getGrade();

				int gl = yajin / 10000;
				int si = (yajin - gl * 10000) / 100;
				int cc = yajin % 100;

				String text = "";
				if (gl != 0) {
					text += gl + "金";
				}
				if (si != 0) {
					text += si + "银";
				}
				if (cc != 0) {
					text += cc + "铜";
				}

				LButton yajinBut = new LButton("本次押镖押金 " + text, 10, 0, 100, 20);
				yajinBut.setFont(LFont.getFont(12));
				yajinBut.setFontColor(LColor.green);
				escortDateLayer.add(yajinBut);
				text = "";
				gl = money / 10000;
				si = (money - gl * 10000) / 100;
				cc = money % 100;

				if (gl != 0) {
					text += gl + "金";
				}
				if (si != 0) {
					text += si + "银";
				}
				if (cc != 0) {
					text += cc + "铜";
				}

				LButton moneyBut = new LButton("成功押运获利(150%)" + text, 10, 20, 100, 20);
				moneyBut.setFont(LFont.getFont(12));
				moneyBut.setFontColor(LColor.green);
				escortDateLayer.add(moneyBut);

				int exp = 0;
				if (grade == 1) {
					exp = (int) (UserOften.userRole.getRoleLevel() * 200.0 + (UserOften.userRole.getRoleNeedEx() / 100f) * 0.3) + 2000;
				} else if (grade == 2) {
					exp = (int) (UserOften.userRole.getRoleLevel() * 380.0 + (UserOften.userRole.getRoleNeedEx() / 100f) * 0.4) + 4000;
				} else if (grade == 3) {
					exp = (int) (UserOften.userRole.getRoleLevel() * 550.0 + (UserOften.userRole.getRoleNeedEx() / 100f) * 0.5) + 6000;
				} else if (grade == 4) {
					exp = (int) (UserOften.userRole.getRoleLevel() * 900.0 + (UserOften.userRole.getRoleNeedEx() / 100f) * 0.6) + 8000;
				}

				LButton getExBut = new LButton("成功押运获得经验:" + exp, 10, 40, 100, 20);
				getExBut.setFont(LFont.getFont(12));
				getExBut.setFontColor(LColor.green);
				escortDateLayer.add(getExBut);

				time = time / 1000;
				long hour = time / 3600;
				long fen = time % 3600 / 60;

				LButton timeBut = new LButton("本次押镖需时间" + hour + "小时" + fen + "分钟", 10, 60, 100, 20);
				timeBut.setFont(LFont.getFont(12));
				timeBut.setFontColor(LColor.green);
				escortDateLayer.add(timeBut);
			}
		}
	}

	/**
	 * Asks whether to hire a guard: yes opens the guard list, no submits at once with guard level
	 * 0.
	 */
	private void isTakeDialog() {
		MyDialog dialog = new MyDialog();
		View.OnClickListener listener_1 = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dialogDimiss();
				showBiaoShiDialog();
			}
		};
		View.OnClickListener listener_2 = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dialogDimiss();
				subit(0);
			}
		};
		dialog.showMyDialog("是否雇佣镖师呢？", listener_1, "是", listener_2, "否");
	}

	/**
	 * Sends the rolled grade and the guard level. Code 0 resets grade, tears down the picker,
	 * redraws the map and reruns init so the new countdown and bottom buttons appear; codes 4 to 7
	 * map to specific messages and anything else to a generic failure.
	 */
	private void subit(int biaoshi) {
		MyProgressBar.startDialog();
		YabiaoService ser = new YabiaoService();
		MyToast toast = new MyToast();
		try {
			int comm = ser.startYabiao(grade, biaoshi);
			String text;
			if (comm == 0) {
				grade = 0;
				text = "接受成功";
				if (layer_1 != null) {
					layer_1.clear();
					layer_1.dispose();
				}
				if (escortImageLayer != null) {
					escortImageLayer.clear();
					escortImageLayer.dispose();
				}
				if (escortDateLayer != null) {
					escortDateLayer.clear();
					escortDateLayer.dispose();
				}

				if (escortPaper != null) {
					escortPaper.clear();
					escortPaper.dispose();
				}
				updateDate();
				init();
			} else if (comm == 4) {
				text = "今天的机会已经用完了哦";
			} else if (comm == 5) {
				text = "你的上一趟镖还没有跑完呢";
			} else if (comm == 6) {
				text = "你的钱不够哦!";
			} else if (comm == 7) {
				text = "你的元宝不足!";
			} else {
				text = "接受失败";
			}
			toast.showMyTost(text);
		} catch (ConException e) {
			toast.showMyTost("接受失败");
			e.printStackTrace();
		}
		MyProgressBar.stopDialog();
	}

	/**
	 * Replaces the picker with the guard list in the same layer_1, and only when that layer
	 * exists. The four buttons at x 16, 70, 124 and 178 are named 0 to 3, and a click submits name
	 * plus 1, so guard levels run 1 to 4, matching the guard texts in showDialog, while 0 means no
	 * guard.
	 */
	private void showBiaoShiDialog() {
		if (escortImageLayer != null) {
			escortImageLayer.clear();
			escortImageLayer.dispose();
		}
		if (escortDateLayer != null) {
			escortDateLayer.clear();
			escortDateLayer.dispose();
		}
		if (escortPaper != null) {
			escortPaper.clear();
			escortPaper.dispose();
		}

		if (layer_1 != null) {
			layer_1.clear();

			if (biaoshiList != null) {
				biaoshiList.clear();
				biaoshiList.dispose();
			}
			biaoshiList = new LPaper(GraphicsUtils.loadImage("assets/escort/biaoshilist.png"), 79, 40);
			biaoshiList.setSize(243, 205);
			biaoshiList.centerOnScreen();
			layer_1.add(biaoshiList);
			MyButton close = new MyButton(GraphicsUtils.loadImage("assets/icon/button/close.png"), 204, 3) {

				@Override
				public void doClick() {
					if (biaoshiList != null) {
						biaoshiList.clear();
						biaoshiList.dispose();
						biaoshiList = null;
					}
					if (layer_1 != null) {
						layer_1.clear();
						layer_1.dispose();
					}

				}
			};
			close.setSize(34, 24);
			biaoshiList.add(close);

			int x = 16;
			for (int i = 0; i < 4; i++) {
				MyButton biaoshiBut = new MyButton(GraphicsUtils.loadImage("assets/escort/biaoshi_" + i + ".png"), x, 34) {

					@Override
					public void doClick() {
						subit(Integer.parseInt(getName()) + 1);
					}

				};
				biaoshiBut.setSize(49, 53);
				biaoshiBut.setName(i + "");
				biaoshiList.add(biaoshiBut);
				x = x + 54;
			}

			LButton biaoshi_1 = new LButton("普通镖师：58银,实力接近10级试练BOSS", 17, 119, 211, 12);
			biaoshi_1.setFont(LFont.getFont(10));
			biaoshi_1.setFontColor(LColor.green);

			LButton biaoshi_2 = new LButton("中级镖师：58元宝，实力接近20级试练BOSS", 17, 134, 211, 12);
			biaoshi_2.setFont(LFont.getFont(10));
			biaoshi_2.setFontColor(LColor.green);

			LButton biaoshi_3 = new LButton("高级镖师：158元宝,实力接近30级试练BOSS", 17, 149, 211, 12);
			biaoshi_3.setFont(LFont.getFont(10));
			biaoshi_3.setFontColor(LColor.green);

			LButton biaoshi_4 = new LButton("特级镖师：288元宝,实力略高40级试练BOSS", 17, 164, 211, 12);
			biaoshi_4.setFont(LFont.getFont(10));
			biaoshi_4.setFontColor(LColor.green);

			biaoshiList.add(biaoshi_1);
			biaoshiList.add(biaoshi_2);
			biaoshiList.add(biaoshi_3);
			biaoshiList.add(biaoshi_4);
		}
	}

	/**
	 * Removes the page offset from step, 100 per page after the first, then scales by 4 px: page 2
	 * with step 130 gives x 120. The row y comes from the slot index, and any index outside 0 to 9
	 * leaves y at 0.
	 */
	private Vector2D getAnimationLoction(int i, int step) {

		int y = 0;
		if (showType == 2) {
			step = step - 100;
		} else if (showType == 3) {
			step = step - 200;
		}
		int x = step * 4;
		switch (i) {
		case 0:
			y = 57;
			break;
		case 1:
			y = 74;
			break;
		case 2:
			y = 90;
			break;
		case 3:
			y = 106;
			break;
		case 4:
			y = 122;
			break;
		case 5:
			y = 138;
			break;
		case 6:
			y = 154;
			break;
		case 7:
			y = 160;
			break;
		case 8:
			y = 170;
			break;
		case 9:
			y = 186;
			break;

		}
		return new Vector2D(x, y);
	}

}
