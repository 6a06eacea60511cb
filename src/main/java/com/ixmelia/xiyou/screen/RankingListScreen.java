/*
 * Shows three paged ranking tables (arena, pet and player) built from the shared
 * UserOften.chartsDate, with at most ten rows per page. onLoad hides two Android overlay layouts
 * on the UI thread, then builds the background, the tab, close and paging buttons and the page
 * label, and sets action. Clicks only change type or page and set action. The next draw call
 * starts a background thread that clears the content layer and rebuilds the rows for the current
 * type and page while holding rebuildLock. The timer and touch callbacks are empty, so all input
 * arrives through the buttons.
 */
package com.ixmelia.xiyou.screen;

import android.view.View;

import com.ixmelia.xiyou.component.BuildMainLPaper;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.RankListArean;
import com.ixmelia.xiyou.domain.RankListPet;
import com.ixmelia.xiyou.domain.RankListRole;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.screen.utils.NoticeView;

import java.util.List;

import org.loon.framework.android.game.core.LSystem;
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

/**
 * 
 * 名称:排行榜类
 * 
 *
 */
public class RankingListScreen extends Screen {
	LPaper chartsBackground;// 排行榜背景
	LLayer charesLayer;// 排行榜内容层
	/**
	 * Set by onLoad and by button clicks, read and cleared by draw; a set flag means exactly one
	 * rebuild thread is started on the next frame.
	 */
	boolean action = false;// 是否刷新
	int type = 1;// 切换类型 1:竞技榜 2:宠物榜 3:玩家榜
	/**
	 * Zero-based; the page label shows page + 1.
	 */
	int page = 0;// 当前页数
	/**
	 * Written by the rebuild thread and read by the next button. It stays 0 when there is no data,
	 * which makes next a no-op.
	 */
	int sumPages = 0;// 总共有多少页
	/**
	 * Sets the start index of a page. The row loop also stops after ten rows through its own
	 * counter.
	 */
	int pageSize = 10;// 一页显示多少条
	/**
	 * The player's own rank label, replaced on every rebuild. The previous one is disposed before
	 * the new one is made.
	 */
	LButton myrank;
	LButton pages;
	/**
	 * Rebuild threads hold this lock, so they never clear and refill charesLayer at the same time.
	 */
	private final Object rebuildLock = new Object();

	/**
	 * Images are loaded when the screen object is constructed, not in onLoad.
	 */
	private LImage chartsBg_image = GraphicsUtils
			.loadImage("assets/arena/chartsBackground.png");

	private LImage jifenBut_image = GraphicsUtils
			.loadImage("assets/arena/jifenBut.png");
	private LImage petLevelBut_image = GraphicsUtils
			.loadImage("assets/arena/petBut.png");
	private LImage roleLevelBut_image = GraphicsUtils
			.loadImage("assets/arena/roleBut.png");
	private LImage back_image = GraphicsUtils
			.loadImage("assets/icon/button/close.png");

	@Override
	public LTransition onTransition() {
		// No animated transition when the screen opens.
		return LTransition.newEmpty();
	}

	@Override
	public void onLoad() {
		// The outer check avoids posting a task at all. The inner check repeats it because the
		// runnable runs later on the UI thread, and the static field may have changed by then.
		if (NoticeView.noticeLayout != null) {
			LSystem.getActivity().runOnUiThread(new Runnable() {

				public void run() {
					if (NoticeView.noticeLayout != null) {
						NoticeView.noticeLayout.setVisibility(View.INVISIBLE);
					}
				}
			});
		}
		if (BuildMainLPaper.myLayout != null) {
			LSystem.getActivity().runOnUiThread(new Runnable() {

				public void run() {
					if (BuildMainLPaper.myLayout != null) {
						BuildMainLPaper.myLayout.setVisibility(View.INVISIBLE);
					}
				}
			});

		}

		// 排行榜背景
		chartsBackground = new LPaper(chartsBg_image, 0, 0);

		// Matches the 480x320 layout that every hard-coded coordinate in this class assumes.
		chartsBackground.setSize(480, 320);

		chartsBackground.setLayer(102);
		// Content area inside the background. Each table frame is sized 454x244 to fill it
		// exactly.
		charesLayer = new LLayer(12, 46, 454, 244);

		chartsBackground.add(charesLayer);
		// 默认显示竞技排行榜页面
		add(chartsBackground);

		// 竞技榜按钮
		MyButton jifenBut = new MyButton(jifenBut_image, 12, 12) {
			@Override
			public void doClick() {
				// Clicking the tab that is already active does nothing. Switching tabs always
				// returns to the first page.
				if (type != 1) {
					type = 1;
					page = 0;
					action = true;
				}
			}
		};
		jifenBut.setSize(70, 28);
		chartsBackground.add(jifenBut);

		// 宠物排行榜按钮
		MyButton petLevelBut = new MyButton(petLevelBut_image, 90, 12) {
			@Override
			public void doClick() {
				if (type != 2) {
					type = 2;
					page = 0;
					action = true;
				}
			}
		};
		petLevelBut.setSize(70, 28);
		chartsBackground.add(petLevelBut);

		// 玩家排行榜按钮
		MyButton roleLevelBut = new MyButton(roleLevelBut_image, 168, 12) {
			@Override
			public void doClick() {
				if (type != 3) {
					type = 3;
					page = 0;
					action = true;
				}
			}
		};
		roleLevelBut.setSize(70, 28);
		chartsBackground.add(roleLevelBut);

		// 关闭
		MyButton back = new MyButton(back_image, 444, 1) {
			// Uses upClick rather than doClick, so the screen closes on release and not on press.
			@Override
			public void upClick() {
				runFirstScreen();
			}
		};
		back.setSize(35, 25);
		chartsBackground.add(back);

		MyButton last = new MyButton(
				GraphicsUtils.loadImage("assets/arena/previous.png"), 210, 289) {
			@Override
			public void doClick() {
				// Keeps page from going below 0.
				if (page - 1 >= 0) {
					page--;
					action = true;
				}
			}
		};
		last.setSize(90, 24);
		chartsBackground.add(last);
		MyButton next = new MyButton(
				GraphicsUtils.loadImage("assets/arena/next.png"), 360, 289) {
			@Override
			public void doClick() {
				// With sumPages 3, pages 0, 1 and 2 are reachable. With sumPages 0, next never
				// advances.
				if ((page + 1) < sumPages) {
					page++;
					action = true;
				}
			}
		};
		next.setSize(90, 24);
		chartsBackground.add(next);
		// Empty at first. The rebuild thread fills it with "current/total".
		pages = new LButton("", 307, 291, 45, 19);
		pages.setIsCenter(true);
		pages.setFont(LFont.getFont(11));
		chartsBackground.add(pages);
		// Triggers the first build on the next draw, using the default arena tab at page 0.
		action = true;
	}

	@Override
	public void draw(LGraphics g) {
		if (action) {
			if (charesLayer != null) {

				// Each rebuild runs on a new thread, and action is cleared right after the thread
				// starts. A click during a rebuild therefore starts another rebuild on the next
				// draw, which waits for the running one to finish.
				new Thread() {
					@Override
					public void run() {
						// A second thread started by a quick click blocks here until the running
						// rebuild is done, then rebuilds with whatever type and page hold at that
						// moment.
						synchronized (rebuildLock) {
						// Removes the previous table frame and all its rows.
						charesLayer.clear();
						if (myrank != null) {
							myrank.dispose();
						}
						// Reset so that a missing or empty list leaves no page count from the
						// previous tab.
						sumPages = 0;
						switch (type) {
						// 展示竞技排行榜
						case 1: {
							LPaper farame = new LPaper(
									GraphicsUtils
											.loadImage("assets/arena/arenalist.png"),
									0, 0);
							farame.setSize(454, 244);
							charesLayer.add(farame);
							// The winner image is added only on the first page. At 40,11 with a
							// height of 84, it spans the first three rows (y 23, 45 and 67), where
							// no rank number is drawn.
							if (page == 0) {
								LPaper winner = new LPaper(
										GraphicsUtils
												.loadImage("assets/arena/winner.png"),
										40, 11);
								winner.setSize(30, 84);
								farame.add(winner);
							}
							if (UserOften.chartsDate != null) {
								List<RankListArean> arean = UserOften.chartsDate
										.getRankArean();
								if (arean != null && arean.size() > 0) {
									// The page count is size divided by pageSize, rounded up: 23
									// entries give 3 pages and 20 give 2. When the list is null or
									// empty, sumPages stays 0 as reset at the start of the rebuild.
									sumPages = arean.size() / pageSize;
									if (arean.size() % pageSize != 0) {
										sumPages = arean.size() / pageSize + 1;
									} else {
										sumPages = arean.size() / pageSize;
									}
									int rx = 40;
									int ry = 23;
									int rw = 406;
									int rh = 16;
									int teger = 0;
									// The start index is pageSize * page, so page 2 starts at
									// entry 20. The loop ends at the end of the list or after ten
									// rows. With 23 entries, page 2 shows 3 rows.
									for (int i = pageSize * page; i < arean
											.size(); i++) {
										String name = arean.get(i).getName();
										int level = arean.get(i).getLevel();
										int fightNum = arean.get(i)
												.getFightNum();
										int rate = arean.get(i).getRate();
										int no = arean.get(i).getNo();
										LLayer dateLayer = new LLayer(rx, ry,
												rw, rh);
										// Ranks 1 to 3 get no number label.
										if (no > 3) {
											LButton noBut = new LButton(""
													+ no, 2, 0, 46, 16);
											noBut.setFont(LFont.getFont(12));
											dateLayer.add(noBut);
										}
										MyButton nameBut = new MyButton(
												48, 0,
												88, 16);
										nameBut.setText(name);
										nameBut.setFont(LFont.getFont(12));
										MyButton levelBut = new MyButton(
												147, 0, 48, 16);
										levelBut.setText(level + "");
										levelBut.setFont(LFont.getFont(12));
										MyButton fightNumBut = new MyButton(
												220, 0, 78, 16);
										fightNumBut.setText(fightNum + "");
										fightNumBut.setFont(LFont.getFont(12));
										MyButton rateBut = new MyButton(
												313, 0, 51, 16);
										rateBut.setText(rate + "%");
										rateBut.setFont(LFont.getFont(12));
										dateLayer.add(nameBut);
										dateLayer.add(levelBut);
										dateLayer.add(fightNumBut);
										dateLayer.add(rateBut);
										farame.add(dateLayer);
										// Rows are 22 px apart: row k sits at y = 23 + 22k. The
										// tenth row sits at 221 and ends at 237, inside the 244 px
										// layer.
										ry += 22;
										teger++;
										if (teger >= 10) {
											break;
										}
									}
								}
							}
							if (UserOften.chartsDate != null) {
								// A rank of zero or below shows the fixed message in a wider 50 px
								// label instead of a number.
								if (UserOften.chartsDate.getSelfArenarank() <= 0) {
									myrank = new LButton("您未在前一百名", 90,
											290, 50, 20);
								} else {
									myrank = new LButton(UserOften.chartsDate
											.getSelfArenarank() + "", 90, 290,
											30, 20);
								}

								myrank.setFont(LFont.getFont(12));

								myrank.setFontColor(LColor.green);
								// Added to chartsBackground rather than charesLayer, so clear()
								// does not remove it. The dispose at the start of the next rebuild
								// handles it instead.
								chartsBackground.add(myrank);
							}
							// Each case ends with break, so only one table is built per rebuild.
							break;
						}
						// 展示宠物排行榜
						case 2: {
							LPaper farame = new LPaper(
									GraphicsUtils
											.loadImage("assets/arena/petlist.png"),
									0, 0);
							farame.setSize(454, 244);
							charesLayer.add(farame);
							if (page == 0) {
								LPaper winner = new LPaper(
										GraphicsUtils
												.loadImage("assets/arena/winner.png"),
										40, 11);
								winner.setSize(30, 84);
								farame.add(winner);
							}
							if (UserOften.chartsDate != null) {
								List<RankListPet> petlist = UserOften.chartsDate
										.getRankPet();
								if (petlist != null && petlist.size() > 0) {
									sumPages = petlist.size() / pageSize;
									if (petlist.size() % pageSize != 0) {
										sumPages = petlist.size() / pageSize + 1;
									} else {
										sumPages = petlist.size() / pageSize;
									}
									int rx = 40;
									int ry = 23;
									// Narrower than the 406 used by the arena rows.
									int rw = 358;
									int rh = 16;
									int teger = 0;
									for (int i = page * pageSize; i < petlist
											.size(); i++) {
										String name = petlist.get(i)
												.getPetName();
										int level = petlist.get(i)
												.getPetLevel();
										int no = petlist.get(i).getRanking();
										String masterName = petlist.get(i)
												.getPetMasterName();
										// Holds the pet grade, shown as a plain number without the
										// percent sign the arena rate gets.
										int rate = petlist.get(i).getPetGrade();
										LLayer dateLayer = new LLayer(rx, ry,
												rw, rh);
										if (no > 3) {
											LButton noBut = new LButton(""
													+ no, 2, 0, 46, 16);
											noBut.setFont(LFont.getFont(12));
											dateLayer.add(noBut);
										}
										MyButton nameBut = new MyButton(
												48, 0,
												88, 16);
										nameBut.setText(name);
										nameBut.setFont(LFont.getFont(12));
										MyButton levelBut = new MyButton(
												166, 0, 48, 16);
										levelBut.setText(level + "");
										levelBut.setFont(LFont.getFont(12));
										MyButton masterNameBut = new MyButton(
												220, 0, 78, 16);
										masterNameBut.setText(masterName);
										masterNameBut.setFont(LFont.getFont(12));
										MyButton gradeBut = new MyButton(
												313, 0, 51, 16);
										gradeBut.setText(rate + "");
										gradeBut.setFont(LFont.getFont(12));
										dateLayer.add(nameBut);
										dateLayer.add(levelBut);
										dateLayer.add(masterNameBut);
										dateLayer.add(gradeBut);
										farame.add(dateLayer);
										ry += 22;
										teger++;
										if (teger >= 10) {
											break;
										}
									}
								}
							}
							if (UserOften.chartsDate != null) {
								// Same rule as the arena tab, using the player's pet rank.
								if (UserOften.chartsDate.getSelfPetRank() <= 0) {
									myrank = new LButton("您未在前一百名", 90,
											290, 50, 20);
								} else {
									myrank = new LButton(UserOften.chartsDate
											.getSelfPetRank() + "", 90, 290, 30,
											20);
								}

								myrank.setFont(LFont.getFont(12));

								myrank.setFontColor(LColor.green);
								chartsBackground.add(myrank);
							}
							break;
						}
						// 玩家排行榜
						case 3: {
							LPaper farame = new LPaper(
									GraphicsUtils
											.loadImage("assets/arena/rolelist.png"),
									0, 0);
							farame.setSize(454, 244);
							charesLayer.add(farame);
							if (page == 0) {
								LPaper winner = new LPaper(
										GraphicsUtils
												.loadImage("assets/arena/winner.png"),
										40, 11);
								winner.setSize(30, 84);
								farame.add(winner);
							}
							if (UserOften.chartsDate != null) {
								List<RankListRole> role = UserOften.chartsDate
										.getRankRole();
								if (role != null && role.size() > 0) {
									// Same rounded-up page count as the arena tab.
									sumPages = role.size() / pageSize;
									if (role.size() % pageSize != 0) {
										sumPages = role.size() / pageSize + 1;
									} else {
										sumPages = role.size() / pageSize;
									}
									int rx = 40;
									int ry = 23;
									int rw = 358;
									int rh = 16;
									int teger = 0;
									for (int i = page * pageSize; i < role
											.size(); i++) {
										String name = role.get(i).getName();
										int level = role.get(i).getLevel();
										int zhiye = role.get(i).getVocation();
										int no = role.get(i).getRank();
										String banghuiName = role.get(i)
												.getBanghuiName();
										LLayer dateLayer = new LLayer(rx, ry,
												rw, rh);
										if (no > 3) {
											LButton noBut = new LButton(""
													+ no, 2, 0, 46, 16);
											noBut.setFont(LFont.getFont(12));
											dateLayer.add(noBut);
										}
										MyButton nameBut = new MyButton(
												48, 0,
												88, 16);
										nameBut.setText(name);
										nameBut.setFont(LFont.getFont(12));
										MyButton levelBut = new MyButton(
												147, 0, 48, 16);
										levelBut.setText(level + "");
										levelBut.setFont(LFont.getFont(12));
										String zhiyeText = "";
										// Vocation codes 1 to 5 map to fixed labels. Any other
										// code leaves the column empty.
										if (zhiye == 1) {
											zhiyeText = "和尚";
										} else if (zhiye == 2) {
											zhiyeText = "千金";
										} else if (zhiye == 3) {
											zhiyeText = "书生";
										} else if (zhiye == 4) {
											zhiyeText = "刺客";
										} else if (zhiye == 5) {
											zhiyeText = "官府";
										}
										MyButton zhiyeBut = new MyButton(
												220, 0, 57, 16);
										zhiyeBut.setText(zhiyeText);
										zhiyeBut.setFont(LFont.getFont(12));
										MyButton banghuiNameBut = new MyButton(
												293, 0, 71, 16);
										banghuiNameBut.setText(banghuiName);
										banghuiNameBut.setFont(LFont.getFont(12));
										dateLayer.add(nameBut);
										dateLayer.add(levelBut);
										dateLayer.add(zhiyeBut);
										dateLayer.add(banghuiNameBut);
										farame.add(dateLayer);
										ry += 22;
										teger++;
										if (teger >= 10) {
											break;
										}
									}
								}
							}
							if (UserOften.chartsDate != null) {
								// Same rule as the arena tab, using the player's role rank.
								if (UserOften.chartsDate.getSelfRoleRank() <= 0) {
									myrank = new LButton("您未在前一百名", 90,
											290, 50, 20);
								} else {
									myrank = new LButton(UserOften.chartsDate
											.getSelfRoleRank() + "", 90, 290,
											30, 20);
								}
								myrank.setFont(LFont.getFont(12));
								myrank.setFontColor(LColor.green);
								chartsBackground.add(myrank);
							}
							break;
						}
						}
						if (pages != null) {
							// The total shown is at least 1, so an empty list reads "1/1".
							int i = sumPages < 1 ? 1 : sumPages;
							pages.setText((page + 1) + "/" + i);
						}
						}
					}
				}.start();
			}
			// Cleared on the drawing thread right after the thread starts, and also when
			// charesLayer is null, so a failed check is not retried each frame.
			action = false;
		}
	}

	/**
	 * Nothing is updated per tick. All changes come from button clicks followed by a rebuild in
	 * draw.
	 */
	@Override
	public void alter(LTimerContext timer) {

	}

	/**
	 * Empty. Touches are handled by the buttons added in onLoad.
	 */
	@Override
	public void onTouchDown(LTouch e) {

	}

	/**
	 * Empty. Release handling happens in the buttons' own click methods.
	 */
	@Override
	public void onTouchUp(LTouch e) {

	}

	/**
	 * Empty. Drag input does nothing on this screen.
	 */
	@Override
	public void onTouchMove(LTouch e) {

	}
}
