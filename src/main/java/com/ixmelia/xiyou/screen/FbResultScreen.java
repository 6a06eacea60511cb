/*
 * Shows the result of a dungeon fight and decides where the player goes next. onLoad hides the
 * tollgate and notice Android layouts, then draws the background and role portrait. It reads the
 * outcome, rewards, ids and HP/MP from FbCache.param and starts uploadingFbFight on a background
 * thread. That thread sets isUpdate when it finishes, and the back button stays hidden and ignores
 * clicks until then. On a win (isSuccess 0), a second thread adds the reward labels and sets isOK,
 * which the back button also needs; on a loss (1) the button always ends the dungeon or leaves the
 * team.
 */
package com.ixmelia.xiyou.screen;

import com.ixmelia.xiyou.XiyouActivity;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.FbGoods;
import com.ixmelia.xiyou.domain.FbLootPet;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.screen.utils.FbCache;
import com.ixmelia.xiyou.screen.utils.NoticeView;
import com.ixmelia.xiyou.screen.utils.SceneUtil;
import com.ixmelia.xiyou.service.EndMyFbService;
import com.ixmelia.xiyou.service.ExitTeamService;
import com.ixmelia.xiyou.service.FbUpLoaingService;
import com.ixmelia.xiyou.service.UpLoadingUserInfoService;
import com.ixmelia.xiyou.thread.MyTeamStatusThread;
import com.ixmelia.xiyou.utils.MyToast;

import java.util.List;

import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.core.timer.LTimerContext;
import org.loon.framework.android.game.utils.GraphicsUtils;

public class FbResultScreen extends Screen {

	/**
	 * Only 0 (win) and 1 (loss) are handled by the switch in onLoad; any other value adds neither
	 * a result background nor a back button.
	 */
	int isSuccess;// 副本战斗结果
	int figureExperience;// 角色经验
	int money;// 角色金钱

	int curFbid;
	int curPartyid;
	int curQueueid;
	int curHp;
	int curMp;

	/**
	 * Read in onLoad and dereferenced by the win thread; if it is null, the exception is caught
	 * there, so no reward labels appear but isOK is still set.
	 */
	private FbLootPet lootPet;
	/**
	 * Compared with FbCache.markQueue: once markQueue reaches this count, the back button leaves
	 * the dungeon instead of returning to the tollgate screen.
	 */
	int tollgateLength;// 副本关卡总数
	int type;

	/**
	 * Consulted by the captain to delay the back button while isWait is true, and stopped by a
	 * non-captain leaving after the last tollgate.
	 */
	private MyTeamStatusThread readStatus;
	/**
	 * Set only by the upload thread's finally block, so it becomes true however the upload ends;
	 * both back-button variants check it before showing themselves or reacting.
	 */
	private boolean isUpdate = false;

	/**
	 * Set in the finally block of the win thread once the reward labels are built; until then a
	 * win click only shows the wait toast.
	 */
	private boolean isOK = false;
	public MyButton backBtn;

	public void onLoad() {
		// Android views may only be touched on the UI thread, so the hide is posted there; the
		// null check is repeated inside because the runnable runs later.
		if (TollgateScreen.myLayout != null) {
			LSystem.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (TollgateScreen.myLayout != null) {
						// 4 = INVISIBLE
						TollgateScreen.myLayout.setVisibility(4);
					}
				}
			});
		}
		if (NoticeView.noticeLayout != null) {
			LSystem.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (NoticeView.noticeLayout != null) {
						NoticeView.noticeLayout.setVisibility(4);
					}
				}
			});
		}
		if (readStatus == null)
			readStatus = MyTeamStatusThread.initStatusThd();
		// An entry that is missing or empty falls back to the first fight background.
		String imagePath = (String) FbCache.param
				.get(FbCache.currentFightBg);
		if (imagePath != null && !imagePath.equals("")) {
			setBackground(imagePath);
		} else {
			setBackground("assets/counterpart/fight/background/1.png");
		}
		LPaper resultBg = new LPaper(0, 0, 480, 320);
		add(resultBg);
		// roleType stays 0 without a user role, and any vocation outside 1–5 keeps the default
		// bounds, so only a blank paper is added.
		int roleType = 0;
		LPaper roleImg = new LPaper(27, 14, 231, 293);
		if (UserOften.userRole != null) {
			roleType = UserOften.userRole.getVocationid();
		}
		if (roleType == 1) {
			roleImg.setBackground(GraphicsUtils
					.loadImage("assets/figure/monky.png"));
			roleImg.setLocation(263, 1);
			roleImg.setSize(231, 320);
		} else if (roleType == 2) {
			roleImg.setBackground(GraphicsUtils
					.loadImage("assets/figure/lady.png"));
			roleImg.setLocation(213, 8);
			roleImg.setSize(285, 320);
		} else if (roleType == 3) {
			roleImg.setBackground(GraphicsUtils
					.loadImage("assets/figure/scholar.png"));
			roleImg.setLocation(290, 6);
			roleImg.setSize(192, 320);
		} else if (roleType == 4) {
			roleImg.setBackground(GraphicsUtils
					.loadImage("assets/figure/assassin.png"));
			roleImg.setLocation(255, 0);
			roleImg.setSize(219, 320);
		} else if (roleType == 5) {
			roleImg.setBackground(GraphicsUtils
					.loadImage("assets/figure/warrior.png"));
			roleImg.setLocation(280, 4);
			roleImg.setSize(198, 320);
		}
		add(roleImg);

		// The Integer casts unbox directly, so these entries must be present as Integers; the
		// three ids go through toString and parseInt and may be stored as any value whose text is
		// a number.
		isSuccess = (Integer) FbCache.param.get(FbCache.isFightSuccess);
		figureExperience = (Integer) FbCache.param
				.get(FbCache.figureExperience);
		money = (Integer) FbCache.param.get(FbCache.money);
		curFbid = Integer.parseInt(FbCache.param.get(
				FbCache.counterPartId).toString());
		curPartyid = Integer.parseInt(FbCache.param.get(
				FbCache.currentPartyId).toString());
		curQueueid = Integer.parseInt(FbCache.param.get(
				FbCache.currentQueueId).toString());
		curHp = (Integer) FbCache.param.get(FbCache.userRoleNowHp);
		curMp = (Integer) FbCache.param.get(FbCache.userRoleNowMp);
		lootPet = (FbLootPet) FbCache.param.get(FbCache.LootFbPet);
		tollgateLength = (Integer) FbCache.param
				.get(FbCache.tollgateNum);
		// Started before the buttons are built, so isUpdate is false while they are created.
		uploadingFbFight();
		// 成功或失败完成的按钮显示
		switch (isSuccess) {
		case 0:
			resultBg.setBackground(GraphicsUtils
					.loadImage("assets/counterpart/fight/win_background.png"));
			resultBg.setSize(480, 320);
			// Labels are added off the screen thread; the finally block sets isOK even when a step
			// throws.
			new Thread() {
				public void run() {
					try {
						if (lootPet.getPetId() != 0) {
							LPaper petPaper = new LPaper(
									"assets/pet/head/"
											+ lootPet.getPetId() + ".png",
									165, 281);
							petPaper.setSize(113, 19);
							resultBg.add(petPaper);
						}
						LButton roleExp = new LButton(figureExperience + "",
								181, 254, 113, 19);
						roleExp.setFont(LFont.getFont(14));
						roleExp.setFontColor(LColor.red);
						resultBg.add(roleExp);
						LButton moneyBtn = new LButton(money + "", 189, 232,
								112, 19);
						// 1 = 粗体
						moneyBtn.setFont(LFont.getFont("", 1, 14));
						moneyBtn.setFontColor(LColor.yellow);
						resultBg.add(moneyBtn);
						// mark picks one of five fixed label slots; with seven goods, items one to
						// five land at (135,117) through (134,208) and the sixth hits return,
						// which ends the thread.
						int mark = 0;
						@SuppressWarnings("unchecked")
						List<FbGoods> lootGoods = (List<FbGoods>) FbCache.param
								.get(FbCache.LootFbGoods);
						if (lootGoods != null && lootGoods.size() > 0) {
							int length = lootGoods.size();
							for (int i = 0; i < length; i++) {
								FbGoods fbGood = lootGoods.get(i);
								int gX = 0;
								int gY = 0;
								if (mark == 0) {
									gX = 135;
									gY = 117;
								} else if (mark == 1) {
									gX = 115;
									gY = 138;
								} else if (mark == 2) {
									gX = 121;
									gY = 161;
								} else if (mark == 3) {
									gX = 130;
									gY = 186;
								} else if (mark == 4) {
									gX = 134;
									gY = 208;
								} else {
									return;
								}
								// The text joins the goods figure, a colon, the name, " x" and the
								// count.
								LButton goodsNumBut = new LButton(fbGood
										.getGoodsFigure()
										+ ":"
										+ fbGood.getGoodsName()
										+ " x"
										+ fbGood.getGoodsNum(), gX, gY,
										195, 20);
								goodsNumBut.setFont(LFont.getFont("",
										1, 12));
								resultBg.add(goodsNumBut);
								mark++;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						isOK = true;
					}
				}
			}.start();
			backBtn = new MyButton(GraphicsUtils
					.loadImage("assets/counterpart/fight/back_but.png"),
					394, 275) {
				// The button is created invisible, so the first frame drawn after isUpdate turns
				// true makes it visible.
				public void createUI(LGraphics g) {
					super.createUI(g);
					if (isUpdate) {
						if (!isVisible())
							setVisible(true);
					}
				}

				public void doClick() {
					if (isUpdate) {
						if (isOK) {
							// With three tollgates and markQueue 3 the dungeon is finished; with
							// markQueue 1 the player returns to TollgateScreen for the next fight.
							if (FbCache.markQueue >= tollgateLength) {
								// A non-captain stops status polling and leaves with member id 0;
								// a captain ends the dungeon and gets a toast only when the
								// service returns 0. Either way the cache is cleared before going
								// to the army screen.
								if (!SceneUtil.isCaptain) {
									if (readStatus.isStartRead())
										readStatus.stopRead();
									leaveMyTeam(curFbid, curPartyid, 0);
								} else {
									int No = new EndMyFbService()
											.getEndFbStatus(curFbid,
													curPartyid);
									if (No == 0) {
										new MyToast().showMyTost("退出副本");
									}
								}
								clearHistory();
								runIndexScreen(ConstantofScreen.armyScreen);
							} else {
								runIndexScreen(ConstantofScreen.TollgateScreen);
								// Going back to the tollgates stops all sounds and restarts the
								// team music when music is on.
								if (XiyouActivity.isPlayMusic) {
									LSystem.getSystemHandler()
											.getAssetsSound()
											.stopSoundAll();
									playAssetsMusic(
											"assets/duiwu.mp3", true);
								}
							}
						} else {
							new MyToast().showMyTost("请等待你的队员");
						}
					}
				}
			};
			backBtn.setSize(86, 46);
			backBtn.setVisible(false);
			// The captain gets the button after a 5 second sleep while readStatus reports waiting,
			// otherwise at once. A non-captain who has not reached the last tollgate never gets it
			// on this screen.
			if (SceneUtil.isCaptain) {
				if (readStatus.isWait()) {
					new Thread() {
						public void run() {
							try {
								Thread.sleep(5000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							add(backBtn);
						}
					}.start();
				} else
					add(backBtn);
			} else {
				if (FbCache.markQueue >= tollgateLength) {
					add(backBtn);
				}
			}
			break;
		// A loss needs no isOK because no label thread runs; the captain ends the dungeon, others
		// leave the team, and both return to the army screen.
		case 1:
			resultBg.setBackground(GraphicsUtils
					.loadImage("assets/counterpart/fight/lose_background.png"));
			resultBg.setSize(480, 320);
			backBtn = new MyButton(GraphicsUtils
					.loadImage("assets/counterpart/fight/back_but.png"),
					394, 275) {
				public void createUI(LGraphics g) {
					super.createUI(g);
					if (isUpdate) {
						if (!isVisible())
							setVisible(true);
					}
				}

				public void doClick() {
					if (isUpdate) {
						if (SceneUtil.isCaptain) {
							int No = new EndMyFbService().getEndFbStatus(
									curFbid, curPartyid);
							if (No == 0) {
								new MyToast().showMyTost("退出副本");
								if (XiyouActivity.isPlayMusic) {
									playAssetsMusic("assets/duiwu.mp3",
											true);
								}
							}
						} else {
							leaveMyTeam(curFbid, curPartyid, 0);
						}
						clearHistory();
						runIndexScreen(ConstantofScreen.armyScreen);
					}
				}
			};
			backBtn.setSize(86, 46);
			backBtn.setVisible(false);
			if (SceneUtil.isCaptain) {
				if (readStatus.isWait()) {
					new Thread() {
						public void run() {
							try {
								Thread.sleep(5000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							add(backBtn);
						}
					}.start();
				} else
					add(backBtn);
			} else {
				// Unlike a win, a non-captain always gets the back button after a loss.
				add(backBtn);
			}
			break;
		}
	}

	/*
	 * 通知服务器副本战斗信息
	 */
	private void uploadingFbFight() {
		new Thread() {
			// Starting at 1 means a non-captain, who skips the fight upload, depends only on the
			// role upload result.
			int upFight = 1;
			int upRole = 1;

			public void run() {
				FbUpLoaingService upLoadingService = new FbUpLoaingService();
				UpLoadingUserInfoService upLoadingUserService = new UpLoadingUserInfoService();
				try {
					if (SceneUtil.isCaptain) {
						upFight = upLoadingService.upLoadingResult(isSuccess,
								curFbid, curPartyid);
					}
					// Sends the current HP and MP with fixed arguments 3 and 0 and the array
					// {"1","2"}, for every team member.
					upRole = upLoadingUserService.upLoadingUserInfo(3, curHp,
							curMp, 0, "1,2".split(","));
					if (upFight == 0 || upRole == 0) {
						isUpdate = true;
					}
				} catch (ConException e) {
					e.showConnException();
					e.printStackTrace();
				} finally {
					// Runs after the success check and after a ConException, so the button is
					// released even when the server cannot be reached.
					isUpdate = true;
				}
			}
		}.start();
	}

	/*
	 * 如果用户从副本撤退，则执行退出队伍
	 */
	public void leaveMyTeam(int fbId, int teamId, int memberId) {
		// Connection failures are reported by showConnException and swallowed, so the caller still
		// clears the cache and changes screen.
		try {
			new ExitTeamService().exitTeam(fbId, teamId, memberId);
		} catch (ConException e) {
			e.showConnException();
		}
	}

	/*
	 * 清除本地副本记录
	 */
	public void clearHistory() {
		// Resetting the counter to 0 puts markQueue back below tollgateLength for the next
		// dungeon.
		FbCache.markQueue = 0;
		if (FbCache.param.get(FbCache.currentQueueId) != null)
			FbCache.param.put(FbCache.currentQueueId, null);

		if (FbCache.fbQueues != null)
			FbCache.fbQueues.clear();
		if (FbCache.buts != null)
			FbCache.buts = null;
		if (lootPet != null)
			lootPet = null;
		// Called from inside the back button's own doClick, so the button is disposed just before
		// the screen switch.
		if (backBtn != null) {
			backBtn.clear();
			backBtn.dispose();
		}
	}

	/**
	 * Drawing, timing and touch are left to the added components, so these overrides do nothing.
	 */
	@Override
	public void draw(LGraphics g) {
	}

	@Override
	public void alter(LTimerContext timer) {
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
}
