/*
 * Shows a consumption ranking screen. onLoad hides two shared Android overlays, adds a background
 * and a close button, fetches a ConsumptionList from ConsumptionListService and hands it to init.
 * init lays out the player's own money, rank and difference, plus a ten-row ranking table. init
 * always ends with addMessage, which shows the list's message text in a scrolling Android view
 * placed over the game screen. That view is held in static fields, so it is built once and reused
 * on later visits, and close returns to ConstantofScreen.nowScreen and hides it again.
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
import com.ixmelia.xiyou.domain.ConsumptionList;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.screen.utils.NoticeView;
import com.ixmelia.xiyou.service.ConsumptionListService;

import org.loon.framework.android.game.Location;
import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.LTransition;
import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.core.timer.LTimerContext;
import org.loon.framework.android.game.utils.GraphicsUtils;

/**
 *消费排行
 */
public class ConsumptionListScreen extends Screen{
	/**
	 * Static, so the overlay built by addMessage outlives this screen instance; a non-null value
	 * tells addMessage to reuse it instead of building a new one.
	 */
	public static TableLayout myLayout = null;
	public static LinearLayout layout_1 = null;
	public static ScrollView scroll_1 = null;
	/**
	 * Stays null when the service throws ConException, in which case init adds no ranking labels.
	 */
	ConsumptionList consumption = null;
	/**
	 * Message text taken from the ConsumptionList; addMessage turns each '&' into a line break
	 * before showing it.
	 */
	String text = "";
	/**
	 * Touch, draw and alter handlers are empty: the screen's content comes from the components
	 * added in onLoad and init and from the Android overlay.
	 */
	@Override
	public void onTouchDown(LTouch e) {
	
		
	}

	@Override
	public void onTouchUp(LTouch e) {
		
	}

	@Override
	public void onTouchMove(LTouch e) {
			
	}

	@Override
	public void draw(LGraphics g) {

	}

	@Override
	public void alter(LTimerContext timer) {

	}


	@Override
	public LTransition onTransition() {
		return LTransition.newEmpty();
	}
	
	public void onLoad(){
		super.onLoad();
		
		//隐藏其他界面
		if(NoticeView.noticeLayout != null){
			// The null check is repeated inside the Runnable because the static field can change
			// before the UI thread runs it.
			LSystem.getActivity().runOnUiThread(new Runnable() {
						public void run() {
							if(NoticeView.noticeLayout != null){
								NoticeView.noticeLayout.setVisibility(View.INVISIBLE);
							}
						}
					});
		}
		if(BuildMainLPaper.myLayout != null){
		LSystem.getActivity().runOnUiThread(new Runnable() {
					public void run() {
						if(BuildMainLPaper.myLayout != null){
							BuildMainLPaper.myLayout.setVisibility(View.INVISIBLE);
						}
					}
				});
		}
		//背景
		LPaper backG = new LPaper(GraphicsUtils.loadImage("assets/consumptionlist/backg.png"));
		// Matches the 480x320 space in which every fixed position below is given.
		backG.setSize(480, 320);
		add(backG);
		MyButton close = new MyButton(GraphicsUtils
				.loadImage("assets/icon/button/close.png"), 434, 2) {
			public void upClick() {
				ConsumptionListScreen.this.close();
			}
		};
		close.setSize(42,26);
		add(close);
		ConsumptionListService s = new ConsumptionListService(); 
		// On ConException the stack trace is printed and loading goes on with consumption left
		// null; init still runs, so the message overlay is still shown.
		try {
			 consumption = s.getInfo();
		} catch (ConException e) {
			e.printStackTrace();
		}
		init();
	}
	
		   //初始化
		private void init(){
			if(consumption != null){
				text = consumption.getMessage();
				//自己的金钱
				MyButton selfMoney = new MyButton(111,47,65,15);
				selfMoney.setFont(LFont.getFont(12));
				selfMoney.setFontColor(LColor.yellow);
				selfMoney.setText(consumption.getSelfMoney()+"");
                add(selfMoney);
				//自己的排行
				String selfRank = "";
				// A self rank above 10 falls outside the ten table rows, so a text label replaces
				// the number.
				if(consumption.getSelfNum() > 10){
					selfRank = "未能进入排行";
				}else{
					selfRank = consumption.getSelfNum()+"";
				}
				MyButton  selfRan = new MyButton(280,47,175,15);
				selfRan.setFont(LFont.getFont(12));
				selfRan.setText(selfRank);
				selfRan.setFontColor(LColor.yellow);
				add(selfRan);
				//差额
				MyButton diffMoney = new MyButton(276, 294,64,13);
				diffMoney.setFont(LFont.getFont(12));
				diffMoney.setFontColor(LColor.yellow);
				diffMoney.setText(consumption.getDifferMoney()+"");
                add(diffMoney);
                
                // Count of real entries; a null list counts as zero, so every row then shows the
                // placeholder.
                int roleNum = 0;
                if(consumption.getElseConsumption() != null){
                	roleNum = consumption.getElseConsumption().size();
                }
				//玩家
				int x = 17;
				int y = 99;
				// Ten rows in two columns of five: rows 0-4 use x=17, and row 5 restarts at x=255,
				// y=99; every other row sits 23 px below the previous one, so row 4 lands at y=191
				// (99+4*23).
				for(int i=0;i<10;i++){
					if(i==5){
						 x = 255;
						 y = 99;
					}else{
						if(i==0){
							
						}else{
							y = y+23;
						}
					}
					MyButton rankB = new MyButton(x,y,34,17);
					rankB.setFont(LFont.getFont(12));
					rankB.setFontColor(LColor.yellow);
					add(rankB);
					MyButton nameB = new MyButton(x+37,y,95,17);
					nameB.setFont(LFont.getFont(12));
					nameB.setFontColor(LColor.yellow);
					add(nameB);
					MyButton moneyB = new MyButton(x+134,y,71,17);
					moneyB.setFont(LFont.getFont(12));
					moneyB.setFontColor(LColor.yellow);
					add(moneyB);
				    // Rows past the end of the list get their position as rank and placeholder
				    // name and money.
				    if((i+1)>roleNum){
				    	rankB.setText((i+1)+"");
				    	nameB.setText("暂无");
				    	moneyB.setText("????");
				    }else{
				    	rankB.setText(consumption.getElseConsumption().get(i).getRank()+"");
				    	nameB.setText(consumption.getElseConsumption().get(i).getName());
				    	// Only some amounts are revealed: outside the top ten, only the last
				    	// listed entry's money shows; otherwise listed rows from index selfNum-2
				    	// on show it, e.g. selfNum 4 reveals indices 2 onward and masks indices 0
				    	// and 1.
				    	if(consumption.getSelfNum()>10){
				    		if(i== (roleNum-1)){
								moneyB.setText(consumption.getElseConsumption().get(i).getMoney()+"");
							}else{
								 moneyB.setText("????");
							}
				    	}else{
				    		if(i>=(consumption.getSelfNum()-2)){
								moneyB.setText(consumption.getElseConsumption().get(i).getMoney()+"");
							}else{
								 moneyB.setText("????");
							}
				    	}
			    	
				    }
	
				}
			}
		
			
			// Runs whether or not the ranking loaded.
			addMessage();
		}
	
	private void addMessage(){
		WindowManager windowManager = LSystem.getActivity().getWindowManager();
		// 得到显示屏宽、高
		Display display = windowManager.getDefaultDisplay();
		final double WINDOW_WIDTH = display.getWidth();
		final double WINDOW_HEIGHT = display.getHeight();
		// The first visit builds the overlay; later visits only make it visible and swap its text.
		if(myLayout == null){
			// The ScrollView and its vertical LinearLayout are created on the calling thread; the
			// TableLayout holding them is created inside the UI Runnable.
			scroll_1 = new ScrollView(LSystem.getSystemHandler()
					.getLGameActivity());
			layout_1 = new LinearLayout(LSystem.getSystemHandler()
					.getLGameActivity());
			layout_1.setOrientation(LinearLayout.VERTICAL);
			scroll_1.addView(layout_1);
			//消息
			LSystem.getActivity().runOnUiThread(new Runnable() {
						public void run() {
							// 消息放到TableLayout
							//新建一个TableLayout来存放消息
							myLayout = new TableLayout(
									LSystem.getSystemHandler().getLGameActivity());
							// 设置为可见
							myLayout.setVisibility(View.VISIBLE);

							// Padding and size scale with the display: on a 480x320 display this
							// gives 13 px left and right, 220 top and 33 bottom (320/9.6 = 33.3,
							// truncated), and a 453x66 scroll area, so the text sits in a band
							// near the bottom.
							double leftpadding = (WINDOW_WIDTH / 36.36363636363637);
							double toppadding = (WINDOW_HEIGHT / 1.4545454545454546);
							double rightpadding = (WINDOW_WIDTH / 36.36363636363637);
							double bottompadding = (WINDOW_HEIGHT / 9.6);
							
							myLayout.setPadding((int) leftpadding,
									(int) toppadding, (int) rightpadding,
									(int) bottompadding);

							double width = (WINDOW_WIDTH / 1.0582010582010581);
							double hight = (WINDOW_HEIGHT / 4.8);
							
							
							myLayout.addView(scroll_1, (int) width, (int) hight);
							
							// The table itself spans the whole display and is added centered on
							// the game screen.
							width = (WINDOW_WIDTH / 1.0F);
							hight = (WINDOW_HEIGHT / 1.0F);
							 
							LSystem.getSystemHandler()
							.getScreen().addView(myLayout, (int) width,
							(int) hight, Location.CENTER);

							// Earlier text views are removed so only the current message is shown.
							if (layout_1 != null) {
								layout_1.removeAllViews();
							}
							TextView tv = new TextView(LSystem
									.getSystemHandler().getLGameActivity());
							text = text.replace("&", "\n");
							tv.setText(text);
							// XiyouActivity.isShowBig switches to size 30 text; otherwise the
							// TextView's default size is kept.
							if (XiyouActivity.isShowBig) {
								tv.setTextSize(30);
							}
							tv.setTextColor(Color.WHITE);
							layout_1.addView(tv);
						}
					});
			
			
		}else{
			LSystem.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					if (layout_1 != null) {
						layout_1.removeAllViews();
					}
                    // Made visible again because close hides it.
                    myLayout.setVisibility(View.VISIBLE);
					TextView tv = new TextView(LSystem
							.getSystemHandler().getLGameActivity());
					text = text.replace("&", "\n");
					tv.setText(text);
					if (XiyouActivity.isShowBig) {
						tv.setTextSize(30);
					}
					tv.setTextColor(Color.WHITE);
					layout_1.addView(tv);
				}
			});
			
		}
	}
	
	private void close(){
		// After switching screens, the overlay is hidden separately on the UI thread and kept for
		// reuse by addMessage.
		this.runIndexScreen(ConstantofScreen.nowScreen);
		if(myLayout != null){
			LSystem.getActivity().runOnUiThread(new Runnable() {
                public void run() {
	                 if (myLayout != null) {
				   myLayout.setVisibility(View.INVISIBLE);
	                }
		        }
             });
		}
	}
	
	
	
}
