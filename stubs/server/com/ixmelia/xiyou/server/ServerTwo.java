/*
 * Part of the plain stand-in for the game's server (test source root): answers the
 * RequestMsgServlet.x commands from 0x50 on (escort, gang, mail, pets, chests, skills, formations,
 * cooldowns, cultivation, mercenaries, auction). Each reply is the status byte and the body the
 * client's parser reads; what a later reply must show of an earlier request is kept per server.
 */
package com.ixmelia.xiyou.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

final class ServerTwo {

	/** Players of the stand-in world; ids are NPC + index. */
	static final String[] NAMES = { "逍遥子", "风清扬", "紫霞", "至尊宝", "白晶晶", "牛魔王", "铁扇", "红孩儿", "玉面狐", "二郎神",
			"哪吒", "小白龙" };
	static final int NPC = 2001;
	/** Picture ids that placeholder art exists for (icon/equip, pet/head, fight/pet, fight/boss). */
	static final int[] EQUIP_IMG = { 1, 2, 3, 4, 5, 6 };
	static final int[] PET_IMG = { 1, 2, 3, 4, 5, 6 };
	static final int[] BOSS_IMG = { 1, 2, 3 };
	static final String[] PET_NAMES = { "灵狐", "青鸾", "白泽", "火麒麟", "玄龟", "金蟾" };
	static final String[] GANG_NAMES = { "青龙帮", "白虎堂", "朱雀门", "玄武会", "天机阁", "逍遥派", "昆仑宗", "蓬莱岛" };
	static final String[] CHESTS = { "木宝箱", "铜宝箱", "银宝箱", "金宝箱", "玉宝箱", "龙宝箱", "凤宝箱", "仙宝箱" };
	static final String[] XIUXIAN = { "物理攻击", "魔法攻击", "防御", "敏捷", "物攻", "魔攻", "生命", "敏捷" };
	static final int[] GANG_NEED = { 0, 100, 500, 1000, 2500, 5000, 10000 };
	static final long MIN = 60000L;

	static final class Mem {
		int id, voc, level, contrib, all, pos, online, msgId;
		String name;
		long time;
		boolean elsewhere;
	}

	static final class Gang {
		int id, level, value, masterId, limit;
		String name, master, notice;
		final List<Mem> members = new ArrayList<Mem>();
		final List<Mem> applies = new ArrayList<Mem>();
		final List<Object[]> logs = new ArrayList<Object[]>();
		final List<int[]> storage = new ArrayList<int[]>();
		final Map<Integer, String> storageNames = new HashMap<Integer, String>();
	}

	static final class Lot {
		int id, type, img, priceType, price, level;
		String name;
		boolean active, mine;
		long end;
	}

	/** What the run keeps for one server. */
	static final class St {
		long cartStart, cartEnd, freeRoll, zhenfaCd, equipCd, xiuxianCd;
		int cartGrade, paidRolls, gangId, nextGang = 101, contribute, allContribute, mercType, mercMoney, mercFb;
		boolean welfare;
		int[] xiuxian;
		final Set<Integer> robbed = new HashSet<Integer>();
		final List<String> escortLog = new ArrayList<String>();
		final Map<Integer, Gang> gangs = new LinkedHashMap<Integer, Gang>();
		final Map<Integer, Integer> activity = new HashMap<Integer, Integer>();
		final Set<String> gone = new HashSet<String>();
		final Map<Integer, String> petNames = new HashMap<Integer, String>();
		final Map<Integer, Integer> evolved = new HashMap<Integer, Integer>();
		final Map<Integer, Integer> zhenfaLevel = new HashMap<Integer, Integer>();
		final Map<Integer, Integer> duanzao = new HashMap<Integer, Integer>();
		final Set<Integer> books = new HashSet<Integer>();
		final Set<Integer> skills = new HashSet<Integer>();
		final int[] chests = { 2, 1, 3, 1, 1, 2, 1, 1 };
		final List<Lot> lots = new ArrayList<Lot>();
	}

	private static final Map<GameServer, St> STATES = Collections.synchronizedMap(new WeakHashMap<GameServer, St>());

	static St st(GameServer srv) {
		synchronized (STATES) {
			St s = STATES.get(srv);
			if (s == null) {
				s = new St();
				world(s);
				STATES.put(srv, s);
			}
			return s;
		}
	}

	/** The gangs and auction lots the world starts with. */
	private static void world(St s) {
		long now = System.currentTimeMillis();
		for (int g = 0; g < GANG_NAMES.length; g++) {
			Gang gang = new Gang();
			gang.id = g + 1;
			gang.name = GANG_NAMES[g];
			gang.level = 1 + g % 4;
			gang.value = 300 + 450 * g;
			gang.limit = g == 7 ? 9 : 20 + 5 * gang.level;
			gang.notice = "欢迎加入" + gang.name;
			int n = g == 7 ? 9 : 9 - g % 3;
			for (int k = 0; k < n; k++)
				gang.members.add(mem((g + k) % NAMES.length, k == 0 ? 1 : k < 2 ? 2 : k < 4 ? 3 : 5));
			gang.masterId = gang.members.get(0).id;
			gang.master = gang.members.get(0).name;
			for (int k = 0; k < 4; k++)
				gang.storage.add(new int[] { 700 + 10 * g + k, EQUIP_IMG[(g + k) % EQUIP_IMG.length], 10 + 10 * k });
			log(gang, gang.master + "创建了帮会", now - 86400000L);
			for (int k = 1; k < n; k++)
				log(gang, gang.members.get(k).name + "加入了帮会", now - 86400000L + k * 3600000L);
			s.gangs.put(gang.id, gang);
		}
		s.escortLog.add("[" + NAMES[5] + "]打劫了[" + NAMES[2] + "]的镖车");
		s.escortLog.add("[" + NAMES[3] + "]顺利押送了镖车");
		for (int k = 0; k < 11; k++) {
			Lot lot = new Lot();
			lot.id = 901 + k;
			lot.type = 1 + k % 2;
			lot.img = lot.type == 1 ? PET_IMG[k % PET_IMG.length] : EQUIP_IMG[k % EQUIP_IMG.length];
			lot.name = lot.type == 1 ? PET_NAMES[k % PET_NAMES.length] : "玄铁剑" + (k + 1);
			lot.priceType = 1 + k % 2;
			lot.price = 50 + 25 * k;
			lot.level = 10 + k;
			lot.active = k < 3;
			lot.end = now + (k < 3 ? 30 + 10 * k : 120) * MIN;
			s.lots.add(lot);
		}
	}

	static Mem mem(int i, int pos) {
		Mem m = new Mem();
		m.id = NPC + i;
		m.name = NAMES[i];
		m.voc = 1 + i % 5;
		m.level = 20 + 3 * i;
		m.contrib = 40 + 10 * i;
		m.all = 100 + 20 * i;
		m.pos = pos;
		m.online = i % 2;
		return m;
	}

	static void log(Gang g, String text, long time) {
		g.logs.add(0, new Object[] { g.logs.isEmpty() ? 3001 : (Integer) g.logs.get(0)[0] + 1, text, time });
		if (g.logs.size() > 50)
			g.logs.remove(50);
	}

	/** Status 0 and one result byte: what every action reply and every "no data" reply is. */
	static String ok(int result) {
		return new Out().b(0).b(result).toString();
	}

	/** Status 0, a one-byte count and the records; an empty list gets a filler byte so it is read. */
	static String list(int n, Out records) {
		return new Out().b(0).b(n).raw(records.toString()).raw(n == 0 ? "00" : "").toString();
	}

	/** The ENEMY block and its pets, as 0x34, 0x51 and S1 0x10 are read (the role's skills in "id,flag" pairs, formation 1). */
	static Out enemy(Out o, int i, int pets) {
		int level = 20 + 3 * i;
		o.i32(NPC + i).s8(NAMES[i]).b(1 + i % 5).b(level).i32(200 + 10 * level).i32(300 + 10 * level).i16(60 + level)
				.i16(50 + level).i16(40 + level).i16(30 + level).s8("0,0").i32(1).b(pets);
		for (int k = 0; k < pets; k++) {
			int p = (i + k) % PET_IMG.length;
			o.i32(4001 + 10 * i + k).s8(PET_NAMES[p]).b(level - 2).i32(100 + 5 * level).i32(200).i16(40 + level)
					.i16(30 + level).i16(30 + level).i16(20 + level).s8("0").i32(PET_IMG[p]).b(1 + k).b(0);
		}
		return o;
	}

	/** The role's level as the role record (S 0x04) gives it. */
	static int level(GameServer srv) {
		return srv.roleLevel;
	}

	/** The picture of one of the player's pets (the bag's pets are 0x4001 on) or equipment (0x5001 on). */
	static int petPic(int petId) {
		return PET_IMG[Math.floorMod(petId >= 0x4001 ? petId - 0x4001 : petId, PET_IMG.length)];
	}

	static int equipPic(int goodsId) {
		return EQUIP_IMG[Math.floorMod(goodsId >= 0x5001 ? goodsId - 0x5001 : goodsId, EQUIP_IMG.length)];
	}

	/** Adds a line to the top of the escort log (at most 20 kept). */
	static void escort(St s, String text) {
		s.escortLog.add(0, text);
		if (s.escortLog.size() > 20)
			s.escortLog.remove(20);
	}

	static int secs(long end) {
		long left = end - System.currentTimeMillis();
		return left > 0 ? (int) ((left + 999) / 1000) : 0;
	}

	static int chars(String text) {
		return text.codePointCount(0, text.length());
	}

	// ---- what part one's replies read of the state kept here ----

	/** The gang the player made or joined (0 when none), for the role record. */
	static int gangId(GameServer srv) {
		St s = st(srv);
		synchronized (s) {
			return s.gangId;
		}
	}

	static String gangName(GameServer srv) {
		St s = st(srv);
		synchronized (s) {
			Gang g = s.gangs.get(s.gangId);
			return g == null ? "" : g.name;
		}
	}

	/** A pet's name after a rename, else the given one. */
	static String petName(GameServer srv, int petId, String name) {
		St s = st(srv);
		synchronized (s) {
			String n = s.petNames.get(petId);
			return n == null ? name : n;
		}
	}

	/** A pet's grade after its evolutions. */
	static int petGrade(GameServer srv, int petId, int grade) {
		St s = st(srv);
		synchronized (s) {
			Integer n = s.evolved.get(petId);
			return n == null ? grade : Math.min(10, grade + n);
		}
	}

	/**
	 * Whether something part one lists is gone: kind "friend" (deleted), "mail" (deleted), "recipe"
	 * (discarded), "equip" (put into gang storage or up for auction), "pet" (up for auction).
	 */
	static boolean gone(GameServer srv, String kind, int id) {
		St s = st(srv);
		synchronized (s) {
			return s.gone.contains(kind + ":" + id);
		}
	}

	/** The player's cart set off (escort start, 0x4E); 0x50 shows it until it arrives. */
	static void startCart(GameServer srv, int grade) {
		St s = st(srv);
		synchronized (s) {
			s.cartGrade = grade;
			s.cartStart = System.currentTimeMillis();
			s.cartEnd = s.cartStart + 30 * MIN;
			escort(s, "你开始押送" + grade + "级镖车");
		}
	}

	/**
	 * Rolling a cart (S 0x4F): type 1 is free once an hour (else code 5 with the time left), type 2
	 * costs 10 yuanbao and each one rolls a better cart; the grade, deposit, pay and time of the road.
	 */
	static String roll(GameServer srv, int type) {
		St s = st(srv);
		synchronized (s) {
			long now = System.currentTimeMillis();
			if (s.cartEnd > now)
				return ok(5);
			if (type != 1 && type != 2)
				return ok(1);
			if (type == 1 && s.freeRoll > now)
				return new Out().b(0).b(5).i64(s.freeRoll - now).toString();
			if (type == 1)
				s.freeRoll = now + 60 * MIN;
			int grade = type == 1 ? 2 : Math.min(4, 3 + s.paidRolls++);
			return new Out().b(0).b(grade).i32(5000 * grade).i32(12000 * grade).i64(30 * MIN).toString();
		}
	}

	/** The role's skills ("id,state,...") with the ones activated (0x6E) switched on. */
	static String roleSkills(GameServer srv) {
		St s = st(srv);
		synchronized (s) {
			String[] part = GameServer.ROLE_SKILLS.split(",");
			for (int k = 0; k + 1 < part.length; k += 2)
				if (s.skills.contains(Integer.parseInt(part[k])))
					part[k + 1] = "1";
			return String.join(",", part);
		}
	}

	/** A formation's level after its upgrades (0x71), from the given one. */
	static int zhenfaLevel(GameServer srv, int zhenfaId, int level) {
		St s = st(srv);
		synchronized (s) {
			return level + s.zhenfaLevel.getOrDefault(zhenfaId, 0);
		}
	}

	/** An equipment's refine level (0x74). */
	static int duanzao(GameServer srv, int goodsId) {
		St s = st(srv);
		synchronized (s) {
			return s.duanzao.getOrDefault(goodsId, 0);
		}
	}

	/** Whether the player's cart is still on the road. */
	static boolean cartRunning(GameServer srv) {
		St s = st(srv);
		synchronized (s) {
			return s.cartEnd > System.currentTimeMillis();
		}
	}

	/** The player left mercenary duty (CancelLanquenet.x). */
	static void leaveMercenary(GameServer srv) {
		St s = st(srv);
		synchronized (s) {
			s.mercFb = 0;
		}
	}

	static String reply(GameServer srv, int cmd, In in) {
		St s = st(srv);
		synchronized (s) {
			switch (cmd) {
			case 0x50:
				return selfCart(s);
			case 0x51:
				return rob(s, in.i32());
			case 0x52:
				in.b();
				return ok(0);
			case 0x53: {
				Out o = new Out();
				for (String t : s.escortLog)
					o.s16(t);
				return list(s.escortLog.size(), o);
			}
			case 0x54:
				return createGang(srv, s, in.b(), in.i32(), in.s8());
			case 0x55:
				return gangList(s, in.i32());
			case 0x56:
				return members(srv, s, in.i32(), in.i32());
			case 0x57:
				return gangLog(s, in.i32(), in.b());
			case 0x58:
				return application(srv, s, in.i32(), in.b());
			case 0x59:
				return gangUp(srv, s, in.i32());
			case 0x5A:
				return exitGang(srv, s, in.i32(), in.i32());
			case 0x5B:
				return storeEquip(srv, s, in.i32(), in.i32(), in.s8());
			case 0x5C:
				return takeEquip(srv, s, in.b(), in.i32(), in.i32());
			case 0x5D: {
				Gang g = s.gangs.get(in.i32());
				if (g == null)
					return ok(4);
				Out o = new Out();
				for (int[] it : g.storage)
					o.i32(it[0]).i32(it[1]).s8(storeName(g, it[0])).i16(it[2]);
				return list(g.storage.size(), o);
			}
			case 0x5E:
				return welfare(srv, s, in.i32());
			case 0x5F:
				return donate(srv, s, in.i32(), in.b(), in.i16());
			case 0x60:
				return activities(s);
			case 0x61:
				return activity(s, in.b(), in.i32());
			case 0x62: {
				int id = in.i32();
				int type = in.b();
				if (id <= 0 || s.gone.contains("mail:" + id))
					return ok(type == 1 ? 5 : 1);
				if (type == 1) {
					if (!s.gone.add("taken:" + id))
						return ok(4);
					srv.give(srv.mailGoods(id));
					return ok(0);
				}
				s.gone.add("mail:" + id);
				return ok(0);
			}
			case 0x63:
				return promote(srv, s, in.i32(), in.i32(), in.b());
			case 0x64: {
				int id = in.i32();
				return ok(id > 0 && s.gone.add("recipe:" + id) ? 0 : 2);
			}
			case 0x65: {
				int id = in.i32();
				return ok(id > 0 && s.gone.add("friend:" + id) ? 0 : 4);
			}
			case 0x66: {
				Gang g = s.gangs.get(in.i32());
				String notice = in.s8();
				if (g == null || mine(srv, s, g) == null)
					return ok(5);
				if (mine(srv, s, g).pos != 1)
					return ok(4);
				g.notice = notice;
				log(g, srv.roleName + "更新了帮会公告", System.currentTimeMillis());
				return ok(0);
			}
			case 0x67:
				return equipInfo(s, in.i32(), in.i32());
			case 0x68: {
				int id = in.i32();
				Integer n = s.evolved.get(id);
				if (id <= 0)
					return ok(4);
				if (n != null && n >= 5)
					return ok(8);
				s.evolved.put(id, n == null ? 1 : n + 1);
				int grade = petGrade(srv, id, Math.floorMod(id - 0x4001, 4) + 1) - 1;
				srv.coins -= grade * (grade + 1) * 1000;
				return ok(0);
			}
			case 0x69: {
				Out o = new Out();
				int n = 0;
				for (int k = 0; k < CHESTS.length; k++)
					if (s.chests[k] > 0) {
						o.i32(k + 1).s8(CHESTS[k]).s8("打开可得随机奖励").i16(s.chests[k]);
						n++;
					}
				return new Out().b(0).i16(n).raw(o.toString()).toString();
			}
			case 0x6A:
				return openChest(s, in.i32());
			case 0x6B: {
				Out o = new Out();
				for (int k = 0; k < CHESTS.length; k++)
					o.i32(k + 1).s8(CHESTS[k]).s8("打开可得随机奖励").b(k % 3).i32(k % 3 == 0 ? 1 + k : 10 * (k + 1));
				return list(CHESTS.length, o);
			}
			case 0x6C: {
				int id = in.i32();
				int num = in.i32();
				if (id < 1 || id > CHESTS.length)
					return ok(4);
				if (num < 1 || num > 99)
					return ok(6);
				s.chests[id - 1] += num;
				return ok(0);
			}
			case 0x6D: {
				// the book (an item of the bag) is used up
				int id = in.i32();
				return ok(id <= 0 ? 5 : s.books.contains(id) ? 6 : srv.take(srv.props, id, 1) && s.books.add(id) ? 0 : 5);
			}
			case 0x6E: {
				int id = in.i32();
				String[] known = GameServer.ROLE_SKILLS.split(",");
				boolean learned = false;
				for (int k = 0; k < known.length; k += 2)
					learned |= known[k].equals(String.valueOf(id));
				if (!learned)
					return ok(4);
				s.skills.add(id);
				return ok(0);
			}
			case 0x6F: {
				int id = in.i32();
				String name = in.s8();
				if (id <= 0)
					return ok(5);
				if (name.trim().length() == 0 || chars(name) > 4 || !name.equals(name.trim()))
					return ok(6);
				s.petNames.put(id, name);
				return ok(0);
			}
			case 0x70: {
				int id = in.i32();
				return ok(id <= 0 ? 5 : s.books.contains(id) ? 6 : srv.take(srv.props, id, 1) && s.books.add(id) ? 0 : 4);
			}
			case 0x71: {
				int id = in.i32();
				Integer lv = s.zhenfaLevel.get(id);
				if (id <= 0)
					return ok(6);
				if (secs(s.zhenfaCd) > 0)
					return ok(7);
				if (lv != null && lv >= 10)
					return ok(8);
				s.zhenfaLevel.put(id, lv == null ? 1 : lv + 1);
				s.zhenfaCd = System.currentTimeMillis() + 10 * MIN;
				return ok(0);
			}
			case 0x72: {
				int type = in.b();
				if (type == 1)
					s.zhenfaCd = 0;
				else if (type == 2)
					s.equipCd = 0;
				else if (type == 3)
					s.xiuxianCd = 0;
				else
					return ok(1);
				return ok(0);
			}
			case 0x73:
				return new Out().b(0).i32(secs(s.zhenfaCd)).i32(secs(s.equipCd)).b(secs(s.equipCd) > 0 ? 0 : 1).i32(secs(srv.libaoEnd))
						.i32(secs(s.xiuxianCd)).i32(secs(srv.potionEnd)).i32(secs(srv.restEnd)).i32(secs(s.cartEnd)).i32(ServerOne.lianjinCd(srv)).b(1).b(1)
						.toString();
			case 0x74: {
				int id = in.i32();
				Integer lv = s.duanzao.get(id);
				if (id <= 0)
					return ok(6);
				if (secs(s.equipCd) > 0)
					return ok(4);
				if (lv != null && lv >= 10)
					return ok(8);
				s.duanzao.put(id, lv == null ? 1 : lv + 1);
				s.equipCd = System.currentTimeMillis() + 5 * MIN;
				srv.coins -= (lv == null ? 1 : lv + 1) * (Math.floorMod(id - 0x5001, 4) + 1) * 200 + 300;
				return ok(0);
			}
			case 0x75: {
				in.i32();
				Out o = new Out();
				if (s.xiuxian != null)
					for (int k = 0; k < 8; k++)
						o.i32(k + 1).s8(XIUXIAN[k]).b(k + 1).b(s.xiuxian[k]);
				return list(s.xiuxian == null ? 0 : 8, o);
			}
			case 0x76:
				return xiuxianUp(s, in.i32());
			case 0x77: {
				// ten 重生宝珠碎片 make a 重生宝珠; the gem fragments make no orb known here
				int id = in.i32();
				if (id != GameServer.PROP_IDS[8])
					return ok(id == GameServer.PROP_IDS[5] ? 5 : 4);
				if (!srv.take(srv.props, id, 10))
					return ok(6);
				srv.props.merge(GameServer.PROP_IDS[9], 1, Integer::sum);
				return ok(0);
			}
			case 0x78:
				return mercenaries(srv, s, in.b(), in.b(), in.b());
			case 0x79: {
				int type = in.b();
				int money = in.i16();
				int fb = in.b();
				if (fb == 0)
					return ok(6);
				if (type != 1 && type != 2 || money == 0)
					return ok(1);
				if (money > 9999)
					return ok(5);
				s.mercType = type;
				s.mercMoney = money;
				s.mercFb = fb;
				return ok(0);
			}
			case 0x7A:
				return sell(s, in.b(), in.i32(), in.b(), in.i32());
			case 0x7B: {
				Out o = new Out();
				long now = System.currentTimeMillis();
				for (Lot lot : s.lots) {
					if (lot.active && lot.end <= now)
						lot.end = now + 60 * MIN;
					o.i32(lot.id).b(lot.type).s8(lot.name).i32(lot.img).b(lot.priceType).i32(lot.price)
							.i32(lot.active ? secs(lot.end) : 0).b(lot.active ? 0 : 1);
				}
				return list(s.lots.size(), o);
			}
			case 0x7C: {
				int id = in.i32();
				int price = in.i32();
				in.hex8();
				return bid(s, id, price);
			}
			case 0x7D:
				return lotInfo(s, in.i32());
			default:
				return ok(1);
			}
		}
	}

	private static String selfCart(St s) {
		long now = System.currentTimeMillis();
		if (s.cartEnd <= now)
			return ok(1);
		return new Out().b(0).i16(step(s, now)).i64(s.cartEnd - now).b(s.cartGrade).toString();
	}

	/** How far the player's cart is along the road's 300 steps (1 to 300). */
	private static int step(St s, long now) {
		return Math.max(1, (int) (300 * (now - s.cartStart) / (s.cartEnd - s.cartStart)));
	}

	/** The player's cart's step, 0 when none is on the road (the escort list, S 0x4D). */
	static int cartStep(GameServer srv) {
		St s = st(srv);
		synchronized (s) {
			long now = System.currentTimeMillis();
			return s.cartEnd > now ? step(s, now) : 0;
		}
	}

	/** Carts on the road are CART + i, owned by NAMES[i] (the escort list, S 0x4D). */
	static final int CART = 0xc001;

	/** The guard a cart hired (0 none, 1-4 guard level): carts 2, 5, 8, ... have one. */
	static int cartGuard(int cartId) {
		int i = cartId - CART;
		return i >= 0 && i % 3 == 2 ? 1 + i / 3 % 4 : 0;
	}

	/** Robbing a cart: its guard's bosses when it hired one, else its owner with a pet. */
	private static String rob(St s, int cartId) {
		if (cartId < CART || cartId >= CART + 0x100)
			return ok(4);
		if (s.robbed.contains(cartId))
			return ok(7);
		if (s.robbed.size() >= 3)
			return ok(5);
		s.robbed.add(cartId);
		int i = (cartId - CART) % NAMES.length;
		int guard = cartGuard(cartId);
		escort(s, "你打劫了[" + NAMES[i] + "]的镖车");
		Out o = new Out().b(0);
		if (guard == 0) {
			enemy(o.b(0), i, 1);
		} else {
			// the common guard (1) is beaten by a level-10 role, the dearer ones beat it
			int hp = guard == 1 ? 300 : 3000 * guard, att = guard == 1 ? 60 : 300 * guard;
			o.b(guard).b(2);
			for (int k = 0; k < 2; k++)
				o.i32(6001 + k).s8(k == 0 ? "镖师" : "镖头").b(1).i16(20 + 5 * guard + 5 * k).i32(hp).i32(hp).i32(400)
						.i32(400).i16(att).i16(att).i16(60).i16(50).s8("0").i16(BOSS_IMG[(guard + k) % BOSS_IMG.length]);
		}
		return o.i32(800 + 100 * (i % 4)).i32(2000 + 500 * (i % 4)).toString();
	}

	static Gang myGang(St s) {
		return s.gangs.get(s.gangId);
	}

	/** The player's member record in the gang, null when not a member. */
	static Mem mine(GameServer srv, St s, Gang g) {
		if (g == null || g.id != s.gangId)
			return null;
		for (Mem m : g.members)
			if (m.id == srv.roleId)
				return m;
		return null;
	}

	private static Mem self(GameServer srv, int pos) {
		Mem m = new Mem();
		m.id = srv.roleId;
		m.name = srv.roleName;
		m.voc = srv.vocation;
		m.level = level(srv);
		m.pos = pos;
		m.online = 1;
		return m;
	}

	private static String createGang(GameServer srv, St s, int type, int gangId, String name) {
		long now = System.currentTimeMillis();
		if (s.gangId != 0)
			return ok(11);
		if (type == 2) {
			Gang g = s.gangs.get(gangId);
			if (g == null)
				return ok(9);
			if (g.members.size() >= g.limit)
				return ok(10);
			g.members.add(self(srv, 5));
			s.gangId = g.id;
			log(g, srv.roleName + "加入了帮会", now);
			return ok(0);
		}
		if (type != 1)
			return ok(1);
		if (chars(name) < 3 || chars(name) > 5 || name.contains(" "))
			return ok(5);
		for (Gang g : s.gangs.values())
			if (g.name.equals(name))
				return ok(4);
		Gang g = new Gang();
		g.id = s.nextGang++;
		g.name = name;
		g.level = 1;
		g.value = 150;
		g.limit = 25;
		g.notice = "欢迎加入" + name;
		g.masterId = srv.roleId;
		g.master = srv.roleName;
		g.members.add(self(srv, 1));
		for (int k = 0; k < 9; k++) {
			Mem m = mem(k, 5);
			m.msgId = 3501 + k;
			m.time = now - k * MIN;
			m.elsewhere = k == 8;
			g.applies.add(m);
		}
		log(g, srv.roleName + "创建了帮会", now);
		s.gangs.put(g.id, g);
		s.gangId = g.id;
		return ok(0);
	}

	private static Out gangRecord(Out o, Gang g) {
		return o.i32(g.id).s8(g.name).i16(g.members.size()).b(g.level).i32(g.value).b(g.id > 100 ? 9 : g.id)
				.i32(g.masterId).s8(g.master).b(g.limit).s8(g.notice);
	}

	private static String gangList(St s, int start) {
		if (start == 0) {
			Out o = new Out();
			for (Gang g : s.gangs.values())
				gangRecord(o, g);
			return list(s.gangs.size(), o);
		}
		Gang g = s.gangs.get(start);
		if (g == null)
			return ok(4);
		return gangRecord(new Out().b(0).b(1), g).i16(g.level >= 3 ? 1 : 0).i16(1).toString();
	}

	private static Out memberRecord(Out o, Mem m) {
		return o.i32(m.id).s8(m.name).b(m.level).i32(m.contrib).i32(m.all).b(m.pos).b(m.online);
	}

	private static String members(GameServer srv, St s, int gangId, int flag) {
		Gang g = s.gangs.get(gangId);
		if (g == null)
			return ok(4);
		if (flag != 0) {
			Mem m = mine(srv, s, g);
			if (m == null || flag != m.id)
				return ok(5);
			m.contrib = s.contribute;
			m.all = s.allContribute;
			return memberRecord(new Out().b(0).i16(1), m).toString();
		}
		Out o = new Out();
		for (Mem m : g.members) {
			if (m.id == srv.roleId) {
				m.contrib = s.contribute;
				m.all = s.allContribute;
			}
			memberRecord(o, m);
		}
		return new Out().b(0).i16(g.members.size()).raw(o.toString()).toString();
	}

	private static String gangLog(St s, int gangId, int type) {
		Gang g = s.gangs.get(gangId);
		if (g == null)
			return ok(4);
		Out o = new Out();
		if (type == 1) {
			for (Mem m : g.applies)
				o.i32(m.msgId).i32(m.id).s8(m.name).b(m.voc).b(m.level).i64(m.time);
			return list(g.applies.size(), o);
		}
		for (Object[] l : g.logs)
			o.i32((Integer) l[0]).s8((String) l[1]).i64((Long) l[2]);
		return list(g.logs.size(), o);
	}

	private static String application(GameServer srv, St s, int msgId, int type) {
		Gang g = myGang(s);
		Mem me = mine(srv, s, g);
		if (me == null)
			return ok(1);
		if (me.pos > 3)
			return ok(5);
		for (Mem m : g.applies)
			if (m.msgId == msgId) {
				if (type == 0 && m.elsewhere) {
					g.applies.remove(m);
					return ok(6);
				}
				g.applies.remove(m);
				if (type == 0) {
					g.members.add(m);
					log(g, m.name + "加入了帮会", System.currentTimeMillis());
				}
				return ok(0);
			}
		return ok(4);
	}

	private static String gangUp(GameServer srv, St s, int gangId) {
		Gang g = s.gangs.get(gangId);
		Mem me = mine(srv, s, g);
		if (g == null)
			return ok(8);
		if (me == null || me.pos > 2)
			return ok(5);
		if (g.level >= 7)
			return ok(9);
		if (g.value < GANG_NEED[g.level])
			return ok(4);
		g.value -= GANG_NEED[g.level];
		g.level++;
		log(g, "帮会升到" + g.level + "级", System.currentTimeMillis());
		return ok(0);
	}

	private static String exitGang(GameServer srv, St s, int roleId, int gangId) {
		Gang g = s.gangs.get(gangId);
		Mem me = mine(srv, s, g);
		if (me == null)
			return ok(5);
		if (roleId == 0) {
			if (me.pos == 1 && g.members.size() > 1)
				return ok(6);
			g.members.remove(me);
			s.gangId = 0;
			s.contribute = 0;
			s.allContribute = 0;
			s.welfare = false;
			s.activity.clear();
			if (g.members.isEmpty())
				s.gangs.remove(g.id);
			else
				log(g, srv.roleName + "退出了帮会", System.currentTimeMillis());
			return ok(0);
		}
		if (me.pos > 2)
			return ok(4);
		for (Mem m : g.members)
			if (m.id == roleId) {
				if (m.pos <= me.pos)
					return ok(4);
				g.members.remove(m);
				log(g, m.name + "被请出了帮会", System.currentTimeMillis());
				return ok(0);
			}
		return ok(5);
	}

	private static String storeName(Gang g, int goodsId) {
		String n = g.storageNames.get(goodsId);
		return n != null ? n : "玄铁甲" + (goodsId % 10 + 1);
	}

	private static String storeEquip(GameServer srv, St s, int gangId, int goodsId, String name) {
		Gang g = s.gangs.get(gangId);
		Mem me = mine(srv, s, g);
		if (me == null)
			return ok(5);
		if (me.pos > 2)
			return ok(8);
		if (goodsId <= 0 || s.gone.contains("equip:" + goodsId))
			return ok(4);
		if (g.storage.size() >= 9)
			return ok(7);
		g.storage.add(new int[] { goodsId, equipPic(goodsId), 20 });
		g.storageNames.put(goodsId, name);
		s.gone.add("equip:" + goodsId);
		log(g, srv.roleName + "存入了" + name, System.currentTimeMillis());
		return ok(0);
	}

	private static String takeEquip(GameServer srv, St s, int type, int gangId, int goodsId) {
		Gang g = s.gangs.get(gangId);
		Mem me = mine(srv, s, g);
		if (me == null)
			return ok(6);
		for (int[] it : g.storage)
			if (it[0] == goodsId) {
				if (type == 1 && me.pos > 2)
					return ok(9);
				if (type == 0 && s.contribute < it[2])
					return ok(8);
				g.storage.remove(it);
				s.gone.add("storage:" + goodsId);
				if (type == 0) {
					s.contribute -= it[2];
					s.gone.remove("equip:" + goodsId);
				}
				log(g, srv.roleName + (type == 0 ? "取出了" : "丢弃了") + storeName(g, goodsId), System.currentTimeMillis());
				return ok(0);
			}
		return ok(s.gone.contains("storage:" + goodsId) ? 5 : 7);
	}

	private static String welfare(GameServer srv, St s, int gangId) {
		Gang g = s.gangs.get(gangId);
		if (g == null)
			return ok(7);
		if (mine(srv, s, g) == null)
			return ok(8);
		if (s.welfare)
			return ok(6);
		if (s.contribute < g.level)
			return ok(5);
		s.contribute -= g.level;
		s.welfare = true;
		return ok(0);
	}

	private static String donate(GameServer srv, St s, int gangId, int type, int num) {
		Gang g = s.gangs.get(gangId);
		if (g == null)
			return ok(4);
		if (mine(srv, s, g) == null)
			return ok(5);
		if (num <= 0 || type != 0 && type != 1)
			return ok(1);
		int value = type == 0 ? 100 * num : num;
		g.value += value;
		s.contribute += value;
		s.allContribute += value;
		log(g, srv.roleName + "捐赠了" + num + (type == 0 ? "金币" : "元宝"), System.currentTimeMillis());
		return ok(0);
	}

	/** Gang tasks: id, item, needed, held, contribution. */
	private static final int[][] TASKS = { { 1, 11, 5, 5, 30 }, { 2, 12, 10, 3, 50 }, { 3, 13, 1, 1, 20 }, { 4, 14, 20, 0, 80 } };
	private static final String[] TASK_ITEMS = { "建设令", "灵石", "玄铁", "妖丹" };

	private static String activities(St s) {
		Out o = new Out();
		int n = 0;
		for (int k = 0; k < TASKS.length; k++) {
			int[] t = TASKS[k];
			Integer state = s.activity.get(t[0]);
			if (state != null && state < 0)
				continue;
			o.i32(t[0]).s8(TASK_ITEMS[k]).s8("为帮会收集" + t[2] + "个" + TASK_ITEMS[k]).i32(t[1]).s8(TASK_ITEMS[k]).i16(t[2])
					.i16(t[3]).i16(t[4]).b(state == null ? 0 : state);
			n++;
		}
		return list(n, o);
	}

	private static String activity(St s, int type, int id) {
		for (int[] t : TASKS)
			if (t[0] == id) {
				Integer state = s.activity.get(id);
				if (state != null && state < 0)
					return ok(4);
				if (type == 0) {
					if (state != null)
						return ok(5);
					s.activity.put(id, t[3] >= t[2] ? 2 : 1);
					return ok(0);
				}
				if (state == null)
					return ok(5);
				if (state == 1)
					return ok(6);
				s.activity.put(id, -1);
				s.contribute += t[4];
				s.allContribute += t[4];
				return ok(0);
			}
		return ok(4);
	}

	private static String promote(GameServer srv, St s, int gangId, int roleId, int pos) {
		Gang g = s.gangs.get(gangId);
		Mem me = mine(srv, s, g);
		if (g == null)
			return ok(8);
		if (me == null || me.pos != 1)
			return ok(5);
		for (Mem m : g.members)
			if (m.id == roleId && m != me) {
				if (pos < 2 || pos > 5 || m.pos == pos)
					return ok(7);
				if (pos == 2 && g.level < 2)
					return ok(9);
				m.pos = pos;
				log(g, m.name + "的职位变更了", System.currentTimeMillis());
				return ok(0);
			}
		return ok(6);
	}

	private static String equipInfo(St s, int goodsId, int gangId) {
		Gang g = s.gangs.get(gangId);
		if (g != null)
			for (int[] it : g.storage)
				if (it[0] == goodsId)
					return new Out().b(0).s8(storeName(g, goodsId)).b(0).i16(10 + goodsId % 20).b(1 + goodsId % 4).b(1)
							.i32(60).i32(20).i32(30).i32(10).i32(15).b(goodsId % 3).s16("5,0,3,0,2").i16(0).i32(it[1])
							.s16("帮会仓库中的装备").toString();
		return ok(1);
	}

	/** Rewards by chest: name, type (0 item, 1 equipment, 4 potion, 9 coins), count. */
	private static String openChest(St s, int id) {
		if (id < 1 || id > CHESTS.length)
			return ok(5);
		if (s.chests[id - 1] <= 0)
			return ok(4);
		s.chests[id - 1]--;
		int[] types = { 0, 4, 1, 9 };
		String[] names = { GameServer.PROP_NAMES[1], GameServer.POTION_NAMES[0], "玄铁剑", "铜币" };
		int k = id % 4;
		return new Out().b(0).s8(names[k]).b(types[k]).i16(k == 3 ? 1000 * id : 1 + id % 3).toString();
	}

	private static String xiuxianUp(St s, int id) {
		if (id == 0) {
			if (s.xiuxian == null)
				s.xiuxian = new int[8];
			return ok(0);
		}
		if (s.xiuxian == null || id < 1 || id > 8)
			return ok(1);
		int lv = s.xiuxian[id - 1];
		if (secs(s.xiuxianCd) > 0)
			return ok(7);
		if (lv >= 60)
			return ok(6);
		if (id > 4 && lv == 0 && s.xiuxian[id - 5] < 30)
			return ok(9);
		if (id > 4 && lv + 1 > s.xiuxian[id - 5])
			return ok(10);
		s.xiuxian[id - 1]++;
		s.xiuxianCd = System.currentTimeMillis() + 2 * MIN;
		return ok(0);
	}

	private static String mercenaries(GameServer srv, St s, int announce, int pay, int fb) {
		if (announce == 0) {
			if (s.mercFb == 0)
				return ok(0);
			return new Out().b(0).b(1).i32(7001).i32(srv.roleId).s8(srv.roleName).b(srv.vocation).b(level(srv))
					.b(s.mercType).i16(s.mercMoney).b(s.mercFb).toString();
		}
		Out o = new Out();
		int first = pay == 0 ? 3 : 0;
		for (int k = 0; k < 3; k++) {
			int i = (first + k + fb) % NAMES.length;
			o.i32(7101 + i).i32(NPC + i).s8(NAMES[i]).b(1 + i % 5).b(20 + 3 * i).b(1 + k % 2).i16(60 + 20 * k).b(fb);
		}
		return list(3, o);
	}

	private static String sell(St s, int type, int goodsId, int priceType, int price) {
		if (type != 1 && type != 2)
			return ok(1);
		if (priceType != 1 && priceType != 2)
			return ok(8);
		if (price <= 0)
			return ok(10);
		if (price > 99999)
			return ok(5);
		String key = (type == 1 ? "pet:" : "equip:") + goodsId;
		if (goodsId <= 0 || s.gone.contains(key))
			return ok(type == 1 ? 6 : 7);
		int own = 0;
		for (Lot lot : s.lots)
			if (lot.mine)
				own++;
		if (own >= 3)
			return ok(9);
		Lot lot = new Lot();
		lot.id = 950 + s.lots.size();
		lot.type = type;
		lot.img = type == 1 ? petPic(goodsId) : equipPic(goodsId);
		lot.name = type == 1 ? s.petNames.getOrDefault(goodsId, PET_NAMES[Math.floorMod(goodsId - 0x4001, PET_NAMES.length)]) : "寄售装备";
		lot.priceType = priceType;
		lot.price = price;
		lot.level = 10;
		lot.mine = true;
		lot.end = System.currentTimeMillis() + 120 * MIN;
		s.lots.add(lot);
		s.gone.add(key);
		return ok(0);
	}

	private static Lot lot(St s, int id) {
		for (Lot lot : s.lots)
			if (lot.id == id)
				return lot;
		return null;
	}

	private static String bid(St s, int id, int price) {
		Lot lot = lot(s, id);
		if (lot == null || !lot.active || lot.end <= System.currentTimeMillis())
			return ok(8);
		if (lot.mine)
			return ok(9);
		if (price <= lot.price)
			return ok(4);
		if (price > 10 * lot.price)
			return ok(5);
		lot.price = price;
		return ok(0);
	}

	private static String lotInfo(St s, int id) {
		Lot lot = lot(s, id);
		if (lot == null)
			return ok(1);
		Out o = new Out().b(0).b(lot.type).b(lot.priceType).i32(lot.price);
		if (lot.type == 1)
			o.s8(lot.name).i32(900).i32(900).i32(300).i32(300).i16(lot.level).i32(1000).i32(200).b(2).i16(80).i16(60)
					.i16(50).i16(40).b(0).i16(1200).i16(1100).i16(1000).i16(1300).i16(900).i16(1000).s8("火球")
					.i32(lot.img).b(1);
		else
			o.i32(lot.id).s8(lot.name).b(0).i16(lot.level).b(2).b(1).i32(70).i32(20).i32(30).i32(10).i32(15).b(2)
					.s16("5,0,3,0,2").i16(1).i32(lot.img).s16("拍卖行中的装备").i32(500);
		return o.toString();
	}
}
