package com.ixmelia.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.server.GameServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.loon.framework.android.game.core.graphics.LComponent;
import org.robolectric.RobolectricTestRunner;

/**
 * Escort (the road, rolling and taking a cart, robbing, the log), territories (areas,
 * industries, occupying and robbing them, abandoning, the defending formation) and master and
 * apprentice, each reached from the start as a player does. Every test has a fresh server world.
 */
@RunWith(RobolectricTestRunner.class)
public class EscortJobsTest {

	private static final String S = "RequestMsgServlet", S1 = "RequestMsgServletOne";

	private Game game;

	@After
	public void close() {
		if (game != null)
			game.close();
	}

	// ---------------------------------------------------------------- escort

	@Test
	public void e1WatchTheRoadWithTheOwnCart() {
		enter(10);
		openEscort();
		assertTrue(asked(1));
		assertEquals(List.of("逍遥子", "风清扬", "紫霞", "至尊宝", "白晶晶", "牛魔王"), carts());
		assertFalse(game.texts().contains("押镖剩余时间"));
		rollFree();
		game.tap(349, 236); // take
		assertEquals("是否雇佣镖师呢？", game.dialogText());
		game.answer(false); // no guard
		game.waitToast("接受成功");
		assertEquals(List.of(2, 0), Game.last(S, 0x4e).fields);
		// the own cart joins the road and its time counts down each second
		game.waitFor(() -> carts().contains("玄奘"), 5000);
		game.waitText("押镖剩余时间:29:");
		String left = countdown();
		game.waitFor(() -> !countdown().equals(left), 3000);
		game.tap(458, 153); // next page
		assertTrue(asked(2));
		assertEquals(List.of("铁扇", "红孩儿", "玉面狐", "二郎神", "哪吒", "小白龙"), carts());
		game.tap(458, 153);
		assertTrue(asked(3));
		assertEquals(List.of("逍遥子", "风清扬", "紫霞", "至尊宝", "白晶晶", "牛魔王"), carts()); // not the own cart
		game.tap(458, 153); // no page 4
		assertFalse(asked(4));
		game.tap(20, 153); // last page
		assertEquals("铁扇", carts().get(0));
		game.tap(458, 302); // exit
		game.waitScreen(0);
	}

	@Test
	public void e2RollACart() {
		enter(10);
		openEscort();
		game.tap(402, 302); // cantake
		rollFree();
		assertEquals(List.of(1), Game.last(S, 0x4f).fields);
		assertTrue(game.texts().contains("本次押镖押金 1金\n成功押运获利(150%)2金40银\n成功押运获得经验:7808\n本次押镖需时间0小时30分钟"));
		game.tap(350, 87); // free again: not yet
		game.waitToast("免费时间还没到哦");
		game.waitText("0小时59分钟");
		// 10 yuanbao, once the selector has run its round and the buttons take a tap again
		game.waitFor(() -> {
			if (Game.requests(S, 0x4f).size() < 3)
				game.tap(350, 145);
			return Game.requests(S, 0x4f).size() == 3 && selector() == 112;
		}, 10000);
		assertEquals(List.of(2), Game.last(S, 0x4f).fields);
		assertTrue(game.texts().contains("本次押镖押金 1金50银\n成功押运获利(150%)3金60银"));
	}

	@Test
	public void e3EscortWithAGuard() {
		enter(10);
		Game.server().coins = 1000;
		openEscort();
		game.tap(402, 302);
		rollFree();
		game.tap(349, 236);
		assertEquals("是否雇佣镖师呢？", game.dialogText());
		game.answer(true);
		game.waitText("普通镖师：58银,实力接近10级试练BOSS");
		game.tap(159, 118); // the common guard, 58 silver
		game.waitToast("你的钱不够哦!");
		assertEquals(List.of(2, 1), Game.last(S, 0x4e).fields);
		game.tap(213, 118); // the middle guard
		game.waitToast("接受成功");
		assertEquals(List.of(2, 2), Game.last(S, 0x4e).fields);
		game.waitText("押镖剩余时间:29:");
		game.tap(402, 302); // one cart at a time
		game.waitToast("你的上一趟镖还没跑完呢");
	}

	@Test
	public void e4RobACartWithoutAGuard() {
		enter(10);
		openEscort();
		tapCart("至尊宝");
		game.waitText("该车已被劫:3/3次 ");
		game.tap(game.at(19, 188)); // rob
		game.waitToast("该镖车已经被人捷足先登了");
		assertTrue(Game.requests(S, 0x51).isEmpty());
		game.tap(game.at(208, 189)); // cancel
		tapCart("逍遥子");
		game.waitText("确定打劫[逍遥子]吗\n对方没有雇佣镖师,放心打劫吧\n该车已被劫:0/3次 \n打劫成功获得经验:20\n打劫成功获得铜币:600");
		game.tap(game.at(19, 188));
		game.waitScreen(1); // the owner and his pet, arena-style
		assertEquals(List.of(0xc001), Game.last(S, 0x51).fields);
		game.waitFor(() -> game.loaded(10), 60000);
		int won = (Integer) ConstantofScreen.params.get("is_success");
		game.waitFor(() -> !Game.requests(S, 0x52).isEmpty(), 10000);
		assertEquals(List.of(won == 1 ? 0 : 1), Game.last(S, 0x52).fields);
		assertEquals(won == 1, game.texts().contains("获得经验800\n获得铜币2000"));
		game.tap(game.at(210, 188)); // ok
		game.waitScreen(25);
		tapCart("逍遥子"); // robbed by the player already
		game.waitText("确定打劫[逍遥子]吗");
		game.tap(game.at(19, 188));
		game.waitToast("该镖车你已经劫过一次了");
		assertEquals(List.of(0xc001), Game.last(S, 0x51).fields);
	}

	@Test
	public void e4RobACartWithAGuard() {
		enter(10);
		openEscort();
		tapCart("牛魔王");
		game.waitText("对方雇佣了中级镖师,实力不可小觑");
		game.tap(game.at(19, 188));
		game.waitScreen(3); // the guards, as bosses
		assertEquals(List.of(0xc006), Game.last(S, 0x51).fields);
		assertTrue(game.texts().contains("镖师"));
		game.waitFor(() -> game.loaded(10), 60000);
		assertEquals(0, ConstantofScreen.params.get("is_success")); // the middle guard is too strong
		game.waitFor(() -> !Game.requests(S, 0x52).isEmpty(), 10000);
		assertEquals(List.of(1), Game.last(S, 0x52).fields);
		assertFalse(game.texts().contains("获得经验"));
		game.tap(game.at(210, 188));
		game.waitScreen(25);
	}

	@Test
	public void e5EscortLog() {
		enter(10);
		openEscort();
		game.tap(348, 302); // chakan
		game.waitText("[牛魔王]打劫了[紫霞]的镖车\n[至尊宝]顺利押送了镖车\n今日可押镖:3次\n今日可劫镖:3次");
		assertEquals(1, Game.requests(S, 0x53).size());
		game.tap(game.at(314, 206)); // ok
		assertFalse(game.texts().contains("顺利押送了镖车"));
	}

	// ---------------------------------------------------------------- territories

	@Test
	public void x1ViewTerritoriesAndSwitchArea() {
		enter(20);
		game.tap(295, 300); // FRAME learn
		game.waitScreen(9);
		game.tap(441, 213); // 秘境
		game.waitScreen(33);
		assertEquals(List.of(1), Game.last(S1, 0x0b).fields);
		assertEquals(1, Game.requests(S1, 0x0d).size());
		assertTrue(game.shown().contains("|东胜神洲(10)|紫|至|白|无|铁|无|玉|无|"));
		game.tap(342, 13); // the area chooser, from the areas loaded at the start
		assertTrue(game.shown().contains("东胜神洲|西牛贺洲|南赡部洲|北俱芦洲|花果山|火焰山|1/2|"));
		game.tap(277 + 113, 19 + 153); // next
		assertTrue(game.shown().contains("流沙河|盘丝洞|2/2|"));
		game.tap(277 + 6 + 61, 19 + 8 + 31); // 盘丝洞, level 45
		game.waitToast("您的等级不足");
		game.tap(277 + 21, 19 + 153); // last
		game.tap(277 + 6 + 61, 19 + 8 + 31); // 西牛贺洲, level 15
		game.waitFor(() -> game.shown().contains("|西牛贺洲(15)|至|白|牛|无|红|无|二|无|"), 5000);
		assertEquals(List.of(2), Game.last(S1, 0x0b).fields);
	}

	@Test
	public void x2InspectAnIndustry() {
		UserOften.lianjinInfo = null; // as at a fresh start: alchemy not opened yet
		enter(20);
		game.tap(295, 300);
		game.waitScreen(9);
		game.tap(441, 213);
		game.waitScreen(33);
		game.tap(269, 254); // the nest at place 1
		game.waitText("野兽巢穴\n拥有者:\n紫霞\n级 联盟:\n26\n朱雀门\n增加仙府炼金产出:20%\n占领保护时间:无\n守卫\n占领巢穴数量:\n0/2\n");
		assertEquals(List.of(101), Game.last(S1, 0x0c).fields);
		game.tap(223, 250); // occupy
		game.waitToast("请先开启炼金");
		assertTrue(Game.requests(S1, 0x0e).isEmpty());
		game.tap(103 + 241, 42 + 10); // close
		assertFalse(game.texts().contains("拥有者"));
	}

	@Test
	public void x3RobAnIndustry() {
		enter(20);
		openTerritoriesFromAlchemy();
		game.tap(206, 202); // the nest at place 2, under protection
		game.waitText("占领保护时间:2小时00分");
		game.tap(223, 250);
		game.waitToast("正处于保护期,请稍后再试");
		game.tap(103 + 241, 42 + 10);
		game.tap(269, 254); // the nest at place 1, 紫霞's
		game.waitText("您今日的免费抢占次数:6/6  您今日的付费抢占次数3/3");
		game.tap(223, 250);
		game.waitToast("约战成功,正在进入战斗");
		game.waitScreen(1);
		assertEquals(List.of(101, 0), Game.last(S1, 0x0e).fields);
		assertEquals(List.of(101), Game.last(S1, 0x10).fields);
		assertEquals(List.of(101), Game.last(S1, 0x11).fields); // the defenders' formation
		game.waitFor(() -> game.loaded(10), 90000);
		int won = (Integer) ConstantofScreen.params.get("is_success");
		assertEquals(List.of(101, won == 1 ? 0 : 1), Game.last(S1, 0x12).fields.subList(0, 2));
		game.tap(437, 298); // back
		game.waitScreen(33);
		game.waitFor(() -> game.shown().contains("|东胜神洲(10)|" + (won == 1 ? "玄" : "紫") + "|"), 5000);
	}

	@Test
	public void x4AbandonAnIndustry() {
		enter(20);
		openTerritoriesFromAlchemy();
		occupyEmpty(443, 221); // the mine at place 6
		game.tap(330, 269); // leave the formation
		game.tap(223, 250); // abandon
		assertEquals("确定放弃吗?", game.dialogText());
		game.answer(false);
		assertTrue(Game.requests(S1, 0x14).isEmpty());
		game.tap(223, 250);
		game.answer(true);
		game.waitToast("放弃成功,这块领地已经不再属于您");
		assertEquals(List.of(106), Game.last(S1, 0x14).fields);
		game.waitFor(() -> game.shown().contains("|东胜神洲(10)|紫|至|白|无|铁|无|玉|无|"), 5000);
		assertFalse(game.texts().contains("拥有者"));
	}

	@Test
	public void x5SetTheDefendingFormation() {
		enter(20);
		openTerritoriesFromAlchemy();
		occupyEmpty(161, 92); // the mine at place 4; the formation opens on it
		assertEquals(List.of(104), Game.last(S1, 0x11).fields);
		game.tap(311, 228); // start
		game.waitToast("阵法中必须放入人物角色");
		game.tap(240, 142); // the role's head
		game.tap(184, 139); // cell 1
		game.tap(311, 228);
		game.waitToast("阵法中必须放入宠物");
		game.tap(268, 142); // the first pet's head
		game.tap(184, 170); // cell 2
		game.tap(311, 228);
		game.waitToast("布置镇守阵法成功");
		int pet = UserOften.userPet.get(0).getPetId();
		assertEquals(List.of(104, UserOften.userZhenfa.get(0).getZhenfaId(), 1, 1, pet, 2), Game.last(S1, 0x0f).fields);
		game.tap(330, 269); // leave the formation, reopen the mine: the pet guards it
		game.tap(103 + 241, 42 + 10);
		game.tap(161, 92);
		game.waitText("占领保护时间:");
		assertNotNull(game.at(83, 76));
		game.tap(103 + 192 + 22, 42 + 79 + 10); // 阵型: the saved formation again
		game.waitFor(() -> Game.requests(S1, 0x11).size() == 2, 5000);
		assertEquals(1, game.named("com.ixmelia.xiyou.screen.DiggingsScreen$", "figure").size());
		assertEquals(1, game.named("com.ixmelia.xiyou.screen.DiggingsScreen$", "" + pet).size());
	}

	// ---------------------------------------------------------------- master and apprentice

	@Test
	public void ma1BrowseTheBoardsAndTheFaq() {
		enter(10);
		openShitu();
		assertEquals(List.of(1), Game.requests(S1, 0x01).get(0).fields);
		assertEquals(List.of(2), Game.requests(S1, 0x01).get(1).fields);
		assertEquals(1, Game.requests(S1, 0x04).size());
		// seekers of a master, four a page
		assertTrue(game.texts().startsWith("逍遥子\n和尚\n12\n诚心拜师，求师父带我闯荡三界\n风清扬\n"));
		assertEquals("1/2", pages());
		game.tap(232, 300); // next
		assertTrue(game.texts().startsWith("白晶晶\n官府\n24\n"));
		assertEquals("2/2", pages());
		game.tap(112, 29); // masters seeking apprentices, with 拜师 on each for a level-10 role
		assertTrue(game.texts().startsWith("铁扇\n千金\n35\n收徒传艺，助你早日成仙\n红孩儿\n"));
		assertEquals(4, game.named("com.ixmelia.xiyou.screen.ShituScreen$", "\\d").size());
		game.tap(191, 29); // relations: none yet
		assertEquals("", game.texts());
		game.tap(410, 259); // FAQ
		assertNotNull(game.at(179, 231));
		game.tap(29 + 179 + 33, 28 + 231 + 15); // back
		assertNull(game.at(179, 231));
		game.tap(448, 20); // close
		game.waitScreen(0);
	}

	@Test
	public void ma2PostANotice() {
		enter(10);
		openShitu();
		game.input(410, 225, ""); // 拜师: post a notice
		game.waitToast("您还没有输入任何文字");
		game.input(410, 225, "求师父带我取经");
		game.waitToast("拜师消息发布成功!");
		assertEquals(List.of(1, "求师父带我取经"), Game.last(S1, 0x02).fields);
		game.waitFor(() -> game.texts().startsWith("玄奘\n和尚\n10\n求师父带我取经\n逍遥子\n"), 5000);
	}

	@Test
	public void ma3AnswerANotice() {
		enter(10);
		openShitu();
		game.tap(112, 29); // masters' board
		game.tap(232, 300); // page 2: 哪吒 (55) and 小白龙 (29)
		game.tap(20 + 3 + 262 + 29, 43 + 85 + 13); // 拜师 小白龙
		game.waitToast("你只能拜30级以上玩家为师");
		game.tap(20 + 3 + 262 + 29, 43 + 31 + 13); // 拜师 哪吒
		game.waitToast("成功建立师徒关系!");
		assertEquals(List.of(1, 2001 + 10), Game.last(S1, 0x03).fields);
		game.tap(191, 29);
		assertEquals("哪吒\n55\n1\n玄奘\n10\n", game.texts()); // the master, his apprentices, the player
	}

	@Test
	public void ma4GraduateFromAMaster() {
		enter(10);
		openShitu();
		takeMaster();
		game.tap(20 + 200 + 30, 43 + 210 + 15); // 出师
		game.waitToast("您的等级还不够哦");
		Game.server().roleLevel = 30;
		game.tap(20 + 200 + 30, 43 + 210 + 15);
		game.waitToast("恭喜您顺利出师");
		assertEquals(List.of(8001 + 6), Game.last(S1, 0x06).fields);
		game.waitFor(() -> game.texts().isEmpty(), 5000);
	}

	@Test
	public void ma5LeaveAMaster() {
		enter(10);
		openShitu();
		takeMaster();
		game.tap(20 + 264 + 30, 43 + 210 + 15); // 叛离
		assertEquals("确定叛离师门吗?", game.dialogText());
		game.answer(false);
		assertTrue(Game.requests(S1, 0x05).isEmpty());
		game.tap(20 + 264 + 30, 43 + 210 + 15);
		game.answer(true);
		game.waitToast("解除师徒关系成功!");
		assertEquals(List.of(2, 8001 + 6), Game.last(S1, 0x05).fields);
		game.waitFor(() -> game.texts().isEmpty(), 5000);
	}

	@Test
	public void ma5ExpelAnApprentice() {
		enter(30);
		openShitu();
		// a level-30 role takes apprentices from the seekers' board
		game.tap(20 + 3 + 262 + 29, 43 + 31 + 13); // 收徒 逍遥子
		game.waitToast("成功建立师徒关系!");
		assertEquals(List.of(2, 2001), Game.last(S1, 0x03).fields);
		game.tap(191, 29);
		assertEquals("玄奘\n30\n1\n逍遥子\n12\n", game.texts());
		game.tap(20 + 264 + 30, 43 + 210 + 15); // 逐出
		assertEquals("确定将[逍遥子]逐出师门吗?", game.dialogText());
		game.answer(true);
		game.waitToast("解除师徒关系成功!");
		assertEquals(List.of(1, 8001), Game.last(S1, 0x05).fields);
		game.waitFor(() -> game.texts().isEmpty(), 5000);
	}

	// ---------------------------------------------------------------- steps

	private void enter(int level) {
		Game.freshServer().roleLevel = level;
		game = Game.enter(17001);
	}

	private void openEscort() {
		game.tap(413, 290); // FRAME system
		game.tap(71, 231); // 护宝
		game.waitScreen(25);
		game.waitFor(() -> carts().size() >= 6, 5000);
	}

	/** Opens the cart panel if needed and rolls a free cart, until the selector stops on it. */
	private void rollFree() {
		if (game.at(241, 17) == null)
			game.tap(402, 302); // cantake
		game.tap(350, 87); // free
		game.waitText("成功押运获得经验");
		game.waitFor(() -> selector() == 58, 5000); // grade 2
		game.idle(300);
	}

	/** The x of the grade selector of the cart panel. */
	private double selector() {
		for (LComponent c : game.components())
			if (c instanceof MyButton && c.getName() == null && c.getWidth() == 51 && c.getHeight() == 53)
				return c.getX();
		return -1;
	}

	/** The names of the carts shown on the road. */
	private List<String> carts() {
		List<String> names = new ArrayList<String>();
		for (LComponent c : game.named("com.ixmelia.xiyou.screen.EscortScreen$", ".+"))
			if (c.isVisible() && c.getWidth() == 80)
				names.add(c.getName());
		return names;
	}

	/** Taps the top of a cart, clear of the carts on the rows below. */
	private void tapCart(String name) {
		for (LComponent c : game.named("com.ixmelia.xiyou.screen.EscortScreen$", name))
			game.tap((float) c.getX() + 40, (float) c.getY() + 6);
		game.waitText("确定打劫[" + name + "]吗");
	}

	/** Whether this page of the road was asked for. */
	private static boolean asked(int page) {
		for (GameServer.Request r : Game.requests(S, 0x4d))
			if (r.fields.equals(List.of(page)))
				return true;
		return false;
	}

	private String countdown() {
		for (String t : game.texts().split("\n"))
			if (t.startsWith("押镖剩余时间"))
				return t;
		return "";
	}

	private void openTerritoriesFromAlchemy() {
		game.tap(250, 100); // the immortal's house
		game.waitScreen(4);
		game.tap(183, 160); // alchemy
		game.waitText("今日可炼金次数:");
		game.tap(127, 222); // 占领
		game.waitScreen(33);
	}

	/** Occupies the empty industry at x,y, which the player then holds with its formation open. */
	private void occupyEmpty(float x, float y) {
		game.tap(x, y);
		game.waitText("拥有者:\n无");
		game.tap(223, 250);
		game.waitToast("恭喜您占领成功");
		game.waitText("你目前所剩的生命备用值为:1000");
		game.idle(300); // the occupying thread lifts its cover
		assertTrue(game.texts().contains("拥有者:\n玄奘\n"));
	}

	private void openShitu() {
		game.tap(454, 113); // the master's hall of the city
		game.waitScreen(31);
	}

	/** A level-10 role becomes 铁扇's apprentice and looks at the relation. */
	private void takeMaster() {
		game.tap(112, 29);
		game.tap(20 + 3 + 262 + 29, 43 + 31 + 13);
		game.waitToast("成功建立师徒关系!");
		game.tap(191, 29);
		assertEquals("铁扇\n35\n1\n玄奘\n10\n", game.texts());
	}

	private String pages() {
		return ((MyButton) game.at(164, 291)).getMsg();
	}
}
