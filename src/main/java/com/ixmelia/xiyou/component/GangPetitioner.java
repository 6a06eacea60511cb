/*
 * Shows a guild's pending join requests as a paged list, seven rows per page, and lets the user
 * accept or reject each one. getGangPetitioner builds the panel and its paging and close buttons,
 * then addDates fetches the request list once and draws the current page on a background thread.
 * All of these share one lock on this object: the drawing thread, clearCache and the row removal
 * in dealApply. Accepting or rejecting calls a service and shows a toast, and on success removes
 * the row and redraws. Closing the panel drops the cached list, and it refreshes the guild screen
 * if anything was accepted.
 */
package com.ixmelia.xiyou.component;

import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.GangApplyLogDate;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.screen.GangMainScreen;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.service.DealwithGangMessageService;
import com.ixmelia.xiyou.service.GetGangApplyLogService;
import com.ixmelia.xiyou.utils.MyProgressBar;
import com.ixmelia.xiyou.utils.MyToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.utils.GraphicsUtils;

/**
 * 公会入会申请列表的组件
 */
public class GangPetitioner {

	LPaper petitionerPaper;
	LLayer listLayer;
	/**
	 * page is zero-based; sumpages is the page count computed in addDates and is 0 for an empty
	 * list.
	 */
	int page = 0, pagesize = 7, sumpages = 0;
	LButton pagebut;
	int num=0;						//已接受的申请数,大于0时关闭后刷新公会界面

	/**
	 * Fetched on the first addDates call and reused for paging until clearCache sets it to null.
	 */
	List<GangApplyLogDate> list;

	/**
	 * Each call throws away the previous paper and list layer and starts again at page 0 with no
	 * accepted requests counted.
	 */
	public LPaper getGangPetitioner() {
		num=0;
		page = 0;
		if (petitionerPaper != null) {
			petitionerPaper.clear();
			petitionerPaper.dispose();
			petitionerPaper = null;
		}
		petitionerPaper = new LPaper(
				GraphicsUtils.loadImage("assets/gang/petitioner.png"), 0, 0);
		petitionerPaper.setSize(480, 320);

		if (listLayer != null) {
			listLayer.clear();
			listLayer.dispose();
			listLayer = null;
		}
		listLayer = new LLayer(56, 38, 366, 223);
		petitionerPaper.add(listLayer);

		// Buttons are added before addDates so pagebut already exists when the drawing thread
		// writes the page label.
		addButtons();
		addDates();
		return petitionerPaper;
	}

	private void addDates() {
		// The service is asked only while no list is cached. Paging and redraws after a removal
		// reuse the list already held.
		if (list == null) {
			GetGangApplyLogService getApplyLogService = new GetGangApplyLogService();
			try {
				list = getApplyLogService.getApplyLog(UserOften.userRole
						.getGangId());
			} catch (ConException e) {
				e.printStackTrace();
			}
		}

		if (list != null) {
			// 页数
			sumpages = list.size() / pagesize;
			// Rounds up: 15 requests give 15/7 = 2 with remainder 1, so 3 pages.
			if ((list.size() % pagesize) != 0) {
				sumpages = ((list.size() / pagesize) + 1);
			} else {
				sumpages = (list.size() / pagesize);
			}
			// Keeps page in range. With an empty list sumpages is 0, min(page, -1) is -1, and max
			// brings it back to 0.
			page = Math.max(0, Math.min(page, sumpages - 1));

			new Thread() {
				@Override
				public void run() {
					// Shares the lock with clearCache and with the removal in dealApply, so the
					// list and layer are not cleared while rows are being built.
					synchronized (GangPetitioner.this) {
					// ///////////////////////分页///////////////////

					int yeshu;
					// An empty list still shows "1/1" rather than "1/0".
					if (sumpages < 1) {
						yeshu = 1;
					} else {
						yeshu = sumpages;
					}
					if (pagebut != null) {
						pagebut.setText(new StringBuilder().append(page + 1)
								.append("/").append(yeshu).toString());
					}

					// clearCache may have run before this thread got the lock. In that case there
					// is nothing left to draw into.
					if (list == null || listLayer == null) {
						return;
					}
					listLayer.clear();

					int x = 0;
					int y = 0;
					int w = 366;
					int h = 28;

					int teger = 0;
					// Starts at the first entry of the current page. Page 2 with pagesize 7 begins
					// at index 14.
					for (int i = page * pagesize; i < list.size(); i++) {
						String name = list.get(i).getRoleName();
						int level = list.get(i).getRoleLevel();
						int zhiye = list.get(i).getRoleProfession();
						long time = list.get(i).getMessageTime();

						LLayer farme = new LLayer(x, y, w, h);
						listLayer.add(farme);

						// 角色名字
						LButton namebut = new LButton(name, 0, 0, 67, 28);
						namebut.setFontColor(LColor.yellow);
						namebut.setIsCenter(true);
						farme.add(namebut);

						// 等级
						LButton levelBut = new LButton(new StringBuilder()
								.append(level).toString(), 86, 0, 57, 28);
						levelBut.setFontColor(LColor.green);
						levelBut.setIsCenter(true);
						farme.add(levelBut);

						// 职业
						LButton zhiyeBut = new LButton(getZhiyeText(zhiye),
								150, 0, 65, 28);
						zhiyeBut.setFontColor(LColor.green);
						zhiyeBut.setIsCenter(true);
						farme.add(zhiyeBut);

						// 申请时间
						LButton timeBut = new LButton(getTimeText(time), 216,
								0, 75, 28);
						timeBut.setFontColor(LColor.green);
						timeBut.setIsCenter(true);
						farme.add(timeBut);

						// 接受
						MyButton jieshou = new MyButton(GraphicsUtils
								.loadImage("assets/gang/jieshou.png"), 292, 0) {
							@Override
							public void doClick() {
								dealApply(
										list.get(Integer.parseInt(getName())),
										0);
							}
						};
						jieshou.setSize(36, 28);
						// The button keeps the entry's absolute list index as its name, and
						// doClick parses it back to find the request.
						jieshou.setName(new StringBuilder().append(i)
								.toString());
						farme.add(jieshou);

						// 拒绝
						MyButton jujue = new MyButton(GraphicsUtils
								.loadImage("assets/gang/jujue.png"), 338, 0) {
							@Override
							public void doClick() {
								dealApply(
										list.get(Integer.parseInt(getName())),
										1);
							}
						};
						jujue.setSize(28, 28);
						jujue.setName(new StringBuilder().append(i).toString());
						farme.add(jujue);

						teger++;
						// Rows are 28 high and spaced 32 apart, so the seventh row starts at y =
						// 192 and ends at 220, inside the 223-high layer.
						y += 32;
						// Stops after seven rows, the same number as pagesize.
						if (teger >= 7) {
							break;
						}
					}
					}
				}
			}.start();
		}
	}

	/**
	 * 申请的日期
	 */
	private String getTimeText(long time) {
		// The time is taken as milliseconds since the epoch and shown in the device's default time
		// zone.
		SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd");
		return format.format(new Date(time));
	}

	/**
	 * 格式化职业的文本
	 */
	private String getZhiyeText(int zhiye) {
		String str = "";
		// Profession codes 1 to 5 map to names; any other code gives an empty string.
		switch (zhiye) {
		case 1:
			str = "和尚";
			break;
		case 2:
			str = "千金";
			break;
		case 3:
			str = "书生";
			break;
		case 4:
			str = "刺客";
			break;
		case 5:
			str = "官府";
			break;
		}
		return str;
	}

	private void addButtons() {
		// 退出
		MyButton close = new MyButton(GraphicsUtils
				.loadImage("assets/gang/back.png"), 351, 268) {
			@Override
			public void upClick() {
				// Clears the cache first, then reloads the guild main screen only if at least one
				// request was accepted, so new members appear there.
				clearCache();
				if(num>0){
					GangMainScreen screen = (GangMainScreen) (LSystem
							.getSystemHandler().getScreens().get(ConstantofScreen.gangMainScreen));
					if (screen != null) {
						screen.onLoad();
					}
				}

			}
		};
		close.setSize(71, 29);
		petitionerPaper.add(close);

		// 下一页
		MyButton nextBut = new MyButton(GraphicsUtils
				.loadImage("assets/store/next.png"), 174, 264) {
			@Override
			public void doClick() {
				// The page stays the same on the last page, but the list is still redrawn.
				if ((page + 1) < sumpages) {
					page++;
				}
				addDates();
			}
		};
		nextBut.setSize(42, 30);
		petitionerPaper.add(nextBut);

		// 上一页
		MyButton lastBut = new MyButton(GraphicsUtils
				.loadImage("assets/store/last.png"), 56, 264) {
			@Override
			public void doClick() {
				if ((page - 1) >= 0) {
					page--;
				}
				addDates();
			}
		};
		lastBut.setSize(42, 30);
		petitionerPaper.add(lastBut);
		
		//页码显示
		pagebut = new LButton("1/1", 101, 268, 67, 23);
		pagebut.setFont(LFont.getFont(12));
		pagebut.setIsCenter(true);
		petitionerPaper.add(pagebut);
		
	}

	/**
	 * Disposes the views and drops the cached list, so the next getGangPetitioner fetches it
	 * again. It also dismisses the progress layer.
	 */
	public synchronized void clearCache() {
		if (petitionerPaper != null) {
			petitionerPaper.clear();
			petitionerPaper.dispose();
			petitionerPaper = null;
		}
		if (listLayer != null) {
			listLayer.clear();
			listLayer.dispose();
			listLayer = null;
		}
		if(pagebut!=null){
			pagebut.dispose();
			pagebut=null;
		}
		if (list != null) {
			list.clear();
			list = null;
		}
		
		MyProgressBar.disMyLayer();
	}

	/**
	 * 处理申请的
	 * 
	 * @param user
	 * @param type
	 *            =0收  =1拒
	 */
	private void dealApply(GangApplyLogDate user, int type) {
		if (user != null) {
			DealwithGangMessageService dealwithService = new DealwithGangMessageService();
			try {
				// comm is a result code from the service. 0 means success, 4 means already
				// handled, 5 means no permission, 6 means the player joined another guild, and 1
				// to 3 are shown as a generic failure.
				int comm = dealwithService.DealwithGangMessage(user
						.getMessageID(), type);
				String str = "";
				switch (comm) {
				case 0:
					if (type == 0) {
						str = "[" + user.getRoleName() + "]已经被你加入公会";
					} else if (type == 1) {
						str = "你拒绝了[" + user.getRoleName() + "]的入帮申请";
					}
					break;
				case 1:
					str = "操作失败,请稍后再试";
					break;
				case 2:
					str = "操作失败,请稍后再试";
					break;
				case 3:
					str = "操作失败,请稍后再试";
					break;
				case 4:
					str = "您已经处理过了";
					break;
				case 5:
					str = "您没有足够的权限";
					break;
				case 6:
					str = "[" + user.getRoleName() + "]已经加入其他帮会";
					break;
				}
				MyToast toast = new MyToast();
				toast.showMyTost(str);

				// Only on success is the entry removed under the shared lock and the page redrawn.
				// The redraw's clamp moves back a page if the last row of the final page was
				// removed.
				if (comm == 0) {
					if(list!=null&&listLayer!=null){
						synchronized (this) { list.remove(user); }
						addDates();
					}
					
					// Only acceptances are counted, because only they change the guild screen that
					// closing refreshes.
					if (type == 0) {
						num++;
					}
				}

			} catch (ConException e) {
				e.printStackTrace();
				new MyToast().showMyTost("操作失败,请稍后再试");
			}
		}
	}
}
