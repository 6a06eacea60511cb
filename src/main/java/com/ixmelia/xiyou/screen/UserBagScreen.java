/*
 * Full-screen bag view with three tabs whose contents come from BagEquip, BagConsumables and
 * BagSundry. onLoad hides two Android overlay layouts, lays out the background, a full-size
 * bagLayer and a moneyLayer strip, and wires the tab and close buttons before calling init. init
 * rebuilds bagLayer for the tab held in playType and redraws the coin counts from
 * UserOften.userRole, so every tab switch goes through it. Two tutorial steps add overlay layers:
 * init adds one when LeadPaper.leadTaskNum is 4, and alter adds one after the static
 * isLeadTaskFive flag is set.
 */
package com.ixmelia.xiyou.screen;

import android.view.View;

import com.ixmelia.xiyou.component.BagConsumables;
import com.ixmelia.xiyou.component.BagEquip;
import com.ixmelia.xiyou.component.BagSundry;
import com.ixmelia.xiyou.component.BuildMainLPaper;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.EquipDate;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.screen.utils.LeadPaper;
import com.ixmelia.xiyou.screen.utils.NoticeView;

import java.util.List;

import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.LTransition;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.core.timer.LTimerContext;
import org.loon.framework.android.game.utils.GraphicsUtils;

public class UserBagScreen extends Screen {
	/**
	 * Read and cleared by alter: when it is true after loading, the step-five overlay is added
	 * once.
	 */
	public static boolean isLeadTaskFive = false;
	public List<EquipDate> equip = null;
	/**
	 * Selected tab: 1 shows BagEquip, 2 BagConsumables, 3 BagSundry; for any other value init only
	 * clears bagLayer and refreshes the money.
	 */
	int playType = 1;
	BagEquip equipp;
	BagConsumables consum;
	BagSundry sundry;

	LLayer bagLayer;
	LLayer moneyLayer;

	@Override
	public LTransition onTransition() {
		return LTransition.newEmpty();
	}

	@Override
	public void onLoad() {

		// Android views may only be changed on the UI thread, so the hide is posted there, and the
		// null check is repeated inside because the static field is read again when the runnable
		// runs.
		if (NoticeView.noticeLayout != null) {
			LSystem.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					if (NoticeView.noticeLayout != null)
						NoticeView.noticeLayout.setVisibility(View.INVISIBLE);
				}
			});
		}

		LSystem.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				if (BuildMainLPaper.myLayout != null)
					BuildMainLPaper.myLayout.setVisibility(View.INVISIBLE);
			}
		});

		LPaper paper = new LPaper(GraphicsUtils
				.loadImage("assets/bag/bag_paper.png"), 0, 0);
		paper.setSize(480, 320);
		add(paper);
		bagLayer = new LLayer(0, 0, 480, 320);
		add(bagLayer);
		moneyLayer = new LLayer(159, 279, 297, 20);
		add(moneyLayer);

		equipp = new BagEquip();
		consum = new BagConsumables();
		sundry = new BagSundry();

		MyButton equipBroad = new MyButton(GraphicsUtils
				.loadImage("assets/bag/equipBut.png"), 11, 42) {
			// Clicking the tab that is already shown does nothing, so the panel isn't rebuilt.
			public void doClick() {
				if (playType != 1) {
					playType = 1;
					UserBagScreen.this.init();
				}
			}
		};
		equipBroad.setSize(63, 29);
		add(equipBroad);

		MyButton potionBorad = new MyButton(GraphicsUtils
				.loadImage("assets/bag/potionBut.png"), 80, 42) {
			public void doClick() {
				if (playType != 2) {
					playType = 2;
					UserBagScreen.this.init();
				}
			}
		};
		potionBorad.setSize(63, 29);
		add(potionBorad);

		MyButton sunDry = new MyButton(GraphicsUtils
				.loadImage("assets/bag/sundryBut.png"), 149, 42) {
			public void doClick() {
				if (playType != 3) {
					playType = 3;
					UserBagScreen.this.init();
				}
			}
		};
		sunDry.setSize(63, 29);
		add(sunDry);

		final MyButton close = new MyButton(GraphicsUtils
				.loadImage("assets/icon/button/close.png"), 437, 1) {
			@Override
			public void upClick() {
				// Leaves the screen first, then resets playType so a later init starts on tab 1.
				UserBagScreen.this.close();
				playType = 1;
			}
		};
		close.setSize(41, 26);
		add(close);

		init();

	}

	// 初始化
	public void init() {
		// Emptying bagLayer first removes the previous tab's view; panels that are null are
		// recreated before use.
		bagLayer.clear();
		if (equipp == null)
			equipp = new BagEquip();
		if (consum == null)
			consum = new BagConsumables();
		if (sundry == null)
			sundry = new BagSundry();

		if (playType == 1) {
			consum.clearLMessage();
			sundry.clearLMessage();
			bagLayer.add(equipp.showEquip(this));
		} else if (playType == 2) {
			sundry.clearLMessage();
			equipp.clearLMessage();
			bagLayer.add(consum.showConsumables(this));
		} else if (playType == 3) {
			equipp.clearLMessage();
			consum.clearLMessage();
			bagLayer.add(sundry.showSundry(this));
		}
		showMoney();

		// Tutorial step 4: an overlay from LeadPaper.getMyLayer carries a second potion tab button
		// at the same spot as the real one, which also calls consum.showLeadTask once init has
		// rebuilt the panel.
		if (LeadPaper.leadTaskNum == 4){
			LLayer la = LeadPaper.getMyLayer(80, -8, 0);
			MyButton potionbut = new MyButton(GraphicsUtils
					.loadImage("assets/bag/potionBut.png"), 80, 42) {
				public void doClick() {
					if (playType != 2) {
						playType = 2;
						UserBagScreen.this.init();
						consum.showLeadTask();
					}
				}
			};
			potionbut.setSize(63, 29);
			la.add(potionbut);
			add(la);
		}
	}

	private void close() {
		// Returns to the screen recorded in ConstantofScreen.nowScreen, then disposes only the
		// equipment panel.
		runIndexScreen(ConstantofScreen.nowScreen);
		if (equipp != null)
			equipp.disposes();
	}

	// 展示出钱数
	public void showMoney() {
		LButton glod = null;
		LButton silver = null;
		LButton ccoin = null;
		moneyLayer.clear();

		if (UserOften.userRole != null) {
			int money = UserOften.userRole.getRoleCcoin();
			// Splits one coin total into three counters of base 100: for money 123456, gl = 12, si
			// = (123456 - 120000) / 100 = 34 and cc = 56.
			int gl = money / 10000;
			int si = (money - gl * 10000) / 100;
			int cc = money % 100;
			glod = new LButton("", 23, 0, 78, 20);
			glod.setFont(LFont.getFont(12));
			glod.setText(gl + "");
			silver = new LButton("", 122, 0, 78, 20);
			silver.setFont(LFont.getFont(12));
			silver.setText(si + "");
			ccoin = new LButton("", 221, 0, 78, 20);
			ccoin.setFont(LFont.getFont(12));
			ccoin.setText(cc + "");
		}
		if (moneyLayer != null) {
			moneyLayer.add(glod);
			moneyLayer.add(silver);
			moneyLayer.add(ccoin);
		}

	}

	@Override
	public void draw(LGraphics g) {

	}

	@Override
	public void alter(LTimerContext timer) {
		// Checked every frame; clearing the flag right after means the overlay is added once per
		// setting, and only after onLoad has finished.
		if (isOnLoadComplete() && isLeadTaskFive) {
			leadTaskPartFive();
			isLeadTaskFive = false;
		}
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

	// 第五步新手任务
	public void leadTaskPartFive() {
		// Step-five overlay holding a copy of the close button that reacts on doClick instead of
		// upClick.
		LLayer la = LeadPaper.getMyLayer(380, -10, 1);
		final MyButton close = new MyButton(GraphicsUtils
				.loadImage("assets/icon/button/close.png"), 437, 1) {
			@Override
			public void doClick() {
				UserBagScreen.this.close();
				playType = 1;
			}
		};
		close.setSize(41, 26);
		la.add(close);
		add(la);
	}
}
