/*
 * Builds the in-game shop screen: a background, a tab row that picks one of three goods panels,
 * paging buttons, a money panel and a recharge button. onLoad hides two Android overlay views,
 * creates the layers and buttons, then calls shoMoney and initUi. initUi rebuilds the goods panel
 * and the page label on shopLayer whenever the tab or page changes. Paging state lives in static
 * fields shared with the rest of the program, so it keeps its values between visits unless a tab
 * button resets it. Payment starts on the Android UI thread and takes one of two flows, or opens
 * another screen, depending on the channel number.
 */
package com.ixmelia.xiyou.screen;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bodong.dpaysdk.DPayManager;
import com.dorrevik.error.DorrevikError;
import com.dorrevik.net.payment.DorrevikPayment;
import com.dorrevik.net.payment.PaymentListener;
import com.dorrevik.to.DorrevikPaymentTO;
import com.ixmelia.xiyou.component.BuildMainLPaper;
import com.ixmelia.xiyou.component.ShopBaoxiang;
import com.ixmelia.xiyou.component.ShopHotGoods;
import com.ixmelia.xiyou.component.ShopPotionPaper;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.conn.PaymentConnect;
import com.ixmelia.xiyou.conn.UserUri;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.screen.utils.NoticeView;
import com.ixmelia.xiyou.service.UserRoleService;
import com.ixmelia.xiyou.utils.MyToast;

import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.LTransition;
import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LComponent;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.core.timer.LTimerContext;
import org.loon.framework.android.game.utils.GraphicsUtils;

/**
 * 商城页面
 */
public class ShopScreen extends Screen {

	/**
	 * When true, shoMoney fetches the role again before showing the balances; otherwise it shows
	 * the cached UserOften.userRole.
	 */
	public static boolean isRefresh = false;

	LLayer shopLayer;
	LLayer moneyLayer;

	ShopPotionPaper po = null;
	ShopHotGoods goodsPaper = null;
	ShopBaoxiang baoxiang = null;
	/**
	 * Selected tab: 1 is hot goods, 2 is potions and 3 is the baoxiang panel; it starts at 3, so
	 * that panel shows first.
	 */
	int playType = 3;
	// 每页数量
	public static int pageSize = 6;
	// 页号
	public static int page = 0;
	// 总页数
	public static int sumPages = 0;

	@Override
	public LTransition onTransition() {
		// No transition effect is used when this screen opens.
		return LTransition.newEmpty();
	}

	@Override
	public void onLoad() {
		// The view may be set to null between this check and the UI-thread run, so the Runnable
		// checks again before hiding it; the main layout below is handled the same way.
		if (NoticeView.noticeLayout != null) {
			LSystem.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					if(NoticeView.noticeLayout!=null){
					NoticeView.noticeLayout.setVisibility(View.INVISIBLE);
					}
				}
			});
		}
		if (BuildMainLPaper.myLayout != null) {
			LSystem.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					if(BuildMainLPaper.myLayout!=null){
					BuildMainLPaper.myLayout.setVisibility(View.INVISIBLE);
					}
				}
			});
		}
		LPaper bg = new LPaper(
				GraphicsUtils.loadImage("assets/shop/shop.png"), 0, 0);
		bg.setSize(480, 320);
		this.add(bg);

		shopLayer = new LLayer(0, 0, 480, 320);
		this.add(shopLayer);

		// Created here but added to the screen only at the end of onLoad, after shoMoney has
		// filled it.
		moneyLayer = new LLayer(376, 173, 88, 64);

		MyButton close = new MyButton(GraphicsUtils.loadImage("assets/icon/button/close.png"), 435, 4) {
			@Override
			public void upClick() {
				// These are the panel fields; the local button named baoxiang is declared further
				// down and is not in scope here. All three panels are released before leaving for
				// the screen stored in nowScreen.
				goodsPaper.dispose();
				po.disopse();
				baoxiang.dispose();
				bankScreen();
			}
		};
		close.setSize(42, 30);
		this.add(close);

		MyButton hot = new MyButton(GraphicsUtils.loadImage("assets/shop/hotBut.png"), 11, 50) {
			@Override
			public void doClick() {
				// Clicking the active tab does nothing; switching tabs clears the other panels,
				// resets paging to the first page and rebuilds.
				if (playType != 1) {
					playType = 1;
					po.clearLmessage();
					baoxiang.clearLmessage();
					ShopScreen.page = 0;
					ShopScreen.sumPages = 0;
					initUi();
				}
			}
		};
		hot.setSize(63, 27);
		this.add(hot);

		MyButton medecine = new MyButton(GraphicsUtils.loadImage("assets/shop/medicineBut.png"), 80, 50) {
			@Override
			public void doClick() {
				if (playType != 2) {
					playType = 2;
					goodsPaper.clearLmessage();
					baoxiang.clearLmessage();
					ShopScreen.page = 0;
					ShopScreen.sumPages = 0;
					initUi();
				}
			}
		};
		medecine.setSize(63, 27);
		this.add(medecine);

		MyButton baoxiang = new MyButton(GraphicsUtils.loadImage("assets/shop/baoxiangBut.png"), 149, 50) {
			@Override
			public void doClick() {
				if (playType != 3) {
					playType = 3;
					goodsPaper.clearLmessage();
					po.clearLmessage();
					ShopScreen.page = 0;
					ShopScreen.sumPages = 0;
					initUi();
				}
			}
		};
		baoxiang.setSize(63, 27);
		this.add(baoxiang);

		shoMoney();

		MyButton payment_button = new MyButton("assets/shop/payment_button.png") {
			@Override
			public void doClick() {
				// Channel 1 pays through Dorrevik and channels 4 and 5 through DPay. Every other
				// channel switches to another screen.
				if (UserUri.CHANNEL_NUMBER == 1) {
					parament();
				} else if (UserUri.CHANNEL_NUMBER == 4
						|| UserUri.CHANNEL_NUMBER == 5) {
					// 点金支付
					dianjinParament();
				} else {
					runIndexScreen(ConstantofScreen.rechargeScreen);
				}
			}
		};
		payment_button.setLocation(376, 245);
		payment_button.setSize(88, 36);
		this.add(payment_button);

		MyButton first = new MyButton(GraphicsUtils.loadImage("assets/shop/first.png"), 50, 295) {
			@Override
			public void doClick() {
				page = 0;
				initUi();
			}
		};
		first.setSize(55, 20);
		this.add(first);

		MyButton previous = new MyButton(GraphicsUtils.loadImage("assets/shop/previous.png"),108, 295) {
			@Override
			public void doClick() {
				// previous and next keep page within 0 to sumPages-1: with sumPages 3 and page 2,
				// next does nothing.
				if (page - 1 >= 0) {
					page = page - 1;
					initUi();
				}
			}
		};
		previous.setSize(55, 20);
		this.add(previous);

		MyButton next = new MyButton(GraphicsUtils.loadImage("assets/shop/next.png"),218, 295) {
			@Override
			public void doClick() {
				if (page + 1 < sumPages) {
					page = page + 1;
					initUi();
				}
			}
		};
		next.setSize(55, 20);
		this.add(next);

		MyButton last = new MyButton(GraphicsUtils.loadImage("assets/shop/last.png"),276, 295) {
			@Override
			public void doClick() {
				// With sumPages 0 the button does nothing; with 4 it jumps to page 3.
				if (sumPages >= 1) {
					page = sumPages - 1;
					initUi();
				}
			}
		};
		last.setSize(55, 20);
		this.add(last);

		MyButton toast = new MyButton(200, 58, 210, 20);
		toast.setFont(LFont.getFont(12));
		toast.setText("点券物品可用元宝购买");
		toast.setFontColor(new LColor(220, 173, 48));
		add(toast);

		// Builds the panel for the default tab before the money layer is added.
		initUi();
		this.add(moneyLayer);

	}

	public static void dianjinParament() {
		LSystem.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				// Opens the recharge activity from the game activity on the UI thread, passing 12
				// along with it.
				DPayManager.startRechargeActivityForResult(
						LSystem.getActivity(), 12);
			}
		});
	}

	/**
	 * 初始化 物品版块 界面
	 */
	private void initUi() {
		if (po != null) {
			po.clearLmessage();
		}
		if (goodsPaper != null) {
			goodsPaper.clearLmessage();
		}
		// All three panels are recreated on every call, though only the one for playType is added;
		// an exception while building it is printed, and the page label is still drawn.
		try {

			if (shopLayer != null) {
				// Clearing removes the previous panel and page label, so each rebuild shows one
				// panel and one label.
				shopLayer.clear();
				po = new ShopPotionPaper();
				baoxiang = new ShopBaoxiang();
				goodsPaper = new ShopHotGoods();

				if (playType == 1) {
					if (shopLayer != null) {
						shopLayer.add(goodsPaper.showHotGoods(this));
					}
				} else if (playType == 2) {
					if (shopLayer != null) {
						shopLayer.add(po.shopPotion(this));
					}
				} else if (playType == 3) {
					if (shopLayer != null) {
						shopLayer.add(baoxiang.showBaoxiangGoods(this));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The label is added after the panel, so the clear above does not remove it.
		showpages();
	}

	/**
	 * 调用当乐支付
	 */
	public static void parament() {

		LSystem.getActivity().runOnUiThread(new Runnable() {

			public void run() {
				final Context context = LSystem.getActivity();
				DorrevikPayment payment = new DorrevikPayment();
				PaymentConnect conn = new PaymentConnect();
				DorrevikPaymentTO paymentParams = null;
				try {
					// A ConException leaves paymentParams null, which leads to the toast below
					// instead of the payment dialog.
					paymentParams = conn.getPaymentParams();
				} catch (ConException e1) {
					e1.printStackTrace();
				}

				if (paymentParams != null) {
					payment.dialog(
							context,
							"http://zf.d.cn/189pay2/wap2paylist.do",
							paymentParams, new PaymentListener() {
								// The three result callbacks are empty, so neither success nor
								// failure changes the screen.
								public void onDorrevikError(DorrevikError e) {
								}

								public void onError(Error e) {
								}

								public void onComplete(Bundle values) {
									// 支付完成回调
								}

								// Joins the fields as name=value pairs in a fixed order, with mid
								// first and no leading ampersand; verstring comes from the static
								// class field rather than from paymentParams.
								public String onQueryStringCreate(
										DorrevikPaymentTO paymentParams) {
									String mid = "mid=" + paymentParams.mid;
									String gid = "&gid=" + paymentParams.gid;
									String sid = "&sid=" + paymentParams.sid;
									String uif = "&uif=" + paymentParams.uif;
									String utp = "&utp=" + paymentParams.utp;
									String eif = "&eif=" + paymentParams.eif;
									String bakurl = "&bakurl="
											+ paymentParams.bakurl;
									String timestamp = "&timestamp="
											+ paymentParams.timestamp;
									String verString = DorrevikPaymentTO.verstring;
									String verstring = "&verstring="
											+ verString;

									return mid + gid + sid + uif + utp + eif
											+ bakurl + timestamp + verstring;

								}
							});
				} else {
					new MyToast().showMyTost("暂时获取不到用户信息,请稍后再试.");
				}

			}
		});
	}

	/*
	 * 显示页码
	 */
	private void showpages() {

		// run() is called directly instead of start(), so the label is built and added on the
		// calling thread before showpages returns.
		new Thread() {
			public void run() {

				final LButton pages = new LButton("", 170, 295, 50, 22);
				pages.setIsCenter(true);
				pages.setFont(LFont.getFont(12));
				// The total shown is at least one page: page 0 with sumPages 0 reads 1/1, and page
				// 1 with sumPages 3 reads 2/3.
				int sumpage = sumPages >= 1 ? sumPages : 1;
				pages.setText((page + 1) + "/" + sumpage);

				if (shopLayer != null) {
					shopLayer.add(pages);
				}

			}
		}.run();

	}

	public void shoMoney() {
		if (isRefresh == true) {
			UserRoleService us = new UserRoleService();
			try {
				// Replaces the shared role; on either exception the old value stays and the
				// exception's own show method runs.
				UserOften.userRole = us.sendUserRoleInfo();
			} catch (ConException e) {
				e.showConnException();
			} catch (UserRoleException e) {
				e.showUserRoleException();
				e.printStackTrace();
			}
		}
		if (moneyLayer != null) {
			moneyLayer.clear();
		}
		int silver = 0;
		int sycee = 0;

		// Without a role both balances show 0. The upper label holds sycee and the lower one holds
		// getRoleTs.
		if (UserOften.userRole != null) {
			sycee = UserOften.userRole.getRoleSycee();
			silver = UserOften.userRole.getRoleTs();
		}
		LButton syceel = new LButton("", 18, 10, 10, 12);
		syceel.setText(sycee + "");
		syceel.setFont(LFont.getFont(12));

		LButton silverl = new LButton("", 18, 50, 10, 10);
		silverl.setText(silver + "");
		silverl.setFont(LFont.getFont(12));

		if (moneyLayer != null) {
			moneyLayer.add(syceel);
			moneyLayer.add(silverl);
		}
	}

	/**
	 * No custom drawing or per-tick logic; the screen shows only the components added in onLoad.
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

	/*
	 * 返回 nowScreen 记录的页面
	 */
	private void bankScreen() {
		// Returns to whichever screen ConstantofScreen.nowScreen holds at the time of the click.
		runIndexScreen(ConstantofScreen.nowScreen);
	}

	@Override
	public void dispose() {
		LComponent comm;
		// Each child of the goods layer is disposed before the layer itself is cleared and
		// disposed.
		for (int i = 0; i < shopLayer.getComponentCount(); i++) {
			comm = shopLayer.getComponents()[i];
			comm.dispose();
		}
		if (shopLayer != null) {
			shopLayer.clear();
			if (shopLayer != null) {
				shopLayer.dispose();
			}
			// Setting the layers to null makes later initUi, showpages and shoMoney calls skip
			// their layer work through their null checks.
			shopLayer = null;
		}
		if (moneyLayer != null) {
			moneyLayer.clear();
			if (moneyLayer != null) {
				moneyLayer.dispose();
			}
			moneyLayer = null;
		}
	}

}
