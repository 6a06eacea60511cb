/*
 * Shows a feature menu as an LPaper whose buttons are created when onLoad calls init. They sit on
 * one 430x280 layer in rows at y 44, 118 and 192, about 65 px apart. Most buttons dispose this
 * paper and switch screens with runIndexScreen and a ConstantofScreen index; recharge, shop, bag,
 * daily and leaderboard switch without disposing it. Close works on upClick and tears the paper
 * down fully, and the talk button builds a chat paper on a background thread behind the progress
 * dialog. The password button exists only for some values of UserUri.CHANNEL_NUMBER.
 */
package com.ixmelia.xiyou.component;

import android.content.Intent;

import com.ixmelia.xiyou.activity.ModifyPassworldActivity;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.conn.UserUri;
import com.ixmelia.xiyou.screen.ShopScreen;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.screen.utils.PaperTools;
import com.ixmelia.xiyou.utils.MyProgressBar;

import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.utils.GraphicsUtils;

public class Function extends LPaper {

	public Function(String fileName) {
		super(fileName);

	}

	public Function(LImage background, int x, int y) {
		super(background, x, y);

	}

	/**
	 * Layout is built here rather than in the constructors, so neither constructor creates any
	 * buttons.
	 */
	@Override
	public void onLoad() {
		init();
	}



	private void init(){
		// Captured because inside the anonymous buttons this refers to the button, not the paper.
		final Function paper = this;
		LLayer function = new LLayer(0, 0, 430, 280);

		this.add(function);


		// Close reacts on upClick, unlike the others, and removes views, clears and disposes the
		// paper before restoring the horn message and dismissing the progress layer.
		MyButton close = new MyButton(390, 1, 40, 25) {
			@Override
			public void upClick() {
				paper.removeViews();
				paper.clear();
				paper.dispose();
				BuildMainLPaper.addHornMessg();
				MyProgressBar.disMyLayer();
			}
		};
		close.setBackground(GraphicsUtils.loadImage("assets/icon/button/close.png"));
		close.setSize(38, 24);
		function.add(close);


		/** 充值 **/
		MyButton recharge = new MyButton(GraphicsUtils.loadImage("assets/function/recharge.png"), 20, 44) {
			@Override
			public void doClick() {
				// Recharge picks its target by channel: 1 calls parament, 4 or 5 call
				// dianjinParament, any other value opens the recharge screen.
				if(UserUri.CHANNEL_NUMBER==1){
					ShopScreen.parament();
				}else if(UserUri.CHANNEL_NUMBER==4 || UserUri.CHANNEL_NUMBER==5){
					ShopScreen.dianjinParament();
				}else{
					LSystem.getSystemHandler().getScreen().runIndexScreen(ConstantofScreen.rechargeScreen);
				}
			}
		};
		recharge.setSize(52, 59);
		function.add(recharge);

		/** 商店 **/
		MyButton market = new MyButton(GraphicsUtils.loadImage("assets/function/shopBut.png"), 85, 44) {
			@Override
			public void doClick() {
				// This paper is not disposed before switching here; the same holds for bag, daily
				// and leaderboard.
				LSystem.getSystemHandler().getScreen().runIndexScreen(ConstantofScreen.shopScreen);
			}
		};
		// Repeats the coordinates already passed to the constructor.
		market.setLocation(85, 44);
		market.setSize(52, 59);
		function.add(market);


		/** 驱魔试炼 **/
		MyButton battle = new MyButton(GraphicsUtils.loadImage("assets/function/qujing.png"), 150, 44) {
			@Override
			public void doClick() {
				// The paper is disposed before the screen switch for this and the remaining
				// navigation buttons.
				paper.dispose();
				LSystem.getSystemHandler().getScreen().runIndexScreen(ConstantofScreen.mainMapScreen);
			}
		};
		battle.setLocation(150, 44);
		battle.setSize(52, 59);
		function.add(battle);

		/** 背包 **/
		MyButton userBag = new MyButton(GraphicsUtils.loadImage("assets/function/bagBut.png"), 214, 44) {
			@Override
			public void doClick() {
				LSystem.getSystemHandler().getScreen().runIndexScreen(ConstantofScreen.userBagScreen);
			}
		};
		userBag.setLocation(214, 44);
		userBag.setSize(52, 59);
		function.add(userBag);



		/** 日常 **/
		MyButton task = new MyButton(GraphicsUtils.loadImage("assets/function/taskBut.png"), 279, 44) {
			@Override
			public void doClick() {
				LSystem.getSystemHandler().getScreen().runIndexScreen(ConstantofScreen.taskScreen);
			}
		};
		task.setLocation(279, 44);
		task.setSize(52, 59);
		function.add(task);


		/** 排行榜 **/
		MyButton leaderboard = new MyButton(GraphicsUtils.loadImage("assets/function/leaderboardBut.png"), 344,44) {
			@Override
			public void doClick() {
				LSystem.getSystemHandler().getScreen().runIndexScreen(ConstantofScreen.rankingListScreen);
			}
		};
		leaderboard.setSize(52, 59);
		function.add(leaderboard);



		/** 切磋 **/
		MyButton arena = new MyButton(GraphicsUtils.loadImage("assets/function/areanBut.png"),21, 118) {
			@Override
			public void doClick() {
				paper.dispose();
				LSystem.getSystemHandler().getScreen().runIndexScreen(ConstantofScreen.arenaScreen);
			}
		};
		arena.setSize(52, 59);
		function.add(arena);


		/** 前往副本 **/
		MyButton counterParts = new MyButton(GraphicsUtils.loadImage("assets/function/fubenBut.png"),86, 118) {
			@Override
			public void doClick() {
				paper.dispose();
				LSystem.getSystemHandler().getScreen().runIndexScreen(ConstantofScreen.counterPartScreen);
			}
		};
		counterParts.setSize(52, 59);
		function.add(counterParts);


		/** 佣兵捕捉 **/
		MyButton notice = new MyButton(GraphicsUtils.loadImage("assets/function/notice.png"), 151, 118) {
			@Override
			public void doClick() {
				paper.dispose();
				LSystem.getSystemHandler().getScreen().runIndexScreen(ConstantofScreen.bulletinBoardScreen);
			}
		};
		notice.setSize(52, 59);
		function.add(notice);


		/** 聊天 **/
		MyButton talk = new MyButton(GraphicsUtils.loadImage("assets/function/talkBut.png"), 215, 118) {
			@Override
			public void doClick() {
				// The paper is disposed on the click thread; the chat paper is then loaded through
				// PaperTools on a new thread, and the progress dialog closes only after that load.
				MyProgressBar.startDialog();
				paper.dispose();
				new Thread(){
					public void run() {
						ChatPaper chatPaper = new ChatPaper(GraphicsUtils.loadImage("assets/chat/chat_paper.png"), 45, 10);
						chatPaper.setSize(385, 298);
						chatPaper.setVisible(true);
						PaperTools.Loadpaper(chatPaper);
						MyProgressBar.stopDialog();
					};
				}.start();

			}
		};
		talk.setSize(52, 59);
		function.add(talk);


		/** 邮件 **/
		MyButton mail = new MyButton(GraphicsUtils.loadImage("assets/function/mailBut.png"), 280, 118) {
			@Override
			public void doClick() {
				paper.dispose();
				LSystem.getSystemHandler().getScreen().runIndexScreen(ConstantofScreen.mailScreen);

			}
		};
		mail.setSize(52, 59);
		function.add(mail);
		
		/** 许愿池**/
		MyButton ideas = new MyButton(GraphicsUtils.loadImage("assets/function/ideas.png"), 345,118) {
			@Override
			public void doClick() {
				paper.dispose();
				LSystem.getSystemHandler().getScreen().runIndexScreen(ConstantofScreen.ideaBoxScreen);
			}
		};
		
		ideas.setSize(50, 58);
		function.add(ideas);
		
		
		
		/** 护宝**/
		MyButton escort = new MyButton(GraphicsUtils.loadImage("assets/function/escort.png"),21,192) {
			@Override
			public void doClick() {
				paper.dispose();
				LSystem.getSystemHandler().getScreen().runIndexScreen(ConstantofScreen.escortScreen);
			}
		};
		escort.setSize(50, 58);
		function.add(escort);
		
		/** 帮派**/
		MyButton gang = new MyButton(GraphicsUtils.loadImage("assets/function/gang.png"),86,192) {
			@Override
			public void doClick() {
				paper.dispose();
				LSystem.getSystemHandler().getScreen().runIndexScreen(ConstantofScreen.gangMainScreen);
			}
		};
		gang.setSize(50, 58);
		function.add(gang);
		
		
		
		/** 拍卖行**/
		MyButton paimai = new MyButton(GraphicsUtils.loadImage("assets/function/paimaihang.png"), 151,192) {
			@Override
			public void doClick() {
				paper.dispose();
				LSystem.getSystemHandler().getScreen().runIndexScreen(ConstantofScreen.auctionShopScreen);
			}
		};
		paimai.setSize(50, 58);
		function.add(paimai);
		
		

		/** 拜师体系**/
		MyButton shitu = new MyButton(GraphicsUtils.loadImage("assets/function/shitu.png"), 215,192) {
			@Override
			public void doClick() {
				paper.dispose();
				LSystem.getSystemHandler().getScreen().runIndexScreen(ConstantofScreen.shituScreen);
			}
		};
		shitu.setSize(50, 58);
		function.add(shitu);


		// For channel numbers outside this set no password button is added and the slot at
		// (279,192) stays empty.
		if(UserUri.CHANNEL_NUMBER==0 ||
				UserUri.CHANNEL_NUMBER==2 ||
				UserUri.CHANNEL_NUMBER==3 ||
				UserUri.CHANNEL_NUMBER==6 ||
				UserUri.CHANNEL_NUMBER==7 ||
				UserUri.CHANNEL_NUMBER==8 ||
				UserUri.CHANNEL_NUMBER==9 ||
				UserUri.CHANNEL_NUMBER==10){
			/** 修改密码**/
			MyButton passworld = new MyButton(GraphicsUtils.loadImage("assets/function/passworld.png"), 279,192) {
				@Override
				public void doClick() {
					// The Intent is started on the Android UI thread; 224 is the request code the
					// activity receives back in onActivityResult.
					LSystem.getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(LSystem.getActivity(), ModifyPassworldActivity.class);
							LSystem.getActivity().startActivityForResult(intent, 224);
						}
					});
				}
			};
			passworld.setSize(50, 58);
			function.add(passworld);
		}






	}

	/**
	 * Empty override: this paper draws nothing of its own.
	 */
	@Override
	public void paint(LGraphics g) {


	}

	/**
	 * Empty override, so pressing the paper outside its buttons does nothing.
	 */
	@Override
	public void downClick() {

	}

}
