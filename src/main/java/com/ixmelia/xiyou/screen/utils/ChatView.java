/*
 * Renders chat messages from MsgAllCache into a vertical LinearLayout inside a ScrollView, one
 * channel at a time. addMessages clears every per-channel id list and then starts one add method,
 * chosen by ChatPaper.showType. Each add method filters the cache by message type on a background
 * thread, drops ids already in its channel list and sorts by ascending id. A runOnUiThread block
 * then builds one coloured TextView per message, records its id, appends it to the shared layout
 * and posts a scroll to the bottom. showChatView must have created layout and scroll before any
 * add method's UI block runs, because every method uses these static fields.
 */
package com.ixmelia.xiyou.screen.utils;

import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixmelia.xiyou.XiyouActivity;
import com.ixmelia.xiyou.cache.MsgAllCache;
import com.ixmelia.xiyou.component.ChatPaper;
import com.ixmelia.xiyou.domain.UserMassage;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.service.AddFriendService;
import com.ixmelia.xiyou.service.FriendsListService;
import com.ixmelia.xiyou.thread.MessageThread;
import com.ixmelia.xiyou.utils.MyToast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.loon.framework.android.game.core.LInput.SelectListener;
import org.loon.framework.android.game.core.LSystem;

public class ChatView {
	
	/**
	 * Last toast text produced by addFriend; it is static, so every call shares it.
	 */
	static String textMsg;
	
	/**
	 * Replaced by each showChatView call; an add method appends to whichever layout is current
	 * when its UI-thread block runs.
	 */
	public static LinearLayout layout;
	public static ScrollView scroll;
	
	/**
	 * Ids of messages already rendered in the mixed view (showType 0); the UI blocks append to it
	 * and the background filter reads it to skip those ids.
	 */
	public static List<Integer> zongheDate = new ArrayList<Integer>();
	/**
	 * Rendered ids for the type 2 channel, shared by addDalabaMessages for both filtering and
	 * recording.
	 */
	public static List<Integer> resetDate = new ArrayList<Integer>();
	/**
	 * Rendered ids for the type 1 channel used by addShijieMessages.
	 */
	public static List<Integer> shijieDate = new ArrayList<Integer>();
	/**
	 * Rendered ids for the type 10 channel used by addSystemMessages.
	 */
	public static List<Integer> sysDate = new ArrayList<Integer>();
	/**
	 * Rendered ids for the type 11 channel used by addGangMessages.
	 */
	public static List<Integer> gangDate = new ArrayList<Integer>();
	
	boolean isSetMsg = true;
	/**
	 * Builds a fresh ScrollView holding a fresh vertical LinearLayout from the game activity; the
	 * previous scroll is emptied first, so its old layout is detached from it.
	 */
	public void showChatView() {
		if (scroll != null) {
			scroll.removeAllViews();
		}
		
		layout = new LinearLayout(LSystem.getSystemHandler().getLGameActivity());
		
		scroll = new ScrollView(LSystem.getSystemHandler().getLGameActivity());
		
		//消息容器设置为纵向排列
		layout.setOrientation(LinearLayout.VERTICAL);
		//滚动层加入消息容器
		scroll.addView(layout);
		
	}
	
	/**
	 * The OS handler from LSystem; each add method posts mScrollToBottom through it after every
	 * appended line.
	 */
	public static Handler mHandler = LSystem.getOSHandler();

	/**
	 * Shared runnable that scrolls so the bottom of the message list is visible; it reads the
	 * static layout and scroll, so both must exist when it runs.
	 */
	public static Runnable mScrollToBottom = new Runnable() {
		public synchronized void run() {
			// Overflow of content past the visible area; for example, a 900-pixel layout in a
			// 300-pixel scroll gives 600, and the view scrolls to y = 600. It does nothing when
			// the content fits.
			int off = layout.getMeasuredHeight() - scroll.getHeight();
			if (off > 0) {
				scroll.scrollTo(0, off);
			}
		}
	};

	/**
	 * Clears all five rendered-id lists before dispatching, so the filter in the chosen method
	 * starts from whatever ids its earlier UI blocks have recorded since this clear.
	 */
	public static void addMessages() {
		shijieDate.clear();
		resetDate.clear();
		zongheDate.clear();
		sysDate.clear();
		gangDate.clear();
		// 0 shows the mixed feed, and 1, 2, 10 and 11 each show the channel of that message type.
		// Any other value only clears the lists and renders nothing.
		switch (ChatPaper.showType) {
		case 0:
			addZongheMessages();
			break;
		case 1:
			addShijieMessages();
			break;
		case 2:
			addDalabaMessages();
			break;
		case 10:
			addSystemMessages();
			break;
		case 11:
			addGangMessages();
			break;
		}
	}
	
	/**
	 * Type 11 channel. It filters and sorts off the UI thread, then renders on the UI thread and
	 * records ids in gangDate.
	 */
	private static void addGangMessages() {
		new Thread() {
			public void run() {
				// With an empty cache no UI block is posted, so MessageThread.isSendMsg is not set
				// by this call.
				if (MsgAllCache.size() > 0) {
					Iterator<UserMassage> msgs = MsgAllCache.getValues();
					final List<UserMassage> gangMsg = new ArrayList<UserMassage>();
					UserMassage userMsg;
					while (msgs.hasNext()) {
						userMsg = msgs.next();
						if (userMsg.getMsgType() == 11) {
							gangMsg.add(userMsg);
						}
					}

					// Removes cached messages whose id is already in gangDate, so a line already
					// shown is not appended again.
					for (int i = 0; i < gangDate.size(); i++) {
						for (int j = 0; j < gangMsg.size(); j++) {
							if (gangMsg.get(j).getId() == gangDate.get(i)) {
								gangMsg.remove(j);
							}
						}
					}

					UserMassage lingshi;
					// For each i, it swaps with every j whose id is larger, which leaves the list
					// in ascending id order. For ids [3,1,2], i=1 swaps with j=0 to give [1,3,2],
					// and i=2 swaps with j=1 to give [1,2,3].
					for (int i = 0; i < gangMsg.size(); i++) {
						for (int j = 0; j < gangMsg.size(); j++) {
							if (gangMsg.get(i).getId() < gangMsg.get(j).getId()) {
								lingshi = gangMsg.get(i);
								gangMsg.set(i, gangMsg.get(j));
								gangMsg.set(j, lingshi);
							}
						}
					}
					// TextViews and the layout must be touched on the UI thread, so rendering and
					// recording ids happen here rather than in the background thread.
					LSystem.getActivity().runOnUiThread(new Runnable() {
						public void run() {
							for (int i = 0; i < gangMsg.size(); i++) {
								String commFormName = gangMsg.get(i)
										.getComeformName();
								String Msg = gangMsg.get(i).getMsgText();
								String time = gangMsg.get(i).getTime();
								byte msgType = gangMsg.get(i).getMsgType();
								TextView tv = new TextView(LSystem
										.getSystemHandler().getLGameActivity());
								// The id is recorded before the view is built, so a later filter
								// pass skips this message.
								gangDate.add(gangMsg.get(i).getId());

								// Checks whether the sender name starts with '^'. The name must be
								// non-empty, because substring(0, 1) throws on an empty string.
								if (commFormName.substring(0, 1) != "^"
										&& !(commFormName.substring(0, 1)
												.equals("^"))) {
									// The span covers the sender name plus the ':' after it. With
									// a 5-character time and a 3-character name, it runs from
									// index 5 to 9 (end exclusive).
									SpannableString sp = new SpannableString(
											time + commFormName + ":" + Msg);
									// A sender named 【系统】 gets a red name span; every other
									// unprefixed sender gets yellow.
									if (commFormName != "【系统】"
											&& !(commFormName.equals("【系统】"))) {
										sp.setSpan(new ForegroundColorSpan(
												0xffffff00), time.length(), time
												.length()
												+ commFormName.length()
												+ 1,
												Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
										tv.setText(sp);
									} else {
										sp.setSpan(new ForegroundColorSpan(
												0xffff0000), time.length(), time
												.length()
												+ commFormName.length()
												+ 1,
												Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
										tv.setText(sp);
									}
								} else {
									// A '^' prefix is dropped from the displayed name, and the
									// name span is coloured purple (e4,00,ff) instead.
									commFormName = commFormName.substring(1);

									SpannableString sp = new SpannableString(
											time + commFormName + ":" + Msg);
									sp.setSpan(
											new ForegroundColorSpan(Color.rgb(
													0xe4, 0x00, 0xff)), time
													.length(), time.length()
													+ commFormName.length() + 1,
											Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
									tv.setText(sp);
								}
								// XiyouActivity.isShowBig switches between 30 and 12 text size
								// units for every line.
								if(XiyouActivity.isShowBig){
									tv.setTextSize(30);
								}else{
									tv.setTextSize(12);
								}
								
								// Sets the base colour for the time and message body; the
								// ForegroundColorSpan still overrides the name part.
								tv.setTextColor(getCurrColor(msgType));

								layout.addView(tv);
								// A scroll is posted after each appended line, so the view follows
								// the newest entry.
								mHandler.post(mScrollToBottom);
							}
							// Set only after this UI block finishes, so other code sees the flag
							// once the whole batch is in the layout.
							MessageThread.isSendMsg = true;
						}
					});

				}
			}
		}.start();
	}
	
	/**
	 * Same pipeline as addGangMessages for type 10 messages, tracked in sysDate.
	 */
	private static void addSystemMessages() {
		new Thread() {
			public void run() {
				if (MsgAllCache.size() > 0) {
					Iterator<UserMassage> msgs = MsgAllCache.getValues();
					final List<UserMassage> sysmsg = new ArrayList<UserMassage>();
					UserMassage userMsg;
					while (msgs.hasNext()) {
						userMsg = msgs.next();
						if (userMsg.getMsgType() == 10) {
							sysmsg.add(userMsg);
						}
					}

					for (int i = 0; i < sysDate.size(); i++) {
						for (int j = 0; j < sysmsg.size(); j++) {
							if (sysmsg.get(j).getId() == sysDate.get(i)) {
								sysmsg.remove(j);
							}
						}
					}

					UserMassage lingshi;
					for (int i = 0; i < sysmsg.size(); i++) {
						for (int j = 0; j < sysmsg.size(); j++) {
							if (sysmsg.get(i).getId() < sysmsg.get(j).getId()) {
								lingshi = sysmsg.get(i);
								sysmsg.set(i, sysmsg.get(j));
								sysmsg.set(j, lingshi);
							}
						}
					}
					LSystem.getActivity().runOnUiThread(new Runnable() {
						public void run() {
							for (int i = 0; i < sysmsg.size(); i++) {
								String commFormName = sysmsg.get(i)
										.getComeformName();
								String Msg = sysmsg.get(i).getMsgText();
								String time = sysmsg.get(i).getTime();
								byte msgType = sysmsg.get(i).getMsgType();
								TextView tv = new TextView(LSystem
										.getSystemHandler().getLGameActivity());
								sysDate.add(sysmsg.get(i).getId());

								if (commFormName.substring(0, 1) != "^"
										&& !(commFormName.substring(0, 1)
												.equals("^"))) {
									SpannableString sp = new SpannableString(
											time + commFormName + ":" + Msg);
									if (commFormName != "【系统】"
											&& !(commFormName.equals("【系统】"))) {
										sp.setSpan(new ForegroundColorSpan(
												0xffffff00), time.length(), time
												.length()
												+ commFormName.length()
												+ 1,
												Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
										tv.setText(sp);
									} else {
										sp.setSpan(new ForegroundColorSpan(
												0xffff0000), time.length(), time
												.length()
												+ commFormName.length()
												+ 1,
												Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
										tv.setText(sp);
									}
								} else {
									commFormName = commFormName.substring(1);

									SpannableString sp = new SpannableString(
											time + commFormName + ":" + Msg);
									sp.setSpan(
											new ForegroundColorSpan(Color.rgb(
													0xe4, 0x00, 0xff)), time
													.length(), time.length()
													+ commFormName.length() + 1,
											Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
									tv.setText(sp);
								}

								if(XiyouActivity.isShowBig){
									tv.setTextSize(30);
								}else{
									tv.setTextSize(12);
								}
								
								tv.setTextColor(getCurrColor(msgType));

								layout.addView(tv);
								mHandler.post(mScrollToBottom);
							}
							MessageThread.isSendMsg = true;
						}
					});

				}
			}
		}.start();
	}

	/**
	 * Same pipeline for type 2 messages tracked in resetDate. Each line also gets a long-click
	 * menu for adding the sender as a friend or starting a quick mail.
	 */
	private static void addDalabaMessages() {
		new Thread() {
			public void run() {
				if (MsgAllCache.size() > 0) {
					Iterator<UserMassage> msgs = MsgAllCache.getValues();
					final List<UserMassage> dalabaMsg = new ArrayList<UserMassage>();
					UserMassage userMsg;
					while (msgs.hasNext()) {
						userMsg = msgs.next();
						if (userMsg.getMsgType() == 2) {
							dalabaMsg.add(userMsg);
						}
					}

					for (int i = 0; i < resetDate.size(); i++) {
						for (int j = 0; j < dalabaMsg.size(); j++) {
							if (dalabaMsg.get(j).getId() == resetDate.get(i)) {
								dalabaMsg.remove(j);
							}
						}
					}

					UserMassage lingshi;
					for (int i = 0; i < dalabaMsg.size(); i++) {
						for (int j = 0; j < dalabaMsg.size(); j++) {
							if (dalabaMsg.get(i).getId() < dalabaMsg.get(j)
									.getId()) {
								lingshi = dalabaMsg.get(i);
								dalabaMsg.set(i, dalabaMsg.get(j));
								dalabaMsg.set(j, lingshi);
							}
						}
					}
					LSystem.getActivity().runOnUiThread(new Runnable() {
						public void run() {
							for (int i = 0; i < dalabaMsg.size(); i++) {
								String commFormName = dalabaMsg.get(i)
										.getComeformName();
								String Msg = dalabaMsg.get(i).getMsgText();
								String time = dalabaMsg.get(i).getTime();
								// Sender id and raw name are captured for the long-click menu.
								// This name is read before any '^' is stripped, so it keeps the
								// prefix if there is one.
								final int id = dalabaMsg.get(i).getComeformId();
								final String name = dalabaMsg.get(i).getComeformName();
								byte msgType = dalabaMsg.get(i).getMsgType();
								TextView tv = new TextView(LSystem
										.getSystemHandler().getLGameActivity());
								resetDate.add(dalabaMsg.get(i).getId());
								if (commFormName.substring(0, 1) != "^"
										&& !(commFormName.substring(0, 1)
												.equals("^"))) {
									SpannableString sp = new SpannableString(
											time + commFormName + ":" + Msg);
									if (commFormName != "【系统】"
											&& !(commFormName.equals("【系统】"))) {
										sp.setSpan(new ForegroundColorSpan(
												0xffffff00), time.length(), time
												.length()
												+ commFormName.length()
												+ 1,
												Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
										tv.setText(sp);
									} else {
										sp.setSpan(new ForegroundColorSpan(
												0xffff0000), time.length(), time
												.length()
												+ commFormName.length()
												+ 1,
												Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
										tv.setText(sp);
									}
								} else {
									commFormName = commFormName.substring(1);

									SpannableString sp = new SpannableString(
											time + commFormName + ":" + Msg);
									sp.setSpan(
											new ForegroundColorSpan(Color.rgb(
													0xe4, 0x00, 0xff)), time
													.length(), time.length()
													+ commFormName.length() + 1,
											Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
									tv.setText(sp);
								}
								
								// The long-click handler posts the selection dialog to the UI
								// thread through LSystem's screen.showAndroidSelect.
								tv.setOnLongClickListener(new OnLongClickListener() {
									
									@Override
									public boolean onLongClick(View v) {
										LSystem.getActivity().runOnUiThread(new Runnable() {
											
											@Override
											public void run() {
												String[] choose={"加为好友","快捷邮件"};
												SelectListener listenner = new SelectListener() {
													
													@Override
													public void item(int which) {
														// Index 0 is the first option (add friend) and index
														// 1 is the second (quick mail); cancelling does
														// nothing.
														if(which == 0){
															addFriend(id, name);
														}else if(which ==1){
															// Prefills the chat input with "@name:" and moves
															// the cursor to the end so the user types after the
															// prefix.
															ChatPaper.ed.setText("@"+name+":");
															//设置光标在最后  
															ChatPaper.ed.setSelection(ChatPaper.ed.getText().toString().length()); 
															// sendType 3, together with firendId and firendName,
															// tells ChatPaper who the next message is addressed
															// to.
															ChatPaper.sendType = 3;
															ChatPaper.firendId = id;
															ChatPaper.firendName = name;
														}
													}
													
													@Override
													public void cancled() {
														
													}
												};
												LSystem.getSystemHandler().getScreen().showAndroidSelect(listenner,"请选择",choose);
											}
										});
										// Returning false reports the long click as not consumed.
										return false;
									}
								});

								if(XiyouActivity.isShowBig){
									tv.setTextSize(30);
								}else{
									tv.setTextSize(12);
								}
								
								tv.setTextColor(getCurrColor(msgType));

								layout.addView(tv);
								mHandler.post(mScrollToBottom);
							}
							MessageThread.isSendMsg = true;
						}
					});

				}
			}
		}.start();
	}

	/**
	 * Type 1 channel tracked in shijieDate, with the same long-click menu. Unlike the other
	 * channels it has no empty-cache check, so the UI block always runs and always sets
	 * MessageThread.isSendMsg.
	 */
	private static void addShijieMessages() {
		new Thread() {
			public void run() {
				Iterator<UserMassage> onMsgs = MsgAllCache.getValues();
				final List<UserMassage> onUserMsgs = new ArrayList<UserMassage>();

				UserMassage userMsg;
				while (onMsgs.hasNext()) {
					userMsg = onMsgs.next();
					if (userMsg.getMsgType() == 1) {
						onUserMsgs.add(userMsg);
					}
				}

				for (int i = 0; i < shijieDate.size(); i++) {
					for (int j = 0; j < onUserMsgs.size(); j++) {
						if(shijieDate.get(i) == onUserMsgs.get(j).getId()){
							onUserMsgs.remove(j);
						}
					}
				}
				
				UserMassage lingshi;
				for (int i = 0; i < onUserMsgs.size(); i++) {
					for (int j = 0; j < onUserMsgs.size(); j++) {
						if(onUserMsgs.get(i).getId() < onUserMsgs.get(j).getId()){
							lingshi = onUserMsgs.get(i);
							onUserMsgs.set(i,onUserMsgs.get(j));
							onUserMsgs.set(j,lingshi);
						}
					}
				}	
				LSystem.getActivity().runOnUiThread(new Runnable() {
					public void run() {
						for (int i = 0; i < onUserMsgs.size(); i++) {
							String commFormName = onUserMsgs.get(i)
									.getComeformName();
							String Msg = onUserMsgs.get(i).getMsgText();
							final byte msgType = onUserMsgs.get(i).getMsgType();
							final int id = onUserMsgs.get(i).getComeformId();
							final String name = onUserMsgs.get(i).getComeformName();
							String time = onUserMsgs.get(i).getTime();
							shijieDate.add(onUserMsgs.get(i).getId());
							TextView tv = new TextView(LSystem.getSystemHandler().getLGameActivity());
							if (commFormName.substring(0, 1) != "^"
									&& !(commFormName.substring(0, 1)
											.equals("^"))) {
								SpannableString sp = new SpannableString(
										time + commFormName + ":" + Msg);
								if (commFormName != "【系统】"
										&& !(commFormName.equals("【系统】"))) {
									sp.setSpan(
											new ForegroundColorSpan(0xffffff00),
											time.length(), time.length()
													+ commFormName.length()
													+ 1,
											Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
									tv.setText(sp);
								} else {
									sp.setSpan(
											new ForegroundColorSpan(0xffff0000),
											time.length(), time.length()
													+ commFormName.length()
													+ 1,
											Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
									tv.setText(sp);
								}
							} else {
								commFormName = commFormName.substring(1);

								SpannableString sp = new SpannableString(
										time + commFormName + ":" + Msg);
								sp.setSpan(
										new ForegroundColorSpan(Color.rgb(0xe4,
												0x00, 0xff)), time.length(),
										time.length() + commFormName.length()
												+ 1,
										Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
								tv.setText(sp);
							}
							
							tv.setTextColor(getCurrColor(msgType));
							
							if(XiyouActivity.isShowBig){
								tv.setTextSize(30);
							}else{
								tv.setTextSize(12);
							}
							// Stores the sender id on the view; only this channel sets a tag.
							tv.setTag(id);
							tv.setOnLongClickListener(new OnLongClickListener() {
								
								@Override
								public boolean onLongClick(View v) {
									LSystem.getActivity().runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											String[] choose={"加为好友","快捷邮件"};
											SelectListener listenner = new SelectListener() {
												
												@Override
												public void item(int which) {
													if(which == 0){
														addFriend(id, name);
													}else if(which ==1){
														ChatPaper.ed.setText("@"+name+":");
														//设置光标在最后  
														ChatPaper.ed.setSelection(ChatPaper.ed.getText().toString().length()); 
														ChatPaper.sendType = 3;
														ChatPaper.firendId = id;
														ChatPaper.firendName = name;
													}
												}
												
												@Override
												public void cancled() {
													
												}
											};
											LSystem.getSystemHandler().getScreen().showAndroidSelect(listenner,"请选择",choose);
										}
									});
									return false;
								}
							});
							
							layout.addView(tv);
							mHandler.post(mScrollToBottom);
						}
						MessageThread.isSendMsg = true;
					}
				});
			}
		}.start();
	}

	/**
	 * Mixed feed: it collects types 5, 1, 2, 10 and 11 into one list, tracked in zongheDate, with
	 * no long-click menu.
	 */
	private static synchronized void addZongheMessages() {
		new Thread() {
			public void run() {
				if (MsgAllCache.size() > 0) {
					Iterator<UserMassage> msgs = MsgAllCache.getValues();
					final List<UserMassage> zongheMsg = new ArrayList<UserMassage>();
					UserMassage userMsg;
					while (msgs.hasNext()) {
						userMsg = msgs.next();
						// Only these five types enter the mixed feed; a message of any other type,
						// such as 3, is left out here.
						if (userMsg.getMsgType() == 5
								|| userMsg.getMsgType() == 1
								|| userMsg.getMsgType() == 2
								|| userMsg.getMsgType() == 10
								|| userMsg.getMsgType() == 11) {
							zongheMsg.add(userMsg);
						}
					}

					for (int i = 0; i < zongheDate.size(); i++) {
						for (int j = 0; j < zongheMsg.size(); j++) {
							if (zongheMsg.get(j).getId() == zongheDate.get(i)) {
								zongheMsg.remove(j);
							}
						}
					}

					UserMassage lingshi;
					for (int i = 0; i < zongheMsg.size(); i++) {
						for (int j = 0; j < zongheMsg.size(); j++) {
							if (zongheMsg.get(i).getId() < zongheMsg.get(j)
									.getId()) {
								lingshi = zongheMsg.get(i);
								zongheMsg.set(i, zongheMsg.get(j));
								zongheMsg.set(j, lingshi);
							}
						}
					}
					LSystem.getActivity().runOnUiThread(new Runnable() {
						public void run() {
							for (int i = 0; i < zongheMsg.size(); i++) {
								String commFormName = zongheMsg.get(i)
										.getComeformName();
								String Msg = zongheMsg.get(i).getMsgText();
								String time = zongheMsg.get(i).getTime();
								byte msgType = zongheMsg.get(i).getMsgType();
								TextView tv = new TextView(LSystem
										.getSystemHandler().getLGameActivity());
								zongheDate.add(zongheMsg.get(i).getId());

								if (commFormName.substring(0, 1) != "^"
										&& !(commFormName.substring(0, 1)
												.equals("^"))) {
									SpannableString sp = new SpannableString(
											time + commFormName + ":" + Msg);
									if (commFormName != "【系统】"
											&& !(commFormName.equals("【系统】"))) {
										sp.setSpan(new ForegroundColorSpan(
												0xffffff00), time.length(), time
												.length()
												+ commFormName.length()
												+ 1,
												Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
										tv.setText(sp);
									} else {
										sp.setSpan(new ForegroundColorSpan(
												0xffff0000), time.length(), time
												.length()
												+ commFormName.length()
												+ 1,
												Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
										tv.setText(sp);
									}
								} else {
									commFormName = commFormName.substring(1);

									SpannableString sp = new SpannableString(
											time + commFormName + ":" + Msg);
									sp.setSpan(
											new ForegroundColorSpan(Color.rgb(
													0xe4, 0x00, 0xff)), time
													.length(), time.length()
													+ commFormName.length() + 1,
											Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
									tv.setText(sp);
								}
								tv.setTextColor(getCurrColor(msgType));

								if(XiyouActivity.isShowBig){
									tv.setTextSize(30);
								}else{
									tv.setTextSize(12);
								}
								
								layout.addView(tv);
								mHandler.post(mScrollToBottom);
							}
							MessageThread.isSendMsg = true;
						}
					});

				}
			}
		}.start();
	}
	
	
	
	/**
	 * Maps a message type to its ARGB text colour: 1 white, 2 green, 3 red, 5 pink, 10 orange and
	 * 11 light purple.
	 */
	public static int getCurrColor(byte typeId){
		int color = 0;
		if(typeId == 1){
			color = 0XFFFFFFFF;
		}else if(typeId == 2){
			color = 0XFF00FF00;
		}else if(typeId == 3){
			color = 0XFFFF0000;
		}else if(typeId == 5){
			color = Color.rgb(0xff, 0x47, 0xA3);//粉色
		}else if(typeId == 10){
			color = Color.rgb(0xff, 0xa9, 0x00);//橙色
		}else if(typeId == 11){
			color = Color.rgb(0xa2, 0x91, 0xbd);//浅紫色
		}
		// Any type not listed above yields 0.
		return color;
	}
	
	
	
	/**
	 * Sends a friend request through AddFriendService and reports the result in a toast. The
	 * result code picks the text: 0 success, 5 role not found, 6 already a friend, anything else a
	 * failure.
	 */
	public static void addFriend(int id,String name){
		AddFriendService addFriendService =  new AddFriendService();
		int comm;
		try {
			comm = addFriendService.addFriend(id, name);
			// On success the friend list in UserOften.friends is reloaded from FriendsListService.
			if(comm == 0){
				FriendsListService getFriendsListService = new FriendsListService();
				try {
					// If the reload throws, the exception is only printed, and the success toast
					// is still shown.
					UserOften.friends = getFriendsListService.getFriends();
				} catch (ConException e) {
					e.printStackTrace();
				}
				textMsg = "添加好友成功！";
			}else if(comm == 5){
				textMsg = "角色不存在！";
			}else if(comm== 6){
				textMsg = "该角色已经是你的好友！";
			}else{
				textMsg = "添加好友失败！";
			}
			MyToast myToast = new MyToast();
			myToast.showMyTost(textMsg);
		} catch (ConException e) {
			e.printStackTrace();
			textMsg = "添加好友失败！";
			new MyToast().showMyTost(textMsg);
		}
		

	}
}
