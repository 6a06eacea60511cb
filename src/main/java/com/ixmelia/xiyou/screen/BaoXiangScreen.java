/*
 * Shows the player's treasure boxes as a paged list on the left and a detail panel on the right
 * with an open button. onLoad builds the fixed widgets and calls addFarameAndDate, which fetches
 * the list once, works out the page count and fills the current page's rows on a background
 * thread. A row click calls showBaoxiangDate, and its open button calls openBaoxiang, which asks
 * the server, updates the local count, redraws and refreshes the matching cached user data. The
 * rowsGen counter, guarded by this screen's lock, makes stale row threads stop.
 */
package com.ixmelia.xiyou.screen;

import android.view.View;

import com.ixmelia.xiyou.component.BuildMainLPaper;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.BaoxiangGoods;
import com.ixmelia.xiyou.domain.BaoxiangList;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.screen.utils.NoticeView;
import com.ixmelia.xiyou.service.BaoxiangListService;
import com.ixmelia.xiyou.service.BaoxiangOpenService;
import com.ixmelia.xiyou.service.UserEquipService;
import com.ixmelia.xiyou.service.UserPotionService;
import com.ixmelia.xiyou.service.UserProService;
import com.ixmelia.xiyou.service.UserRoleService;
import com.ixmelia.xiyou.utils.MyProgressBar;
import com.ixmelia.xiyou.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.LTransition;
import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LMessage;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.core.timer.LTimerContext;
import org.loon.framework.android.game.utils.GraphicsUtils;

public class BaoXiangScreen extends Screen {
	// 第几页宝箱的页码
	 int sumpages = 0;
	 /**
	  * Zero-based index of the page shown; the label displays page + 1.
	  */
	 int page = 0;
	 /**
	  * Rows per page; each row thread also stops after adding this many.
	  */
	 int pagesize = 6; 
	 MyButton pagebut;
	/**
	 * Boxes fetched once and kept until close; openBaoxiang edits this list in place.
	 */
	List<BaoxiangList> list;
	LLayer baoxiangListLayer, baoxiangDateLayer;
	LMessage message;
	/**
	 * Generation number bumped on each refresh and on close; a row thread keeps adding rows only
	 * while its captured copy still matches.
	 */
	private int rowsGen = 0;
	public LTransition onTransition() {
		return (LTransition.newEmpty());
	}

	public void draw(LGraphics g) {
	}

	public void alter(LTimerContext timer) {
	}

	public void onLoad() {
		// 关闭公告界面
		if (NoticeView.noticeLayout != null) {
			// Android views may only be changed on the UI thread, so hiding is posted there, and
			// the null check is repeated because the field can change before the runnable runs.
			LSystem.getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (NoticeView.noticeLayout != null) {
						NoticeView.noticeLayout.setVisibility(View.INVISIBLE);
					}
				}
			});
		}
		if (BuildMainLPaper.myLayout != null) {
			LSystem.getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (BuildMainLPaper.myLayout != null) {
						BuildMainLPaper.myLayout.setVisibility(View.INVISIBLE);
					}
				}
			});
		}

		// 主界面
		LPaper backPaper = new LPaper(GraphicsUtils
				.loadImage("assets/baoxiang/background.png"), 0, 0);
		backPaper.setSize(480, 320);
		add(backPaper);
	
		
		
		// 下一页按钮
		MyButton nextBut = new MyButton(GraphicsUtils
				.loadImage("assets/store/next.png"), 147, 277) {

			@Override
			public void doClick() {
				// Moves forward only while another page exists, e.g. with 3 pages it stops at page
				// 2.
				if (page + 1 < sumpages) {
					page++;
					addFarameAndDate();
				}
			}
		
		};
		nextBut.setSize(44, 29);
		add(nextBut);
		
		// 上一页按钮
		MyButton lastBut = new MyButton(GraphicsUtils
				.loadImage("assets/store/last.png"), 20, 277) {

			@Override
			public void doClick() {
				if (page - 1 >= 0) {
					page--;
					addFarameAndDate();
				}
			}
		};
		lastBut.setSize(44, 29);
		add(lastBut);
		
		
		// 关闭按钮
		MyButton back = new MyButton(GraphicsUtils
				.loadImage("assets/icon/button/close.png"), 432, 2) {

			@Override
			public void doClick() {			
					close();
			}
		};
		back.setSize(44, 26);
		add(back);
		
		//页码
		int pageCount = sumpages < 1 ? 1 : sumpages;
		pagebut = new MyButton(78, 277, 54, 29);
		pagebut.setText((page + 1) + "/" + pageCount);
		pagebut.setIsCenter(true);
		pagebut.setFont(LFont.getFont(11));
		add(pagebut);
		
		// 宝箱列表层
		if (baoxiangListLayer != null) {
			baoxiangListLayer.clear();
			baoxiangListLayer.dispose();
			baoxiangListLayer = null;
		}
		baoxiangListLayer = new LLayer(20,49,182,217);
		add(baoxiangListLayer);
		
		//宝箱详情层
		if(baoxiangDateLayer != null){
			baoxiangDateLayer.clear();
			baoxiangDateLayer.dispose();
			baoxiangDateLayer =null;
		}
		baoxiangDateLayer = new LLayer(227,47,234,233);
		add(baoxiangDateLayer);
		addFarameAndDate();
	}

	private void addFarameAndDate() {
		// Bumping under the lock makes any row thread still drawing an earlier page stop before
		// its next add.
		synchronized (this) {
			rowsGen++;
		}
		if(message != null){
			message.clear();
			message.dispose();
			message = null;
		}
		
		if(baoxiangDateLayer != null){
			baoxiangDateLayer.clear();
		}
		if(baoxiangListLayer != null){
			baoxiangListLayer.clear();
		}
		
		// Only the first call asks the service; a ConException leaves list null, which shows the
		// empty image below.
		if (list == null) {
			BaoxiangListService s = new BaoxiangListService();
			try {
				list = s.getBaoxiangList();
			} catch (ConException e) {
				e.printStackTrace();
			}
		}
		if(list != null){
			if(list.size() <= 0){
				addNoBaoxiang();
			}else if (list != null && baoxiangListLayer != null) {
				baoxiangListLayer.clear();
				
				// 页数
				sumpages = list.size() / pagesize;
				// Rounds up: 13 boxes with pagesize 6 give 13 % 6 = 1, so 13 / 6 + 1 = 3 pages,
				// while 12 boxes give exactly 2.
				if (list.size() % pagesize != 0) {
					sumpages = (list.size() / pagesize) + 1;
				} else {
					sumpages = list.size() / pagesize;
				}
				// Keeps page in range after the list shrinks, e.g. going from 3 pages to 2 while
				// on page 2 moves to page 1.
				if (page >= sumpages) {
					page = sumpages - 1;
				}
				int pageCount = sumpages < 1 ? 1 : sumpages;
				if(pagebut != null){
					pagebut.setText((page + 1) + "/" + pageCount);
				}
				// The thread works on a copy of the list and on the layer, page and generation as
				// they are now, so later field changes don't alter this run.
				final List<BaoxiangList> rows = new ArrayList<BaoxiangList>(list);
				final LLayer rowLayer = baoxiangListLayer;
				final int startPage = page;
				final int gen = rowsGen;

						new Thread() {

							public void run() {
								if (rows != null) {
									int teger = 0;
									int x = 0, y = 0, w = 182, h = 33;
									// Starts at the page's first index, e.g. page 1 starts at 6; y
									// steps by 36, so rows sit at 0, 36, up to 180.
									for (int i = startPage * pagesize; i < rows
											.size(); i++) {
										String name = rows.get(i).getName();
										int num = rows.get(i).getNum();
										MyButton baoxiang = new MyButton(
												GraphicsUtils
														.loadImage("assets/baoxiang/farme.png"),
												x, y) {

											public void doClick() {
												// The button name holds the absolute index into
												// list, set below, so the click looks the box up
												// again.
												showBaoxiangDate(list.get(Integer.parseInt(getName())));
											}
										};
										baoxiang.setText(name + " x " + num);
										baoxiang.setSize(w, h);
										baoxiang.setName(i + "");
										baoxiang.setFontColor(LColor.orange);
										// The check and the add happen under the same lock that
										// bumps rowsGen, so no row lands after a newer refresh has
										// cleared the layer.
										synchronized (BaoXiangScreen.this) {
											if (gen != rowsGen) {
												break;
											}
											rowLayer.add(baoxiang);
										}
										
										// teger counts rows already added; after the sixth (teger
										// 5) the page is full.
										if (teger >= pagesize - 1) {
											break;
										}
										
										y = y + 36;
										teger++;
									}
								}
							}
						}.start();
			}
		}else{
			addNoBaoxiang();
		}
	}

	private void addNoBaoxiang() {	
			LPaper no = new LPaper(GraphicsUtils
					.loadImage("assets/baoxiang/no.png"),13,44);
			no.setSize(193, 229);
			add(no);
	}
	/**
	 * Rebuilds the detail panel with the icon and an open button bound to this box, and shows its
	 * text in a new LMessage added to the screen, after disposing any previous message.
	 */
	private void showBaoxiangDate(final BaoxiangList date) {
		if(date != null){
			if(baoxiangDateLayer != null){
				baoxiangDateLayer.clear();
			}
			LPaper img = new LPaper(GraphicsUtils
					.loadImage("assets/baoxiang/icon.png"),0,0);
			img.setSize(70, 70);
			baoxiangDateLayer.add(img);
			
			// 打开按钮
			MyButton openBut = new MyButton(GraphicsUtils
					.loadImage("assets/baoxiang/open.png"), 145, 189) {

				@Override
				public void doClick() {			
						openBaoxiang(date);
				}
			};
			openBut.setSize(89, 43);
			baoxiangDateLayer.add(openBut);
			
			
			if(message != null){
				message.clear();
				message.dispose();
				message = null;
			}
			message = new LMessage(230, 120, 230, 110);
			message.setMessage(date.getText());
			message.setFontColor(LColor.green);
			message.setMessageFont(LFont.getFont(12));
			message.setMessageLength(12);
			message.complete();
			message.setNotTipIcon();
			add(message);
		}
	}
	/**
	 * The progress dialog shows during the request and is stopped after both the success path and
	 * the ConException path.
	 */
	private void openBaoxiang(BaoxiangList date) {
		MyProgressBar.startDialog();
		BaoxiangOpenService s = new BaoxiangOpenService();
		try {
			BaoxiangGoods goods  = s.openBaoxiang(date.getId());
			if(goods != null){
				new MyToast().showMyTost("恭喜你获得["+goods.getGoodsName()+"]x"+goods.getGoodsNum());
				// One box is used: the entry is removed when it was the last, otherwise its count
				// drops by one; the redraw then clamps the page.
				if(date.getNum()-1 <= 0){
					list.remove(date);
				}else{
					date.setNum(date.getNum()-1);
				}
				addFarameAndDate();
				//更新物品数据
				updateUserInfo(goods.getType());
			}
		} catch (ConException e) {
			String msg = "";
			// Maps the error code to a message; codes 1 to 3 share the generic retry text.
			switch (e.getTeger()) {
			case 1:
				msg = "开启失败,请稍后再试";
				break;
			case 2:
				msg = "开启失败,请稍后再试";
				break;
			case 3:
				msg = "开启失败,请稍后再试";
				break;
			case 4:
				msg = "开启失败,你没有该宝箱";
				break;
			case 5:
				msg = "开启失败,宝箱不存在";
				break;
			case 6:
				msg = "开启失败,没有获得物品";
				break;
			}
			new MyToast().showMyTost(msg);
		}
		MyProgressBar.stopDialog();
	}
	/**
	 * Reloads, off the game thread, only the cached data that the item type affects: 0 properties,
	 * 1 equipment, 4, 5 or 8 potions, 9 or 10 role info; other types reload nothing.
	 */
	private void updateUserInfo(final int type) {
		new Thread() {
			public void run() {
				try {
					if(type == 0){
						UserProService ps = new UserProService();
						UserOften.userPros = ps.sendUserPro();
					}else if(type == 1){
						UserEquipService ues = new UserEquipService();
						UserOften.userEquip = ues.sendUserEquipInfo();

					}else if(type == 4 || type == 5 || type == 8){
						UserPotionService ups = new UserPotionService();
						UserOften.userPotion = ups.sendProtion();

					}else if(type == 9 || type == 10){
						UserRoleService urs = new UserRoleService();
						UserOften.userRole = urs.sendUserRoleInfo();

					}
				} catch (Exception e) {
				}
			}
		}.start();
	}
	
	/**
	 * Bumps rowsGen first so a running row thread stops, then switches back to the first screen
	 * and disposes the layers, list, label and message so the next onLoad fetches afresh.
	 */
	private void close() {
		synchronized (this) {
			rowsGen++;
		}
		this.runFirstScreen();
		
		if (baoxiangListLayer != null) {
			baoxiangListLayer.clear();
			baoxiangListLayer.dispose();
			baoxiangListLayer = null;
		}		
		if(baoxiangDateLayer != null){
			baoxiangDateLayer.clear();
			baoxiangDateLayer.dispose();
			baoxiangDateLayer = null;
		}
		if(list != null){
			list.clear();
			list = null;
		}
		if(pagebut != null){
			pagebut.dispose();
			pagebut = null;
		}
		if(message!= null){
			message.clear();
			message.dispose();
			message  = null;
		}
	}
	
	public void onTouchDown(LTouch e) {
	}

	public void onTouchUp(LTouch e) {
	}

	public void onTouchMove(LTouch e) {
	}
}
