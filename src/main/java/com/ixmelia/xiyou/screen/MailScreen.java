/*
 * Lists system or user mail from the unread-message cache four per page, newest first, and opens
 * panels to read a mail, claim its attached goods, reply, delete it or write a new one. onLoad
 * builds the fixed buttons and the list layer, then calls addMailDate, which rebuilds the page
 * whenever the tab, page or cache changes. addMailDate also tears down any open compose or body
 * panel, so those panels never outlive a list refresh. A mail body is shown in a static Android
 * TableLayout laid over the game surface, and that layout is only touched inside runOnUiThread.
 * showMailBody counts the attached goods by category into fields that getLiBaoGoods reads later,
 * so a body must be shown before its goods are claimed.
 */
package com.ixmelia.xiyou.screen;

import android.graphics.Color;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.ixmelia.xiyou.XiyouActivity;
import com.ixmelia.xiyou.cache.UnreadMsgCache;
import com.ixmelia.xiyou.component.BuildMainLPaper;
import com.ixmelia.xiyou.component.FriendsPaper;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.EquipDate;
import com.ixmelia.xiyou.domain.UnreadMsg;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.screen.utils.NoticeView;
import com.ixmelia.xiyou.service.ChangeMsgStateService;
import com.ixmelia.xiyou.service.DeletMailAndGetService;
import com.ixmelia.xiyou.service.SendMessageService;
import com.ixmelia.xiyou.service.UserEquipService;
import com.ixmelia.xiyou.service.UserPetService;
import com.ixmelia.xiyou.service.UserPotionService;
import com.ixmelia.xiyou.service.UserProService;
import com.ixmelia.xiyou.service.UserRoleService;
import com.ixmelia.xiyou.utils.MyDialog;
import com.ixmelia.xiyou.utils.MyProgressBar;
import com.ixmelia.xiyou.utils.MyToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.loon.framework.android.game.Location;
import org.loon.framework.android.game.core.LInput;
import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.LTransition;
import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LMessage;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.core.timer.LTimerContext;
import org.loon.framework.android.game.utils.GraphicsUtils;

public class MailScreen extends Screen {

	/**
	 * Layer that holds the rows of the current page; onLoad creates it, and addMailDate clears it
	 * without disposing it.
	 */
	LLayer mailLayer;

	/**
	 * Panel of the mail being read; each showMailBody rebuilds it, and addMailDate or its close
	 * button drops it.
	 */
	LPaper bodypaper;

	FriendsPaper friends;

	/**
	 * Zero-based page index; it is reset to 0 when the tab changes, and the label shows page+1.
	 */
	int page = 0;

	/**
	 * Rows per page; the row loop in addMailDate also stops on its own after four rows.
	 */
	int pagesize = 4;

	/**
	 * Page count for the current tab; nextBut only advances while page+1 is below it.
	 */
	int sumpages = 0;

	MyButton pages;

	MyButton titleBut;

	LMessage message;

	LPaper sendMsgPaper;

	/**
	 * Compared against UnreadMsg.getType(): 0 lists system mail, 1 lists user mail, and 3 is set
	 * while composing.
	 */
	int showType = 0;

	/**
	 * Per-category counts of the goods attached to the open mail, filled by showLibaoGoods;
	 * getLiBaoGoods uses a nonzero count to run the matching bag check and to reload that part of
	 * UserOften after a claim.
	 */
	int pros = 0;

	int potions = 0;

	int equips = 0;

	int money = 0;

	int pet = 0;

	/**
	 * Static, so it survives screen reloads: showMailBody creates it once on the UI thread, and
	 * afterwards it is only shown or hidden.
	 */
	public static TableLayout myLayout = null;

	/**
	 * Body of the mail being read, kept in a field so the UI-thread runnable can read it after
	 * showMailBody returns.
	 */
	String text = "";

	/**
	 * Vertical layout inside scroll_1 that holds the single TextView with the mail body; it is
	 * emptied before each new body is added.
	 */
	public static LinearLayout layout_1;

	LinearLayout layout;

	public static ScrollView scroll_1;

    @Override
    public LTransition onTransition() {
        return LTransition.newEmpty();
    }

    @Override
    public void onLoad() {
    	// Each load resets to the system tab, hides the other overlays, clears what a previous
    	// visit left behind, then builds the background, tabs, paging controls and a fresh mail
    	// layer before filling it.
    	showType = 0;
    	if(NoticeView.noticeLayout!=null){
    		// The visibility change runs later on the UI thread, so the null check is repeated
    		// inside the runnable.
    		LSystem.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(NoticeView.noticeLayout!=null){
						NoticeView.noticeLayout.setVisibility(LinearLayout.INVISIBLE);
					}
				}
    		});
    	}
    	if(BuildMainLPaper.myLayout!=null){
    		LSystem.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(BuildMainLPaper.myLayout!=null){
						BuildMainLPaper.myLayout.setVisibility(LinearLayout.INVISIBLE);
					}
				}
    		});
    	}
    	// Runs before any new component is created, so the old page label, layer, body panel and
    	// overlay are released or hidden first.
    	clearCache();
    	if(friends==null){
    	friends = new FriendsPaper();
    	}
    	// The background covers the whole 480 by 320 game area.
    	LPaper backG = new LPaper(GraphicsUtils.loadImage("assets/mail/background.png"),0,0);
    	backG.setSize(480, 320);
    	add(backG);
    	//系统信件
    	MyButton sysBut = new MyButton(GraphicsUtils.loadImage("assets/mail/sysbut.png"),11, 7){
    		public void doClick(){
    			// Only a real tab change resets the page and reloads, so repeated taps on the
    			// active tab do nothing.
    			if(showType!=0){
    				showType = 0;
    				page = 0;
    				addMailDate();
    			}
    		}
    	};
    	sysBut.setSize(62, 36);
    	add(sysBut);
    	//用户信件
    	MyButton userBut = new MyButton(GraphicsUtils.loadImage("assets/mail/userbut.png"), 76, 7){
    		public void doClick(){
    			if(showType!=1){
    				showType = 1;
    				page = 0;
    				addMailDate();
    			}
    		}
    	};
    	userBut.setSize(62, 36);
    	add(userBut);
    	//写邮件
    	MyButton sendBut = new MyButton(GraphicsUtils.loadImage("assets/mail/xieyoujian.png"), 141, 7){
    		public void doClick(){
    			addSendMesagePaper();
    			// With showType set to 3, either tab button counts as a change, so pressing one
    			// afterwards reloads the list, and addMailDate closes this panel.
    			showType = 3;
    		}
    	};
    	sendBut.setSize(62, 36);
    	add(sendBut);
    	//好友面板
    	MyButton friendBut = new MyButton(GraphicsUtils.loadImage("assets/mail/friendsBut.png"),6,256){
    		@Override
    		public void doClick() {
    			if(friends==null){
    				friends = new FriendsPaper();
    			}
    			if(friends!=null){
    				// The friends panel is added to whichever screen the system handler currently
    				// shows.
    				LSystem.getSystemHandler().getScreen().add(friends.showFridendPaper());
    			}
    		}
    	};
    	friendBut.setSize(57, 63);
    	add(friendBut);
    	
        // 关闭
        MyButton close = new MyButton(GraphicsUtils.loadImage("assets/"
                + "icon/button/close.png"),440, 1) {
        	 @Override
             public void doClick() {
                 // Switches to the screen stored in ConstantofScreen.nowScreen, then releases this
                 // screen's components and hides the body overlay.
                 runIndexScreen(ConstantofScreen.nowScreen);
                 clearCache();
             }
        };
        close.setSize(37, 25);
        add(close);
        
        //页数
        pages = new MyButton(355, 277, 50, 20);
        pages.setIsCenter(true);
        pages.setText("1/1");
        pages.setFont(LFont.getFont(12));
        add(pages);
        //上一页
        MyButton lastBut = new MyButton(GraphicsUtils.loadImage("assets/store/last.png"), 291, 277){
        	public void doClick(){
        		// Keeps the page at 0 or above; a tap on page 0 is ignored.
        		if(page-1>=0){
        			page--;
        			addMailDate();
        		}
        	}
        };
        lastBut.setSize(50, 27);
        add(lastBut);
        //下一页
        MyButton nextBut = new MyButton(GraphicsUtils.loadImage("assets/store/next.png"), 411, 277){
        	public void doClick(){
        		// Stops at the last page; with no mail, sumpages is 0, so the tap is ignored.
        		if(page+1<sumpages){
        			page++;
        			addMailDate();
        		}
        	}
        };
        nextBut.setSize(50, 27);
        add(nextBut);
        
        if(mailLayer!=null){
        	mailLayer.clear();
        	mailLayer.dispose();
        	mailLayer = null;
        }
        //邮件
        mailLayer = new LLayer(16, 48, 447, 223);
        add(mailLayer);
        //添加邮件
        addMailDate();
    }
    
    /**
     * 添加写邮件面板和相关的组件和数据
     */
    private void addSendMesagePaper(){
    	//添加写邮件面板
    	if(sendMsgPaper!=null){
    		// Disposes the panel left from an earlier compose so that only one exists; the
    		// recipient button and the message box below are replaced the same way.
    		sendMsgPaper.clear();
    		sendMsgPaper.dispose();
    		sendMsgPaper = null;
    	}
    	sendMsgPaper = new LPaper(GraphicsUtils.loadImage("assets/mail/sendpaper.png"),13,48);
    	sendMsgPaper.setSize(451,252);
    	// Added to the current screen through the system handler, on top of the mail list.
    	LSystem.getSystemHandler().getScreen().add(sendMsgPaper);
    	//点击输入收件人名字
    	if(titleBut!=null){
    		titleBut.dispose();
    		titleBut = null;
    	}
    	titleBut = new MyButton(16,16,108,23){
    		@Override
    		public void doClick() {
    			// Only a non-empty answer replaces the recipient, so cancelling or entering
    			// nothing keeps the previous name.
    			LInput.TextListener titleListener = new LInput.TextListener(){
					@Override
					public void input(String text) {
						if(text!=""&&!text.equals("")&&text.length()>0){
							titleBut.setText(text);
							titleBut.setFont(LFont.getFont(12));
							titleBut.setFontColor(LColor.green);
						}
					}
					@Override
					public void cancled() {	}
    			};
    			LSystem.getActivity().runOnUiThread(new Runnable() {
	    			@Override
	    			public void run() {
				    	LSystem.getSystemHandler().getScreen().showAndroidTextInput(
			    				titleListener,"请输入收件人名字", "");
	    			}
    			});
    		}
    	};
    	// Starts empty so the send button can tell that no recipient was entered.
    	titleBut.setText("");
    	titleBut.setIsCenter(false);
    	//添加收件人栏
    	sendMsgPaper.add(titleBut);
    	
    	//发送消息
    	MyButton sendBut = new MyButton(GraphicsUtils.loadImage("assets/mail/sendbut.png"),
    			376,210){
    		@Override
    		public void doClick(){
    			// Reads the body from the LMessage and the recipient from the button text; the
    			// placeholder prompt counts as no input.
    			String text = message.getMessage().toString();
    			String name = titleBut.getMsg();
    			if(name!=null&&name!=""&&name.length()>=0){
    				if(text!=""&&text.length()>=0){
    					if(text=="点击输入邮件内容！"&&text.equals("点击输入邮件内容！")){
    						new MyToast().showMyTost("还没有输入文字！");
    					}else{
    						// The box is cleared before sending; if the send throws ConException,
    						// sendMessage puts the text back because sendId is 0 here.
    						message.setMessage("");
    						// A compose send uses recipient id 0 and relies on the name alone.
    						sendMessage(text,0,name);
    					}
    				}else{
    					new MyToast().showMyTost("你还没有输入文字！");
    					if(message!=null){
    						message.setMessage("点击输入邮件内容！");
	    					message.complete();
    					}
    				}
    			}else{
    				new MyToast().showMyTost("还没有收件人姓名");
    			}
    		}
    	};
    	sendBut.setSize(62, 35);
    	sendMsgPaper.add(sendBut);
    	
    	//关闭发送
    	MyButton close = new MyButton(GraphicsUtils.loadImage("assets/"
                + "icon/button/close.png"), 415, 6) {
        	@Override
            public void doClick() {
        		// Closing only disposes the panel and the body box; the list under it is not
        		// reloaded.
        		if(sendMsgPaper!=null){
        			sendMsgPaper.clear();
        			sendMsgPaper.dispose();
        			sendMsgPaper = null;
        		}
        		if(message!=null){
        			message.clear();
        			message.dispose();
        		}
            }
        };
        close.setSize(31, 32);
        sendMsgPaper.add(close);
        
        if(message!=null){
        	message.clear();
        	message.dispose();
        }
        // Tapping the body opens the Android text input on the UI thread; an empty answer brings
        // back the placeholder so that the send check can detect it.
        message = new LMessage(37, 109, 406, 133){
			@Override
			public void doClick() {
				LSystem.getActivity().runOnUiThread(new Runnable() {
	    			public void run() {
	    				LInput.TextListener listener = new LInput.TextListener(){
	    					@Override
	    					public void input(String text) {
	    						if(text!=""&&!text.equals("")){
	    							if(MailScreen.this.message!=null){
	    								MailScreen.this.message.setMessage(text);
	    								MailScreen.this.message.complete();
	    							}
	    						}else{
	    							MailScreen.this.message.setMessage("点击输入邮件内容！");
    								MailScreen.this.message.complete();
	    						}
	    					}
	    					@Override
	    					public void cancled() { }
	    				};
	    				MailScreen.this.showAndroidTextInput(listener, "请输入内容", "");
	    			}});
			}
        };
        // Placeholder prompt; the send button compares against this exact text.
        message.setMessage("点击输入邮件内容！");
        message.setNotTipIcon();
        message.setMessageFont(LFont.getFont(12));
        message.setFontColor(LColor.green);
        message.complete();
        message.setMessageLength(30);
        // Added to this screen rather than to sendMsgPaper, so the close button and addMailDate
        // dispose it separately.
        add(message);
    }
    
    /**
     * 发送信件
     * @param text 信件内容
     * @param sendId 收件人ID
     * @param sendName 收件人名字
     */
    private void sendMessage(final String text,final int sendId,final String sendName){
    	// The send call runs on the calling thread between start and stop of the progress dialog.
    	// On a ConException a failure toast is shown, and the dialog is still stopped.
    	MyProgressBar.startDialog();
		SendMessageService service = new SendMessageService();
		try {
			// Every send passes message type 3, and the returned code picks the toast text. Codes
			// 1 to 3 share one retry message, and any code outside 0 to 6 leaves the text empty.
			int comm = service.sendMsg(text, 3, sendId, sendName);
			String str = "";
			switch(comm){
			case 0:str="发送成功";break;
			case 1:str="发送失败,请稍后再试";break;
			case 2:str="发送失败,请稍后再试";break;
			case 3:str="发送失败,请稍后再试";break;
			case 4:str="你缺少发言道具";break;
			case 5:str="你的邮件接收人不存在";break;
			case 6:str="发送失败";break;
			default:break;
			}
			new MyToast().showMyTost(str);
		} catch (ConException e) {
			e.printStackTrace();
			new MyToast().showMyTost("发送失败,请稍后再试");
			// Only a compose send (sendId 0) puts the typed text back, because the compose path
			// cleared the box before the call; a reply has no box to restore.
			if(sendId==0&&message!=null){
				message.setMessage(text);
				message.complete();
			}
		}
		MyProgressBar.stopDialog();
	}
    
    /**
     * 添加数据
     */
    private void addMailDate(){
    	//清空信件消息
    	if(message!=null){
    		// Everything layered over the list is torn down first (the compose body, compose
    		// panel, row frames, body panel and text overlay), so a refresh always returns to a
    		// plain list.
    		message.clear();
    		message.dispose();
    	}
    	//清空写信界面数据
    	if(sendMsgPaper!=null){
    		sendMsgPaper.clear();
    		sendMsgPaper.dispose();
    		sendMsgPaper = null;
    	}
    	if(message!=null){
    		message.clear();
    		message.dispose();
    	}
    	//清空邮件显示界面
    	if(mailLayer!=null){
    		mailLayer.clear();
    	}
    	//清空信件内容界面
    	if(bodypaper!=null){
    		bodypaper.clear();
    		if(bodypaper!=null){
    			bodypaper.dispose();
    		}
    		bodypaper = null;
    	}
    	// Only hides the overlay; it stays attached so showMailBody can reuse it.
    	if(myLayout!=null){
    		LSystem.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
		    		if(myLayout!=null){
		    			myLayout.setVisibility(LinearLayout.INVISIBLE);
		    		}
				}
	    	});
    	}
    	// Nothing is rebuilt before onLoad has created the layer; when the cache is empty, the
    	// rows are already cleared and the page label keeps its old text.
    	if(mailLayer!=null){
    		//判断集合中是否还有邮件
    		if(UnreadMsgCache.size()>0){
    			Iterator<UnreadMsg> unreads = UnreadMsgCache.getValues();
    			List<UnreadMsg> msgs = new ArrayList<UnreadMsg>();
    			while(unreads.hasNext()){
    				UnreadMsg unread = unreads.next();
    				// Keeps only the mails whose type matches the current tab.
    				if(unread.getType()==showType){
    					msgs.add(unread);
    				}
    			}
    			//添加页数
    			sumpages = msgs.size()/pagesize;
    			if(msgs.size()%pagesize!=0){
    				sumpages = msgs.size()/pagesize+1;
    			}else{
    				sumpages = msgs.size()/pagesize;
    			}
    			int yeshu;
    			// At least one page is displayed, so an empty tab reads 1/1.
    			if(sumpages<1){
    				yeshu = 1;
    			}else{
    				yeshu = sumpages;
    			}
    			if(pages!=null){
    				pages.setText((page+1)+"/"+yeshu);
    			}
    			if(msgs.size()>0){
    				//排序
    				for(int i=0;i<msgs.size();i++){
    					for(int j=0;j<msgs.size()-1;j++){
    						if(msgs.get(j).getTime()<msgs.get(j+1).getTime()){
    							UnreadMsg temp = msgs.get(j);
    							msgs.set(j, msgs.get(j+1));
    							msgs.set(j+1, temp);
    						}
    					}
    				}
    				mailLayer.clear();
    				int x = 0;
    				int y = 0;
    				int w = 447;
    				int h = 52;
    				int count = 0;
    				// Starts at the first index of the current page; with 4 per page, page 1
    				// starts at index 4.
    				for(int i=page*pagesize;i<msgs.size();i++){
    					final String msg = msgs.get(i).getMessage();
    					final int state = msgs.get(i).getIsRead();
    					// A SimpleDateFormat built with no pattern uses the default locale's short
    					// date and time format.
    					String time = new SimpleDateFormat().format(new Date(msgs.get(i).getTime()));
    		    		LLayer farme = new LLayer(x, y, w, h);
    		    		LButton timeBut = new LButton(time, 0,0,322,26);
    		    		timeBut.setFont(LFont.getFont(12));
    		    		timeBut.setFontColor(LColor.yellow);
    		    		farme.add(timeBut);
    		    		String title = "";
    		    		// A title shows at most the first 10 characters. System mail gets a system
    		    		// prefix, while in user mail every occurrence of that same word is
    		    		// replaced with **.
    		    		if(msg.length()>10){
    		    			if(msgs.get(i).getType()==0){
        		    			title = "【系统】"+msg.substring(0,10);
        		    		}else{
        		    			String str = msg.substring(0, 10).replace("系统", "**");
    		    				title = str;
        		    		}
    		    		}else{
    		    			if(msgs.get(i).getType()==0){
        		    			title = "【系统】"+msg;
        		    		}else{
        		    			String str = msg.replace("系统", "**");
    		    				title = str;
        		    		}
    		    		}
    		    		final LButton titleBut = new LButton(title, 0, 26, 322, 26);
    		    		titleBut.setFont(LFont.getFont(12));
    		    		// Unread titles (state 0) are green and read ones white; showMailBody
    		    		// turns the tapped title white.
    		    		titleBut.setFontColor(getTitleFontColor(state));
    		    		farme.add(titleBut);
    		    		MyButton checkBut = new MyButton(GraphicsUtils.loadImage("assets/mail/checkbut.png"),324,20){
    		    			public void doClick(){
    		    				// The button name holds the mail's index in msgs, set below, so
    		    				// each button finds its own mail without capturing the loop
    		    				// variable.
    		    				showMailBody(msgs.get(Integer.parseInt(this.getName())), titleBut);
    		    			}
    		    		};
    		    		checkBut.setSize(59, 27);
    		    		checkBut.setName(i+"");
    		    		farme.add(checkBut);
    		    		MyButton deleteBut = new MyButton(GraphicsUtils.loadImage("assets/mail/delete.png"),386,20){
    		    			public void doClick(){
    		    				// Uses the same index-in-name lookup to pass the mail id and its
    		    				// goods string.
    		    				deleteMail(msgs.get(Integer.parseInt(this.getName())).getMsgId(),
    		    						msgs.get(Integer.parseInt(this.getName())).getGoods());
    		    			}
    		    		};
    		    		deleteBut.setSize(59, 27);
    		    		deleteBut.setName(i+"");
    		    		farme.add(deleteBut);
    		    		//添加面板
    		    		mailLayer.add(farme);
    		    		// Rows are 52 pixels high with a 4-pixel gap between them.
    		    		y+=56;
    		    		count++;
    		    		// Ends the page after four rows even when more mails follow.
    		    		if(count>=4){
    		    			break;
    		    		}
    				}
    			}
    		}
    		
    	}
    }
    
    /**
     * 删除邮件
     * @param id 邮件ID
     * @param goods  邮件商品
     */
    private void deleteMail(final int id,String goods){
    	// Id 0 is ignored. The cache entry is removed and the list redrawn before the server call,
    	// which runs on a background thread that only prints a ConException, so the local removal
    	// does not wait for the server result.
    	if(id!=0){
    		// A goods string longer than one character means the mail has attachments, so a
    		// confirmation dialog comes first; cancelling only closes it.
    		if(goods.length()>1){
    			final MyDialog dialog = new MyDialog();
    			View.OnClickListener confirmListener = new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						dialog.dialogDimiss();
						UnreadMsgCache.delete(id);
						addMailDate();
						//删除
						new Thread(){
							public void run(){
								DeletMailAndGetService s = new DeletMailAndGetService();
								try {
									// Action 0 is used for deleting; getLiBaoGoods passes 1 when
									// claiming.
									s.dealWithMail(id, 0);
								} catch (ConException e) {
									e.printStackTrace();
								}
							}
						}.start();
					}
    			};
    			View.OnClickListener cancelListener = new View.OnClickListener(){
    				@Override
    				public void onClick(View v) {
    					dialog.dialogDimiss();
    				}
    			};
    			dialog.showMyDialog("邮件内有物品,请谨慎操作", confirmListener, "删除", cancelListener, "返回");
    		}else{
    			UnreadMsgCache.delete(id);
    			addMailDate();
    			//删除
    			new Thread(){
    				public void run(){
    					DeletMailAndGetService s = new DeletMailAndGetService();
    					try {
    						s.dealWithMail(id, 0);
    					} catch (ConException e) {
    						e.printStackTrace();
    					}
    				}
    			}.start();
    		}
    	}
    }

    /**
     * 点击查看邮件内容
     * @param date 邮件对象
     * @param button 邮件标题按钮
     */
    private void showMailBody(final UnreadMsg date,final LButton button){
    	if(button!=null){
    		// Turns the title white at once, the colour getTitleFontColor gives a read mail.
    		button.setFontColor(LColor.white);
    	}
    	// The counters are reset because showLibaoGoods adds to them; without this, reopening a
    	// mail would double the counts the bag checks use.
    	pros = 0;
    	potions = 0;
    	equips = 0;
    	money = 0;
    	pet = 0;
    	if(bodypaper!=null){
    		bodypaper.clear();
    		if(bodypaper!=null){
    			bodypaper.dispose();
    		}
    		bodypaper = null;
    	}
    	// A new body panel replaces any open one.
    	bodypaper = new LPaper(GraphicsUtils.loadImage("assets/mail/mail.png"), 14, 54);
    	bodypaper.setSize(450,246);
    	LSystem.getSystemHandler().getScreen().add(bodypaper);
    	if(date!=null){
    		// The server state change runs on its own thread, while the local copy is marked read
    		// at once, so the next list refresh shows the mail in white.
    		changeMailState(date.getMsgId());
    		date.setIsRead(1);
    		text = date.getMessage();
    		String time = new SimpleDateFormat().format(new Date(date.getTime()));
    		String title = "";
    		if(date.getType()==0){
    			title = "来自系统官方的邮件";
    		}else{
    			title = "来自["+date.getFirendName()+"]的邮件";
    		}
    		MyButton titleBut = new MyButton(0,3,450,27);
    		titleBut.setText(title);
    		titleBut.setFont(LFont.getFont(16));
    		titleBut.setFontColor(LColor.orange);
    		if(bodypaper!=null){
    			bodypaper.add(titleBut);
    		}
    		//回复
    		if(date.getType()!=0){
    			MyButton huifu = new MyButton(GraphicsUtils.loadImage("assets/gang/huifu.png"), 13, 3){
    				public void doClick(){
    					if(date.getType()!=0){
    						huifuMessage(date.getFriendId(), date.getFirendName());
    					}
    				}
    			};
    			huifu.setSize(56, 25);
    			bodypaper.add(huifu);
    		}
    		LButton timeButton = new LButton(time, 100, 34, 334, 22);
    		timeButton.setFont(LFont.getFont(14));
    		timeButton.setFontColor(LColor.green);
    		bodypaper.add(timeButton);
    		//显示礼包内容物品
    		if(date.getGoods()!=null&&date.getGoods().length()>1){
    			showLibaoGoods(date);
    			MyButton lingqu = new MyButton(GraphicsUtils.loadImage("assets/mail/lingqu.png"), 327, 215){
    				public void doClick(){
    					//领取
    					getLiBaoGoods(date,button);
    				}
    			};
    			lingqu.setSize(76,28);
    			bodypaper.add(lingqu);
    		}
    		layout = new LinearLayout(LSystem.getSystemHandler().getLGameActivity());
    	}
    	//关闭
    	MyButton close = new MyButton(GraphicsUtils.loadImage("assets/icon/button/close.png"), 405, 1){
    		public void doClick(){
    			// Closing removes the panel and hides the text overlay, leaving the list in view.
    			if(bodypaper!=null){
    	    		bodypaper.clear();
    	    		if(bodypaper!=null){
    	    			bodypaper.dispose();
    	    		}
    	    		bodypaper = null;
    	    	}
    			if(myLayout!=null){
    				LSystem.getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
				    		if(myLayout!=null){
				    			myLayout.setVisibility(LinearLayout.INVISIBLE);
				    		}
						}
			    	});
    			}
    		}
    	};
    	close.setSize(38, 28);
    	bodypaper.add(close);
    	// The overlay is sized from the Android display, not from the 480 by 320 game area.
    	WindowManager windowManager = LSystem.getActivity().getWindowManager();
		Display display = windowManager.getDefaultDisplay();

		double WINDOW_WIDTH = display.getWidth();
		double WINDOW_HEIGHT = display.getHeight();
    	//如果tablelayout没初始化过(说明是第一次打开)
    	if(myLayout==null){
    		scroll_1 = new ScrollView(LSystem.getSystemHandler().getLGameActivity());
    		layout_1 = new LinearLayout(LSystem.getSystemHandler().getLGameActivity());
    		layout_1.setOrientation(LinearLayout.VERTICAL);
    		scroll_1.addView(layout_1);
    		LSystem.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
		    		myLayout = new TableLayout(LSystem.getSystemHandler().getLGameActivity());
		    		myLayout.setVisibility(TableLayout.VISIBLE);
		    		// Padding and sizes are fractions of the display. For example, an 800 by 480
		    		// display gives left and right padding of 50, top 210, bottom 50, and a 480 by
		    		// 220 scroll area.
		    		double leftpadding = WINDOW_WIDTH/16;
		    		double toppadding = WINDOW_HEIGHT/2.2857142857142856;
		    		double rightpadding = WINDOW_WIDTH/16;
		    		double bottompadding = WINDOW_HEIGHT/9.6;
		    		myLayout.setPadding((int)leftpadding, (int)toppadding, (int)rightpadding, (int)bottompadding);
		    		double wi = WINDOW_WIDTH/1.6666666666666667;
		    		double wl = WINDOW_HEIGHT/2.1818181818181817;
		    		myLayout.addView(scroll_1, (int)wi, (int)wl);
		    		// The table itself spans the whole display and is centered.
		    		double wf = WINDOW_WIDTH/1;
		    		double hf = WINDOW_HEIGHT/1;
		    		LSystem.getSystemHandler().getScreen()
		    		.addView(myLayout, (int)wf, (int)hf, Location.CENTER);
		    		//layout_1即为放置在scrollview上的线性布局了
		    		if(layout_1!=null){
		    			layout_1.removeAllViews();
		    		}
		    	    TextView tv=new TextView(LSystem.getSystemHandler().getLGameActivity());
		    	    // Each & in the body becomes a line break.
		    	    text = text.replace("&", "\n");
		    	    tv.setText(text);
		    	    // XiyouActivity.isShowBig switches the text to size 30; otherwise the
		    	    // TextView's default size applies.
		    	    if(XiyouActivity.isShowBig){
		    	    	tv.setTextSize(30);
		    	    }
		    	    tv.setTextColor(Color.GREEN);
		    	    layout_1.addView(tv);
				}
    		});
    	}else{//如果初始化过
    		// Later openings reuse the overlay: the old TextView is removed, the overlay shown
    		// again and a new TextView added.
    		LSystem.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
				    if(layout_1 != null){
				    	layout_1.removeAllViews();
				    }
					myLayout.setVisibility(TableLayout.VISIBLE);
		    	    TextView tv = new TextView(LSystem.getSystemHandler().getLGameActivity());
		    	    text = text.replace("&", "\n");
		    	    tv.setText(text);
		    	    if(XiyouActivity.isShowBig){
		    	    	tv.setTextSize(30);
		    	    }
		    	    tv.setTextColor(Color.GREEN);
		    	    layout_1.addView(tv);
				}
    		});
    	}
    }
    
    /**
     * 回复邮件
     */
    private void huifuMessage(final int friendId,final String friendName){
    	// Proceeds when the id is nonzero or the name is not the empty literal. An empty answer
    	// shows a toast; otherwise sendMessage runs with the sender's id and name, so a failed
    	// send restores no text.
    	if(friendId!=0||friendName!=""){
    		LInput.TextListener listener = new LInput.TextListener(){
				@Override
				public void input(String text) {
					if(text==""||text.length()<1){
						new MyToast().showMyTost("你还没有输入邮件内容呢");
					}else{
						sendMessage(text,friendId,friendName);
					}
				}
				@Override
				public void cancled() { }
    		};
    		LSystem.getActivity().runOnUiThread(new Runnable() {
    			@Override
    			public void run() {
    				LSystem.getSystemHandler().getScreen().showAndroidTextInput(
		    				listener,"快捷回复邮件", "");
    			}
			});
    	}
    }
    
    /**
     * 将邮件设置为已读
     * @param id 邮件ID
     */
    private void changeMailState(final int id){
    	// Id 0 is skipped; the call runs on a new thread and only prints a ConException, so the
    	// caller never waits for the result or learns it.
    	if(id!=0){
    		new Thread(){
    			public void run(){
    				ChangeMsgStateService cs = new ChangeMsgStateService();
    				try {
						cs.chageMsgState(id);
					}catch (ConException e) {
						e.printStackTrace();
					}
    			}
    		}.start();
    	}
    }
    
    /**
     * 领取邮件内物品
     */
    private void getLiBaoGoods(final UnreadMsg date,final LButton button){
    	if(date!=null){
    		MyToast myToast = new MyToast();
    		// Each bag check runs only when the mail holds goods of that category and the user's
    		// list is non-empty. getBagNum is split by commas: index 2 is read as the prop
    		// capacity, 1 for potions and 0 for equipment. For example, capacity 20 with 18 props
    		// held and 3 in the mail gives 21 > 20, so a toast is shown and nothing is claimed.
    		if(pros!=0&&UserOften.userPros!=null&&UserOften.userPros.size()>0){
    			int bagPros = Integer.parseInt(UserOften.userRole.getBagNum().split(",")[2]);
    			if(pros+UserOften.userPros.size()>bagPros){
    				myToast.showMyTost("背包空间不足，请先清理");
    				return;
    			}
    		}
    		if(potions!=0&&UserOften.userPotion!=null&&UserOften.userPotion.size()>0){
    			int bagPotion = Integer.parseInt(UserOften.userRole.getBagNum().split(",")[1]);
    			if(potions+UserOften.userPotion.size()>bagPotion){
    				myToast.showMyTost("背包空间不足，请先清理");
    				return;
    			}
    		}
    		// Only equipment not being worn (getEquiOn() == 0) counts toward the bag.
    		if(equips!=0&&UserOften.userEquip!=null&&UserOften.userEquip.size()>0){
    			List<EquipDate> equip = new ArrayList<EquipDate>();
    			if(UserOften.userEquip!=null){
    				for(EquipDate ue:UserOften.userEquip){
    					if(ue.getEquiOn()==0){
    						equip.add(ue);
    					}
    				}
    			}
    			int bagEquip = Integer.parseInt(UserOften.userRole.getBagNum().split(",")[0]);
    			if(equips+equip.size()>bagEquip){
    				myToast.showMyTost("背包空间不足，请先清理");
    				return;
    			}
    		}
    		new Thread(){
    			public void run(){
    				DeletMailAndGetService s = new DeletMailAndGetService();
    				try {
						// A claim uses action 1. On code 0 the goods string is cleared in both the
						// cache entry and this object, so the redrawn body shows no claim button.
						int comm = s.dealWithMail(date.getMsgId(),1);
						String msg = "";
						if(comm == 0){
							msg = "领取附件成功";
							UnreadMsgCache.get(date.getMsgId()).setGoods("");
							date.setGoods("");
							//更新用户相关信息
							try {
								if(equips!=0){
									UserEquipService es = new UserEquipService();
									UserOften.userEquip = es.sendUserEquipInfo();
								}
								if(potions!=0){
									UserPotionService us = new UserPotionService();
									UserOften.userPotion = us.sendProtion();
								}
								if(pros!=0){
									UserProService ups = new UserProService();
									UserOften.userPros = ups.sendUserPro();
								}
								if(money!=0){
									UserRoleService rs = new UserRoleService();
									UserOften.userRole = rs.sendUserRoleInfo();
								}
								if(pet!=0){
									UserPetService up = new UserPetService();
									UserOften.userPet = up.sendUserPetInfo();
								}
							} catch (Exception e) {}
							// Redraws the body from the worker thread with the goods now empty;
							// showMailBody resets the counters.
							showMailBody(date,button);
						}else if(comm == 3){
							msg = "网络延迟，请稍后再试";
						}else if (comm == 4) {
							msg = "该附件已经领取过了";
						}else if (comm == 5) {
							msg = "未达到领取条件";
						}else{
							msg = "领取附件失败";
						}
						myToast.showMyTost(msg);
					} catch (ConException e) {
						e.printStackTrace();
					}
    			}
    		}.start();
    	}
    }
    
    /**
     * 显示邮件内礼包物品
     * @param date 邮件
     */
    private void showLibaoGoods(UnreadMsg date){
    	if(date!=null){
    		if(date.getGoods()!=null&&date.getGoods().length()>=1){
    			// Goods form a flat comma list read as records: the type at offset 0, the name at
    			// 2 and the count at 3. Type 1 records span 6 fields, all others 4. For example,
    			// 4,7,Elixir,3 adds one potion and a line ending in :Elixirx3, then i moves to 4.
    			String[] good = date.getGoods().split(",");
    			int x = 304;
    			int y = 97;
    			int w = 123;
    			int h = 20;
    			for(int i=0;i<good.length;){
    				int type = Integer.parseInt(good[i]);
    				String goodsName = good[i+2];
    				String num = good[i+3];
    				// Type 3 and any unlisted type are shown but counted in no category, so they
    				// trigger no bag check and no data reload.
    				if(type == 0 || type == 10){
    					pros++;
    				}else if(type == 1){
    					equips++;
    				}else if(type == 4 || type == 5 || type == 8){
    					potions++;
    				}else if(type == 9 || type == 11 || type == 12){
    					money++;
    				}else if(type == 13){
    					pet++;
    				}
    				LButton text = new LButton(getGodsDateText(type,goodsName,num), x, y, w, h);
    				text.setFontColor(LColor.green);
    				text.setFont(LFont.getFont(9));
    				bodypaper.add(text);
    				// Lines stack 22 pixels apart, starting at y 97.
    				y+=22;
    				if(type == 1){
    					i+=6;
    				}else{
    					i+=4;	
    				}
    			}
    		}
    	}
    }
    
    /**
     * 获取要显示的礼品文本
     */
    private String getGodsDateText(int type,String name,String num){
    	// An unknown type gets no prefix; type 7 with name A and count 2 yields :Ax2.
    	String text = "";
    	switch(type){
    	case 0:text += "[道具]";break;
    	case 1:text += "[装备]";break;
    	case 3:text += "[配方]";break;
    	case 4:text += "[药水]";break;
    	case 5:text += "[药剂]";break;
    	case 8:text += "[血罐]";break;
    	case 9:text += "[点券]";break;
    	case 10:text += "[宝箱]";break;
    	case 11:text += "[金币]";break;
    	case 12:text += "[元宝]";break;
    	case 13:text += "[宠物]";break;
    	default:
    		break;
    	}
    	return text+":"+name+"x"+num;
    }
    
    /**
     * 根据状态来显示不同颜色
     * @param state 信息状态
     */
    private LColor getTitleFontColor(final int state){
    	// Any state other than 0 is shown as read.
    	return state==0?LColor.green:LColor.white;
    }
    
    @Override
    public void draw(LGraphics g) {  }

    @Override
    public void alter(LTimerContext timer) { }

    @Override
    public void onTouchDown(LTouch e) { }

    @Override
    public void onTouchUp(LTouch e) {  }

    @Override
    public void onTouchMove(LTouch e) { }
    
    /**
     * Releases this screen's components on load and on close. The friends panel is dropped so that
     * onLoad creates a new one, and the overlay is only hidden. mailLayer and friends are set to
     * null; the other fields keep their references until they are replaced.
     */
    private void clearCache(){
    	if(pages!=null){pages.dispose();}
    	if(mailLayer!=null){
    		mailLayer.clear();
    		mailLayer.dispose();
    		mailLayer = null;
    	}
    	if(bodypaper!=null){
    		bodypaper.clear();
    		bodypaper.dispose();
    	}
    	if(friends!=null){
    		friends.clearCache();
    		friends = null;
    	}
    	if(myLayout!=null){
    		LSystem.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
		    		if(myLayout!=null){
		    			myLayout.setVisibility(TableLayout.INVISIBLE);
		    		}
				}
    		});
    	}
    	if(titleBut!=null){titleBut.dispose();}
    	if(message!=null){message.clear();}
    	if(sendMsgPaper!=null){
    		sendMsgPaper.clear();
    		sendMsgPaper.dispose();
    	}
    }
}
