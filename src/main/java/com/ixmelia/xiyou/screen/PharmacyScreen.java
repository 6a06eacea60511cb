/*
 * Builds the pharmacy building screen. onLoad marks the screen as current, adds a background and
 * fetches pharmacy info when the role level is at least 10. init then finds the type 4 build and
 * lays out a level board with upgrade and pharmacy buttons. The pharmacy button opens a receive
 * panel with a free potion claim button, a claim cooldown countdown run by a background thread,
 * and a brew quantity picker whose costs feed startLianyao. alter runs on each timer tick and
 * applies one-shot refresh flags. LeadPaper.leadTaskNum values 3, 4 and 5 add guide overlay layers
 * with their own buttons.
 */
package com.ixmelia.xiyou.screen;

import com.ixmelia.xiyou.component.BuildMainLPaper;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.ReceivePotion;
import com.ixmelia.xiyou.domain.UserBuild;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.domain.YaoFangInfoDate;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.screen.utils.BuildUpDialog;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.screen.utils.LeadPaper;
import com.ixmelia.xiyou.service.LianYaoService;
import com.ixmelia.xiyou.service.ReceivePotionService;
import com.ixmelia.xiyou.service.YaoFangInfoService;
import com.ixmelia.xiyou.thread.CDTimer;
import com.ixmelia.xiyou.utils.MyProgressBar;
import com.ixmelia.xiyou.utils.MyToast;
import com.ixmelia.xiyou.utils.UpdateUserInfoUtil;

import org.loon.framework.android.game.core.LTransition;
import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.core.timer.LTimerContext;
import org.loon.framework.android.game.utils.GraphicsUtils;

public class PharmacyScreen extends Screen {
	/**
	 * The user's build of type 4, found in init and refreshed in alter; it stays null if no such
	 * build exists.
	 */
	UserBuild build = null;

	/**
	 * Level drawn by property_board; paint reads this field on every frame, so updates made in
	 * alter appear without rebuilding the board.
	 */
	int buildlevel = 0;

	LPaper property_board;

	/**
	 * The open receive panel; addLingQu and both close handlers clear and dispose the previous
	 * panel before replacing or dropping it.
	 */
	LPaper receive;

	/**
	 * Silver cost of the chosen brew amount, 68 per unit; startLianyao compares this value times
	 * 100 against the role's coins and deducts that same scaled amount on success.
	 */
	int needMoney = 0;

	/**
	 * Vitality cost of the chosen brew amount, 1 per unit.
	 */
	int needHuoli = 0;

	/**
	 * Pharmacy info, set in onLoad only for role level 10 or higher; while it is null,
	 * addLianyaoDate leaves the brew layer empty.
	 */
	YaoFangInfoDate date;

	/**
	 * Holds the brew info and quantity controls; addLingQu recreates it, and addLianyaoDate clears
	 * and refills it.
	 */
	LLayer lianyaoLayer;

	LImage property_board_image = GraphicsUtils
			.loadImage("assets/indoor/yaofang_fied_1.png");
	
	LImage buildUp_image = GraphicsUtils
	.loadImage("assets/indoor/indoorFontStroke/buildUp.png");
	
	LImage pharmacy_image = GraphicsUtils
	.loadImage("assets/indoor/indoorFontStroke/pharmacyBut.png");
	
	// 领药时间
	boolean isLingYaoDaojishi = true;

	// 倒计时线程代数，只有最新的线程继续运行
	volatile int lingYaoGen = 0;

	/**
	 * Label that the countdown thread writes to; addLingQu replaces it, and a running thread picks
	 * up the new label because it reads this field on every tick.
	 */
	LButton lingYaoTime;

	LPaper exception;

	// 引导类型4是否弹叉
	public static boolean isLeadTaskFour = false;

	@Override
	public LTransition onTransition() {
		return LTransition.newEmpty();
	}

	/**
	 * Reads build.getBuildid() without a null check, so UserOften.userBuilds must already hold a
	 * type 4 build when this runs.
	 */
	public void init() {

		if (UserOften.userBuilds != null) {
			for (UserBuild builds : UserOften.userBuilds) {
				if (builds.getBuildtype() == 4) {
					build = builds;
					buildlevel = build.getBuildlevel();
					break;
				}
			}
		}

		LLayer yaofang_panel = new LLayer(0, 0, getWidth(), getHeight());

		final BuildMainLPaper build_fame = new BuildMainLPaper(0, 0, 480, 320);
		build_fame.setBackground(GraphicsUtils
				.loadImage("assets/indoor/fieds/build_frame.png"));
		build_fame.setSize(480, 320);

		// The board paints the current level in orange at (40, 20) on top of its background.
		property_board = new LPaper(340, 50, 140, 200) {

			@Override
			public void paint(LGraphics g) {
				g.setFont(LFont.getFont(64, 1, 16));
				g.setColor(LColor.orange);
				g.drawString(new StringBuilder(String.valueOf(buildlevel))
						.toString(), 40, 20);
			}

		};

		property_board.setBackground(property_board_image);
		property_board.setLocation(340.0, 50.0);
		property_board.setSize(140, 200);
		build_fame.add(property_board);
		// Captured in a final local so the upgrade button's handler can use it.
		final int buildId = build.getBuildid();

		// Opens BuildUpDialog with the build id and the current level; after the dialog sets
		// isRefe, alter reads the new level.
		MyButton buildup = new MyButton(88, 157, 50, 25) {

			@Override
			public void doClick() {
				BuildUpDialog up = new BuildUpDialog();
				up.showBuildUp(buildId, buildlevel);
			}
		};
		buildup.setBackground(buildUp_image);
		buildup.setLocation(74.0, 164.0);
		buildup.setSize(55, 24);
		
		// addLingQu runs on this same thread, so startDialog and stopDialog bracket the whole
		// panel build.
		MyButton pharmacy = new MyButton(30, 157, 50, 25) {

			@Override
			public void doClick() {
				build_fame.add(MyProgressBar.getMyLayer());
				MyProgressBar.startDialog();
				addLingQu(build_fame);
				MyProgressBar.stopDialog();
			}
		};
		pharmacy.setBackground(pharmacy_image);
		pharmacy.setLocation(10.0, 164.0);
		pharmacy.setSize(55, 24);

		property_board.add(buildup);
		property_board.add(pharmacy);

		this.add(yaofang_panel);
		this.add(build_fame);

		// Guide step 3 overlays a highlighted pharmacy button that opens the same receive panel
		// without the progress dialog.
		if (LeadPaper.leadTaskNum == 3) {
			LLayer la = LeadPaper.getMyLayer(350, 150, 0);
			MyButton lingqu = new MyButton(352, 214, 55, 24) {

				@Override
				public void doClick() {
					addLingQu(build_fame);
				}
			};
			lingqu.setBackground(GraphicsUtils
					.loadImage("assets/indoor/indoorFontStroke/pharmacyBut.png"));
			lingqu.setSize(50, 25);

			la.add(lingqu);
			add(la);
		}

		// Guide step 5 points at a task button that switches to the task screen; startLead begins
		// the guide display.
		if (LeadPaper.leadTaskNum == 5) {
			LLayer la = LeadPaper.getMyLayer(45, 80, 2);
			MyButton task = new MyButton(GraphicsUtils
					.loadImage("assets/indoor/fieds/taskBut.png"), 5, 77) {
				@Override
				public void doClick() {
					PharmacyScreen.this.runIndexScreen(ConstantofScreen.taskScreen);
				}
			};

			task.setSize(41, 46);

			la.add(task);

			this.add(la);

			LeadPaper.startLead();

		}

	}

	/**
	 * Restarts the countdown before the panel exists; the thread checks lingYaoTime for null, so
	 * it writes to the label only once the label is created below.
	 */
	private void addLingQu(final BuildMainLPaper build_fame) {
		showLingYaoCdTime();

		// 创建领取窗体
		if (receive != null) {
			receive.clear();
			receive.dispose();
			receive = null;
		}

		receive = new LPaper(GraphicsUtils.loadImage("assets/indoor/lingyao.png"),
				137, 23);
		receive.setSize(235, 238);
		LPaper image = new LPaper(GraphicsUtils.loadImage("assets/icon/potion/410101.png"), 6, 27);
		image.setSize(50, 56);
		receive.add(image);
		
		
		MyButton lingqu = new MyButton(GraphicsUtils.loadImage("assets/indoor/lingyaoBut.png"), 156, 134) {

			@Override
			public void doClick() {
				lingqu();
			}

		};
		lingqu.setSize(64, 27);
		
		//关闭按钮
		MyButton close = new MyButton(GraphicsUtils.loadImage("assets/zhenfa/zhenfa_close.png"), 215, 0) {

			@Override
			public void doClick() {
				// Clearing the flag ends the countdown loop; the refresh calls then reload the
				// cooldown, role info and potions.
				isLingYaoDaojishi = false;
				MyProgressBar.disMyLayer();
				if (receive != null) {
					receive.clear();
					receive.dispose();
					receive = null;
				}
				UpdateUserInfoUtil.updateCdtime();
				UpdateUserInfoUtil.updateRoleInfo();
				UpdateUserInfoUtil.updateUserPotions();
			}

		};
		close.setSize(19, 20);
		receive.add(close);
		
		receive.add(lingqu);
		
		build_fame.add(receive);

		// 领药时间显示
		if (lingYaoTime != null) {
			lingYaoTime.dispose();
			lingYaoTime = null;
		}
		lingYaoTime = new LButton("", 146, 116, 79, 11);

		receive.add(lingYaoTime);

		LButton title = new LButton("续命丹(小)", 90, 27, 76, 11);
		title.setFont(LFont.getFont(11));
		title.setFontColor(new LColor(255, 0, 253));
		receive.add(title);

		LButton title_1 = new LButton("每瓶可恢复5000点生命值", 59, 41, 167,
				11);
		title_1.setFont(LFont.getFont(11));
		title_1.setFontColor(new LColor(255, 255, 5));
		receive.add(title_1);

		LButton title_2 = new LButton("免费领取:每2小时可领取一瓶", 59, 55, 167,
				11);
		title_2.setFont(LFont.getFont(11));
		title_2.setFontColor(new LColor(81, 251, 7));
		receive.add(title_2);

		LButton title_3 = new LButton("炼药:可通过活力值和金币炼药", 59, 68, 167,
				11);
		title_3.setFont(LFont.getFont(11));
		title_3.setFontColor(new LColor(81, 251, 7));
		receive.add(title_3);

		if (lianyaoLayer != null) {
			lianyaoLayer.clear();
			lianyaoLayer.dispose();
			lianyaoLayer = null;
		}
		// Fresh layer for the brew controls; addLianyaoDate fills it only when date is set.
		lianyaoLayer = new LLayer(6, 89, 136, 112);
		receive.add(lianyaoLayer);
		addLianyaoDate();
		
		// Guide step 3 adds a second claim button on the screen over the panel; it claims and then
		// advances the guide through startLead.
		if (LeadPaper.leadTaskNum == 3) {
			LLayer la = LeadPaper.getMyLayer(301, 113, 0);
			MyButton linqu = new MyButton(GraphicsUtils.loadImage("assets/indoor/lingyaoBut.png"), 293, 157) {

				@Override
				public void doClick() {
					lingqu();
					LeadPaper.startLead();
				}

			};
			linqu.setSize(64, 27);
			la.add(linqu);
			this.add(la);
		}
	}

	/**
	 * Resets the costs to one unit to match the picker's starting "1", then rebuilds the layer
	 * from date. The brew thread calls this again after a success, so the picker returns to 1 and
	 * shows the reduced count.
	 */
	private void addLianyaoDate() {
		needMoney = 68;
		needHuoli = 1;

		if (date != null && lianyaoLayer != null) {
			lianyaoLayer.clear();

			LButton huifu = new LButton("恢复速度:" + date.getHuifu() + "瓶/小时",
					4, 6, 129, 11);
			huifu.setFont(LFont.getFont(11));
			huifu.setFontColor(new LColor(81, 251, 7));
			lianyaoLayer.add(huifu);

			LButton upvalue = new LButton("可炼制数量/上限:" + date.getNowNum()
					+ "/" + date.getUpValue(), 4, 23, 129, 11);
			upvalue.setFont(LFont.getFont(11));
			upvalue.setFontColor(new LColor(81, 251, 7));
			lianyaoLayer.add(upvalue);

			LButton title = new LButton("请选择炼制数量：", 4, 40, 129, 11);
			title.setFont(LFont.getFont(11));
			title.setFontColor(new LColor(81, 251, 7));
			lianyaoLayer.add(title);

			final MyButton timeBut = new MyButton(48, 68, 33, 16);
			timeBut.setFont(LFont.getFont(12));
			timeBut.setText("1");
			lianyaoLayer.add(timeBut);

			final LButton xiaohao = new LButton("消耗:银币68  活力1", 3, 97, 129, 11);
			xiaohao.setFont(LFont.getFont(11));
			xiaohao.setFontColor(LColor.green);

			lianyaoLayer.add(xiaohao);

			MyButton timejian = new MyButton(GraphicsUtils
					.loadImage("assets/xiulian/timejian.png"), 2, 63) {

				@Override
				public void doClick() {

					// Lowers the count but never below 1 and recomputes the costs; going from 3 to
					// 2 sets needMoney to 136 and needHuoli to 2.
					if (timeBut.getMsg() != ""
							&& !timeBut.getMsg().equals("")
							&& Integer.parseInt(timeBut.getMsg()) - 1 >= 1) {
						int num = Integer.parseInt(timeBut.getMsg()) - 1;
						timeBut.setText(new StringBuilder(String.valueOf(num))
								.toString());

						needMoney = (num * 68);
						needHuoli = (num * 1);
						xiaohao.setText("消耗:" + "银币" + needMoney + "  "
								+ "活力" + needHuoli);

					}
				}
			};
			timejian.setSize(33, 26);
			lianyaoLayer.add(timejian);

			MyButton timejia = new MyButton(GraphicsUtils
					.loadImage("assets/xiulian/timejia.png"), 92, 63) {

				@Override
				public void doClick() {

					// Raises the count up to date.getNowNum(); from 2 with nowNum 5 it goes to 3,
					// which sets needMoney to 204.
					if (timeBut.getMsg() != ""
							&& !timeBut.getMsg().equals("")
							&& Integer.parseInt(timeBut.getMsg()) + 1 <= date
									.getNowNum()) {
						int num = Integer.parseInt(timeBut.getMsg()) + 1;
						timeBut.setText(new StringBuilder(String.valueOf(num))
								.toString());

						needMoney = (num * 68);
						needHuoli = (num * 1);
						xiaohao.setText("消耗:" + "银币" + needMoney + "  "
								+ "活力" + needHuoli);

					}
				}
			};
			timejia.setSize(33, 26);
			lianyaoLayer.add(timejia);

			// Added to receive rather than to the layer, so its position (36, 204) is in panel
			// coordinates.
			MyButton startLianyao = new MyButton(GraphicsUtils.loadImage("assets/indoor/liangyaoBut.png"),
					36, 204) {

				@Override
				public void doClick() {

					if (timeBut.getMsg() != ""
							&& !timeBut.getMsg().equals("")) {

						startLianyao(Integer.parseInt(timeBut.getMsg()));
					}
				}
			};

			startLianyao.setSize(64, 28);

			receive.add(startLianyao);

		}
	}

	// 开始炼药
	private void startLianyao(final int num) {

		// The checks use the cost fields set by the picker, not num; 3 units give needMoney 204,
		// which needs at least 20400 coins.
		if (needMoney * 100 > UserOften.userRole.getRoleCcoin()) {

			new MyToast().showMyTost("您的钱不够");
		} else if (needHuoli > UserOften.userRole.getHuolizhi()) {

			new MyToast().showMyTost("您的活力值不够");
		} else {

			// The server call runs off the caller's thread with the progress dialog shown, and the
			// dialog closes after both a result and a ConException.
			new Thread() {
				public void run() {

					MyProgressBar.startDialog();

					LianYaoService s = new LianYaoService();

					try {
						int comm = s.lianzhi(num);
						String str = "";

						// Maps result codes to messages: 0 is success, 1 to 3 a general failure, 4
						// not enough brewable count, 5 vitality and 6 money; any other code shows
						// an empty string.
						switch (comm) {
						case 0:
							str = "恭喜你炼制成功";
							break;
						case 1:
							str = "炼制失败,请稍后再试";
							break;
						case 2:
							str = "炼制失败,请稍后再试";
							break;
						case 3:
							str = "炼制失败,请稍后再试";
							break;
						case 4:
							str = "炼制失败,炼制数量不足";
							break;
						case 5:
							str = "炼制失败,活力不足";
							break;
						case 6:
							str = "炼制失败,金钱不足";
							break;

						}

						new MyToast().showMyTost(str);

						// On success the local stock, coins and vitality are reduced, so the panel
						// updates without a new fetch.
						if (comm == 0) {
							if (date != null) {
								date.setNowNum(date.getNowNum() - num);
							}

							UserOften.userRole.setRoleCcoin(UserOften.userRole
									.getRoleCcoin()
									- (needMoney * 100));
							UserOften.userRole.setHuolizhi(UserOften.userRole
									.getHuolizhi()
									- (needHuoli));

							addLianyaoDate();

						}

					} catch (ConException e) {
						e.printStackTrace();
					}
					MyProgressBar.stopDialog();
				}
			}.start();

		}

	}

	/**
	 * A claim succeeds only when a non-null potion with a nonzero id comes back. The cooldown is
	 * then set to 7200 seconds (two hours) under the CDTimer class lock, and a new countdown
	 * replaces the old one.
	 */
	private void lingqu() {
		ReceivePotionService ser = new ReceivePotionService();
		ReceivePotion potion = new ReceivePotion();

		try {
			potion = ser.receivePotion();
			if (potion != null && potion.getPotionId() != 0) {

				new MyToast().showMyTost("恭喜您获得：续命丹(小)*1");

				synchronized (CDTimer.class) { CDTimer.lingyaoCD = 7200; }
				// 显示倒计时
				showLingYaoCdTime();
				
				UpdateUserInfoUtil.updateUserPotions();
			}

		} catch (ConException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Incrementing the generation makes any earlier thread exit at its next loop check; a new
	 * thread starts only while CDTimer.lingyaoCD is positive.
	 */
	private void showLingYaoCdTime() {
		isLingYaoDaojishi = false;
		lingYaoGen++;
		final int gen = lingYaoGen;
		if (CDTimer.lingyaoCD > 0) {
			isLingYaoDaojishi = true;

			new Thread("领药倒计时") {
				@Override
				public void run() {
					// Copies the cooldown once and counts down locally every second, so later
					// changes to CDTimer.lingyaoCD reach the label only through a new call.
					int time = CDTimer.lingyaoCD;
					while (isLingYaoDaojishi && gen == lingYaoGen) {

						if (time > 0) {
							// Pads only empty parts and leaves nonzero parts unpadded: 3725 gives
							// "1:2:5", 3600 gives "1:00:00", 60 gives "1:00" and 5 gives "5".
							int hour = time / 3600;
							int fen = time % 3600 / 60;
							int sec = time % 60;
							String str = "";

							if (hour > 0) {
								str += hour + ":";
							}
							if (fen > 0) {
								str += fen + ":";
							} else if (hour > 0) {
								str += "00" + ":";
							}

							if (sec > 0) {
								str += sec;
							} else {
								if (fen > 0 || hour > 0) {
									str += "00";
								}
							}

							if (lingYaoTime != null) {
								lingYaoTime.setIsCenter(true);
								lingYaoTime.setText(str);
								lingYaoTime.setFont(LFont.getFont(9));
								lingYaoTime.setFontColor(LColor.red);
							}

							try {
								sleep(1000);
								time--;
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						} else {
							if (lingYaoTime != null) {
								lingYaoTime.dispose();
							}
							isLingYaoDaojishi = false;
						}
					}
				}
			}.start();

		} else {
			if (lingYaoTime != null) {
				lingYaoTime.dispose();

			}
			isLingYaoDaojishi = false;
		}
	}
	
	/**
	 * Guide step 4 adds a close button over the panel. Its click closes the panel like the regular
	 * close, without the refresh calls, then adds a guide layer whose bag button switches to the
	 * bag screen.
	 */
	public void leadTaskClose() {
		if (LeadPaper.leadTaskNum == 4) {
			LLayer la = LeadPaper.getMyLayer(335, -21, 0);

			MyButton linqu = new MyButton(GraphicsUtils.loadImage("assets/zhenfa/zhenfa_close.png"), 352, 23) {

				@Override
				public void doClick() {
					isLingYaoDaojishi = false;
					MyProgressBar.disMyLayer();

					if (receive != null) {
						receive.clear();
						receive.dispose();
						receive = null;
					}

					LLayer la = LeadPaper.getMyLayer(300, 230, 0);
					MyButton backpack = new MyButton(GraphicsUtils.loadImage("assets/indoor/fieds/bagBut.png"), 305, 263) {
						@Override
						public void doClick() {
							PharmacyScreen.this.runIndexScreen(ConstantofScreen.userBagScreen);
						}
					};
					backpack.setSize(41, 46);
					la.add(backpack);
					PharmacyScreen.this.add(la);
				}

			};
			linqu.setSize(19, 20);
			la.add(linqu);
			this.add(la);
		}
	}

	/**
	 * A failed info fetch leaves date null. init runs after the background paper is added, so the
	 * frame draws on top of it.
	 */
	public void onLoad() {
		ConstantofScreen.nowScreen = ConstantofScreen.pharmacyScreen;
		LPaper paper = new LPaper(GraphicsUtils.loadImage("assets/indoor/yaofangnei.png"),0,0);
		paper.setSize(480,320);
		
		add(paper);
		if (UserOften.userRole.getRoleLevel() >= 10) {
			YaoFangInfoService s = new YaoFangInfoService();
			try {
				date = s.getInfo();
			} catch (ConException e) {
				e.printStackTrace();
			}
		}

		init();
	}

	public void draw(LGraphics arg0) {

	}

	public void onTouchDown(LTouch arg0) {

	}

	public void onTouchMove(LTouch arg0) {

	}

	public void onTouchUp(LTouch arg0) {

	}
	
	/**
	 * Clearing the flag stops a running countdown thread at its next check.
	 */
	public void dispose() {
		isLingYaoDaojishi = false;
		date = null;
	}

	/**
	 * Acts only after loading completes. isRefe is cleared after the level is reread, so the
	 * refresh happens once per upgrade; isLeadTaskFour is likewise consumed after leadTaskClose
	 * runs.
	 */
	public void alter(LTimerContext timer) {
		if (this.isOnLoadComplete()) {
			if (BuildUpDialog.isRefe) {
				if (UserOften.userBuilds != null) {
					for (UserBuild builds : UserOften.userBuilds) {
						if (builds.getBuildtype() == 4) {
							build = builds;
							buildlevel = build.getBuildlevel();
							break;
						}
					}
				}

				BuildUpDialog.isRefe = false;

			}
			if (isLeadTaskFour && LeadPaper.leadTaskNum == 4) {
				leadTaskClose();
				isLeadTaskFour = false;
			}

		}

	}

}
