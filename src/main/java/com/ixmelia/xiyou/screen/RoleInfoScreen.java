/*
 * Shows the character info screen with three tabs chosen by first: 1 shows RoleAttribute, 2
 * PetAttribute and 3 UserBazhentu. initUi rebuilds everything in rolePaper on each tab change: it
 * asks the selected component for its layer, clears message state in the components not shown, and
 * re-adds the tab and close buttons. On load the Android notice bar and main-screen button layout
 * are hidden, and closing returns to ConstantofScreen.nowScreen and resets the tab to 1.
 */
package com.ixmelia.xiyou.screen;

import android.view.View;

import com.ixmelia.xiyou.component.BuildMainLPaper;
import com.ixmelia.xiyou.component.PetAttribute;
import com.ixmelia.xiyou.component.RoleAttribute;
import com.ixmelia.xiyou.component.UserBazhentu;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.screen.utils.LeadPaper;
import com.ixmelia.xiyou.screen.utils.NoticeView;

import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.LTransition;
import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.core.timer.LTimerContext;
import org.loon.framework.android.game.utils.GraphicsUtils;

public class RoleInfoScreen extends Screen {
	
	private LImage bgImg = null;
	public LLayer rolePaper = null;
	/**
	 * Selected tab, 1 to 3; any other value adds an empty data layer, though the tab buttons still
	 * appear.
	 */
	private int first = 1;
	public static int petpage = 0;
	public static int petHeadPage = 0;
	RoleAttribute userrole;
	PetAttribute userpet;
	UserBazhentu bazhentu;
	public RoleInfoScreen() {

		// Loaded once here and drawn full screen on each draw call.
		bgImg = LImage.createImage("assets/role/user_role.png"); // 加载背景图片

	}

	@Override
	public LTransition onTransition() {
		return LTransition.newEmpty();// 绑定切换方式
	}

	@Override
	public void onLoad() {
		super.onLoad();
		if(NoticeView.noticeLayout != null){
			LSystem.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					if(NoticeView.noticeLayout != null){
						NoticeView.noticeLayout.setVisibility(View.INVISIBLE);//隐藏公告栏
					}
				}
			});
		}
		// Hidden on the UI thread like the notice bar, with the null check repeated inside the
		// Runnable.
		if(BuildMainLPaper.myLayout != null){
			LSystem.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					if(BuildMainLPaper.myLayout != null){
						BuildMainLPaper.myLayout.setVisibility(View.INVISIBLE);//隐藏主界面按钮
					}
				}
			});
		}
		rolePaper = new LLayer(0, 0, 480, 320);
		add(rolePaper);
		userrole = new RoleAttribute();
		userpet = new PetAttribute();
		bazhentu = new UserBazhentu();
		initUi();
	}

	@Override
	public void draw(LGraphics g) {
		g.drawImage(bgImg, 0, 0, 480, 320); // 绘制背景图片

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
	
	/**
	 * 方法简述：初始化UI<br>
	 */
	public void initUi(){
		if(rolePaper != null){
			// Clearing first lets initUi run again on every tab change without stacking old layers
			// and buttons.
			rolePaper.clear();
		}
		LLayer dataLayer = new LLayer(0, 0, 480, 320);
		if(userrole == null){
			userrole = new RoleAttribute();
		}
		if(userpet == null){
			userpet = new PetAttribute();
		}
		if(bazhentu == null){
			bazhentu = new UserBazhentu();
		}
		// Tab 2 clears the role component's messages and tab 3 clears both others; tab 1 clears
		// nothing.
		if(first == 1){
			dataLayer.add(userrole.showRole(this));
		}else if(first == 2){
			if(userrole != null){
				userrole.clearLMessage();
			}
			dataLayer.add(userpet.showPet(this));
		}else if(first == 3){
			if(userpet != null){
				userpet.clearLMessage();
			}
			if(userrole != null){
				userrole.clearLMessage();
			}
			dataLayer.add(bazhentu.showBazhentu());
		}
		rolePaper.add(dataLayer);
		MyButton userRole = new MyButton(GraphicsUtils.loadImage("assets/role/roleBut.png"), 13, 13) {
			@Override
			public void doClick(){
				// Rebuilds only when the tab actually changes, so tapping the current tab does
				// nothing.
				if(first != 1){
					first = 1;
					initUi();
				}
			}
		};
		userRole.setSize(70, 26);
		rolePaper.add(userRole);	
		MyButton userPet = new MyButton(GraphicsUtils.loadImage("assets/role/petBut.png"), 91, 13) {
			@Override
			public void doClick(){
				if(first != 2){
					first = 2;
					initUi();
				}
			}
		};
		userPet.setSize(70, 26);
		rolePaper.add(userPet);	
		MyButton userMg = new MyButton(GraphicsUtils.loadImage("assets/role/zhenfaBut.png"), 168, 13) {
			@Override
			public void doClick(){
				if(first != 3){
					first = 3;
					initUi();
				}
			}
		};
		userMg.setSize(70, 26);
		rolePaper.add(userMg);
		MyButton close = new MyButton(GraphicsUtils.loadImage("assets/icon/button/close.png"), 439, 1) {
			@Override
			public void upClick(){
				// first is reset after the screen switch, so this screen opens on the role tab
				// next time.
				bankScreen();
				first = 1;
			}
		};
		close.setSize(39, 27);
		rolePaper.add(close);
		// During guide step 10 an extra layer from LeadPaper is added to the screen, not to
		// rolePaper, carrying its own copy of the third tab button, which also calls
		// showLeadTaskTen after the rebuild.
		if(LeadPaper.leadTaskNum==10){
			LLayer la=LeadPaper.getMyLayer(100, 0,1);
			MyButton zhenfa = new MyButton(GraphicsUtils.loadImage("assets/role/zhenfaBut.png"), 168, 13) {
				@Override
				public void doClick(){
					if(first != 3){
						first = 3;
						initUi();
						bazhentu.showLeadTaskTen();
					}
				}
			};
			zhenfa.setSize(70, 26);
			la.add(zhenfa);
			add(la);
		}
	}
	
	/**
	 * 方法简述：关闭角色界面，返回记录的界面<br>
	 */
	private void bankScreen(){
		runIndexScreen(ConstantofScreen.nowScreen);
	}
	
	/**
	 * Does not rebuild anything; the new tab appears on the next initUi call, such as the one in
	 * onLoad.
	 */
	public void setFirst(int first){
		this.first = first;
	}
}
