/*
 * Builds the post-battle result screen once in onLoad, branching on the "type" value in
 * ConstantofScreen.params: treasure chest (1), arena (2), escort robbery (3) or territory
 * challenge (4). Each branch reads the outcome flag and other values from params, picks a win or
 * lose background, may start a background thread to upload the result or lay out rewards, and adds
 * a button that returns to the screen that branch belongs to. In the chest branch, update()
 * fetches cleared progress and sets isUpdateComplete, which gates the back button; the button then
 * writes progress keys back into params before returning to fightQueueScreen. After the branch,
 * chest results may add guide-task overlays whose buttons forward to the back button.
 */
package com.ixmelia.xiyou.screen;

import android.content.SharedPreferences;
import android.view.View;

import com.ixmelia.xiyou.XiyouActivity;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.ChallengEnemyDate;
import com.ixmelia.xiyou.domain.ResultDate;
import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.domain.UserPassLevel;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.screen.utils.LeadPaper;
import com.ixmelia.xiyou.screen.utils.NoticeView;
import com.ixmelia.xiyou.service.ArenaResultUpLoadService;
import com.ixmelia.xiyou.service.JiebiaoUploadService;
import com.ixmelia.xiyou.service.UserPassMapServices;
import com.ixmelia.xiyou.utils.MyToast;
import com.ixmelia.xiyou.utils.UpdateUserInfoUtil;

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
 * 
 * 战斗结果画面
 * 
 * 
 */
public class OverallResultes extends Screen {
	// 战斗结果（宝箱中0胜利1失败，其他0失败1胜利）
	int isSucess = 3;
	// 1宝箱2竞技场3劫镖4领地
	int type;
	/**
	 * Map page read from "now_howTpe"; the back button treats page n as ending at level n*9, so it
	 * moves to the next page once the level would pass that.
	 */
	int showType;
	int nowGuanqia;// 关卡
	int nowQueue;// 第几场
	/**
	 * Last queue and total cleared level from the server; if update() gets no data, both take the
	 * values passed in to this screen.
	 */
	int queue = 0;
	int allMapLevel = 0;
	/**
	 * Gates the chest back buttons: they turn visible in createUI and act in doClick only after
	 * update() sets this.
	 */
	boolean isUpdateComplete = false;
	/**
	 * Shared with the guide overlays, whose click buttons call backBut.doClick() so the lead flow
	 * behaves like a normal back press.
	 */
	MyButton backBut = null;
	int enemyId;
	/**
	 * Read only by the win thread, which shows pet experience only when this is above zero.
	 */
	int petNum;// 从结算传递给本画面的宠物个数，用于进行显示灵兽经验，0的时候不显示灵兽经验
	int passGuangqia;// 一共通关了多少关
	/**
	 * Rewards read by the win thread; when null, experience and coin stay 0 and no drops are
	 * listed.
	 */
	ResultDate resultDate;

	@Override
	public void alter(LTimerContext arg0) {
	}

	@Override
	public void draw(LGraphics g) {
	}

	@Override
	public LTransition onTransition() {
		return LTransition.newEmpty();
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

	@SuppressWarnings("deprecation")
	@Override
	public void onLoad() {
		// The null check is repeated inside the runnable because the static layout is read again
		// later when the UI thread runs it.
		if (NoticeView.noticeLayout != null) {
			LSystem.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (NoticeView.noticeLayout != null) {
						NoticeView.noticeLayout.setVisibility(View.INVISIBLE);
					}
				}
			});
		}
		// Reset so this load's back button stays hidden and inert until update() finishes.
		isUpdateComplete = false;
		// 背景
		String imgPath = (String) ConstantofScreen.params.get("background");
		// A missing or empty "background" param falls back to the default battle background.
		if (imgPath == null || imgPath.equals("")) {
			setBackground("assets/battle/battle_1.png");
		} else {
			setBackground(imgPath);
		}
		// 1宝箱2竞技场
		type = (Integer) ConstantofScreen.params.get("type");
		// 画一个黑板子
		final LPaper bGround = new LPaper(0, 0, 480, 320);
		int imageType = 0;
		LPaper roleImg = new LPaper(27, 14, 231, 293);
		// Without a user role imageType stays 0, and like any id outside 1 to 5 it leaves roleImg
		// without an image at its constructor bounds.
		if (UserOften.userRole != null)
			imageType = UserOften.userRole.getVocationid();
		if (imageType == 1) {
			roleImg.setBackground(GraphicsUtils
					.loadImage("assets/figure/monky.png"));
			roleImg.setLocation(263, 1);
			roleImg.setSize(231, 320);
		} else if (imageType == 2) {
			roleImg.setBackground(GraphicsUtils
					.loadImage("assets/figure/lady.png"));
			roleImg.setLocation(213, 8);
			roleImg.setSize(285, 320);
		} else if (imageType == 3) {
			roleImg.setBackground(GraphicsUtils
					.loadImage("assets/figure/scholar.png"));
			roleImg.setLocation(290, 6);
			roleImg.setSize(192, 320);
		} else if (imageType == 4) {
			roleImg.setBackground(GraphicsUtils
					.loadImage("assets/figure/assassin.png"));
			roleImg.setLocation(255, 0);
			roleImg.setSize(219, 320);
		} else if (imageType == 5) {
			roleImg.setBackground(GraphicsUtils
					.loadImage("assets/figure/warrior.png"));
			roleImg.setLocation(280, 4);
			roleImg.setSize(198, 320);
		}
		switch (type) {
		case 1:// 宝箱
			add(bGround);
			add(roleImg);
			// In the chest branch 0 means victory and 1 defeat, the opposite of the arena and
			// territory branches.
			isSucess = (Integer) ConstantofScreen.params.get("is_success");
			showType = (Integer) ConstantofScreen.params.get("now_howTpe");
			nowGuanqia = (Integer) ConstantofScreen.params.get("now_gunakalevel");
			nowQueue = (Integer) ConstantofScreen.params.get("lastguanka_lastqueeu");
			petNum = (Integer) ConstantofScreen.params.get("pet_num");
			resultDate = (ResultDate) ConstantofScreen.params.get("resultdate");
			passGuangqia = (Integer) ConstantofScreen.params.get("now_passguankanum");
			switch (isSucess) {
			case 0:// 胜利
				// 背景
				bGround.setBackground(GraphicsUtils.loadImage("assets/battle/win_background.png"));
				bGround.setSize(480, 320);
				// 异步加载 经验 灵兽经验 钱 捕捉灵兽 掉落材料
				Thread th = new Thread() {

					public void run() {
						int roleResultEx = 0;
						int petResultEx = 0;
						int catchPetId = 0;
						int cooin = 0;
						if (resultDate != null) {
							roleResultEx = resultDate.getRoleEx();
							petResultEx = resultDate.getPetEx();
							catchPetId = resultDate.getCatchPetId();
							cooin = resultDate.getRoleCoin();
						}
						// 钱
						if (cooin != 0) {
							LButton cooinbu = new LButton(cooin + "", 194, 224, 80, 18);
							cooinbu.setFont(LFont.getFont(12));
							cooinbu.setFontColor(LColor.white);
							bGround.add(cooinbu);
						}
						// 捕获灵兽
						if (catchPetId != 0) {
							// The pet head image path is built from the caught pet id.
							LPaper catchPet = new LPaper("assets/pet/head/" + catchPetId + ".png");
							catchPet.setLocation(179, 243);
							catchPet.setSize(40, 44);
							bGround.add(catchPet);
						}
						// 角色经验
						LButton roleex = new LButton(roleResultEx + "", 200, 197, 126, 16);
						roleex.setFont(LFont.getFont(14));
						roleex.setFontColor(LColor.white);
						bGround.add(roleex);
						// 灵兽经验
						if (petNum > 0) {
							LButton petex = new LButton(petResultEx + "", 210, 171, 124, 16);
							petex.setFont(LFont.getFont(14));
							petex.setFontColor(LColor.white);
							bGround.add(petex);
						}
						// 掉落
						int gx = 0;
						int gy = 0;
						int teger = 0;
						// The literal text "null" is treated the same as no drop string.
						if (resultDate != null && resultDate.getGoodsString() != null && !resultDate.getGoodsString().equals("null")) {
							// The string alternates name and count, so the loop steps by two;
							// "A,2,B,1" gives "A x2" at (133,118) and "B x1" at (235,118).
							String[] goodsString = resultDate.getGoodsString().split(",");
							if (goodsString.length > 0 && goodsString != null && !goodsString.equals(null) && !goodsString[0].equals("")) {
								for (int i = 0; i < goodsString.length; i = i + 2) {
									String goodsName = goodsString[i];
									int goodsNum = Integer.parseInt(goodsString[i + 1]);
									// teger counts listed items and picks cells of a two-by-two
									// grid: left and right columns, rows 118 and 143.
									if (teger == 0) {
										gx = 133;
										gy = 118;
									} else if (teger == 1) {
										gx = 235;
										gy = 118;
									} else if (teger == 2) {
										gx = 133;
										gy = 143;
									} else if (teger == 3) {
										gx = 235;
										gy = 143;
									}
									LButton goodsNumBut = new LButton(goodsName + " x" + goodsNum, gx, gy, 91, 16);
									goodsNumBut.setFont(LFont.getFont(12));
									bGround.add(goodsNumBut);
									teger++;
								}
							}
						}
					};
				};
				th.start();
				// 返回
				backBut = new MyButton(GraphicsUtils.loadImage("assets/battle/back_but.png"), 394, 275) {
					@Override
					public void createUI(LGraphics g) {
						super.createUI(g);
						if (isUpdateComplete) {
							if (!isVisible()) {
								setVisible(true);
							}
						}
					};

					@Override
					public void doClick() {
						LSystem.getSystemHandler().getAssetsSound().stopSoundAll();
						if (XiyouActivity.isPlayMusic) {
							playAssetsMusic("assets/main.mp3", true);
						}
						if (isUpdateComplete) {
							// Progress moves forward only when the finished level is at or past
							// the cleared count. Example: queue 7, level 9, page 1: 7+1 > 7 and
							// 9+1 > 1*9, so the page becomes 2; with queue 3 the queue becomes 4
							// instead.
							if (nowGuanqia >= passGuangqia) {
								if (nowQueue + 1 > 7) {
									if (nowGuanqia + 1 > showType * 9) {
										showType++;
									} else {
										nowGuanqia++;
									}
								} else {
									nowQueue++;
								}
							}
							// Level and page are written from the advanced values, while the
							// cleared-count and queue keys get allMapLevel and queue as set by
							// update().
							ConstantofScreen.params.put("now_gunakalevel", nowGuanqia);
							ConstantofScreen.params.put("now_howTpe", showType);
							ConstantofScreen.params.put("now_passguankanum", allMapLevel);
							ConstantofScreen.params.put("lastguanka_lastqueeu", queue);
							// 返回地图界面
							runIndexScreen(ConstantofScreen.fightQueueScreen);
						}
					}
				};
				backBut.setSize(86, 46);
				backBut.setVisible(false);
				add(backBut);
				break;
			case 1:// 失败
				// 背景
				bGround.setBackground(GraphicsUtils.loadImage("assets/battle/lose_background.png"));
				bGround.setSize(480, 320);
				// 返回
				backBut = new MyButton(GraphicsUtils.loadImage("assets/battle/back_but.png"), 394, 275) {
					@Override
					public void createUI(LGraphics g) {
						super.createUI(g);
						if (isUpdateComplete) {
							if (!isVisible()) {
								setVisible(true);
							}
						}
					};

					@Override
					public void doClick() {
						LSystem.getSystemHandler().getAssetsSound().stopSoundAll();
						if (XiyouActivity.isPlayMusic) {
							playAssetsMusic("assets/main.mp3", true);
						}
						if (isUpdateComplete) {
							ConstantofScreen.params.put("now_gunakalevel", nowGuanqia);
							ConstantofScreen.params.put("now_howTpe", showType);
							ConstantofScreen.params.put("now_passguankanum", allMapLevel);
							ConstantofScreen.params.put("lastguanka_lastqueeu", queue);
							runIndexScreen(ConstantofScreen.fightQueueScreen);
						}
					}
				};
				backBut.setSize(86, 46);
				backBut.setVisible(false);
				add(backBut);
				break;
			default:
				break;
			}
			// Runs only after the win or lose setup, so isUpdateComplete turns true once the
			// button already exists.
			update();

			break;
		case 2:// 竞技场
			add(bGround);
			add(roleImg);
			// Arena results need the enemy id so the upload names the opponent.
			enemyId = (Integer) ConstantofScreen.params.get("enemy_id");

			isSucess = (Integer) ConstantofScreen.params.get("is_success");
			final ArenaResultUpLoadService service = new ArenaResultUpLoadService();
			// 上传战斗结果
			Thread t = new Thread() {
				public void run() {
					try {
						service.upLoadResult(isSucess, enemyId);
					} catch (ConException e) {
						e.printStackTrace();
					}
				};
			};
			t.start();
			// Unlike the chest buttons, this one is visible at once and does not depend on
			// isUpdateComplete.
			backBut = new MyButton(394, 275, 86, 46) {
				@Override
				public void doClick() {
					LSystem.getSystemHandler().getAssetsSound().stopSoundAll();
					if (XiyouActivity.isPlayMusic) {
						playAssetsMusic("assets/main.mp3", true);
					}
					runIndexScreen(ConstantofScreen.arenaScreen);
				}
			};
			backBut.setBackground(GraphicsUtils.loadImage("assets/battle/back_but.png"));
			backBut.setSize(86, 46);
			add(backBut);
			// Here 1 means victory and 0 defeat.
			switch (isSucess) {
			case 0:// 失败
				// 背景
				bGround.setBackground(GraphicsUtils.loadImage("assets/battle/lose_background.png"));
				bGround.setSize(480, 320);

				break;
			case 1:// 胜利
				// 背景
				bGround.setBackground(GraphicsUtils.loadImage("assets/battle/arena_winback.png"));
				bGround.setSize(480, 320);

				break;
			default:
				break;
			}
			break;
		case 3:// 劫镖

			isSucess = (Integer) ConstantofScreen.params.get("is_success");
			LPaper bGpaper = null;
			// The flag is sent inverted: success 0 uploads 1, success 1 uploads 0, and any other
			// value uploads 3.
			Thread t1 = new Thread() {
				public void run() {
					JiebiaoUploadService ser = new JiebiaoUploadService();
					int i = 3;
					if (isSucess == 0) {
						i = 1;
					} else if (isSucess == 1) {
						i = 0;
					}
					System.out.println("劫镖上传" + i);
					ser.upload(i);
				};
			};
			t1.start();
			// This branch uses its own centered panel instead of bGround and the role image.
			switch (isSucess) {
			case 0:
				bGpaper = new LPaper(GraphicsUtils.loadImage("assets/escort/jiebiao_l.png"));
				break;
			case 1:
				bGpaper = new LPaper(GraphicsUtils.loadImage("assets/escort/jiebiao_w.png"));
				// Experience and coin labels appear only when params carry challengEnemyDate.
				ChallengEnemyDate challengEnemy = (ChallengEnemyDate) ConstantofScreen.params.get("challengEnemyDate");
				if (challengEnemy != null) {
					int ex = challengEnemy.getEx();
					int money = challengEnemy.getMoney();
					LButton exBut = new LButton("获得经验" + ex, 40, 80, 100, 20);
					exBut.setFont(LFont.getFont(12));
					exBut.setFontColor(LColor.green);
					bGpaper.add(exBut);
					LButton moneyBut = new LButton("获得铜币" + money, 40, 110, 100, 20);
					moneyBut.setFont(LFont.getFont(12));
					moneyBut.setFontColor(LColor.green);
					bGpaper.add(moneyBut);
				}
				break;
			default:
				break;
			}
			System.out.println("劫镖图片" + isSucess);
			MyButton okbut = new MyButton(GraphicsUtils.loadImage("assets/escort/fight.png"), 210, 188) {
				@Override
				public void doClick() {
					LSystem.getSystemHandler().getAssetsSound().stopSoundAll();
					if (XiyouActivity.isPlayMusic) {
						playAssetsMusic("assets/main.mp3", true);
					}
					runIndexScreen(ConstantofScreen.escortScreen);
				}
			};
			okbut.setSize(100, 40);
			// The confirm button sits on the panel, so it moves with centerOnScreen.
			bGpaper.add(okbut);
			bGpaper.centerOnScreen();
			add(bGpaper);
			break;
		case 4:// 领地挑战
			isSucess = (Integer) ConstantofScreen.params.get("is_success");
			add(bGround);
			add(roleImg);
			// Returns to the territory screen without waiting for the refreshes started below.
			backBut = new MyButton(394, 275, 86, 46) {
				@Override
				public void doClick() {
					LSystem.getSystemHandler().getAssetsSound().stopSoundAll();
					if (XiyouActivity.isPlayMusic) {
						playAssetsMusic("assets/main.mp3", true);
					}
					// 返回领地
					runIndexScreen(ConstantofScreen.diggingsScreen);
				}
			};
			backBut.setBackground(GraphicsUtils.loadImage("assets/battle/back_but.png"));
			backBut.setSize(86, 46);
			add(backBut);
			switch (isSucess) {
			case 0:// 失败
				// 背景
				bGround.setBackground(GraphicsUtils.loadImage("assets/battle/lose_background.png"));
				bGround.setSize(480, 320);
				// 更新宠物状态（灵兽）
				UpdateUserInfoUtil.updateUserPet();
				break;
			case 1:// 胜利
				// A win shows a toast telling the player to set up a defensive formation within
				// ten minutes or give up the territory, then reloads the player's territories.
				new MyToast().showMyTost("请尽快布置镇守阵法,如果10分钟之后还未布置,默认放弃领地");
				// 背景
				bGround.setBackground(GraphicsUtils.loadImage("assets/battle/arena_winback.png"));
				bGround.setSize(480, 320);
				// 成功之后处理:
				// 重新加载领地
				UpdateUserInfoUtil.updateSelfDiggings();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}

		/**
		 * 判断指导任务
		 */
		if (type == 1) {
			// Guide task 2 overlays a layer with a button over the back button that forwards to
			// backBut.
			if (LeadPaper.leadTaskNum == 2) {
				LLayer la = LeadPaper.getMyLayer(420, 220, 0);
				MyButton click = new MyButton(GraphicsUtils.loadImage("assets/battle/back_but.png"), 394, 275) {
					@Override
					public void doClick() {
						backBut.doClick();
					}
				};
				click.setSize(86, 46);
				la.add(click);
				add(la);
				LeadPaper.startLead();
			}
			// Guide task 9 overlays only on a chest victory at level 1, queue 7.
			if (LeadPaper.leadTaskNum == 9 && nowGuanqia == 1 && nowQueue == 7 && isSucess == 0) {
				LLayer la = LeadPaper.getMyLayer(420, 220, 0);
				MyButton click = new MyButton(GraphicsUtils.loadImage("assets/battle/back_but.png"), 394, 275) {
					@Override
					public void doClick() {
						backBut.doClick();
					}
				};
				click.setSize(86, 46);
				la.add(click);
				add(la);
				LeadPaper.startLead();
			}
			// Guide task 7 counts chest victories at level 1, queue 7 or lower.
			if (LeadPaper.leadTaskNum == 7 && nowGuanqia == 1 && nowQueue <= 7 && isSucess == 0) {
				SharedPreferences.Editor edit = XiyouActivity.killNum.edit();
				// The per-user counter is incremented, committed, then read back from preferences,
				// so the in-memory value matches what is stored.
				edit.putInt(User.userid + "killNum", ++XiyouActivity.task_kill_num);
				edit.commit();
				XiyouActivity.task_kill_num = XiyouActivity.killNum.getInt(User.userid + "killNum", 0);
				// The overlay appears from the fifth counted victory on.
				if (XiyouActivity.task_kill_num >= 5) {
					LLayer la = LeadPaper.getMyLayer(420, 220, 0);
					MyButton click = new MyButton(GraphicsUtils.loadImage("assets/battle/back_but.png"), 394, 275) {
						@Override
						public void doClick() {
							backBut.doClick();
						}
					};
					click.setSize(86, 46);
					la.add(click);
					add(la);
					LeadPaper.startLead();
				}
			}
		}
	}

	/**
	 * Fetches the player's cleared progress for the back button. Fetch failures are swallowed, so
	 * queue and allMapLevel fall back to the values passed in to this screen.
	 */
	private void update() {
		// Runs on the loading path before onLoad returns, so the screen does not show until the
		// fetch ends.
		UserPassMapServices passMap = new UserPassMapServices();
		UserPassLevel passMapDate = null;
		try {
			passMapDate = passMap.obtainPassMap();
		} catch (ConException e) {
		} catch (UserRoleException e) {
		} catch (Exception e) {
			// Unexpected exceptions set the flag here too; it is set again after the fallback
			// below, so every outcome leaves it true.
			isUpdateComplete = true;
		}
		// Without server data the back button reuses the queue and cleared count that this screen
		// was opened with.
		if (passMapDate != null) {
			queue = passMapDate.getUserPassLastNum();
			allMapLevel = passMapDate.getUserPassLevelNum();
		} else {
			queue = nowQueue;
			allMapLevel = passGuangqia;
		}
		isUpdateComplete = true;
	}
}
