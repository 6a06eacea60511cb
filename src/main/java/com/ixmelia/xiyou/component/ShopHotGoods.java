/*
 * Builds the shop's hot-goods panel and handles buying from it. showHotGoods loads the hot-goods
 * list into the shared UserOften.goods cache if it is empty, and stores the page count in
 * ShopScreen.sumPages. It then returns a new layer and starts a background thread that fills the
 * layer with up to six item cards for ShopScreen.page. A card's buy button checks the role's
 * balance, then opens either a quantity input or a "not enough money" dialog. The quantity goes
 * through buy, which checks bag space, calls the server, and on success reloads the user's items
 * and refreshes the screen's money. Tapping a card's image shows the item description in a message
 * box that replaces the previous one.
 */
package com.ixmelia.xiyou.component;

import android.view.View;

import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.ShopHot;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.domain.UserPro;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.screen.ShopScreen;
import com.ixmelia.xiyou.service.BuySundryService;
import com.ixmelia.xiyou.service.ShopHotService;
import com.ixmelia.xiyou.service.UserProService;
import com.ixmelia.xiyou.utils.MyDialog;
import com.ixmelia.xiyou.utils.MyToast;

import org.loon.framework.android.game.core.LInput;
import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LMessage;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.utils.GraphicsUtils;

/**
 * 商城热销商品
 */
public class ShopHotGoods {
	
	/**
	 * Replaced on every showHotGoods call; the card thread compares against it so cards are only
	 * added to the layer that is still current.
	 */
	LLayer hotGoodsPaper;
	
	/**
	 * Absolute list index of the item whose buy button was last clicked, read from that button's
	 * name.
	 */
	int index = 0;
	/**
	 * At most one description box is kept; showText disposes the old one before creating the next.
	 */
	LMessage goodsText = null;
	String dialogPriText;
	String dialogGoName;
	// 商品价格
	int dialogPrice;
	
	
	/**
	 * Returns the layer at once while cards are added later by a thread, so the returned layer may
	 * still be empty when first shown.
	 */
	public LLayer showHotGoods(final ShopScreen shopScreen){
		final MyDialog myDialog = new MyDialog();
		
		ShopHotService hotg = new ShopHotService();
		
		// The old layer is cleared and disposed before a fresh one takes its place.
		if(hotGoodsPaper != null){
			hotGoodsPaper.clear();
			if (hotGoodsPaper!=null) {
				hotGoodsPaper.dispose();
			}
			hotGoodsPaper = null;
		}
			hotGoodsPaper = new LLayer(17, 92, 345, 185);
		
			try {
				if (UserOften.goods.getShopHot()==null
						|| UserOften.goods.getShopHot().size()<=0) {
					UserOften.goods.setShopHot(hotg.sendHotGoods(1));
				}
				
				ShopScreen.sumPages = UserOften.goods.getShopHot().size() / ShopScreen.pageSize;
				
				// Rounds the page count up: 13 items with pageSize 6 gives 13/6 = 2, remainder 1,
				// so 3 pages; 12 items gives exactly 2.
				if (UserOften.goods.getShopHot().size() % ShopScreen.pageSize != 0) {
					// 总页面
					ShopScreen.sumPages = UserOften.goods.getShopHot().size() / ShopScreen.pageSize + 1;
				}else{
					// 总页面
					ShopScreen.sumPages = UserOften.goods.getShopHot().size() / ShopScreen.pageSize;
				}
				
				
				
				// Captured so the thread can tell whether a later call has already replaced
				// hotGoodsPaper.
				final LLayer targetLayer = hotGoodsPaper;
				new Thread() {
					@Override
					public void run() {
							// 创建热销商品面板（每页最多6个）
						
							int fx = 0;
							int fy = 6;
							int fw = 166;
							int fh = 53;
						
							// Counts cards placed on this page; values 0 to 5 pick one of six grid
							// slots.
							int tager = 0;
							
							// Starts at the first item of the current page, e.g. page 1 with
							// pageSize 6 starts at index 6, and stops at the list end or after six
							// cards.
							for (int i = ShopScreen.page * ShopScreen.pageSize; i < UserOften.goods.getShopHot().size(); i++) {
								String name = UserOften.goods.getShopHot().get(i).getHotGoodsName();
								int goodsType = UserOften.goods.getShopHot().get(i).getGoodsType();
								int goodsPrice = UserOften.goods.getShopHot().get(i).getGoodsPrice();
								byte priceType = UserOften.goods.getShopHot().get(i).getGoodsPriceType();
								
								
								
								// Icon file name is the goods id, e.g. id 1203 loads
								// assets/icon/prop/1203.png, except types 8 and 10, which use
								// fixed icons.
								String imgPath = new StringBuilder().append(UserOften.goods.getShopHot().get(i).getGoodsId()).toString();
								
								// Slots form two columns at x 0 and 177 and three rows at y 6, 65
								// and 126; slot 0 keeps the initial (0, 6).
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
								
								if (tager ==5) {
									fx = 177;
									fy = 126;
								}
								if (tager>5) {
									break;
								}
								
								// 购买面板
								final LLayer buyPaper = new LLayer(fx, fy,fw,fh);
								LButton goodsName = new LButton("", 70, 0, 80, 25);
								goodsName.setFont(LFont.getFont(12));
								goodsName.setFontColor(LColor.green);
								goodsName.setText(name);
								
								// 购买商品按钮
								MyButton farme = new MyButton(106, 27, 58, 24) {
									@Override
									public void doClick() {
										// The name holds the absolute list index set after the
										// card is built, not the slot number.
										index = Integer.parseInt(getName());
										
										int userMoney = 0;
										int goodsPriceMoney = UserOften.goods.getShopHot().get(index).getGoodsPrice();
										if (UserOften.goods.getShopHot().get(index).getGoodsPriceType() == 0) {
											dialogPriText = "金币";
											userMoney = UserOften.userRole.getRoleCcoin();
											// Gold prices are stored in units of 10000, so a price
											// of 3 is compared with 30000 coins.
											goodsPriceMoney = goodsPriceMoney * 10000;
											
										} else if (UserOften.goods.getShopHot().get(index).getGoodsPriceType() == 1) {
											dialogPriText = "点券";
											// This currency can be covered by the two balances
											// together.
											userMoney = UserOften.userRole.getRoleTs()+UserOften.userRole.getRoleSycee();
											
										} else if (UserOften.goods.getShopHot().get(index).getGoodsPriceType() == 2) {
											dialogPriText = "元宝";
											userMoney = UserOften.userRole.getRoleSycee();
										}
										// 价格
										dialogPrice = UserOften.goods.getShopHot().get(index).getGoodsPrice();
										// 商品名称
										dialogGoName = UserOften.goods.getShopHot().get(index).getHotGoodsName();
										
										
										View.OnClickListener confirmListener = new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												myDialog.dialogDimiss();
											}
										};
										View.OnClickListener cancelListener = new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												myDialog.dialogDimiss();
											}
										};
										
										// Compares against the price of one item; the quantity is
										// asked for only afterwards.
										if (goodsPriceMoney <= userMoney) {
											showBuyDialog(UserOften.goods.getShopHot().get(index), shopScreen);
										}else{
											// Both dialog buttons only close the dialog.
											myDialog.showMyDialog("您的钱不够", confirmListener, "确定", cancelListener, "取消");
										}
										
									}
								};
								farme.setBackground(GraphicsUtils.loadImage("assets/shop/buyBut.png"));
								farme.setLocation(106.0, 27.0);
								farme.setSize(58, 24);
								
								LButton price = new LButton("", 55, 30, 50, 24);
								price.setFont(LFont.getFont(10));
								String priceTypeText = "";
								if (priceType == 0) {
									priceTypeText = "金币";
								}else if (priceType == 1) {
									priceTypeText = "点券";
								}else if (priceType == 2) {
									priceTypeText = "元宝";
								}
								// Shows the amount followed by its currency, e.g. "50元宝".
								price.setText(new StringBuilder().append(goodsPrice).append(priceTypeText).toString());
								
								LPaper img = new LPaper(0, 0, 40, 40) {
									@Override
									public void doClick() {
										// Looks up the description by the absolute index stored in
										// the image's name.
										showText(UserOften.goods.getShopHot().get(Integer.parseInt(getName())).getGoodsDescribe(), shopScreen);
									}
								};
														
														
								if (goodsType == 8) {
									img.setBackground(GraphicsUtils.loadImage("assets/icon/prop/skillImage.png"));
								}else if(goodsType == 10){
									img.setBackground(GraphicsUtils.loadImage("assets/icon/prop/suipian.png"));
								}else{
									img.setBackground(GraphicsUtils.loadImage("assets/icon/prop/"+imgPath+".png"));
								}
								img.setSize(51, 52);
								
								// 商品名称
								buyPaper.add(goodsName);
								// 购买按钮
								buyPaper.add(farme);
								//价格
								buyPaper.add(price);
								// 图片
								buyPaper.add(img);
								
								// Skips adding the card if showHotGoods has since built a newer
								// layer.
								if (hotGoodsPaper == targetLayer) {
									targetLayer.add(buyPaper);
								}
								
								// Names are set after the card is built but are only read on a
								// later click.
								farme.setName(new StringBuilder().append(i).toString());
								img.setName(new StringBuilder().append(i).toString());
								
								tager++;
							
							}
						
					}
				}.start();
				
				
			} catch (ConException e) {
				e.showConnException();
			}catch(Exception e){
				
			}
			
		return hotGoodsPaper;
	}

	/**
	 * Places a 90 by 120 box to the right of the grid, replacing any earlier description.
	 */
	private void showText(String text,ShopScreen shopScreen) {
		
		if (goodsText != null) {
			goodsText.dispose();
		}
		goodsText = new LMessage(375,50,90,120);
		
		goodsText.setMessage(" "+text);
		goodsText.setNotTipIcon();
		goodsText.complete();
		goodsText.setMessageFont(LFont.getFont(12));
		// 设置自定义字宽，以保证单行字数
		goodsText.setMessageLength(6);
		shopScreen.add(goodsText);
	}
	
	/**
	 * Asks for a purchase quantity; a valid entry is passed to buy.
	 */
	private void showBuyDialog(final ShopHot shopH, final ShopScreen shopScreen) {
		if (shopH != null) {
			
			LInput.TextListener listener = new LInput.TextListener() {
				
				public void input(String text) {
					// Input must be non-empty, have no surrounding spaces, be at most 4 characters
					// and parse as a number; 0 or less is rejected below.
					if (!"".equals(text) && text.length()>=0 && text.length() == text.trim().length()) {
						if(text.length() > 4){
							new MyToast().showMyTost("请输入5位以下数字");
						}else{
							boolean sign = isNan(text);
							if (!sign) {
								new MyToast().showMyTost("只能输入数字");
							}else{
							     // 转码成数字
							     int num = Integer.parseInt(text);
							     
							     if (num <= 0) {
									new MyToast().showMyTost("你还有有输入数量");
									
								 }else{
									 
									// 检测包裹空间
									buy(shopH, shopScreen, Integer.parseInt(text));
								 }
							}
							
						}
					}else{
						new MyToast().showMyTost("输入不符合规则");
					}
				}
				
				public void cancled() {
					
				}
			};
			// Android text input is shown from the UI thread, as Android views require.
			LSystem.getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// The input is prefilled with a quantity of 1.
					LSystem.getSystemHandler().getScreen().showAndroidTextInput(listener, "请输入购买数量", "1");
				}
			});
	
		}
		
	}
	/**
	 * Checks bag space, then sends the purchase and reports the server's result code.
	 */
	private void buy(final ShopHot shopH, final ShopScreen shopScreen, int goodsNum){
		// 获取包裹容量
		int id = shopH.getGoodsId();
		int bagProNum = 0;
		int proSize = 0;
		// 检测包裹空间
		if (UserOften.userRole !=null) {
			// Bag capacity is the third comma-separated field, e.g. "20,30,40" gives 40.
			bagProNum = Integer.parseInt(UserOften.userRole.getBagNum().split(",")[2]);
		}
		if (UserOften.userPros != null) {
			
			// Ends with the current item count if the item is already owned, or count plus one if
			// it is new; an empty list leaves proSize at 0.
			for (UserPro up : UserOften.userPros) {
				if (up.getProId() == id) {
					proSize = UserOften.userPros.size();
					break;
				}
				proSize = UserOften.userPros.size() + 1;
			}
			
		}
		
		// With 40 slots and 40 items, a new item gives 41 and is refused.
		if (proSize  > bagProNum) {
			new MyToast().showMyTost("包裹空间不足,请先清理");
		}else{
			
			BuySundryService service = new BuySundryService();
			try {
				 // Code 0 is success, 7 means not enough money, and 1 to 6 a general failure; any
				 // other code shows an empty message.
				 int comm = service.buySundry(id, goodsNum);
				 String str = "";
			     switch (comm) {
				case 0:
					str = "购买成功";
					break;
				case 1:
					str = "购买失败,请稍后再试";
					break;
				case 2:
					str = "购买失败,请稍后再试";
					break;
				case 3:
					str = "购买失败,请稍后再试";
					break;
				case 4:
					str = "购买失败,请稍后再试";
					break;
				case 5:
					str = "购买失败,请稍后再试";
					break;
				case 6:
					str = "购买失败,请稍后再试";
					break;
				case 7:
					str = "购买失败,你的钱不够";
					break;
				default:
					break;
				}
				 
				
				new MyToast().showMyTost(str);
				if (comm == 0) {
					// After success, the user's items are reloaded off the calling thread, and the
					// screen is flagged to refresh and shows the new money.
					new Thread() {
						@Override
						public void run() {
							UserProService userPro = new UserProService();
							try {
								UserOften.userPros = userPro.sendUserPro();
								ShopScreen.isRefresh = true;
								shopScreen.shoMoney();
								
								
							} catch (ConException e) {
								e.showConnException();
							} catch (UserRoleException e) {
								e.showUserRoleException();
							}
						}
					}.start();
				}
			} catch (ConException e) {
				e.showConnException();
			}	
		}
		
	}
	
	/**
	 * Nulls both references so the next showHotGoods builds everything anew.
	 */
	public void dispose(){
		if (hotGoodsPaper!= null) {
			hotGoodsPaper.clear();
			hotGoodsPaper = null;
		}
		
		if(goodsText != null){
			goodsText.dispose();
			goodsText = null;
		}
	}
	
	/**
	 * Removes only the description box and leaves the goods grid in place.
	 */
	public void clearLmessage(){
		if (goodsText != null) {
			goodsText.dispose();
			goodsText = null;
		}
	}
	
	/**
	 * 判断是否是数字
	 */
	private boolean isNan(String param){
		// True only when the text parses as a Long: "0042" and "-5" pass, "4a" fails; negatives
		// are then rejected by the num <= 0 check.
		boolean result = false;
		if (param == null || "".equals(param)) {
		   return result;
		}
		try {
			Long test = new Long(param);
			test.longValue();
			result = true;
		} catch (NumberFormatException e) {
			result = false;
		} 
		return result;
	}
}
