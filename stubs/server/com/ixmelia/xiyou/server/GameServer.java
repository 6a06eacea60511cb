/*
 * Plain stand-in for the game's server (test source root), not a rebuilt server: one small HTTP
 * server on 127.0.0.1 answering every endpoint and command code the client sends, in the layouts
 * its parsers read. It keeps in memory for the run what later replies must show (accounts, the
 * role, friends, mail, parties, ...) and records each request it decoded for the tests to read.
 * Command codes of RequestMsgServlet from 0x50 are answered by ServerTwo, those of
 * RequestMsgServletOne by ServerOne.
 */
package com.ixmelia.xiyou.server;

import com.ixmelia.xiyou.conn.UserUri;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class GameServer {

	/** One decoded request: servlet (path name without ".x"), command (-1 for form endpoints), fields. */
	public static final class Request {
		public final String servlet;
		public final int command;
		public final List<Object> fields;

		public Request(String servlet, int command, List<Object> fields) {
			this.servlet = servlet;
			this.command = command;
			this.fields = fields;
		}

		public String toString() {
			return servlet + (command < 0 ? "" : String.format(" 0x%02x", command)) + " " + fields;
		}
	}

	/** Other players of the run (role id NPC + index), shared with ServerTwo's lists. */
	static final String[] PLAYERS = ServerTwo.NAMES;
	static final int NPC = ServerTwo.NPC;
	/** Picture ids the replies use, placeholder art exists for each: potions, items, pets, skills, formations. */
	static final int[] POTION_IDS = { 410101, 410102, 410103, 410104, 410105, 410106, 410107, 410108 };
	static final int[] PROP_IDS = { 1, 2, 3, 4, 5, 13, 7, 8, 9, 10, 11, 12 };
	static final int[] PET_PICS = ServerTwo.PET_IMG;
	static final String[] PROP_NAMES = { "大喇叭", "强化石", "扩充符", "分身令", "观战符", "宝珠碎片", "中级强化符", "高级强化符", "重生宝珠碎片", "重生宝珠", "技能书", "阵法书" };
	/**
	 * Their types as the bag reads them (1 material, 5 special, 8 skill book, 9 formation book, 10
	 * fragments; 7 and 8 are strengthen charms, which BagEquip knows by ids 6-8) and the amounts the bag starts with.
	 */
	static final int[] PROP_TYPES = { 1, 1, 1, 1, 1, 10, 5, 5, 10, 5, 8, 9 }, PROP_START = { 3, 4, 5, 6, 7, 0, 9, 10, 12, 1, 1, 1 };
	static final String[] POTION_NAMES = { "续命丹(小)", "续命丹(中)", "回灵丹(小)", "回灵丹(中)", "金刚丹", "大力丹", "灵慧丹", "复活丹" };
	static final String ROLE_SKILLS = "10,1,11,0,12,0";
	/** The code the code gift (0xb004, type 3) takes. */
	public static final int CDKEY = 2013579;

	public final List<Request> requests = new CopyOnWriteArrayList<Request>();
	public volatile String roleName = "玄奘";
	public volatile int vocation = 1;
	/** The role's level (the role record, lists and level checks read it). */
	public volatile int roleLevel = 10;
	public volatile int roleId = 0x2001;
	public volatile int userId;
	public volatile boolean hasRole;
	/** 0 up to date, 1 update required, 2 maintenance. */
	public volatile int versionAnswer;
	/** Bag room of the role: equipment, potions, items. */
	public volatile String bagNum = "30,20,15";
	/** The role's coins (copper), as the role record gives them. */
	public volatile int coins = 100000;
	/** The newbie-guide step of the role (100: skipped or done); S 0x47 keeps the step the client reports. */
	public volatile int leadStep = 100;
	/** The role's 活力 (vigour) that dungeons ask for. */
	public volatile int vigour = 100;
	/** Accounts and passwords (tests may add some before the run). */
	public final Map<String, String> accounts = new ConcurrentHashMap<String, String>();

	private final Map<String, Integer> userIds = new ConcurrentHashMap<String, Integer>();
	private final Map<Integer, Object[]> roles = new ConcurrentHashMap<Integer, Object[]>();
	private final List<String> sessions = new CopyOnWriteArrayList<String>();
	private final int wantedPort;
	private HttpServer http;
	private volatile String account;
	private int counter = 1;

	// run state shown by later replies
	private final List<Object[]> friends = new CopyOnWriteArrayList<Object[]>();
	private final List<Object[]> chat = new CopyOnWriteArrayList<Object[]>();
	/** The chat lines already answered to the poller. */
	private volatile int chatRead;
	/** Tasks told finished (GetTaskStatus.x) since the last login. */
	private final Map<Integer, Boolean> told = new ConcurrentHashMap<Integer, Boolean>();
	private final List<Object[]> mails = new CopyOnWriteArrayList<Object[]>();
	private final List<Party> parties = new CopyOnWriteArrayList<Party>();
	private final Map<Integer, int[]> equips = new ConcurrentHashMap<Integer, int[]>();
	/** Amounts of the bag's items by prop id (the gem fragments are ServerOne's) and of its potions by potion id. */
	final Map<Integer, Integer> props = new ConcurrentHashMap<Integer, Integer>();
	private final Map<Integer, Integer> potions = new ConcurrentHashMap<Integer, Integer>();
	private final Map<Integer, Integer> builds = new ConcurrentHashMap<Integer, Integer>();
	private final Map<Integer, Integer> tasks = new ConcurrentHashMap<Integer, Integer>();
	private final List<Integer> gone = new CopyOnWriteArrayList<Integer>();
	/** The stage the role has reached and its last open fight of 7 (S 0x18); winning that fight opens the next. */
	public volatile int passLevel = 3, passQueue = 1;
	private volatile int fightQueue, fightLevel, zhenfaId = 1, restType, arenaWin, arenaLose, cart;
	/** When the free potion (0x42) can be taken again; shows in 0x73. */
	volatile long potionEnd;
	/** The pet potion in use (0x16, use type 8) and when its effect ends; shows in 0x0C. */
	private volatile int petPotion;
	private volatile long petPotionEnd;
	/** When the online gift (0xb002) can be claimed again; shows in 0x73. */
	volatile long libaoEnd;
	/** When the running cultivation (0x11) ends, shows in 0x73 (a test may set it to end the session). */
	public volatile long restEnd;
	private volatile int restHours;

	/**
	 * A dungeon party: captain and members are role ids, loc the captain's position. status is what
	 * GetPartyStatus.x answers (0 waiting, 1 entered, 4 a stage fight, 5 won) with stage, the stage
	 * fought; polls counts the replies that move the other players along.
	 */
	private static final class Party {
		int id, fb, captain, loc, status, stage, polls;
		String name;
		/** Each member: id, position, state (1 a clone, 3 a mercenary), ready (0 ready, 1 not yet). */
		final List<int[]> members = new CopyOnWriteArrayList<int[]>();

		int[] member(int who) {
			for (int[] m : members)
				if (m[0] == who)
					return m;
			return null;
		}

		/** loc when no one stands there, else 0; for loc 0 the first free one of 6, 4 and 2. */
		int free(int loc) {
			for (int l : loc != 0 ? new int[] { loc } : new int[] { 6, 4, 2 }) {
				boolean taken = l == this.loc;
				for (int[] m : members)
					taken |= m[1] == l;
				if (!taken)
					return l;
			}
			return 0;
		}
	}

	public GameServer(int port) {
		wantedPort = port;
		sessions.add("0000000130");
		for (int i = 0; i < 6; i++)
			friends.add(new Object[] { NPC + i, PLAYERS[i] });
		for (int i = 0; i < 8; i++)
			equips.put(0x5001 + i, new int[] { i < 2 ? 1 : 0, 0 });
		for (int i = 0; i < PROP_IDS.length; i++)
			props.put(PROP_IDS[i], PROP_START[i]);
		for (int id : POTION_IDS)
			potions.put(id, 5);
		for (int i = 0; i < 10; i++)
			mails.add(new Object[] { 0x6001 + i, i < 5 ? 0 : NPC + i, i < 5 ? "系统" : PLAYERS[i], i < 5 ? "欢迎来到西游，第" + (i + 1) + "封信" : "你好，一起打副本吧", i == 3 ? 1 : 0, i == 0 ? "4,410101,续命丹(小),2" : "", i < 5 ? 0 : 1 });
		chat.add(new Object[] { 0x7001, 0, "【系统】", 0, "", 3, "欢迎来到西游世界" });
		chat.add(new Object[] { 0x7002, NPC, PLAYERS[0], 0, "", 1, "有人一起打副本吗" });
		chat.add(new Object[] { 0x7003, NPC + 1, PLAYERS[1], 0, "", 2, "出售极品装备，有意私聊" });
		chat.add(new Object[] { 0x7004, 0, "【系统】", 0, "", 10, "恭喜" + PLAYERS[2] + "获得神宠" });
		chat.add(new Object[] { 0x7005, NPC + 3, PLAYERS[3], 0, "", 11, "今晚帮战，大家准时上线" });
	}

	/** Points the client's fixed addresses here: reads -Dxiyou.server=host:port (default this machine). */
	public static void pointClientHere() {
		String at = "http://" + System.getProperty("xiyou.server", "127.0.0.1:8080");
		UserUri.CHECKVERSION = at + "/xiyoumainService/FindVersionCode.x";
		UserUri.GETSERVICELIST = at + "/xiyoumainService/GetServerList.x";
		UserUri.ChannelUpdate = at + "/PetXiyouWeb/LogChannelServlet";
	}

	public void start() {
		try {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", wantedPort), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "game-server");
			t.setDaemon(true);
			return t;
		}));
		http.start();
	}

	public void stop() {
		if (http != null)
			http.stop(0);
	}

	public int port() {
		return http != null ? http.getAddress().getPort() : wantedPort;
	}

	public String roleHex() {
		return String.format("%08x", roleId);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1).replaceAll("\\.x$", "");
		Map<String, String> form = new LinkedHashMap<String, String>();
		readForm(ex.getRequestURI().getRawQuery(), form);
		InputStream body = ex.getRequestBody();
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		body.transferTo(all);
		readForm(all.toString(StandardCharsets.UTF_8), form);
		String reply;
		try {
			boolean framed = name.matches("RequestMsgServlet(One)?|GetFbPartyInfo|MessageControl|MyMessageControl");
			reply = framed || form.containsKey("upmsg") ? command(name, form.getOrDefault("upmsg", "")) : endpoint(name, form);
		} catch (RuntimeException e) {
			e.printStackTrace();
			reply = "000000000000000000000000" + "0101";
		}
		byte[] out = reply.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(out);
		}
	}

	private static void readForm(String text, Map<String, String> form) {
		if (text == null || text.isEmpty())
			return;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			form.put(URLDecoder.decode(k, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	// ---------------------------------------------------------------- upmsg command servlets

	/**
	 * Finds the session the client echoes (a session this server issued, or the
	 * placeholder before login; else the width the declared length implies); the command follows.
	 */
	private String command(String servlet, String upmsg) {
		int at = -1;
		String session = null;
		for (String s : sessions) {
			int k = upmsg.indexOf(s, 16);
			if (k >= 0 && (at < 0 || k < at)) {
				at = k;
				session = s;
			}
		}
		if (at < 0 && upmsg.matches("[0-9a-fA-F]{36,}")) {
			// a session this server did not issue: the declared length gives the versionName width
			int n = upmsg.length() / 2 - Integer.parseInt(upmsg.substring(0, 8), 16) + 4;
			at = 18 + 2 * n;
			if (n < 0 || at + 8 > upmsg.length())
				at = -1;
			else
				session = upmsg.substring(at, Math.min(upmsg.length(), at + 8 + 2 * Integer.parseInt(upmsg.substring(at, at + 8), 16)));
		}
		if (at < 0 || at + session.length() + 2 > upmsg.length()) {
			requests.add(new Request(servlet, -1, List.<Object>of("upmsg=" + upmsg)));
			return "000000000000000000000000" + "0101";
		}
		int cmd = Integer.parseInt(upmsg.substring(at + session.length(), at + session.length() + 2), 16);
		In in = new In(upmsg.substring(at + session.length() + 2));
		String body;
		try {
			if (servlet.equals("RequestMsgServletOne"))
				body = ServerOne.reply(this, cmd, in);
			else if (cmd >= 0x50 && servlet.equals("RequestMsgServlet"))
				body = ServerTwo.reply(this, cmd, in);
			else
				body = reply(cmd, in);
		} finally {
			requests.add(new Request(servlet, cmd, Collections.unmodifiableList(new ArrayList<Object>(in.fields))));
		}
		return "000000000000000000000000" + body;
	}

	private static String res(int result) {
		return new Out().b(0).b(result).toString();
	}

	private static Out ok() {
		return new Out().b(0);
	}

	private String reply(int cmd, In in) {
		switch (cmd) {
		case 0x01: {
			String acct = in.s8(), pw = in.s8();
			if (!accounts.containsKey(acct))
				return res(5);
			if (!accounts.get(acct).equals(pw))
				return res(4);
			return ok().raw(login(acct)).toString();
		}
		case 0x02: {
			String imei = in.s16();
			in.b();
			accounts.putIfAbsent(imei, "");
			return ok().raw(login(imei)).toString();
		}
		case 0x03: {
			in.hex8();
			int voc = in.b();
			String name = in.s8();
			in.b();
			in.b();
			if (name.isEmpty() || name.length() > 5 || voc < 1 || voc > 5)
				return res(1);
			if (nameTaken(name))
				return res(4);
			roleName = name;
			vocation = voc;
			hasRole = true;
			return ok().raw(role()).toString();
		}
		case 0x04:
			in.hex8();
			return hasRole ? ok().raw(role()).toString() : res(1);
		case 0x05:
			in.hex8();
			return ok().s8(account == null ? "" : account).s8(account == null ? "" : accounts.get(account)).toString();
		case 0x06: {
			in.hex8();
			String pw = in.s8();
			if (account == null || pw.isEmpty())
				return res(1);
			accounts.put(account, pw);
			return res(0);
		}
		case 0x07: {
			in.hex8();
			Out list = new Out();
			int n = 0;
			for (int id = 0x5001; id < 0x5009; id++)
				if (equips.containsKey(id) && !ServerTwo.gone(this, "equip", id)) {
					equip(list.i32(id), id - 0x5001);
					n++;
				}
			return ok().b(n).raw(list.toString()).toString();
		}
		case 0x08: {
			in.hex8();
			Out o = ok();
			List<Integer> pets = pets();
			o.b(pets.size());
			for (int id : pets)
				pet(o.i32(id), id - 0x4001);
			return o.toString();
		}
		case 0x09: {
			in.hex8();
			Out list = new Out();
			int n = 0;
			for (int i = 0; i < PROP_IDS.length; i++) {
				int num = i == 5 ? ServerOne.fragments(this) : props.get(PROP_IDS[i]);
				if (num <= 0)
					continue;
				n++;
				list.i32(0x5101 + i).i32(PROP_IDS[i]).s8(PROP_NAMES[i]).b(PROP_TYPES[i]).s8(PROP_IDS[i] + "").i32(50).i16(1).i16(num).s16(PROP_NAMES[i] + "，可在背包中使用");
			}
			return ok().i16(n).raw(list.toString()).toString();
		}
		case 0x0A: {
			in.hex8();
			Out o = ok();
			List<Integer> kept = new ArrayList<Integer>();
			for (int i = 0; i < 10; i++)
				if (!ServerTwo.gone(this, "recipe", 0x5201 + i))
					kept.add(i);
			o.i16(kept.size());
			for (int i : kept) // 7 potion recipes, a pill and two equipment drawings
				o.i32(0x5201 + i).s8(i < 8 ? POTION_NAMES[i] + "配方" : "装备图纸" + (i - 7)).b(i < 7 ? 1 : i < 8 ? 2 : 3).i16(1).s16(PROP_IDS[2] + "," + PROP_IDS[5]).s16("1,1").i32(i < 8 ? POTION_IDS[i] : 0x0101 + i - 8).b(1).i32(i + 1);
			return o.toString();
		}
		case 0x0B: {
			in.hex8();
			// types as the screens read them (0 仙府, 2 厨房, 3 熔炉, 4 药房); ids 1 and 5 are the ones BuildUpDialog upgrades
			String[] names = { "仙府", "杂货店", "厨房", "熔炉", "药房" };
			Out o = ok().b(5);
			for (int i = 0; i < 5; i++)
				o.i32(i + 1).b(i).s8(names[i]).i16(i + 1).b(builds.getOrDefault(i + 1, 1)).i32(1000).i16(3);
			return o.toString();
		}
		case 0x0C: {
			in.hex8();
			Out list = new Out();
			int n = 0;
			// 金刚丹, 大力丹 and 灵慧丹 lift attack, magic or defence (use types 4-6) for 5 s
			for (int i = 0; i < 8; i++) {
				if (potions.get(POTION_IDS[i]) <= 0)
					continue;
				n++;
				list.i32(0x5401 + i).i32(POTION_IDS[i]).s8(POTION_NAMES[i]).b(i < 4 ? 1 + i / 2 : i < 7 ? 1 : 3).b(i < 4 ? 1 + i / 2 : i).i32(100 * (i + 1)).i32(10).i16(1).i16(potions.get(POTION_IDS[i])).s16(POTION_IDS[i] + "").s8(POTION_NAMES[i] + "，战斗外使用").b(POTION_IDS[i] == petPotion && ServerTwo.secs(petPotionEnd) > 0 ? 1 : 0).i32(i >= 4 && i < 7 ? 5000 : 0);
			}
			return ok().i16(n).raw(list.toString()).toString();
		}
		case 0x0D: {
			in.hex8();
			int id = in.i32();
			int level = builds.getOrDefault(id, 1);
			if (level >= 10)
				return res(5);
			builds.put(id, level + 1);
			return res(0);
		}
		case 0x0E:
			in.i32();
			in.b();
			return res(0);
		case 0x0F: {
			int id = in.i32();
			return ok().s8("材料" + id).i16(1).s32("炼制用的材料，编号" + id).toString();
		}
		case 0x10: {
			in.b();
			Out o = ok().i32(8);
			for (int i = 0; i < 8; i++)
				o.i32(POTION_IDS[i]).s8(POTION_NAMES[i]).b(i < 4 ? 1 + i / 2 : 3).b(1).i32(100 * (i + 1)).i16(10).b(i < 6 ? 1 : 2).i32(50 * (i + 1)).s8(POTION_NAMES[i] + "，恢复或增益");
			return o.toString();
		}
		case 0x11: {
			int type = in.b();
			in.hex8();
			int rt = in.b();
			int hours = in.b();
			int left = ServerTwo.secs(restEnd);
			if (type == 4) // minutes left, and the session's length in minutes
				return restType == 0 ? ok().b(0).b(0).toString() : ok().b(1).i32((left + 59) / 60).i32(500).b(restType).i32(60 * restHours).toString();
			if (type == 1 && restType != 0)
				return res(8);
			if (type == 1 && (hours < 1 || hours > 10))
				return res(hours < 1 ? 7 : 6);
			if (type != 1 && (restType == 0 || (type == 2) != (left > 0)))
				return res(1);
			restType = type == 1 ? Math.max(1, rt) : 0;
			restHours = hours;
			restEnd = type == 1 ? System.currentTimeMillis() + hours * 3600000L : 0;
			return res(0);
		}
		case 0x12:
			in.i32();
			in.i16();
			return res(0);
		case 0x13: {
			in.b();
			Out o = ok().i32(8);
			for (int i = 0; i < 8; i++)
				o.i32(PROP_IDS[i]).s8(PROP_NAMES[i]).b(i % 2 + 1).i32(20 * (i + 1)).b(1).s16(PROP_NAMES[i] + "，热卖中");
			return o.toString();
		}
		case 0x14: {
			int type = in.b();
			in.i32();
			in.i32();
			for (int n = type == 1 ? in.b() : 0; n > 0 && in.more(); n--) {
				in.i32();
				in.i32();
				in.i32();
			}
			// 3: a dungeon fight is over; in another player's party the captain goes on to the next stage, after the last it ends
			for (Party p : parties)
				if (type == 3 && p.status == 5 && p.member(roleId) != null) {
					if (p.stage++ < 3)
						p.status = 4;
					else
						parties.remove(p);
				}
			return res(0);
		}
		case 0x15: {
			int id = in.i32();
			if (equips.remove(id) == null)
				return res(1);
			coins += 100 + 10 * (id - 0x5001);
			return res(0);
		}
		case 0x16: {
			int id = in.i32(), type = in.b();
			// use type 8 on the pet potion in use cancels its effect; a pet potion's effect lasts an hour
			if (type == 8 && id == petPotion && ServerTwo.secs(petPotionEnd) > 0) {
				petPotionEnd = 0;
				return res(0);
			}
			if (!potions.containsKey(id))
				return res(5);
			if (!take(potions, id, 1))
				return res(6);
			if (type == 8) {
				petPotion = id;
				petPotionEnd = System.currentTimeMillis() + ServerOne.HOUR;
			}
			return res(0);
		}
		case 0x17:
			in.i32();
			in.i16();
			return res(0);
		case 0x18:
			in.hex8();
			return ok().i16(passLevel).b(passQueue).toString();
		case 0x19: {
			fightLevel = in.i32();
			fightQueue = in.b();
			Out o = ok().b(2).i32(0x4001).i32(0x4002).b(1);
			boss(o, 0x8001, "山妖", fightLevel, ServerTwo.BOSS_IMG[0]);
			return o.i32(100).i32(200).i16(50).i32(PET_PICS[2]).b(1).s8("强化石").b(1).toString();
		}
		case 0x1A: {
			int id = in.i32();
			int[] e = equips.get(id);
			if (e == null)
				return res(1);
			for (Map.Entry<Integer, int[]> x : equips.entrySet())
				if (equipType(x.getKey() - 0x5001) == equipType(id - 0x5001))
					x.getValue()[0] = 0;
			e[0] = 1;
			return res(0);
		}
		case 0x1C: {
			int win = in.b();
			if (win == 0)
				in.i32();
			for (int n = in.b(); n > 0 && in.more(); n--)
				in.i32();
			if (win == 0 && fightLevel == passLevel && fightQueue == passQueue && ++passQueue > 7) {
				passLevel++;
				passQueue = 1;
			}
			return res(0);
		}
		case 0x1D: {
			// the whole stack: a potion for its count in copper (as the bag offers it), an item for 50 each
			Map<Integer, Integer> bag = in.b() == 1 ? potions : props;
			int id = in.i32();
			Integer num = bag.get(id);
			if (num == null || num == 0)
				return res(1);
			bag.put(id, 0);
			coins += bag == potions ? num : 50 * num;
			return res(0);
		}
		case 0x1F: {
			in.i32();
			int only = in.i32();
			String[] names = { "天覆阵", "地载阵", "风扬阵" };
			Out o = ok().i16(only == 0 ? 3 : 1);
			for (int i = 0; i < 3; i++)
				if (only == 0 || only == i + 1)
					o.i32(i + 1).s16(names[i]).s16("1,2,3,4,5").b(ServerTwo.zhenfaLevel(this, i + 1, 1)).b(i + 1).i32(5 * (i + 1)).s32(names[i] + "：全体属性提升");
			return o.toString();
		}
		case 0x20: {
			zhenfaId = in.i32();
			in.b();
			for (int n = in.b(); n > 0 && in.more(); n--) {
				in.i32();
				in.b();
			}
			return res(0);
		}
		case 0x21: {
			String id = in.hex8();
			if (id.equals(roleHex()))
				return ok().i32(zhenfaId).b(3).s8(0x4001 + ",1").toString();
			int i = Math.floorMod(Integer.parseInt(id, 16) - NPC, PLAYERS.length);
			return ok().i32(1).b(3).s8((4001 + 10 * i) + ",1," + (4002 + 10 * i) + ",2").toString();
		}
		case 0x22: {
			int fb = in.i32();
			in.hex8();
			// the other players' teams, then the player's own; team 4 or 5 is in the dungeon, in turn at each asking
			int asked = 0;
			for (Request r : requests)
				asked += r.command == 0x22 ? 1 : 0;
			Party own = null;
			for (Party p : parties)
				if (p.fb == fb && p.captain == roleId)
					own = p;
			Out o = ok().i32(7);
			for (int i = 0; i < 7; i++) {
				Party p = i == 6 && own != null ? own : roster(fb, i);
				boolean busy = p.status != 0 || i == 4 + asked % 2;
				o.i32(p.id).i32(p.captain).b(p == own ? vocation : p.captain % 5 + 1).s8(p.name).b(1 + p.members.size()).b(busy ? 0 : 1);
			}
			return o.toString();
		}
		case 0x23: {
			// one 扩充符 gives twelve more places to the equipment (1), potion (2) or item (3) bag
			int type = in.b();
			String[] room = bagNum.split(",");
			if (type < 1 || type > 3)
				return res(1);
			if (!take(props, PROP_IDS[2], 1))
				return res(4);
			room[type - 1] = "" + (Integer.parseInt(room[type - 1]) + 12);
			bagNum = String.join(",", room);
			return res(0);
		}
		case 0x24: {
			// 1 (at login): the lines so far; 0 (the poller): the lines since the last answer
			List<Object[]> lines = new ArrayList<Object[]>(chat);
			lines = lines.subList(in.b() == 1 ? 0 : Math.min(chatRead, lines.size()), lines.size());
			in.hex8();
			chatRead = chat.size();
			Out o = ok().b(lines.size());
			for (Object[] m : lines)
				o.i32((Integer) m[0]).i32((Integer) m[1]).s8((String) m[2]).i32((Integer) m[3]).s8((String) m[4]).b((Integer) m[5]).s16((String) m[6]).s8("12:00 ");
			return o.b(0).toString();
		}
		case 0x2B: {
			in.hex8();
			List<Object[]> list = new ArrayList<Object[]>();
			for (Object[] m : mails)
				if (!ServerTwo.gone(this, "mail", (Integer) m[0]))
					list.add(m);
			Out o = ok().i16(list.size());
			for (Object[] m : list)
				o.i32((Integer) m[0]).i32((Integer) m[1]).s8((String) m[2]).s16((String) m[3]).i64(1704096000000L + 60000L * (Integer) m[0]).b((Integer) m[4]).s8(ServerTwo.gone(this, "taken", (Integer) m[0]) ? "" : (String) m[5]).b((Integer) m[6]);
			return o.b(0).toString();
		}
		case 0x25: {
			Out o = ok().b(2).s32("欢迎来到西游世界").s32("每日活动：过关斩将双倍经验");
			return o.toString();
		}
		case 0x26: {
			String text = in.s16();
			int type = in.b();
			int to = in.i32();
			String toName = in.s8();
			if (type == 3) {
				Integer id = to != 0 ? Integer.valueOf(to) : playerId(toName);
				if (id == null)
					return res(5);
				// the mail goes to the recipient's box, so to the role's own only when sent to itself
				if (id == roleId)
					mails.add(new Object[] { 0x6001 + mails.size(), roleId, roleName, text, 0, "", 1 });
			}
			// the horn uses up one 大喇叭
			if (type == 2 && !take(props, PROP_IDS[0], 1))
				return res(4);
			chat.add(new Object[] { 0x7001 + chat.size(), roleId, roleName, to, toName, type == 3 ? 5 : type, text });
			return res(0);
		}
		case 0x27: {
			int id = in.i32();
			String name = in.s8();
			Integer known = id != 0 ? Integer.valueOf(id) : playerId(name);
			if (known == null || name.equals(roleName))
				return res(5);
			for (Object[] f : friends())
				if (f[0].equals(known))
					return res(6);
			friends.add(new Object[] { known, name });
			return res(0);
		}
		case 0x28: {
			in.hex8();
			List<Object[]> list = friends();
			Out o = ok().i16(list.size());
			for (Object[] f : list)
				o.i32((Integer) f[0]).s8((String) f[1]).b(((Integer) f[0]) % 2);
			return o.toString();
		}
		case 0x29: {
			int[] e = equips.get(in.i32());
			if (e == null)
				return res(1);
			e[0] = 0;
			return res(0);
		}
		case 0x2A: {
			int id = in.i32(), charm = in.b();
			int[] e = equips.get(id);
			if (e == null)
				return res(1);
			if (charm != 0 && !take(props, charm, 1))
				return ok().b(10).toString();
			// as BagEquip asks: 2000 up to +4, 4000 to +7, 6000 to +10, then 8000, times the equipment's level / 10
			coins -= (e[1] < 4 ? 2000 : e[1] < 7 ? 4000 : e[1] < 10 ? 6000 : 8000) * equipLevel(id - 0x5001) / 10;
			e[1]++;
			return ok().b(0).b(e[1]).s8((10 + e[1]) + ",5,5,0,0").toString();
		}
		case 0x2C: {
			int id = in.i32();
			if (!pets().contains(id))
				return res(5);
			gone.add(id);
			return res(0);
		}
		case 0x2D: {
			int fb = in.i32();
			String name = in.s8();
			int loc = in.b();
			if (name.trim().isEmpty() || name.length() > 10)
				return res(1);
			for (Party old : parties)
				if (old.captain == roleId)
					parties.remove(old);
			Party p = new Party();
			p.id = 0x8800 + next();
			p.fb = fb;
			p.name = name;
			p.captain = roleId;
			p.loc = loc;
			// another player joins at once; he is ready once the team has been shown twice (GetPartyInfo.x)
			p.members.add(new int[] { NPC + 8, p.free(0), 0, 1 });
			parties.add(p);
			return ok().b(0).i32(p.id).toString();
		}
		case 0x2E: {
			in.i32();
			Party p = party(in.i32());
			int loc = in.b();
			in.b();
			int hired = in.i32(), who = hired != 0 ? hired : roleId;
			if (p == null)
				return res(5);
			if (p.captain == who || p.member(who) != null)
				return res(hired != 0 ? 13 : 4);
			if (p.status != 0)
				return res(7);
			if (p.members.size() >= 2)
				return res(8);
			if (p.free(loc) == 0)
				return res(6);
			// a mercenary (hired by the captain) is ready at once, the player readies himself (UseSpare.x)
			p.members.add(new int[] { who, loc, hired != 0 ? 3 : 0, hired != 0 ? 0 : 1 });
			return res(0);
		}
		case 0x2F: {
			int id = in.i32();
			for (Object[] m : mails)
				if (m[0].equals(id))
					m[4] = 1;
			return res(0);
		}
		case 0x30: {
			in.i16();
			in.b();
			return ok().i16(10).i16(20).i16(5).i16(10).i32(PET_PICS[1]).s8("小狐妖").b(2).i32(PROP_IDS[1]).b(0).s8("强化石").i32(POTION_IDS[0]).b(4).s8("续命丹(小)").toString();
		}
		case 0x31:
			if (in.b() != 1)
				in.s16();
			return res(0);
		case 0x32:
			return ok().i32(arenaWin).i32(arenaLose).b(arenaWin + arenaLose).b(10).i32(3600).i32(100 + 10 * arenaWin).s8("每日排名前三有奖励").s8(PLAYERS[0]).b(1).s8(PLAYERS[1]).b(2).s8(PLAYERS[2]).b(3).toString();
		case 0x33: {
			Out o = ok().b(PLAYERS.length);
			for (int i = 0; i < PLAYERS.length; i++)
				o.i32(NPC + i).s8(PLAYERS[i]).b(i % 5 + 1).b(10 + i).i32(500 - 20 * i);
			return o.toString();
		}
		case 0x34: {
			int id = in.i32();
			return ServerTwo.enemy(ok(), Math.floorMod(id - NPC, PLAYERS.length), 2).toString();
		}
		case 0x35: // isWin 1 is a won challenge (OverallResultes type 2)
			if (in.b() == 1)
				arenaWin++;
			else
				arenaLose++;
			in.i32();
			return res(0);
		case 0x36: {
			Out o = ok().b(2 + arenaWin + arenaLose);
			o.s8("你击败了" + PLAYERS[3]).s8("10:00").s8("你败给了" + PLAYERS[4]).s8("11:00");
			for (int i = 0; i < arenaWin + arenaLose; i++)
				o.s8(i < arenaWin ? "你赢得了一场挑战" : "你输掉了一场挑战").s8("12:00");
			return o.toString();
		}
		case 0x37: {
			in.hex8();
			Out o = ok().b(6);
			for (int i = 0; i < 6; i++)
				o.b(i + 1).s8(PLAYERS[i]).b(20 - i).i32(30 - i).b(80 - i);
			o.i16(7).b(6);
			for (int i = 0; i < 6; i++)
				o.b(i + 1).s8("灵狐" + (i + 1)).b(20 - i).s8(PLAYERS[i]).b(i % 4 + 1);
			o.i16(7).b(6);
			for (int i = 0; i < 6; i++)
				o.b(i + 1).s8(PLAYERS[i]).b(30 - i).b(i % 5 + 1).s8(i < 3 ? "凌霄殿" : "");
			return o.i16(7).toString();
		}
		case 0x38: {
			String[] names = { "盘丝洞", "火焰山", "流沙河" };
			Out o = ok().i16(3);
			for (int i = 0; i < 3; i++)
				o.i32(i + 1).s8(names[i]).i16(1 + 10 * i).s16(names[i] + "：多人副本，组队挑战").i16(i);
			return o.toString();
		}
		case 0x39: {
			in.i16();
			in.i32();
			Party p = party(in.i32());
			// the party fights (skills as id and in-use flag pairs) against two monsters that fall to one blow;
			// a member's fight follows the captain's, which is won
			List<int[]> team = new ArrayList<int[]>();
			team.add(new int[] { p == null ? roleId : p.captain, p == null ? 2 : p.loc });
			if (p != null) {
				team.addAll(p.members);
				if (p.captain != roleId)
					p.status = 5;
			}
			Out o = ok().b(team.size());
			for (int[] f : team) {
				boolean me = f[0] == roleId;
				o.s8(me ? roleName : PLAYERS[Math.floorMod(f[0] - NPC, PLAYERS.length)]).b(me ? vocation : f[0] % 5 + 1).i16(me ? ServerTwo.level(this) : 20 + f[0] % 10);
				o.i32(1000).i32(1000).i32(500).i32(500).i32(120).i32(100).i32(80).i32(60).s8("10,0").b(f[1]);
			}
			o.b(2);
			for (int i = 0; i < 2; i++)
				o.i32(0x8001 + i).s8(i == 0 ? "蜘蛛精" : "牛魔王").b(10 + i).i32(50).i32(0).i16(90).i16(70).i16(50).i16(40).s8("12").i32(i + 1);
			return o.i32(300).i32(500).i32(PET_PICS[1]).s8("小狐妖").s8("灵宠").b(1).s8("强化石").i16(1).s8("材料").toString();
		}
		case 0x3A: {
			in.i16();
			Party p = party(in.i32());
			// in another player's party the captain picks the first stage once the member stands before them
			if (p != null && p.captain != roleId && p.status == 1) {
				p.status = 4;
				p.stage = 1;
			}
			String[] names = { "喽啰怪", "精英怪", "Boss" };
			Out o = ok().b(3);
			for (int i = 0; i < 3; i++)
				o.b(i + 1).s8(names[i]);
			return o.toString();
		}
		case 0x3C: {
			in.i16();
			int id = in.i16();
			int who = in.i32();
			for (Party p : parties)
				if ((p.id & 0xffff) == id) {
					// 0 is the player; a party he or its captain leaves is made anew when next asked for
					if (who == 0 || who == roleId || who == p.captain)
						parties.remove(p);
					else if (p.captain != roleId)
						return res(5);
					else if (!p.members.remove(p.member(who)))
						return res(1);
					return res(0);
				}
			return res(4);
		}
		case 0x3D:
			in.b();
			in.i16();
			in.i32();
			return res(0);
		case 0x3E: {
			int id = in.i32();
			return ok().s8("技能" + id).b(id % 3 + 1).b(1).i16(50 + id).b(30).s8("技能" + id + "：对敌造成伤害").b(id % 2).toString();
		}
		case 0x3F: {
			String[] names = ServerOne.TASKS;
			Out list = new Out();
			int n = 0;
			for (int i = 0; i < 8; i++) {
				int st = taskState(ServerOne.TASK + i);
				if (st == 3)
					continue;
				list.i32(ServerOne.TASK + i).s8(names[i]).b(i % 2 + 1).b(st == 0 ? 0 : 1).b(st == 2 ? 1 : 0);
				n++;
			}
			return ok().i16(n).raw(list.toString()).toString();
		}
		case 0x40: {
			int id = in.i32(), take = in.b(), st = taskState(id);
			if (take == 1 ? st != 0 : st != 1 && st != 2)
				return res(1);
			tasks.put(id, take == 1 ? 1 : 0);
			return res(0);
		}
		case 0x41: {
			int id = in.i32();
			if (taskState(id) != 2)
				return res(1);
			tasks.put(id, 3);
			// the reward ServerOne's details name: coins, two potions and for every other task an item
			int i = id - ServerOne.TASK;
			coins += 1000 * (i + 1);
			give("4," + POTION_IDS[0] + ",,2" + (i % 2 == 1 ? ",0," + PROP_IDS[1] + ",,1" : ""));
			return res(0);
		}
		case 0x42:
			if (ServerTwo.secs(potionEnd) > 0)
				return ok().b(4).i32(ServerTwo.secs(potionEnd)).toString();
			potionEnd = System.currentTimeMillis() + 7200000L;
			return ok().i32(POTION_IDS[0]).s8("续命丹(小)").toString();
		case 0x43:
			in.i16();
			in.i16();
			in.s8();
			in.s8();
			in.b();
			return res(2);
		case 0x44:
			return ok().i16(1).b(1).b(1).i32(userId).b(1).b(0).s8("http://127.0.0.1:" + port() + "/").s8("20240101120000").s16("0").toString();
		case 0x45: {
			Out o = ok().b(3);
			for (int i = 1; i <= 3; i++)
				o.s8("公告" + i).s32("第" + i + "条公告：服务器维护完成，祝游戏愉快").s8("2024-01-0" + i);
			return o.toString();
		}
		case 0x46:
			in.s32();
			return res(0);
		case 0x47:
			leadStep = in.b();
			in.hex8();
			return res(0);
		case 0x48: {
			in.i32();
			return ok().b(3).i32(PROP_IDS[0]).s8("大喇叭").b(0).i16(2).i32(POTION_IDS[0]).s8("续命丹(小)").b(4).i16(5).i32(1000).s8("铜钱").b(9).i16(1000).toString();
		}
		case 0x49: {
			in.hex8();
			String[] names = { "新手礼包", "在线礼包", "等级礼包", "激活码礼包" };
			Out o = ok();
			List<Integer> open = new ArrayList<Integer>();
			for (int i = 0; i < 4; i++)
				if (!gone.contains(0xb001 + i))
					open.add(i);
			o.b(open.size());
			for (int i : open)
				o.i32(0xb001 + i).b(i == 1 ? 4 : i == 3 ? 3 : 1).s8(names[i]).s8(names[i] + "：打开可获得丰厚奖励");
			return o.toString();
		}
		case 0x4A: {
			int id = in.i32();
			int cdkey = in.i32();
			if (gone.contains(id))
				return res(4);
			if (id == 0xb002) { // the online gift stays, to be claimed again when its cooldown is over
				if (ServerTwo.secs(libaoEnd) > 0)
					return res(8);
				libaoEnd = System.currentTimeMillis() + 30 * ServerTwo.MIN;
				return res(0);
			}
			if (id == 0xb004 && cdkey != CDKEY)
				return res(6);
			gone.add(id);
			return res(0);
		}
		case 0x4B: {
			int id = in.i32();
			if (!take(props, PROP_IDS[9], 1)) // a 重生宝珠 is used up
				return res(5);
			return ok().i32(id).b(2).i16(1500).i16(1000).i16(1050).i16(1200).i16(900).i16(1000).i32(800).i32(800).i32(300).i32(300).i16(60).i16(80).i16(50).i16(40).i32(1000).i32(100).i16(10).i32(11).b(0).toString();
		}
		case 0x4C:
			for (int n = in.i16(); n > 0 && in.more(); n--)
				in.i32();
			return res(0);
		case 0x4D: {
			// page 1-3 of the road: six carts each, on their page's 100 steps; the last byte is the cart's guard
			int page = Math.max(1, Math.min(3, in.b())) - 1;
			int own = ServerTwo.cartStep(this);
			boolean running = own > 0 && (own - 1) / 100 == page;
			Out o = ok().b(running ? 7 : 6);
			for (int i = 6 * page; i < 6 * page + 6; i++)
				o.i32(0xc001 + i).s8(PLAYERS[i % PLAYERS.length]).b(i % 4 + 1).i16(100 * page + i % 6 * 10).b(i % 4).i32(100 * (i + 1)).b(ServerTwo.cartGuard(0xc001 + i));
			if (running)
				o.i32(0xc100).s8(roleName).b(cart).i16(own).b(0).i32(100 * cart).b(1);
			return o.toString();
		}
		case 0x4E: {
			int grade = in.b();
			int guard = in.b();
			if (ServerTwo.cartRunning(this))
				return res(5);
			if (guard == 1 && coins < 5800) // the common guard costs 58 silver
				return res(6);
			if (guard == 1)
				coins -= 5800;
			cart = Math.max(1, grade);
			ServerTwo.startCart(this, cart);
			return res(0);
		}
		case 0x4F:
			return ServerTwo.roll(this, in.b());
		default:
			return res(0);
		}
	}

	// ---------------------------------------------------------------- records

	private String role() {
		Out o = new Out().hex8(roleHex()).s8(roleName).b(vocation).i32(1000).i32(1000).i32(500).i32(500).i32(120).i32(100).i32(80).i32(60).i16(ServerTwo.level(this)).i32(2000).i32(500).i32(coins).i32(1000).i32(100).b(1).s8(bagNum).s8(ServerTwo.roleSkills(this)).i32(zhenfaId).b(0).b(leadStep).b(vigour).b(3).b(3);
		return o.i32(ServerTwo.gangId(this)).s8(ServerTwo.gangName(this)).b(0).toString();
	}

	private static int equipType(int i) {
		return i % 8 + 1;
	}

	/** The level equipment i needs: the last one is above the role's. */
	static int equipLevel(int i) {
		return i == 7 ? 20 : 1 + i;
	}

	/** Takes n of an item or potion from the bag, if it holds that many. */
	synchronized boolean take(Map<Integer, Integer> bag, int id, int n) {
		Integer num = bag.get(id);
		if (num == null || num < n)
			return false;
		bag.put(id, num - n);
		return true;
	}

	/** EQUIP block (0x07) after the goods id, for equipment i of the bag. */
	private void equip(Out o, int i) {
		String[] names = { "青锋剑", "玄铁甲", "紫金冠", "踏云靴", "玉佩", "护腕", "流光剑", "锁子甲" };
		int[] e = equips.getOrDefault(0x5001 + i, new int[2]);
		o.i32(0x0101 + i).s8(names[i]).b(0).i16(equipLevel(i)).b(i % 4 + 1).b(equipType(i)).i32(10 + i).i32(5 + i).i32(8 + i).i32(3).i32(2).b(e[1]).s16("1,2,3,4,5").i16(ServerTwo.duanzao(this, 0x5001 + i));
		o.b(e[0]).i32(ServerTwo.equipPic(0x5001 + i)).s16(names[i] + "，品质上乘").i32(100 + 10 * i);
	}

	private List<Integer> pets() {
		List<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < 6; i++)
			if (!gone.contains(0x4001 + i) && !ServerTwo.gone(this, "pet", 0x4001 + i))
				list.add(0x4001 + i);
		return list;
	}

	/** PET block (0x08) after the pet id, for pet i, with its name, grade and evolutions after renames and evolutions. */
	private void pet(Out o, int i) {
		String name = ServerTwo.petName(this, 0x4001 + i, ServerTwo.PET_NAMES[i]);
		o.s8(name).i32(800).i32(800).i32(300).i32(300).i16(i == 2 ? 40 : 5 + i).i32(1000).i32(100).b(ServerTwo.petGrade(this, 0x4001 + i, i % 4 + 1)).i16(60).i16(80).i16(50).i16(40).b(i == 0 ? 1 : 0).i16(1100).i16(1000).i16(1050).i16(1200).i16(900).i16(1000).s8((11 + i) + "").i32(ServerTwo.petPic(0x4001 + i)).b(ServerTwo.petGrade(this, 0x4001 + i, 0));
	}

	private static void boss(Out o, int id, String name, int level, int img) {
		o.i32(id).s8(name).b(1).i16(Math.max(1, level)).i32(600).i32(600).i32(200).i32(200).i16(70).i16(50).i16(40).i16(30).s8("12").i16(img);
	}

	/** Goods (records of kind, id, name, count; equipment has two fields more) into the bag: potions (4) and items (0). */
	void give(String goods) {
		String[] g = goods.split(",");
		for (int i = 0; i + 3 < g.length; i += g[i].equals("1") ? 6 : 4)
			if (g[i].equals("0") || g[i].equals("4"))
				(g[i].equals("4") ? potions : props).merge(Integer.parseInt(g[i + 1]), Integer.parseInt(g[i + 3]), Integer::sum);
	}

	/** The goods of a mail, "" for none. */
	String mailGoods(int id) {
		for (Object[] m : mails)
			if (m[0].equals(id))
				return (String) m[5];
		return "";
	}

	/**
	 * A task's state: 0 open, 1 accepted, 2 accepted and its aim met (the first task's: level 10), 3 rewarded (S 0x41).
	 * The first task starts accepted once the newbie guide is past step 6, where it has the player accept it.
	 */
	int taskState(int id) {
		int st = tasks.getOrDefault(id, id == ServerOne.TASK && leadStep > 6 ? 1 : 0);
		return st == 1 && id == ServerOne.TASK && ServerTwo.level(this) >= 10 ? 2 : st;
	}

	/** A player of the roster says this on a chat channel (1 world, 2 horn, 10 system, 11 gang); the poller fetches it. */
	public void say(int player, int type, String text) {
		chat.add(new Object[] { 0x7001 + chat.size(), NPC + player, PLAYERS[player], 0, "", type, text });
	}

	private Integer playerId(String name) {
		if (name.equals(roleName))
			return roleId;
		for (int i = 0; i < PLAYERS.length; i++)
			if (PLAYERS[i].equals(name))
				return NPC + i;
		for (Object[] r : roles.values())
			if (name.equals(r[0]) && (Boolean) r[2])
				return (Integer) r[3];
		return null;
	}

	private boolean nameTaken(String name) {
		return !name.equals(roleName) && playerId(name) != null;
	}

	/** Friends added, without those deleted since (S 0x65). */
	private List<Object[]> friends() {
		List<Object[]> list = new ArrayList<Object[]>();
		for (Object[] f : friends)
			if (!ServerTwo.gone(this, "friend", (Integer) f[0]))
				list.add(f);
		return list;
	}

	private Party party(int id) {
		for (Party p : parties)
			if (p.id == id)
				return p;
		return null;
	}

	/** Team i of the other players in dungeon fb, made when first asked for: team 2 is full, team 6 its captain alone. */
	private Party roster(int fb, int i) {
		Party p = party(0x9100 + 10 * i + fb);
		if (p == null) {
			p = new Party();
			p.id = 0x9100 + 10 * i + fb;
			p.fb = fb;
			p.captain = NPC + i;
			p.name = PLAYERS[i] + "的队伍";
			p.loc = 2;
			for (int k = 1; k < (i == 2 ? 3 : i == 6 ? 1 : i % 2 + 1); k++)
				p.members.add(new int[] { NPC + 6 + i + k, p.free(0), 0, 0 });
			parties.add(p);
		}
		return p;
	}

	// ---------------------------------------------------------------- accounts and sessions

	/** Signs an account in: the role fields switch to that account's role. Returns session and user id. */
	private synchronized String login(String acct) {
		if (account != null && !account.equals(acct))
			roles.put(userId, new Object[] { roleName, vocation, hasRole, roleId });
		Integer id = userIds.get(acct);
		if (id == null)
			userIds.put(acct, id = 0x101 + userIds.size());
		if (account != null && !account.equals(acct)) {
			Object[] r = roles.getOrDefault(id, new Object[] { "玄奘", 1, false, 0x2000 + id });
			roleName = (String) r[0];
			vocation = (Integer) r[1];
			hasRole = (Boolean) r[2];
			roleId = (Integer) r[3];
		}
		account = acct;
		userId = id;
		told.clear();
		return session() + String.format("%08x", id);
	}

	private synchronized int next() {
		return counter++;
	}

	private String session() {
		String s = new Out().i32(4).i16(0x5e55).i16(next()).toString();
		sessions.add(0, s);
		return s;
	}

	// ---------------------------------------------------------------- form endpoints

	private String endpoint(String name, Map<String, String> form) {
		List<Object> fields = new ArrayList<Object>();
		for (Map.Entry<String, String> e : form.entrySet())
			fields.add(e.getKey() + "=" + e.getValue());
		requests.add(new Request(name, -1, Collections.unmodifiableList(fields)));
		switch (name) {
		case "FindVersionCode":
			return new Out().b(versionAnswer).s16(versionAnswer == 0 ? "" : "http://127.0.0.1:" + port() + "/xiyou.apk").toString();
		case "GetServerList": {
			// Seven servers, enough to page (five a page), all of them this one; the last is the default.
			Out o = new Out().b(7);
			for (int i = 1; i < 7; i++)
				o.s8("西游" + i + "区").i64(0x7f000001L).i16(port());
			return o.s8("本机 " + port()).i64(0x7f000001L).i16(port()).toString();
		}
		case "JYLogin": {
			String id = form.getOrDefault("jyId", "");
			if (!id.matches("[1-9][0-9]*"))
				return "01";
			accounts.putIfAbsent("jy" + id, "");
			return "00" + login("jy" + id);
		}
		case "DangLeLoginIn":
			return new Out().i16(1).s8("xiyoukey").toString();
		case "DangLeLogin": {
			String id = form.getOrDefault("mid", "");
			if (!id.matches("[1-9][0-9]*"))
				return "01";
			accounts.putIfAbsent("dl" + id, "");
			return "00" + login("dl" + id);
		}
		case "LoginIn":
			return session();
		case "getJyMyOrderOut":
			return new Out().i32(0x1000 + next()).toString();
		case "GetPartyInfo": {
			Party p = party(number(form, "partyId"));
			if (p == null)
				return "00";
			if (p.captain == roleId && ++p.polls >= 2)
				for (int[] m : p.members)
					m[3] = 0;
			Out o = new Out();
			member(o, p.captain, -1).b(p.loc).b(p.members.size());
			for (int[] m : p.members)
				member(o, m[0], m[2]).b(m[1]).b(m[3]);
			return o.toString();
		}
		case "GetPartyStatus": {
			// another player's party sets off when the player has been ready for three askings; a party gone is over (7)
			Party p = party(number(form, "partyId"));
			if (p == null)
				return new Out().b(7).i32(0).b(0).toString();
			int[] me = p.member(roleId);
			if (p.status == 0 && me != null && me[3] == 0 && ++p.polls >= 3)
				p.status = 1;
			return new Out().b(p.status).i32(p.captain).b(0).b(p.stage).toString();
		}
		case "CancelLanquenet":
			ServerTwo.leaveMercenary(this);
			return "00";
		case "EndFb":
			parties.remove(party(number(form, "partyId")));
			return "00";
		case "RemoveMoney": {
			Party p = party(number(form, "partyId"));
			if (p == null)
				return "06";
			if (p.captain != number(form, "figureId"))
				return "05";
			p.status = 1;
			return "00";
		}
		case "UseSpare": {
			// tatolId 1: a clone (分身) takes the player's place and the party sets off; 2: ready, or not again
			Party p = party(number(form, "partyId"));
			int[] me = p == null ? null : p.member(roleId);
			if (p == null)
				return "03";
			if (p.captain == roleId)
				return "01";
			if (me == null)
				return "04";
			if (number(form, "tatolId") == 1) {
				me[2] = 1;
				p.status = 1;
			} else {
				me[3] = 1 - me[3];
				p.polls = 0;
			}
			return "00";
		}
		case "GetTaskStatus": {
			// the tasks whose aim was met, each told once a login: count, then id and name of each
			Out o = new Out();
			int n = 0;
			for (int i = 0; i < 8; i++)
				if (taskState(ServerOne.TASK + i) == 2 && told.put(ServerOne.TASK + i, true) == null) {
					o.i32(ServerOne.TASK + i).s8(ServerOne.TASKS[i]);
					n++;
				}
			return new Out().b(n).raw(o.toString()).toString();
		}
		case "ReLogin": {
			String acct = form.getOrDefault("account", ""), pw = form.getOrDefault("passworld", "");
			if (!acct.matches("\\S{6,12}"))
				return "02";
			if (!pw.matches("\\S{6,12}"))
				return "03";
			return accounts.putIfAbsent(acct, pw) == null ? "00" : "01";
		}
		default:
			return "00";
		}
	}

	/** id, name, level, profession of the player or a roster player, then the state if not negative. */
	private Out member(Out o, int id, int state) {
		boolean me = id == roleId;
		o.i32(id).s8(me ? roleName : PLAYERS[Math.floorMod(id - NPC, PLAYERS.length)]).i16(me ? ServerTwo.level(this) : 20 + id % 10).b(me ? vocation : id % 5 + 1);
		return state < 0 ? o : o.b(state);
	}

	private static int number(Map<String, String> form, String key) {
		try {
			return Integer.parseInt(form.getOrDefault(key, "0"));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
