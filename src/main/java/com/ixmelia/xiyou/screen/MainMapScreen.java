/*
 * Shows the paged world map: on load it marks itself as the current screen, adds a 480x320 layer,
 * fetches the player's progress from the pass-map service and works out how many map pages are
 * unlocked, then draws the current page. loadMaps rebuilds that layer from scratch each time,
 * adding one map paper for the page, previous/next buttons whose clicks change page and call
 * loadMaps again, and a guide overlay while LeadPaper.leadTaskNum is 1. The fields page, passNum
 * and showMapChoose carry the state shared between these calls, and dispose releases the layer and
 * the last map animation.
 */
package com.ixmelia.xiyou.screen;

import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.UserPassLevel;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.map.MapFive;
import com.ixmelia.xiyou.map.MapFour;
import com.ixmelia.xiyou.map.MapOne;
import com.ixmelia.xiyou.map.MapThree;
import com.ixmelia.xiyou.map.MapTwo;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.screen.utils.LeadPaper;
import com.ixmelia.xiyou.service.UserPassMapServices;
import com.ixmelia.xiyou.utils.MyToast;

import org.loon.framework.android.game.action.sprite.Animation;
import org.loon.framework.android.game.core.LTransition;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.core.timer.LTimerContext;
import org.loon.framework.android.game.utils.GraphicsUtils;

public class MainMapScreen extends Screen {
	// 定义地图
	LLayer layer;
//	 整体地图动画				
	Animation ani;
	// 玩家过关情况
	UserPassLevel passNum;					
	/**
	 * Number of stage figures placed on the current page, from 0 to 9.
	 */
	int checkpointNum;
	
	/**
	 * Zero-based index of the map page shown; only the page buttons change it.
	 */
	int page = 0;
	
//	分页
	int showMapChoose;
	/**
	 * Upper bound on pages, checked together with showMapChoose before paging forward.
	 */
	int sumPages = 9;
	private LImage last_image = GraphicsUtils.loadImage("assets/main_map/last_but.png");
	private LImage next_image = GraphicsUtils.loadImage("assets/main_map/next_but.png");
	
	@Override
	public LTransition onTransition() {
		return LTransition.newEmpty();
	}
	
	@Override
	public void alter(LTimerContext timer) {
	
	}
	
	@Override
	public void draw(LGraphics g) {

	}
	
	@Override
	public void onLoad() {
		// Records this screen as the current one before anything is built.
		ConstantofScreen.nowScreen = ConstantofScreen.mainMapScreen;
		layer = new LLayer(0, 0, 480, 320);
		add(layer);
		// Runs after the layer is added, because loadMaps clears and fills that layer.
		init();
	}
	
	private void init() {

		// 获取过关情况
		UserPassMapServices passMap = new UserPassMapServices();
		// If either exception is thrown, its message is shown and passNum stays null; loadMaps
		// then fails on the first dereference and falls into its catch.
		try {
			passNum = passMap.obtainPassMap();
		} catch (ConException e) {
			e.showConnException();
		} catch (UserRoleException e) {
			e.showUserRoleException();
		}

//		计算地图的页数
		if (passNum != null) {
			// Ceiling of the pass count over 9, with at least one page: 10 gives 1 with remainder
			// 1, so 2 pages; 18 gives 2 with remainder 0, so 2; 0 gives 1.
			showMapChoose = passNum.getUserPassLevelNum() / 9;
			if (passNum.getUserPassLevelNum() % 9 > 0) {
				showMapChoose = passNum.getUserPassLevelNum() / 9 + 1;
			} else if (passNum.getUserPassLevelNum() / 9 <= 0) {
				showMapChoose = 1;
			}
		}

//		加载地图
		loadMaps();
	}

	/*
	 * 加载地图专用
	 */
	private void loadMaps() {
		try {
			// Clearing first keeps repeated page flips from stacking papers and buttons.
			layer.clear();
//			添加一张地图
			if (page == 0) {
//			判断盛放几个人物角色
				if (passNum.getUserPassLevelNum() > 9) {
					checkpointNum = 9;
				} else {
					checkpointNum = passNum.getUserPassLevelNum();
				}
//					设定地图背景
				MapOne map_1 = new MapOne();
				LPaper datePaper = map_1.loadMapOn(this, checkpointNum, page + 1,
						passNum.getUserPassLevelNum(), passNum.getUserPassLastNum());
				// Kept so dispose can release the current page's animation.
				ani = datePaper.getAnimation();
				layer.add(datePaper);
//			添加2张地图
			} else if (page == 1) {
				if (passNum.getUserPassLevelNum() > 9) {
					if (passNum.getUserPassLevelNum() <= 18) {
						// Stages 10 to 18 belong here; for example a pass count of 14 gives 5, 20
						// gives 9 and 7 gives 0.
						checkpointNum = passNum.getUserPassLevelNum() - 9;
					} else {
						checkpointNum = 9;
					}
				} else {
					checkpointNum = 0;
				}
//					设定地图背景
				MapTwo map_2 = new MapTwo();
				LPaper datePaper = map_2.loadMapTwo(this, checkpointNum, page + 1,
						passNum.getUserPassLevelNum(), passNum.getUserPassLastNum());
				ani = datePaper.getAnimation();
				layer.add(datePaper);
//			添加3张地图
			} else if (page == 2) {
				if (passNum.getUserPassLevelNum() > 18) {
					if (passNum.getUserPassLevelNum() <= 27) {
						checkpointNum = passNum.getUserPassLevelNum() - 18;
					} else {
						checkpointNum = 9;
					}
				}
//					设定地图背景
				MapThree map_3 = new MapThree();
				LPaper datePaper = map_3.loadMapThree(this, checkpointNum, page + 1,
						passNum.getUserPassLevelNum(), passNum.getUserPassLastNum());
				ani = datePaper.getAnimation();
				layer.add(datePaper);
//			添加4张地图
			} else if (page == 3) {
				if (passNum.getUserPassLevelNum() > 27) {
					if (passNum.getUserPassLevelNum() <= 36) {
						checkpointNum = passNum.getUserPassLevelNum() - 27;
					} else {
						checkpointNum = 9;
					}
				}
//					设定地图背景
				MapFour map_4 = new MapFour();
				LPaper datePaper = map_4.loadMapFour(this, checkpointNum, page + 1,
						passNum.getUserPassLevelNum(), passNum.getUserPassLastNum());
				ani = datePaper.getAnimation();
				layer.add(datePaper);
//			添加5张地图
			} else if (page == 4) {
				if (passNum.getUserPassLevelNum() > 36) {
					if (passNum.getUserPassLevelNum() <= 45) {
						checkpointNum = passNum.getUserPassLevelNum() - 36;
					} else {
						checkpointNum = 9;
					}
				}
//					设定地图背景
				MapFive map_5 = new MapFive();
				LPaper datePaper = map_5.loadMapFive(this, checkpointNum, page + 1,
						passNum.getUserPassLevelNum(), passNum.getUserPassLastNum());
				ani = datePaper.getAnimation();
				layer.add(datePaper);
			} else if (page == 5) {

			} else if (page == 6) {

			} else if (page == 7) {

			}

//			添加分页按钮
//				向前翻页
			if (page > 0) {
				MyButton last = new MyButton(last_image, 2, 135) {

					@Override
					public void doClick() {
						// Rechecked at click time because page may have changed since the button
						// was made.
						if (page - 1 >= 0) {
							page--;
							loadMaps();
						}
					}
				};
				last.setSize(37, 37);
				last.setFont(LFont.getFont(12));
				layer.add(last);
			}

//				向后翻页
			if ((page + 1) < showMapChoose && (page + 1) < sumPages) {

				MyButton next = new MyButton(next_image, 440, 135) {

					@Override
					public void doClick() {
						if ((page + 1) < showMapChoose && (page + 1) < sumPages) {
							page++;
							loadMaps();
						}
					}
				};
				next.setSize(37, 37);
				next.setFont(LFont.getFont(12));
				layer.add(next);
			}

//			在最前面可以打的关卡中添加引导层
			if (LeadPaper.leadTaskNum == 1) {
//					设置关卡之间的诱导层
				LLayer la = LeadPaper.getMyLayer(60, 160, 0);

//				诱导动画-虚线圈
				final Animation animation = Animation.getDefaultAnimation("assets/main_map/specially.png", 85, 45, 100);

				// Clicking the dashed circle stores the level parameters for the fight queue
				// screen, switches to it, then releases the circle animation.
				LPaper nowCanCheck = new LPaper(60, 180, 85, 45) {
					@Override
					public void doClick() {
						ConstantofScreen.params.put("now_gunakalevel", 1);
						ConstantofScreen.params.put("now_howTpe", 1);
						ConstantofScreen.params.put("now_passguankanum", 1);
						ConstantofScreen.params.put("lastguanka_lastqueeu", 1);
						
						runIndexScreen(ConstantofScreen.fightQueueScreen);
						if (animation != null) {
							animation.dispose();
							
						}
					}

				};
//					可以过去的关卡的动画
				nowCanCheck.setAnimation(animation);
				nowCanCheck.setLocation(55, 210);
				la.add(nowCanCheck);
				// Added to the screen instead of the map layer, so the layer.clear() at the start
				// of loadMaps does not remove it.
				add(la);
			}

		} catch (Exception e) {
			// Any failure while building the page, including a null passNum, shows a network-delay
			// toast and returns to the first screen.
			MyToast toast = new MyToast();
			toast.showMyTost("网络延迟，地图加载失败，请稍后再试");
			runFirstScreen();
		}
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
		// Components are cleared before the layer itself is disposed, and the field is nulled so a
		// second dispose skips this.
		if (layer != null) {
			layer.clear();
			if (layer != null) {
				layer.dispose();
			}
			layer = null;
		}
		// Only the animation from the last loaded page is held here; earlier ones were overwritten
		// in loadMaps.
		if (ani != null) {
			ani.dispose();
			ani = null;
		}
	}
}
