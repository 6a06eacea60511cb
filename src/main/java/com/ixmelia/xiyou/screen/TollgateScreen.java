/*
 * Shows a paged row of stage buttons for the current dungeon team, with an Android chat panel laid
 * over it for team messages. onLoad hides other overlays, builds or reshows the chat panel, and
 * reads the dungeon and team IDs from FbCache.param. It then fetches the stage queue from the
 * server and adds the back, send and stage buttons. Stage progress is shared through static
 * FbCache fields: markQueue is the last cleared queue ID plus one, and cacheQueue holds the entry
 * that decides which button unlocks. Chat views and teamMsgDate are static, so they outlive one
 * screen instance, and every view change goes through runOnUiThread. clearCache resets this shared
 * state when the player leaves.
 */
package com.ixmelia.xiyou.screen;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.ixmelia.xiyou.XiyouActivity;
import com.ixmelia.xiyou.cache.MsgAllCache;
import com.ixmelia.xiyou.component.BuildMainLPaper;
import com.ixmelia.xiyou.component.ChatPaper;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.FbQueue;
import com.ixmelia.xiyou.domain.UserMassage;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.screen.utils.ChatView;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.screen.utils.FbCache;
import com.ixmelia.xiyou.screen.utils.NoticeView;
import com.ixmelia.xiyou.screen.utils.SceneUtil;
import com.ixmelia.xiyou.service.ExitTeamService;
import com.ixmelia.xiyou.service.GetFbQueueService;
import com.ixmelia.xiyou.service.SendMessageService;
import com.ixmelia.xiyou.thread.MessageThread;
import com.ixmelia.xiyou.thread.MyTeamCallbleT;
import com.ixmelia.xiyou.thread.MyTeamStatusThread;
import com.ixmelia.xiyou.utils.MyProgressBar;
import com.ixmelia.xiyou.utils.MyToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.loon.framework.android.game.Location;
import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.core.timer.LTimerContext;
import org.loon.framework.android.game.utils.GraphicsUtils;

/**
 * 关卡界面
 */
public class TollgateScreen extends Screen {

	/**
	 * Vertical container inside scroll that holds one TextView per chat line; startAddMsg,
	 * postNewMsg and mScrollToBottom all read it.
	 */
	public static LinearLayout layout;
	/**
	 * Page numbers start at 1; the stage shown first on page p has index (p-1)*pageSize.
	 */
	int curPage;//当前页
	/**
	 * Recomputed on every viewTollgatesBtnUI call from the number of stage buttons.
	 */
	int sumPage;//总页数
	public static ScrollView scroll;
	int pageSize = 5;//每页显示关卡个数
	/**
	 * Filled from ed when the send button is released; sendMessage, postNewMsg and the send thread
	 * all read it.
	 */
	String message = "";// 聊天信息

	// 是否可以发言
	boolean isSend = true;

	public List<FbQueue> listTollgates;// 关卡集合
	public Integer fbId;// 副本ID
	public Integer teamId;// 队ID
	/**
	 * IDs of messages already added to layout, so startAddMsg skips them; it is a synchronized
	 * list because the UI thread writes it and a background thread reads it.
	 */
	public static List<Integer> teamMsgDate = Collections.synchronizedList(new ArrayList<Integer>());
	LLayer tollgateLayer;
	/**
	 * Chat panel root; null until the first addTeamMessages builds it, and non-null afterwards
	 * means the panel is reused.
	 */
	public static TableLayout myLayout = null;
	public static EditText ed = null;
	MyTeamStatusThread statusRunable;
	/**
	 * One button per queue entry, at the same index as in listTollgates; createTollgateUI rebuilds
	 * it.
	 */
	MyButton[] tollgateBtns;
	
	public void onLoad() {

		//若聊天窗口存在，先隐藏
		if (ChatPaper.myLayout != null) {
			// The null test is repeated inside the runnable because the field may change before
			// the UI thread runs it.
			LSystem.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					if (ChatPaper.myLayout != null)
						ChatPaper.myLayout.setVisibility(View.INVISIBLE);
				}
			});
		}

		//隐藏所在场景组件
		hiddenComponent();

		// 存在聊天界面则显示，否则创建
		addTeamMessages();

		// 停止副本成员线程
		MyTeamCallbleT.instanceMyteamThd().stopThread();

		setBackground("assets/counterpart/alignment/background.png");

		// 副本ID
		fbId = Integer.parseInt(FbCache.param
				.get(FbCache.counterPartId).toString());

		// 队ID
		teamId = Integer.parseInt(FbCache.param.get(
				FbCache.currentPartyId).toString());

		// 初始化状态线程
		statusRunable = MyTeamStatusThread.initStatusThd();

		// 缓存关卡
		listTollgates = cacheTollgates(fbId, teamId);
		// 标记服务器端队列表存在多少关卡
		FbCache.param.put(FbCache.tollgateNum,
				listTollgates == null ? 0 : listTollgates.size());


		//返回主界面按钮
		MyButton backBut = new MyButton(GraphicsUtils.loadImage("assets/counterpart/party/turnback.png"),424,1) {
			// Stops status reading only if it was started, leaves the team with member ID 0,
			// switches to the army screen, and finally resets the shared state.
			public void doClick() {
				if (statusRunable.isStartRead()) {
					statusRunable.setIsFinghting(false);
					statusRunable.stopRead();
				}
				leaveMyTeam(fbId, teamId, 0);
				runIndexScreen(ConstantofScreen.armyScreen);
				clearCache();
			}
		};
		backBut.setSize(55, 27);
		add(backBut);

		// 聊天发送按钮
		MyButton sendBut = new MyButton(381,174,80,33) {
			// The text is taken at release time; sendMessage rejects it if empty and throttles
			// repeats.
			public void upClick() {
				message = ed.getText().toString();
				sendMessage();
			}
		};
		sendBut.setBackground("assets/counterpart/alignment/sendMsg.png");
		sendBut.setSize(80, 33);
		add(sendBut);
		
		// Holds the paging buttons and the current page row; loadTollgateUI runs only after
		// listTollgates is set, because it reads that list.
		tollgateLayer = new LLayer(10, 220, 460, 120);
		loadTollgateUI();
		add(tollgateLayer);
		
	}
	
	public void draw(LGraphics g) {

	}

	public void alter(LTimerContext timer) {

	}


	@Override
	public void onTouchDown(org.loon.framework.android.game.core.graphics.Screen.LTouch e) {
	
	}

	@Override
	public void onTouchUp(org.loon.framework.android.game.core.graphics.Screen.LTouch e) {
	
	}

	@Override
	public void onTouchMove(org.loon.framework.android.game.core.graphics.Screen.LTouch e) {
	
	}

	// 初始化副本队列
	public List<FbQueue> cacheTollgates(Integer fbId, Integer teamId) {

		// Starts as an empty list, so missing IDs or a connection failure give an empty list; only
		// the service result itself can be null.
		List<FbQueue> listTollgates = new ArrayList<FbQueue>();

		// 只有副本ID 和 队ID存在 方法可执行
		if (fbId != null && teamId != null) {

			try {

				// 得到当前队副本队列
				listTollgates = new GetFbQueueService().getFbQuequ(fbId, teamId);

			} catch (ConException e) {

				// The user sees the connection error and the empty list is returned.
				e.showConnException();
			}

		}

		return listTollgates;

	}

	// 加载闯关进度界面
	public void loadTollgateUI() {

		// With no current queue recorded, stage 1 on page 1 is the active one.
		if (FbCache.param.get(FbCache.currentQueueId) == null) {

			FbCache.markQueue = 1;
			curPage = 1;

		} else {
			if (listTollgates != null) {
				
				// The cast requires an Integer in the map; curPage = ceil(markQueue/5), e.g. queue
				// 9 gives markQueue 10, so page 2, and queue 10 gives 11, so page 3. If
				// listTollgates is null, curPage keeps its old value.
				FbCache.markQueue = (Integer) FbCache.param.get(FbCache.currentQueueId) + 1;
				
				if(FbCache.markQueue > 5){
					
					if(FbCache.markQueue%5 > 0){							
						curPage = FbCache.markQueue/5+1;
						}else{							
						curPage = FbCache.markQueue/5;
					}
				}else{
					curPage = 1;
				}
				
			}
		}


		createTollgateUI();

	}

	/**
	 * 创建UI
	 */
	public void createTollgateUI() {
		// Old buttons are disposed before the array is replaced.
		if (tollgateBtns != null && tollgateBtns.length > 0) {
			distoryTollgateBtns(tollgateBtns);
		}
		if (listTollgates != null) {

			tollgateBtns = new MyButton[listTollgates.size()];

			for (int a = 0; a < listTollgates.size(); a++) {
				final FbQueue tollagte = listTollgates.get(a);
				// Each button sits below its 20-pixel label inside a wrapper. A click always
				// stores the queue ID, but only the captain goes on to the fight screen.
				tollgateBtns[a] = new MyButton(0,20,65,69) {
					public void doClick() {

						FbCache.param.put(FbCache.currentQueueId,
								tollagte.getQueueID());
						if (SceneUtil.isCaptain) {
							MyProgressBar.startDialog();
							runIndexScreen(ConstantofScreen.fbFightScreen);
							MyProgressBar.stopDialog();
						}
					}
				};
			}

			viewTollgatesBtnUI();
			loadTollgatePageBtn();
		}
		return;
	}
	
	/**
	 * 展示当前页关卡
	 */
	public void viewTollgatesBtnUI(){
		
		// The clear also removes the paging buttons, so refreshPage adds them again after the page
		// row.
		if(tollgateLayer != null){
			tollgateLayer.clear();
		}
		
		int a = 0;// 标记编号
		int tollgateCount = tollgateBtns.length;
		
		int eX = 3;
		int eY = 0;
		int eW = 65;
		int eH = 69;
		
		LLayer butsLayer = new LLayer(32, 0,395, 90, true);
		
		// sumPage = ceil(count/pageSize): 12 stages give 3 pages, 10 give 2, and 0 gives 0.
		if (tollgateCount % pageSize != 0) {
			sumPage = tollgateCount / pageSize + 1;
		}else{
			sumPage = tollgateCount/pageSize;
		}

		// Page 2 covers indices 5 to 9; with 12 stages, page 3 covers only 10 and 11.
		for (a = curPage * pageSize - pageSize; a < curPage*pageSize && a < tollgateCount; a++) {
			if (listTollgates != null) {
				
				final FbQueue fbQueue = listTollgates.get(a);
				
				// A wrapper is 89 high, which is the 20-pixel label plus the 69-pixel button. eX
				// steps by 80, so the five wrappers start at 3, 83, 163, 243 and 323 and the last
				// ends at 388, inside the 395-wide row.
				LLayer wraperLayer = new LLayer(eX,eY,eW,89,true);

				// 设置队列名称
				LButton tollgateName = new LButton("第" + fbQueue.getQueueID() + "关",0,0,eW,20);
				tollgateName.setIsCenter(true);
				tollgateName.setOffsetLeft(7);
				tollgateName.setFontColor(LColor.green);
				tollgateName.setFont(LFont.getFont("TimesRoman", 1, 10));
				wraperLayer.add(tollgateName);
				

				// 判断是否是已完成队
				if (fbQueue.getQueueID() <= FbCache.markQueue) {
					FbCache.cacheQueue.clear();
					FbCache.cacheQueue.put(fbQueue.getQueueID(), fbQueue);
				}

				if (FbCache.cacheQueue.containsValue(fbQueue)) {

					// 只有队长可以控制当前关卡
					// 给对应的关卡添加按钮图标
					for (Integer key : FbCache.cacheQueue.keySet()) {
						if (key.intValue() == FbCache.markQueue) {
							if(SceneUtil.isCaptain){
								tollgateBtns[a].setEnabled(true);
							}else{
								tollgateBtns[a].setEnabled(false);
							}
						} else {
							tollgateBtns[a].setEnabled(false);
						}	
						// setButImage also writes currentMonster, so the last reached stage drawn
						// on the page decides that value.
						setButImage(fbQueue.getQueueName(),tollgateBtns[a]);
					}

				}else{
					tollgateBtns[a].setBackground(GraphicsUtils.loadImage("assets/counterpart/alignment/locked.png"));
					tollgateBtns[a].setEnabled(false);
				}
				
				tollgateBtns[a].setSize(65, 69);
				tollgateBtns[a].setSize(eW, eH);	
				wraperLayer.add(tollgateBtns[a]);
				
				butsLayer.add(wraperLayer);
				
				eX += 80;
			}
		}
		tollgateLayer.add(butsLayer);
	}

	/**
	 * 加载上一页、下一页按钮
	 */
	public void loadTollgatePageBtn() {
		

		// 下一页
		MyButton nextPage = new MyButton(GraphicsUtils.loadImage("assets/counterpart/alignment/next_page_btn.png"), 428,20) {
			public void doClick() {
				// Does nothing on the last page; previous page likewise stops at page 1.
				if(curPage + 1 <= sumPage){
					curPage++;
					refreshPage();
				}
			}
		};
		nextPage.setSize(30, 70);

		// 上一页
		MyButton previousPage = new MyButton(GraphicsUtils.loadImage("assets/counterpart/alignment/previous_page_btn.png"), 0,20) {
			public void doClick() {

				if(curPage-1 > 0){
					curPage--;
					refreshPage();
				}
			}
		};
		previousPage.setSize(30, 70);

		tollgateLayer.add(previousPage);
		tollgateLayer.add(nextPage);
	}
	
	/**
	 * Reuses the existing tollgateBtns, so only enabled states and images are recomputed for the
	 * new page.
	 */
	public void refreshPage(){
		//先添加关卡按钮
		viewTollgatesBtnUI();
		//再添加上下页按钮，防止被遮挡
		loadTollgatePageBtn();
	}
	

	/**
	 * Disposes each button and nulls its slot in place, so the caller's array keeps its length
	 * with null entries.
	 */
	public void distoryTollgateBtns(MyButton[] tollgateBtns) {

		for (int i = 0; i < tollgateBtns.length; i++) {
			if (tollgateBtns[i] != null) {
				tollgateBtns[i].dispose();
				tollgateBtns[i] = null;
			}
		}
		tollgateBtns = null;
	}


	/**
	 * 根据名称设置关卡按钮图像
	 * 
	 * @param queueName
	 */
	public void setButImage(String queueName, MyButton but) {

		// Only these three names set an image and currentMonster, with Boss matched ignoring case;
		// any other name leaves both unchanged.
		if (queueName.equals("喽啰怪")) {
			but.setBackground(GraphicsUtils.loadImage("assets/counterpart/alignment/dogface.png"));
			FbCache.param.put(FbCache.currentMonster, "喽啰怪");
		} else if (queueName.equals("精英怪")) {
			but.setBackground(GraphicsUtils.loadImage("assets/counterpart/alignment/header.png"));
			FbCache.param.put(FbCache.currentMonster, "精英怪");
		} else if (queueName.equalsIgnoreCase("Boss")) {
			but.setBackground(GraphicsUtils.loadImage("assets/counterpart/alignment/leader.png"));
			FbCache.param.put(FbCache.currentMonster, "Boss");
		}
	}

	/**
	 * 退出队伍
	 * 
	 * @param fbId
	 * @param teamId
	 */
	public void leaveMyTeam(int fbId, int teamId, int memberId) {

		// A connection failure is only shown; the caller still goes on to switch screens.
		try {

			new ExitTeamService().exitTeam(fbId, teamId, memberId);

		} catch (ConException e) {

			e.showConnException();

		}

	}

	//隐藏公告栏和主界面组件
	public void hiddenComponent(){
		// Both overlays are checked again on the UI thread before they are hidden.
		if(NoticeView.noticeLayout != null|| BuildMainLPaper.myLayout != null){
			LSystem.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					if(NoticeView.noticeLayout != null){						
						NoticeView.noticeLayout.setVisibility(View.INVISIBLE);
					}
					if(BuildMainLPaper.myLayout != null){
						BuildMainLPaper.myLayout.setVisibility(View.INVISIBLE);
					}
				}
			});
		}
	}
	
	
	
	/** 初始化聊天界面 **/
	private void addTeamMessages() {
		// Held false while the panel is rebuilt; startAddMsg sets it true once all lines are
		// posted.
		MessageThread.isTameMsg = false;
		final WindowManager windowManager = LSystem.getActivity()
				.getWindowManager();
		final Display display = windowManager.getDefaultDisplay();
		final double WINDOW_WIDTH = display.getWidth(); // 屏幕宽
		final double WINDOW_HEIGHT = display.getHeight();
		// Both branches clear teamMsgDate and layout, so startAddMsg reposts every type-1 cached
		// message from the start.
		if (myLayout == null) {

			if (teamMsgDate.size() > 0) {
				teamMsgDate.clear();
			}

			// The scroll view and the list are created on the calling thread; the table and the
			// input field are created on the UI thread.
			scroll = new ScrollView(LSystem.getSystemHandler().getContext());

			layout = new LinearLayout(
					LSystem.getSystemHandler().getContext());
			layout.setOrientation(LinearLayout.VERTICAL);

			scroll.addView(layout);

			LSystem.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					myLayout = new TableLayout(LSystem
							.getSystemHandler().getLGameActivity());

					myLayout.setVisibility(View.VISIBLE);
					// Padding and sizes scale with the screen: on 800x480 this gives padding 21,
					// 64, 15 and 160, and a 754x190 message area.
					double leftpadding = WINDOW_WIDTH / 38.095238095238095;
					double toppadding = WINDOW_HEIGHT / 7.5;
					double rightpadding = WINDOW_WIDTH / 53.333333333333336;
					double bottompadding = WINDOW_HEIGHT / 3;
					myLayout.setPadding((int) leftpadding, (int) toppadding,
							(int) rightpadding, (int) bottompadding);
					double width = WINDOW_WIDTH / 1.0610079575596818;
					double hight = WINDOW_HEIGHT / 2.526315789473684;
					myLayout.addView(scroll, (int) width, (int) hight);

					ed = new EditText(LSystem.getSystemHandler()
							.getLGameActivity());
					ed.setBackgroundColor(Color.TRANSPARENT);
					if (XiyouActivity.isShowBig) {
						ed.setTextSize(30);
					} else {
						ed.setTextSize(12);
					}

					ed.setSingleLine();
					ed.setHint("点此输入对话内容");
					ed.setIncludeFontPadding(false);
					ed.setTextColor(Color.GREEN);

					TextView t1 = new TextView(LSystem
							.getSystemHandler().getLGameActivity());
					width = WINDOW_WIDTH / 1.0610079575596818;
					hight = WINDOW_HEIGHT / 32;
					// Empty TextView used as a spacer between the message area and the input line;
					// it is 15 high on a 480-high screen.
					myLayout.addView(t1, (int) width, (int) hight);
					width = WINDOW_WIDTH / 1.3333333333333333;
					hight = WINDOW_HEIGHT / 9.6;
					myLayout.addView(ed, (int) width, (int) hight);

					width = WINDOW_WIDTH / 1.0;
					hight = WINDOW_HEIGHT / 1.0;

					// The table is added full-screen and centered, and its padding positions the
					// contents.
					LSystem.getSystemHandler()
							.getScreen()
							.addView(myLayout, (int) width, (int) hight,
									Location.CENTER);
					if (layout != null) {
						layout.removeAllViews();
					}
					startAddMsg();
				}
			});
		} else {
			if (teamMsgDate.size() > 0) {
				teamMsgDate.clear();
			}
			LSystem.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					myLayout.setVisibility(View.VISIBLE);
					if (layout != null) {
						layout.removeAllViews();
					}
					startAddMsg();
				}
			});
		}

	}

	/** 发信息 **/
	private void sendMessage() {
		final SendMessageService service = new SendMessageService();
		// Null or empty text only shows a toast; isSend blocks a second send until the thread
		// below resets it.
		if (!(message == null) && !message.equals("") && !(message == "")) {
			if (isSend) {
				isSend = false;
				// The message is shown locally before the server call, and the input is cleared at
				// once.
				postNewMsg();
				clearText();
				// 发送聊天信息
				new Thread() {
					public void run() {
						try {
							isSend = false;
							// postNewMsg applies the same replacement, so the local line and the
							// sent text match. Code 0 shows nothing, 4 and 5 have their own
							// toasts, and any other code shows a generic failure.
							message = message.replace("系统", "**");
							int comm = service.sendMsg(message, 1, 0, "");
							if (!(comm == 0)) {
								if (comm == 4) {
									new MyToast().showMyTost("道具不足！");
								} else if (comm == 5) {
									new MyToast().showMyTost("接受者不存在");
								} else {
									new MyToast().showMyTost("发送失败");
								}
							}
							// Keeps isSend false for 3 seconds as a throttle; each exception path
							// resets it at once.
							Thread.sleep(3000);
							isSend = true;
						} catch (InterruptedException e) {
							isSend = true;
							e.printStackTrace();
						} catch (ConException e) {
							isSend = true;
							e.printStackTrace();
							new MyToast().showMyTost("发送失败");
						} catch (Exception e) {
							isSend = true;
							new MyToast().showMyTost("发送失败");
						}
					};
				}.start();
			} else {
				new MyToast().showMyTost("请稍后,发言不要过于频繁");
			}
		} else {
			new MyToast().showMyTost("您还未输入文字");
		}
	}

	/** 把存储的聊天消息放在页面上 **/
	public static void startAddMsg() {
		new Thread() {
			public void run() {
				// With an empty cache nothing is posted and isTameMsg stays false.
				if (MsgAllCache.size() > 0) {
					// 取出所有信息
					Iterator<UserMassage> msgs = MsgAllCache.getValues();
					final List<UserMassage> dalaba = new ArrayList<UserMassage>();
					while (msgs.hasNext()) {
						UserMassage userMsg = msgs.next();
						// 只保留类型为1的消息
						if (userMsg.getMsgType() == 1) {
							dalaba.add(userMsg);
						}
					}

					// 过滤掉已经存在的消息
					int j = 0;
					// Drops every message whose ID is already listed in teamMsgDate.
					synchronized (teamMsgDate) {
						for (int i = 0; i < teamMsgDate.size(); i++) {
							for (j = 0; j < dalaba.size(); j++) {
								if (teamMsgDate.get(i).intValue() == dalaba.get(
										j).getId()) {
									dalaba.remove(j);
								}
							}
						}
					}

					// 对dalaba中的消息排序（从小到大）
					for (j = 0; j < dalaba.size(); j++) {
						// Swapping whenever item j is smaller than item j2 leaves the list
						// ascending, e.g. IDs 3,1,2 become 1,3,2 and then 1,2,3.
						for (int j2 = 0; j2 < dalaba.size(); j2++) {
							if (dalaba.get(j).getId() < dalaba.get(j2).getId()) {
								UserMassage lingshi = dalaba.get(j);
								dalaba.set(j, dalaba.get(j2));
								dalaba.set(j2, lingshi);
							}
						}

					}
					LSystem.getActivity().runOnUiThread(new Runnable() {
						public void run() {
							for (int i = 0; i < dalaba.size(); i++) {
								UserMassage msg = dalaba.get(i);
								String commFormName = msg.getComeformName();
								String Msg = msg.getMsgText();
								// Recording the ID here stops a later call from posting the same
								// message again.
								teamMsgDate.add(dalaba.get(i).getId());
								String time = msg.getTime();
								TextView tv = new TextView(LSystem
										.getSystemHandler()
										.getLGameActivity());
								// A leading "^" is stripped and the name is colored magenta. The
								// span covers the name and its colon: with time "[12:05]" (7
								// chars) and a 3-char name, it runs from 7 to 11.
								if (commFormName.substring(0, 1) == "^"
										|| commFormName.substring(0, 1)
												.equals("^")) {
									commFormName = commFormName.substring(1);
									SpannableString sp = new SpannableString(
											time + commFormName + ":" + Msg);
									sp.setSpan(new ForegroundColorSpan(Color
											.rgb(228, 0, 255)), time.length(),
											time.length()
													+ commFormName.length()
													+ 1,
											Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
									tv.setText(sp);
								} else {
									SpannableString sp = new SpannableString(
											time + commFormName + ":" + Msg);
									// The system sender name is colored red; every other sender is
									// colored yellow.
									if (commFormName == "【系统】"
											|| commFormName.equals("【系统】")) {// 如果是系统消息，就设置为红色字体
										sp
												.setSpan(
														new ForegroundColorSpan(
																Color.RED),
														time.length(),
														time.length()
																+ commFormName
																		.length()
																+ 1,
														Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
										tv.setText(sp);
									} else {
										sp
												.setSpan(
														new ForegroundColorSpan(
																Color.YELLOW),
														time.length(),
														time.length()
																+ commFormName
																		.length()
																+ 1,
														Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
										tv.setText(sp);
									}
								}

								if (XiyouActivity.isShowBig) {
									tv.setTextSize(30);
								} else {
									tv.setTextSize(12);
								}
								tv.setTextColor(Color.WHITE);
								layout.addView(tv);
								// Posted through ChatView.mHandler so the scroll runs after this
								// view is added.
								ChatView.mHandler.post(mScrollToBottom);
							}
							MessageThread.isTameMsg = true;
						}
					});
				}
			}
		}.start();
	}

	/** 发言之后即时显示 **/
	private void postNewMsg() {
		LSystem.getActivity().runOnUiThread(new Runnable() {
			public synchronized void run() {
				message = message.replace("系统", "**");
				UserMassage umsg = new UserMassage();
				umsg.setComeformName(UserOften.userRole.getRoleName()); // 设置发送人
				umsg.setMsgType((byte) 1); // 设置类型
				umsg.setMsgText(message); // 设置信息内容
				TextView tv = new TextView(LSystem.getSystemHandler()
						.getLGameActivity());
				Iterator<UserMassage> msgs = MsgAllCache.getValues();
				List<UserMassage> dalabaMsg = new ArrayList<UserMassage>();
				while (msgs.hasNext()) {
					UserMassage userMsg = msgs.next();
					if (userMsg != null) {
						dalabaMsg.add(userMsg);
					}
				}
				// 对dalaba中的消息排序（从小到大）
				for (int j = 0; j < dalabaMsg.size(); j++) {
					for (int j2 = 0; j2 < dalabaMsg.size(); j2++) {
						if (dalabaMsg.get(j).getId() < dalabaMsg.get(j2)
								.getId()) {
							UserMassage lingshi = dalabaMsg.get(j);
							dalabaMsg.set(j, dalabaMsg.get(j2));
							dalabaMsg.set(j2, lingshi);
						}
					}
				}
				// The new ID is one above the highest cached ID of any message type, e.g. cached
				// 4, 9 and 7 give 10; an empty cache gives 1.
				int msgId;
				if (MsgAllCache.size() == 0) {
					msgId = 1;
				} else {
					msgId = dalabaMsg.get(dalabaMsg.size() - 1).getId() + 1;
				}
				umsg.setId(msgId);// 设置ID
				umsg.setTime("["
						+ DateFormat.format("kk:mm", Calendar.getInstance())
						+ "]"); // 设置时间
				// Same bracketed hour:minute string as the stored time, kept for span offsets.
				String time = "["
						+ DateFormat.format("kk:mm", Calendar.getInstance())
						+ "]";
				String commFormName = UserOften.userRole.getRoleName();
				String Msg = message;
				// Listed before posting so startAddMsg will not add the same line again.
				teamMsgDate.add(msgId);
				MsgAllCache.add(msgId, umsg);
				teamMsgDate.add(msgId);
				SpannableString sp = new SpannableString(time + commFormName
						+ ":" + Msg);
				sp.setSpan(new ForegroundColorSpan(Color.YELLOW), time
						.length(), time.length() + commFormName.length() + 1,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				tv.setText(sp);
				tv.setTextColor(Color.WHITE);
				layout.addView(tv);
				if (XiyouActivity.isShowBig) {
					tv.setTextSize(30);
				} else {
					tv.setTextSize(12);
				}
				ChatView.mHandler.post(mScrollToBottom);
			}
		});
	}

	// 当添加消息后,线程跑到最后一条消息
	public static Runnable mScrollToBottom = new Runnable() {
		// offset is content height minus visible height; only when the content overflows does it
		// scroll so the last line sits at the bottom.
		public synchronized void run() {
			Log.d("", "ScrollY: " + scroll.getScrollY());
			final int offset = layout.getMeasuredHeight()
					- scroll.getHeight();
			if(offset > 0){
				scroll.scrollTo(0, offset);
			}
		}
	};

	// 聊天信息发完后，清空EditText
	private void clearText() {
		LSystem.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				// Runs on the UI thread because send and release handling can happen on the game
				// thread.
				ed.setText("");
			}
		});
	}
	
	/**
	 * 清空当前场景的缓存
	 */
	public void clearCache(){
		
		// Resetting markQueue and currentQueueId makes the next loadTollgateUI start at stage 1,
		// page 1.
		SceneUtil.isCaptain = false;
		
		FbCache.markQueue = 0;
		
		FbCache.param.put(FbCache.currentQueueId, null);
		
		if (listTollgates != null) {
			listTollgates.clear();
			listTollgates = null;
		}
		
		if (tollgateLayer != null) {
			tollgateLayer.clear();
		}
		
		if (tollgateBtns != null && tollgateBtns.length > 0) {
			distoryTollgateBtns(tollgateBtns);
		}
		
		// The chat panel is only hidden, not removed, so the next addTeamMessages reshows it and
		// reposts the cached messages.
		teamMsgDate.clear();
		MessageThread.isTameMsg = false;
		if (myLayout != null) {
			LSystem.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					if(myLayout != null){						
						myLayout.setVisibility(View.INVISIBLE);
					}
				}
			});
		}
	}
	
}
