/*
 * Runs the dungeon and team flow end to end: each test builds a fresh server world through
 * enter(), opens the game as player 12001, moves through the screens by tapping coordinates or
 * button labels, and checks toasts, the index of the current screen, the shown text and the
 * requests the server recorded with their fields. The helpers build on each other in a fixed
 * order: army() calls enter() and reaches screen 19, joined() and captain() go on from there to
 * screen 32, and start() needs a captain whose other member is ready. Private lookups find
 * components by class name, by what a container holds or, through reflection, by the image path of
 * their background.
 */
package com.ixmelia.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.ixmelia.xiyou.component.FaqPaper;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.screen.FbResultScreen;
import com.ixmelia.xiyou.screen.TollgateScreen;
import com.ixmelia.xiyou.server.GameServer;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.LComponent;
import org.loon.framework.android.game.core.graphics.LContainer;
import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.robolectric.RobolectricTestRunner;

/**
 * The dungeon and team jobs, each reached from the program's start through the city's
 * qujing building (CounterpartScreen, ArmyScreen, MyTeamScreen, TollgateScreen, the fight and its
 * result). Every test starts a fresh server world; the other players of a team are the server's.
 */
@RunWith(RobolectricTestRunner.class)
public class DungeonJobsTest {

	/**
	 * Most requests are looked up by this servlet name plus a message code; the other services are
	 * looked up by their own name with code -1.
	 */
	static final String S = "RequestMsgServlet";
	/**
	 * Base of the server's player ids: a kicked member is expected as NPC + 8 and a hired
	 * mercenary as NPC + 4.
	 */
	static final int NPC = 2001;
	Game game;

	@After
	public void close() {
		// game is still null when a test fails before Game.enter returns, so the check keeps
		// close() from failing on top of that.
		if (game != null)
			game.close();
	}

	@Test
	public void chooseDungeon() {
		enter();
		game.tap(396, 187);
		game.waitScreen(18);
		assertTrue(game.texts().contains("盘丝洞\n火焰山\n流沙河"));
		// The dungeon labelled 1金 is refused and the test stays on screen 18; the one labelled 0金
		// is let through.
		game.tap("1金");
		game.tap(243, 263);
		game.waitToast("金钱或等级不足,不能进入副本");
		assertEquals(18, screen());
		game.tap("0金");
		game.tap(243, 263);
		game.waitScreen(19);
		// Entering the team hall asks for party info with dungeon 1 and the role id in hex.
		assertEquals(Arrays.asList((Object) 1, Game.server.roleHex()), Game.last("GetFbPartyInfo", 0x22).fields);
	}

	@Test
	public void dungeonsAskForVigour() {
		// A vigour of 5 is enough to reach the hall but not to create a team; setting it to 0
		// afterwards also blocks joining a team and entering the dungeon.
		Game.freshServer().vigour = 5;
		game = Game.enter(12001);
		game.tap(396, 187);
		game.waitScreen(18);
		game.tap("0金");
		game.tap(243, 263);
		game.waitScreen(19);
		game.tap(404, 271);
		game.waitToast("金币或活力值不够,不能创建队伍");
		Game.server.vigour = 0;
		game.tap("逍遥子的队伍");
		game.waitToast("金币或活力值不够，请稍后再来吧");
		// A refused join opens no position picker.
		assertTrue(positions().isEmpty());
		game.tap(440, 30);
		game.waitScreen(18);
		game.tap("0金");
		game.tap(243, 263);
		game.waitToast("活力值不够，请休息一下再来吧");
		assertEquals(18, screen());
	}

	@Test
	public void browseTeams() {
		army();
		assertTrue(game.texts().contains("1/2"));
		assertTrue(game.button("逍遥子的队伍") != null);
		assertTrue(game.button("铁扇的队伍") == null);
		assertEquals("战斗中", status("白晶晶的队伍"));
		assertEquals("2/3", status("牛魔王的队伍"));
		// Next page: the page indicator turns to 2/2 and a different team is listed; 256,226 goes
		// back to the first page.
		game.tap(350, 226);
		game.waitFor(() -> game.texts().contains("2/2"), 5000);
		assertTrue(game.button("铁扇的队伍") != null);
		assertTrue(game.button("逍遥子的队伍") == null);
		game.tap(256, 226);
		game.waitFor(() -> game.texts().contains("1/2"), 5000);
		game.tap(305, 271);
		game.waitFor(() -> "战斗中".equals(status("牛魔王的队伍")), 5000);
		assertEquals("1/3", status("白晶晶的队伍"));
		// Entering the hall and the refresh at 305,271 each send one 0x22 request; paging sends
		// none.
		assertEquals(2, Game.requests("GetFbPartyInfo", 0x22).size());
	}

	@Test
	public void busyOrFullTeamsCannotBeJoined() {
		army();
		game.tap("白晶晶的队伍");
		game.waitToast("正在进行中，不允许加入");
		game.tap("紫霞的队伍");
		game.waitToast("此队伍已满员，请稍后再试");
		assertTrue(positions().isEmpty());
	}

	@Test
	public void createTeam() {
		army();
		game.tap(404, 271);
		// The position is picked before the name is typed; an eleven-character name is refused
		// before any 0x2D request goes out.
		game.tap(position("4"));
		game.input("一二三四五六七八九十百");
		game.waitToast("队伍名称过长");
		assertTrue(Game.requests(S, 0x2D).isEmpty());
		create("取经队", "4");
		assertEquals(Arrays.asList((Object) 1, "取经队", 4), Game.last(S, 0x2D).fields);
		assertTrue(game.texts().contains("玄奘 Lv:10\n辅助①"));
		assertTrue(game.texts().contains("玉面狐  Lv:29"));
	}

	@Test
	public void joinTeam() {
		army();
		game.tap("逍遥子的队伍");
		game.tap(position("2"));
		// Position 2 of that team is taken, so the player stays on the picker and chooses 6.
		game.waitToast("所选位置已被占用，请重新选择");
		game.tap(position("6"));
		game.waitScreen(32);
		GameServer.Request join = Game.last(S, 0x2E);
		// The join carries dungeon 1, party 0x9101 and position 6.
		assertEquals(Arrays.asList((Object) 1, 0x9101, 6, 1, 0), join.fields);
		assertTrue(game.texts().contains("逍遥子 Lv:21\n防御"));
		assertTrue(game.texts().contains("玄奘  Lv:10"));
		assertTrue(game.texts().contains("辅助②"));
	}

	@Test
	public void offerAndWithdrawAsMercenary() {
		army();
		game.tap(71, 125);
		game.tap(130, 98);
		game.input("1000");
		game.waitToast("不能大于999银");
		// 1000 yuanbao may be asked, but switched back to silver it is over the limit again
		game.tap(168, 135);
		game.input(130, 98, "1000");
		// The offer button's label changes to the amount, which is how the test sees that the
		// input was taken.
		game.waitFor(() -> find("1000元宝") != null, 5000);
		game.tap(168, 135);
		game.tap(239, 98);
		game.waitToast("不能大于999银");
		// Neither refused attempt sends the offer request.
		assertTrue(Game.requests(S, 0x79).isEmpty());
		game.tap(130, 98);
		game.input("50");
		game.waitFor(() -> find("50银币") != null, 5000);
		game.tap(168, 135);
		assertEquals("50元宝", ((MyButton) find("50元宝")).getMsg());
		game.tap(239, 98);
		game.waitToast("您已经成为一名佣兵了");
		assertEquals(Arrays.asList((Object) 2, 50, 1), Game.last(S, 0x79).fields);
		assertTrue(game.texts().contains("盘丝洞\n50元宝"));
		game.tap(71, 125);
		game.waitToast("离开成功");
		// Leaving is sent to CancelLanquenet with the player's figure id 0x2001 and the mercenary
		// entry 7001.
		assertEquals(Arrays.asList((Object) ("figureId=" + 0x2001), "lanquenetId=7001"), Game.last("CancelLanquenet", -1).fields);
		assertFalse(game.texts().contains("50元宝"));
	}

	@Test
	public void readFaq() {
		army();
		game.tap(71, 230);
		game.waitFor(() -> shows("assets/counterpart/faq/faq.png"), 5000);
		game.tap(241, 274);
		game.waitFor(() -> !shows("assets/counterpart/faq/faq.png"), 5000);
		// Closing removes the FaqPaper component from the screen, not only its image.
		assertTrue(game.components().stream().noneMatch(c -> c instanceof FaqPaper));
	}

	@Test
	public void readyAndUnready() {
		joined("风清扬的队伍", "4");
		game.tap(235, 243);
		// The ready button swaps its image between ReadyFight and CanncelFight on each tap.
		game.waitFor(() -> shows("assets/counterpart/myteam/CanncelFight.png"), 5000);
		assertFalse(shows("assets/counterpart/myteam/ReadyFight.png"));
		game.tap(235, 243);
		game.waitFor(() -> shows("assets/counterpart/myteam/ReadyFight.png"), 5000);
		assertFalse(shows("assets/counterpart/myteam/CanncelFight.png"));
		List<GameServer.Request> ready = Game.requests("UseSpare", -1);
		assertEquals(2, ready.size());
		// Each toggle sends UseSpare; the second one carries tatolId=2, while the clone in
		// sendClone sends tatolId=1.
		assertEquals(Arrays.asList((Object) "fbId=1", "partyId=" + 0x910b, "figureId=" + 0x2001, "tatolId=2"), ready.get(1).fields);
	}

	@Test
	public void startAsCaptain() {
		captain();
		game.tap(235, 243);
		game.waitToast("队员还未准备");
		// While the member is not ready, the start is refused before any money is taken.
		assertTrue(Game.requests("RemoveMoney", -1).isEmpty());
		start();
		assertTrue(game.texts().contains("第1关\n第2关\n第3关"));
		assertEquals(Arrays.asList((Object) "fbId=1", "partyId=" + party(), "figureId=" + 0x2001), Game.last("RemoveMoney", -1).fields);
	}

	/**
	 * party() reads the id from the last GetPartyInfo request, so it always names the team just
	 * created.
	 */
	@Test
	public void leaveTeam() {
		joined("逍遥子的队伍", "6");
		game.tap(337, 243);
		game.waitScreen(19);
		// Leaving sends dungeon 1, party 0x9101 and 0, and the team's count drops back to 1/3.
		assertEquals(Arrays.asList((Object) 1, 0x9101, 0), Game.last(S, 0x3C).fields);
		assertEquals("1/3", status("逍遥子的队伍"));
	}

	@Test
	public void kickMember() {
		captain();
		game.tap(191, 116);
		game.confirm("确定要将[玉面狐]踢出队伍？");
		game.waitToast("玩家 [玉面狐]被队长踢出");
		assertEquals(Arrays.asList((Object) 1, party(), NPC + 8), Game.last(S, 0x3C).fields);
		game.waitFor(() -> !game.texts().contains("玉面狐"), 5000);
		// 283,286 is the clone button, which the captain may not use.
		game.tap(283, 286);
		game.waitToast("队长不能使用分身令");
	}

	@Test
	public void sendClone() {
		joined("至尊宝的队伍", "4");
		game.tap(283, 286);
		game.confirm("是否使用分身令");
		game.waitScreen(19);
		game.waitToast("分身已代您作战,请勿下线");
		assertEquals(Arrays.asList((Object) "fbId=1", "partyId=" + 0x911f, "figureId=" + 0x2001, "tatolId=1"), Game.last("UseSpare", -1).fields);
		assertEquals("战斗中", status("至尊宝的队伍"));
	}

	@Test
	public void hireMercenary() {
		captain();
		game.tap(433, 259);
		game.waitToast("请选择雇佣人");
		game.tap(433, 289);
		game.confirm("扣除60银币，确定刷新？");
		game.waitFor(() -> game.texts().contains("白晶晶 Lv-32"), 5000);
		assertEquals(Arrays.asList((Object) 1, 0, 1), Game.last(S, 0x78, 1, 0).fields);
		game.tap(431, 28);
		// 431,28 shows the details of the mercenary; hiring without a choice was refused just
		// before.
		game.waitToast("[白晶晶] ,32级,雇佣价格：60 银币");
		game.tap(433, 259);
		game.tap(position("2"));
		game.waitFor(() -> !Game.requests(S, 0x2E).isEmpty(), 5000);
		// The hire adds the mercenary at position 2 through the same 0x2E join request, with id
		// NPC + 4.
		assertEquals(Arrays.asList((Object) 1, party(), 2, 3, NPC + 4), Game.last(S, 0x2E).fields);
		game.waitFor(() -> game.texts().contains("白晶晶  Lv:25"), 10000);
	}

	@Test
	public void fightDungeonAsCaptain() {
		captain();
		start();
		// Each stage moves through board (20), fight (21) and result (22), and sends a 0x3D
		// request for the party.
		for (int stage = 1; stage <= 3; stage++) {
			game.waitScreen(20);
			game.tap(stage(stage));
			game.waitScreen(21);
			game.waitScreen(22);
			assertEquals(Arrays.asList((Object) 0, 1, party()), Game.last(S, 0x3D).fields);
			// The back button is visible only once the result has played out; tapping earlier
			// would do nothing.
			game.waitFor(() -> ((MyButton) backButton()).isVisible(), 10000);
			game.tap(backButton());
		}
		game.waitScreen(19);
		// One 0x39 request per stage; the third carries stage number 3.
		assertEquals(3, Game.requests(S, 0x39).size());
		assertEquals(Arrays.asList((Object) 1, 3, party()), Game.requests(S, 0x39).get(2).fields);
		assertEquals(Arrays.asList((Object) "fbId=1", "partyId=" + party(), "figureId=" + 0x2001), Game.last("EndFb", -1).fields);
	}

	@Test
	public void followCaptainAsMember() {
		joined("逍遥子的队伍", "6");
		game.tap(235, 243);
		for (int stage = 1; stage <= 3; stage++) {
			// After the first stage the member goes from the result straight to the next fight
			// without stopping on the board.
			game.waitScreen(stage == 1 ? 20 : 21);
			game.waitScreen(22);
			assertTrue(shows("assets/counterpart/fight/win_background.png"));
		}
		game.waitScreen(19);
		assertEquals(3, Game.requests(S, 0x39).size());
		for (int stage = 1; stage <= 3; stage++)
			assertEquals(stage, Game.requests(S, 0x39).get(stage - 1).fields.get(1));
		// One 0x14 request per won stage, and no leave request is sent during the run.
		assertEquals(3, Game.requests(S, 0x14).size());
		assertTrue(Game.requests(S, 0x3C).isEmpty());
	}

	@Test
	public void leaveMidDungeonAndChat() {
		captain();
		start();
		game.tap(421, 190);
		game.waitToast("您还未输入文字");
		// The chat box is a static field set when the board is built, so the test waits for it
		// before typing.
		game.waitFor(() -> TollgateScreen.ed != null, 5000);
		TollgateScreen.ed.setText("大家小心");
		game.tap(421, 190);
		game.waitFor(() -> !Game.requests(S, 0x26).isEmpty(), 5000);
		assertEquals(Arrays.asList((Object) "大家小心", 1, 0, ""), Game.last(S, 0x26).fields);
		game.waitFor(() -> board().endsWith("玄奘:大家小心"), 5000);
		game.tap(451, 14);
		game.waitScreen(19);
		// The leave request here sends party() & 0xffff, the id's low 16 bits.
		assertEquals(Arrays.asList((Object) 1, party() & 0xffff, 0), Game.last(S, 0x3C).fields);
	}

	// ---- shared steps ----

	/** A fresh server world, then the game from its start up to the city. */
	private void enter() {
		Game.freshServer();
		game = Game.enter(12001);
	}

	/** City qujing, the first dungeon, its team hall. */
	private void army() {
		enter();
		game.tap(396, 187);
		game.waitScreen(18);
		game.tap("0金");
		game.tap(243, 263);
		game.waitScreen(19);
	}

	/** The player joins a team of the first page at a position. */
	private void joined(String team, String at) {
		army();
		game.tap(team);
		game.tap(position(at));
		game.waitScreen(32);
	}

	/** The player makes a team and is its captain. */
	private void captain() {
		army();
		create("取经队", "6");
	}

	/** As captain, once the other member is ready: start. */
	private void start() {
		game.waitFor(() -> shows("assets/counterpart/myteam/has_ready.png"), 10000);
		game.tap(235, 243);
		game.waitScreen(20);
	}

	private void create(String name, String at) {
		game.tap(404, 271);
		game.tap(position(at));
		game.input(name);
		game.waitScreen(32);
	}

	/** The last line on the stage board's chat. */
	private static String board() {
		// For an empty layout the index is -1 and getChildAt returns null, so an empty board reads
		// as "".
		View last = TollgateScreen.layout.getChildAt(TollgateScreen.layout.getChildCount() - 1);
		return last == null ? "" : ((TextView) last).getText().toString();
	}

	/** The party the team screen showed last. */
	private static int party() {
		// The second field looks like "partyId=37131"; cutting off the prefix leaves 37131.
		return Integer.parseInt(Game.last("GetPartyInfo", -1).fields.get(1).toString().substring("partyId=".length()));
	}

	/** Whether a visible component shows this image. */
	private boolean shows(String path) {
		try {
			// background and path are read through reflection, so this check depends on those
			// field names in the engine classes.
			Field bg = LComponent.class.getDeclaredField("background");
			Field at = LImage.class.getDeclaredField("path");
			bg.setAccessible(true);
			at.setAccessible(true);
			for (LComponent c : game.components())
				if (c.isVisible() && bg.get(c) != null && path.equals(at.get(bg.get(c))))
					return true;
			return false;
		} catch (ReflectiveOperationException e) {
			// Turns a missing field into a test failure instead of a checked exception.
			throw new AssertionError(e);
		}
	}

	private LComponent position(String name) {
		// Waits up to 5 seconds for the position to appear, then looks it up again; get() throws
		// if it has gone in between.
		game.waitFor(() -> positions().stream().anyMatch(c -> name.equals(c.getName())), 5000);
		return positions().stream().filter(c -> name.equals(c.getName())).findFirst().get();
	}

	private List<LComponent> positions() {
		// Position slots are nested classes of ZhenXing, so they are matched by class-name prefix
		// rather than by type.
		return game.components().stream().filter(c -> c.getClass().getName().startsWith("com.ixmelia.xiyou.component.ZhenXing$")).collect(Collectors.toList());
	}

	private LComponent stage(int n) {
		for (LComponent c : game.components())
			if (c instanceof LContainer && Arrays.stream(((LContainer) c).getComponents()).anyMatch(x -> x instanceof LButton && ("第" + n + "关").equals(((LButton) x).getText())))
				for (LComponent x : ((LContainer) c).getComponents())
					if (x instanceof MyButton)
						return x;
		// No matching card on screen fails the test with the stage number.
		throw new AssertionError("no stage " + n);
	}

	private LComponent backButton() {
		// backBtn is set after the result screen starts, so the test waits for it; the cast fails
		// if another screen is showing.
		game.waitFor(() -> ((FbResultScreen) game.screen()).backBtn != null, 5000);
		return ((FbResultScreen) game.screen()).backBtn;
	}

	/** The status label of a team card. */
	private String status(String team) {
		LComponent card = find(team);
		// The first LButton inside a team card is its status label, such as 战斗中 or 2/3; a card
		// without one gives null.
		for (LComponent c : ((LContainer) card).getComponents())
			if (c instanceof LButton)
				return ((LButton) c).getText();
		return null;
	}

	private LComponent find(String text) {
		// Waits up to 10 seconds for a button with this text, then looks it up again.
		game.waitFor(() -> game.button(text) != null, 10000);
		return game.button(text);
	}

	private int screen() {
		// The position of the current screen in the engine's screen list, the same numbers that
		// waitScreen uses.
		return LSystem.getSystemHandler().getScreens().indexOf(game.screen());
	}
}
