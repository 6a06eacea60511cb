/*
 * Part of the plain stand-in for the game's server (test source root): answers every
 * RequestMsgServletOne.x command (master and apprentice, alchemy, territories and their fights,
 * task details, pharmacy, spending ranking, exchange). Each reply is the status byte and the body
 * the client's parser reads; what a later reply must show of an earlier request is kept per server.
 */
package com.ixmelia.xiyou.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class ServerOne {

	static final String[] DIGGINGS = { "东胜神洲", "西牛贺洲", "南赡部洲", "北俱芦洲", "花果山", "火焰山", "流沙河", "盘丝洞" };
	static final String[] INDUSTRIES = { "野兽巢穴", "妖兽巢穴", "仙兽巢穴", "铜矿", "银矿", "金矿", "小寺庙", "大寺庙" };
	/** Notice boards: players seeking a master (type 1) and masters seeking apprentices (type 2). */
	static final int[] SEEKERS = { 0, 1, 2, 3, 4, 5 };
	static final int[] SEEKER_LEVELS = { 12, 15, 18, 21, 24, 27 };
	static final int[] MASTERS = { 6, 7, 8, 9, 10, 11 };
	static final int[] MASTER_LEVELS = { 35, 40, 45, 50, 55, 29 };
	/** Tasks as the task list (S 0x3F) names them, numbered from 1 as the newbie guide expects. */
	static final String[] TASKS = { "初入仙途", "过关斩将", "结交好友", "世界喊话", "炼制丹药", "饲养灵宠", "加入帮派", "竞技挑战" };
	static final int TASK = 1;
	static final long HOUR = 60 * ServerTwo.MIN;

	/** What the run keeps for one server (guarded by ServerTwo's state of the same server). */
	static final class St {
		final String[] posted = new String[3];
		int master = -1, apprentice = -1, lianjinLeft = 5, free = 6, paid = 3, fighting, potions = 10, spent, fragments = 8;
		long lianjinCd, fightStart;
		/** Territory owner: absent = as the world starts, -1 nobody, -2 the player, else a player index. */
		final Map<Integer, Integer> owner = new HashMap<Integer, Integer>();
		final Map<Integer, Long> guardedUntil = new HashMap<Integer, Long>();
		final Map<Integer, int[]> guard = new HashMap<Integer, int[]>();
	}

	private static final Map<GameServer, St> STATES = Collections.synchronizedMap(new WeakHashMap<GameServer, St>());

	private static St st(GameServer srv) {
		synchronized (STATES) {
			St s = STATES.get(srv);
			if (s == null)
				STATES.put(srv, s = new St());
			return s;
		}
	}

	/** Seconds left on the alchemy cooldown, for the cooldown queue (S 0x73). */
	static int lianjinCd(GameServer srv) {
		synchronized (ServerTwo.st(srv)) {
			return ServerTwo.secs(st(srv).lianjinCd);
		}
	}

	/** The gem fragments left in the bag, for the item list (S 0x09). */
	static int fragments(GameServer srv) {
		synchronized (ServerTwo.st(srv)) {
			return st(srv).fragments;
		}
	}

	static String reply(GameServer srv, int cmd, In in) {
		ServerTwo.St two = ServerTwo.st(srv);
		synchronized (two) {
			St s = st(srv);
			switch (cmd) {
			case 0x01:
				return notices(srv, s, in.b());
			case 0x02: {
				int type = in.b();
				String text = in.s8();
				if (type != 1 && type != 2 || text.trim().isEmpty())
					return ServerTwo.ok(1);
				if (type == 1 && ServerTwo.level(srv) >= 25)
					return ServerTwo.ok(4);
				if (type == 2 && ServerTwo.level(srv) < 30)
					return ServerTwo.ok(5);
				if (s.posted[type] != null)
					return ServerTwo.ok(6);
				s.posted[type] = text;
				return ServerTwo.ok(0);
			}
			case 0x03:
				return addShitu(s, in.b(), in.i32());
			case 0x04:
				return shituInfo(srv, s);
			case 0x05: {
				int type = in.b();
				int id = in.i32();
				if (type == 1) {
					if (s.apprentice < 0 || id != shituId(s.apprentice))
						return ServerTwo.ok(4);
					s.apprentice = -1;
					return ServerTwo.ok(0);
				}
				if (s.master < 0)
					return ServerTwo.ok(s.apprentice >= 0 ? 5 : 4);
				if (id != shituId(s.master))
					return ServerTwo.ok(4);
				s.master = -1;
				return ServerTwo.ok(0);
			}
			case 0x06: {
				int id = in.i32();
				if (s.master < 0 || id != shituId(s.master))
					return ServerTwo.ok(5);
				if (ServerTwo.level(srv) < 30)
					return ServerTwo.ok(4);
				s.master = -1;
				return ServerTwo.ok(0);
			}
			case 0x08: {
				int[] kinds = held(s);
				return new Out().b(0).i32(1).i16(s.lianjinLeft).b(kinds[1]).b(kinds[2]).b(kinds[3]).b(kinds[4]).b(kinds[5])
						.b(kinds[6]).i16(ServerTwo.secs(s.lianjinCd) / 60).i32(1090).b(s.free).b(s.paid).toString();
			}
			case 0x09:
				if (ServerTwo.secs(s.lianjinCd) > 0)
					return ServerTwo.ok(4);
				if (s.lianjinLeft <= 0)
					return ServerTwo.ok(5);
				s.lianjinLeft--;
				s.lianjinCd = System.currentTimeMillis() + 10 * ServerTwo.MIN;
				return ServerTwo.ok(0);
			case 0x0A: {
				Out o = new Out();
				for (int d = 0; d < DIGGINGS.length; d++)
					o.i32(d + 1).s8(DIGGINGS[d]).b(10 + 5 * d);
				return ServerTwo.list(DIGGINGS.length, o);
			}
			case 0x0B:
				return industries(srv, s, in.i32());
			case 0x0C:
				return industry(srv, s, in.i32());
			case 0x0D: {
				int[] kinds = held(s);
				return new Out().b(0).b(2).b(kinds[1] + kinds[2] + kinds[3]).b(2).b(kinds[4] + kinds[5] + kinds[6]).b(1)
						.b(kinds[7] + kinds[8]).i32(1000).toString();
			}
			case 0x0E:
				return occupy(s, in.i32(), in.b());
			case 0x0F: {
				int id = in.i32();
				int zhenfa = in.i32();
				int roleLoc = in.b();
				int n = in.b();
				int[] g = new int[2 + 2 * n];
				g[0] = zhenfa;
				g[1] = roleLoc;
				for (int k = 0; k < n; k++) {
					g[2 + 2 * k] = in.i32();
					g[3 + 2 * k] = in.b();
				}
				if (!exists(id) || owner(s, id) != -2)
					return ServerTwo.ok(1);
				for (Map.Entry<Integer, int[]> e : s.guard.entrySet())
					if (e.getKey() != id && owner(s, e.getKey()) == -2)
						for (int k = 2; k < g.length; k += 2)
							for (int j = 2; j < e.getValue().length; j += 2)
								if (g[k] == e.getValue()[j])
									return ServerTwo.ok(7);
				s.guard.put(id, g);
				return ServerTwo.ok(0);
			}
			case 0x10: {
				int id = in.i32();
				int who = exists(id) ? owner(s, id) : -1;
				if (who < 0)
					return ServerTwo.ok(1);
				return ServerTwo.enemy(new Out().b(0), who, 2).toString();
			}
			case 0x11: {
				int id = in.i32();
				int who = exists(id) ? owner(s, id) : -1;
				if (who >= 0) {
					int pet = 4001 + 10 * who;
					return new Out().b(0).b(2).s8(pet + ",1," + (pet + 1) + ",3").i32(0).toString();
				}
				int[] g = who == -2 ? s.guard.get(id) : null;
				if (g == null)
					return new Out().b(0).b(1).s8("0").i32(0).toString();
				StringBuilder pets = new StringBuilder();
				for (int k = 2; k < g.length; k += 2)
					pets.append(pets.length() == 0 ? "" : ",").append(g[k]).append(',').append(g[k + 1]);
				return new Out().b(0).b(g[1]).s8(pets.length() == 0 ? "0" : pets.toString()).i32(g[0]).toString();
			}
			case 0x12: {
				int id = in.i32();
				int lost = in.b();
				in.i32();
				for (int n = in.b(); n > 0 && in.more(); n--) {
					in.i32();
					in.i32();
				}
				if (id == 0 || id != s.fighting || System.currentTimeMillis() - s.fightStart > 10 * ServerTwo.MIN) {
					s.fighting = 0;
					return ServerTwo.ok(4);
				}
				s.fighting = 0;
				if (lost == 0) {
					s.owner.put(id, -2);
					s.guardedUntil.put(id, System.currentTimeMillis() + HOUR);
				}
				return ServerTwo.ok(0);
			}
			case 0x13:
				return task(srv, in.i32());
			case 0x14: {
				int id = in.i32();
				if (!exists(id) || owner(s, id) != -2)
					return ServerTwo.ok(4);
				s.owner.put(id, -1);
				s.guard.remove(id);
				s.guardedUntil.remove(id);
				return ServerTwo.ok(0);
			}
			case 0x15:
				return new Out().b(0).b(2).b(20).b(s.potions).toString();
			case 0x16: {
				int num = in.b();
				if (num <= 0 || num > s.potions)
					return ServerTwo.ok(4);
				s.potions -= num;
				return ServerTwo.ok(0);
			}
			case 0x17: {
				in.hex8();
				Out o = new Out();
				for (int k = 0; k < 10; k++)
					o.b(k + 1).s8(ServerTwo.NAMES[k]).i32(5000 - 450 * k);
				return new Out().b(0).b(12).i32(s.spent).i32(951 - s.spent).s32("活动期间每日消费排名前十的玩家可获得丰厚奖励")
						.b(10).raw(o.toString()).toString();
			}
			case 0x18: {
				Out o = new Out();
				// offered: items (type 0), potions (4), equipment (1) and coins (9) of the bag's lists
				int[] types = { 0, 4, 1, 0, 4, 0, 9, 0 };
				int[] index = { 1, 0, 0, 0, 2, 2, 0, 3 };
				for (int k = 0; k < 8; k++) {
					int t = types[k], i = index[k];
					o.i32(k + 1).b(t).i32(t == 0 ? GameServer.PROP_IDS[i] : t == 4 ? GameServer.POTION_IDS[i] : 0)
							.s8(t == 0 ? GameServer.PROP_NAMES[i] : t == 4 ? GameServer.POTION_NAMES[i] : t == 1 ? "玄铁剑" : "铜币")
							.b(1 + k % 3).i32(GameServer.PROP_IDS[5]).s8(GameServer.PROP_NAMES[5]).i16(2 + k % 4);
				}
				return ServerTwo.list(8, o);
			}
			case 0x19: {
				int id = in.i32();
				if (id < 1 || id > 8)
					return ServerTwo.ok(1);
				// paid with the bag's gem fragments (8 to start, as the item list S 0x09 gives them)
				int need = 2 + (id - 1) % 4;
				if (s.fragments < need)
					return ServerTwo.ok(4);
				s.fragments -= need;
				return ServerTwo.ok(0);
			}
			default:
				return ServerTwo.ok(1);
			}
		}
	}

	// ---- master and apprentice ----

	private static int shituId(int who) {
		return 8001 + who;
	}

	private static String notices(GameServer srv, St s, int type) {
		int[] who = type == 1 ? SEEKERS : MASTERS;
		int[] levels = type == 1 ? SEEKER_LEVELS : MASTER_LEVELS;
		Out o = new Out();
		int n = 0;
		if (type >= 1 && type <= 2 && s.posted[type] != null) {
			o.i32(srv.roleId).s8(srv.roleName).b(srv.vocation).b(ServerTwo.level(srv)).s8(s.posted[type]);
			n++;
		}
		for (int k = 0; k < who.length; k++)
			if (who[k] != s.master && who[k] != s.apprentice) {
				int i = who[k];
				o.i32(ServerTwo.NPC + i).s8(ServerTwo.NAMES[i]).b(1 + i % 5).b(levels[k])
						.s8(type == 1 ? "诚心拜师，求师父带我闯荡三界" : "收徒传艺，助你早日成仙");
				n++;
			}
		return new Out().b(0).i32(n).raw(o.toString()).toString();
	}

	/** Type 1: the player takes a master from the masters' board; type 2: an apprentice from the seekers'. */
	private static String addShitu(St s, int type, int roleId) {
		int i = roleId - ServerTwo.NPC;
		int[] who = type == 1 ? MASTERS : SEEKERS;
		int[] levels = type == 1 ? MASTER_LEVELS : SEEKER_LEVELS;
		for (int k = 0; k < who.length; k++)
			if (who[k] == i && (type == 1 || type == 2)) {
				if (type == 1) {
					if (s.master >= 0)
						return ServerTwo.ok(8);
					if (s.apprentice >= 0)
						return ServerTwo.ok(7);
					if (levels[k] < 30)
						return ServerTwo.ok(5);
					s.master = i;
					return ServerTwo.ok(0);
				}
				if (s.apprentice >= 0)
					return ServerTwo.ok(7);
				if (s.master >= 0)
					return ServerTwo.ok(8);
				if (levels[k] >= 25)
					return ServerTwo.ok(4);
				if (k == 3)
					return ServerTwo.ok(10);
				s.apprentice = i;
				return ServerTwo.ok(0);
			}
		return ServerTwo.ok(6);
	}

	private static String shituInfo(GameServer srv, St s) {
		int level = ServerTwo.level(srv);
		if (s.master >= 0) {
			int i = s.master;
			return new Out().b(0).i32(ServerTwo.NPC + i).s8(ServerTwo.NAMES[i]).b(1 + i % 5).b(MASTER_LEVELS[i - MASTERS[0]])
					.b(1).i32(shituId(i)).i32(srv.roleId).s8(srv.roleName).b(srv.vocation).b(level).toString();
		}
		if (s.apprentice >= 0) {
			int i = s.apprentice;
			return new Out().b(0).i32(srv.roleId).s8(srv.roleName).b(srv.vocation).b(level).b(1).i32(shituId(i))
					.i32(ServerTwo.NPC + i).s8(ServerTwo.NAMES[i]).b(1 + i % 5).b(SEEKER_LEVELS[i - SEEKERS[0]]).toString();
		}
		return ServerTwo.ok(1);
	}

	// ---- territories: digging d (1..8) has slots d*100+1 .. d*100+8 ----

	private static List<Integer> industryIds() {
		List<Integer> ids = new ArrayList<Integer>();
		for (int d = 1; d <= DIGGINGS.length; d++)
			for (int k = 1; k <= 8; k++)
				ids.add(d * 100 + k);
		return ids;
	}

	/** How many slots of each type (1..8) the player holds. */
	private static int[] held(St s) {
		int[] kinds = new int[9];
		for (int id : industryIds())
			if (owner(s, id) == -2)
				kinds[type(id)]++;
		return kinds;
	}

	private static boolean exists(int id) {
		return id / 100 >= 1 && id / 100 <= DIGGINGS.length && id % 100 >= 1 && id % 100 <= 8;
	}

	private static int type(int id) {
		return id % 100;
	}

	/** Slots 1, 2, 3, 5 and 7 start with an owner (slot 2 under protection); 4, 6 and 8 start empty. */
	private static int owner(St s, int id) {
		Integer o = s.owner.get(id);
		if (o != null)
			return o;
		int k = id % 100;
		return k == 4 || k == 6 || k == 8 ? -1 : (id / 100 + k) % ServerTwo.NAMES.length;
	}

	private static int protection(St s, int id) {
		Long until = s.guardedUntil.get(id);
		if (until != null)
			return ServerTwo.secs(until);
		return s.owner.get(id) == null && id % 100 == 2 ? 7200 : 0;
	}

	private static String industries(GameServer srv, St s, int digging) {
		Out o = new Out();
		int n = 0;
		for (int id : industryIds())
			if (id / 100 == digging) {
				int who = owner(s, id);
				o.i32(id).s8(INDUSTRIES[type(id) - 1]).b(id % 100).b(type(id));
				if (who == -2)
					o.s8(srv.roleName).b(ServerTwo.level(srv));
				else if (who < 0)
					o.s8("无").b(0);
				else
					o.s8(ServerTwo.NAMES[who]).b(20 + 3 * who);
				n++;
			}
		return ServerTwo.list(n, o);
	}

	private static String industry(GameServer srv, St s, int id) {
		if (!exists(id))
			return ServerTwo.ok(1);
		int who = owner(s, id);
		Out o = new Out().b(0);
		if (who == -1)
			return o.i32(0).b(0).s8("无").b(0).i32(0).s8("").i32(0).s8("").toString();
		if (who == -2) {
			StringBuilder pets = new StringBuilder();
			int[] g = s.guard.get(id);
			for (int k = 2; g != null && k < g.length; k += 2)
				pets.append(pets.length() == 0 ? "" : ",").append(ServerTwo.petPic(g[k]));
			return o.i32(srv.roleId).b(srv.vocation).s8(srv.roleName).b(ServerTwo.level(srv)).i32(ServerTwo.gangId(srv))
					.s8(ServerTwo.gangName(srv)).i32(protection(s, id)).s8(pets.toString()).toString();
		}
		int gang = who % ServerTwo.GANG_NAMES.length;
		return o.i32(ServerTwo.NPC + who).b(1 + who % 5).s8(ServerTwo.NAMES[who]).b(20 + 3 * who).i32(gang + 1)
				.s8(ServerTwo.GANG_NAMES[gang]).i32(protection(s, id))
				.s8(ServerTwo.PET_IMG[who % ServerTwo.PET_IMG.length] + "," + ServerTwo.PET_IMG[(who + 1) % ServerTwo.PET_IMG.length])
				.toString();
	}

	/** Occupy slot id: an empty one is taken at once (1); an owned one is challenged (0, then the fight). */
	private static String occupy(St s, int id, int paid) {
		if (!exists(id))
			return ServerTwo.ok(4);
		int who = owner(s, id);
		if (who == -2)
			return ServerTwo.ok(7);
		if (paid == 0 ? s.free <= 0 : s.paid <= 0)
			return ServerTwo.ok(6);
		int[] kinds = held(s);
		int first = type(id) <= 3 ? 1 : type(id) <= 6 ? 4 : 7;
		int held = kinds[first] + kinds[first + 1] + (first < 7 ? kinds[first + 2] : 0);
		if (held >= (first == 7 ? 1 : 2))
			return ServerTwo.ok(8);
		if (protection(s, id) > 0)
			return ServerTwo.ok(2);
		if (s.fighting == id && System.currentTimeMillis() - s.fightStart < 10 * ServerTwo.MIN)
			return ServerTwo.ok(5);
		if (paid == 0)
			s.free--;
		else {
			s.paid--;
			s.spent += 120;
		}
		if (who == -1) {
			s.owner.put(id, -2);
			s.guardedUntil.put(id, System.currentTimeMillis() + HOUR);
			return ServerTwo.ok(1);
		}
		s.fighting = id;
		s.fightStart = System.currentTimeMillis();
		return ServerTwo.ok(0);
	}

	// ---- task details ----

	private static String task(GameServer srv, int id) {
		int i = id - TASK;
		if (i < 0 || i >= TASKS.length)
			return ServerTwo.ok(1);
		int st = srv.taskState(id);
		int[] criteria = { 2, 1, 5, 9, 5, 3, 5, 11 };
		String[] what = { "10", "3", "0,好友", "1,3", "0," + GameServer.POTION_NAMES[0], "0," + ServerTwo.PET_NAMES[0], "0,帮派令", "1" };
		Out o = new Out().b(0).s8(TASKS[i]).i16(1 + 2 * i).b(i % 2 + 1).b(st == 0 ? 0 : 1).b(st == 2 ? 1 : 0).b(criteria[i])
				.s8(what[i]).i16(st == 2 ? 1 : 0).i32(i == 5 ? ServerTwo.PET_IMG[0] : 0).s8(i == 5 ? ServerTwo.PET_NAMES[0] : "")
				.i16(100 + 50 * i).i32(1000 * (i + 1)).i32(i % 3 == 0 ? 5 : 0);
		o.b(i % 2 + 1).s8(GameServer.POTION_NAMES[0]).i16(2).b(4);
		if (i % 2 == 1)
			o.s8(GameServer.PROP_NAMES[1]).i16(1).b(0);
		return o.s16("任务：" + TASKS[i] + "。完成后可到任务面板领取奖励。").toString();
	}
}
