/*
 * Holds the asset directory prefixes that the game loads images and data from, covering battle
 * maps, icons, pets, figures, animations and the counterpart screens. Each prefix ends with a
 * slash, so a file name is appended directly: PET_HEAD followed by a file name gives that file
 * under assets/pet/head/.
 */
package com.ixmelia.xiyou.conn;

/**
 * Every member is a public static final String set from a literal, so each is a compile-time
 * constant copied into the code that uses it; changing one means rebuilding those callers, and no
 * instance is ever needed.
 */
public class ResourceUri {

	/***************************界面路径***********************/
	
	/**战斗地图路径*/
	public final static String BATTLE_PATH = "assets/battle/";
	
	/**血条路径*/
	public final static String BLOOD_PATH = "assets/blood/";
	
	/**装备路径*/
	public final static String EQUIP_PATH = "assets/icon/equip/";
	
	/**宠物技能路径*/
	public final static String PET_ACTION = "assets/fight/pet/";
	
	/**角色技能路径*/
	public final static String ROLE_ATION = "assets/fight/role/";
	
	/**野外地图路径*/
	public final static String MAP_PATH = "assets/main_map/";
	
	/**宠物路径*/
	public final static String PET_PATH = "assets/pet/";
	
	/**宠物头像路径*/
	public final static String PET_HEAD = "assets/pet/head/";
	
	/**丹药路径*/
	public final static String POTION_PATH = "assets/icon/potion/";
	
	/**道具路径*/
	public final static String PROP_PATH = "assets/icon/prop/";
	
	/**人物路径*/
	public final static String FIGURE_PATH = "assets/figure/";
	
	/**角色路径*/
	public final static String ROLE_ANI = "assets/animation/";
	
	/**角色头像路径*/
	public final static String ROLEHEAD_PATH = "assets/icon/role/";
	
	/**阵法体验路径*/
	public final static String ZHENFA_PATH = "assets/zhenfa/";
	
	/**战斗小图片路径*/
	public final static String FIGHT_ICON = "assets/fight_icon/";
	
	/**Boss动画路径*/
	public final static String BOSS_ACTION = "assets/fight/boss/";
	
	/**副本战斗路径*/
	public final static String FB_FIGHT_PATH = "assets/counterpart/fight/";
	
	/**副本人物路径*/
	
	public final static String FB_FIGURES = "assets/counterpart/figure/";
	/**副本队伍信息路径*/
	public final static String FB_TEAMS = "assets/counterpart/team/";
	/**副本战阵路径*/
	public final static String FB_ZHENXING = "assets/counterpart/ZhenXing/";
	/**副本队列路径*/
	public final static String FB_QUEUE = "assets/counterpart/alignment/";
	
	/**我的队伍的路径*/
	public final static String FB_MYTEAM = "assets/counterpart/myteam/";
	
}
