/*
 * A process-wide holder of static state for the dungeon and team screens. The String fields are
 * key names for the shared param map, and the remaining fields hold the current party, queues and
 * buttons. Because every member is static and mutable, any screen can read what another wrote, and
 * values stay until something overwrites them.
 */
package com.ixmelia.xiyou.screen.utils;

import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.CounterPart;
import com.ixmelia.xiyou.domain.FbParty;
import com.ixmelia.xiyou.domain.FbQueue;
import com.ixmelia.xiyou.domain.SingleParty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FbCache {
	/**
	 * Values here are stored and read under the key strings declared below.
	 */
	public static Map<String,Object> param=new HashMap<String, Object>();
	public static Map<Integer,FbQueue> cacheQueue=new HashMap<Integer, FbQueue>();

	/**
	 * These fields hold key names, not data; read them through param.get(FbCache.counterPartId)
	 * and similar calls.
	 */
	public static String counterPartId="counterPartId";
	public static String currentPartyId="currentPartyId";
	/**
	 * The key text differs from the field name, so always look it up through this field rather
	 * than a typed literal.
	 */
	public static String currentQueueId="currentQuquId";
	public static String currentFightBg="currentFightBg";
	public static String isFightSuccess="isFightSuccess";
	public static String figureExperience="figureExperience";
	public static String money="money";
	public static String LootFbPet="LootFbPet";
	public static String LootFbGoods="LootFbGoods";
	public static String userRoleNowHp="userRoleNowHp";
	public static String userRoleNowMp="userRoleNowMp";
	public static String existsTeam="existsTeam";
	/**
	 * The field is called ffightType but its key is "type".
	 */
	public static String ffightType="type";
	public static List<FbParty> fbPartys=new ArrayList<FbParty>();
	/**
	 * Unlike fbPartys, this list starts as null, so readers must check it before use.
	 */
	public static List<FbQueue> fbQueues=null;
	public static CounterPart cp=null;
	public static int markQueue=0;
	public static String currentMonster="currentMonster";
	public static String captainName="captainName";
	public static String failReault="failReault";
	public static String tollgateNum="tollgateNum";
	public static String leaveName;
	public static SingleParty singleParty=null;
	public static MyButton[] buts;
}
