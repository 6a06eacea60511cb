/*
 * Lists the cached bulletins as rows of title and time, and shows a chosen bulletin's title and
 * time in a game panel with its body in a native Android scroll view laid over the game. onLoad
 * hides other overlays, adds the background and a layer, then init fills the rows from
 * UserOften.bulletinDate. A row click calls showBulletin, which rebuilds the panel and either
 * builds the TableLayout overlay on first use or reuses it, changing it on the UI thread. The
 * static myLayout, scroll_1 and layout_1 outlive this screen and are shared across its instances.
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
import com.ixmelia.xiyou.component.BuildMainLPaper;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.BulletinDate;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.screen.utils.NoticeView;

import org.loon.framework.android.game.Location;
import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.LTransition;
import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.core.timer.LTimerContext;
import org.loon.framework.android.game.utils.GraphicsUtils;

public class BulletinBoardScreen extends Screen {
	/**
	 * Native overlay that holds the scroll view; it is created once and afterwards only shown or
	 * hidden.
	 */
	public static TableLayout myLayout = null;
	public static ScrollView scroll_1;
	public static LinearLayout layout_1; 
	LPaper bodyLayer;
	LLayer layer;
	/**
	 * Body of the chosen bulletin, set in showBulletin and read later by the UI-thread runnable
	 * that fills the text view.
	 */
	String text = "";
	LinearLayout layout;
	public LTransition onTransition() {
		return (LTransition.newEmpty());
	}

	public void draw(LGraphics g) {
	}

	public void alter(LTimerContext timer) {
	}

	public void onLoad() {
		//关闭公告界面
		if (NoticeView.noticeLayout != null) {
			LSystem.getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (NoticeView.noticeLayout != null) {
						NoticeView.noticeLayout.setVisibility(View.INVISIBLE);
					}
				}});
		}
		if(BuildMainLPaper.myLayout != null){
			LSystem.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (BuildMainLPaper.myLayout != null) {
						BuildMainLPaper.myLayout.setVisibility(View.INVISIBLE);
					}
				}});
		}
		
		LPaper paper = new LPaper(GraphicsUtils
				.loadImage("assets/bulletin/bulletin.png"), 0, 0);
		paper.setSize(480, 320);
		add(paper);
		
		layer = new LLayer(0,0,480,320);
		add(layer);
		
		init();
	}
	private void init() {
		// Removes rows from an earlier call before they are added again.
		if(layer != null){
			layer.clear();
		}

		// 关闭按钮
				MyButton back = new MyButton(GraphicsUtils
						.loadImage("assets/icon/button/close.png"), 437, 1) {

					@Override
					public void upClick() {			
						close();
					}
				};
				back.setSize(41, 26);
				// The close button goes on the screen rather than on layer, so layer.clear()
				// leaves it in place.
				add(back);
		if (UserOften.bulletinDate != null && UserOften.bulletinDate.size() > 0) {
			// 循环遍历列表
			int x = 14, y = 50, w = 449, h = 28;
			for (int i = 0; i < UserOften.bulletinDate.size(); i++) {
				String title = UserOften.bulletinDate.get(i).getBulletinTitle();
				String time = UserOften.bulletinDate.get(i).getBulletinTime();
				LPaper farame = new LPaper(GraphicsUtils
						.loadImage("assets/bulletin/farame.png"), x, y);
				farame.setSize(w, h);

				MyButton nameBut = new MyButton(0, 0, 293, 28) {

					@Override
					public void doClick() {
						showBulletin(UserOften.bulletinDate.get(Integer
								.parseInt(getName())));
					}
				};
				nameBut.setIsCenter(false);
				nameBut.setText(title);
				nameBut.setFont(LFont.getFont(14));
				nameBut.setFontColor(LColor.green);
				// The stored index lets the click find its bulletin again in
				// UserOften.bulletinDate.
				nameBut.setName(i + "");

				LButton timeBut = new LButton(time, 300, 0, 151, 28);
				timeBut.setFont(LFont.getFont(14));
				timeBut.setFontColor(LColor.green);

				farame.add(timeBut);
				farame.add(nameBut);
				layer.add(farame);
				y = y + 32;
			}
		}
	}

	/**
	 * Returns to the screen recorded in ConstantofScreen.nowScreen and hides the native overlay,
	 * which would otherwise stay drawn over the next screen.
	 */
	private void close() {
		this.runIndexScreen(ConstantofScreen.nowScreen);

		if (myLayout != null) {
			LSystem.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {				
						if(myLayout != null){
							myLayout.setVisibility(View.INVISIBLE);
						}			
				}
			});
		}
	}

	private void showBulletin(BulletinDate date) {
		// Disposes the panel from an earlier pick so only one detail panel is on the layer.
		if(bodyLayer != null){
			bodyLayer.clear();
			if(bodyLayer != null){
				bodyLayer.dispose();
			}
			bodyLayer = null;
		}
		bodyLayer = new LPaper(GraphicsUtils.loadImage("assets/bulletin/date.png"),14,54);
		bodyLayer.setSize(450, 246);
		layer.add(bodyLayer);
		// With a null bulletin the panel still appears with its close button, and text keeps its
		// last value.
		if (date != null) {
		text = date.getBulletinBody();
			String time = date.getBulletinTime();
			String title = date.getBulletinTitle();		
			
		MyButton titleBut = new MyButton(0,3,450,27);
		titleBut.setText(title);
		titleBut.setFont(LFont.getFont(16));
		titleBut.setFontColor(LColor.orange);
		bodyLayer.add(titleBut);
				
			LButton timeButton = new LButton(time, 100, 34, 334, 22);
			timeButton.setFont(LFont.getFont(14));
			timeButton.setFontColor(LColor.green);
			bodyLayer.add(timeButton);
		layout  = new LinearLayout(LSystem.getSystemHandler().getLGameActivity());
		
		}

		MyButton close = new MyButton(GraphicsUtils
				.loadImage("assets/icon/button/close.png"), 405, 1) {

			// Only drops the panel and hides the overlay; the row list underneath stays.
			@Override
			public void doClick() {
					if(bodyLayer != null){	
						bodyLayer.clear();
						if(bodyLayer != null){
							bodyLayer.dispose();
						}
						 bodyLayer = null;
					}	
					if(myLayout != null){
						LSystem.getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {				
									if(myLayout != null){
										myLayout.setVisibility(View.INVISIBLE);
									}			
							}
						});
					}
			}
		};
		close.setSize(38, 28);
		bodyLayer.add(close);
		
	// 显示的文本界面
		WindowManager windowManager = LSystem.getActivity().getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		// Display size in device pixels; the overlay's padding and size below are fractions of it.
		final double WINDOW_WIDTH = display.getWidth(); 
		final double WINDOW_HEIGHT = display.getHeight();
		// First use builds the scroll view chain; later calls only refill and reshow the existing
		// overlay.
		if(myLayout == null){	
			scroll_1 = new ScrollView(LSystem.getSystemHandler().getLGameActivity());
			layout_1 = new LinearLayout(LSystem.getSystemHandler().getLGameActivity());
			layout_1.setOrientation(LinearLayout.VERTICAL); 
			scroll_1.addView(layout_1);
			
		LSystem.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
		myLayout = new TableLayout(LSystem.getSystemHandler().getLGameActivity());
		myLayout.setVisibility(View.VISIBLE);
        // For a 480 by 320 display this gives padding 30 left and right, 140 top and 33 bottom,
        // and a scroll area of about 420 by 146.
        double leftpadding = WINDOW_WIDTH/16;
        double toppadding = WINDOW_HEIGHT/2.2857142857142856;
        double rightpadding = WINDOW_WIDTH /16;
        double bottompadding = WINDOW_HEIGHT /9.6;
		myLayout.setPadding((int)leftpadding, (int)toppadding, (int)rightpadding, (int)bottompadding);
		double width = WINDOW_WIDTH / 1.1428571428571428;
		double hight =  WINDOW_HEIGHT /2.1818181818181817;
		myLayout.addView(scroll_1,(int) width,(int) hight);
		width = WINDOW_WIDTH/1;
		hight = WINDOW_HEIGHT/1;
		// The TableLayout spans the whole display, centred, and its padding positions the scroll
		// area.
		LSystem.getSystemHandler().getScreen().addView(myLayout,(int) width, (int)hight,Location.CENTER);
		
		if(layout_1 != null){
			layout_1.removeAllViews();
		}
		TextView tv  = new TextView(LSystem.getSystemHandler().getLGameActivity());
			// Ampersands in the body act as line breaks.
			text=text.replace("&","\n");
		tv.setText(text);
		// isShowBig raises the text size to 30.
		if(XiyouActivity.isShowBig){
			tv.setTextSize(30f);
		}
		tv.setTextColor(Color.WHITE);
		layout_1.addView(tv);
			}
		});
		}else{
			LSystem.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(layout_1 != null){
						layout_1.removeAllViews();
					}
					// Reshows an overlay hidden by a close and puts in a new text view with the
					// current body.
					myLayout.setVisibility(View.VISIBLE);
					TextView tv  = new TextView(LSystem.getSystemHandler().getLGameActivity());
					text=text.replace("&","\n");	
					tv.setText(text);
					if(XiyouActivity.isShowBig){
						tv.setTextSize(30f);
					}
					tv.setTextColor(Color.WHITE);
					layout_1.addView(tv);
				}
			});
		
				
		}
			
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
