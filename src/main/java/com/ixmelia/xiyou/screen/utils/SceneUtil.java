/*
 * Team-screen helpers: static flags that control which team buttons show, a check for a numeric
 * string, and loaders that turn a job code into a head image.
 */
package com.ixmelia.xiyou.screen.utils;

import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.utils.GraphicsUtils;

public class SceneUtil {
	
	/**
	 * These are shared mutable statics; any screen that sets them changes what every later reader
	 * sees.
	 */
	public static boolean isCaptain = false;//是不是队长可以剔除人
	public static boolean isShowHireMoney = false;//是否显示团队集资按钮
	public static boolean isShhowApplyHire = true;//是不是显示申请加入团队按钮
	public static boolean isShowHireCancel = true;//是不是显示解散团队按钮

	/*
	 * 判断是否是数字字符串
	 */
	public static boolean isInteger(String strMoney) {
		// Null, empty or whitespace-only input is rejected before any character is checked.
		if (strMoney == null || strMoney.trim().equals("")) {
			return false;
		}

		// 跳过正负号
		String s = strMoney.trim();
		int begin = 0;
		boolean once = true;
		// A lone "+" or "-" is rejected; otherwise checking starts after the sign.
		if (s.startsWith("+") || s.startsWith("-")) {
			if (s.length() == 1) {
				return false;
			} else {
				begin = 1;
			}
		}

		// 判断数字部分
		for (int i = begin; i < s.length(); i++) {
			// Accepts digits and at most one '.'; once is cleared by the first dot, so a second
			// dot fails the check.
			if (!Character.isDigit(s.charAt(i))
					&& !(s.charAt(i) == '.' && once)) {
				return false;
			} else if (s.charAt(i) == '.' && once) {
				once = false;
			}
		}

		// 判断只有一个点的情况
		if (s.length() == begin + 1 && !once) {
			return false;
		}

		return true;
	}
	
	/**
	 * 获取招募信息里面的职业图片类型
	 * @param roleType
	 * @return
	 */
	public static LImage getHireHead(int roleType) {
		// Unknown job codes fall back to the default warrior image rather than returning null.
		LImage hireHead;
		switch (roleType) {
		case 1:
			hireHead = GraphicsUtils.loadImage("assets/icon/role/monk_1.png");
			break;
		case 2:
			hireHead = GraphicsUtils.loadImage("assets/icon/role/lady_1.png");
			break;
		case 3:
			hireHead = GraphicsUtils.loadImage("assets/icon/role/scholar_1.png");
			break;
		case 4:
			hireHead = GraphicsUtils.loadImage("assets/icon/role/assassin_1.png");
			break;
		case 5:
			hireHead = GraphicsUtils.loadImage("assets/icon/role/warrior_1.png");
			break;
		default:
			hireHead = GraphicsUtils.loadImage("assets/icon/role/warrior.png");
			break;
		}
		return hireHead;
	}
	
	/**
	 * 获取对方传过来的职业信息内显示的图片
	 * @param professionl
	 * @return
	 */
	public static LImage getFigureHead(int professionl) {
		// Unlike getHireHead, an unknown code leaves this null, so callers must check it.
		LImage figureHead = null;
		switch (professionl) {
		case 1:
			figureHead = GraphicsUtils.loadImage("assets/counterpart/figure/bonze.png");
			break;
		case 2:
			figureHead = GraphicsUtils.loadImage("assets/counterpart/figure/lady.png");
			break;
		case 3:
			figureHead = GraphicsUtils.loadImage("assets/counterpart/figure/scholar.png");
			break;
		case 4:
			figureHead = GraphicsUtils.loadImage("assets/counterpart/figure/assassin.png");
			break;
		case 5:
			figureHead = GraphicsUtils.loadImage("assets/counterpart/figure/warrior.png");
			break;
		}
		return figureHead;
	}

}
