package com.ixmelia.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.loon.framework.android.game.core.graphics.LComponent;
import org.robolectric.RobolectricTestRunner;

/**
 * The world map, a chapter's stage board, a stage fight, and the arena (view, challenge,
 * battle record), each reached from the start as a player does.
 */
@RunWith(RobolectricTestRunner.class)
public class BattleJobsTest {

	private static final String S = "RequestMsgServlet";

	private Game game;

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
	public void worldMapPagesThroughFiveChapters() {
		Game.server().passLevel = 45;
		game = Game.enter(31001);
		openMap();
		assertEquals(1, Game.requests(S, 0x18).size());
		String[] maps = { "MapOne", "MapTwo", "MapThree", "MapFour", "MapFive" };
		for (int page = 0; page < 5; page++) {
			if (page > 0)
				game.tap(458, 153); // next
			// stages 1 to 44 passed, nine a page, and the marker on stage 45
			assertEquals(page < 4 ? 9 : 8, game.named("com.ixmelia.xiyou.map." + maps[page] + "$", "\\d").size());
			assertEquals(page > 0, game.at(2, 135) != null); // last
			assertEquals(page < 4, game.at(440, 135) != null); // next
		}
		game.tap(game.named("com.ixmelia.xiyou.map.MapFive$", "6").get(0)); // stage 42 is not open yet
		game.waitToast("关卡尚未开启,敬请期待");
		assertTrue(game.loaded(9));
		game.tap(20, 153); // last
		assertEquals(9, game.named("com.ixmelia.xiyou.map.MapFour$", "\\d").size());
	}

	@Test
	public void worldMapLastPageHoldsNine() {
		Game.server().passLevel = 50; // past the fifth chapter
		game = Game.enter(31007);
		openMap();
		for (int page = 1; page < 5; page++)
			game.tap(458, 153); // next
		assertEquals(9, game.named("com.ixmelia.xiyou.map.MapFive$", "\\d+").size());
	}

	@Test
	public void stageBoardOfAPassedAndOfTheCurrentStage() {
		Game.server().passQueue = 4;
		game = Game.enter(31002);
		openMap();
		game.tap(game.named("com.ixmelia.xiyou.map.MapOne$", "1").get(0)); // stage 1, passed
		game.waitScreen(6);
		assertEquals(1, ConstantofScreen.params.get("now_gunakalevel"));
		assertEquals(7, fights().size());
		game.tap(295, 300); // FRAME learn back to the map
		game.waitScreen(9);
		game.tap(40 + 42, 65 + 22); // the marker on stage 3, the current one
		game.waitScreen(6);
		assertEquals(3, ConstantofScreen.params.get("now_gunakalevel"));
		List<LComponent> open = fights();
		assertEquals(4, open.size()); // the fights opened so far, the last one drawn larger
		assertEquals(70, open.get(3).getWidth());
		assertEquals(50, open.get(0).getWidth());
	}

	@Test
	public void fightAStage() {
		game = Game.enter(31003);
		openMap();
		game.tap(40 + 42, 65 + 22); // stage 3
		game.waitScreen(6);
		game.tap(fights().get(0));
		game.waitText("10~20");
		assertEquals(List.of(3, 1), Game.requests(S, 0x30).get(0).fields);
		assertTrue(game.texts().contains("强化石 续命丹(小)")); // drops
		assertTrue(game.texts().contains("小狐妖\n10~20\n5~10")); // the pet to catch, role and pet exp
		UserOften.userRole.setHuolizhi(0);
		game.tap(360, 218); // 攻击
		game.waitToast("活力值已经用完，请休息会再来吧！");
		assertTrue(Game.requests(S, 0x19).isEmpty());
		UserOften.userRole.setHuolizhi(100);
		game.tap(360, 218);
		game.waitScreen(3);
		assertEquals(List.of(3, 1), Game.requests(S, 0x19).get(0).fields);
		assertTrue(game.texts().contains("山妖"));
		game.waitFor(() -> game.loaded(10) && game.texts().contains("强化石 x1"), 120000);
		assertEquals(0, ConstantofScreen.params.get("is_success")); // won
		assertEquals(0, Game.requests(S, 0x1c).get(0).fields.get(0));
		assertEquals(1, Game.requests(S, 0x14).get(0).fields.get(0));
		game.waitFor(() -> game.at(394, 275) != null && game.at(394, 275).isVisible(), 10000);
		game.tap(437, 298); // back
		game.waitScreen(6);
		assertEquals(2, fights().size()); // the next fight of stage 3 is open
	}

	@Test
	public void viewTheArena() {
		game = Game.enter(31004);
		openArena();
		assertEquals(1, Game.requests(S, 0x33).size());
		assertEquals(1, Game.requests(S, 0x32).size());
		assertTrue(game.texts().startsWith("100\n0 次\n0次\n0次\n10次\n")); // points, won, lost, fought, may fight
		assertTrue(game.texts().contains("逍遥子\n风清扬\n紫霞\n逍遥子\n风清扬\n紫霞\n至尊宝\n")); // the top three, then the challengers
		assertEquals(12, game.named("com.ixmelia.xiyou.screen.ArenaScreen$", "\\d+").size()); // challengers
		game.tap(338, 291); // refresh
		assertEquals(2, Game.requests(S, 0x33).size());
		assertEquals(2, Game.requests(S, 0x32).size());
		assertEquals(12, game.named("com.ixmelia.xiyou.screen.ArenaScreen$", "\\d+").size());
		game.tap(384, 291); // charts
		game.waitScreen(14);
	}

	@Test
	public void challengeAPlayer() {
		game = Game.enter(31005);
		openArena();
		game.tap(283, 175); // the first challenger
		assertTrue(game.texts().endsWith("逍遥子\n10\n500\n")); // name, level, points
		UserOften.userRole.setHuolizhi(0);
		game.tap(320, 212); // 挑战
		game.waitToast("活力值不足");
		assertTrue(Game.requests(S, 0x34).isEmpty());
		UserOften.userRole.setHuolizhi(100);
		game.tap(320, 212);
		game.waitScreen(1);
		assertEquals(List.of(2001), Game.requests(S, 0x34).get(0).fields);
		assertEquals(List.of("000007d1"), Game.requests(S, 0x21).get(1).fields); // the enemy's formation
		assertEquals(List.of(2001, 1), Game.requests(S, 0x1f).get(1).fields);
		game.waitFor(() -> game.loaded(10), 150000);
		int won = (Integer) ConstantofScreen.params.get("is_success");
		game.waitFor(() -> !Game.requests(S, 0x35).isEmpty(), 10000);
		assertEquals(List.of(won, 2001), Game.requests(S, 0x35).get(0).fields);
		game.tap(437, 298); // back
		game.waitScreen(2);
		assertTrue(game.texts().startsWith(won == 1 ? "110\n1 次\n0次\n1次\n" : "100\n0 次\n1次\n1次\n"));
	}

	@Test
	public void battleRecord() {
		game = Game.enter(31006);
		openArena();
		game.waitFor(() -> !Game.requests(S, 0x36).isEmpty(), 10000);
		game.tap(293, 291); // 战绩
		game.waitText("10:00 你击败了至尊宝\n11:00 你败给了白晶晶\n1/1");
		game.tap(423, 60); // close
		assertFalse(game.texts().contains("你击败了至尊宝"));
	}

	private void openMap() {
		game.tap(295, 300); // FRAME learn, clear of the furnace
		game.waitScreen(9);
	}

	private void openArena() {
		game.tap(413, 290); // FRAME system
		game.tap(72, 157); // 切磋
		game.waitScreen(2);
	}

	/** The fight buttons of the stage board, in order. */
	private List<LComponent> fights() {
		return game.named("com.ixmelia.xiyou.map.Queue", "\\d");
	}
}
