package com.ixmelia.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixmelia.xiyou.screen.BedroomScreen;
import com.ixmelia.xiyou.server.GameServer;
import com.ixmelia.xiyou.thread.CDTimer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The city buildings (仙府 with rest, 修仙, 阵法 and 炼金; the furnace, kitchen and
 * pharmacy; the daily schedule and the music switch), each job reached from the program's start.
 * Each test gets a new server stand-in, so building levels and cooldowns start over.
 */
@RunWith(RobolectricTestRunner.class)
public class CityJobsTest {

	static final String S = "RequestMsgServlet", S1 = "RequestMsgServletOne";

	Game game;

	@Before
	public void freshServer() {
		Game.freshServer();
	}

	@After
	public void close() {
		if (game != null)
			game.close();
	}

	@Test
	public void upgradeBedroom() {
		enterBedroom();
		game.tap(441, 226); // buildUp on the level board
		game.confirm("需要铜币:274"); // level 2 of building 1: 2*2*61+30
		game.waitToast("升级建筑成功");
		assertEquals(List.of("00002001", 1), Game.requests(S, 0x0d).get(0).fields);
		game.waitFor(() -> BedroomScreen.buildlevel == 2, 5000);
		assertEquals(2, Game.requests(S, 0x0b).size());
	}

	@Test
	public void furnaceUpgradeIsNotOpen() {
		game = Game.enter(10001);
		game.tap(240, 215);
		game.waitScreen(7);
		game.tap(441, 226);
		game.waitToast("尚未开放此建筑升级!");
		assertTrue(Game.requests(S, 0x0d).isEmpty());
	}

	@Test
	public void cultivate() {
		enterBedroom();
		game.tap(377, 226); // rest
		game.waitText("1044铜币"); // one hour of 普通修炼 at level 10
		for (int i = 0; i < 4; i++)
			game.tap(322, 152); // + hour
		game.waitText("5220铜币");
		game.tap(382, 153); // 高级修炼: the hours go back to 1
		game.waitText("元宝");
		game.tap(92, 153); // 普通修炼
		game.waitText("1044铜币");
		restButton("开始修行吗", "操作成功,您已开始修炼");
		assertEquals(1, Game.requests(S, 0x11).get(1).fields.get(3)); // the hours shown, not the 5 before
		game.waitText("累积经验:0");
		restButton("确定强行结束吗?", "操作成功,您中断了修炼");
		restButton("开始修行吗", "操作成功,您已开始修炼");
		Game.server.restEnd = 0; // the hour is over
		game.tap(420, 40); // close, and open again
		game.tap(377, 226);
		game.waitText("累积经验:660");
		restButton("领取经验", "操作成功,您成功领取了经验");
		List<Object> types = new ArrayList<Object>();
		for (GameServer.Request r : Game.requests(S, 0x11))
			types.add(r.fields.get(0));
		assertEquals(List.of(4, 1, 2, 1, 4, 3), types);
		assertEquals(List.of(1, "00002001", 1, 1), Game.requests(S, 0x11).get(1).fields);
	}

	@Test
	public void activateAndLevelXiuxian() {
		enterBedroom();
		levelUpXiuxian();
		assertEquals(List.of(0), Game.requests(S, 0x76).get(0).fields);
		assertEquals(List.of(1), Game.requests(S, 0x76).get(1).fields);
		game.waitText("物理攻击:+3 每级增加:物攻+3");
		game.waitText("230铜币 "); // the next level: 2*2*50+30
		game.waitText("冷却时间:1:5");
		assertTrue(CDTimer.xiuxianCD > 100);
	}

	@Test
	public void levelUpZhenfa() {
		enterBedroom();
		selectZhenfa();
		game.waitText("需要:铜币206 仙府等级 2");
		game.tap(200, 166); // upgrade
		game.waitToast("您的仙府等级不足,请先升级");
		game.tap(290, 49); // close the panel
		game.tap(441, 226);
		game.confirm("需要铜币:274");
		game.waitToast("升级建筑成功");
		selectZhenfa();
		game.tap(200, 166);
		game.waitToast("阵法升级成功");
		assertEquals(List.of(1), Game.requests(S, 0x71).get(0).fields);
		game.waitText("天覆阵 等级:2物理阵型");
		game.waitText("阵法倒计时:9:5");
		assertTrue(CDTimer.zhenfaCD > 500);
	}

	@Test
	public void alchemy() {
		enterBedroom();
		game.tap(183, 160); // 炼金
		game.waitText("5/5");
		game.tap(210, 255); // start
		game.waitToast("恭喜您炼金成功");
		game.waitText("4/5");
		game.waitText("9:5");
		assertEquals(1, Game.requests(S1, 0x09).size());
		game.tap(210, 255);
		game.waitToast("炼金失败,冷却时间未到");
		game.waitText("4/5");
	}

	@Test
	public void clearXiuxianCooldown() {
		enterBedroom();
		levelUpXiuxian();
		game.tap(197, 268); // upgrade again while cooling down
		game.confirm("冷却时间未到,是否花费20元宝清除");
		game.waitToast("冷却时间清除成功");
		assertEquals(List.of(3), Game.requests(S, 0x72).get(0).fields);
		assertEquals(0, CDTimer.xiuxianCD);
		game.waitFor(() -> !game.texts().contains("冷却时间"), 5000);
		game.tap(197, 268); // level 2 needs 仙府 level 2
		game.waitToast("您的仙府等级不足,请先升级");
	}

	@Test
	public void clearEquipmentCooldown() {
		game = Game.enter(10001);
		game.tap(325, 286); // bag
		game.waitScreen(16);
		game.waitFor(() -> game.components().size() > 40, 10000);
		game.tap(86, 99); // the first equipment
		game.waitText("精练需要:900铜币");
		game.tap(420, 249); // refine
		game.waitToast("精练成功");
		game.waitText("冷却时间:4:5");
		game.tap(420, 249);
		game.confirm("冷却时间未到,是否花费50元宝清除");
		game.waitToast("冷却时间清除成功");
		assertEquals(List.of(2), Game.requests(S, 0x72).get(0).fields);
		assertEquals(0, CDTimer.equipCD);
	}

	@Test
	public void forge() {
		game = Game.enter(10001);
		game.tap(240, 215);
		game.waitScreen(7);
		game.tap(377, 226); // forge
		game.waitText("装备图纸2");
		assertFalse(game.texts().contains("复活丹配方"));
		game.tap(61, 112); // the first drawing
		game.waitText("5/1"); // 材料3: 5 in the bag, 1 needed
		game.tap(415, 271); // make
		game.confirm("获得[装备图纸1]一个");
		assertEquals(List.of(0x5209, 3), Game.requests(S, 0x0e).get(0).fields);
		game.waitFor(() -> Game.requests(S, 0x07).size() == 2, 5000); // the bag's equipment reloaded
	}

	@Test
	public void cook() {
		game = Game.enter(10001);
		game.tap(110, 110);
		game.waitScreen(8);
		game.tap(377, 226); // cook
		game.waitText("复活丹配方");
		game.tap(61, 112);
		game.tap(415, 271); // make
		game.confirm("获得[复活丹配方]一个");
		assertEquals(List.of(0x5208, 2), Game.requests(S, 0x0e).get(0).fields);
		game.waitFor(() -> Game.requests(S, 0x0c).size() == 2, 5000); // the bag's potions reloaded
	}

	@Test
	public void discardRecipe() {
		game = Game.enter(10001);
		game.tap(110, 110);
		game.waitScreen(8);
		game.tap(377, 226); // cook
		game.waitText("复活丹配方");
		game.tap(334, 271); // discard with nothing chosen asks nothing
		game.tap(61, 112);
		game.tap(334, 271);
		game.confirm("确定丢弃吗");
		game.waitToast("丢弃成功");
		assertEquals(List.of(0x5208), Game.requests(S, 0x64).get(0).fields);
		game.waitFor(() -> !game.texts().contains("复活丹配方"), 5000);
		game.idle(500);
		assertEquals(1, game.components().stream().filter(c -> c.getX() == 371 && c.getY() == 240).count()); // one make button
		game.tap(415, 271); // make: the discarded recipe is no longer chosen
		game.idle(500);
		assertEquals(0, Game.requests(S, 0x0e).size());
	}

	@Test
	public void claimFreePotion() {
		game = Game.enter(10001);
		claimPotion();
		game.waitText("1:59:5");
		assertEquals(1, Game.requests(S, 0x42).size());
		int cd = CDTimer.lingyaoCD;
		game.waitFor(() -> CDTimer.lingyaoCD < cd, 3000);
		game.tap(325, 170); // again: the server says the cooldown runs
		game.waitFor(() -> Game.requests(S, 0x42).size() == 2, 5000);
		game.idle(500);
		assertEquals(1, Collections.frequency(Game.toasts(), "恭喜您获得：续命丹(小)*1"));
	}

	@Test
	public void refinePotions() {
		game = Game.enter(10001);
		game.tap(377, 97);
		game.waitScreen(11);
		game.tap(377, 226);
		game.waitText("可炼制数量/上限:10/20");
		game.tap(251, 188); // +
		game.waitText("消耗:银币136  活力2");
		game.tap(205, 241); // refine
		game.waitToast("恭喜你炼制成功");
		assertEquals(List.of(2), Game.requests(S1, 0x16).get(0).fields);
		game.waitText("可炼制数量/上限:8/20");
	}

	@Test
	public void dailySchedule() {
		game = Game.enter(10001);
		claimPotion();
		game.tap(361, 33); // close, the cooldowns are reloaded
		game.tap(445, 280); // home
		game.waitScreen(0);
		game.tap(215, 16); // 日程
		game.waitText("忙碌中");
		String rows = game.texts();
		rows = rows.substring(rows.indexOf("空闲中"));
		assertEquals("空闲中\n空闲中\n忙碌中\n空闲中\n等级不足\n空闲中\n", rows);
		game.tap(310, 151); // 查看 of row 3, the potion
		game.waitScreen(11);
		game.tap(445, 280);
		game.waitScreen(0);
		game.tap(215, 16);
		game.tap(310, 83); // 查看 of row 1, 修仙
		game.waitScreen(4);
	}

	@Test
	public void musicSwitchIsKept() {
		game = Game.enter(10001);
		assertTrue(music().contains("play main.mp3 (loop)"));
		game.tap(9, 236);
		assertFalse(XiyouActivity.isPlayMusic);
		assertFalse(game.activity.getSharedPreferences("music", 0).getBoolean("music", true));
		assertEquals("stop all", music().get(music().size() - 1));
		game.close();
		ShadowLog.clear();
		game = Game.enter(10001);
		assertFalse(XiyouActivity.isPlayMusic);
		assertFalse(music().contains("play main.mp3 (loop)"));
		game.tap(9, 236);
		assertEquals("play main.mp3 (loop)", music().get(music().size() - 1));
		assertTrue(game.activity.getSharedPreferences("music", 0).getBoolean("music", false));
	}

	private void enterBedroom() {
		game = Game.enter(10001);
		game.tap(250, 100);
		game.waitScreen(4);
	}

	/** Activates 修仙 and raises 强身 (type 1) to level 1. */
	private void levelUpXiuxian() {
		game.tap(200, 56); // 修仙
		game.confirm("激活此功能");
		game.waitToast("操作已成功");
		game.tap(200, 56);
		game.tap(138, 97); // 强身 at 17,17 of the list
		game.waitText("80铜币 "); // level 1: 1*1*50+30
		game.tap(197, 268); // upgrade
		game.waitToast("操作已成功");
		game.waitText("仙府等级:2");
	}

	private void selectZhenfa() {
		game.tap(164, 63); // 阵法
		game.tap(175, 242); // the first formation
	}

	private void restButton(String question, String answer) {
		game.tap(231, 266);
		game.confirm(question);
		game.waitToast(answer);
	}

	private void claimPotion() {
		game.tap(377, 97);
		game.waitScreen(11);
		game.tap(377, 226); // pharmacy
		game.waitText("免费领取:每2小时可领取一瓶");
		game.tap(325, 170); // 领药
		game.waitToast("恭喜您获得：续命丹(小)*1");
	}

	/** The game's calls to play and stop music (playAssetsMusic, stopSoundAll) as the engine logs them, button clicks left out. */
	private static List<String> music() {
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AssetsSound"))
			if (!item.msg.equals("play but.mp3"))
				calls.add(item.msg);
		return calls;
	}
}
