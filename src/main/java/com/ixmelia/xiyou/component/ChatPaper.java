/*
 * Builds an in-game chat panel: an engine layer with close, channel-cycle, filter-tab and send
 * buttons, overlaid by an Android TableLayout that holds ChatView's scrolling message list and a
 * text input. Buttons, ChatView and MessageThread share state through the static fields (ed,
 * myLayout, sendType, showType, firendId, firendName). A send reads the EditText, picks the
 * channel, echoes the message locally on the UI thread through postNewMsg, then calls
 * SendMessageService on a worker thread. Closing hides the Android layout, stops MessageThread
 * polling and disposes the panel, which clears ChatView's id lists.
 */
package com.ixmelia.xiyou.component;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.ixmelia.xiyou.XiyouActivity;
import com.ixmelia.xiyou.cache.MsgAllCache;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.UserMassage;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.domain.UserPro;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.screen.utils.ChatView;
import com.ixmelia.xiyou.service.SendMessageService;
import com.ixmelia.xiyou.thread.MessageThread;
import com.ixmelia.xiyou.utils.MyProgressBar;
import com.ixmelia.xiyou.utils.MyToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.loon.framework.android.game.Location;
import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.utils.GraphicsUtils;

public class ChatPaper extends LPaper{
	
	/**
	 * Created only in addMessages when myLayout is still null, then reused by later panels; the
	 * send button reads its text.
	 */
	public static EditText ed = null;
	String message ;
	ChatPaper thisPaper;
	/**
	 * Kept across panel instances: the first addMessages builds it, and later opens only make it
	 * visible again.
	 */
	public static TableLayout myLayout = null;
	MyButton slectBut;  //发言类型选择按钮
	/**
	 * Value 3 is chosen by sendMessage only when the text starts with "@" + firendName + ":"; the
	 * select button never produces it.
	 */
	public static byte sendType = 1;  //发言类型 1 是世界发言 2是物品发言 3是密聊  11 帮会发言
	public static int firendId = 0;
	public static String firendName = "";
	/**
	 * The tab buttons also set 10 and 11, so the values used are 0, 1, 2, 10 and 11.
	 */
	public static int showType = 0;  //显示类型 0是全部 1是发言 2是物品发言
	/**
	 * Cleared on the calling thread before the worker starts and set again by the worker, so it is
	 * volatile to make the worker's writes visible.
	 */
	volatile boolean isSend = true;
	MyToast toast ;
	/**
	 * The user's item whose proId is 1; sendMessage looks it up for item messages and the worker
	 * decrements it after the server accepts the message.
	 */
	UserPro dalaba = null;
	/**
	 * When true, closing the panel calls BuildMainLPaper.addHornMessg.
	 */
	private boolean isCreadHosnMsg = true;
	public ChatPaper(LImage tile_image, int x, int y) {
		super(tile_image, x, y);
	}
	
	public void onLoad(){
		init();
	}
	
	public void init(){
		
		toast = new MyToast();
		thisPaper = this;
		// All engine buttons go on this 385x298 layer, which is added to the paper at the end of
		// init.
		LLayer chat=new LLayer(0,0,385,298);
		MyButton close=new MyButton(GraphicsUtils.loadImage("assets/chat/close.png"),345,4){
			// Hides the paper, stops polling and hides the Android views before dispose clears
			// ChatView's lists; thisPaper is nulled afterwards, and sendType goes back to 1 so the
			// next panel starts on world chat.
			public void upClick(){
				// 设置不可见
				thisPaper.setVisible(false);
				MyProgressBar.disMyLayer();
				MessageThread.isSendMsg = false; //设置循环拉取彩信息为 假
				thisPaper.removeViews();//移除用户信息显示框
				thisPaper.clear();
				thisPaper.dispose();
				thisPaper = null;
				MyProgressBar.disMyLayer();
				if(isCreadHosnMsg){
					BuildMainLPaper.addHornMessg();
				}
				sendType = 1;
				
			}
		};
		close.setSize(38,29);
		chat.add(close);
		
		// Called before the buttons are made, but it only posts to the UI thread, so the Android
		// layout is built later and asynchronously.
		addMessages();
		
		slectBut = new MyButton(7,247,58,40) {

			@Override
			public void doClick() {
				if(sendType == 1){
					LImage aa = GraphicsUtils.loadImage("assets/chat/2_1.png");
					slectBut.setBackground(aa);
					slectBut.setSize(58, 40);
					sendType = 2;
				}else if(sendType == 2){
					LImage aa = GraphicsUtils.loadImage("assets/chat/11_1.png");
					slectBut.setBackground(aa);
					slectBut.setSize(58, 40);
					sendType = 11;
				}else if(sendType == 11){
					LImage aa = GraphicsUtils.loadImage("assets/chat/1_1.png");
					slectBut.setBackground(aa);
					slectBut.setSize(58, 40);
					sendType = 1;
				}else{
					LImage aa = GraphicsUtils.loadImage("assets/chat/1_1.png");
					slectBut.setBackground(aa);
					slectBut.setSize(58, 40);
					sendType = 1;
				}
			}
		};
		slectBut.setBackground("assets/chat/1_1.png");
		slectBut.setSize(58, 40);
		chat.add(slectBut);
		
		
		//点注视开始者显示的0标签
		MyButton but_0=new MyButton(GraphicsUtils.loadImage("assets/chat/0.png"),36,0){
			@Override
			public void doClick() {
				// Each tab acts only when it changes the filter. It clears the polling flag, then
				// addMessages empties ChatView.layout and refills it.
				if(showType != 0){
					showType = 0;
					MessageThread.isSendMsg = false;
					addMessages();
				}
			}
		};
		but_0.setSize(57,30);
		chat.add(but_0);
		
		//点注视开始者显示的1标签
		MyButton but_1=new MyButton(GraphicsUtils.loadImage("assets/chat/1.png"),95,0){
			@Override
			public void doClick() {
				if(showType != 1){
					showType = 1;
					MessageThread.isSendMsg = false;
					addMessages();
				}
			}
		};
		but_1.setSize(57,30);
		chat.add(but_1);
		
		//点注视开始者显示的2标签
		MyButton but_2=new MyButton(GraphicsUtils.loadImage("assets/chat/2.png"),154,0){
			@Override
			public void doClick() {
				
				if(showType != 2){
					showType = 2;
					MessageThread.isSendMsg = false;
					addMessages();
				}
			}
		};
		but_2.setSize(57,30);
		chat.add(but_2);
		
		//点注视开始者显示的10标签
		MyButton but_10=new MyButton(GraphicsUtils.loadImage("assets/chat/10.png"),213,0){
			@Override
			public void doClick() {
				if(showType != 10){
					showType = 10;
					MessageThread.isSendMsg = false;
					addMessages();
				}
			}
		};
		but_10.setSize(57,30);
		chat.add(but_10);
		
		//点注视开始者显示的11标签
		MyButton but_11=new MyButton(GraphicsUtils.loadImage("assets/chat/11.png"),272,0){
			@Override
			public void doClick() {
				if(showType != 11){
					showType = 11;
					MessageThread.isSendMsg = false;
					addMessages();
				}
			}
		};
		but_11.setSize(57,30);
		chat.add(but_11);
		
		
		//发送按钮
		MyButton sendBut = new MyButton(325, 248,54,40) {
			@Override
			public void upClick() {
				message = ed.getText().toString();
				sendMessage();
			}
		};
		sendBut.setBackground("assets/chat/send.png");
		sendBut.setSize(53, 40);
		chat.add(sendBut);
		
		
		this.add(chat);
	}

	/**
	 * 移除视图
	 */
	public void removeViews() {
		LSystem.getActivity().runOnUiThread(new Runnable(){
			@Override
			public void run() {
				myLayout.setVisibility(View.INVISIBLE);
				BuildMainLPaper.chatPaper = null;
			}
		});
	}
	
	//发送信息
	private void sendMessage(){
		
		// Gang messages need a nonzero gang id; without one only a toast appears and nothing is
		// sent or echoed.
		if(sendType == 11 && UserOften.userRole.getGangId() == 0){
			new MyToast().showMyTost("你还没有加入帮会哦");
		}else{
		final SendMessageService service = new SendMessageService();
		// aa is the text up to and including the first colon. With no colon, substring(0, 0) gives
		// an empty prefix, which never matches bb because bb ends with ":". Example: firendName
		// "xy" and text "@xy:hi" make aa "@xy:", so sendType becomes 3.
		String aa = message.substring(0, message.indexOf(":")+1);
		String bb = "@"+firendName+":";
		if(bb.equals(aa)){
			sendType = 3;
		}
		
		// Item messages need a held item with proId 1 and a positive amount; otherwise the method
		// returns before any echo or send.
		if(sendType == 2){
			dalaba = null;
			if(UserOften.userPros != null){
				for(int i=0;i<UserOften.userPros.size();i++){
					if(UserOften.userPros.get(i).getProId() == 1){
						dalaba = UserOften.userPros.get(i);
						break;
					}
				}
			}

			if(dalaba == null || dalaba.getProAmount() <=0){
				toast.showMyTost("缺少道具,请在商城购买");
				return ;
			}
		}
		

		// sendType 3 is kept only while the prefix still matches; a 3 left from an earlier send
		// with another prefix falls back to world chat. The prefix is stripped, so "@xy:hi" is
		// sent as "hi".
		if(sendType == 3){
				if(bb.equals(aa)){
					message = message.substring(message.indexOf(":")+1);
				}else{
					sendType = 1;
				}
		}
			
			if(message==null||message.equals("")||message==""){
				toast.showMyTost("您还未输入文字");
			}else {
				// isSend is cleared here, before the worker starts, and set again only after a 3000 ms
				// sleep. This allows at most one send per three seconds plus the server call.
				if (isSend) {
					isSend = false;
					// The echo and the input clear happen before the server answers, so the echoed
					// line stays even if the send fails.
					postNewMsg();
					clearText();
						new Thread() {
							public void run() {

								try {
									isSend = false;
									// Same replacement as in postNewMsg, so the sent text matches
									// the local echo.
									message = message.replace("系统", "**");
									// Result codes handled: 0 success, 4 not enough items, 5
									// recipient not found; any other code shows the generic
									// failure toast.
									int comm = service.sendMsg(message,sendType,firendId,firendName);

									//大喇叭的扣除
									if (comm == 0) {
										// After a successful item message the local count drops by
										// one; when the last one is used, the item is removed from
										// UserOften.userPros.
										if (sendType == 2) {
											if (dalaba.getProAmount() - 1 <= 0) {
												UserOften.userPros.remove(dalaba);
											} else {
												dalaba.setProAmount((short) (dalaba.getProAmount() - 1));
											}
										}
									} else if (comm == 4) {
										toast.showMyTost("道具不足！");
									} else if(comm == 5){
										toast.showMyTost("接受者不存在");
									} else {
										toast.showMyTost("发送失败");
									}
									
									// The three-second cooldown only follows a normal return; each
									// exception path sets isSend back at once, with no wait.
									Thread.sleep(3000);
									
									isSend = true;
								} catch (InterruptedException e) {
									isSend = true;
									e.printStackTrace();
								} catch (ConException e) {
									isSend = true;
									toast.showMyTost("发送失败");
									e.printStackTrace();
								}catch(Exception e){
									isSend = true;
									toast.showMyTost("发送失败");
								}
							}
						}.start();
				}else {
					toast.showMyTost("请稍后,发言不要过于频繁");
				}
				
			}
		}
		
		
	}
	/**
	 * 清楚输入框里的文字
	 */
	private void clearText(){
		// EditText may only be touched on the UI thread, hence the post.
		LSystem.getActivity().runOnUiThread(new Runnable(){
			@Override
			public void run() {
				ed.setText("");
			}
		});
	}
	
	/**
	 * 添加一条新信息
	 */
	private void postNewMsg(){
		// Runs on the UI thread. It builds the UserMassage (type 5 for private messages, sendType
		// otherwise), gives it the next id, files it under its channel and adds a row only if the
		// current tab shows that channel.
		LSystem.getActivity().runOnUiThread(new Runnable(){
			public synchronized void run(){
				message = message.replace("系统", "**");
				UserMassage umsg  = new UserMassage();
				if(sendType == 3){
					umsg.setComeformName("我");
				}else{
					umsg.setComeformName(UserOften.userRole.getRoleName());
				}
				umsg.setMsgType(sendType == 3 ? (byte)5:sendType);
				umsg.setMsgText(message);
				
				TextView tv = new TextView(LSystem.getSystemHandler().getLGameActivity());
				
				
				// Copies the non-null cached messages and sorts them by ascending id with a swap
				// loop. Example: ids 7, 3, 5 become 3, 5, 7, so the largest id ends up last.
				Iterator<UserMassage> values = MsgAllCache.getValues();
				List<UserMassage> dalabaMsg = new ArrayList<UserMassage>();
				while(values.hasNext()){
					UserMassage userMsg = values.next();
					if(userMsg != null){
						dalabaMsg.add(userMsg);
					}
				}
				
				for (int i1 = 0; i1 < dalabaMsg.size(); i1++) {
					for (int j = 0; j < dalabaMsg.size(); j++) {
						if(dalabaMsg.get(i1).getId()<dalabaMsg.get(j).getId()){
							UserMassage lingshi=dalabaMsg.get(i1);
							dalabaMsg.set(i1, dalabaMsg.get(j));
							dalabaMsg.set(j, lingshi);
						}
					}
					
				}
				
				// The new id is the largest cached id plus one, or 1 when the cache is empty; with
				// a largest id of 7 it is 8.
				int msgId = MsgAllCache.size()==0?1:dalabaMsg.get(dalabaMsg.size()-1).getId()+1;
				umsg.setId(msgId);
				// "kk:mm" is the 24-hour clock, giving for example "[14:05]".
				umsg.setTime("["+DateFormat.format("kk:mm", Calendar.getInstance())+"]");
				String time="["+DateFormat.format("kk:mm", Calendar.getInstance())+"]";
				String commFormName = UserOften.userRole.getRoleName();
				String Msg = message;				
				// Each channel appends the id to its own ChatView list and to zongheDate, which
				// holds all messages, before the cache insert. The yellow span covers the name and
				// colon: with time "[14:05]" (7 chars) and name "Ab" it spans chars 7 to 10.
				if(sendType == 1){//世界信息
					ChatView.shijieDate.add(msgId);
					MsgAllCache.add(msgId, umsg);
					ChatView.zongheDate.add(msgId);
					if(showType == 1 || showType == 0){
						SpannableString sp = new SpannableString(time+commFormName+":"+Msg);
						sp.setSpan(new ForegroundColorSpan(Color.YELLOW), time.length(), (time.length()+commFormName.length()+1), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						tv.setText(sp);
						tv.setTextColor(Color.WHITE);
						ChatView.layout.addView(tv);
					}
				}else if(sendType == 2){//物品发言
					ChatView.resetDate.add(msgId);
					ChatView.zongheDate.add(msgId);
					MsgAllCache.add(msgId, umsg);
					if(showType == 2 || showType == 0){
						SpannableString sp = new SpannableString(time+commFormName+":"+Msg);
						sp.setSpan(new ForegroundColorSpan(Color.YELLOW), time.length(), (time.length()+commFormName.length()+1), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						tv.setText(sp);
						tv.setTextColor(Color.GREEN);
						ChatView.layout.addView(tv);
					}
				}else if(sendType == 3){//密聊
					ChatView.shijieDate.add(msgId);
					ChatView.zongheDate.add(msgId);
					MsgAllCache.add(msgId, umsg);
					if(showType == 0){
						commFormName = "我";
						SpannableString sp = new SpannableString(time+commFormName+":"+Msg);
						sp.setSpan(new ForegroundColorSpan(Color.YELLOW), time.length(), (time.length()+commFormName.length()+1), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						tv.setText(sp);
						tv.setTextColor(Color.rgb(255, 71, 163));
						ChatView.layout.addView(tv);
					}
				}else if(sendType == 11){//帮会信息
					ChatView.gangDate.add(msgId);
					ChatView.zongheDate.add(msgId);
					MsgAllCache.add(msgId, umsg);
					if(showType == 0 ||showType == 11){
						commFormName = "我";
						SpannableString sp = new SpannableString(time+commFormName+":"+Msg);
						sp.setSpan(new ForegroundColorSpan(Color.YELLOW), time.length(), (time.length()+commFormName.length()+1), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						tv.setText(sp);
						tv.setTextColor(Color.rgb(162, 145, 189));
						ChatView.layout.addView(tv);
					}
				}
				
				// The size is set even when the row was not added because the current tab hides
				// that channel.
				if(XiyouActivity.isShowBig){
					tv.setTextSize(30f);
				}else{
					tv.setTextSize(12f);
				}
				ChatView.mHandler.post(ChatView.mScrollToBottom);
			}
		});
	}
	
	@Override
	public void dispose() {
		// Empties ChatView's shijieDate, resetDate, zongheDate and sysDate lists before the engine
		// disposes the paper.
		ChatView.shijieDate.clear();
		ChatView.resetDate.clear();
		ChatView.zongheDate.clear();
		ChatView.sysDate.clear();
		super.dispose();
	}
	
	
	
	/**
	 * 设置是否显示喇叭信息
	 * @param flag
	 */
	public void setCreadHosnMsg(boolean flag){
		this.isCreadHosnMsg = flag;
	}
	
	/**
	 * 获取显示喇叭信息的状态
	 * @return
	 */
    public boolean isCreadHosnMsg(){
    	return isCreadHosnMsg;
    }
    
    
	/**
	 * 添加信息到聊天面板
	 */
	private void addMessages(){
			
		// Android views must be built on the UI thread. The first call builds the whole overlay,
		// and later calls only reshow it and reload the rows.
		LSystem.getActivity().runOnUiThread(new Runnable(){
			@Override
			public void run() {
				
				// 获得屏幕宽度和高度
				WindowManager windowManager = LSystem.getActivity().getWindowManager();
				Display display = windowManager.getDefaultDisplay();
				final double WINDOW_WIDTH = display.getWidth();
				final double WINDOW_HEIGHT = display.getHeight();
			
				
				if (myLayout==null) {
					
					
					myLayout=new TableLayout(LSystem.getSystemHandler().getLGameActivity());

					// Every padding and size is a fraction of the screen. For example, on an
					// 800x480 screen the left padding is 800/14.545 ≈ 55 and the top padding
					// 480/9.6 = 50.
					double leftpadding = WINDOW_WIDTH/14.545454545454545;
					double toppadding = WINDOW_HEIGHT/9.6;
					double rightpadding = WINDOW_WIDTH/40;
					double bottompadding = WINDOW_HEIGHT/16;
					
					myLayout.setPadding((int)leftpadding, (int)toppadding, (int)rightpadding, (int)bottompadding);
					
					ChatView chatView = new ChatView();
					
					chatView.showChatView();  // 形成聊天信息内容界面
					// 聊天信息显示界面长宽参数
					double d;
					double d1;
					double width ;
					double hight ;
					d = WINDOW_WIDTH/1.3333333333333333;
					d1=WINDOW_HEIGHT/12;
					width =WINDOW_WIDTH/1.2903225806451613;
					hight = WINDOW_HEIGHT/1.5;
					// On an 800x480 screen the message list is about 620x320.
					myLayout.addView(ChatView.scroll,(int)width,(int)hight);
					
					
					// An empty TextView, screen height/24 tall, separates the list from the input
					// row.
					TextView test2 = new TextView(LSystem.getSystemHandler().getLGameActivity());
					width =  WINDOW_WIDTH/1.3333333333333333;
					hight = WINDOW_HEIGHT/24;
					myLayout.addView(test2,(int)width,(int)hight);
					/*
					 * layout_2 是选择说话类型（世界发言，物品发言，密聊，帮会发言之类）选择框和输入框。
					 */
					LinearLayout layout_2 = new LinearLayout(LSystem.getSystemHandler().getLGameActivity());
					
					
					// A blank square TextView, d by d, sits to the left of the input box in
					// layout_2.
					TextView chooseBut = new TextView(LSystem.getSystemHandler().getLGameActivity());

					
					ed = new EditText(LSystem.getSystemHandler().getLGameActivity());
					ed.setBackgroundColor(Color.TRANSPARENT);
					
					if(XiyouActivity.isShowBig){
						ed.setTextSize(30f);
					}else{
						ed.setTextSize(12f);
					}
					ed.setSingleLine();
					
					ed.setHint("点此输入对话内容");
					ed.setIncludeFontPadding(false);                       //设置文本是否包含额外字体的内边距。默认为true.
					ed.setTextColor(Color.GREEN);
					
					d=WINDOW_WIDTH/7.2727272727272725;
					d1=WINDOW_HEIGHT/9.6;
					layout_2.addView(chooseBut, (int)d,(int)d);//选取发言类型按钮
					
					width = WINDOW_WIDTH/1.951219512195122;
					hight = WINDOW_HEIGHT/9.6;
					 
					layout_2.addView(ed,(int)width,(int)hight);
					d=WINDOW_WIDTH/1.1111111111111112;
					d1=WINDOW_HEIGHT/9.6;
					myLayout.addView(layout_2,(int)d,(int)d1); //添加选择和编辑框
					width = WINDOW_WIDTH/1.0810810810810811;
					hight = WINDOW_HEIGHT/1.0434782608695652;
					
					 // The overlay is added to the engine screen, centred.
					 LSystem.getSystemHandler().getScreen().addView(myLayout,(int)width,(int)hight,Location.CENTER);  
					
					chatView.addMessages();
				}else {
					// Reuse path: reshow the layout, remove the old rows, then refill through
					// ChatView.addMessages.
					myLayout.setVisibility(View.VISIBLE);
					if(ChatView.layout != null){
						ChatView.layout.removeAllViews();
					}
					ChatView.addMessages();
				}

			}
		});
	}
	
	
	
	
}
