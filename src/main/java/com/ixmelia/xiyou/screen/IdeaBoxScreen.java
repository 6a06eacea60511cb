/*
 * Runs a feedback screen. On load it hides the notice view and the building layout on the Android
 * UI thread, then adds a background, a send button, a close button and an LMessage text area that
 * shows a placeholder prompt. Tapping the text area opens Android text input, and the entered text
 * replaces the message, while an empty entry puts the placeholder back. Send checks the message
 * and answers with a toast. Short text and the placeholder are rejected. Otherwise the area is
 * cleared on the UI thread and the text is uploaded through IdeasBoxService on a new thread. Close
 * returns to ConstantofScreen.nowScreen.
 */
package com.ixmelia.xiyou.screen;

import android.app.Activity;
import android.view.View;

import com.ixmelia.xiyou.component.BuildMainLPaper;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.screen.utils.NoticeView;
import com.ixmelia.xiyou.service.IdeasBoxService;
import com.ixmelia.xiyou.utils.MyToast;

import org.loon.framework.android.game.core.LInput;
import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.LTransition;
import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.component.LMessage;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.core.timer.LTimerContext;
import org.loon.framework.android.game.utils.GraphicsUtils;

public class IdeaBoxScreen extends Screen{
	@Override
	public LTransition onTransition() {
		return LTransition.newEmpty();
	}
	@Override
	public void draw(LGraphics g) {
		
	}

	@Override
	public void dispose() {
		
	}

	/**
	 * Kept across loads, so onLoad disposes any earlier instance before building a new one.
	 */
	LMessage message;
	@Override
	public void onLoad() {
		//隐藏公告界面
		if(NoticeView.noticeLayout != null){
			//得到当前窗体，然后在事件中加入UI用到的方法
			LSystem.getActivity().runOnUiThread(new Runnable(){
						public void run(){
							// Checked again because the runnable runs later, when the view may
							// have been cleared.
							if(NoticeView.noticeLayout != null)
								NoticeView.noticeLayout.setVisibility(View.INVISIBLE);
						}
					
			});
		}
		Activity activity = LSystem.getActivity();//得到当前窗体，然后在事件中加入UI用到的方法
		//关闭建筑界面
		activity.runOnUiThread(new Runnable() {
				public void run() {
						if(BuildMainLPaper.myLayout != null)
							BuildMainLPaper.myLayout.setVisibility(View.INVISIBLE);
					}
				
			});
		LPaper back = new LPaper(GraphicsUtils.loadImage("assets/ideasbox/ideas.png"), 0, 0);
		back.setSize(480, 320);
		add(back);
		//发送按钮
		MyButton send = new MyButton(GraphicsUtils.loadImage("assets/ideasbox/send.png"), 370, 273) {

			@Override
			public void upClick() {
				// Reads whatever the text area holds at the moment of the click, including the
				// placeholder.
				final String str = message.getMessage().toString();
				// For example, typing "abc" (length 3) shows the too-short toast and puts the
				// placeholder back.
				if(str == "" || str.length() < 10){
					(new MyToast()).showMyTost("输入文本长度不够哦！");
					if(message != null){
						message.setMessage("点击输入您对我们的建议或意见！");
						message.complete();
					}
				}
				else{
					// The placeholder is 15 characters long, so it passes the length test above
					// and has to be caught here.
					if(str.equals("点击输入您对我们的建议或意见！")){//是否选中了默认值
						(new MyToast()).showMyTost("还没有输入文字！");
					}
					else{
						(new MyToast()).showMyTost("感谢您的意见,我们会尽快通过邮件回复您");
						Activity myActivity = LSystem.getActivity();//得到当前窗体，然后在事件中加入UI用到的方法
						// Only the display is cleared. The final str already holds the text, so
						// the upload below still sends it.
						myActivity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								message.setMessage("");
							}
						});
						(new Thread(){
							@Override
							public void run() {
								IdeasBoxService ids = new IdeasBoxService();
								ids.upIdeas(str);
							}
						}).start();
					}
				}
			}
			
		};
		send.setSize(77, 26);
		add(send);
		MyButton close = new MyButton(GraphicsUtils.loadImage("assets/icon/button/close.png"), 419, 4) {
			
			@Override
			public void upClick() {
				IdeaBoxScreen.this.close();
			}
		};
		close.setSize(48, 32);
		add(close);
		// Releases the text area left by an earlier onLoad so two instances are never added.
		if(message!=null){
			message.clear();
			message.dispose();
		}
		message = new LMessage(12, 50, 450, 200) {
			
			@Override
			public void doClick() {
				Activity myActivity = LSystem.getActivity();//得到当前窗体，然后在事件中加入UI用到的方法
				myActivity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// Receives the result of the Android text dialog and writes it back into
						// the shared message field.
						LInput.TextListener listener = new LInput.TextListener() {
							
							@Override
							public void input(String str) {
								// Putting the placeholder back on empty input lets the send
								// button's placeholder check reject it.
								if(str == "" || str.equals("")){
									IdeaBoxScreen.this.message.setMessage("点击输入您对我们的建议或意见！");
									IdeaBoxScreen.this.message.complete();
								}
								else{
									if(IdeaBoxScreen.this.message!=null){
										IdeaBoxScreen.this.message.setMessage(str);
										IdeaBoxScreen.this.message.complete();
									}
								}
							}
							
							@Override
							public void cancled() {
								
							}
						};
						// Opens the native input with an empty initial value, so earlier text is
						// not prefilled.
						IdeaBoxScreen.this.showAndroidTextInput(listener, "请输入内容", "");
					}
				});
			}
		};
		// The same placeholder string that upClick compares against. Changing it here means
		// changing both checks.
		message.setMessage("点击输入您对我们的建议或意见！");
		message.setNotTipIcon();
		message.setMessageFont(LFont.getFont(12));
		message.setFontColor(LColor.green);
		message.complete();
		message.setMessageLength(30);
		add(message);
	}
	private void close() {
		// Goes back to the building screen that last set nowScreen in its onLoad.
		runIndexScreen(ConstantofScreen.nowScreen);
	}
	@Override
	public void alter(LTimerContext timer) {
		
	}

	@Override
	public void onTouchDown(LTouch e) {
		
	}

	@Override
	public void onTouchUp(LTouch e) {
		
	}

	@Override
	public void onTouchMove(LTouch e) {
		
	}
}
