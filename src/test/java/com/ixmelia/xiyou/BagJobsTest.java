/*
 * Drives the game under Robolectric through the Game helper, with taps at screen coordinates,
 * waits for text, toasts and dialogs, and then checks both what the screens show and the commands
 * recorded under RequestMsgServlet. Every test logs in as role 14001 and opens either the bag or
 * the pet view from the main screen; close() then shuts the game down. NAME_ASCENDING runs b01 to
 * b10 before p1 to p5. Command numbers such as 0x1a are matched by value, and single also asserts
 * that exactly one such command was recorded.
 */
package com.ixmelia.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixmelia.xiyou.buff.WuliGongji;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.server.GameServer;

import java.util.List;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.loon.framework.android.game.core.graphics.LComponent;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.robolectric.RobolectricTestRunner;

/**
 * The bag (equipment, potions, items) and the pets, each job reached from the program's
 * start. The tests share the server stand-in, so each takes its own equipment, item or pet.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BagJobsTest {

	static final int USER = 14001;

	/**
	 * Set by openBag or openPets; it stays null when a test fails before entering, which close()
	 * allows for.
	 */
	Game game;

	@After
	public void close() {
		if (game != null)
			game.close();
	}

	@Test
	public void b01InspectEachTab() {
		openBag();
		game.tap("踏云靴");
		game.waitText("等级:4 没有精炼");
		assertTrue(game.texts().contains("踏云靴，品质上乘"));
		tab(2);
		game.tap("回灵丹(小)");
		game.waitText("+300MP");
		tab(3);
		game.tap("技能书");
		game.waitText("技能书，可在背包中使用");
		assertTrue(game.texts().contains("需要等级1"));
	}

	@Test
	public void b02WearEquipment() {
		openBag();
		// 锁子甲 needs level 20, the role has 10
		game.tap("锁子甲");
		game.waitText("等级:20");
		// (270, 249) is the wear button of the equipment detail. The level refusal comes as a
		// toast, and single(0x1a) below proves that it sent no command.
		game.tap(270, 249);
		game.waitToast("您的等级不足！");
		game.tap("紫金冠");
		game.waitText("等级:3");
		game.tap(270, 249);
		game.confirm("确定佩戴吗?");
		game.waitFor(() -> game.button("紫金冠") == null, 10000);
		assertEquals(List.of((Object) 0x5003), single(0x1a).fields);
	}

	@Test
	public void b03SellEquipment() {
		openBag();
		int coins = UserOften.userRole.getRoleCcoin();
		game.tap("玉佩");
		game.waitText("玉佩，品质上乘");
		game.tap(344, 249);
		// 1银40铜 is 140 copper, which is the rise checked against the money display below.
		game.confirm("确定以1银40铜出售吗");
		game.waitToast("装备出售成功");
		assertEquals(List.of((Object) 0x5005), single(0x15).fields);
		assertNull(game.button("玉佩"));
		// money(int) splits the coins into gold, silver and copper at 10000 and 100; for example
		// 12345 gives "1,23,45,".
		assertEquals(money(coins + 140), money());
	}

	@Test
	public void b04StrengthenWithCharm() {
		openBag();
		int coins = UserOften.userRole.getRoleCcoin();
		game.tap("护腕");
		game.waitText("护腕，品质上乘");
		game.tap(194, 249);
		game.tap("中级强化符x9");
		game.tap(258, 220);
		game.waitToast("恭喜,强化成功");
		game.waitText("强化1");
		assertEquals(List.of((Object) 0x5006, 7), single(0x2a).fields);
		// level 6: 2000 * 6 / 10, as the server charged it
		assertEquals(money(coins - 1200), money());
		// one charm is used up; the gem fragments are no charm
		game.tap(194, 249);
		game.waitFor(() -> game.button("中级强化符x8") != null, 10000);
		assertNull(game.button("宝珠碎片"));
	}

	@Test
	public void b05RefineAndCooldown() {
		openBag();
		game.tap("流光剑");
		game.waitText("精练需要:900铜币");
		// (420, 249) is the refine button. The second tap meets the cooldown that the first refine
		// started, and the dialog is declined, so exactly one 0x74 goes out.
		game.tap(420, 249);
		game.waitToast("精练成功");
		game.waitText("精炼等级:1");
		game.waitText("冷却时间:");
		game.tap(420, 249);
		game.answer("冷却时间未到,是否花费50元宝清除", false);
		assertEquals(1, Game.requests("RequestMsgServlet", 0x74).size());
	}

	@Test
	public void b06UsePotionAndBuff() {
		openBag();
		tab(2);
		game.tap("续命丹(小)");
		game.tap(321, 245);
		game.confirm("确定使用[续命丹(小)]吗?");
		// One 续命丹(小) is used, and the stack label falls to x4.
		game.waitFor(() -> game.button("续命丹(小)  x4") != null, 10000);
		assertEquals(List.of((Object) 410101, 4), single(0x16).fields);
		// 金刚丹 lifts physical attack by 500 for the 5 s the server gives
		game.tap("金刚丹");
		game.tap(321, 245);
		game.confirm("确定使用[金刚丹]吗?");
		// The buff is read directly from WuliGongji, and it must also clear within the next 10 s
		// wait.
		game.waitFor(() -> WuliGongji.isWuliGongjisBuff(), 10000);
		assertEquals(500, WuliGongji.getValue());
		game.waitFor(() -> game.button("金刚丹  x4") != null, 10000);
		game.waitFor(() -> !WuliGongji.isWuliGongjisBuff(), 10000);
		// a pet potion reloads the pets; used again while in effect it cancels the effect, using none up
		int pets = Game.requests("RequestMsgServlet", 0x08).size();
		game.tap("复活丹");
		game.tap(321, 245);
		game.confirm("确定使用[复活丹]吗?");
		// Success here is seen as one more 0x08 pet reload, not as a toast.
		game.waitFor(() -> Game.requests("RequestMsgServlet", 0x08).size() == pets + 1, 10000);
		game.tap("复活丹  x4");
		game.waitText("已使用");
		game.tap(321, 245);
		game.confirm("确定取消[复活丹]效果吗?");
		// The cancel is this test's fourth 0x16: 续命丹, 金刚丹, 复活丹, then the cancel.
		game.waitFor(() -> Game.requests("RequestMsgServlet", 0x16).size() == 4, 10000);
		assertEquals(List.of((Object) 410108, 8), Game.last("RequestMsgServlet", 0x16).fields);
		game.tap("复活丹  x4");
		game.waitText("未使用");
	}

	@Test
	public void b07SellPotionAndItem() {
		openBag();
		int coins = UserOften.userRole.getRoleCcoin();
		tab(2);
		game.tap("回灵丹(中)");
		game.tap(416, 245);
		game.confirm("确定以5铜出售吗");
		game.waitFor(() -> game.button("回灵丹(中)") == null, 10000);
		// The potion sale sends 1 and the potion id; the item sale later in this test sends 2 and
		// 1.
		assertEquals(List.of((Object) 1, 410104), single(0x1d).fields);
		// selling again sells the potion shown, the first, and the list loses that one
		game.tap(416, 245);
		// answer(true) accepts the next dialog without checking its text.
		game.answer(true);
		game.waitFor(() -> game.button("续命丹(小)") == null, 10000);
		assertEquals(List.of((Object) 1, 410101), Game.last("RequestMsgServlet", 0x1d).fields);
		assertTrue(game.button("金刚丹") != null);
		tab(3);
		game.tap("观战符");
		game.tap(416, 245);
		game.confirm("确定以3银50铜出售吗");
		// 5 and 4 copper for the potions, 3 silver 50 for the item
		game.waitFor(() -> game.button("观战符") == null && money().equals(money(coins + 359)), 10000);
		// The second item sale goes to the item now shown, 大喇叭, and leaves 扩充符 in place.
		game.tap(416, 245);
		game.answer(true);
		game.waitFor(() -> game.button("大喇叭") == null, 10000);
		assertEquals(List.of((Object) 2, 1), Game.last("RequestMsgServlet", 0x1d).fields);
		assertTrue(game.button("扩充符") != null);
	}

	@Test
	public void b08LearnSkillAndFormation() {
		openBag();
		tab(3);
		game.tap("技能书");
		game.tap(321, 245);
		game.confirm("确定学习此技能吗?");
		game.waitToast("学习技能成功");
		assertEquals(List.of((Object) 11), single(0x6d).fields);
		game.waitFor(() -> game.button("技能书") == null, 10000);
		// Learning a formation book also shows as one more 0x1f request than before the tap.
		int zhenfa = Game.requests("RequestMsgServlet", 0x1f).size();
		game.tap("阵法书");
		game.tap(321, 245);
		game.confirm("确定学习此阵法吗?");
		game.waitToast("学习 阵法成功");
		assertEquals(List.of((Object) 12), single(0x70).fields);
		game.waitFor(() -> game.button("阵法书") == null && Game.requests("RequestMsgServlet", 0x1f).size() == zhenfa + 1, 10000);
	}

	@Test
	public void b09CombineFragments() {
		openBag();
		tab(3);
		game.tap("重生宝珠碎片");
		game.tap(321, 245);
		game.confirm("确定使用10个碎片合成一个宝珠吗?");
		game.waitToast("合成成功");
		// Ten fragments make one gem, so both stacks then read x2. The second try still sends
		// 0x77, and the shortage comes back as a toast, which makes two requests.
		game.waitFor(() -> game.button("重生宝珠碎片  x2") != null && game.button("重生宝珠  x2") != null, 10000);
		game.tap("重生宝珠碎片");
		game.tap(321, 245);
		game.confirm("确定使用10个碎片合成一个宝珠吗?");
		game.waitToast("碎片数量不足");
		assertEquals(2, Game.requests("RequestMsgServlet", 0x77).size());
	}

	@Test
	public void b10ExpandEachTab() {
		openBag();
		// 30, 20 and 15 places, the last of each tab's pages ends in the expand button; each takes 12 more
		String[] pages = { "6/8", "2/3", "2/3" };
		for (int type = 1; type <= 3; type++) {
			tab(type);
			// Pages forward at most 8 times until the expand button appears on the last page.
			for (int k = 0; k < 8 && game.button("[点此扩充]") == null; k++)
				game.tap(128, 277);
			game.tap("[点此扩充]");
			game.confirm("确定使用一个[包袱]扩充吗");
			game.waitToast("扩充成功");
			String after = pages[type - 1];
			game.waitFor(() -> pages().equals(after), 10000);
			// The nth 0x23 request carries tab type n, so the three expansions are checked in tab
			// order.
			assertEquals(List.of((Object) type), Game.requests("RequestMsgServlet", 0x23).get(type - 1).fields);
		}
	}

	@Test
	public void p1ViewPetsSkillAndPages() {
		openPets();
		// The pets span two pages: (92, 204) goes to the second, where 金蟾 is, and (37, 204) goes
		// back to the first.
		game.waitText("1/2");
		game.tap("白泽");
		game.waitText("LV:40");
		assertTrue(game.texts().contains("1050/6000"));
		// its skill, as the server tells it
		game.tap(276, 204);
		game.waitText("技能13(攻击)");
		assertEquals(List.of((Object) 13), single(0x3e).fields);
		game.tap(92, 204);
		game.tap("金蟾");
		game.waitText("LV:10");
		assertNull(game.button("白泽"));
		game.tap(37, 204);
		game.tap("白泽");
	}

	@Test
	public void p2RenamePet() {
		openPets();
		game.tap("火麒麟");
		game.input(322, 214, "火麒麟大王");
		// The five-character name is refused with a toast, and single(0x6f) shows that only the
		// two-character rename was sent.
		game.waitToast("名字长度只能在一至四位");
		game.input(322, 214, "赤焰");
		game.waitToast("宠物改名成功");
		assertEquals(List.of((Object) 0x4004, "赤焰"), single(0x6f).fields);
		game.tap("赤焰");
		assertNull(game.button("火麒麟"));
	}

	@Test
	public void p3EvolvePet() {
		openPets();
		// 青鸾 is level 6, grade 2: grades 1-4 evolve from level 35
		game.tap("青鸾");
		game.tap(361, 214);
		game.waitToast("35级以上宠物才能进化");
		game.tap("白泽");
		game.waitText("属性增加0%");
		game.tap(361, 214);
		// 白泽 is level 40, so the level check passes and the evolve dialog appears; the bonus then
		// moves from 0% to 3%.
		game.confirm("确定花费12金进化吗");
		game.waitToast("恭喜进化成功");
		game.waitText("属性增加3%");
		assertEquals(List.of((Object) 0x4003), single(0x68).fields);
	}

	@Test
	public void p4RebirthPet() {
		openPets();
		game.tap("灵狐");
		game.tap(400, 214);
		// 灵狐 is the fighting pet, so the reset here and the release in p5 both stop with a toast;
		// each test's single() check shows that no command was sent for it.
		game.waitToast("出战中的宠物不能重置属性哦");
		game.tap("玄龟");
		game.tap(400, 214);
		game.confirm("宠物重生需[重生宝珠]一枚");
		game.waitToast("重置宠物资质成功");
		// After the reset the detail text reads 1500/6000 instead of the 1050/6000 that p1 saw on
		// 白泽.
		game.waitText("1500/6000");
		assertEquals(List.of((Object) 0x4005), single(0x4b).fields);
	}

	@Test
	public void p5ReleasePet() {
		openPets();
		game.tap("灵狐");
		game.tap(440, 214);
		game.waitToast("出战中的宠物不能放生哦");
		game.tap(92, 204);
		game.tap("金蟾");
		game.tap(440, 214);
		game.confirm("确定放生吗");
		game.waitFor(() -> game.button("金蟾") == null, 10000);
		assertEquals(List.of((Object) 0x4006), single(0x2c).fields);
	}

	/**
	 * Enters a new game each time; (325, 283) opens the bag screen (16), and the wait lasts until
	 * a page label exists.
	 */
	private void openBag() {
		game = Game.enter(USER);
		game.tap(325, 283);
		game.waitScreen(16);
		game.waitFor(() -> !pages().isEmpty(), 10000);
	}

	private void openPets() {
		game = Game.enter(USER);
		game.tap(31, 27);
		game.waitScreen(13);
		// (126, 26) switches screen 13 to its pet view, which counts as ready once 灵狐 is listed.
		game.tap(126, 26);
		game.waitFor(() -> game.button("灵狐") != null, 10000);
	}

	private void tab(int type) {
		// Tab buttons are 69 pixels apart, starting at x=42: type 1 at 42, type 2 at 111, type 3
		// at 180.
		game.tap(42 + 69 * (type - 1), 56);
		game.idle(500);
	}

	/** The only request of this command the server got. */
	private GameServer.Request single(int command) {
		List<GameServer.Request> list = Game.requests("RequestMsgServlet", command);
		assertEquals(1, list.size());
		return list.get(0);
	}

	/** The money the bag shows (gold, silver, copper), and how it shows this many coins. */
	private String money() {
		StringBuilder sb = new StringBuilder();
		// Picks out the money buttons by their 78x20 size and joins their texts in component
		// order.
		for (LComponent c : game.components())
			if (c instanceof LButton && c.getWidth() == 78 && c.getHeight() == 20)
				sb.append(((LButton) c).getText()).append(',');
		return sb.toString();
	}

	private static String money(int coins) {
		// For example, 1234567 coins gives "123,45,67,"; the gold part is not capped.
		return coins / 10000 + "," + coins / 100 % 100 + "," + coins % 100 + ",";
	}

	/** The page label of the tab shown ("1/3"). */
	private String pages() {
		for (LComponent c : game.components())
			if (c instanceof LButton && ((LButton) c).getText() != null && ((LButton) c).getText().matches("\\d+/\\d+"))
				return ((LButton) c).getText();
		return "";
	}
}
