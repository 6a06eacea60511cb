/*
 * Builds the equipment tab of the bag screen. It shows a paged list of the items that are not
 * being worn, and a detail panel for the selected item with buttons to strengthen, wear, sell and
 * refine it, plus a refine cooldown countdown. showEquip returns the panel at once; a worker
 * thread then works out the page count, fills userBagScreen.equip from UserOften.userEquip, builds
 * the page's frames, and addDate writes names into them and opens the first item. Each server
 * action maps an integer result code to a toast. On success it updates the shared UserOften lists
 * and coin total, then redraws through addDate or showAttribute. The isDaojishi and isAgainStart
 * flags make sure only one countdown thread updates the cooldown label at a time.
 */
package com.ixmelia.xiyou.component;

import android.view.View;

import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.EquipDate;
import com.ixmelia.xiyou.domain.EquipStrongLevel;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.domain.UserPro;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.screen.UserBagScreen;
import com.ixmelia.xiyou.screen.utils.AugmentDialog;
import com.ixmelia.xiyou.service.ClearCDTimeService;
import com.ixmelia.xiyou.service.EquipDauanZaoService;
import com.ixmelia.xiyou.service.EquipSellService;
import com.ixmelia.xiyou.service.EquipStrongService;
import com.ixmelia.xiyou.service.EquipUpOnService;
import com.ixmelia.xiyou.service.GetCDTimeQueueService;
import com.ixmelia.xiyou.service.UserRoleService;
import com.ixmelia.xiyou.thread.CDTimer;
import com.ixmelia.xiyou.utils.MyDialog;
import com.ixmelia.xiyou.utils.MyProgressBar;
import com.ixmelia.xiyou.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.loon.framework.android.game.action.sprite.Animation;
import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LMessage;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.utils.GraphicsUtils;

/**
 * Holds the widgets it has created in fields and replaces them on each redraw, so one instance
 * serves one bag screen for as long as the tab is shown.
 */
public class BagEquip {
	/**
	 * Absolute position in userBagScreen.equip of the frame clicked last, taken from the frame's
	 * name.
	 */
	int index = 0;
	/**
	 * Sell price of the item showAttribute displayed last, in the smallest coin unit; the sell
	 * dialog formats it and a successful sale adds it to the role's coins.
	 */
	int price = 0;
	/**
	 * equipPaper is the panel handed back by showEquip; dialog is the strengthen popup built by
	 * equipStrong.
	 */
	LPaper equipPaper, dialog = null;
	/**
	 * equipList holds the paged frames, attribute hosts equipDeta (the detail view of one item),
	 * and lingshi is the full-screen layer that carries the strengthen popup.
	 */
	LLayer equipList, attribute, lingshi, equipDeta;
	/**
	 * Set to false while a strengthen request is in flight, so a second click on the strengthen
	 * button does not start another request.
	 */
	boolean isStrong = true;
	/**
	 * id is the goods id of the item shown in the detail panel; the sell and wear actions read it
	 * when they run, and 0 means no item has been loaded.
	 */
	int wh = 1, id;
	/**
	 * Toast text chosen by the strengthen worker thread from the server's result code.
	 */
	String Msg = "";

	/**
	 * Nulls the field after disposing, so later null checks treat the description box as gone.
	 */
	public void clearLMessage() {
		if (textMes != null) {
			textMes.dispose();
			textMes = null;
		}
	}

	/**
	 * Returns before the list is filled: the thread below adds the layers to equipPaper
	 * afterwards, so callers get an empty background panel first.
	 */
	public LPaper showEquip(final UserBagScreen userBagScreen) {
		// Drops the previous panel so that repeated calls do not stack panels.
		if (equipPaper != null) {
			equipPaper.clear();
			if (equipPaper != null) {
				equipPaper.dispose();
			}
			equipPaper = null;
		}
		if (textMes != null) {
			textMes.clear();
			if (textMes != null) {
				textMes.dispose();
			}
		}
		equipPaper = new LPaper(GraphicsUtils.loadImage("assets/bag/equipBackground.png"));
		equipPaper.setLocation(10, 75);
		equipPaper.setSize(455, 229);
		// Layer creation and paging run off the calling thread; control returns to the caller
		// while they run.
		new Thread() {

			@Override
			public void run() {
				equipList = new LLayer(12, 7, 127, 217);
				attribute = new LLayer(149, 7, 297, 188);
				if (UserOften.userRole != null) {
					// Only the first comma-separated value of the bag size is used, plus one slot
					// for the expand button; for example "5,..." gives bagNum 6, which is five
					// item frames and one button.
					String[] num = UserOften.userRole.getBagNum().split(",");
					for (int i = 0; i < num.length; i++) {
						if (i == 0) {
							bagNum = Integer.parseInt(num[i]) + 1;
							break;
						}
					}
				}
				// Ceiling division: bagNum 13 with pagesize 6 gives 13/6 = 2 with remainder 1, so
				// sumpages becomes 3.
				sumpages = bagNum / pagesize;
				if (bagNum % pagesize != 0) {
					sumpages = bagNum / pagesize + 1;
				} else {
					sumpages = bagNum / pagesize;
				}
				// updateEquip must come first, because addEquipFarame ends in addDate, which reads
				// userBagScreen.equip.
				updateEquip(userBagScreen);
				addEquipFarame(userBagScreen);
			}

		}.start();

		return equipPaper;
	}

	/**
	 * Paging state: page is zero-based, bagNum counts the slots including the expand slot, and
	 * pagesize is the number of frames per page.
	 */
	int sumpages = 0;
	int page = 0;
	int bagNum = 0;
	int pagesize = 6;

	/**
	 * Rebuilds equipList for the current page; the next and previous buttons call it again after
	 * they change page.
	 */
	private void addEquipFarame(final UserBagScreen userBagScreen) {
		equipList.clear();
		if (bagFarame != null) {
			bagFarame.clear();
		}
		// 下一页
		MyButton nextBut = new MyButton(GraphicsUtils.loadImage("assets/store/next.png"), 91, 182) {
			public void doClick() {
				// Keeps page inside 0 to sumpages-1, so clicks at either end do nothing.
				if (page + 1 < sumpages) {
					page++;
					addEquipFarame(userBagScreen);

				}
			}
		};
		nextBut.setSize(30, 27);
		equipList.add(nextBut);

		// 上一页
		MyButton lastBut = new MyButton(GraphicsUtils.loadImage("assets/store/last.png"), 0, 182) {
			public void doClick() {
				if (page - 1 >= 0) {
					page--;
					addEquipFarame(userBagScreen);
				}
			}
		};
		lastBut.setSize(30, 27);
		equipList.add(lastBut);

		// Page label counts from 1, for example "2/3" on the second of three pages.
		LButton pages = new LButton((page + 1) + "/" + sumpages, 44, 182, 36, 22);
		pages.setIsCenter(true);
		pages.setFont(LFont.getFont(11));
		equipList.add(pages);
		int ex = 5;
		int ey = 5;
		int ew = 119;
		int eh = 25;
		// i is the absolute slot index, which starts at page*pagesize; page 1 starts at slot 6.
		int i = page * pagesize;
		int mark = 0;
		// With bagNum 0 no frames are made and the layers are never attached to equipPaper.
		if (bagNum != 0) {
			bagFarame = new ArrayList<MyButton>();
			while (i < bagNum) {

				final MyButton equipframe = new MyButton(GraphicsUtils.loadImage("assets/bag/frame.png"), ex, ey) {
					public void doClick() {
						// The frame's name holds its absolute slot index, so index picks the
						// matching entry of userBagScreen.equip; empty slots beyond the list size
						// are ignored.
						index = Integer.parseInt(getName());
						if (userBagScreen.equip != null && index < userBagScreen.equip.size()) {
							showAttribute(userBagScreen, userBagScreen.equip.get(index));
						}
					}
				};
				equipframe.setSize(ew, eh);
				// The name is set before the page-full check below, so the frame for the first
				// slot of the next page is built but never shown.
				equipframe.setName(i + "");

				// mark counts the frames placed on this page, and the loop stops once pagesize of
				// them are shown.
				if (mark > pagesize - 1) {
					break;
				}
				// The final slot of the bag becomes the expand button in place of an item frame;
				// with bagNum 6, slots 0 to 4 are frames and slot 5 is the button.
				if (i != bagNum - 1) {
					bagFarame.add(equipframe);

					equipList.add(equipframe);
					// Rows are 29 px apart: a 25 px frame plus a 4 px gap.
					ey += 29;
					mark++;
					i++;
				} else {
					// 最后一格为扩充按钮
					MyButton buyBut = new MyButton(GraphicsUtils.loadImage("assets/bag/frame.png"), ex, ey) {
						public void doClick() {
							AugmentDialog augment = new AugmentDialog();
							augment.showAugmentDialog(1, userBagScreen);
						}
					};
					buyBut.setText("[点此扩充]");
					buyBut.setSize(ew, eh);
					equipList.add(buyBut);
					break;
				}
			}
			// The layers are attached only after the frames are built, and addDate then fills them
			// with text.
			equipPaper.add(attribute);
			equipPaper.add(equipList);
			addDate(userBagScreen);
		}
	}

	/**
	 * Frames of the current page only, in row order, so row i maps to equip index page*pagesize+i
	 * in addDate.
	 */
	List<MyButton> bagFarame;

	/**
	 * Rebuilds the bag list from scratch with only the items whose equiOn is 0, meaning not worn;
	 * when UserOften.userEquip is null the list stays empty.
	 */
	private void updateEquip(final UserBagScreen userBagScreen) {
		userBagScreen.equip = new ArrayList<EquipDate>();
		if (UserOften.userEquip != null) {
			for (EquipDate ue : UserOften.userEquip) {
				if (ue.getEquiOn() == 0) {
					userBagScreen.equip.add(ue);
				}
			}

		}
	}

	/**
	 * Writes item names into the page's frames, colours them by caste, blanks frames past the end
	 * of the list, and then opens equip item 0 in the detail panel, or clears the panel when the
	 * bag is empty.
	 */
	private void addDate(final UserBagScreen userBagScreen) {

		if (bagFarame != null) {
			for (int i = 0; i < bagFarame.size(); i++) {
				if (userBagScreen.equip != null) {
					if (page * pagesize + i < userBagScreen.equip.size()) {
						String equipName = userBagScreen.equip.get(page * pagesize + i).getEquipName();
						int nameColor = userBagScreen.equip.get(page * pagesize + i).getEquipCaste();
						if (bagFarame.get(i) != null) {
							bagFarame.get(i).setText(equipName);
							bagFarame.get(i).setIsDrawColor(true);
							bagFarame.get(i).setFont(LFont.getFont(12));
							// Caste 1 to 4 map to white, green, blue and magenta; any other value
							// keeps the button's default colour.
							if (nameColor == 1) {
								bagFarame.get(i).setFontColor(LColor.white);
							} else if (nameColor == 2) {
								bagFarame.get(i).setFontColor(LColor.green);
							} else if (nameColor == 3) {
								bagFarame.get(i).setFontColor(LColor.blue);
							} else if (nameColor == 4) {
								bagFarame.get(i).setFontColor(LColor.magenta);
							}
						}
					} else {
						if (bagFarame.get(i) != null) {
							bagFarame.get(i).setText("");
						}
					}
				}
			}
		}
		// Always shows the first item of the whole list, not the first one on the current page.
		if (userBagScreen.equip != null && userBagScreen.equip.size() > 0) {
			showAttribute(userBagScreen, userBagScreen.equip.get(0));
		} else {
			if (equipDeta != null) {
				equipDeta.clear();
			}
		}
	}

	/**
	 * The description box is added to the screen itself and not to equipPaper, so disposing the
	 * panel does not remove it; each path that clears the detail view disposes it on its own.
	 */
	LMessage textMes;

	/**
	 * Asks for confirmation before selling. The network call runs on a new thread after the OK
	 * click, so the dialog callback does not block.
	 */
	private void showSellDialog(final UserBagScreen userBagScreen, final int equipId) {
		final MyDialog myDialog = new MyDialog();
		final EquipSellService sellE = new EquipSellService();
		View.OnClickListener listener_1 = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myDialog.dialogDimiss();
				new Thread() {
					@Override
					public void run() {
						try {
							// The server is asked first. The item is removed from both lists and
							// the coins credited only when it reports success.
							int comm = sellE.sellEquip(equipId);
							if (comm == 0) {
								EquipDate ue = null;
								if (UserOften.userEquip != null) {
									// Removes the first entry whose goods id matches from the
									// shared list and stops there.
									for (int i = 0; i < UserOften.userEquip.size(); i++) {
										ue = UserOften.userEquip.get(i);
										if (ue != null) {
											if (ue.getGoodsId() == equipId) {
												UserOften.userEquip.remove(ue);
												break;
											}
										}
									}

								}

								// Clears the detail view and its description box, because the item
								// they describe is gone.
								if (attribute != null) {
									attribute.clear();
								}
								if (textMes != null) {
									textMes.dispose();
									textMes = null;
								}
								userBagScreen.equip.remove(ue);
								// Adds the price to the local coin total so the display updates
								// without fetching the role again.
								UserOften.userRole.setRoleCcoin(UserOften.userRole.getRoleCcoin() + price);
								userBagScreen.showMoney();
								addDate(userBagScreen);
							}

							String msg = "";
							// Codes not listed here leave msg empty, and the toast then shows a
							// blank message.
							switch (comm) {
							case 0:
								msg = "装备出售成功";
								break;
							case 1:
								msg = "出售失败,请稍后再试";
								break;
							case 2:
								msg = "出售失败,请稍后再试";
								break;
							case 3:
								msg = "出售失败,请稍后再试";
								break;
							case 4:
								msg = "你要出售的装备不存在";
								break;
							case 5:
								msg = "你没有该装备";
								break;
							case 6:
								msg = "出售失败,请稍后再试";
								break;
							case 7:
								msg = "出售失败,请稍后再试";
								break;
							case 8:
								msg = "出售失败,请稍后再试";
								break;
							}
							MyToast my = new MyToast();
							my.showMyTost(msg);
						} catch (ConException e) {
							e.showConnException();
							e.printStackTrace();
						} catch (Exception e) {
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
		// Splits the price into 金/银/铜 parts of 10000 and 100; 12345 gives 1, 23 and 45, so the
		// text reads "1金23银45铜", and parts that are zero are left out.
		int gl = price / 10000;
		int si = (price - gl * 10000) / 100;
		int cc = price % 100;
		String text = "";
		if (gl != 0) {
			text = text + gl + "金";
		}
		if (si != 0) {
			text = text + si + "银";
		}
		if (cc != 0) {
			text = text + cc + "铜";
		}
		// A price of 0 leaves only the 铜 unit, so the prompt still names a currency.
		if (gl == 0 && si == 0 && cc == 0) {
			text = "铜";
		}
		myDialog.showMyDialog("确定以" + text + "出售吗", listener_1, "出售", listener_2, "取消");

	}

	/**
	 * Rebuilds the detail view for one item and sets the id, price and needLevel fields that the
	 * sell and wear actions read later. It ends by restarting the cooldown display on the new
	 * layer.
	 */
	private void showAttribute(final UserBagScreen userBagScreen, EquipDate userE) {
		// Tells any running countdown thread to leave its loop before its label is thrown away.
		isDaojishi = false;
		if (equipTime != null) {
			equipTime.dispose();
		}
		String subJoin = "";
		String eText = "";
		String imgId = "";
		int att = 0;
		int mgatt = 0;
		int def = 0;
		int tiz = 0;
		int qui = 0;
		int caste = 0;
		int strengthen = 0;
		String name = "";

		int duanzaoNum = 0;
		if (equipDeta != null) {
			equipDeta.clear();
			if (equipDeta != null) {
				equipDeta.dispose();
			}
		}
		equipDeta = new LLayer(0, 0, 297, 188);
		// With a null item, every shown value keeps its default: zero numbers and empty strings.
		if (userE != null) {
			imgId = userE.getEquipImgId() + "";
			id = userE.getGoodsId();
			name = userE.getEquipName();
			att = userE.getEquipAttack();
			mgatt = userE.getEquipMgattack();
			def = userE.getEquipDefence();
			tiz = userE.getEquipTizhi();
			qui = userE.getEquipQuick();

			caste = userE.getEquipCaste();
			strengthen = userE.getEquipStrengthen();
			needLevel = userE.getEquiLevel();
			eText = userE.getEquipText();
			subJoin = userE.getSubJoin();
			price = userE.getSellMoney();
			duanzaoNum = userE.getDuanzZao();
		}
		LPaper img = new LPaper(1, 3, 48, 58);
		img.setBackground(GraphicsUtils.loadImage("assets/icon/equip/" + imgId + ".png"));
		img.setSize(48, 55);

		LButton detailName = new LButton(name, 51, 3, 70, 17);
		String strengName = "";
		if (caste == 1) {
			detailName.setFontColor(LColor.white);
		} else if (caste == 2) {
			detailName.setFontColor(LColor.green);
		} else if (caste == 3) {
			detailName.setFontColor(LColor.blue);
		} else if (caste == 4) {
			detailName.setFontColor(new LColor(255, 0, 255));
		}
		detailName.setFont(LFont.getFont(13));
		LColor color;
		if (strengthen == 0) {
			strengName = "未强化";
			color = LColor.red;
		} else {
			strengName = "强化" + strengthen;
			color = LColor.blue;
		}
		LButton streng = new LButton(strengName, 120, 3, 30, 17);
		streng.setFont(LFont.getFont(11));
		streng.setFontColor(color);

		// 品质
		LButton pingzhi = new LButton("", 157, 3, 30, 17);
		pingzhi.setFont(LFont.getFont(10));
		String pinzhi;
		// Quality tiers by refine count: 1–20, 21–50, 51–100, then 101 and above; a count of 0
		// leaves the quality label empty.
		if (duanzaoNum >= 1 && duanzaoNum <= 20) {
			pinzhi = "普通";
			pingzhi.setText(pinzhi);
			pingzhi.setFontColor(LColor.white);

		} else if (duanzaoNum >= 21 && duanzaoNum <= 50) {
			pinzhi = "优良";
			pingzhi.setText(pinzhi);
			pingzhi.setFontColor(LColor.green);

		} else if (duanzaoNum >= 51 && duanzaoNum < 101) {
			pinzhi = "完美";
			pingzhi.setText(pinzhi);
			pingzhi.setFontColor(new LColor(255, 0, 255));

		} else if (duanzaoNum >= 101) {
			pinzhi = "圣器";
			pingzhi.setText(pinzhi);
			pingzhi.setFontColor(LColor.yellow);

		}

		LButton detailType = new LButton("装备职业:全职业", 50, 20, 98, 17);
		detailType.setFont(LFont.getFont(12));
		String duanzao;
		if (duanzaoNum == 0) {
			duanzao = "没有精炼";
		} else {
			duanzao = "精炼等级:" + duanzaoNum;
		}
		LButton level = new LButton("等级:" + needLevel + " " + duanzao, 50, 38, 98, 17);
		level.setFont(LFont.getFont(12));
		// The required level turns red when the role is below it, matching the level check on the
		// wear button.
		if (UserOften.userRole.getRoleLevel() < needLevel) {
			level.setFontColor(LColor.red);
		}
		LButton AttackText = new LButton("物理攻击:", 5, 59, 50, 17);
		AttackText.setFont(LFont.getFont(12));
		LButton attack = new LButton(att + "", 65, 59, 45, 17);
		attack.setFont(LFont.getFont(12));

		LButton mgAttackText = new LButton("魔法攻击:", 5, 75, 50, 17);
		mgAttackText.setFont(LFont.getFont(12));
		LButton mgattack = new LButton(mgatt + "", 65, 75, 45, 17);
		mgattack.setFont(LFont.getFont(12));

		LButton defenceText = new LButton("防御值: ", 5, 92, 50, 17);
		defenceText.setFont(LFont.getFont(12));
		LButton defence = new LButton(def + "", 65, 92, 45, 17);
		defence.setFont(LFont.getFont(12));

		LButton tizhiText = new LButton("体质值防: ", 5, 109, 50, 17);
		tizhiText.setFont(LFont.getFont(12));
		LButton tizhi = new LButton(tiz + "", 65, 109, 45, 17);
		tizhi.setFont(LFont.getFont(12));

		LButton quickText = new LButton("敏捷值: ", 5, 126, 50, 17);
		quickText.setFont(LFont.getFont(12));
		LButton quick = new LButton(qui + "", 65, 126, 45, 17);
		quick.setFont(LFont.getFont(12));

		// subJoin is a comma list of five bonus values, one per stat row in the order shown above;
		// only positive values are drawn, so "3,0,0,2,0" puts +3 beside the first row and +2
		// beside the fourth.
		if (subJoin != "" && subJoin.length() > 0) {
			String[] sub = subJoin.split(",");
			// Reads exactly five entries, one per row.
			for (int i = 0; i < 5; i++) {
				LButton subBut = new LButton("+" + sub[i], 90, 59, 50, 17);
				if (i == 0) {
					subBut.setLocation(95, 59);
				} else if (i == 1) {
					subBut.setLocation(95, 75);
				} else if (i == 2) {
					subBut.setLocation(95, 92);
				} else if (i == 3) {
					subBut.setLocation(95, 109);
				} else if (i == 4) {
					subBut.setLocation(95, 126);
				}
				subBut.setFontColor(LColor.green);
				subBut.setFont(LFont.getFont(12));
				if (Integer.parseInt(sub[i]) > 0) {
					equipDeta.add(subBut);
				}
			}
		}
		// 精炼添加
		if (duanzaoNum > 0) {
			for (int i = 0; i < 5; i++) {

				LButton subBut = new LButton("+" + duanzaoNum * 2, 140, 59, 50, 17);
				boolean isAdd = false;
				if (i == 0) {
					if (att > 0) {
						subBut.setLocation(140, 59);
						isAdd = true;
					}
				} else if (i == 1) {
					if (mgatt > 0) {
						subBut.setLocation(140, 75);
						isAdd = true;
					}

				} else if (i == 2) {
					if (def > 0) {
						subBut.setLocation(140, 92);
						isAdd = true;
					}
				} else if (i == 3) {
					if (tiz > 0) {
						subBut.setLocation(140, 109);
						isAdd = true;
					}
				} else if (i == 4) {
					if (qui > 0) {
						subBut.setLocation(140, 126);
						isAdd = true;
					}
				}
				subBut.setFontColor(LColor.black);
				subBut.setFont(LFont.getFont(12));
				if (duanzaoNum * 2 > 0 && isAdd) {
					equipDeta.add(subBut);
				}

			}
		}

		if (textMes != null) {
			textMes.clear();
			if (textMes != null) {
				textMes.dispose();
			}
		}
		// Placed in screen coordinates, to the right of the detail layer, because it belongs to
		// the screen.
		textMes = new LMessage(340, 85, 115, 140);
		textMes.setMessage(" " + eText);
		textMes.setMessageLength(7);
		textMes.setMessageFont(LFont.getFont(12));
		textMes.setNotTipIcon();
		textMes.complete();
		userBagScreen.add(textMes);
		// 强化
		MyButton strong = new MyButton(GraphicsUtils.loadImage("assets/bag/strongBut.png"), 8, 152) {
			@Override
			public void doClick() {
				// isClick is false while the strengthen popup is open or a request is running, so
				// the button then ignores clicks.
				if (isClick) {
					equipStrong(userBagScreen, userE);
				}
			}
		};
		strong.setSize(54, 30);
		equipDeta.add(strong);
		// 穿戴
		MyButton upOn = new MyButton(GraphicsUtils.loadImage("assets/bag/uponBut.png"), 84, 152) {
			@Override
			public void doClick() {
				// Compares the needLevel field, which the last showAttribute call set.
				if (needLevel > UserOften.userRole.getRoleLevel()) {
					MyToast toast = new MyToast();
					toast.showMyTost("您的等级不足！");
				} else {
					showUpOn(userBagScreen);
				}

			}
		};
		upOn.setSize(54, 30);
		equipDeta.add(upOn);
		// 出售
		MyButton sell = new MyButton(GraphicsUtils.loadImage("assets/bag/sellBut.png"), 158, 152) {
			@Override
			public void doClick() {
				// Skips the sale when no item has been loaded.
				if (id != 0) {
					showSellDialog(userBagScreen, id);
				}
			}
		};
		sell.setSize(54, 30);
		equipDeta.add(sell);
		// 锻造
		int needMoney = (userE.getDuanzZao() + 1) * (userE.getEquipCaste() * 200) + 300;
		MyButton duanzaoBut = new MyButton(GraphicsUtils.loadImage("assets/bag/duanzaoBut.png"), 234, 152) {

			@Override
			public void doClick() {
				// While the cooldown is active and running (equipIsJishi 0), the button offers to
				// clear it in place of refining.
				if (CDTimer.equipCD > 0 && CDTimer.equipIsJishi == 0) {
					showClearCDTimeDialog();
				} else if (needMoney > UserOften.userRole.getRoleCcoin()) {
					MyToast t = new MyToast();
					t.showMyTost("您的钱不够了");
				} else {
					duanzao(userE, userBagScreen, needMoney);
				}
			}
		};
		duanzaoBut.setSize(54, 30);
		equipDeta.add(duanzaoBut);

		LButton canDuanzao = new LButton("品质越好,可精练次数越高", 185, 91, 110, 16);
		canDuanzao.setFont(LFont.getFont(9));
		canDuanzao.setFontColor(LColor.green);
		equipDeta.add(canDuanzao);
		LButton needMoneyBut = new LButton("精练需要:" + needMoney + "铜币", 185, 110, 110, 16);
		needMoneyBut.setFont(LFont.getFont(11));
		// The cost turns red when the role's coins cannot cover it, matching the check in the
		// click handler.
		if (needMoney > UserOften.userRole.getRoleCcoin()) {
			needMoneyBut.setFontColor(LColor.red);
		} else {
			needMoneyBut.setFontColor(LColor.green);
		}
		equipDeta.add(needMoneyBut);
		equipDeta.add(detailName);
		equipDeta.add(streng);
		equipDeta.add(pingzhi);
		equipDeta.add(detailType);
		equipDeta.add(level);
		equipDeta.add(attack);
		equipDeta.add(AttackText);
		equipDeta.add(mgattack);
		equipDeta.add(mgAttackText);
		equipDeta.add(defence);
		equipDeta.add(defenceText);
		equipDeta.add(tizhi);
		equipDeta.add(tizhiText);
		equipDeta.add(quick);
		equipDeta.add(quickText);
		equipDeta.add(img);
		attribute.add(equipDeta);
		// Must run after equipDeta exists, because the countdown label is added to that layer.
		showEquipCdTime();
	}

	/**
	 * Charges 10 for each started minute of cooldown: 125 s is 2 full minutes plus a remainder, so
	 * 3 minutes and 30.
	 */
	private void showClearCDTimeDialog() {
		int fen = CDTimer.equipCD / 60;
		if (CDTimer.equipCD % 60 > 0) {
			fen++;
		}
		final int needYuanBao = fen * 10;
		final MyDialog dialog = new MyDialog();
		View.OnClickListener listener_1 = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dialogDimiss();
				clearCDTime();

			}
		};
		View.OnClickListener listener_2 = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dialogDimiss();
			}
		};

		dialog.showMyDialog("冷却时间未到,是否花费" + needYuanBao + "元宝清除", listener_1, "确定", listener_2, "返回");
	}

	/**
	 * Strengthen cost set by equipStrong and read by the strengthen button; this is separate from
	 * the refine cost local in showAttribute.
	 */
	int needMoney = 0;

	/**
	 * Runs on the caller's thread with the progress dialog shown, so the click that called it
	 * waits until the server answers.
	 */
	private void clearCDTime() {
		MyProgressBar.startDialog();
		ClearCDTimeService service = new ClearCDTimeService();
		try {
			int comm = service.clearTime(2);
			String msg = "";
			switch (comm) {
			case 0:
				msg = "冷却时间清除成功";
				// A successful clear removes the countdown label and stops its thread.
				if (equipTime != null) {
					equipTime.dispose();
				}
				isDaojishi = false;
				break;
			case 1:
				msg = "清除失败,请稍后再试";
				break;
			case 2:
				msg = "清除失败,请稍后再试";
				break;
			case 3:
				msg = "清除失败,请稍后再试";
				break;
			case 4:
				msg = "元宝不足,快去商城充值吧";
				break;
			}
			MyToast myToast = new MyToast();
			myToast.showMyTost(msg);
			// Only success fetches the cooldown queue again; the role data is refreshed for every
			// code that comes back.
			if (comm == 0) {
				GetCDTimeQueueService gs = new GetCDTimeQueueService();
				gs.getCDtime();
			}
			updateUserInfo();
		} catch (ConException e) {
			e.printStackTrace();
		}
		MyProgressBar.stopDialog();
	}

	/**
	 * Replaces UserOften.userRole on a background thread, so code that runs right after this call
	 * may still read the old role object.
	 */
	private void updateUserInfo() {
		new Thread() {
			@Override
			public void run() {
				UserRoleService s = new UserRoleService();
				try {
					UserOften.userRole = s.sendUserRoleInfo();
				} catch (ConException e) {
					e.printStackTrace();
				} catch (UserRoleException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Sends the refine request on the caller's thread with the progress dialog shown; date is the
	 * item shown when the panel was built.
	 */
	private void duanzao(EquipDate date, UserBagScreen userBagScreen, final int needMoney) {
		if (date != null) {
			MyProgressBar.startDialog();
			EquipDauanZaoService s = new EquipDauanZaoService();
			try {
				int comm = s.duanZao(date.getGoodsId());
				String str = "";
				switch (comm) {
				case 0:
					str = "精练成功";
					break;
				case 1:
					str = "精练失败,请稍后再试";
					break;
				case 2:
					str = "精练失败,请稍后再试";
					break;
				case 3:
					str = "精练失败,请稍后再试";
					break;
				case 4:
					str = "精练失败,冷却时间未到";
					break;
				case 5:
					str = "精练失败,您的钱不够";
					break;
				case 6:
					str = "精练失败,装备不存在";
					break;
				case 7:
					str = "精练失败,该装备不能锻造";
					break;
				case 8:
					str = "锻造失败,已经锻造到最顶级";
					break;
				}
				MyToast toast = new MyToast();
				toast.showMyTost(str);
				// On success the refine count rises by one on the local copy, and the cooldown
				// queue is fetched before showAttribute, which reads CDTimer when it restarts the
				// countdown; after that the coins shown in the panel are taken off.
				if (comm == 0) {
					date.setDuanzZao(date.getDuanzZao() + 1);
					GetCDTimeQueueService gs = new GetCDTimeQueueService();
					gs.getCDtime();
					showAttribute(userBagScreen, date);
					UserOften.userRole.setRoleCcoin(UserOften.userRole.getRoleCcoin() - needMoney);
					userBagScreen.showMoney();
				}
			} catch (ConException e) {
				e.printStackTrace();
			}
			MyProgressBar.stopDialog();
		}
	}

	/**
	 * Cooldown label inside equipDeta, rebuilt by each showEquipCdTime call.
	 */
	LButton equipTime;
	/**
	 * Loop flag of the countdown thread; it is volatile so writes from other threads stop the
	 * loop.
	 */
	volatile boolean isDaojishi = true;

	/**
	 * Shows the refine cooldown under the detail buttons. While it is running, a thread ticks the
	 * label down once a second; when it is paused, a fixed value is shown.
	 */
	private void showEquipCdTime() {
		isDaojishi = false;
		// 等待上一个倒计时线程结束
		while (!isAgainStart) {

		}
		// Claims the slot, so a later call waits for the thread started here.
		isAgainStart = false;
		if (equipTime != null) {
			equipTime.dispose();
			equipTime = null;
		}

		if (equipDeta != null) {
			equipTime = new LButton("", 185, 129, 110, 16);
			equipDeta.add(equipTime);
		}
		// A running countdown (equipIsJishi 0) gets a ticking thread; any other state only shows
		// the current value once.
		if (CDTimer.equipCD > 0 && CDTimer.equipIsJishi == 0) {
			isDaojishi = true;
			new Thread("装备冷却时间倒计时") {
				@Override
				public void run() {
					// Counts down a local copy of the cooldown taken when the thread starts.
					int time = CDTimer.equipCD;
					isAgainStart = false;
					while (isDaojishi) {
						if (time > 0) {
							// Formats hours, minutes and seconds, padding only the zero parts:
							// 3725 s gives "1:2:5", 3600 gives "1:00:00" and 60 gives "1:00".
							int hour = time / 3600;
							int fen = (time % 3600) / 60;
							int sec = time % 60;
							String str = "";
							if (hour > 0) {
								str = str + hour + ":";
							}
							if (fen > 0) {
								str = str + fen + ":";
							} else if (hour > 0) {
								str = str + "00:";
							}
							if (sec > 0) {
								str = str + sec;
							} else if (fen > 0 || hour > 0) {
								str = str + "00";
							}

							if (equipTime != null) {
								equipTime.setText("冷却时间:" + str);
								equipTime.setFont(LFont.getFont(10));
								if (CDTimer.equipIsJishi == 0) {
									equipTime.setFontColor(LColor.red);
								} else {
									equipTime.setFontColor(LColor.green);
								}
							}
							try {
								sleep(1000);
								// The value drops only while the cooldown is running; a pause
								// keeps it where it is.
								if (CDTimer.equipIsJishi == 0) {
									time--;
								}
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						} else {
							// At zero the label is removed and the loop ends, which releases any
							// caller waiting in showEquipCdTime.
							if (equipTime != null) {
								equipTime.dispose();
							}
							isDaojishi = false;
							isAgainStart = true;
						}
					}
					isAgainStart = true;
				};
			}.start();
		} else {
			// No thread is started here, so isAgainStart is set at once and the next call does not
			// wait.
			isDaojishi = false;
			isAgainStart = true;
			if (CDTimer.equipCD > 0) {
				int hour = CDTimer.equipCD / 3600;
				int fen = (CDTimer.equipCD % 3600) / 60;
				int sec = (CDTimer.equipCD % 60);
				String str = "";
				if (hour > 0) {
					str = str + hour + ":";
				}
				if (fen > 0) {
					str = str + fen + ":";
				} else if (hour > 0) {
					str = str + "00:";
				}
				if (sec > 0) {
					str = str + sec;
				} else if (fen > 0 || hour > 0) {
					str = str + "00";
				}
				equipTime.setText("冷却时间:" + str);
				equipTime.setFont(LFont.getFont(10));
				if (CDTimer.equipIsJishi == 0) {
					equipTime.setFontColor(LColor.red);
				} else {
					equipTime.setFontColor(LColor.green);
				}

			}
		}
	}

	/**
	 * The strengthen charm picked in the popup; a successful, failed or destroying attempt takes
	 * one away from its amount.
	 */
	UserPro pro = null;

	/**
	 * Level the displayed item needs; set by showAttribute and checked by the wear button.
	 */
	int needLevel = 0;

	/**
	 * Opens the strengthen popup for one item: its icon, the list of charms the role owns, the
	 * cost and risk text, and the strengthen and close buttons, all on a full-screen layer added
	 * to the bag screen.
	 */
	private void equipStrong(final UserBagScreen userBagScreen, final EquipDate userE) {
		pro = null;
		if (qianghuafu != null) {
			qianghuafu.dispose();
			qianghuafu = null;
		}

		if (dialog != null) {
			dialog.clear();
			dialog.dispose();
		}

		dialog = new LPaper(GraphicsUtils.loadImage("assets/bag/strongback.png"), 22, 84);
		dialog.setSize(287, 170);
		LPaper image = new LPaper(GraphicsUtils.loadImage("assets/icon/equip/" + userE.getEquipImgId() + ".png"), 25, 73);
		image.setSize(35, 38);
		dialog.add(image);
		addProsList();
		isStrong = true;
		// 强化
		isClick = false;
		MyButton qianghuaBut = new MyButton(GraphicsUtils.loadImage("assets/bag/qianghua.png"), 208, 120) {
			@Override
			public void doClick() {
				if (needMoney > UserOften.userRole.getRoleCcoin()) {
					new MyToast().showMyTost("您的钱不够");
				} else {
					if (isStrong) {
						isStrong = false;
						new Thread() {
							@Override
							public void run() {
								// Plays an animation overlay on the current screen for as long as
								// the request takes.
								final LLayer strongLayer = new LLayer(480, 320);
								final LPaper prompt = new LPaper(142, 73, 80, 80);
								prompt.setAnimation(Animation.getDefaultAnimation("assets/animation/QiangHua.png", 80, 80,
										125));
								strongLayer.add(prompt);
								LSystem.getSystemHandler().getScreen().add(strongLayer);

								EquipStrongService service = new EquipStrongService();
								try {
									int qianghuafuValue;
									// The selected charm button's tag holds its prop id; 0 is sent
									// when no charm is selected.
									if (qianghuafu != null) {
										qianghuafuValue = qianghuafu.getTag();
									} else {
										qianghuafuValue = 0;
									}
									EquipStrongLevel eLevel = service.equipStrong(userE.getGoodsId(), qianghuafuValue);
									int comm = eLevel.getIsSccess();
									UserRoleService us = new UserRoleService();
									// The role is fetched again for every result so the coin
									// display matches the server after each attempt.
									UserOften.userRole = us.sendUserRoleInfo();
									userBagScreen.showMoney();
									try {
										// Holds for 3 s so the animation stays visible before the
										// result is applied.
										sleep(3000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									if (comm == 0) {
										// 强化成功
										Msg = "恭喜,强化成功";
										// Code 0 and code 6 both apply the server's bonus list and
										// current strengthen level, so a failed attempt shows the
										// level it dropped to; each takes one charm, and the last
										// one is removed from the list.
										userE.setSubJoin(eLevel.getEquipmentAttribute());
										userE.setEquipStrengthen((byte) eLevel.getNowStrongLevel());
										if (pro != null) {
											if (pro.getProAmount() <= 1) {

												UserOften.userPros.remove(pro);
											} else if (pro.getProAmount() > 1) {
												pro.setProAmount(pro.getProAmount() - 1);
											}
										}

										showAttribute(userBagScreen, userE);
									} else if (comm == 6) {
										Msg = "强化失败！";
										userE.setSubJoin(eLevel.getEquipmentAttribute());
										userE.setEquipStrengthen((byte) eLevel.getNowStrongLevel());
										showAttribute(userBagScreen, userE);
										if (pro != null) {
											if (pro.getProAmount() <= 1) {

												UserOften.userPros.remove(pro);
											} else if (pro.getProAmount() > 1) {
												pro.setProAmount(pro.getProAmount() - 1);
											}
										}
									} else if (comm == 5) {
										Msg = "您的金钱不足！";
									} else if (comm == 7) {
										if (pro != null) {
											if (pro.getProAmount() <= 1) {
												UserOften.userPros.remove(pro);
											} else if (pro.getProAmount() > 1) {
												pro.setProAmount(pro.getProAmount() - 1);
											}
										}
										// Code 7 means the item was destroyed: it is removed from
										// the shared list and the bag list, the page is refilled
										// and its description box disposed.
										Msg = "很遗憾强化,强化失败！装备消失了";
										if (UserOften.userEquip != null) {
											for (int i = 0; i < UserOften.userEquip.size(); i++) {
												EquipDate userEs = UserOften.userEquip.get(i);
												if (userEs != null) {
													if (userEs.getGoodsId() == userE.getGoodsId()) {
														UserOften.userEquip.remove(i);
														break;
													}
												}
											}

										}
										userBagScreen.equip.remove(userE);
										addDate(userBagScreen);
										if (textMes != null) {
											textMes.dispose();
											textMes = null;
										}
									} else if (comm == 9) {
										Msg = "当前等级不能使用强化符";
									} else if (comm == 10) {
										Msg = "你没有强化符";
									} else {
										Msg = "强化失败!";
										showAttribute(userBagScreen, userE);
									}
									MyToast my = new MyToast();
									my.showMyTost(Msg);
									// Closes the charm list and the selected charm icon that
									// belonged to the popup.
									if (prosListLayer != null) {
										prosListLayer.clear();
										prosListLayer.dispose();
									}
									if (qianghuafu != null) {
										qianghuafu.dispose();
									}

								} catch (UserRoleException e1) {
									isStrong = true;
									isClick = true;
									e1.printStackTrace();
								} catch (ConException e) {
									e.printStackTrace();
								}

								catch (Exception e) {

								} finally {
									strongLayer.clear();
									strongLayer.dispose();
									prompt.getAnimation().dispose();
									prompt.dispose();
									isClick = true;
									isStrong = true;
								}
							};
						}.start();
						// The popup closes as soon as the request thread starts; the result
						// arrives later as a toast.
						if (dialog != null) {
							dialog.dispose();
						}
						if (lingshi != null) {
							lingshi.dispose();
						}
					}
				}
			}
		};
		qianghuaBut.setSize(57, 33);
		dialog.add(qianghuaBut);
		// 关闭
		MyButton closeBut = new MyButton(GraphicsUtils.loadImage("assets/icon/button/close.png"), 247, 2) {
			@Override
			public void doClick() {
				isClick = true;
				isStrong = true;
				if (dialog != null) {
					dialog.clear();
					dialog.dispose();
				}
				if (prosListLayer != null) {
					prosListLayer.clear();
					prosListLayer.dispose();
				}
				if (qianghuafu != null) {
					qianghuafu.clear();
					qianghuafu.dispose();
				}
				pro = null;
				if (lingshi != null) {
					lingshi.dispose();
				}
			}
		};
		closeBut.setSize(37, 24);
		dialog.add(closeBut);

		// Base cost by the level being reached: up to 4 costs 2000, 5–7 costs 4000, 8–10 costs
		// 6000 and higher costs 8000, each with its own warning about failure.
		int nowStren = userE.getEquipStrengthen(); // 装备的强化等级
		String newMsg = "";
		if (nowStren + 1 <= 4) {
			needMoney = 2000;
		} else if (nowStren + 1 > 4 && nowStren + 1 <= 7) {
			needMoney = 4000;
			newMsg = "强化失败等级会下降一级！";
		} else if (nowStren + 1 > 7 && nowStren + 1 <= 10) {
			needMoney = 6000;
			newMsg = "强化失败等级会下降至+1！";
		} else {
			needMoney = 8000;
			newMsg = "强化失败装备会消失！";
		}
		// Scaled by item level over 10: reaching level 4 on an item of level 30 costs 2000 * 30 /
		// 10 = 6000.
		needMoney = (int) ((needMoney * userE.getEquiLevel()) / 10.0f);
		// Same split into 金/银/铜 as the sell dialog, so 6000 reads "60银"; unlike there, a cost of 0
		// gives empty text.
		int gl = needMoney / 10000;
		int si = (needMoney - gl * 10000) / 100;
		int cc = needMoney % 100;
		String needMoneyTex = "";
		if (gl > 0) {
			needMoneyTex = needMoneyTex + gl + "金";
		}
		if (si > 0) {
			needMoneyTex += si + "银";
		}
		if (cc > 0) {
			needMoneyTex += cc + "铜";
		}
		LButton title = new LButton("需要：" + needMoneyTex, 25, 115, 106, 30);
		title.setFont(LFont.getFont(14));
		title.setFontColor(LColor.white);
		title.setIsCenter(true);
		dialog.add(title);
		LButton msgBut = new LButton(newMsg, 26, 2, 219, 18);
		msgBut.setFont(LFont.getFont(14));
		msgBut.setFontColor(LColor.red);
		msgBut.setIsCenter(true);
		dialog.add(msgBut);
		if (lingshi != null) {
			lingshi.dispose();
		}
		// Full-screen layer that hosts the popup; it is disposed and rebuilt each time the popup
		// opens.
		lingshi = new LLayer(480, 320);
		lingshi.add(dialog);
		userBagScreen.add(lingshi);
	}

	/**
	 * prosListLayer lists the charms inside the popup; qianghuafu is the icon of the charm picked
	 * from that list.
	 */
	LLayer prosListLayer;
	MyButton qianghuafu;

	/**
	 * Shows the message from showIsPros when the role has no charm with id 6, 7 or 8, and
	 * otherwise one button per such charm; picking a charm sets pro and shows its icon, and
	 * clicking the icon deselects it.
	 */
	private void addProsList() {
		if (prosListLayer != null) {
			prosListLayer.clear();
			prosListLayer.dispose();
		}
		prosListLayer = new LLayer(150, 37, 115, 78);
		dialog.add(prosListLayer);

		if (showIsPros() != null && showIsPros().length() >= 2) {
			LButton toastBut = new LButton(showIsPros(), 150, 37, 115, 25);
			toastBut.setFont(LFont.getFont(12));
			toastBut.setFontColor(LColor.red);
			prosListLayer.add(toastBut);
		} else {

			int x = 0;
			int y = 0;
			int w = 115;
			int h = 25;
			for (int i = 0; i < UserOften.userPros.size(); i++) {
				// This final local hides the id field inside the loop.
				final int id = UserOften.userPros.get(i).getProId();

				if (id == 6 || id == 7 || id == 8) {
					String name = UserOften.userPros.get(i).getProName();
					int num = UserOften.userPros.get(i).getProAmount();
					MyButton click = new MyButton(GraphicsUtils.loadImage("assets/bag/frame.png"), x, y) {

						@Override
						public void doClick() {
							// The button's name is its index in UserOften.userPros, not its row,
							// so pro resolves to the same entry even when other props sit between
							// the charms.
							pro = UserOften.userPros.get(Integer.parseInt(getName()));
							int imageid = UserOften.userPros.get(Integer.parseInt(getName())).getProId();
							// Listed entries have ids 6 to 8, so this check passes for each of
							// them.
							if (imageid >= 6) {
								if (qianghuafu != null) {
									qianghuafu.dispose();
								}
								qianghuafu = new MyButton(GraphicsUtils.loadImage("assets/icon/prop/" + imageid + ".png"), 96, 73) {
									@Override
									public void doClick() {
										if (qianghuafu != null) {
											qianghuafu.dispose();
											qianghuafu = null;
										}
										pro = null;
									}
								};
								qianghuafu.setSize(35, 38);
								// The tag carries the prop id that the strengthen request sends.
								qianghuafu.setTag(imageid);
								if (dialog != null && qianghuafu != null) {
									dialog.add(qianghuafu);
								}
							}
						}
					};
					click.setSize(w, h);
					click.setText(name + "x" + num);
					click.setFont(LFont.getFont(12));
					click.setFontColor(LColor.green);
					click.setName(i + "");
					prosListLayer.add(click);
					// Only y moves, so the charms form a single column 27 px apart.
					y += 27;
				}

			}

		}

	}

	/**
	 * Returns an empty string when at least one prop with id 6, 7 or 8 exists, and the shop hint
	 * otherwise; addProsList tells the two apart by length.
	 */
	private String showIsPros() {
		String str = "";
		if (UserOften.userPros == null || UserOften.userPros.size() <= 0) {
			str = "你没有强化符,快去商城购买吧";
		}

		int num = 0;
		if (UserOften.userPros != null) {
			for (UserPro up : UserOften.userPros) {
				if (up.getProId() == 6 || up.getProId() == 7 || up.getProId() == 8) {
					num++;
					break;
				}
			}
		}

		if (num <= 0) {
			str = "你没有强化符,快去商城购买吧";
		}
		return str;
	}

	/**
	 * Asks for confirmation, then sends the wear request for the item in the id field on a new
	 * thread; any code other than 0 shows a failure dialog.
	 */
	private void showUpOn(final UserBagScreen userBagScreen) {
		final EquipUpOnService equipUp = new EquipUpOnService();
		// 穿戴
		final MyDialog myDialog = new MyDialog();
		View.OnClickListener listener_1 = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myDialog.dialogDimiss();
				new Thread() {
					@Override
					public void run() {
						try {
							// The wear request and the list bookkeeping after a 0 result both run
							// off the click thread.
							int com1 = equipUp.upOnEquip(id);
							if (com1 == 0) {
								new Thread() {
									@Override
									public void run() {
										EquipDate userE = null;
										if (UserOften.userEquip != null) {
											for (int i = 0; i < UserOften.userEquip.size(); i++) {
												userE = UserOften.userEquip.get(i);
												if (userE != null) {
													if (userE.getGoodsId() == id) {
														// Marks the chosen item as worn in the shared list;
														// userE keeps the last entry the loop examined.
														userE.setEquiOn((byte) 1);
														break;
													}
												}
											}
										}

										if (textMes != null) {
											textMes.dispose();
											textMes = null;
										}
										// Any other worn item of the same type is taken off and
										// returned to the bag list; wearing helmet B while helmet
										// A is worn sets A to 0, adds it to equip and removes B.
										for (int j = 0; j < UserOften.userEquip.size(); j++) {
											if (UserOften.userEquip.get(j).getEquiOn() == 1) {
												if (userE.getEquiType() == UserOften.userEquip.get(j).getEquiType()) {
													if (userE.getGoodsId() != UserOften.userEquip.get(j).getGoodsId()) {
														UserOften.userEquip.get(j).setEquiOn((byte) 0);
														userBagScreen.equip.add(UserOften.userEquip.get(j));
													}
												}
											}

										}

										if (userE != null) {
											userBagScreen.equip.remove(userE);
										}
										// Refills the page frames, which also reopens the first
										// bag item in the detail panel.
										addDate(userBagScreen);
									}
								}.start();

							} else {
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
								// Both buttons of the failure dialog only close it.
								myDialog.showMyDialog("佩戴失败", listener_3, "确定", listener_4, "返回");
							}
						} catch (ConException e) {
							e.showConnException();
							e.printStackTrace();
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
		myDialog.showMyDialog("确定佩戴吗?", listener_1, "佩戴", listener_2, "取消");
	}

	/**
	 * True when no countdown thread owns the label; it starts true so the first showEquipCdTime
	 * does not wait.
	 */
	volatile boolean isAgainStart = true;
	/**
	 * Gate for the strengthen button on the detail panel; equipStrong clears it and the popup's
	 * close and finish paths set it again.
	 */
	boolean isClick = true;

	/**
	 * Stops the countdown. The countdown thread sets isAgainStart itself when it leaves its loop,
	 * so the next showEquipCdTime waits for it.
	 */
	public void disposes() {
		isDaojishi = false;
		if (equipPaper != null) {
			equipPaper.clear();
			if (equipPaper != null) {
				equipPaper.dispose();
			}
			equipPaper = null;
		}
		// The description box sits on the screen rather than the panel, so disposing equipPaper
		// does not remove it.
		if (textMes != null) {
			textMes.dispose();
			textMes = null;
		}
		if (equipDeta != null) {
			equipDeta.clear();
			if (equipDeta != null) {
				equipDeta.dispose();
			}
			equipDeta = null;
		}
		if (dialog != null) {
			dialog.dispose();
			dialog = null;
		}
		if (equipTime != null) {
			equipTime.dispose();
		}
	}
}
