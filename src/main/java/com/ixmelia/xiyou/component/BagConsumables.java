/*
 * Builds and runs the potion tab of the bag screen. showConsumables creates the background paper
 * and then, on a background thread, adds the use and sell buttons and a paged grid of slot buttons
 * sized from the role's bag capacity. Clicking a slot picks an entry from the shared
 * UserOften.userPotion list, and showAttribute copies its fields into this object's selection
 * fields and redraws the detail and description panels. The use and sell buttons read those
 * fields, ask for confirmation through one shared MyDialog, call a service, then refresh the
 * server data and redraw through addDate, so a potion must be selected before either button acts.
 */
package com.ixmelia.xiyou.component;

import android.view.View;

import com.ixmelia.xiyou.buff.Fangyu;
import com.ixmelia.xiyou.buff.FashuGongji;
import com.ixmelia.xiyou.buff.WuliGongji;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.domain.UserPotion;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.screen.UserBagScreen;
import com.ixmelia.xiyou.screen.utils.AugmentDialog;
import com.ixmelia.xiyou.screen.utils.LeadPaper;
import com.ixmelia.xiyou.service.PotionUseService;
import com.ixmelia.xiyou.service.PropSellService;
import com.ixmelia.xiyou.service.UserPetService;
import com.ixmelia.xiyou.service.UserPotionService;
import com.ixmelia.xiyou.service.UserRoleService;
import com.ixmelia.xiyou.utils.MyDialog;
import com.ixmelia.xiyou.utils.MyProgressBar;
import com.ixmelia.xiyou.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LComponent;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LMessage;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.utils.GraphicsUtils;

public class BagConsumables {
	LPaper consumables;
	LLayer consuPaper, consuDate, consuDetails;
	List<MyButton> bagFarame;
	LMessage textMes;
	UserBagScreen userBagScreen;
	UserPotion userPotion;
	
	/**
	 * Selection state written by showAttribute: goodsId 0 means nothing is selected, and both
	 * action buttons ignore clicks then. isUse starts at 5, which matches neither 0 nor 1 as
	 * tested in showAttribute and showUseDialog.
	 */
	int goodsId, goodsType, needLevel, index, isUse = 5;
	int goodsNum;
	String goodsName;
	/**
	 * Set to true once a sell or use service call returns 0.
	 */
	boolean isSucceed = false;//判断流程是否继续，操作成功后为true
	/**
	 * page is the zero-based current page; sumpages is bagNum divided by pagesize, rounded up.
	 */
	int sumpages = 0, page = 0;
	/**
	 * Slot count for the grid: the role's capacity plus one extra slot that becomes the expansion
	 * button.
	 */
	int bagNum = 0;
	int pagesize = 12;
	
	/**
	 * Effect data of the selected potion, copied by showAttribute and read by the use dialog to
	 * size the buff it starts.
	 */
	int potionUseType = 0, valuePercent = 0, value = 0, curntTime = 0;
	
	MyDialog myDialog;
	
	//清除窗口数据
	public void clearLMessage() {
		// Disposes the description message and drops the reference, so the next showAttribute
		// builds a new one.
		if (textMes != null) {
			textMes.dispose();
			textMes = null;
		}
	}
	
	//创建消耗品界面
	public LPaper showConsumables(final UserBagScreen userBagScreen) {
		this.userBagScreen = userBagScreen;
		
		// One dialog object per build; the sell and use flows both open it and dismiss it from
		// their listeners.
		myDialog = new MyDialog();
		//显示界面组件
		if (consumables != null) {
			consumables.clear();
			if (consumables != null) {
				consumables.dispose();
			}
			consumables = null;
		}
		if (textMes != null) {
			textMes.clear();
			if (textMes != null) {
				textMes.dispose();
			}
		}
		//消耗品背景图片
		consumables = new LPaper(GraphicsUtils.loadImage("assets/bag/sundryBackground.png"));
		consumables.setLocation(10.0, 75.0);
		consumables.setSize(455, 229);
		
		// The buttons and grid are added from this thread, so the paper is returned before its
		// children exist and they appear once the thread has run.
		new Thread() {
			public void run() {
				//列获得总页数
				if (UserOften.userRole != null) {
					// Only the second comma-separated field is used. For example "x,24" gives
					// bagNum 25. With fewer than two fields, bagNum keeps its earlier value,
					// initially 0, and a non-numeric field makes parseInt throw.
					String[] num = UserOften.userRole.getBagNum().split(",");
					for (int i = 0; i < num.length; i++) {
						if (i == 1) {
							bagNum = Integer.parseInt(num[i]) + 1;	//加上扩充按钮
							break;
						}
					}
				}
				// Ceiling division. For example bagNum 25 with pagesize 12: 25 / 12 = 2, remainder
				// 1, so sumpages becomes 3.
				sumpages = bagNum / pagesize;
		    	if (bagNum % pagesize != 0) {
		    		sumpages = (bagNum / pagesize) + 1;
		    	} else {
		    		sumpages = bagNum / pagesize;
		    	}
		    	consuPaper = new LLayer(12, 7, 238, 217);
				consuDate = new LLayer(260, 8, 188, 137);
				
				//使用
				MyButton use = new MyButton(GraphicsUtils.loadImage("assets/bag/useBut.png"), 279, 152) {
					public void doClick() {
						// Maps potion type to the service's use type: 1 to 4, 2 to 5, 3 to 8, any
						// other to 0. goodsId is cleared after every press. The dialog has already
						// captured the id, so the pending use still works, but a second press does
						// nothing until showAttribute runs again.
						if (goodsId != 0) {
							int useType = 0;
							if (goodsType == 1) {
								useType = 4;
							} else if (goodsType == 2){
								useType = 5;
							} else if (goodsType == 3) {
								useType = 8;
							}
							if (needLevel <= UserOften.userRole.getRoleLevel()) {
								showUseDialog(userBagScreen, goodsId, useType);
							} else {
								new MyToast().showMyTost("您的等级不足！");
							}
							goodsId = 0;
						}
					}
				};
				use.setFont(LFont.getFont(16));
				use.setSize(65, 37);
				consumables.add(use);
				
				//出售
				MyButton sell = new MyButton(GraphicsUtils.loadImage("assets/bag/sellBut.png"), 374, 152) {
					public void doClick() {
						if (goodsId != 0) {
							// The sell service is always called with goods type 1, whatever
							// goodsType holds; goodsId is cleared afterwards for the same reason
							// as in the use button.
							showSellDialog(userBagScreen, 1, goodsId, myDialog);
							goodsId = 0;
						}
					}
				};
				sell.setFont(LFont.getFont(16));
				sell.setSize(65, 37);
				consumables.add(sell);
				
				//背包格位置
				addBagFarame(userBagScreen);
				
				consumables.add(consuPaper);
				consumables.add(consuDate);
			};
		}.start();
		return consumables;
	}
	/**
	 * Fills the slot labels for the current page: slot i shows potion page * pagesize + i. For
	 * example, page 1, slot 3 shows list entry 15. Slots past the end of the list get empty text.
	 */
	private void addDate() {
		if (bagFarame != null) {
			for (int i = 0; i < bagFarame.size(); i++) {
				if (UserOften.userPotion != null) {
		    		if (page * pagesize + i < UserOften.userPotion.size()) {
		    			int potionNum = UserOften.userPotion.get(page * pagesize + i).getProtionatNum();
			    		String potionName = UserOften.userPotion.get(page * pagesize + i).getProtionName();
			        	if (bagFarame.get(i) != null) {
			        		bagFarame.get(i).setText(potionName + "  " + "x" + potionNum);
			        		bagFarame.get(i).setFont(LFont.getFont(12));
			        		bagFarame.get(i).setFontColor(LColor.green);
			        	}
		    		} else {
		    			if (bagFarame.get(i) != null) {
		        			bagFarame.get(i).setText("");
		        		}
		    		}
		    	}
			}
		}
		// After every redraw, the detail panel shows potion 0 of the whole list, not the first
		// potion on the current page, and index points at it.
		if (UserOften.userPotion != null && UserOften.userPotion.size() > 0) {
			index = 0;
			userPotion = UserOften.userPotion.get(0);
			showAttribute();
		}
	}

	//添加背包格按钮
	private void addBagFarame(final UserBagScreen userBagScreen) {
		// Rebuilds the whole grid for the current page. consuPaper.clear removes the paging
		// buttons too, which is why they are re-created below on every call.
		if (textMes != null) {
			textMes.clear();
			textMes.dispose();
			textMes = null;
		}
		if (consuPaper != null) {
			consuPaper.clear();
		}
		if (bagFarame != null) {
			bagFarame.clear();
		}
		
		// Two columns at x 5 and x 122, six rows each, normally 29 px apart (28 before the fourth
		// row of the second column).
		int ex = 5, ey = 5;
		int ew = 113, eh = 25;
		int mark = 0;
		if (bagNum != 0) {
			bagFarame = new ArrayList<MyButton>();
	    	// a is the absolute slot number and mark the position on this page. For example, mark
	    	// 0 sits at (5,5), mark 5 at (5,150), and mark 6 starts the second column at (122,5).
	    	for (int a=(page * pagesize); a < bagNum; a++) {
	        	if (mark == 1) {
	        		ex = 5;
	    			ey += 29;
	    		} else if (mark == 2) {
	        		ex = 5;
	    			ey += 29;
	    		} else if (mark == 3) {
	    			ex = 5;
	    			ey += 29;
	    		} else if (mark == 4) {
	        		ex = 5;
	    			ey += 29;
	    		} else if (mark == 5) {
	        		ex = 5;
	    			ey += 29;
	    		} else if (mark == 6) {
	        		ex = 122;
	    			ey = 5;
	    		} else if (mark == 7) {
	        		ex = 122;
	    			ey += 29;
	    		} else if (mark == 8) {
	        		ex = 122;
	    			ey += 29;
	    		} else if (mark == 9) {
	        		ex = 122;
	    			ey += 28;
	    		} else if (mark == 10) {
	        		ex = 122;
	    			ey += 29;
	    		} else if (mark == 11) {
	        		ex = 122;
	    			ey += 29;
	    		}
	    		MyButton equipframe = new MyButton(GraphicsUtils.loadImage("assets/bag/frame.png"), ex, ey) {
	        		public void doClick() {
	        			// The button name holds the absolute slot number a, so index points
	        			// directly into UserOften.userPotion. Empty slots past the list's end do
	        			// nothing.
	        			index = Integer.parseInt(getName());
	        			if (UserOften.userPotion != null && index < UserOften.userPotion.size()) {
	        				userPotion = UserOften.userPotion.get(index);
		        			//查看药水属性
			        		showAttribute();
	        			}
	        		}
	        	};
	    		equipframe.setLocation(ex, ey);
	    		equipframe.setSize(ew, eh);
	    		equipframe.setName(a + "");
	    		
	    		// When the thirteenth slot would be built, mark is 12 and the loop stops, so at
	    		// most twelve buttons are placed per page.
	    		if (mark > pagesize - 1) {
	    			break;
	    		} else {
	    			// The last slot becomes the expansion button instead of a potion slot. It is
	    			// not added to bagFarame, so addDate never writes a potion label on it.
	    			if (a == bagNum - 1) {//添加购买框
		    			MyButton buyBut = new MyButton(GraphicsUtils.loadImage("assets/bag/frame.png"), ex, ey) {
		    				public void doClick() {
		    					AugmentDialog augment = new AugmentDialog();
		    			    	augment.showAugmentDialog(2, userBagScreen);
		    				}
		    			};
		    			buyBut.setText("[点此扩充]");
		    			buyBut.setSize(ew, eh);
		    			consuPaper.add(buyBut);
		    			break;
		    		} else {
		    			bagFarame.add(equipframe);
		    			consuPaper.add(equipframe);
		    		}
	    		}
	    		mark ++;
	    	}
		}
    	//下一页
    	MyButton nextBut = new MyButton(GraphicsUtils.loadImage("assets/store/next.png"), 91, 182) {
    		public void doClick() {
    			// Bounded by sumpages; each page change rebuilds the grid, which also reselects
    			// potion 0 through addDate.
    			if (page + 1 < sumpages) {
    				page ++;
    				addBagFarame(userBagScreen);
    			}
    		}
    	};
    	nextBut.setSize(30, 27);
    	consuPaper.add(nextBut);
    	
    	//上一页
    	MyButton lastBut = new MyButton(GraphicsUtils.loadImage("assets/store/last.png"), 0, 182) {
    		public void doClick() {
    			if (page - 1 >= 0) {
    				page --;
    				addBagFarame(userBagScreen);
    			}
    		}
    	};
    	lastBut.setSize(30, 27);
    	consuPaper.add(lastBut);
    	//当前页/总页数
    	int totalPages = sumpages < 1 ? 1 : sumpages;
    	LButton pages = new LButton((page + 1) + "/" + totalPages, 44, 182, 36, 22);
    	pages.setIsCenter(true);
    	pages.setFont(LFont.getFont(11));
    	consuPaper.add(pages);
    	
    	// Runs last so labels are written onto the buttons just created.
    	addDate();
	}
	
	//出售弹出框
	private void showSellDialog(final UserBagScreen userBagScreen, final int goodsType, final int goodsId,
			final MyDialog myDialog) {
		final PropSellService sell = new PropSellService();
		
		View.OnClickListener listener_1 = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dialogDimiss();
				try {
					// A return of 0 means the sale succeeded; any other value opens a failure
					// dialog whose two buttons only dismiss it.
					int comm = sell.sellProp(goodsType, goodsId);
					if (comm == 0) {
						// Removes the entry at index, the one shown and sold. The local list is
						// trimmed before the role is fetched again for the money display.
						UserOften.userPotion.remove(index);
						isSucceed = true;	//操作成功
						//判断是否继续执行
						if (isSucceed) {
							UserRoleService urs = new UserRoleService();
							try {
								UserOften.userRole = urs.sendUserRoleInfo();
								// The old description is disposed before addDate, because addDate
								// calls showAttribute, which adds a new message to the screen.
								if (textMes != null) {
									textMes.dispose();
									textMes = null;
								}
								userBagScreen.showMoney();
								addDate();
							} catch (ConException e) {
								e.showConnException();
								e.printStackTrace();
							} catch (UserRoleException e) {
								e.showUserRoleException();
								e.printStackTrace();
							}
						}
					} else {
						View.OnClickListener listener_3 = new View.OnClickListener() {
							public void onClick(View v) {
								myDialog.dialogDimiss();
							}
						};
						View.OnClickListener listener_4 = new View.OnClickListener() {
							public void onClick(View v) {
								myDialog.dialogDimiss();
							}
						};
						myDialog.showMyDialog("出售失败", listener_3, "出售", listener_4, "取消");
					}
				} catch (ConException e) {
					e.showConnException();
					e.printStackTrace();
				}
			}
		};
		
		View.OnClickListener listener_2 = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dialogDimiss();
			}
		};
		
		myDialog.showMyDialog("确定以" + goodsNum + "铜出售吗", listener_1, "出售", listener_2, "取消");
	}
	
	//选中的药水属性
	private void showAttribute() {
		String text = "";
    	String poName = "";
    	String typeText = "";
    	if (consuDetails != null) {
    		consuDetails.clear();
    		if (consuDetails != null) {
    			consuDetails.dispose();
    		}
    	}
    	consuDetails = new LLayer(0, 0, 170, 133);
    	if (userPotion != null) {
    		goodsNum = userPotion.getProtionatNum();
    		goodsName = userPotion.getProtionName();
    		goodsId = userPotion.getPotionId();
    		goodsType = userPotion.getProtionType();
        	poName = userPotion.getProtionName();
        	needLevel = userPotion.getPotionLevel();
        	
        	potionUseType = userPotion.getProtionUseType();
    		valuePercent = userPotion.getProtionPercent();
    		value = userPotion.getProtionUp();
        	
        	text = userPotion.getText();
        	isUse = userPotion.getIsUse();
        	curntTime = userPotion.getCurntTime();
    	}
    	//药水图标
    	LPaper img = new LPaper(3, 3, 50, 58);
    	// The icon file is chosen by potion id.
    	img.setBackground(GraphicsUtils.loadImage("assets/icon/potion/"+ goodsId + ".png"));
		img.setSize(50, 50);
    	consuDetails.add(img);
    	//药水名称
    	LButton potName = new LButton(poName, 80, 1, 90, 20);
    	potName.setFont(LFont.getFont(15));
    	potName.setFontColor(LColor.green);
    	consuDetails.add(potName);
    	//使用等级
    	LButton used = new LButton("等级: " + needLevel, 75, 21, 90, 20);
    	used.setFont(LFont.getFont(12));
    	consuDetails.add(used);
    	//属性
    	if (potionUseType == 1) {
    		typeText = "HP";
    	} else if (potionUseType == 2) {
    		typeText = "MP";
    	} else if (potionUseType == 3) {
    		typeText = "经验值";
    	} else if (potionUseType == 4) {
    		typeText = "物理攻击";
    	} else if (potionUseType == 5) {
    		typeText = "法术攻击";
    	} else if (potionUseType == 6) {
    		typeText = "体质值";
    	} else if (potionUseType == 7) {
    		typeText = "攻击速度";
    	} else if (potionUseType == 8) {
    		typeText = "职业HP";
    	} else if (potionUseType == 9) {
    		typeText = "职业MP";
    	} else if (potionUseType == 10) {
    		typeText = "全属性";
    	} else if (potionUseType == 11) {
    		typeText = "永久法力上限";
    	}
    	String valueText;
		// A value of 0 means a percentage effect. For example, value 0 and percent 10 on type 4
		// shows "+%10物理攻击", while value 50 on type 1 shows "+50HP".
		if (value == 0) {
			valueText = "%"+valuePercent;
		} else {
			valueText = value+"";
		}
    	LButton attribute;
    	// Type 3 potions show value/percent as raw numbers and append a used or unused marker to
    	// the description when isUse is 0 or 1.
    	if (goodsType == 3) {
    		attribute = new LButton(value+ "/" +valuePercent, 75, 40, 90, 20);
    		if (isUse == 0) {
    			text += "  " + "[<g未使用/>]";
    		} else if (isUse == 1) {
    			text += "  " + "[<g已使用/>]";
    		}
    	} else {
    		attribute = new LButton("+"+valueText+typeText, 75, 40, 90, 20);
    	}
    	attribute.setFont(LFont.getFont(12));
    	consuDetails.add(attribute);
    	
    	
    	consuDate.add(consuDetails);
    	
    	//药水介绍
    	userBagScreen.add(getMyLmessage(text));
	}

	//返回一个lmessage
	private LComponent getMyLmessage(String text) {
		if (textMes != null) {
			textMes.clear();
			if (textMes != null) {
				textMes.dispose();
			}
		}
    	textMes = new LMessage(270, 150, 160, 51);
    	textMes.setNotTipIcon();
    	textMes.setMessage(" " + text);
    	textMes.complete();
    	textMes.setMessageFont(LFont.getFont(11));
    	textMes.setMessageLength(11);
    	return textMes;
	}
	
	//使用药水弹出框
	private void showUseDialog(final UserBagScreen userBagScreen, final int Id, final int Type) {
		
		View.OnClickListener listener_1 = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dialogDimiss();
				MyProgressBar.startDialog();
				new Thread() {
					public void run() {
						PotionUseService use = new PotionUseService();
						try {
							// 0 means success; 5 and 6 get their own failure texts, and every
							// other code gets a generic one.
							int comm = use.potionUse(Id, Type);
							if (comm == 0) {
								isSucceed = true;	//操作成功
								//判断是否继续执行
								if (isSucceed) {
									// The buff size is either the fixed value or a percentage of
									// the role's current stat. For example, power 200 with percent
									// 15 gives 200 * 0.15 = 30. Dividing by 100.00 keeps the
									// percentage from truncating to 0 as integer division would.
									if (potionUseType == 4) {
										double potionValue;
										if (value != 0) {
											potionValue = value;
										} else {
											potionValue = UserOften.userRole.getRoleNowPower() * (valuePercent / 100.00);
										}
										// curntTime from the selected potion is passed as the buff
										// duration.
										WuliGongji.startWuliGongjiBuff(curntTime, (int) potionValue);
									} else if (potionUseType == 5) {
										double potionValue;
										if (value != 0) {
											potionValue = value;
										} else {
											potionValue = UserOften.userRole.getRoleNowWit() * (valuePercent / 100.00);
										}
										FashuGongji.startFashuGongjiBuff(curntTime, (int) potionValue);
									} else if (potionUseType == 6) {
										double potionValue;
										if (value != 0) {
											potionValue = value;
										} else {
											potionValue = UserOften.userRole.getRoleNowDefence() * (valuePercent / 100.00);
										}
										Fangyu.startFangyuBuff(curntTime, (int) potionValue);
									}
									UserPotionService usp = new UserPotionService();
									UserRoleService urs = new UserRoleService();
									try {
										// Role and potion list are fetched again, so addDate
										// redraws from the server's list rather than a locally
										// edited one.
										UserOften.userRole = urs.sendUserRoleInfo();
										UserOften.userPotion = usp.sendProtion();
									} catch (ConException e) {
										e.showConnException();
										e.printStackTrace();
									} catch (UserRoleException e) {
										e.showUserRoleException();
										e.printStackTrace();
									}
									if (textMes != null) {
										textMes.dispose();
										textMes = null;
									}
									addDate();
									
									//判断是否宠物究极药
									if (Type == 8) {
										new Thread() {
											public void run() {
												//更新宠物信息
												UserPetService up = new UserPetService();
												try {
													UserOften.userPet = up.sendUserPetInfo();
												} catch (ConException e) {
													e.printStackTrace();
												} catch (UserRoleException e) {
													e.printStackTrace();
												}
											}
										}.start();
									}
								}
								
								
							} else {
								View.OnClickListener listener_3 = new View.OnClickListener() {
									public void onClick(View v) {
										myDialog.dialogDimiss();
									}
								};
								View.OnClickListener listener_4 = new View.OnClickListener() {
									public void onClick(View v) {
										myDialog.dialogDimiss();
									}
								};
								if (comm == 5) {
									myDialog.showMyDialog("不存在该药水", listener_3, "确定", listener_4, "取消");
								} else if(comm == 6) {
									myDialog.showMyDialog("角色没有该药水", listener_3, "确定", listener_4, "取消");
								} else {
									myDialog.showMyDialog("使用失败", listener_3, "确定", listener_4, "取消");
								}
							}
							
							// Guide step 4 advances after any answer from the service, success or
							// failure; a connection exception skips it.
							if (LeadPaper.leadTaskNum == 4) {
								LeadPaper.startLead();
							}
						} catch (ConException e) {
							e.showConnException();
							e.printStackTrace();
						} finally {
							// The progress bar is stopped on every path, including exceptions.
							MyProgressBar.stopDialog();
						}
					}
				}.start();
				
				
			}
		};
		
		
		View.OnClickListener listener_2 = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dialogDimiss();
			}
		};
		
		// For type 8, isUse 0 asks to apply the effect and isUse 1 asks to cancel it; both confirm
		// through the same service call. Any other isUse value opens no dialog.
		if (Type == 8) {
			if (isUse == 0) {//没有使用
				myDialog.showMyDialog("确定使用[" + goodsName + "]吗?", listener_1, "使用", listener_2, "取消");
			} else if(isUse == 1) {//已使用
				myDialog.showMyDialog("确定取消[" + goodsName + "]效果吗?", listener_1, "使用", listener_2, "取消");
			}
		} else {
			myDialog.showMyDialog("确定使用[" + goodsName + "]吗?", listener_1, "使用", listener_2, "取消");
		}
	}

	/**
	 * 新手引导
	 */
	public void showLeadTask() {
		// During guide step 4, overlays a second use button on the guide layer with the same
		// checks. This one does not clear goodsId after a press.
		if (LeadPaper.leadTaskNum == 4) {
			LLayer la = LeadPaper.getMyLayer(295, 170, 0);
			
			//使用
			MyButton use = new MyButton(GraphicsUtils.loadImage("assets/bag/useBut.png"), 289, 227) {
				public void doClick() {
					if (goodsId != 0) {
						int useType = 0;
						if (goodsType == 1) {
							useType = 4;
						} else if (goodsType == 2){
							useType = 5;
						} else if (goodsType == 3) {
							useType = 8;
						}
						if (needLevel <= UserOften.userRole.getRoleLevel()) {
							showUseDialog(userBagScreen, goodsId, useType);
						} else {
							new MyToast().showMyTost("您的等级不足！");
						}
					}
				}
			};
			use.setFont(LFont.getFont(16));
			use.setSize(65, 37);
			la.add(use);
			
			// The layer is added to whichever screen the system handler currently shows.
			LSystem.getSystemHandler().getScreen().add(la);
		}
	}
}
