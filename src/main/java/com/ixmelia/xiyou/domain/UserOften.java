/*
 * Holds one user's role, inventories, social lists and activity details as public static fields,
 * so every caller in the process reads and replaces the same single copy. There is no instance
 * state and no locking here.
 */
package com.ixmelia.xiyou.domain;

import java.util.List;

public class UserOften {

	public static UserRole userRole = null;// 用户角色对象
	public static List<UserBuild> userBuilds = null;// 用户建筑集合
	public static List<UserPro> userPros = null;// 用户道具集合
	public static List<UserPet> userPet = null;// 用户宠物集合
	/**
	 * Unlike the other fields, goods starts as a ready object, so callers can fill it without a
	 * null check. The other fields stay null until something assigns them.
	 */
	public static MarketGoods goods = new MarketGoods();// 摆卖的物品
	public static List<EquipDate> userEquip = null;// 用户装备
	public static List<UserPotion> userPotion = null;// 用户药品
	public static List<Zhenfa> userZhenfa = null;// 阵法
	public static List<UserMassage> message = null;// 留言
	public static List<Proclamation> notice = null;// 公告
	public static List<FriendsList> friends = null;// 好友列表
	public static List<CounterPart> counterParts = null;// 竞技场列表
	public static ChartsDate chartsDate = null;// 角色排行信息
	public static List<BulletinDate> bulletinDate = null;// 房间公告列表
	public static List<LibaoInfo> libaoInfo = null;// 角色礼包信息
	public static LianjinInfoDate lianjinInfo = null;// 炼金详情
	public static List<DiggingsListDate> diggings = null;// 挖矿信息
	public static SelfDiggingsInfoDate selfDiggings = null;// 我的挖矿信息
}
