/*
 * Static lookup tables for the Diggings screen that map a small integer code to a fixed string: a
 * box position, a bonus description or a head image file name. Each method is a plain switch with
 * no shared state.
 */
package com.ixmelia.xiyou.screen.utils;

/**
 * Diggings 界面帮助类
 *
 */
public class DiggingsScreenUtil {
	
	/**
	 * 根据不同位置获取方格的坐标
	 * @param loc
	 * @return
	 */
	public static String getLoctionAndWH(int loc) {
		// Any loc outside 1 to 19 falls through the switch, so the caller gets an empty string and
		// must be ready to handle it.
		String str = "";
		switch (loc) {
		case 1:
			// Each case is four comma-separated integers with no spaces, so the trim on the return
			// changes nothing for these values.
			str = "232,214,74,54";
			break;
		case 2:
			str = "169,175,74,54";
			break;
		case 3:
			str = "65,65,69,51";
			break;
		case 4:
			str = "126,52,71,52";
			break;
		case 5:
			str = "340,99,71,52";
			break;
		case 6:
			str = "406,194,74,54";
			break;
		case 7:
			str = "321,196,73,65";
			break;
		case 8:
			str = "269,99,64,58";
			break;
		case 9:
			str = "295,44,53,47";
			break;
		case 10:
			str = "218,13,70,99";
			break;
		case 11:
			str = "178,84,64,57";
			break;
		case 12:
			str = "7,95,73,65";
			break;
		case 13:
			str = "50,159,72,62";
			break;
		case 14:
			str = "126,105,64,55";
			break;
		case 15:
			str = "153,219,63,54";
			break;
		case 16:
			str = "243,153,68,57";
			break;
		case 17:
			str = "418,99,64,55";
			break;
		case 18:
			str = "418,51,56,48";
			break;
		case 19:
			str = "348,21,68,79";
			break;
		}
		return str.trim();
	}
	
	/**
	 * 获取增益显示的信息
	 * @param type
	 * @return
	 */
	public static String getUpvalue(int type) {
		// The prefix is set before the switch, so an unknown type still returns the bare prefix
		// rather than an empty string.
		String msg = "增加";
		switch (type) {
		case 1:
			msg += "仙府炼金产出:20%";
			break;
		case 2:
			msg += "仙府炼金产出:50%";
			break;
		case 3:
			msg += "仙府炼金产出:100%";
			break;
		case 4:
			msg += "仙府炼金次数:1";
			break;
		case 5:
			msg += "仙府炼金次数:2";
			break;
		case 6:
			msg += "仙府炼金次数:5";
			break;
		case 7:
			msg += "联盟福利:铜币*3000 续命丹*3 点券*5";
			break;
		case 8:
			msg += "联盟福利:铜币*1000 续命丹*1";
			break;
		}
		return msg;
	}
	
	/**
	 * 获取头像名称
	 * @param zhiye
	 * @return
	 */
	public static String getRoleHeadImage(int zhiye) {
		// An unknown zhiye leaves the name empty; codes 1 to 5 match the head images that
		// SceneUtil loads for the same job codes.
		String headImage = "";
		switch (zhiye) {
		case 1:
			headImage = "monk_1.png";
			break;
		case 2:
			headImage = "lady_1.png";
			break;
		case 3:
			headImage = "scholar_1.png";
			break;
		case 4:
			headImage = "assassin_1.png";
			break;
		case 5:
			headImage = "warrior_1.png";
			break;
		}
		return headImage;
	}

}
