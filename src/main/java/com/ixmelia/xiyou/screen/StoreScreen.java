/*
 * Shows an in-game store with two tabs, potions and a second goods list, both read from
 * UserOften.goods, laid out nine items per page in a three-by-three grid. onLoad builds the fixed
 * background, tab, paging and close buttons, then sets the action flag. draw rebuilds the item
 * layer only while that flag is set, and every tab or page button sets it after changing showType
 * or page. Tapping an item asks for a quantity, calls the matching buy service, and on success
 * reloads the player's inventory on a background thread, deducts the coins locally and redraws the
 * balance. Coin amounts are shown split into three units of 10000, 100 and 1.
 */
package com.ixmelia.xiyou.screen;

import android.view.View;

import com.ixmelia.xiyou.component.BuildMainLPaper;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.ShopHot;
import com.ixmelia.xiyou.domain.ShopPotion;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.domain.UserPotion;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.screen.utils.NoticeView;
import com.ixmelia.xiyou.service.BuyPotionServices;
import com.ixmelia.xiyou.service.BuySundryService;
import com.ixmelia.xiyou.service.UserPotionService;
import com.ixmelia.xiyou.service.UserProService;
import com.ixmelia.xiyou.utils.MyToast;

import org.loon.framework.android.game.core.LInput;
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

public class StoreScreen extends Screen {

	
	/**
	 * Holds the frames for the current page only; draw disposes it and creates a new one on every
	 * rebuild.
	 */
	LLayer goodsDate;

	/**
	 * Page label in the form "current/total"; closeThisScreen sets it to null, and draw then skips
	 * updating it.
	 */
	LButton pageBut;
	
	/**
	 * Page count for the active tab, recomputed in draw by ceiling division; the next button reads
	 * it to stop at the last page.
	 */
	int sumPages = 0;
	
	/**
	 * Rebuild flag: draw rebuilds the grid only while this is true and then clears it, so setting
	 * it is how callbacks request a refresh.
	 */
	boolean action = false;

	
	/**
	 * 1 selects the potion list, 2 the other goods list; it picks both the draw branch and the buy
	 * path.
	 */
	int showType = 1;
	
	/**
	 * Zero-based page index; the first item shown is page*pageSize.
	 */
	int page=0;
	
	/**
	 * Matches the nine grid slots drawn per page.
	 */
	int pageSize=9;

	LLayer moneyPaper;

	@Override
	public LTransition onTransition() {
		return LTransition.newEmpty();
	}
	@Override
	public void onLoad() {
		// The null check is repeated inside each runnable because the runnable runs later on the
		// Android UI thread, where the view may already be gone.
		if(NoticeView.noticeLayout!=null)
		{
			LSystem.getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if(NoticeView.noticeLayout!=null)
					{
						NoticeView.noticeLayout.setVisibility(View.INVISIBLE);
					}
				}
			});
		}
		
		if(BuildMainLPaper.myLayout!=null)
		{
			LSystem.getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if(BuildMainLPaper.myLayout!=null)
					{
						BuildMainLPaper.myLayout.setVisibility(View.INVISIBLE);
					}
				}
			});
		}
		
		//背景图层
		LPaper store = new LPaper(GraphicsUtils.loadImage("assets/store/store.png"));
		store.setSize(this.getWidth(),this.getHeight());
		//关闭按钮
		MyButton close = new MyButton(GraphicsUtils.loadImage("assets/icon/button/close.png"), 433, 2) {
			
			@Override
			public void upClick() {
				closeThisScreen();
				runFirstScreen();
			}
		};
		close.setSize(44, 30);
		store.add(close);
		MyButton medecine=new MyButton(GraphicsUtils.loadImage("assets/store/medicine.png"), 25, 19) {
			@Override
			public void doClick() {
				// Only switching to a different tab resets the page and triggers a rebuild, so
				// tapping the active tab keeps the current page.
				if(showType!=1){
					showType=1;
					page=0;
					action=true;
				}
			}
		};
		medecine.setSize(65, 27);
		
		store.add(medecine);
		MyButton sundry=new MyButton(GraphicsUtils.loadImage("assets/store/sundry.png"), 98, 19) {
			@Override
			public void doClick() {
				if(showType!=2){
					showType=2;
					page=0;
					action=true;
				}
			}
		};
		sundry.setSize(65, 27);
		
		store.add(sundry);
		
		this.add(store);
		
		MyButton nextBut = new MyButton(GraphicsUtils.loadImage("assets/store/next.png"), 168, 292) {
			
			@Override
			public void doClick() {
				// With 20 items sumPages is 3, so page can reach 2 but not 3.
				if((page+1)<sumPages){
					page=page+1;
					action=true;
				}
			}
		};
		nextBut.setSize(20, 20);
		store.add(nextBut);
		
		MyButton lastBut = new MyButton(GraphicsUtils.loadImage("assets/store/last.png"), 90, 292) {
			
			@Override
			public void doClick() {
				// Stops at page 0; page never goes negative.
				if((page-1)>=0){
					page=page-1;
					action=true;
				}
			}
		};
		lastBut.setSize(20, 20);
		store.add(lastBut);
		
		// Starts empty; draw fills in the text once the page count is known.
		pageBut = new LButton("", 120, 293, 40, 17);
		pageBut.setFontColor(LColor.green);
		pageBut.setFont(LFont.getFont(12));
		
		store.add(pageBut);
		
		// Added to the screen directly rather than to the background paper, so showMoney can clear
		// and refill it on its own.
		moneyPaper = new LLayer(242,293,178,20);
		this.add(moneyPaper);
		showMoney();
		// Forces the first draw to build page 0 of the potion tab.
		action = true;
	}
	
	/**
	 * Disposes both dynamic layers before runFirstScreen switches screens; nulling pageBut makes
	 * any later draw skip the label.
	 */
	private void closeThisScreen(){
		if(goodsDate != null){
			goodsDate.dispose();
			goodsDate = null;
		}
		if(moneyPaper != null){
			moneyPaper.dispose();
			moneyPaper=null;
		}
		
		pageBut =null;
		
	}
	
	/**
	 * Nothing changes per tick; all updates happen in draw when action is set.
	 */
	@Override
	public void alter(LTimerContext timer) {
		
	}
	@Override
	public void draw(LGraphics g) {
		
		if (action) {

			if (goodsDate != null) {
				goodsDate.dispose();
			}
			goodsDate = new LLayer(10, 50, 460, 240);

			
			switch (showType) {
			case 1:
				int sx = 7;
				int sy = 2;
				int sw = 141;
				int sh = 68;
				int pos1 = 0;
				
				// Ceiling division: 20 items give 20/9 = 2 with remainder 2, so 3 pages; 18 items
				// give exactly 2; an empty list gives 0, which the label later shows as 1.
				sumPages=UserOften.goods.getStorePotion().size()/pageSize;
				//如果余数不为0的话就将sumPage加1
				if((UserOften.goods.getStorePotion().size()%pageSize)!=0){
					sumPages=(UserOften.goods.getStorePotion().size()/pageSize)+1;
				}else{
					sumPages=UserOften.goods.getStorePotion().size()/pageSize;
				}
				
				
				if (UserOften.goods.getStorePotion() != null) {
					// pos1 counts the slots used on this page; slots 0 to 8 map to columns x = 7,
					// 158, 309 and rows y = 2, 85, 165, and the tenth item (pos1 9) ends the loop.
					for (int i = (page*pageSize); i < UserOften.goods
							.getStorePotion().size(); i++) {
						String goodsName = UserOften.goods.getStorePotion()
								.get(i).getShopPotionName();
						int goodsType = UserOften.goods.getStorePotion()
								.get(i).getShopPotionType();
						int goodsPrice = UserOften.goods.getStorePotion()
								.get(i).getShopPotionPrice();
						final int goodsId = UserOften.goods.getStorePotion()
								.get(i).getShopPotionId();
						final int k = i;
						if(pos1==0){
							sx=7;
							sy=2;
						}
						// Slots 1 and 2 change only x, keeping y = 2 from slot 0 on the first row.
						if(pos1==1){
							sx=158;
						}
						if(pos1==2){
							sx=309;
						}
						if(pos1==3){
							sx=7;
							sy=85;
						}
						if(pos1==4){
							sx=158;
							sy=85;
						}
						if(pos1==5){
							sx=309;
							sy=85;
						}
						if(pos1==6){
							sx=7;
							sy=165;
						}
						if(pos1==7){
							sx=158;
							sy=165;
						}
						if(pos1==8){
							sx=309;
							sy=165;
						}
						
						if(pos1>8){
							break;
						}
						
						LLayer frame = new LLayer(sx, sy, sw, sh);

						// The icon is chosen by the potion's id, so every id shown needs a
						// matching image file.
						MyButton image = new MyButton("assets/icon/potion/"
								+ goodsId + ".png") {

							@Override
							public void doClick() {
								// The button's name holds the item's absolute list index k, so the
								// click looks the item up again to get its price and id.
								showBuyDialog(1,UserOften.goods.getStorePotion()
										.get(Integer.parseInt(getName())).getShopPotionPrice(),UserOften.goods.getStorePotion()
										.get(Integer.parseInt(getName())).getShopPotionId());
							}
						};
						image.setLocation(2.0, 6.0);
						image.setSize(50, 54);

						// k is the index in the full list, not the slot, so on page 1 the first
						// item is named "9".
						image.setName(k + "");
						frame.add(image);

						LButton nameBut = new LButton(goodsName, 65, 0, 60, 20);
						nameBut.setFont(LFont.getFont(14));
						nameBut.setFontColor(LColor.green);
						frame.add(nameBut);

						LButton textBut = new LButton(getPotionGoodsText(goodsType), 65, 20, 60, 20);
						textBut.setFont(LFont.getFont(10));
						frame.add(textBut);

						LButton price = new LButton(getPriveText(goodsPrice), 65, 40, 60, 20);
						price.setFont(LFont.getFont(9));
						price.setFontColor(LColor.green);
						frame.add(price);

						goodsDate.add(frame);
						pos1++;

					}
				}
				
				break;
			case 2:

				int tx = 7;
				int ty = 2;
				int tw = 141;
				int th = 68;
				int pos2 = 0;
				
				sumPages=UserOften.goods.getStoreHot().size()/pageSize;
				//如果余数不为0的话就将sumPage加1
				if((UserOften.goods.getStoreHot().size()%pageSize)!=0){
					sumPages=(UserOften.goods.getStoreHot().size()/pageSize)+1;
				}else{
					sumPages=UserOften.goods.getStoreHot().size()/pageSize;
				}
				
				if (UserOften.goods.getStoreHot() != null) {
					
					for (int i = (page*pageSize); i < UserOften.goods.getStoreHot().size(); i++) {
						String goodsName = UserOften.goods.getStoreHot()
								.get(i).getHotGoodsName();
						int goodsType = UserOften.goods.getStoreHot()
								.get(i).getGoodsType();
						int goodsPrice = UserOften.goods.getStoreHot().get(i).getGoodsPrice();
						final int goodsId = UserOften.goods.getStoreHot().get(i).getGoodsId();
						final int k = i;
						
						if(pos2==0){
							tx=7;
							ty=2;
						}
						if(pos2==1){
							tx=158;
						}
						if(pos2==2){
							tx=309;
						}
						if(pos2==3){
							tx=7;
							ty=85;
						}
						if(pos2==4){
							tx=158;
							ty=85;
						}
						if(pos2==5){
							tx=309;
							ty=85;
						}
						if(pos2==6){
							tx=7;
							ty=165;
						}
						if(pos2==7){
							tx=158;
							ty=165;
						}
						if(pos2==8){
							tx=309;
							ty=165;
						}
						
						if(pos2>8){
							break;
						}
						
						
						LLayer frame = new LLayer(tx, ty, tw, th);
						String imagePath = "";
						imagePath = "assets/icon/prop/"+ goodsId + ".png";
						
						// Types 6 and 8 use shared icons; every other type uses the per-id image.
						if(UserOften.goods.getStoreHot().get(i).getGoodsType() == 6)
						{
							imagePath = "assets/icon/prop/2.png";
						}else if(UserOften.goods.getStoreHot().get(i).getGoodsType() == 8)
						{
							imagePath = "assets/icon/prop/skillImage.png";
						}else 
						{
							imagePath = "assets/icon/prop/"+ goodsId + ".png";
						}
						MyButton image = new MyButton(GraphicsUtils.loadImage(imagePath),
								2, 6) {

							@Override
							public void doClick() {
								// Price is looked up by the index stored in the name; the id is
								// the value captured when the frame was built.
								showBuyDialog(2,UserOften.goods.getStoreHot()
										.get(Integer.parseInt(getName())).getGoodsPrice(),goodsId);
							}
						};
						image.setName(k + "");
						image.setSize(50, 54);
						frame.add(image);

						LButton nameBut = new LButton(goodsName, 65, 0, 60, 20);
						nameBut.setFont(LFont.getFont(14));
						nameBut.setFontColor(LColor.green);
						frame.add(nameBut);

						LButton textBut = new LButton(getSundryGoodsText(goodsType), 65, 20,60, 20);
						textBut.setFont(LFont.getFont(10));
						textBut.setFontColor(LColor.blue);
						frame.add(textBut);

						LButton price = new LButton(getPriveText(goodsPrice), 65, 40,60, 20);
						price.setFont(LFont.getFont(9));
						price.setFontColor(LColor.green);
						frame.add(price);

						goodsDate.add(frame);
						pos2++;
					}
				}
				break;
			}

			if (pageBut != null) {
				// Shows at least "1" as the total so an empty tab reads "1/1" rather than "1/0".
				int i=sumPages>=1?sumPages:1;
				pageBut.setText((page + 1) + "/" + i);
				pageBut.setIsCenter(true);
			}

			// The new layer is added after its frames are filled, replacing the one disposed
			// above.
			add(goodsDate);
			action = false;
		}
	}

	private void showBuyDialog(final int type,final int goodsPrice,final int goodsId)
	{
		// Potion id 50 is bought as a single unit with no quantity prompt.
		if((type == 1) && (goodsId == 50))
		{
			this.buy(type, goodsPrice, goodsId, 1);
		}else
		{
			final LInput.TextListener listener = new LInput.TextListener(){

				@Override
				public void cancled() {
					
				}

				@Override
				public void input(String text) {
					// Rejects text with leading or trailing whitespace; the length check against
					// zero never matches.
					if(text == "" || (text.length() < 0) || (text.length() != (text.trim()).length()))
					{
						new MyToast().showMyTost("输入不符合规则");
					}else if(text.length() > 4)
					{
						// At most four characters, so a quantity is at most 9999.
						new MyToast().showMyTost("请输入5位以下数字");
					}else if(!isNan(text))
					{
						new MyToast().showMyTost("只能输入数字");
					}else if(Integer.parseInt(text) <= 0)
					{
						// Catches inputs such as "0" or "-5", which parse as numbers but are not
						// positive.
						new MyToast().showMyTost("你还有有输入数量");
					}else 
					{
						// The total is passed as goodsPrice, so a unit price of 250 and a quantity
						// of 3 give 750, which buy compares against the balance.
						buy(type, goodsPrice * Integer.parseInt(text), goodsId, Integer.parseInt(text));
					}
				}};
			
			// The input dialog is an Android view, so it is shown on the UI thread and its
			// listener calls back later.
			LSystem.getActivity().runOnUiThread(
					new Runnable() {

						@Override
						public void run() {
							LSystem.getSystemHandler().getScreen()
									.showAndroidTextInput(listener,"请输入购买数量","1");
							
						}

					});
		}
	}
	
	private void buy(int type,int goodsPrice,int goodsId,int goodsNum)
	{
		// Checks the total cost against the local coin balance before calling the server.
		if(goodsPrice > UserOften.userRole.getRoleCcoin())
		{
			new MyToast().showMyTost("您的钱不够哦");
		}else 
		{
			if(type == 1)
			{
				int bagPotion = 0;
				int potionSize = 0;
				if(UserOften.userRole != null)
				{
					// Bag capacity for potions is the second comma-separated field of the bag
					// string.
					bagPotion = Integer.parseInt(UserOften.userRole.getBagNum().split(",")[1]);
				}
				
				if(UserOften.userPotion != null)
				{
					// Estimates the slots needed: if the id is already owned it stays the current
					// count, otherwise count plus one. For example, with 3 owned and a new id the
					// result is 4, which passes a capacity of 4. With an empty list it stays 0.
					for(UserPotion po : UserOften.userPotion)
					{
						if(po.getPotionId() == goodsId)
						{
							potionSize = UserOften.userPotion.size();
							break;
						}else 
						{
							potionSize = UserOften.userPotion.size() + 1;
						}
					}
				}
				
				if(potionSize > bagPotion)
				{
					new MyToast().showMyTost("包裹空间不足,请先清理");
				}else 
				{
					BuyPotionServices buy = new BuyPotionServices();
					try {
						// The result code picks the message; a code not listed leaves the message
						// empty.
						int comm = buy.sendBuysomething(goodsId, goodsNum);
						String str="";
						switch(comm)
						{
							case 0:
								str = "购买成功";
								break;
								
							case 1:
								str = "购买失败,您的钱不够";
								break;
								
							case 2:
								str = "购买失败,请稍后再试";
								break;
								
							case 3:
								str = "您不能再次购买此类物品";
								break;
						}
						new MyToast().showMyTost(str);
						if(comm == 0)
						{
							// On success the potion list is reloaded, the total deducted locally
							// and the balance redrawn, all off the calling thread.
							new Thread(){
								
								@Override
								public void run() {
									UserPotionService userPotion = new UserPotionService();
									try {
										UserOften.userPotion = userPotion.sendProtion();
										//减钱
										UserOften.userRole.setRoleCcoin(UserOften.userRole.getRoleCcoin() - goodsPrice);
										showMoney();
									} catch (ConException e) {
										e.showConnException();
									} catch (UserRoleException e) {
										e.showUserRoleException();
									}
									
								}}.start();
						}
					} catch (ConException e) {
						e.showConnException();
						e.printStackTrace();
					}
				}
			}else if(type == 2)
			{
				
				BuySundryService service = new BuySundryService();
				try {
					// Codes 1 to 6 all show the same retry message; only 7 reports too little
					// money.
					int comm = service.buySundry(goodsId, goodsNum);
					String str = "";
					switch(comm)
					{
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
					}
					new MyToast().showMyTost(str);
					if(comm == 0)
					{
						// Same follow-up as for potions, but it reloads the player's item list
						// instead.
						new Thread(){
							
							@Override
							public void run() {
								UserProService userPro = new UserProService();
								try {
									UserOften.userPros = userPro.sendUserPro();
									//减钱
									UserOften.userRole.setRoleCcoin(UserOften.userRole.getRoleCcoin() - goodsPrice);
									showMoney();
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
	}
	
	/**
	 * Types 0, 1, 3, 4, 5 and 6 have labels; any other type gives an empty string.
	 */
	private String getSundryGoodsText(int goodsType) {
		String text = "";
		if (goodsType == 1) {
			text = "炼药材料";
		}
		if (goodsType == 0) {
			text = "锻造材料";
		}
		if(goodsType == 3){
			text = "烹饪材料";
		}
		if(goodsType == 4)
		{
			text = "升级建筑道具";
		}
		if(goodsType == 5)
		{
			text = "特殊道具";
		}
		if(goodsType == 6)
		{
			text = "配方";
		}
		return text;
	}
	
	//显示钱
	public void showMoney(){
		LButton glod = null;
		LButton silver = null;
		LButton ccoin = null;
		if(moneyPaper != null)
		{
			moneyPaper.clear();
		}
		if(UserOften.userRole != null)
		{
			int money = UserOften.userRole.getRoleCcoin();
			int gl = money / 10000;
			int si = (money - gl * 10000) / 100;
			int cc = money % 100;
			glod = new LButton("", 12, 0, 40, 20);
			glod.setFont(LFont.getFont(12));
			glod.setText(gl + "");

			silver = new LButton("", 73, 0, 20, 20);
			silver.setFont(LFont.getFont(12));
			silver.setText(si + "");

			ccoin = new LButton("", 155, 0, 20, 20);
			ccoin.setFont(LFont.getFont(12));
			ccoin.setText(cc + "");
		}
		
		if(moneyPaper != null)
		{
			moneyPaper.add(glod);
			moneyPaper.add(silver);
			moneyPaper.add(ccoin);
			
			// Re-adds the layer to the screen after refilling it.
			this.add(moneyPaper);
		}
	}
	
	/**
	 * Uses the same split as showMoney but leaves out zero parts, so 10050 gives "1金50铜" and 0
	 * gives an empty string.
	 */
	private String getPriveText(int goodsPrice) {
		StringBuffer price = new StringBuffer();
		int gl = goodsPrice / 10000;
		int si = (goodsPrice - gl * 10000) / 100;
		int cc = goodsPrice % 100;
		if (gl > 0) {
			price.append(gl + "金");
		}
		if (si > 0) {
			price.append(si + "银");
		}
		if (cc > 0) {
			price.append(cc + "铜");
		}
		return price.toString();
	}

	/**
	 * Types 1 to 10 have effect labels; any other type gives an empty string.
	 */
	private String getPotionGoodsText(int goodsType) {
		String text = "";
		if (goodsType == 1) {
			text = "恢复生命值";
		}
		if (goodsType == 2) {
			text = "恢复魔法值";
		}
		if (goodsType == 3) {
			text = "提升经验值";
		}
		if (goodsType == 4) {
			text = "提升物攻";
		}
		if (goodsType == 5) {
			text = "提升法功";
		}
		if (goodsType == 6) {
			text = "提升体质值";
		}
		if (goodsType == 7) {
			text = "提升攻击速度";
		}
		if (goodsType == 8) {
			text = "提升生命值";
		}
		if (goodsType == 9) {
			text = "提升魔法值";
		}
		if (goodsType == 10) {
			text = "提升全属性";
		}
		return text;
	}
	
	/**
	 * Returns true only when the text parses as a Long; null or empty text returns false, and so
	 * does any parse failure, which is swallowed.
	 */
	private boolean isNan(String param)
	{
		boolean result = false;
		if(param == null || "".equals(param))
		{
			return result;
		}
		try
		{
			
			Long  test = new Long(param);
			test.longValue();
			result = true;
		}catch(NumberFormatException e)
		{
			
		}
		return result;
	}
	/**
	 * Screen-level touches do nothing; taps reach the tab, paging and item buttons through their
	 * own click handlers.
	 */
	@Override
	public void onTouchDown(LTouch e) {
		
	}
	@Override
	public void onTouchMove(LTouch e) {
		
	}
	@Override
	public void onTouchUp(LTouch e) {
		
	}

}
