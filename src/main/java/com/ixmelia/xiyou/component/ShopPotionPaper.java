/*
 * Builds the potion page of the shop screen: a layer of up to six potion cards, each with a name,
 * price, icon and buy button. The cards come from the shop potion list cached in UserOften.goods,
 * which is fetched from the server only when that cache is empty. shopPotion replaces the layer
 * and calls addPotion, which sets the page count and fills the cards on a background thread. Each
 * fill is tagged with buildId, so an older thread stops once a newer fill begins. Tapping an icon
 * shows its description; tapping buy checks the balance, asks for a quantity (potion 50 is bought
 * singly), and buy checks bag space before sending the purchase.
 */
package com.ixmelia.xiyou.component;

import android.view.View;

import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.ShopPotion;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.domain.UserPotion;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.screen.ShopScreen;
import com.ixmelia.xiyou.service.BuyPotionServices;
import com.ixmelia.xiyou.service.ShopPotionService;
import com.ixmelia.xiyou.service.UserPotionService;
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

public class ShopPotionPaper {
	
	/**
	 * Layer currently holding the cards; shopPotion replaces it and addPotion fills it.
	 */
	LLayer potiondate;
	/**
	 * List index of the potion whose buy button was tapped last, read from the button's name.
	 */
	int index=0;
	/**
	 * Fill counter, read and changed only under the lock on this object, so a running fill thread
	 * can tell it has been replaced.
	 */
	int buildId=0;
	/**
	 * Description popup on the shop screen; at most one is kept, and showText disposes the old one
	 * first.
	 */
	LMessage goodsText;
	int dialogPrice=0;
	String dialogPriText;
	String dialogGoName;
	public LLayer shopPotion(final ShopScreen shopScreen){
		// Releases the previous layer so that repeated calls do not keep old cards alive.
		if(potiondate!=null){
			potiondate.clear();
			if(potiondate!=null){
				potiondate.dispose();
			}
			potiondate=null;
		}
		potiondate=new LLayer(17,92,345,185);
		addPotion(shopScreen);
		return potiondate;
	}
	private void addPotion(final ShopScreen shopScreen){
		final int build;
		final LLayer layer;
		// Clearing the layer, taking a new build number and capturing the layer happen in one
		// step, so the thread below works on this fill's layer and number.
		synchronized(this){
			potiondate.clear();
			build=++buildId;
			layer=potiondate;
		}
		final MyDialog myDialog=new MyDialog();
		try {
		final ShopPotionService sps=new ShopPotionService();
	
			if(UserOften.goods.getShopPotion()==null||UserOften.goods.getShopPotion().size()<=0){
				UserOften.goods.setShopPotion(sps.sendPotion(1));
			}
			// Page count is the ceiling of size over pageSize: 13 potions with pageSize 6 give
			// 13/6 = 2, remainder 1, so 3 pages; an empty list gives 0.
			ShopScreen.sumPages=UserOften.goods.getShopPotion().size()/ShopScreen.pageSize;
			if(UserOften.goods.getShopPotion().size()%ShopScreen.pageSize!=0){
				ShopScreen.sumPages=UserOften.goods.getShopPotion().size()/ShopScreen.pageSize+1;
			}else{
				ShopScreen.sumPages=UserOften.goods.getShopPotion().size()/ShopScreen.pageSize;
			}
			//获取数据显示
		new Thread(){
			public void run() {
		// Card slot geometry; fx and fy change per card below.
		int fx=0,fy=5,fw=166,fh=53;
		int tager=0;
		if(UserOften.goods.getShopPotion().size()!=0){
		// Starts at the first item of the current page, e.g. page 2 with pageSize 6 starts at
		// index 12.
		for(int i=ShopScreen.page*ShopScreen.pageSize;i<UserOften.goods.getShopPotion().size();i++){
			byte priceType=UserOften.goods.getShopPotion().get(i).getShopPotionPriceType();
			String name=UserOften.goods.getShopPotion().get(i).getShopPotionName();
			final int goodsPrice=UserOften.goods.getShopPotion().get(i).getShopPotionPrice();
			String imgPath=UserOften.goods.getShopPotion().get(i).getShopPotionId()+"";
			// Places cards in two columns of three rows: tager 0 to 5 map to (0,5), (177,5),
			// (0,65), (177,65), (0,126), (177,126), and a seventh card ends the loop.
			if(tager==1){fx=177;}
			if(tager==2){fx=0;fy=65;}
			if(tager==3){fx=177;fy=65;}
			if(tager==4){fx=0;fy=126;}
			if(tager==5){fx=177;fy=126;}
			if(tager>5)break;
			final LLayer buypaper=new LLayer(fx, fy, fw, fh);
		    LButton goodsName=new LButton("", 70,0, 80, 25);
		    goodsName.setFont(LFont.getFont(12));
		    goodsName.setText(name);
		    goodsName.setFontColor(LColor.green);
		    String priceTypeText="";
		    if(priceType==0){priceTypeText="金币";}else  if(priceType==1){priceTypeText="点券";}else  if(priceType==2){priceTypeText="元宝";}
			MyButton farme=new MyButton(GraphicsUtils.loadImage("assets/shop/buyBut.png"), 2, 2){
				@Override
				public void doClick() {
					// The button's name is the list index set after the card is added, so the tap
					// looks up the current cached entry.
					index=Integer.parseInt(getName());
					 // Holds the role's balance in the item's currency, compared with the price
					 // below.
					 int dialogType=0;
					 int goodsPriceMoney=UserOften.goods.getShopPotion().get(index).getShopPotionPrice();
					 if(UserOften.goods.getShopPotion().get(index).getShopPotionPriceType()==0){
						 dialogPriText="金币";
						 dialogType=UserOften.userRole.getRoleCcoin();
						 // Gold prices are stored in units of 10000 coins: a price of 3 must be
						 // covered by 30000 coins.
						 goodsPriceMoney=10000*goodsPriceMoney;
					 }else if(UserOften.goods.getShopPotion().get(index).getShopPotionPriceType()==1){
						 dialogPriText="点券";
						 // Point-priced goods may be paid from points and sycee together.
						 dialogType=UserOften.userRole.getRoleTs()+UserOften.userRole.getRoleSycee();
					 }
					 else if(UserOften.goods.getShopPotion().get(index).getShopPotionPriceType()==2){
						 dialogPriText="元宝";
						 dialogType=UserOften.userRole.getRoleSycee();
					 }
					 dialogPrice=UserOften.goods.getShopPotion().get(index).getShopPotionPrice();
					 dialogGoName=UserOften.goods.getShopPotion().get(index).getShopPotionName();
					 View.OnClickListener listener_3=new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							myDialog.dialogDimiss();
						}
					 };
					 View.OnClickListener listener_4=new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							myDialog.dialogDimiss();
						}
					 };
										
					 // A balance equal to the price is enough.
					 if(goodsPriceMoney<=dialogType){
						 showBuyDialog(UserOften.goods.getShopPotion().get(index),shopScreen);
					 }else{
					    myDialog.showMyDialog("您的钱不够",listener_3, "确定",listener_4, "取消");
						}  
				}
			};
			farme.setLocation(106, 27);
			farme.setSize(58, 24);
		    LPaper img=new LPaper(0, 0, 40, 40) {					
				@Override
				public void doClick() {
					showText(UserOften.goods.getShopPotion().get(Integer.parseInt(getName())).getPotionText(),shopScreen);
				}
			};
			img.setBackground(GraphicsUtils.loadImage("assets/icon/potion/"+imgPath+".png"));
			img.setSize(51, 52);
			LButton price=new LButton("", 55, 30, 50, 24);
			price.setFont(LFont.getFont(10));
			price.setText(goodsPrice+priceTypeText);
			buypaper.add(price);
			buypaper.add(farme);
			buypaper.add(goodsName);
			buypaper.add(img);
			// Before adding, checks that no newer fill has started; if one has, this thread stops
			// so that two fills do not mix their cards in one layer.
			synchronized(ShopPotionPaper.this){
				if(build!=buildId)break;
				layer.add(buypaper);
			}
		    img.setName(i+"");
		    farme.setName(i+"");
			tager++;
		}
		}
		}}.start();
	} catch (ConException e) {
		e.showConnException();
	} catch (UserRoleException e1) {
		e1.showUserRoleException();
		e1.printStackTrace();
	}	
	}
	
	private void showText(String text,ShopScreen sps){
		if(goodsText!=null){
			goodsText.dispose();
			goodsText=null;
		}
		// Placed to the right of the card layer, which spans x 17 to 362.
		goodsText=new LMessage(375, 50, 90, 120);
		goodsText.setMessage(" "+text);
		goodsText.setNotTipIcon();
		goodsText.complete();
		goodsText.setMessageLength(6);
		goodsText.setMessageFont(LFont.getFont(12));
		sps.add(goodsText);
	}
	public void clearLmessage(){
		if(goodsText!=null){
			goodsText.dispose();
			goodsText=null;
		}
	}
	
	private void showBuyDialog(final ShopPotion shopPo,final ShopScreen shopScreen){
		if(shopPo!=null){
			// Potion 50 is bought one at a time, with no quantity prompt.
			if(shopPo.getShopPotionId()==50){
				buy(shopPo,shopScreen,1);
				return;
			}
			final LInput.TextListener listener = new LInput.TextListener() {
				@Override
				public void input(String text) {
					// Rejects text with leading or trailing spaces. Then it needs at most 4
					// characters, numeric and above zero, so the largest amount is 9999.
					if(text!="" & text.length()>=0&text.length() == text.trim().length()){
						if(text.length()>4){
							new MyToast().showMyTost("请输入5位以下数字");
						}else if(!isNan(text)){
							new MyToast().showMyTost("只能输入数字");
						}else if(Integer.parseInt(text)<=0){
							new MyToast().showMyTost("你还有有输入数量");
						}else{
							buy(shopPo,shopScreen,Integer.parseInt(text));
						}
					}else{
						new MyToast().showMyTost("输入不符合规则");
					}
				}
				@Override
				public void cancled() {
				}
			};
			// The Android text input is shown from the activity's UI thread, since this method can
			// be reached from game threads.
			LSystem.getActivity().runOnUiThread( new Runnable()
			{ public void run() {
				 LSystem.getSystemHandler().
			      getScreen().showAndroidTextInput(listener, "请输入购买数量", "1");
			  }
			 });
		} 
	}
	
	private void buy(final ShopPotion shopPo,final ShopScreen shopScreen,int goodsNum){
	    	final int id=shopPo.getShopPotionId();
	    	int bagDrug=0;
	    	int potionSize=0;
	    	if(UserOften.userRole!=null){
	    		// The second comma-separated field of the bag string is the drug-bag capacity.
	    		bagDrug=Integer.parseInt(UserOften.userRole.getBagNum().split(",")[1]);
	    	}
	    	 if(UserOften.userPotion!=null){
	    		 // Slots needed after the purchase: the current count if a potion with this id is
	    		 // already held, otherwise count + 1. For example, 4 held with no match and a
	    		 // capacity of 4 gives 5 > 4, so the bag is full. With no potions held it stays 0.
	    		 for(UserPotion po:UserOften.userPotion){
	    			 if(po.getPotionId()==id){
	    				 potionSize=UserOften.userPotion.size();
	    				 break;
	    			 }
	    			 potionSize=UserOften.userPotion.size()+1;
	    		 }
	    	 }
	    	if(potionSize>bagDrug){
				new MyToast().showMyTost("包裹空间不足,请先清理");
	    	}else{
	    	final BuyPotionServices buy=new BuyPotionServices();
			try {
				int comm = buy
			    .sendBuysomething(id, goodsNum);
			    String str="";
			    // Server result codes: 0 success, 1 not enough money, 2 failure, 3 this kind
			    // cannot be bought again; other codes show an empty toast.
			    switch (comm) {
				case 0:
					str="购买成功";
					break;
				case 1:
					str="购买失败,您的钱不够";
					break;
				case 2:
					str="购买失败,请稍后再试";
					break;
				case 3:	
					str="您不能再次购买此类物品";
				default:
					break;
				}
			    new MyToast().showMyTost(str);
				if(comm==0){
				  if(id==50){
					  // Raises potion 50's price by 500 on the cached entry; since addPotion
					  // refetches only when the cache is empty, the redraw below shows the new
					  // price.
					  shopPo.setShopPotionPrice(shopPo.getShopPotionPrice()+500);
				  }
				    // Rebuilding cards, refreshing money and reloading owned potions run off the
				    // calling thread, because the potion reload is a server call.
				    new Thread(){
				        public void run() {
				        	ShopScreen.isRefresh=true;
				        	final UserPotionService userPotion=new UserPotionService();
				        	if(id==50){
				        		addPotion(shopScreen);
				        	}
				    		shopScreen.shoMoney();
							try {
								UserOften.userPotion= userPotion.sendProtion();
							} catch (ConException e) {
								e.showConnException();
							} catch (UserRoleException e) {	
								e.showUserRoleException();
							}	
				          };
				        }.start();
			}
			} catch (ConException e1) {
				e1.showConnException();
				e1.printStackTrace();
			}
	    	}
		}
	 // true when str parses as a whole number
	 private boolean isNan(String str){
			boolean a=false;
			if(str==null||"".equals(str)){
				return a;
			}else{
			try {
				 // Parsing as Long means any text that is not a whole number throws and yields
				 // false.
				 Long temp=new Long(str);
				 temp.longValue();
				 a=true;
			} catch (NumberFormatException e) {
				a=false;
			} 
			return a;
			}
		 }
	
	
	 /**
	  * Clears the cards and drops the layer, so the next shopPotion builds a new one; it also
	  * disposes the description popup.
	  */
	 public void disopse(){
			if(potiondate!=null){
				potiondate.clear();
				potiondate=null;
			}	
			if(goodsText!=null){
				goodsText.dispose();
			}
	    }	 
}
