/*
 * Builds the treasure-chest page of the shop screen and handles buying chests. The chest list is
 * loaded from a service only when `UserOften.goods` holds none, then cached there for later pages.
 * A background thread lays out up to six cells for the current `ShopScreen.page` in a two-column
 * grid. Each cell's buy button checks the balance, asks for a quantity through Android text input,
 * validates it and sends the purchase. Each cell's icon shows the chest's description in a message
 * box added to the shop screen.
 */
package com.ixmelia.xiyou.component;

import android.view.View;

import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.ShopBaoxiangList;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.screen.ShopScreen;
import com.ixmelia.xiyou.service.ShopBaoxiangBuyService;
import com.ixmelia.xiyou.service.ShopBaoxiangService;
import com.ixmelia.xiyou.utils.MyDialog;
import com.ixmelia.xiyou.utils.MyProgressBar;
import com.ixmelia.xiyou.utils.MyToast;

import org.loon.framework.android.game.core.LInput;
import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LComponent;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LMessage;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.utils.GraphicsUtils;

/**
 * 商店里的宝箱类
 */
public class ShopBaoxiang {
	// 宝箱层
	LLayer baoxiangLayer;
	/**
	 * Holds at most one description box at a time; `showText` replaces it, and `clearLmessage` or
	 * `dispose` releases it.
	 */
	LMessage goodsText = null;
	/**
	 * Kept so that `showText` can add the message box and `buy` can refresh the money display.
	 */
	ShopScreen shop;

	/**
	 * 显示宝箱
	 */
	public LComponent showBaoxiangGoods(ShopScreen shop) {
		this.shop = shop;
		// Clearing and disposing the old layer first means that repeated calls, such as page
		// changes, do not stack old cells under the new ones.
		if (baoxiangLayer != null) {
			baoxiangLayer.clear();
			if (baoxiangLayer != null)
				baoxiangLayer.dispose();
			baoxiangLayer = null;
		}
		baoxiangLayer = new LLayer(17, 92, 345, 185);
		// If the service throws `ConException`, the list stays null, no page count is computed and
		// no cells are added.
		if (UserOften.goods.getBaoxiangList() == null
				|| UserOften.goods.getBaoxiangList().size() <= 0) {

			ShopBaoxiangService s = new ShopBaoxiangService();
			try {
				UserOften.goods.setBaoxiangList(s.getBaoxiangList());
			} catch (ConException e) {
				e.printStackTrace();
			}

		}
		// 计算总页数
		if (UserOften.goods.getBaoxiangList() != null) {
			// This is a ceiling division; for example, 13 chests with a page size of 6 give 13 / 6
			// = 2 with remainder 1, so there are 3 pages.
			ShopScreen.sumPages = UserOften.goods.getBaoxiangList().size()
					/ ShopScreen.pageSize;
			if (UserOften.goods.getBaoxiangList().size()
					% ShopScreen.pageSize != 0) {
				ShopScreen.sumPages = UserOften.goods.getBaoxiangList().size()
						/ ShopScreen.pageSize + 1;
			} else {
				ShopScreen.sumPages = UserOften.goods.getBaoxiangList().size()
						/ ShopScreen.pageSize;
			}
		}
		// `addDate` returns at once while cells are added from another thread, so the returned
		// layer may still be empty when the caller first shows it.
		addDate();
		return baoxiangLayer;
	}

	private void addDate() {
		if (baoxiangLayer != null) {
			if (UserOften.goods.getBaoxiangList() != null) {
				new Thread() {
					public void run() {
						int fx = 0;
						int fy = 6;
						int fw = 166;
						int fh = 53;
						// `tager` counts the cells placed on this page and picks the grid slot.
						// Slot 0 is at (0,6), slot 1 at (177,6), slot 2 at (0,65), and so on down
						// to slot 5 at (177,126). The break at six caps a page at six cells.
						int tager = 0;
						for (int i = ShopScreen.page
								* ShopScreen.pageSize; i < UserOften.goods
								.getBaoxiangList().size(); i++) {
							String name = UserOften.goods.getBaoxiangList()
									.get(i).getBaoxiangName();
							int goodsPrice = UserOften.goods.getBaoxiangList()
									.get(i).getPrice();
							int priceType = UserOften.goods.getBaoxiangList()
									.get(i).getPriceType();
							if (tager == 1) {
								fx = 177;
							}
							if (tager == 2) {
								fx = 0;
								fy = 65;
							}
							if (tager == 3) {
								fx = 177;
								fy = 65;
							}
							if (tager == 4) {
								fx = 0;
								fy = 126;
							}
							if (tager == 5) {
								fx = 177;
								fy = 126;
							}

							LLayer buyPaper = new LLayer(fx, fy, fw, fh);
							LButton goodsName = new LButton("", 70, 0, 80, 25);
							goodsName.setFont(LFont.getFont(12));
							goodsName.setFontColor(LColor.green);
							goodsName.setText(name);
							MyButton buyButton = new MyButton(106, 27, 58, 24) {
								@Override
								public void doClick() {
									// The button's name is set to the absolute list position `i`,
									// so `index` points into the whole list, not to the cell on
									// the page.
									index = Integer.parseInt(getName());
									int goodsPriceMoney = UserOften.goods
											.getBaoxiangList().get(index)
											.getPrice();
									int userMoney = 0;
									if (UserOften.goods.getBaoxiangList()
											.get(index).getPriceType() == 0) {
										dialogPriText = "金币";
										userMoney = UserOften.userRole
												.getRoleCcoin();
										// A type 0 price is compared after being multiplied by
										// 10000. For example, a listed price of 3 needs at least
										// 30000 coins.
										goodsPriceMoney *= 10000;
									} else if (UserOften.goods
											.getBaoxiangList().get(index)
											.getPriceType() == 1) {
										dialogPriText = "点券";
										// For type 1, the sum of two balances counts toward the
										// price.
										userMoney = UserOften.userRole
												.getRoleTs()
												+ UserOften.userRole
														.getRoleSycee();
									} else if (UserOften.goods
											.getBaoxiangList().get(index)
											.getPriceType() == 2) {
										dialogPriText = "元宝";
										userMoney = UserOften.userRole
												.getRoleSycee();
									}
									dialogPrice = UserOften.goods
											.getBaoxiangList().get(index)
											.getPrice();
									dialogGoName = UserOften.goods
											.getBaoxiangList().get(index)
											.getBaoxiangName();
									final MyDialog myDialog = new MyDialog();
									View.OnClickListener listener_3 = new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											myDialog.dialogDimiss();
										}
									};

									View.OnClickListener listener_4 = new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											myDialog.dialogDimiss();
										}
									};
									// The balance is checked against the price of a single chest
									// only. The server's code 5 in `buy` covers a quantity the
									// user cannot afford.
									if (goodsPriceMoney <= userMoney) {
										showBuyDialog(UserOften.goods
												.getBaoxiangList().get(index));
									} else {
										myDialog.showMyDialog("您的钱不够",
												listener_3, "确定", listener_4,
												"取消");

									}

								}

							};
							buyButton.setBackground(GraphicsUtils
									.loadImage("assets/shop/buyBut.png"));
							buyButton.setLocation(106, 27);
							buyButton.setSize(58, 24);
							LButton price = new LButton("", 55, 30, 50, 24);
							price.setFont(LFont.getFont(10));
							String priceTypeText = "";
							if (priceType == 0) {
								priceTypeText = "金币";
							} else if (priceType == 1) {
								priceTypeText = "点券";
							} else if (priceType == 2) {
								priceTypeText = "元宝";
							}
							// The label shows the stored price without the ×10000 factor used in
							// the balance check.
							price.setText(goodsPrice + priceTypeText);
							LPaper img = new LPaper(0, 0, 40, 40) {
								@Override
								public void doClick() {

									// This uses the same name-as-list-index scheme as the buy
									// button.
									int index = Integer.parseInt(getName());
									showText(UserOften.goods.getBaoxiangList()
											.get(index).getBaoxiangText());
								}
							};
							img.setBackground(GraphicsUtils
									.loadImage("assets/baoxiang/icon.png"));
							img.setSize(51, 52);
							buyPaper.add(goodsName);
							buyPaper.add(buyButton);
							buyPaper.add(price);
							buyPaper.add(img);
							// The field is checked here because `dispose` may have nulled the
							// layer while this thread was still running.
							if (baoxiangLayer != null && buyPaper != null)
								baoxiangLayer.add(buyPaper);
							buyButton.setName(i + "");
							img.setName(i + "");
							tager++;
							if (tager >= 6) {
								break;
							}

						}
					};
				}.start();
			}
		}
	}

	private void showText(String text) {
		if (goodsText != null) {
			goodsText.dispose();
		}
		// The box is placed at x 375, to the right of the 345-wide chest layer that starts at x
		// 17.
		goodsText = new LMessage(375, 50, 90, 120);
		goodsText.setMessage(" " + text);
		goodsText.setNotTipIcon();
		goodsText.complete();
		goodsText.setMessageFont(LFont.getFont(12));
		goodsText.setMessageLength(6);
		if (shop != null)
			shop.add(goodsText);
	}

	private void showBuyDialog(final ShopBaoxiangList date) {
		if (date != null) {
			LInput.TextListener listener = new LInput.TextListener() {

				@Override
				public void input(String text) {
					// Input is accepted only when it has no leading or trailing whitespace.
					// Anything else gets the rule-violation toast.
					if (text != ""
							&& (text.length() >= 0 && text.length() == text
									.trim().length())) {
						// Quantities must be at most four characters long, must parse as a number,
						// and must be above zero before a purchase is sent.
						if (text.length() > 4) {
							MyToast myToast = new MyToast();
							myToast.showMyTost("请输入5位以下数字");
						} else if (!isNan(text)) {
							MyToast myToast = new MyToast();
							myToast.showMyTost("只能输入数字");

						} else if (Integer.parseInt(text) <= 0) {
							MyToast myToast = new MyToast();
							myToast.showMyTost("你还有有输入数量");
						}

						else {
							buy(date.getBaoxiangID(),
									Integer.parseInt(text));
						}

					} else {

						MyToast myToast = new MyToast();
						myToast.showMyTost("输入不符合规则");
					}
				}

				@Override
				public void cancled() {

				}
			};
			// The Android input dialog must be created on the UI thread. It is prefilled with "1"
			// and reports back through `listener.input`.
			LSystem.getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					LSystem.getSystemHandler().getScreen()
							.showAndroidTextInput(listener, "请输入购买数量", "1");
				}
			});
		}
	}

	/**
	 * Returns true only when the whole string parses as a `Long`. Null or empty input returns
	 * false.
	 */
	private boolean isNan(String param) {
		boolean result = false;
		if (param == null || "".equals(param)) {
			return result;
		}
		try {
			Long test = new Long(param);
			@SuppressWarnings("unused")
			long t = test.longValue();
			result = true;
		} catch (NumberFormatException e) {

		}
		return result;
	}

	private void buy(int baoxiangID, int num) {
		// The purchase runs synchronously while a progress dialog is shown. The dialog is stopped
		// after the success path and after a `ConException`.
		MyProgressBar.startDialog();
		ShopBaoxiangBuyService s = new ShopBaoxiangBuyService();
		try {
			int comm = s.buy(baoxiangID, num);
			String msg = "";
			// Codes outside 0–6 leave `msg` empty, so an empty toast is shown.
			switch (comm) {
			case 0:
				msg = "购买成功";
				break;
			case 1:
				msg = "购买失败,请稍后再试";
				break;
			case 2:
				msg = "购买失败,请稍后再试";
				break;
			case 3:
				msg = "购买失败,请稍后再试";
				break;
			case 4:
				msg = "购买失败,该物品不存在";
				break;
			case 5:
				msg = "购买失败,您的钱不够";
				break;
			case 6:
				msg = "购买失败,请稍后再试";
				break;
			}
			MyToast myToast = new MyToast();
			myToast.showMyTost(msg);
			if (comm == 0) {
				// Only on success is the refresh flag raised and the money display reloaded.
				ShopScreen.isRefresh = true;
				shop.shoMoney();
			}
		} catch (ConException e) {
			MyToast myToast = new MyToast();
			myToast.showMyTost("购买失败,请检查你的网络");
			e.printStackTrace();
		}
		MyProgressBar.stopDialog();

	}

	public void dispose() {
		if (baoxiangLayer != null) {
			baoxiangLayer.clear();
			baoxiangLayer = null;
		}
		if (goodsText != null)
			goodsText.dispose();

	}

	/**
	 * Nulling the field after disposing it stops the next `showText` from disposing the same box
	 * again.
	 */
	public void clearLmessage() {
		if (goodsText != null) {
			goodsText.dispose();
			goodsText = null;
		}

	}

	/**
	 * This is shared by every buy button and overwritten on each click.
	 */
	int index = 0;
	int dialogPrice;
	String dialogPriText;
	String dialogGoName;
}
