/*
 * Holds screen-wide shared state: the current screen number, string keys for the shared params map
 * that screens use to pass data to each other, and a distinct byte id from 1 to 34 for each
 * screen. Everything is static, so every screen reads and writes the same values.
 */
package com.ixmelia.xiyou.screen.utils;

import java.util.HashMap;
import java.util.Map;

public class ConstantofScreen
{

	/**
	 * Mutable and shared by every screen; nothing here limits it to the byte ids below.
	 */
	public static int nowScreen;
	/**
	 * Keys for entries in params; each key names one value passed between screens.
	 */
	public static final String USER_NOWHP = "user_nowhp";
	public static final String USER_NOWMP = "user_nowmp";
	public static final String BATTAL_BACKGROUND = "background";
	public static final String FIGHT_TYPE = "type";
	public static final String ENEMY_ID = "enemy_id";
	public static final String FIGHT_PETNUM = "pet_num";
	public static final String FIGHT_PETSTR = "fight_petstr";
	public static final String Fight = "fight";
	public static final String FIGHT_RESULTDATE = "resultdate";
	public static final String ISFIGHTSUCCESS = "is_success";
	public static final String INDUSTRY = "industry";
	public static final String NOW_PASSGUANKA_NUM = "now_passguankanum";// 当前最大通过的副本关卡号
	public static final String NOW_MAP_SHOWTYPE = "now_howTpe";// 当前显示地图类型，决定地图上的功能显示在哪一个地图上
	public static final String NOW_PASSGUANKA_LEVEL = "now_gunakalevel";// 当前通过最大无盡副本关卡
	public static final String LAST_GUANKA_LASTQUEUE = "lastguanka_lastqueeu";// 从战斗界面返回章节队伍界面，是否要跟新现在的阵营

	public static final String challengEnemyDate = "challengEnemyDate";
	public static final String UPLOADPETSTRING = "upLoadPetString";

	/**
	 * Screen ids run 1 to 34 with no repeats, so each value names exactly one screen.
	 */
	public static final byte arenaBattleScreen = 1;// 竞技场战斗前阵型界面
	public static final byte arenaScreen = 2;// 竞技场
	public static final byte battleScreen = 3;// 打斗界面
	public static final byte bedroomScreen = 4;// 卧房
	public static final byte chooseRoleScreen = 5;// 选择角色界面
	public static final byte fightQueueScreen = 6;// 战斗前阵型界面
	public static final byte furnaceScreen = 7;// 炼丹
	public static final byte kitchenScreen = 8;// 烹饪界面
	public static final byte mainMapScreen = 9;// 主地图界面
	public static final byte overallResultes = 10;// 综合成绩界面
	public static final byte pharmacyScreen = 11;// 炼药界面
	public static final byte storeScreen = 12;// 仓库
	public static final byte roleInfoScreen = 13;// 角色详细信息界面
	public static final byte rankingListScreen = 14;// 排行榜
	public static final byte shopScreen = 15;// 商店
	public static final byte userBagScreen = 16;// 包裹
	public static final byte taskScreen = 17;// 任务界面
	public static final byte counterPartScreen = 18;// 对手信息界面
	public static final byte armyScreen = 19;// 阵型调整.宠物列表界面
	public static final byte TollgateScreen = 20;// 关卡选择
	public static final byte fbFightScreen = 21;// 副本战斗
	public static final byte fbResultScreen = 22;// 副本战斗结果
	public static final byte bulletinBoardScreen = 23;
	public static final byte ideaBoxScreen = 24;
	public static final byte escortScreen = 25;// 押镖
	public static final byte gangMainScreen = 26;// 公会
	public static final byte mailScreen = 27;// 系统消息
	public static final byte rechargeScreen = 28;// 充值界面
	public static final byte baoXiangScreen = 29;// 宝箱选择界面
	public static final byte auctionShopScreen = 30;// 拍卖商城
	public static final byte shituScreen = 31;// 师徒系统
	public static final byte myTeamScreen = 32;// 队伍
	public static final byte diggingsScreen = 33;// 探宝界面
	public static final byte ConsumptionListScreen = 34;// 消费列表
	/**
	 * One static HashMap shared by all screens; entries stay until removed. Values are stored as
	 * Object, so readers must cast to the type the writer put. The map is not synchronized.
	 */
	public static Map<String, Object> params = new HashMap<String, Object>();

}
