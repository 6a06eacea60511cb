/*
 * Lets the player pick a dungeon from UserOften.counterParts and enter it. onLoad clears any
 * earlier selection and builds a full-screen layer with a back button, an attack button, a fixed
 * hint and up to eight dungeon tiles sorted by ID. Tapping a tile stores it in cPart and shows its
 * description and required level through initDescUI. The attack button checks energy, level and
 * coins against the selected dungeon and, when they suffice, puts it in FbCache and switches to
 * the army screen.
 */
package com.ixmelia.xiyou.screen;

import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.CounterPart;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.screen.utils.FbCache;
import com.ixmelia.xiyou.utils.MyToast;
import com.ixmelia.xiyou.utils.UpdateUserInfoUtil;

import org.loon.framework.android.game.core.LTransition;
import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LMessage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.core.timer.LTimerContext;
import org.loon.framework.android.game.utils.GraphicsUtils;

/**
 * 副本选择
 * 
 */
public class CounterpartScreen extends Screen {
	/**
	 * Recreated by initDescUI on each tile tap; null until the first tap.
	 */
	private LMessage descMsg, limMsg;
	/**
	 * Dungeon chosen by the last tile tap; the attack button shows nothing past the energy check
	 * while this is null.
	 */
	private CounterPart cPart = null;

	public void onLoad() {
		clearHistory();
		setBackground("assets/counterpart/choose/background.png");
		final LLayer wraperPaper = new LLayer(9, 70, 275, 162);
		final LLayer connterpartPaper = new LLayer(0, 0, 480, 320);
		MyButton backBut = new MyButton(GraphicsUtils.loadImage("assets/counterpart/choose/back_btn.png"),
				425, 5) {
			public void upClick() {

				// Leaving also refreshes the player's potion data and clears the selection kept in
				// FbCache.
				runFirstScreen();
				// 更新用户药品信息
				UpdateUserInfoUtil.updateUserPotions();
				clearHistory();
			}
		};
		backBut.setSize(50, 28);
		connterpartPaper.add(backBut);

		MyButton smeltBut = new MyButton(GraphicsUtils
				.loadImage("assets/counterpart/choose/attack_btn.png"), 210,
				235) {
			public void upClick() {
				String confirm;
				// Energy is checked before the selection, so with no energy the toast shows even
				// when no dungeon is chosen.
				if(UserOften.userRole.getHuolizhi() <= 0){
					new MyToast().showMyTost("活力值不够，请休息一下再来吧");
					return;
				}
				if (cPart != null) {
					// Both level and coins must reach the dungeon's limits; the coin need is 10000
					// times getGoldIcon, e.g. a value of 3 requires 30000.
					if(UserOften.userRole.getRoleLevel()<cPart.getLimitLevel() 
							|| UserOften.userRole.getRoleCcoin() < 100*100*cPart.getGoldIcon()){
						confirm = "金钱或等级不足,不能进入副本";
					}else{
						confirm = "开始试炼";
						// FbCache carries the chosen dungeon and its ID to the army screen.
						FbCache.cp = cPart;
						FbCache.param.put(FbCache.counterPartId,
								cPart.getCounterPartId());
						runIndexScreen(ConstantofScreen.armyScreen);
					}
					new MyToast().showMyTost(confirm);
				}
			}
		};
		smeltBut.setSize(66, 57);
		connterpartPaper.add(smeltBut);

		// 副本列表
		int sign = 0;
		int dX = 0;
		int dY = 5;
		int dW = 62;
		int dH = 82;
		if (UserOften.counterParts != null
				&& UserOften.counterParts.size() > 0) {
			CounterPart[] cpArr = new CounterPart[UserOften.counterParts.size()];
			UserOften.counterParts.toArray(cpArr);
			// 按副本编号排序
			for (int i = 0; i < cpArr.length - 1; i++) {
				for (int j = i + 1; j < cpArr.length; j++) {
					if (cpArr[i].getCounterPartId() > cpArr[j]
							.getCounterPartId()) {
						CounterPart tempCp = cpArr[i];
						cpArr[i] = cpArr[j];
						cpArr[j] = tempCp;
					}
				}
			}

			for (int z = 0; z < cpArr.length; z++) {
				final CounterPart cP = cpArr[z];
				// Slots 0-3 form the top row at y=5 and slots 4-7 the second row at y=85, with x
				// stepping 0, 70, 140, 210; dY is only set at slots 0 and 4 and carries over
				// between them.
				if (sign == 0) {
					dX = 0;
					dY = 5;
				}
				if (sign == 1)
					dX = 70;
				if (sign == 2)
					dX = 140;
				if (sign == 3)
					dX = 210;
				if (sign == 4) {
					dX = 0;
					dY = 85;
				}

				if (sign == 5)
					dX = 70;
				if (sign == 6)
					dX = 140;
				if (sign == 7)
					dX = 210;
				// 只有8个位置
				if(sign>7){
					break;
				}
				final LLayer district = new LLayer(dX, dY, dW, dH);
				MyButton imgBut = new MyButton(GraphicsUtils
						.loadImage("assets/counterpart/fight/background/"
								+ cP.getCounterPartId() + ".png"), 0, 0) {
					public void upClick() {
						// initDescUI makes fresh message components on each tap, so a red color
						// set for an unreached level does not carry over to the next tile.
						cPart = cP;
						initDescUI();
						if (UserOften.userRole.getRoleLevel() < cP.getLimitLevel()) {
							limMsg.setFontColor(LColor.red);
						}
						limMsg.setMessage(String.valueOf(cP.getLimitLevel()) + "  级");
						String fbDesc = cP.getDiscription();
						descMsg.setMessage(fbDesc);
						connterpartPaper.add(descMsg);
						connterpartPaper.add(limMsg);
					}
				};
				imgBut.setName(sign+" ");
				imgBut.setFont(LFont.getFont("sans-seri", 2, 10));
				imgBut.setText( String.valueOf(cP.getGoldIcon())+"金");
				imgBut.setSize(dW, 62);
				district.add(imgBut);
				// The name label starts 5 px above the image's bottom edge, at y=57 for the
				// 62-high image.
				LButton c_name = new LButton(cP.getCounterPartName(), 0,
						imgBut.getHeight() - 5, dW, 20);
				c_name.setFont(LFont.getFont("sans-seri", 4, 10));
				c_name.setOffsetLeft(7);
				c_name.setFontColor(LColor.green);
				district.add(c_name);

				wraperPaper.add(district);
				sign++;
			}

		}
		// 提示
		LMessage promptPlayer = new LMessage(9, 50, 450, 23);
		final String promptText = "开始试练之前请确定“续命丹”是否已是使用状态，以确保战后的满血状态！";
		promptPlayer.setMessageLength(promptText.length());
		promptPlayer.setMessage(promptText);
		promptPlayer.setMessageFont(LFont.getFont("", 1, 12));
		promptPlayer.setTopOffset(-5);
		promptPlayer.setNotTipIcon();
		promptPlayer.setFontColor(LColor.white);
		connterpartPaper.add(promptPlayer);
		connterpartPaper.add(wraperPaper);

		add(connterpartPaper);
	}

	/**
	 * 副本描述栏
	 */
	private void initDescUI() {
		// Earlier messages are disposed and dropped before new ones are made.
		if (descMsg != null) {
			descMsg.dispose();
			descMsg = null;
		}
		if (limMsg != null) {
			limMsg.dispose();
			limMsg = null;
		}
		descMsg = new LMessage(320, 150, 140, 120);
		descMsg.setMessageFont(LFont.getFont(12));
		descMsg.setDelay(5);
		descMsg.setMessageLength(10);
		limMsg = new LMessage(320, 110, 100, 25);
		limMsg.setMessageFont(LFont.getFont("", 1, 12));
		limMsg.complete();
		limMsg.setNotTipIcon();
		limMsg.setMessageLength(7);
	}

	/**
	 * Called on load and from the back button, so a selection from an earlier visit is not kept
	 * here or in FbCache.
	 */
	public void clearHistory() {
		if (cPart != null) {
			cPart = null;
		}
		if (FbCache.cp != null) {
			FbCache.cp = null;
		}
		if (FbCache.param != null && FbCache.param.size() > 0) {
			FbCache.param.clear();
		}
	};

	@Override
	public void dispose() {
		super.dispose();
	}

	@Override
	public LTransition onTransition() {
		return LTransition.newEmpty();
	}

	/**
	 * Input, draw and alter handlers are empty; all interaction goes through the added buttons.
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

}
