/*
 * Shows two scrolling text bars: system notices from UserOften.notice in a centred marquee, and
 * broadcast messages of type 10 from MsgAllCache in a bar at the bottom. getThread posts both
 * runnables to the UI thread, and each one creates its view once or makes it visible again, then
 * starts a worker thread. The workers set text on the UI thread, then poll the view's isOver flag
 * every 2 seconds until scrolling ends. The static noticeDate list records the ids already shown,
 * so each broadcast message is shown only once.
 */
package com.ixmelia.xiyou.screen.utils;

import android.graphics.Color;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.ixmelia.xiyou.XiyouActivity;
import com.ixmelia.xiyou.cache.MsgAllCache;
import com.ixmelia.xiyou.domain.UserMassage;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.utils.AutoScrollTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.loon.framework.android.game.Location;
import org.loon.framework.android.game.core.LSystem;

/**
 * 封装滚动公告
 */
public class NoticeView {
	/**
	 * This view belongs to the instance; removeMyView sets it to null, so the next postMessage
	 * builds a fresh one.
	 */
	AutoScrollTextView marquee = null;	//系统广播
	int width;
	int hight;
	/**
	 * This view is static, so every NoticeView instance shares the same bottom bar once it has
	 * been created.
	 */
	public static AutoScrollTextView noticeLayout = null; // 大喇叭
	public static List<Integer> noticeDate = new ArrayList<Integer>();
	/**
	 * Static, so at most one broadcast loop runs in the process, however many NoticeView instances
	 * call getThread.
	 */
	private static boolean dalabaStarted = false;

	Runnable postMessage = new Runnable() {
		@Override
		public void run() {

			if (UserOften.notice != null) {
				if (marquee == null) {
					marquee = new AutoScrollTextView(LSystem.getSystemHandler()
							.getLGameActivity());
					marquee.setTextcolor(Color.rgb(255, 169, 0));
					marquee.setSpeed(1f);
					if (XiyouActivity.isShowBig) {
						marquee.setTextSize(30);
					}
					// The marquee is a fixed 600 by 50 and centred, unlike the bottom bar, which
					// is sized from the display.
					LSystem.getSystemHandler()
							.getScreen()
							.addView(marquee, 600, 50,
									Location.CENTER);
				} else {
					marquee.setVisibility(View.VISIBLE);
				}

				addMsg();
			}
		}
	};
	Runnable dalabaMessage = new Runnable() {
		
		@Override
		public void run() {
			if (noticeLayout == null) {
				WindowManager windowManager = LSystem.getActivity()
						.getWindowManager();
				Display display = windowManager.getDefaultDisplay();
				double WINDOW_WIDTH = display.getWidth();
				double WINDOW_HEIGHT = display.getHeight();
				noticeLayout = new AutoScrollTextView(LSystem
						.getSystemHandler().getLGameActivity());
				noticeLayout.setTextcolor(Color.rgb(255, 169, 0));
				noticeLayout.setSpeed(1f);
				if (XiyouActivity.isShowBig) {
					noticeLayout.setTextSize(30);
				} else {
					noticeLayout.setTextSize(11);
				}
				width = (int) (WINDOW_WIDTH / 1.0);
				// The bar height is 22/480 of the screen height; for example, an 800-pixel-high
				// display gives 800 / 21.82 = 36 pixels.
				hight = (int) (WINDOW_HEIGHT / (480 / 22d));
				LSystem.getSystemHandler()
						.getScreen()
						.addView(noticeLayout, width, hight,
								Location.BOTTOM);

			} else {
				noticeLayout.setVisibility(View.VISIBLE);
			}
			// After the first run this returns at once, so later runs only make the bar visible
			// again.
			addDalabaMessage();
		}
	};

	/**
	 * Only the first call starts the endless broadcast thread through dalabaMessage.
	 */
	public void getThread() {
		if (UserOften.notice != null) {
			LSystem.getActivity().runOnUiThread(postMessage);
		}
		LSystem.getActivity().runOnUiThread(dalabaMessage);
	}

	// 加载系统消息
	public void addMsg() {
		// The notices are shown one after another; each must finish scrolling before the next one
		// is posted.
		new Thread() {
			public void run() {
				for (int i = 0; i < UserOften.notice.size(); i++) {
					final String noticeText = UserOften.notice.get(i)
							.getNotice();
					// isOver is cleared before the UI runnable is posted, so the wait loop below
					// cannot exit before the new text has even been set.
					marquee.isOver = false;
					LSystem.getActivity().runOnUiThread(new Runnable() {
						@Override
						public synchronized void run() {
							marquee.setText(noticeText);
							// Empty or null text marks the scroll as done at once; otherwise the
							// wait loop below would never end.
							if (noticeText == null || noticeText.length() < 1) {
								marquee.isOver = true;
							} else {
								marquee.init(700);
								marquee.startScroll();
							}
						}
					});
					while (!marquee.isOver) {
						try {
							this.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				// Once every notice has scrolled, the marquee is hidden and released.
				if (marquee.isOver) {
					removeMyView();
				}
			};
		}.start();
	}

	private void addDalabaMessage() {
		if (dalabaStarted) {
			return;
		}
		dalabaStarted = true;
		// The loop never ends; each pass collects the new broadcast messages, shows them as one
		// joined string, then waits for the scroll or sleeps.
		new Thread() {

			@Override
			public void run() {
				while (true) {
					Iterator<UserMassage> msgs = MsgAllCache.getValues();
					List<UserMassage> sysmessage = new ArrayList<UserMassage>();
					while (msgs.hasNext()) {
						UserMassage userMsg = msgs.next();
						if (userMsg.getMsgType() == 10) {// 大喇叭
							sysmessage.add(userMsg);
						}
					}
					// 去掉已经显示过的消息
					for (int i = 0; i < noticeDate.size(); i++) {
						for (int j = 0; j < sysmessage.size(); j++) {
							if (noticeDate.get(i) == sysmessage.get(j).getId()) {
								sysmessage.remove(j);
							}
						}
					}
					// 排序
					for (int i = 0; i < sysmessage.size(); i++) {
						for (int j = 0; j < sysmessage.size(); j++) {
							if (sysmessage.get(i).getId() < sysmessage.get(j)
									.getId()) {
								UserMassage lingshi = sysmessage.get(i);

								sysmessage.set(i, sysmessage.get(j));
								sysmessage.set(j, lingshi);
							}
						}
					}

					// 创建消息文本
					String m = "";
					// Each message becomes time, sender, colon and text, followed by four spaces,
					// and its id is recorded so later passes skip it.
					for (int i = 0; i < sysmessage.size(); i++) {
						UserMassage msg = sysmessage.get(i);
						String commFormName = msg.getComeformName();
						String Msg = msg.getMsgText();
						noticeDate.add(sysmessage.get(i).getId());
						String time = msg.getTime();
						m = m + time + commFormName + ":" + Msg + "    ";
						// The break runs after index 51 has been added, so at most 52 messages go
						// into one string; the rest keep unrecorded ids and show on a later pass.
						if (i > 50) {
							break;
						}
					}
					final String t = m;
					// With no new messages the loop sleeps 5 seconds before polling the cache
					// again.
					if (sysmessage.size() > 0) {
						noticeLayout.isOver = false;
						LSystem.getActivity().runOnUiThread(new Runnable() {
							@Override
							public synchronized void run() {
								noticeLayout.setText(t);
								if (t == null || t.length() < 1) {
									noticeLayout.isOver = true;
								} else {
									// The scroll starts from the bar width, which is the full
									// screen width worked out when the view was created.
									noticeLayout.init(width);
									noticeLayout.startScroll();
								}
							}
						});
						while (!noticeLayout.isOver) {
							try {
								this.sleep(2000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					} else {
						try {
							this.sleep(5000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}.start();
	}

	/**
	 * The marquee is hidden and set to null on the UI thread, so a later postMessage creates a new
	 * one.
	 */
	public void removeMyView() {
		if (marquee.isOver) {
			LSystem.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (marquee != null) {
						marquee.setVisibility(View.INVISIBLE);
						marquee = null;
					}
				}
			});
		}
	}

}
