/*
 * Builds and runs the bag panel for miscellaneous props: a paged two-column list of item slots, a
 * details pane, and Use and Sell buttons. showSundry reads the bag capacity from the role data,
 * computes the page count and calls addSundryFarame. That method lays out the slots for the
 * current page, then calls addDate, which labels them from UserOften.userPros and shows the first
 * prop through showAttribute. showAttribute stores the shown prop's id, type and total sell price
 * in fields that the Use and Sell buttons read, so a prop must be shown before either button acts.
 * Use and Sell confirm through dialogs and call services, then edit or reload the shared prop list
 * and relabel the slots.
 */
package com.ixmelia.xiyou.component;

import android.view.View;

import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.domain.UserPro;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.screen.UserBagScreen;
import com.ixmelia.xiyou.screen.utils.AugmentDialog;
import com.ixmelia.xiyou.service.BaozhuHechengService;
import com.ixmelia.xiyou.service.LearnSkillService;
import com.ixmelia.xiyou.service.LearnZhenfaService;
import com.ixmelia.xiyou.service.PropSellService;
import com.ixmelia.xiyou.service.UserProService;
import com.ixmelia.xiyou.service.UserRoleService;
import com.ixmelia.xiyou.service.UserZhenfaService;
import com.ixmelia.xiyou.utils.MyDialog;
import com.ixmelia.xiyou.utils.MyProgressBar;
import com.ixmelia.xiyou.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LMessage;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.utils.GraphicsUtils;

//背包其他道具
public class BagSundry {
	
	/**
	 * Total slot count, including the trailing expand slot; set in showSundry and used as the loop
	 * bound when laying out slots.
	 */
	int bagNum=0;
	/**
	 * Item slot buttons of the current page in draw order, so entry i labels prop page*pagesize+i;
	 * the expand button is never put in this list.
	 */
	List<MyButton> bagFarame;
	LLayer sundryDate, sundryList, sundryDetails;
	LPaper sunDry;
	/**
	 * pagesize is slots per page (two columns of six) and page is zero-based; index is the
	 * position in UserOften.userPros of the prop last shown, and goodsType is that prop's type
	 * code.
	 */
	int pagesize = 12, page, sumpages, index,goodsType;
	/**
	 * Description box; it is added to the screen itself, not to sunDry, so it has to be disposed
	 * separately.
	 */
	LMessage textMes;
	MyDialog myDialog;
	/**
	 * Sell price in copper for the whole stack, and the prop id of the shown prop; id 0 means
	 * nothing is selected and makes Use and Sell do nothing.
	 */
	int price,id;
	/**
	 * Set true by a successful sale just before the money refresh thread starts, which checks it.
	 */
	boolean isSucceed=false;
	/**
	 * Disposes the description box and nulls the field so the null checks in addDate and
	 * showAttribute skip it.
	 */
	public void clearLMessage(){
		if(textMes!=null){
			textMes.dispose();
			textMes=null;
		}
	}

	public LPaper showSundry(final UserBagScreen userBagScreen) {

		// Shared dialog that showSellDialog uses for both the confirm prompt and the failure
		// notice.
		myDialog = new MyDialog();
		// Each call rebuilds the panel from scratch, so the previous paper is cleared and disposed
		// first.
		if (sunDry != null) {
			sunDry.clear();
			if (sunDry != null) {
				sunDry.dispose();
			}
			sunDry = null;
		}
		// The old box is disposed but the field is kept; showAttribute replaces it once a prop is
		// shown.
		if(textMes!=null){
			textMes.clear();
			if(textMes!=null){
				textMes.dispose();
			}
		}  
		sunDry = new LPaper(GraphicsUtils.loadImage("assets/bag/sundryBackground.png"));
		sunDry.setLocation(10.0, 75.0);
		sunDry.setSize(455, 229);
		if (UserOften.userRole != null) {
			// Only the third comma-separated value is used, plus one for the expand slot: "x,y,30"
			// gives bagNum 31. With no role, or fewer than three values, bagNum keeps its previous
			// value.
			String num[] = UserOften.userRole.getBagNum().split(",");
			for (int i = 0; i < num.length; i++) {
				if (i == 2) {
					bagNum = Integer.parseInt(num[i])+1;
					break;
				}
			}
		}
		// Rounds up: 31 slots over 12 per page is 2 remainder 7, so 3 pages; 24 slots gives
		// exactly 2.
		sumpages = bagNum / pagesize;
		if (bagNum % pagesize != 0) {
			sumpages = (bagNum / pagesize) + 1;
		} else {
			sumpages = bagNum / pagesize;
		}

		sundryList = new LLayer(12, 7, 238, 217);
		sunDry.add(sundryList);
		sundryDetails = new LLayer(260, 8, 188, 137);
		sunDry.add(sundryDetails);
		addSundryFarame(userBagScreen);
		// Sell passes the fixed goods type 2 rather than the goodsType field, and does nothing
		// while id is 0.
		MyButton sell = new MyButton(GraphicsUtils.loadImage("assets/bag/sellBut.png"), 374, 152) {
			@Override
			public void doClick() {
			
				if(id!=0){
					showSellDialog(userBagScreen,2,id);
				}
			}
		};
		sell.setSize(65, 37);
		// Type 8 opens the skill-learning dialog (type 1), 9 the zhenfa dialog (type 2) and 10 the
		// fragment-combining dialog (type 3); any other type does nothing.
		MyButton use = new MyButton(GraphicsUtils.loadImage("assets/bag/useBut.png"), 279, 152) {
			@Override
			public void doClick() {
				if(goodsType==8&&id!=0){
					showUseDialog(userBagScreen,id,1);
				}else if(goodsType==9&&id!=0){
					showUseDialog(userBagScreen,id,2);
				}else if(goodsType==10&&id!=0){
					showUseDialog(userBagScreen,id,3);
				}
			}
		};
		use.setFont(LFont.getFont(16));
		use.setSize(65, 37);
		sunDry.add(use);
		sunDry.add(sell);
		return sunDry;
	}

	/**
	 * Both buttons dismiss the dialog first; confirm dispatches on type, sending 1 and 2 to
	 * leanSkills and 3 to hechengBaozhu, and the prompt text is chosen by the same type.
	 */
	private void showUseDialog(final UserBagScreen userBagScreen, final int id, final int type) {
		if(id!=0){
			final MyDialog dialog=new MyDialog();
			View.OnClickListener listener_1=new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dialogDimiss();
					if(type==1||type==2){
						leanSkills(id,userBagScreen,type);
					}else if(type==3){
						hechengBaozhu(id,userBagScreen);
					}
				}
			};
			
			View.OnClickListener listener_2=new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dialogDimiss();
				}
			};
			if(type==1){
				dialog.showMyDialog("确定学习此技能吗?", listener_1, "学习",listener_2, "返回");			
			}else if(type==2){
				dialog.showMyDialog("确定学习此阵法吗?", listener_1, "学习",listener_2, "返回");			
			}else if(type==3){
				dialog.showMyDialog("确定使用10个碎片合成一个宝珠吗?", listener_1, "合成",listener_2, "返回");			
			}
		}
	}

	private void hechengBaozhu(final int id, UserBagScreen userBagScreen) {
		
		// The progress dialog covers the blocking service call; it is stopped after the try, so it
		// also closes after a caught exception.
		MyProgressBar.startDialog();
		BaozhuHechengService s=new BaozhuHechengService();
		try {
			int comm=s.hecheng(id);
			String msg="";
			// Codes 1 to 3 share a generic failure text; any code outside 0 to 6 leaves the toast
			// text empty.
			switch(comm){
			case 0:
				msg="合成成功";
				break;
			case 1:
				msg="合成失败,请稍后再试";
				break;
			case 2:
				msg="合成失败,请稍后再试";
				break;
			case 3:
				msg="合成失败,请稍后再试";
				break;
			case 4:
				msg="该物品不能进行合成";
				break;
			case 5:
				msg="合成宝珠不存在";
				break;
			case 6:
				msg="碎片数量不足";
				break;
			}
			new MyToast().showMyTost(msg);
			// Combining changes the fragment count and adds a new item, so on success the whole
			// list is reloaded from the service before the slots are relabeled.
			if(comm==0){
				UserProService ps = new UserProService();
				UserOften.userPros= ps.sendUserPro();
				addDate(userBagScreen);
			}
			
		} catch (ConException e) {
			e.showConnException();
			e.printStackTrace();
		} catch (UserRoleException e) {
			e.showUserRoleException();
			e.printStackTrace();
		}
		MyProgressBar.stopDialog();
		
	}

	private void leanSkills(final int id, final UserBagScreen userBagScreen,
			final int type) {
		MyProgressBar.startDialog();
		// Starting at 1 means a type other than 1 or 2 counts as failure and skips the success
		// branch.
		int comm=1;
		try {
			String msg="";
			if(type==1){
				LearnSkillService s=new LearnSkillService();
				comm=s.learn(id);
				switch(comm){
				case 0:msg="学习技能成功";break;
				case 1:msg="学习技能失败,请稍后再试";break;
				case 2:msg="学习技能失败,请稍后再试";break;
				case 3:msg="学习技能失败,请稍后再试";break;
				case 4:msg="你不能学习不属于你的技能";break;
				case 5:msg="该技能书不存在";break;
				case 6:msg="你已经学会该技能了";break;
				}
			}else if(type==2){
				LearnZhenfaService s=new LearnZhenfaService();
				comm=s.learn(id);
				switch(comm){
				case 0:msg="学习 阵法成功";break;
				case 1:msg="学习阵法失败,请稍后再试";break;
				case 2:msg="学习阵法失败,请稍后再试";break;
				case 3:msg="学习阵法失败,请稍后再试";break;
				case 4:msg="你没有该阵法书";break;
				case 5:msg="该阵法不存在";break;
				case 6:msg="你不能重复学习同一个阵法";break;
				}
			}
			new MyToast().showMyTost(msg);
			// Success removes the learned book at index, the prop shown, or reloads the list when
			// that stack holds more than one book. It then refreshes the
			// role data, and the zhenfa list for type 2, on background threads.
			if(comm==0){
				if(UserOften.userPros.get(index).getProAmount()>1){
					try {
						UserOften.userPros = new UserProService().sendUserPro();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					UserOften.userPros.remove(index);
				}
				addDate(userBagScreen);
				if(type==2){
					new Thread(){
						@Override
						public void run() {
							UserZhenfaService s=new UserZhenfaService();
							try {
								// The role id is stored as text and parsed as a base-16 number.
								UserOften.userZhenfa = s.obtainZhenfa(Integer.parseInt(User.userroleid, 16),0);
							} catch (ConException e) {
								e.printStackTrace();
							} catch (UserRoleException e) {
								e.printStackTrace();
							}
						}
					}.start();
				}
				// The role data is always refreshed after a success, on its own thread, so the
				// panel returns at once and the result lands in the static UserOften field later.
				new Thread(){
					@Override
					public void run() {
						UserRoleService us = new UserRoleService();
						try {
							UserOften.userRole = us.sendUserRoleInfo();
						} catch (ConException e) {
							e.printStackTrace();
						} catch (UserRoleException e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
			
			
			
		} catch (ConException e) {
			// A connection failure shows the skill failure text, even when a zhenfa was being
			// learned.
			new MyToast().showMyTost("学习技能失败,请稍后再试");
			e.printStackTrace();
		}
		MyProgressBar.stopDialog();
		
	}

	/**
	 * Lays out the current page. mark counts the slots placed on this page and picks each
	 * position: mark 0 sits at (5,5), marks 1 to 5 step down 29 px, mark 6 jumps to the second
	 * column at x 122, top, and marks 7 to 11 step down again (mark 9 by 28). For example, mark 7
	 * lands at (122,34).
	 */
	private void addSundryFarame(final UserBagScreen userBagScreen) {
		if (sundryList != null) {
			sundryList.clear();
		}
		if (bagFarame != null) {
			bagFarame.clear();
		}
		int ex = 5, ey = 5, ew = 113, eh = 25,mark=0;
		if(bagNum!=0){
			bagFarame = new ArrayList<MyButton>();
			for (int bagIndex = page * pagesize; bagIndex < (bagNum); bagIndex++) {
				if (mark==1) {
					ey += 29;
				} else if (mark==2) {
					ey += 29;
				} else if (mark==3) {
					ey += 29;
				} else if (mark==4) {
					ey += 29;
				} else if (mark==5) {
					ey += 29;
				} else if (mark==6) {
					ex = 122;
					ey = 5;
				} else if (mark==7) {
					ex = 122;
					ey += 29;
				} else if (mark==8) {
					ex = 122;
					ey += 29;
				} else if (mark==9) {
					ey += 28;
				} else if (mark==10) {
					ex = 122;
					ey += 29;
				} else if (mark==11) {
					ey += 29;
				}
				MyButton equipframe = new MyButton(GraphicsUtils.loadImage("assets/bag/frame.png"), ex, ey) {
					@Override
					public void doClick() {
						index = Integer.parseInt(getName());
						if (UserOften.userPros != null&&index<UserOften.userPros.size()) {
							showAttribute(UserOften.userPros.get(index),userBagScreen);
						}
					}
				};
				equipframe.setSize(ew, eh);
				// The name holds the global slot number, which the click handler parses back into
				// index.
				equipframe.setName(new StringBuilder().append(bagIndex).toString());
				
				// The check comes after the button is built but before it is added, so a
				// thirteenth slot is dropped and the page stops at twelve.
				if(mark>pagesize-1){
					break;
				}
				// the last slot offers to expand the bag instead of holding an item
				if (bagIndex == bagNum - 1) {
					MyButton buyBut = new MyButton(GraphicsUtils.loadImage("assets/bag/frame.png"), ex, ey) {
						@Override
						public void doClick() {
							AugmentDialog augment = new AugmentDialog();
							augment.showAugmentDialog(3, userBagScreen);
						}
					};
					buyBut.setText("[点此扩充]");
					buyBut.setSize(ew, eh);
					sundryList.add(buyBut);
					// The expand slot is always the last one, so the loop ends here.
					break;
				} else {
					bagFarame.add(equipframe);
					sundryList.add(equipframe);
				}
				mark++;
			}
		}

		// Next and previous rebuild this layout for the adjacent page and do nothing at page 0 or
		// at sumpages-1.
		MyButton nextBut = new MyButton(GraphicsUtils.loadImage("assets/store/next.png"), 91, 182) {
			@Override
			public void doClick() {
				if ((page + 1) < sumpages) {
					page++;
					addSundryFarame(userBagScreen);

				}
			}
		};
		nextBut.setSize(30, 27);
		sundryList.add(nextBut);
		MyButton lastBut = new MyButton(GraphicsUtils.loadImage("assets/store/last.png"), 0, 182) {
			@Override
			public void doClick() {
				if ((page - 1) >= 0) {
					page--;
					addSundryFarame(userBagScreen);
				}
			}
		};
		lastBut.setSize(30, 27);
		sundryList.add(lastBut);
		// The label shows at least "1/1", even when bagNum 0 gives sumpages 0.
		int i=sumpages;
		if(sumpages<1){
			i=1;
		}
		LButton pages = new LButton((page + 1) + "/" + i, 44, 182, 36, 22);
		pages.setIsCenter(true);
		pages.setFont(LFont.getFont(11));
		sundryList.add(pages);
		addDate(userBagScreen);
	}

	/**
	 * Relabels the slots: slot i shows prop page*pagesize+i, so slot 2 on page 1 shows prop 14,
	 * and slots past the end of the list are blanked. The previous details layer and box are
	 * disposed before showAttribute rebuilds them.
	 */
	private void addDate(UserBagScreen userBagScreen) {
		if (sundryDate != null) {
			sundryDate.clear();
			sundryDate.dispose();
		}
		if(textMes!=null){
			textMes.dispose();
			textMes=null;
		}
		if (bagFarame != null) {
			for (int i = 0; i < bagFarame.size(); i++) {
				if (UserOften.userPros != null) {
					if (page * pagesize + i < UserOften.userPros.size()) {
						if (bagFarame.get(i) != null) {
							int proNum = UserOften.userPros.get(page * pagesize + i).getProAmount();
							String proName = UserOften.userPros.get(page * pagesize + i).getProName();
							bagFarame.get(i).setText(proName + "  " + "x" + proNum);
							bagFarame.get(i).setFont(LFont.getFont(12));
							bagFarame.get(i).setFontColor(LColor.green);
						}
					} else if(bagFarame.get(i)!=null){
						bagFarame.get(i).setText("");
					}
				}
			}
		}
		// After any refresh, the details pane shows the first prop in the list, and index points at it.
		if (UserOften.userPros != null&&UserOften.userPros.size()>0) {
			index = 0;
			showAttribute(UserOften.userPros.get(0),userBagScreen);
		} else {
			// With no props, id 0 makes Use and Sell ignore clicks.
			id = 0;
		}

	}

	// 物品的操作
	private void showSellDialog(final UserBagScreen userBagScreen,final int goodsType,final int id) {
		// Builds the sell confirmation; the confirm listener calls the sell service synchronously
		// and then updates the list.
		final PropSellService sell = new PropSellService();
		View.OnClickListener listener_1=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dialogDimiss();
				try {
					int comm=sell.sellProp(goodsType, id);
					if(comm==0){
						// Removes the entry at index, the prop last shown; if index is out of
						// range nothing is removed, but the slots are still relabeled.
						if(UserOften.userPros!=null&&UserOften.userPros.size()>index){
							UserOften.userPros.remove(index);
						}
						if(textMes!=null){
							textMes.dispose();
							textMes=null;
						}
						addDate(userBagScreen);
						isSucceed=true;
						// Reloading the role and redrawing the money runs on a separate thread,
						// after the list has already been updated.
						new Thread(){
							@Override
							public void run() {
								if(isSucceed){
									UserRoleService urs=new UserRoleService();
									try {
										UserOften.userRole=urs.sendUserRoleInfo();
										userBagScreen.showMoney();
									} catch (ConException e) {
										e.showConnException();
										e.printStackTrace();
									} catch (UserRoleException e) {
										e.showUserRoleException();
										e.printStackTrace();
									}
								}
							}
						}.start();
					}else{
						// On failure both buttons of the notice only close it.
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
						myDialog.showMyDialog("出售失败", listener_3, "确定", listener_4, "返回");
					}
				} catch (ConException e) {
					  e.showConnException();
					e.printStackTrace();
				}
			}
		};
		View.OnClickListener listener_2=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dialogDimiss();
			}
		};
		// One silver is 100 copper and one gold is 100 silver: 12345 gives gl 1, si
		// (12345-10000)/100 = 23 and cc 45, so "1金23银45铜"; 20000 gives just "2金". Units that are
		// zero are left out.
		int gl=price/10000;
		int si=(price-gl*10000)/100;
		int cc=price%100;
		String text="";
		if(gl!=0){
			text+=""+gl+"金";
		}
		if(si!=0){
			text+=""+si+"银";
		}
		if(cc!=0){
			text+=""+cc+"铜";
		}
		if(gl==0&&si==0&&cc==0){
			text="铜";
		}
		myDialog.showMyDialog("确定以"+text+"出售吗", listener_1, "出售", listener_2, "取消");
	}

	/**
	 * Rebuilds the details pane for one prop and sets id, price and goodsType for the buttons. The
	 * price covers the whole stack: a sell value of 50 with amount 3 gives 150 copper.
	 */
	protected void showAttribute(UserPro userPro,UserBagScreen userBagScreen) {
		String text = "", name = "", imgName = "";
		int type=0, level=0;
		if (sundryDate != null) {
			sundryDate.clear();
			sundryDate.dispose();
		}
		sundryDate = new LLayer(0, 0, 170, 133);
		if (userPro != null) {
			name = userPro.getProName();
			type = userPro.getProType();
			level=userPro.getProNdLevel();
			text = userPro.getProMark();
			imgName = new StringBuilder().append(userPro.getProId()).toString();
			id = userPro.getProId();
			price = (userPro.getProSell() * userPro.getProAmount());
			goodsType = userPro.getProType();
		}
		LPaper img = new LPaper(3, 3, 50, 58);
		// Type 8 uses the shared skill-book image and type 10 the shared fragment image; other
		// props load an icon file named by their prop id.
		if(userPro.getProType()==8){
			img.setBackground(GraphicsUtils.loadImage("assets/icon/prop/skillImage.png"));
		}else if(userPro.getProType()==10){
			img.setBackground(GraphicsUtils.loadImage("assets/icon/prop/suipian.png"));
		}else{
			img.setBackground(GraphicsUtils.loadImage("assets/icon/prop/" + imgName + ".png"));
		}
		
		img.setSize(50, 52);
		sundryDate.add(img);
		LButton potName = new LButton(name, 80, 1, 90, 20);
		potName.setFont(LFont.getFont(15));
		potName.setFontColor(LColor.green);
		sundryDate.add(potName);
		String typeText="";
		// Only types 0 to 5 have a label; any other type, including 8, 9 and 10, shows blank text.
		switch(type){
		case 0:typeText="锻造材料";break;
		case 1:typeText="炼药材料";break;
		case 2:typeText="种植材料";break;
		case 3:typeText="烹饪道具";break;
		case 4:typeText="升级建筑材料";break;
		case 5:typeText="特殊道具";break;
		}
		LButton used = new LButton(typeText, 75, 21, 90, 20);
		used.setFont(LFont.getFont(12));
		sundryDate.add(used);
		LButton needLev = new LButton("需要等级"+level, 75, 40, 90, 20);
		needLev.setFont(LFont.getFont(12));
		sundryDate.add(needLev);
		
		if(textMes!=null){
			textMes.clear();
			if(textMes!=null){
				textMes.dispose();
			}
		}
		// The new box is placed at fixed screen coordinates beside the paper and added to the
		// screen itself.
		textMes = new LMessage(270, 150, 160, 51);
		textMes.setMessage(" " + text);
		textMes.setMessageLength(11);
		textMes.setMessageFont(LFont.getFont(11));
		textMes.setNotTipIcon();
		textMes.complete();
		userBagScreen.add(textMes);

		// The new layer is attached last, after it is fully built, so the pane shows it complete.
		sundryDetails.add(sundryDate);

	}

}
