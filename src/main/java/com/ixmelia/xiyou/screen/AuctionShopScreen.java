/*
 * Runs an in-game auction house. On load it hides two Android overlay views, builds the fixed
 * controls, and fetches the auction list from a service. The list is split into items under
 * auction (isPaimai == 0) and waiting items, and each group is drawn into its own layer. A
 * background countdown thread writes each auctioned item's remaining seconds into a label;
 * updateGoods and startTimer coordinate that thread through two volatile flags. Players can bid
 * through a validated Android text input, view item details, or open a sell panel that lists
 * unequipped equipment or pets, set a price and list the item through a service.
 */
package com.ixmelia.xiyou.screen;

import android.widget.LinearLayout;

import com.ixmelia.xiyou.component.BuildMainLPaper;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.AcutionShopGoodsDate;
import com.ixmelia.xiyou.domain.AuctionGoodsList;
import com.ixmelia.xiyou.domain.EquipDate;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.domain.UserPet;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.screen.utils.NoticeView;
import com.ixmelia.xiyou.service.AcutionShopGoodsService;
import com.ixmelia.xiyou.service.AuctionGoodsService;
import com.ixmelia.xiyou.service.AuctionShopJingpaiService;
import com.ixmelia.xiyou.service.GoodsShangJiaService;
import com.ixmelia.xiyou.service.UserRoleService;
import com.ixmelia.xiyou.utils.MyProgressBar;
import com.ixmelia.xiyou.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.loon.framework.android.game.core.LInput;
import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.LTransition;
import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LMessage;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.core.timer.LTimerContext;
import org.loon.framework.android.game.utils.GraphicsUtils;

/**
 * A screen whose drawing all comes from added components, so draw, alter and the touch handlers
 * are left empty. Click handlers either call services directly or start worker threads.
 */
public class AuctionShopScreen extends Screen {
	
	/**
	 * Grid of waiting items, laid out two columns by three rows, six per page.
	 */
	LLayer daipaiLayer;

	/**
	 * Row of items currently under auction. Each item gets a 94-wide sub-layer, placed 106 pixels
	 * after the previous one.
	 */
	LLayer paimaiLayer;
	/**
	 * Zero-based page of the waiting grid. addDaipaiDate clamps it into the valid range.
	 */
	int daipaiPage = 0;
	int daipaiPagesize = 6;
	/**
	 * Ceiling of daipaiGoods.size() / daipaiPagesize. It is 0 for an empty list, which stops the
	 * next button from advancing.
	 */
	int daipaiSumpages = 0;
	MyButton daipaiPagebut;
	/**
	 * Items with isPaimai == 0. Their indexes line up with timebut and time.
	 */
	List<AuctionGoodsList> paimaiGoods;
	List<AuctionGoodsList> daipaiGoods;
	/**
	 * Countdown labels, one per auctioned item, indexed like paimaiGoods. The countdown thread
	 * writes into whichever array this field holds.
	 */
	LButton[] timebut;
	/**
	 * Which list the sell panel shows: 1 for equipment, 2 for pets. It is not reset when the panel
	 * reopens.
	 */
	int showType = 1;
	/**
	 * Zero-based page of the sell list. The equipment and pet buttons reset it to 0.
	 */
	int sellPage = 0;
	int sellPagesize = 6;
	/**
	 * Ceiling page count of whichever sell list was drawn last. It bounds the panel's next button.
	 */
	int sellSumpage;
	LLayer sellLayer;
	LPaper sellPaper;
	LButton pages;
	/**
	 * Unequipped subset of UserOften.userEquip, rebuilt by every addEquip call. Sell buttons index
	 * into this list, not into userEquip.
	 */
	List<EquipDate> equip;
	/**
	 * Handshake with the countdown thread: isStartTimer keeps it running, and isOverTimer is true
	 * once it has stopped. Both are volatile: startTimer spins on isOverTimer while the other
	 * thread writes it.
	 */
	volatile boolean isStartTimer = false;
	volatile boolean isOverTimer = true;
	/**
	 * Currency picked in the sell price dialog, 1 or 2, using the same codes as priceType.
	 * showInputPriceDialog resets it to 1.
	 */
	int sendType = 1;
	/**
	 * Currency toggle button. It is kept in a field so that its own doClick can swap its
	 * background image.
	 */
	MyButton slectBut;
	/**
	 * Full-screen 480x320 layer that hosts the sell price dialog. It is replaced each time the
	 * dialog opens.
	 */
	LLayer transLayer;
	
	/**
	 * Detail panel for a viewed item. The two LMessage fields below are added to the screen rather
	 * than to this panel, so closing the panel has to dispose all three.
	 */
	LPaper equipDetail;
	LMessage detail_Message;
	LMessage text_Message;
	
	
	/**
	 * Remaining seconds for each auctioned item, parallel to paimaiGoods. The countdown thread
	 * decrements it once per second.
	 */
	int[] time;
	@Override
	public LTransition onTransition() {
		return LTransition.newEmpty();
	}
	@Override
	public void onLoad() {
		super.onLoad();
		// Android views may only change on the UI thread, so the change is posted there. The field
		// is checked again inside run because it can become null before the runnable executes.
		if (NoticeView.noticeLayout != null) {
			LSystem.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (NoticeView.noticeLayout != null) {
						NoticeView.noticeLayout.setVisibility(LinearLayout.INVISIBLE);
					}
				}
			});
		}
		if (BuildMainLPaper.myLayout != null) {
			LSystem.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (BuildMainLPaper.myLayout != null) {
						BuildMainLPaper.myLayout.setVisibility(LinearLayout.INVISIBLE);
					}
				}
			});
		}
		clearCache();
		initComponent();
		updateGoods();
	}
	/**
	 * Rebuilds the current page of waiting items. The page count is a ceiling division: for 13
	 * items with a page size of 6, 13/6 is 2 with remainder 1, giving 3 pages. The page with index
	 * 2 then starts at item 12.
	 */
	private void addDaipaiDate(){
		if(daipaiLayer!=null){
			daipaiLayer.clear();
			if(daipaiGoods!=null){
				
				daipaiSumpages = daipaiGoods.size()/daipaiPagesize;
				if(daipaiGoods.size()%daipaiPagesize!=0){
					daipaiSumpages  = daipaiGoods.size()/daipaiPagesize+1;
				}
				else{
					daipaiSumpages = daipaiGoods.size()/daipaiPagesize;
				}
				// yeshu is at least 1, so an empty list shows "1/1". If the list shrinks, for
				// example from 13 to 5 items while the page index is 2, the page is pulled back to
				// 0.
				int yeshu = daipaiSumpages<1?1:daipaiSumpages;
				if(daipaiPage>=yeshu){
					daipaiPage = yeshu-1;
				}
				if(daipaiPagebut!=null){
					daipaiPagebut.setText((daipaiPage+1)+"/"+(yeshu));
				}
				
				
				int x = 14;
				int y = 4;
				int w = 51;
				int h = 50;
				int slot = 0;
				// slot counts the cells on this page from 0 to 5. The switch maps slots to columns
				// at x 14 and 84 and rows at y 4, 75 and 144. The method returns once six cells
				// are filled.
				for (int i = daipaiPage*daipaiPagesize; i < daipaiGoods.size(); i++) {
					switch (slot) {
					case 0:
						x = 14;
						y = 4;
						break;
					case 1:
						x = 14 + 70;
						y = 4;
						break;

					case 2:
						x = 14;
						y = 75;
						break;

					case 3:
						x = 84;
						y = 75;
						break;

					case 4:
						x = 14;
						y = 4 + 140;
						break;

					case 5:
						x = 84;
						y = 4+140;

						break;
					}
					int imageId = daipaiGoods.get(i).getImageId();
					int type = daipaiGoods.get(i).getGoodsType();
					String name = daipaiGoods.get(i).getGoodsName();
					String imagePath = "";
					// Goods type 1 loads a pet head image and type 2 loads an equipment icon. Any
					// other type leaves the path empty.
					if (type == 1) {
						imagePath = "assets/pet/head/" + (imageId) + ".png";
					}
					else if(type==2){
						imagePath = "assets/icon/equip/" + (imageId) + ".png";
					}
					MyButton image = new MyButton(GraphicsUtils.loadImage(imagePath),
							x, y);
					image.setSize(w, h);
					daipaiLayer.add(image);
					// The name label sits directly under the 50-high icon.
					LButton nameBut = new LButton(name,x,y+h,w,20);
					nameBut.setFont(LFont.getFont(12));
					nameBut.setFontColor(LColor.green);
					nameBut.setIsCenter(true);
					daipaiLayer.add(nameBut);
					slot++;
					if (slot >= daipaiPagesize) {
						return;
					}
					
				} 
			}
		}
		
	}
	
	/**
	 * Rebuilds the row of auctioned items. The old labels are disposed and a fresh label array is
	 * created, so the countdown thread writes only into labels that are currently shown.
	 */
	private void addPaimaiDate(){
		if(paimaiLayer!=null){
			if (paimaiGoods != null) {
				paimaiLayer.clear();
				if(timebut!= null){
					for(int i = 0;i<timebut.length;i++){
						if(timebut[i] != null){
							timebut[i].dispose();
							timebut[i] = null;
						}
					}
					timebut = null;
				}
				// The array has a fixed length of three, and each item's label is stored at that
				// item's list index.
				timebut  = new LButton[3];
				int x = 0;
				int y = 0;
				int w = 94;
				int h = 192;
				for (int i = 0; i < paimaiGoods.size(); i++) {
					LLayer layer = new LLayer(x,y,w,h);
					int imageId = paimaiGoods.get(i).getImageId();
					int type = paimaiGoods.get(i).getGoodsType();
					int price = paimaiGoods.get(i).getGoodsPrice();
					int priceType = paimaiGoods.get(i).getPriceType();
					String name = paimaiGoods.get(i).getGoodsName();
					String imagePath = "";
					if(type==1){
						imagePath = "assets/pet/head/" + (imageId) + ".png";
					}
					else if(type==2){
						imagePath = "assets/icon/equip/" + (imageId) + ".png";
					}
					
					MyButton image = new MyButton(GraphicsUtils.loadImage(imagePath),22, 12);
					image.setSize(50, 50);
					layer.add(image);
					LButton nameBut = new LButton(name,35,67,56,15);
					nameBut.setFont(LFont.getFont(12));
					nameBut.setFontColor(LColor.green);
					nameBut.setIsCenter(false);
					layer.add(nameBut);
					// Created with empty text; the countdown thread fills it every second.
					timebut[i] = new LButton("", 35, 84, 56, 15);
					layer.add(timebut[i]);
					
					String str = "";
					// priceType 1 and 2 choose the currency suffix shown after the price. Any
					// other value appends nothing.
					switch (priceType) {
					case 1:
						str = "金币";
						break;
					case 2:
						str = "元宝";
						break;

					default:
						break;
					}
					LButton priceBut = new LButton(price+str, 4, 112, 78, 25);
					priceBut.setFont(LFont.getFont(12));
					priceBut.setFontColor(LColor.green);
					priceBut.setIsCenter(true);
					layer.add(priceBut);
					// The item's list index is stored as the button name and parsed back in
					// doClick. The lookup therefore uses whatever paimaiGoods holds at the moment
					// of the click.
					MyButton chakan = new MyButton(GraphicsUtils.loadImage("assets/auction/chakan.png"), 8, 141) {
						public void doClick() {
							if (paimaiGoods != null) {
								showEquipInfo(paimaiGoods.get(
										Integer.parseInt(getName())).getGoodsId());
							}					
						}
					};
					chakan.setSize(78, 25);
					chakan.setName(i+"");
					layer.add(chakan);
					// The bid button uses the same index-in-name scheme as the view button.
					MyButton jingpai = new MyButton(GraphicsUtils.loadImage("assets/auction/jingjia.png"), 8, 167) {
						public void doClick() {
							if (paimaiGoods != null) {
								showJIngjiaInputDialog(paimaiGoods.get(Integer.parseInt(getName())));
							}		
						};
						
					};
					jingpai.setSize(78, 25);
					jingpai.setName(i+"");
					layer.add(jingpai);
					paimaiLayer.add(layer);

					x += (w + 12);
				}
			}
		}
		
	}
	
	/**
	 * Price, currency and id are captured when the dialog opens, so a later list refresh does not
	 * change the rules for this bid. The input must be digits with no surrounding spaces, fit in
	 * an int, and be at least the current price. After that, each currency has its own minimum
	 * raise and cap. For currency 1 with price 10, input 10 fails the raise of 1, 11 passes and
	 * 1000 exceeds 999. For currency 2 with price 500, input 550 fails the raise of 100 and 600
	 * passes.
	 */
	private void showJIngjiaInputDialog(final AuctionGoodsList date){
		if(date!=null){
			final int lastPrice = date.getGoodsPrice();
			final int priceType = date.getPriceType();
			final int goodsId = date.getGoodsId();
			final LInput.TextListener listener = new LInput.TextListener(){

				@Override
				public void input(String text) {
					if (text == "" || text.length() < 0
						|| text.length() != text.trim().length()) {
					new MyToast().showMyTost("输入不符合规则");
					return;
				}
					if (!isNan(text)) {
						new MyToast().showMyTost("只能输入数字");
						return;
					}
					// The range is checked on the long value first, so the parseInt calls that
					// follow cannot throw for numbers outside the int range.
					if (Long.parseLong(text) > Integer.MAX_VALUE || Long.parseLong(text) < Integer.MIN_VALUE) {
						new MyToast().showMyTost("输入不符合规则");
						return;
					}
					if(Integer.parseInt(text)<lastPrice){
						new MyToast().showMyTost("您的出价必须高于当前价格");
						return;
					}
					if(priceType==1){
						if((Integer.parseInt(text)-lastPrice)<1){
							new MyToast().showMyTost("每次加价至少一金币");
							return;
						}
						if(Integer.parseInt(text)>999){
							new MyToast().showMyTost("每出价不能高于999金币");
							return;
						}
					}
					else if(priceType==2){
						if((Integer.parseInt(text)-lastPrice)<100){
							new MyToast().showMyTost("每次加价至少100元宝");
							return;
						}
						if(Integer.parseInt(text)>100000){
							new MyToast().showMyTost("每出价不能高于十万元宝");
							return;
						}
					}
					jinjiaSubmit(goodsId,Integer.parseInt(text));
				}

				@Override
				public void cancled() {
					
				};
				
			};
			// The Android input must be opened on the UI thread. It is prefilled with the smallest
			// valid bid: price + 1 for currency 1, or price + 100 for currency 2.
			LSystem.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String t = "";
					int nowPrice=0;
					if(priceType==1){
						t = "金币";
						nowPrice = lastPrice+1;
					}
					else if(priceType==2){
						t = "元宝";
						nowPrice = lastPrice+100;
					}
					
					LSystem.getSystemHandler().getScreen().showAndroidTextInput(listener, "当前价格"+lastPrice+t+"请输入您的出价",new StringBuilder(String.valueOf(nowPrice)).toString());
				}
			});
		}
			
	}
	/**
	 * Sends the bid on a new thread, with a progress dialog shown around the call. The server's
	 * result code selects a toast: codes 1 to 3 share a generic failure message, and unlisted
	 * codes show an empty toast. Only code 0 refreshes the goods and the player's role.
	 */
	private void jinjiaSubmit(final int goodsId,final int price){
		new Thread(){
			public void run() {
				MyProgressBar.startDialog();
				AuctionShopJingpaiService s = new AuctionShopJingpaiService();
				try {
					int comm = s.jingpai(goodsId,price);
					String msg = "";
					switch (comm) {
					case 0:
						msg = "竞拍成功";
						break;
					case 1:
						msg = "竞拍失败,请稍后再试";
						break;
					case 2:
						msg = "竞拍失败,请稍后再试";
						break;
					case 3:
						msg = "竞拍失败,请稍后再试";
						break;
					case 4:
						msg = "竞拍失败,您的出价太低";
						break;
					case 5:
						msg = "竞拍失败,您的出价太高";
						break;
					case 6:
						msg = "竞拍失败,您的金币不足";
						break;
					case 7:
						msg = "竞拍失败,您的元宝不足";
						break;
					case 8:
						msg = "竞拍失败,物品已过期";
						break;
					case 9:
						msg = "竞拍失败,您不能购买自己的东西";
						break;

					default:
						break;
					}
					new MyToast().showMyTost(msg);
					if(comm==0){
						// updateGoods runs on this worker thread. It rebuilds both item layers and
						// restarts the countdown with the new remaining times.
						updateGoods();
						updateUserInfo();
					}
			
				} catch (ConException e) {
					e.printStackTrace();
					new MyToast().showMyTost("竞拍失败,请稍后再试");
				}
				MyProgressBar.stopDialog();
			};
		}.start();
	}
	
	/**
	 * Replaces the shared UserOften.userRole on a background thread, for example after a bid
	 * changes the player's money. If the call fails, the error is only logged and the old role
	 * stays.
	 */
	private void updateUserInfo(){
		new Thread(){
			public void run() {
				UserRoleService us = new UserRoleService();
				try {
					UserOften.userRole= us.sendUserRoleInfo();
				
				} catch (ConException e) {
					e.printStackTrace();
				} catch (UserRoleException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	
	/**
	 * Adds the full-screen background first, then replaces the two item layers and adds the fixed
	 * buttons. Any layer left from before is disposed before its replacement is added.
	 */
	private void initComponent() {
		LPaper backg = new LPaper(GraphicsUtils.loadImage(
				"assets/auction/backg.png"), 0, 0);
		backg.setSize(480, 320);
		add(backg);
		if(daipaiLayer!=null){
			daipaiLayer.clear();
			daipaiLayer.dispose();
		}
		daipaiLayer = new LLayer(7, 22, 151, 213);
		add(daipaiLayer);
		
		if(paimaiLayer!=null){
			paimaiLayer.clear();
			paimaiLayer.dispose();
		}
		paimaiLayer = new LLayer(168, 4, 305, 192);
		add(paimaiLayer);
		
		MyButton sell = new MyButton(GraphicsUtils.loadImage("assets/auction/sell.png"), 36, 278) {
			@Override
			public void doClick() {
				addSellDatePaper();
			}
		};
		sell.setSize(95, 29);
		add(sell);
		MyButton last = new MyButton(GraphicsUtils.loadImage("assets/auction/last.png"), 19, 238) {
			@Override
			public void doClick() {
				// The previous button stops at page 0. The next button stops one short of
				// daipaiSumpages.
				if(daipaiPage-1>=0){
					daipaiPage--;
					addDaipaiDate();
				}
			}
		};
		last.setSize(34, 32);
		add(last);
		MyButton next = new MyButton(GraphicsUtils.loadImage("assets/auction/next.png"), 113, 238) {
			@Override
			public void doClick() {
				if(daipaiPage+1<daipaiSumpages){
					daipaiPage++;
					addDaipaiDate();
				}
			}
		};
		next.setSize(34, 32);
		add(next);
		MyButton closeBut = new MyButton(GraphicsUtils.loadImage("assets/auction/close.png"), 414, 277) {
			@Override
			public void doClick() {
				back();
			}
		};
		closeBut.setSize(61, 32);
		add(closeBut);
		
		// Shows "1/1" until addDaipaiDate writes the real page count.
		daipaiPagebut = new MyButton(62, 245, 43, 19);
		daipaiPagebut.setText("1/1");
		daipaiPagebut.setFont(LFont.getFont(12));
		daipaiPagebut.setIsCenter(true);
		add(daipaiPagebut);
		
	}
	
	/**
	 * Rebuilds the sell panel from scratch on every open, disposing any earlier panel and list
	 * layer first. The progress bar's shared layer is added to the screen just before the panel.
	 * The panel's close button later calls disMyLayer and disposes the panel.
	 */
	private void addSellDatePaper(){
		if(sellPaper!=null){
			sellPaper.clear();
			sellPaper.dispose();
			sellPaper = null;
		}
		sellPaper = new LPaper(GraphicsUtils.loadImage("assets/auction/sellList.png"), 303, 45);
		sellPaper.setSize(175,225);
		if(sellLayer!=null){
			sellLayer.clear();
			sellLayer.dispose();
			sellLayer = null;
		}
		sellLayer = new LLayer(12, 25, 148,143);
		sellPaper.add(sellLayer);
		if(sellPaper!=null){
			LSystem.getSystemHandler().getScreen().add(MyProgressBar.getTrasnLayer());
			LSystem.getSystemHandler().getScreen().add(sellPaper);
		}
		// Switching lists resets the page to 0, because the two lists have different page counts.
		MyButton equipBut = new MyButton(GraphicsUtils.loadImage("assets/auction/equipbut.png"), 10, 4) {
			@Override
			public void doClick() {
				sellPage=0;
				showType = 1;
				addDate();
			}
		};
		equipBut.setSize(54, 20);
		sellPaper.add(equipBut);
		MyButton petBut = new MyButton(GraphicsUtils.loadImage("assets/auction/petbut.png"), 65, 4) {
			@Override
			public void doClick() {
				sellPage=0;
				showType = 2;
				addDate();
			}
		};
		petBut.setSize(54, 20);
		sellPaper.add(petBut);
		
		
		MyButton close = new MyButton(GraphicsUtils.loadImage("assets/icon/button/close.png"), 60, 195) {
			@Override
			public void doClick() {
				MyProgressBar.disMyLayer();
				if(sellPaper!=null){
					sellPaper.clear();
					sellPaper.dispose();
					sellPaper = null;
				}
				if(sellLayer!=null){
					sellLayer.clear();
					sellLayer.dispose();
					sellLayer = null;
				}
			}
			
		};
		close.setSize(50, 21);
		sellPaper.add(close);
		pages = new LButton("",67,172,36,17);
		pages.setIsCenter(true);
		pages.setFont(LFont.getFont(11));
		sellPaper.add(pages);
		
		MyButton nextBut = new MyButton(GraphicsUtils.loadImage("assets/store/next.png"), 127, 172) {
			@Override
			public void doClick() {
				
				// Advances only while another page exists.
				if (sellPage+1 < sellSumpage) {
					sellPage++;
					addDate();
				}
			}
		};
		nextBut.setSize(32, 19);
		
		sellPaper.add(nextBut);
		MyButton lastBut = new MyButton(GraphicsUtils.loadImage("assets/store/last.png"), 18, 172) {
			@Override
			public void doClick() {
				if (sellPage - 1 >= 0) {
					sellPage--;
					addDate();
				}
			}
		};
		lastBut.setSize(32, 19);
		sellPaper.add(lastBut);
		// Draws whichever list showType still selects from the previous opening; it is 1 the first
		// time.
		addDate();
	}
	
	/**
	 * Dispatches to the equipment or pet list based on showType. Any other value leaves the list
	 * layer unchanged.
	 */
	private void addDate(){
		if(showType==1){
			addEquip();
		}
		else if(showType==2){
			addPet();
		}
	}
	
	/**
	 * Lists every pet in UserOften.userPet, six rows per page. Each row is 22 high and the rows
	 * are 24 apart. The page count uses the same ceiling division as the waiting grid.
	 */
	private void addPet(){
		int yeshu = 1;
		if (sellLayer != null) {
			sellLayer.clear();
			if (UserOften.userPet != null) {
				sellSumpage = UserOften.userPet.size() / sellPagesize;
				if (UserOften.userPet.size() % sellPagesize != 0) {
					sellSumpage  = UserOften.userPet.size() / sellPagesize+1;
				} else {
					sellSumpage = UserOften.userPet.size() / sellPagesize;
				}
				yeshu = sellSumpage<1?1:sellSumpage;
				if(pages!=null){
					pages.setText((sellPage+1)+"/"+(yeshu));
				}
				
				
				int ex = 0;
				int ey = 0;
				int ew = 148;
				int eh = 22;
				// Upper limit of rows drawn on one page.
				final int Mark = 6;
				int mark = 0;
				for (int i = (sellPage * sellPagesize); i < UserOften.userPet.size(); i++) {
					MyButton equipframe = new MyButton(GraphicsUtils
							.loadImage("assets/bag/frame.png"), ex, ey) {

						@Override
						public void doClick() {
							// The row index is read back from the button name and checked against
							// the pet list's current size. Pets with state 1 or 2 get a refusal
							// toast. Any other pet opens the price dialog with goods type 1 and
							// the pet's id.
							int index = Integer.parseInt(getName());
							if (index < UserOften.userPet.size()) {
								if(UserOften.userPet.get(index).getPetstate()==1){
									new MyToast().showMyTost("出战中的宠物不能出售");
								}
								else if(UserOften.userPet.get(index).getPetstate()==2){
									new MyToast().showMyTost("镇守中的宠物不能出售");
								}
								else{
									showInputPriceDialog(1,UserOften.userPet.get(index).getPetId());
								}
								
							}
						}
					};
					equipframe.setSize(ew, eh);
					equipframe.setName(i + "");
					equipframe.setText(UserOften.userPet.get(i).getPetName());
					sellLayer.add(equipframe);
					ey += 24;
					mark++;
					if (mark >= Mark) {
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Opens the price dialog for a sell. The price button's text has the form
	 * "<number><two-character currency suffix>". Both the toggle and the OK button recover the
	 * number by dropping the last two characters; for example, "250金币" becomes 250.
	 */
	private void showInputPriceDialog(final int type,final int id){
		 sendType = 1;
		if (transLayer != null) {
			transLayer.clear();
			transLayer.dispose();
			
		}
		transLayer = new LLayer(0, 0, 480, 320);
		LSystem.getSystemHandler().getScreen().add(transLayer);
		LPaper farme = new LPaper(GraphicsUtils.loadImage("assets/auction/farme.png"),43,71);
		farme.setSize(241, 89);
		transLayer.add(farme);
		
		final MyButton inputBut = new MyButton(15, 18, 144, 18) {
			
			@Override
			public void doClick() {
				showInput(type,id,this);
			}
		};
		inputBut.setText("");
		inputBut.setFont(LFont.getFont(12));
		inputBut.setFontColor(LColor.green);
		farme.add(inputBut);
		
		slectBut = new MyButton(93, 51, 65, 26) {
			
			@Override
			public void doClick() {
				if(sendType==1){
					
					LImage buttonImage = GraphicsUtils.loadImage("assets/auction/2.png");
					slectBut.setBackground(buttonImage);
					slectBut.setSize(65, 26);
					sendType = 2;
					// Switching currency keeps the number and swaps only the suffix, so "300金币"
					// becomes "300元宝".
					if(inputBut!=null&&inputBut.getMsg()!=""&&!inputBut.getMsg().equals("")){
						inputBut.setText(new StringBuilder(String.valueOf(inputBut.getMsg().substring(0, inputBut.getMsg().length()-2))).append("元宝").toString());
					}
				}
				else if(sendType==2){
					LImage buttonImage = GraphicsUtils.loadImage("assets/auction/1.png");
					slectBut.setBackground(buttonImage);
					slectBut.setSize(65, 26);
					sendType = 1;
					if(inputBut!=null&&inputBut.getMsg()!=""&&!inputBut.getMsg().equals("")){
						inputBut.setText(new StringBuilder(String.valueOf(inputBut.getMsg().substring(0, inputBut.getMsg().length()-2))).append("金币").toString());
					}
				}
				else{
					LImage buttonImage = GraphicsUtils.loadImage("assets/auction/1.png");
					slectBut.setBackground(buttonImage);
					slectBut.setSize(65, 26);
					sendType =1;
					if(inputBut!=null&&inputBut.getMsg()!=""&&!inputBut.getMsg().equals("")){
						inputBut.setText(new StringBuilder(String.valueOf(inputBut.getMsg().substring(0, inputBut.getMsg().length()-2))).append("金币").toString());
					}
					
				}
			}
		};
		slectBut.setBackground("assets/auction/1.png");
		slectBut.setSize(65, 26);
		farme.add(slectBut);
		MyButton ok = new MyButton(GraphicsUtils.loadImage("assets/auction/ok.png"), 164, 14) {
			
			@Override
			public void doClick() {
				// Submits only after a price has been entered, passing the currency chosen in
				// sendType.
				if(inputBut.getMsg()!=""&&!inputBut.getMsg().equals("")){
					shangjia(type,id,sendType,Integer.parseInt(inputBut.getMsg().substring(0, inputBut.getMsg().length()-2)));
				}					
			}
		};
		ok.setSize(65, 26);
		farme.add(ok);
		// Cancel disposes only the dialog layer; the sell panel behind it stays open.
		MyButton chanle = new MyButton(GraphicsUtils.loadImage("assets/auction/chanle.png"), 163, 50) {
			
			@Override
			public void doClick() {
				if (transLayer != null) {
					transLayer.clear();
					transLayer.dispose();
					transLayer = null;
				}
			}
		};
		chanle.setSize(65, 26);
		farme.add(chanle);
	}
	/**
	 * Lists an item for sale. Type 0 is ignored. The sell panel is closed before the service call,
	 * which runs on the calling thread. Result codes 1 to 3 share a generic failure message. On
	 * success, the first pet or equipment entry with a matching id is removed from the cached
	 * UserOften lists so later panels do not offer it again. The auction list is then reloaded.
	 */
	private void shangjia(int type,int id,int sendType,int price){
		if (type != 0) {
			MyProgressBar.startDialog();
			if(sellPaper!=null){
				sellPaper.clear();
				sellPaper.dispose();
				sellPaper = null;
			}
			if(sellLayer!=null){
				sellLayer.clear();
				sellLayer.dispose();
				sellLayer = null;
			}
			MyProgressBar.disMyLayer();
			GoodsShangJiaService gs = new GoodsShangJiaService();
			try {
				int comm = gs.shangjia(type, id, sendType, price);
				String str = "";
				switch (comm) {
				case 0:
					str = "上架成功,稍后就可以看到您拍卖的物品了";
					break;
				case 1:
					str = "上架失败,请稍后再试";
					break;
				case 2:
					str = "上架失败,请稍后再试";
					break;
				case 3:
					str = "上架失败,请稍后再试";
					break;
				case 4:
					str = "上架失败,您的钱不够";
					break;
				case 5:
					str = "上架失败,您的标价太高";
					break;
				case 6:
					str = "上架失败,上架宠物不存在";
					break;
				case 7:
					str = "上架失败,上架装备不存在";
					break;
				case 8:
					str = "上架失败,价格类型出错";
					break;
				case 9:
					str = "上架失败,队列已满";
					break;
				case 10:
					str = "上架失败,请您的标价太小";
					break;

				default:
					break;
				}
				new MyToast().showMyTost(str);
				// The price dialog is closed whatever the result code, as long as the call
				// returned without a ConException.
				if(transLayer!=null){
					transLayer.clear();
					transLayer.dispose();
					transLayer = null;
				}
				if(comm==0){
					if(type==1){
						if(UserOften.userPet!=null){
							for (int i = 0; i < UserOften.userPet.size(); i++) {
								if(UserOften.userPet.get(i).getPetId()==id){
									UserOften.userPet.remove(UserOften.userPet.get(i));
									break;
								}
							}
						}
					}
					else if(type==2){
						if(UserOften.userEquip!=null){
							for (int i = 0; i <UserOften.userEquip.size(); i++) {
								if(UserOften.userEquip.get(i).getGoodsId()==id){
									UserOften.userEquip.remove(UserOften.userEquip.get(i));
									break;
								}
							}
						}
					}
					updateGoods();
				}
			} catch (ConException e) {
				e.printStackTrace();
			}
			MyProgressBar.stopDialog();
		}
	}
	
	
	/**
	 * Validates a sell price from the Android input and writes it into the price button with the
	 * currency suffix added. Currency 1 accepts 1 to 999 and currency 2 accepts 100 to 100000. For
	 * example, 50 is rejected in currency 2, while 5000 becomes "5000元宝". sendType is read when
	 * the text arrives, not when the input was opened.
	 */
	private void showInput(final int type, final int id,final MyButton myButton){
		final LInput.TextListener listener = new LInput.TextListener() {

			@Override
			public void input(String text) {
				if (text == "" || text.length() < 0
						|| text.length() != text.trim().length()) {
					new MyToast().showMyTost("输入不符合规则");
					return;
				}
				if (!isNan(text)) {
					new MyToast().showMyTost("只能输入数字");
					return;
				}
				if (Long.parseLong(text) > Integer.MAX_VALUE || Long.parseLong(text) < Integer.MIN_VALUE) {
					new MyToast().showMyTost("输入不符合规则");
					return;
				}
				if (sendType == 1) {
					if (Integer.parseInt(text) < 1) {
						new MyToast().showMyTost("必须大于1金");
						return;
					}
					if (Integer.parseInt(text) > 999) {
						new MyToast().showMyTost("不能大于999金");
						return;
					}
				} else if (sendType == 2) {
					if (Integer.parseInt(text) < 100) {
						new MyToast().showMyTost("必须大于100元宝");
						return;
					}
					if (Integer.parseInt(text) > 100000) {
						new MyToast().showMyTost("不能大于100000元宝");
						return;
					}
				}

				if (sendType == 1) {
					text = text + "金币";
				} else if (sendType == 2) {
					text = text + "元宝";
				}
				myButton.setText(text);
			}

			@Override
			public void cancled() {

			}

		};
		// The Android input is opened on the UI thread with an empty default value.
		LSystem.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LSystem.getSystemHandler().getScreen().showAndroidTextInput(listener, "请输入您的商品价格","");
			}
		});
	
	}
	
	
	/**
	 * Rebuilds equip from the pieces whose getEquiOn() is 0, then draws six rows per page as
	 * addPet does. A click passes goods type 2 and the equipment's goods id to the price dialog.
	 */
	private void addEquip() {
		int yeshu = 1;
		equip = new ArrayList<EquipDate>();
		if (UserOften.userEquip != null) {
			for (EquipDate ue : UserOften.userEquip) {
				if (ue.getEquiOn() == 0) {
					equip.add(ue);
				}
			}
		}
		if (sellLayer != null) {
			sellLayer.clear();
			if (equip != null) {
				sellSumpage = equip.size() / sellPagesize;
				if (equip.size() % sellPagesize!= 0) {
					sellSumpage  = equip.size() / sellPagesize+1;
				} else {
					sellSumpage = equip.size() / sellPagesize;
				}
				yeshu = sellSumpage<1?1:sellSumpage;
				if(pages!=null){
					pages.setText((sellPage+1)+"/"+(yeshu));
				}
				
				
				int ex = 0;
				int ey = 0;
				int ew = 148;
				int eh = 22;
				final int Mark = 6;
				int mark = 0;
				for (int i = sellPage*sellPagesize; i < equip.size(); i++) {
					MyButton equipframe = new MyButton(GraphicsUtils
							.loadImage("assets/bag/frame.png"), ex, ey) {

						@Override
						public void doClick() {
							int index = Integer.parseInt(getName());
							if (index < equip.size()) {
								showInputPriceDialog(2,equip.get(index).getGoodsId());
							}
						}
					};
					equipframe.setSize(ew, eh);
					equipframe.setName(i + "");
					equipframe.setText(equip.get(i).getEquipName());
					sellLayer.add(equipframe);
					ey += 24;
					mark++;
					if (mark >= Mark) {
						break;
					}
					
				}
			}
		}
	}
	
	
	/**
	 * Clears isStartTimer first so that a running countdown thread begins to finish. The list is
	 * then fetched synchronously. If the fetch fails, allList stays null, both lists keep their
	 * old contents, and the layers are redrawn from them. Items with isPaimai == 0 go to the
	 * auction row and all others go to the waiting grid.
	 */
	private void updateGoods() {
		isStartTimer = false;
		AuctionGoodsService s = new AuctionGoodsService();
		List<AuctionGoodsList> allList =null;
		try {
			allList = s.getGoodsList();
		} catch (ConException e) {
			e.printStackTrace();
		}
		if(allList!=null){
			if(paimaiGoods!=null){
				paimaiGoods.clear();
				paimaiGoods=null;
			}
			paimaiGoods = new ArrayList<AuctionGoodsList>();
			if(daipaiGoods!=null){
				daipaiGoods.clear();
				daipaiGoods=null;
			}
			daipaiGoods = new ArrayList<AuctionGoodsList>();
			for (int i = 0; i < allList.size(); i++) {
				if(allList.get(i).getIsPaimai()==0){
					paimaiGoods.add(allList.get(i));
				}
				else{
					daipaiGoods.add(allList.get(i));
				}
			}
			// The countdown only restarts when at least one item is under auction.
			if(paimaiGoods!=null&&paimaiGoods.size()>0){
				startTimer();
			}
		}
		// The layers are redrawn even when the fetch failed.
		addPaimaiDate();
		addDaipaiDate();
	}
	
	/**
	 * Stops any earlier countdown thread by clearing isStartTimer, then spins until that thread
	 * reports it has ended through isOverTimer. Setting isOverTimer to false claims the countdown
	 * for the new thread. Because the old thread sleeps in one-second steps, the wait can last up
	 * to about a second.
	 */
	private void startTimer(){
		isStartTimer = false;
		while(!isOverTimer){
			
		}
		isOverTimer = false;
		if(paimaiGoods!=null&&paimaiGoods.size()>0){
			// Copies each item's remaining seconds from getLastTime into a fresh array, which the
			// new thread then counts down.
			time = new int[paimaiGoods.size()];
			for (int i = 0; i < paimaiGoods.size(); i++) {
				time[i] = paimaiGoods.get(i).getLastTime();
			}
				
			isStartTimer = true;
		}
		else{
			return;
		}
		// Once per second, formats each positive remaining time as minutes:seconds and writes it
		// to the matching label, then decrements it. For example, 125 gives fen 2 and miao 5,
		// shown as "2:5". 120 is shown as "2:00" and 45 as "45". Times that have reached 0 are no
		// longer written.
		new Thread("拍卖品倒计时"){
			public void run() {
				while(isStartTimer){
					for (int i = 0; i < time.length; i++) {
						int t = time[i];
						if(t>0){
							int fen = t/60;
							int miao = t%60;
							String str = "";
							if(fen>0){
								str += fen+":";
							}
							if(miao>0){
								str += miao;
							}
							else if(fen>0){
								str += "00";
							}
							// timebut is read into a local variable so that the null check and the
							// element access both use the same array, even if addPaimaiDate
							// replaces the field meanwhile.
							LButton[] buts = timebut;
							if(buts!=null){
								LButton but = buts[i];
								if(but!=null){
									but.setText(str);
									but.setFont(LFont.getFont(12));
									but.setFontColor(LColor.green);
								}
							}
						}
						if(time[i]>0){
							time[i] = time[i]-1;
						}
					}
					
					try {
						sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// Tells startTimer that this thread has left its loop.
				isOverTimer = true;
			};
		}.start();
	}
	
	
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
	
	/**
	 * Shows a detail panel for one auction item. Id 0 is ignored. The item is fetched
	 * synchronously, then the equipment or pet details are laid out on a 170x250 panel with a
	 * close button. The progress dialog is stopped on every path after the early return.
	 */
	private void showEquipInfo(int goodsId) {
		if (goodsId == 0) {
			return;
		}
		MyProgressBar.startDialog();
		AcutionShopGoodsDate date = null;
		AcutionShopGoodsService s = new AcutionShopGoodsService();
		try {
			date = s.getGoodsInfo(goodsId);
		} catch (ConException e1) {
			e1.printStackTrace();
		}
		if(date!=null){
			if (equipDetail != null) {
				equipDetail.dispose();
			}
			equipDetail = new LPaper(GraphicsUtils
					.loadImage("assets/role/equip_detail.png"), 127 + 94, 44);
			equipDetail.setSize(170, 250);
			MyButton closeBut = new MyButton(GraphicsUtils
					.loadImage("assets/icon/button/close.png"), 127, 0) {

				@Override
				public void doClick() {
					if (detail_Message != null) {
						detail_Message.clear();
						if (detail_Message != null) {
							detail_Message.dispose();
						}
					}
					if (text_Message != null) {
						text_Message.clear();
						if (text_Message != null) {
							text_Message.dispose();
						}
					}
					if (equipDetail != null) {
						equipDetail.clear();
						equipDetail.dispose();
						equipDetail = null;
					}
					MyProgressBar.disMyLayer();
				}
			};
			closeBut.setSize(38, 26);
			equipDetail.add(closeBut);
			LSystem.getSystemHandler().getScreen().add(MyProgressBar.getMyLayer());
			LSystem.getSystemHandler().getScreen().add(equipDetail);
			// The name colour follows equipment caste 1 to 4. The quality label follows the refine
			// count: 1-20, 21-50, 51-100, and 101 or more. A count of 0 leaves the quality label
			// blank.
			if(date.getGoodsType()==2){
				if(date.getEquip()!=null){
					EquipDate equip = date.getEquip();
					String[] strongSub = (String[]) null;
					String showName = equip.getEquipName();
					int showCas = equip.getEquipCaste();
					int showAtt = equip.getEquipAttack();
					int showMgatt = equip.getEquipMgattack();
					int showDef = equip.getEquipDefence();
					int showTizhi = equip.getEquipTizhi();
					int showQuic = equip.getEquipQuick();
					int showStr = equip.getEquipStrengthen();
					String eText = equip.getEquipText();
					String subJoin = equip.getSubJoin();
					int duanzaoNum = equip.getDuanzZao();
					int level = equip.getEquiLevel();
					LButton eName = new LButton(showName,12,25,90,30);
					if (showCas == 1) {
						eName.setFontColor(LColor.white);
					}
					else if (showCas == 2) {
						eName.setFontColor(LColor.green);
					}
					else if (showCas == 3) {
						eName.setFontColor(LColor.blue);
					}
					else if (showCas == 4) {
						eName.setFontColor(new LColor(255,0,255));
					}
					eName.setFont(LFont.getFont(15));
					equipDetail.add(eName);
					String strong = "";
					LColor color = LColor.white;
					if (showStr == 0) {
						strong = "未强化";
						color = LColor.red;
					}
					else {
						strong = "强化等级：" + showStr;
						color = LColor.green;
					}
					LButton eStrong = new LButton(strong,17,55,50,20);
					eStrong.setFont(LFont.getFont(10));
					eStrong.setFontColor(color);
					equipDetail.add(eStrong);
					
					LButton equipLevel = new LButton("等级"+level,100,60,40,15);
					equipLevel.setFont(LFont.getFont(12));
					// The level text turns red when the player's role level is below the
					// equipment's level. This reads the shared UserOften.userRole.
					if(UserOften.userRole.getRoleLevel()<level){
						equipLevel.setFontColor(LColor.red);
					}
					else{
						equipLevel.setFontColor(LColor.green);
					}
					equipDetail.add(equipLevel);
					
					LButton pingzhi = new LButton("",95,32,30,17);
					pingzhi.setFont(LFont.getFont(12));
					equipDetail.add(pingzhi);
					String pinzhi;
					
					if(duanzaoNum>=1&&duanzaoNum<=20){
						pinzhi = "普通";
						pingzhi.setText(pinzhi);
						pingzhi.setFontColor(LColor.white);
					}
					else if(duanzaoNum>=21&&duanzaoNum<=50){
						pinzhi = "优良";
						pingzhi.setText(pinzhi);
						pingzhi.setFontColor(LColor.green);
					}
					else if(duanzaoNum>=51&&duanzaoNum<101){
						pinzhi = "完美";
						pingzhi.setText(pinzhi);
						pingzhi.setFontColor(new LColor(255,0,255));
					}
					else if(duanzaoNum>=101){
						pinzhi = "圣器";
						pingzhi.setText(pinzhi);
						pingzhi.setFontColor(LColor.yellow);
					}
					String duanzao = "";
					if(duanzaoNum == 0){
						duanzao = "没有精炼";
					}else{
						duanzao = "精炼等级:"+duanzaoNum;
					}
					LButton duanzaoText = new LButton(duanzao,17,70,50,20);
					duanzaoText.setFont(LFont.getFont(10));
					equipDetail.add(duanzaoText);

					// subJoin holds comma-separated strengthening bonuses in this order: attack,
					// magic attack, defence, constitution, agility. A positive bonus is appended
					// as a <g…/> tag. The refine bonus, duanzaoNum * 2, is appended as a <b…/> tag
					// when the base stat is positive. For example, refine 10, attack 30 and a
					// first bonus of 5 make the attack line end in "30+<g5/>+<b20/>".
					if(subJoin!=""&&subJoin.length()>0){
						strongSub = subJoin.split(",");
					}
					StringBuffer equipText = new StringBuffer();
					equipText.append("\n"+" "+"\n"+"物理攻击∶　"+showAtt);
					if(strongSub!=null&&strongSub.length>0&&Integer.parseInt(strongSub[0])>0){
						equipText.append("+<g"+strongSub[0]+"/>");
					}
					if(duanzaoNum>0&&showAtt>0&&(duanzaoNum*2)>0){
						equipText.append("+<b"+(duanzaoNum*2)+"/>");
					}
					
					equipText.append("\n"+"魔法攻击∶　"+showMgatt+"".trim());
					if(strongSub!=null&&strongSub.length>0&&Integer.parseInt(strongSub[1])>0){
						
						equipText.append("+<g"+strongSub[1]+"/>");
					}
					if(duanzaoNum>0&&showMgatt>0&&(duanzaoNum*2)>0){
						equipText.append("+<b"+(duanzaoNum*2)+"/>");
					}
					equipText.append("\n"+"防御值∶　"+showDef);
					if(strongSub!=null&&strongSub.length>0&&Integer.parseInt(strongSub[2])>0){
						
						equipText.append("+<g"+strongSub[2]+"/>");
					}
					if(duanzaoNum>0&&showDef>0&&(duanzaoNum*2)>0){
						equipText.append("+<b"+(duanzaoNum*2)+"/>");
					}
					equipText.append("\n"+"体质值∶　"+showTizhi);
					if(strongSub!=null&&strongSub.length>0&&Integer.parseInt(strongSub[3])>0){
						
						equipText.append("+<g"+strongSub[3]+"/>");
					}
					if(duanzaoNum>0&&showTizhi>0&&(duanzaoNum*2)>0){
						equipText.append("+<b"+(duanzaoNum*2)+"/>");
					}
					equipText.append("\n"+"敏捷值∶　"+showQuic);
					if(strongSub!=null&&strongSub.length>0&&Integer.parseInt(strongSub[4])>0){
						
						equipText.append("+<g"+strongSub[4]+"/>");
					}
					if(duanzaoNum>0&&showQuic>0&&(duanzaoNum*2)>0){
						equipText.append("+<b"+(duanzaoNum*2)+"/>");
					}
					
					if(detail_Message!=null){
						detail_Message.clear();
						if(detail_Message!=null){
							detail_Message.dispose();
						}
					}
					// Both message boxes are added to the screen at absolute positions over the
					// panel, so closing the panel must dispose them separately.
					detail_Message = new LMessage(228, 120, 153, 70);
					detail_Message.setNotTipIcon();
					detail_Message.setMessage(equipText.toString().trim());
					detail_Message.complete();
					detail_Message.setMessageFont(LFont.getFont(10));
					detail_Message.setMessageLength(20);
					detail_Message.setLeftOffset(-20);
					detail_Message.setEnglish(true);
					detail_Message.setTopOffset(10);
					LSystem.getSystemHandler().getScreen().add(detail_Message);
					if(text_Message!=null){
						text_Message.clear();
						if(text_Message!=null){
							text_Message.dispose();
						}
					}
					text_Message = new LMessage(228, 120+70, 153, 70);
					text_Message.setMessage(" "+eText);
					text_Message.setMessageLength(10);
					text_Message.setMessageFont(LFont.getFont(12));
					text_Message.complete();
					text_Message.setNotTipIcon();
					LSystem.getSystemHandler().getScreen().add(text_Message);
				
					
				}
			}else if(date.getGoodsType()==1){
				if(date.getPet()!=null){
					UserPet pet = date.getPet();
					String skillName = pet.getSkillId();
					int nowHp = pet.getPetnowHP();
					int hp = pet.getPetHp();
					int nowMp = pet.getPetnowMP();
					int mp = pet.getPetMp();
					int grades = pet.getPetGrade();
					int att = pet.getPetattack();
					int mgatt = pet.getPetMgattack();
					int def = pet.getPtdefense();
					int quic = pet.getPetquick();
					int hpAptitude = pet.getHpAptitude();
					int mpAptitude = pet.getMpAptitude();
					int attAptitude = pet.getAttAptitude();
					int mgAptitude = pet.getMgattAptitude();
					int defAptitude = pet.getDefAptitude();
					int quicAptitude = pet.getQuiAptitude();
					int evolveNumber = pet.getEvolveNumber();
					int petLevel = pet.getPetLevel();
					
					LButton nameBut = new LButton(pet.getPetName(),12,31,85,14);
					nameBut.setFont(LFont.getFont(12));
					nameBut.setFontColor(LColor.green);
					equipDetail.add(nameBut);
					LButton skillNameBut = new LButton("技能:"+skillName, 101, 33, 50,14);
					skillNameBut.setFont(LFont.getFont(9));
					skillNameBut.setFontColor(LColor.orange);
					equipDetail.add(skillNameBut);
					LButton levelBut = new LButton("等级:"+petLevel,60,33,50,12);
					levelBut.setFont(LFont.getFont(11));
					levelBut.setFontColor(LColor.green);
					equipDetail.add(levelBut);
					
					int x = 12;
					int y = 48;
					int w = 149;
					int h = 11;
					String str = "";
					for (int i = 1; i <= 13; i++) {
						
						switch (i) {
						case 1:
							int bonus = evolveNumber*3;
							str = "品级:"+grades+" 属性增加:"+bonus+"%";
							break;
						case 2:
							str = "生命值:"+nowHp+"/"+hp;
							break;
						case 3:
							str = "魔法值:"+nowMp+"/"+mp;
							break;
						case 4:
							str = "魔法攻击:"+mgatt;
							break;
						case 5:
							str = "物理攻击:"+att;
							break;
						case 6:
							str = "防御值:"+def;
							break;
						case 7:
							str = "敏捷值:"+quic;
							break;	
						case 8:
							str = "生命资质:"+hpAptitude+"/"+6000;
							break;
						case 9:
							str = "魔法资质:"+mpAptitude+"/"+6000;
							break;
						case 10:
							str = "敏捷资质:"+quicAptitude+"/"+6000;
							break;
						case 11:
							str = "物攻资质:"+attAptitude+"/"+6000;
							break;
						case 12:
							str = "魔攻资质:"+mgAptitude+"/"+6000;
							break;
						case 13:
							str = "防御资质:"+defAptitude+"/"+6000;
							break;
						}
						LButton but = new LButton(str,x,y,w,h);
						but.setFont(LFont.getFont(10));
						but.setFontColor(LColor.green);
						equipDetail.add(but);
						y+=13;
					}
					// The evolution extras are placed at x 115, at the heights of rows 2 to 7 (y
					// 61 to 126). They follow the same stat order: HP, MP, magic attack, attack,
					// defence, agility.
					if(evolveNumber>0){
						int jinhuaHp = getJinHuaValue(hp, evolveNumber);
						int jinhuaMp = getJinHuaValue(mp, evolveNumber);
						int jinhuaZhili = getJinHuaValue(mgatt, evolveNumber);
						int jinhuaAtt = getJinHuaValue(att, evolveNumber);
						int jinhuaFangyu = getJinHuaValue(def, evolveNumber);
						int jinhuaQuic = getJinHuaValue(quic, evolveNumber);
						LButton jinhuaHpBut = new LButton("+"+jinhuaHp,115,61,46,11);
						jinhuaHpBut.setFont(LFont.getFont(10));
						jinhuaHpBut.setFontColor(LColor.black);
						equipDetail.add(jinhuaHpBut);
						LButton jinhuaMpBut = new LButton("+"+jinhuaMp,115,74,46,11);
						jinhuaMpBut.setFont(LFont.getFont(10));
						jinhuaMpBut.setFontColor(LColor.black);
						equipDetail.add(jinhuaMpBut);
						LButton jinhuaZhiliBut = new LButton("+"+jinhuaZhili,115,87,46,11);
						jinhuaZhiliBut.setFont(LFont.getFont(10));
						jinhuaZhiliBut.setFontColor(LColor.black);
						equipDetail.add(jinhuaZhiliBut);
						LButton jinhuaAttBut = new LButton("+"+jinhuaAtt,115,100,46,11);
						jinhuaAttBut.setFont(LFont.getFont(10));
						jinhuaAttBut.setFontColor(LColor.black);
						equipDetail.add(jinhuaAttBut);
						
						LButton jinhuaFangyuBut = new LButton("+"+jinhuaFangyu,115,113,46,11);
						jinhuaFangyuBut.setFont(LFont.getFont(10));
						jinhuaFangyuBut.setFontColor(LColor.black);
						equipDetail.add(jinhuaFangyuBut);
						
						LButton jinhuaQuicBut = new LButton("+"+jinhuaQuic,115,126,46,11);
						jinhuaQuicBut.setFont(LFont.getFont(10));
						jinhuaQuicBut.setFontColor(LColor.black);
						equipDetail.add(jinhuaQuicBut);
					}
				}
			}
		
		}
		MyProgressBar.stopDialog();
		
	}
	
	/**
	 * Each evolution adds 3 percent of the stat, and the result is cut to an int. For evolveNumber
	 * 2, a value of 250 gives 15, while 99 gives 5.94 and then 5.
	 */
	private int getJinHuaValue(int value,int evolveNumber){
		return (int) (evolveNumber*0.03*value);
	}
	
	/**
	 * Switches to the screen recorded in ConstantofScreen.nowScreen, then clears this screen's
	 * components and stops its countdown.
	 */
	private void back() {
		runIndexScreen(ConstantofScreen.nowScreen);
		clearCache();
	}
	
	/**
	 * Clearing isStartTimer lets the countdown thread end within a second. Layers, lists and
	 * panels are disposed and most fields are set to null. The label array keeps its length, but
	 * every element in it is disposed and set to null.
	 */
	private void clearCache() {
		isStartTimer = false;
		if (daipaiLayer != null) {
			daipaiLayer.clear();
			daipaiLayer.dispose();
			daipaiLayer = null;
		}
		if (paimaiLayer != null) {
			paimaiLayer.clear();
			paimaiLayer.dispose();
			paimaiLayer = null;
		}
		if(paimaiGoods!=null){
			paimaiGoods.clear();
			paimaiGoods = null;
		}
		if(daipaiGoods!=null){
			daipaiGoods.clear();
			daipaiGoods = null;
		}
		if(daipaiPagebut!=null){
			daipaiPagebut.dispose();
			daipaiPagebut = null;
		}
		if(timebut!= null){
			for(int i = 0;i<timebut.length;i++){
				if(timebut[i] != null){
					timebut[i].dispose();
					timebut[i] = null;
				}
			}
		}
		if(sellPaper!= null){
			sellPaper.clear();
			sellPaper.dispose();
			sellPaper = null;
		}
		if(sellLayer!=null){
			sellLayer.clear();
			sellLayer.dispose();
			sellLayer = null;
		}
		if(equip!=null){
			equip.clear();
			equip = null;
		}
		if(pages!=null){
			pages.dispose();
		}
		if (detail_Message != null) {
			detail_Message.clear();
			if (detail_Message != null) {
				detail_Message.dispose();
			}
		}
		if (text_Message != null) {
			text_Message.clear();
			if (text_Message != null) {
				text_Message.dispose();
			}
		}
		if (equipDetail != null) {
			equipDetail.clear();
			equipDetail.dispose();
			equipDetail = null;
		}
	}
	
	/**
	 * Returns true when the text parses as a Long, for example "123" or "-5". It returns false for
	 * "12a", for an empty string and for null.
	 */
	private  boolean isNan(String param){
		boolean result = false;
		if(param == null||"".equals(param)){
			return result;
		}
		try {
			Long test = new Long(param);
			test.longValue();
			result = true;
		} catch (NumberFormatException  e) {
			result = false;
		}
		return result;
	}

}
