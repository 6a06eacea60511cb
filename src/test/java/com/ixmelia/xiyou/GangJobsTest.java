package com.ixmelia.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixmelia.xiyou.component.GangMember;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.server.GameServer;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.loon.framework.android.game.core.graphics.LComponent;
import org.robolectric.RobolectricTestRunner;

/**
 * The gang jobs (GangMainScreen and its panels), each reached from the program's start
 * through the FRAME gang button. Every test starts a fresh server world, so the player has no gang
 * until a test makes or joins one.
 */
@RunWith(RobolectricTestRunner.class)
public class GangJobsTest {

	/**
	 * Every gang command goes through this servlet, so recorded requests are filtered by it and by
	 * command number.
	 */
	static final String S = "RequestMsgServlet";
	Game game;

	@After
	public void close() {
		// The game stays null when a test fails before enter assigns it, so there is nothing to
		// close.
		if (game != null)
			game.close();
	}

	@Test
	public void browseGangs() {
		enter();
		openGang();
		game.waitShown("逍遥派|7/30人|2级|1/2|");
		// The list request carries gang id 0 here because the player has no gang, while seeOwnGang
		// sees 101.
		sent(0x55, 0);
		assertTrue(game.shown().contains("青龙帮|9/25人|1级|"));
		// This page button moves to 2/2, so gangs from the first page must no longer be shown.
		game.tap(280, 251);
		game.waitShown("昆仑宗|9/35人|3级|蓬莱岛|9/9人|4级|2/2|");
		assertFalse(game.shown().contains("青龙帮"));
		game.tap(371, 31);
		game.waitScreen(0);
	}

	@Test
	public void createGang() {
		enter();
		openGang();
		create("龙门客栈");
		game.waitToast("创建帮会成功");
		game.waitShown("玄奘|10|帮主|");
		// The first field is the action: 1 creates with this name, and applyToJoin sends 2 with
		// gang id 1 and an empty name.
		sent(0x54, 1, 0, "龙门客栈");
		assertEquals("龙门客栈", label(392, 40));
		assertEquals("1/25", label(383, 65));
	}

	@Test
	public void gangNamesAreChecked() {
		enter();
		openGang();
		create("ab");
		game.waitToast("名字长度不符合");
		create(" 龙门");
		game.waitToast("帮会名不能有空");
		// The length check and the blank check both refuse before sending; only the taken name
		// below reaches the server.
		assertTrue(Game.requests(S, 0x54).isEmpty());
		create("青龙帮");
		game.waitToast("帮会名字已经被使用了");
		sent(0x54, 1, 0, "青龙帮");
		assertTrue(game.shown().contains("青龙帮|9/25人|"));
	}

	@Test
	public void applyToJoin() {
		enter();
		openGang();
		game.waitShown("青龙帮");
		game.tap(280, 251);
		game.waitShown("蓬莱岛|9/9人");
		game.tap(242, 115);
		assertEquals("确定加入[蓬莱岛]", game.dialogText());
		game.answer(true);
		// 蓬莱岛 shows 9/9, so the server refuses the application and the test moves on to 青龙帮.
		game.waitToast("帮会人员已满");
		game.tap(181, 251);
		game.waitShown("1/2|");
		game.tap(242, 88);
		assertEquals("确定加入[青龙帮]", game.dialogText());
		game.answer(true);
		game.waitToast("帮会申请投递成功");
		sent(0x54, 2, 1, "");
	}

	@Test
	public void seeOwnGang() {
		leader();
		game.tap(457, 14);
		game.waitScreen(0);
		// Creating the gang already sent list and member requests, so the old ones are dropped and
		// only those from reopening can match.
		Game.server.requests.clear();
		openGang();
		game.waitShown("玄奘|10|帮主|");
		sent(0x55, 101);
		sent(0x56, 101, 0x2001);
		assertEquals("龙门客栈", label(392, 40));
		assertEquals("1", label(440, 65));
		assertEquals("150", label(383, 87));
		assertEquals("玄奘", label(384, 110));
		assertTrue(game.shown().contains("欢迎加入龙门客栈"));
	}

	@Test
	public void seeMembers() {
		// The restarted game carries gang 1, so the gang screen opens on its members instead of
		// the list.
		joinFirstGang();
		openGang();
		game.waitShown("逍遥子|20|帮主|40/100|");
		sent(0x56, 1, 0);
		assertEquals("10/25", label(383, 65));
		assertTrue(game.shown().contains("1/2|"));
		assertFalse(game.shown().contains("玄奘|"));
		// This is the members' next-page button; 玄奘 appears on page 2/2.
		game.tap(126, 297);
		game.waitShown("玄奘|10|帮众|0/0|");
		assertTrue(game.shown().contains("2/2|"));
	}

	@Test
	public void changeRank() {
		leaderWithMember();
		game.tap(282, 111);
		// The rank list is indexed from the top: 0 is 副帮主, 1 is 长老 and 3 is 帮众, the member's
		// current rank.
		game.pick(game.waitForAlert(), 1);
		assertEquals("确定升逍遥子为长老吗", game.dialogText());
		game.answer(true);
		game.waitToast("委任成功");
		// The fields are the gang 101, the member 2001 and the value of the picked rank.
		sent(0x63, 101, 2001, 3);
		game.waitShown("逍遥子|20|长老|");
	}

	@Test
	public void rankRules() {
		leaderWithMember();
		game.tap(282, 111);
		game.pick(game.waitForAlert(), 3);
		game.waitToast("该成员已经是这个职位了");
		// Picking the member's current rank is refused on the device, so no 0x63 request goes out.
		assertTrue(Game.requests(S, 0x63).isEmpty());
		game.tap(282, 111);
		game.pick(game.waitForAlert(), 0);
		assertEquals("确定升逍遥子为副帮主吗", game.dialogText());
		game.answer(true);
		game.waitToast("帮会等级不足");
		// The server refused for the gang's level, so the shown rank stays 帮众.
		assertTrue(game.shown().contains("逍遥子|20|帮众|"));
	}

	@Test
	public void kickMember() {
		leaderWithMember();
		// The leader's quit button is refused while members remain, and the game returns to screen
		// 0.
		game.tap(381, 147);
		assertEquals("确定退出[龙门客栈]吗？", game.dialogText());
		game.answer(true);
		game.waitToast("您是帮主,解散需踢出所有成员");
		game.waitScreen(0);
		openGang();
		game.waitShown("逍遥子|20|帮众|");
		game.tap(317, 111);
		assertEquals("确定踢出[逍遥子]吗？", game.dialogText());
		game.answer(true);
		game.waitToast("[逍遥子]已被提出帮会");
		// The fields are the member and the gang; leaveGang sends 0 as the member when the player
		// leaves.
		sent(0x5A, 2001, 101);
		gone("逍遥子");
	}

	@Test
	public void handleApplications() {
		leader();
		game.tap(185, 294);
		game.waitShown("逍遥子|20|和尚|");
		// The second field picks the panel: 1 for applications here, and readLog sends 0.
		sent(0x57, 101, 1);
		game.tap(366, 52);
		game.waitToast("[逍遥子]已经被你加入公会");
		// The last field is the answer: 0 accepts and 1 refuses.
		sent(0x58, 3501, 0);
		gone("逍遥子");
		game.waitShown("风清扬|23|千金|");
		game.tap(408, 52);
		game.waitToast("你拒绝了[风清扬]的入帮申请");
		sent(0x58, 3502, 1);
		gone("风清扬");
		game.waitShown("玉面狐|");
		// Rows are 32 pixels apart, so 52 + 32 * 6 = 244 is the accept button of the seventh row.
		game.tap(366, 52 + 32 * 6);
		game.waitToast("[玉面狐]已经加入其他帮会");
		game.tap(386, 282);
		game.waitShown("逍遥子|20|帮众|");
		assertFalse(game.shown().contains("风清扬"));
	}

	@Test
	public void gangActivity() {
		leader();
		game.tap(97, 29);
		game.tap(60, 120);
		game.waitShown("收集建设令|5/5|贡献值:30|收集灵石|3/10|");
		game.tap(301, 124);
		assertEquals("确定接受任务吗", game.dialogText());
		game.answer(true);
		game.waitToast("接受帮会任务成功!");
		// The fields are the step (0 accept, 1 complete) and the task id.
		sent(0x61, 0, 1);
		game.tap(301, 124);
		assertEquals("确定完成任务吗", game.dialogText());
		game.answer(true);
		game.waitToast("完成帮会任务成功!");
		sent(0x61, 1, 1);
		gone("收集建设令");
		game.tap(301, 124);
		game.answer(true);
		sent(0x61, 0, 2);
		game.waitShown("收集灵石|3/10|");
		game.tap(301, 124);
		game.waitToast("任务还未完成");
		// The unfinished task is refused on the device, leaving three requests: accept 1, complete
		// 1, accept 2.
		assertEquals(3, Game.requests(S, 0x61).size());
	}

	@Test
	public void readLog() {
		leader();
		game.tap(155, 29);
		game.waitShown("玄奘创建了帮会|");
		sent(0x57, 101, 0);
	}

	@Test
	public void claimWelfare() {
		leader();
		game.tap(212, 29);
		game.tap(289, 122);
		assertEquals("领取当日福利需消耗1贡献值", game.dialogText());
		game.answer(true);
		game.waitToast("您的贡献值不足");
		// The refused first claim still reached the server, which is why three 0x5E requests are
		// counted at the end.
		sent(0x5E, 101);
		donate(0, 0);
		// The value at 383,87 starts at 150 for a new leader; the smallest coin donation raises it
		// to 250.
		game.waitFor(() -> "250".equals(label(383, 87)), 10000);
		game.tap(212, 29);
		game.tap(289, 122);
		game.answer(true);
		game.waitToast("恭喜,领取当日福利成功");
		game.tap(289, 122);
		game.answer(true);
		game.waitToast("当日福利您已经领取过了");
		assertEquals(3, Game.requests(S, 0x5E).size());
	}

	@Test
	public void takeEquipment() {
		joinFirstGang();
		openGang();
		game.tap(212, 29);
		game.tap(93, 289);
		game.waitShown("玄铁甲1|");
		sent(0x67, 700, 1);
		game.tap(367, 57);
		gone("玄铁甲1|");
		game.tap(92, 253);
		assertEquals("需要10贡献领取", game.dialogText());
		game.answer(true);
		game.waitToast("您的贡献值不够");
		donate(0, 0);
		game.waitFor(() -> "400".equals(label(383, 87)), 10000);
		game.tap(212, 29);
		game.tap(92, 253);
		game.answer(true);
		game.waitToast("取出装备成功");
		sent(0x5C, 0, 1, 700);
		game.tap(93, 289);
		game.waitShown("玄铁甲2|");
	}

	@Test
	public void putEquipment() {
		leader();
		game.tap(212, 29);
		game.tap(295, 213);
		game.waitShown("1/6|紫金冠|踏云靴|");
		game.tap(389, 81);
		assertEquals("确定添加[紫金冠]吗", game.dialogText());
		game.answer(true);
		game.waitToast("操作成功");
		// The 0x5B fields are gang, item id and name; the item id is reused when the store list is
		// checked.
		List<Object> put = Game.requests(S, 0x5B).get(0).fields;
		assertEquals(Arrays.asList((Object) 101, "紫金冠"), Arrays.asList(put.get(0), put.get(2)));
		assertEquals(2, Game.requests(S, 0x5D).size());
		game.waitShown("1/6|踏云靴|");
		game.tap(388, 250);
		gone("踏云靴");
		game.tap(93, 289);
		game.waitShown("紫金冠|");
		sent(0x67, put.get(1), 101);
	}

	@Test
	public void donate() {
		leader();
		donate(0, 2);
		game.waitToast("恭喜,捐赠成功");
		sent(0x5F, 101, 0, 5);
		game.waitFor(() -> "650".equals(label(383, 87)), 10000);
		donate(1, 0);
		sent(0x5F, 101, 1, 100);
		game.waitFor(() -> "750".equals(label(383, 87)), 10000);
		// label returns the newest match, so a refresh that stacked labels would pass the waits;
		// exactly one component must sit here.
		assertEquals(1, game.components().stream().filter(c -> c.getX() == 383 && c.getY() == 87).count());
	}

	@Test
	public void editNotice() {
		leader();
		game.input(407, 225, "a");
		game.waitToast("您还没有输入文字");
		// A single letter is refused on the device, so no notice update is sent.
		assertTrue(Game.requests(S, 0x66).isEmpty());
		game.input(407, 225, "今晚八点攻城");
		game.waitToast("帮会公告更新成功");
		sent(0x66, 101, "今晚八点攻城");
		game.waitShown("今晚八点攻城|");
	}

	@Test
	public void upgradeGang() {
		leader();
		game.tap(438, 147);
		assertEquals("升到2级需要100建设值", game.dialogText());
		game.answer(true);
		game.waitToast("恭喜帮会升到2级");
		sent(0x59, 101);
		// Level 2 costs 100 of the 150, leaving 50.
		game.waitFor(() -> "2".equals(label(440, 65)) && "50".equals(label(383, 87)), 10000);
		game.tap(438, 147);
		assertEquals("升到3级需要500建设值", game.dialogText());
		game.answer(true);
		game.waitToast("帮会建设值不够哦");
		// 50 is below the 500 that level 3 needs, so no second 0x59 is sent.
		assertEquals(1, Game.requests(S, 0x59).size());
	}

	@Test
	public void leaveGang() {
		leader();
		game.tap(381, 147);
		game.answer(true);
		game.waitScreen(0);
		game.waitToast("操作成功,您退出了帮会!");
		sent(0x5A, 0, 101);
		// Until the role's gang id is 0, reopening would show the member panel instead of the gang
		// list.
		game.waitFor(() -> UserOften.userRole.getGangId() == 0, 10000);
		openGang();
		game.waitShown("青龙帮|");
		assertFalse(game.shown().contains("龙门客栈"));
	}

	// ---- shared steps ----

	/** A fresh server world, then the game from its start up to the city. */
	private void enter() {
		// The member list is a static that a closed game leaves behind; a program start has none.
		GangMember.gangMemberDate = null;
		// Game.enter reads the server world, so the reset has to come first.
		Game.freshServer();
		game = Game.enter(15001);
	}

	/** FRAME gang. */
	private void openGang() {
		game.tap(367, 286);
		// Screen 26 is the gang screen.
		game.waitScreen(26);
	}

	/** The gang list's create button and the name typed into its text input. */
	private void create(String name) {
		// Tapping the create button opens a text input, and the typed name is submitted at once.
		game.input(230, 292, name);
	}

	/** The player made the gang 龙门客栈 (id 101) and sees its member panel. */
	private void leader() {
		enter();
		openGang();
		create("龙门客栈");
		game.waitShown("玄奘|10|帮主|");
	}

	/** As leader, with the first applicant 逍遥子 (id 2001) accepted. */
	private void leaderWithMember() {
		leader();
		game.tap(185, 294);
		game.waitShown("逍遥子|20|和尚|");
		game.tap(366, 52);
		game.waitToast("[逍遥子]已经被你加入公会");
		game.tap(386, 282);
		// Going back to the member panel, the accepted applicant is now listed as 帮众.
		game.waitShown("逍遥子|20|帮众|");
	}

	/** Joins 青龙帮 (id 1) from the list, then starts the game again so the role shows the gang. */
	private void joinFirstGang() {
		enter();
		openGang();
		game.waitShown("青龙帮");
		game.tap(242, 88);
		game.answer(true);
		game.waitToast("帮会申请投递成功");
		// The role picks up its gang only on a new start, so the game is closed and entered again.
		game.close();
		game = Game.enter(15001);
	}

	/** A donate button (0 coins, 1 yuanbao) and the amount picked from its list. */
	private void donate(int type, int index) {
		// The coin button is at x 435 and the yuanbao button at x 376, on the same row.
		game.tap(type == 0 ? 435 : 376, 296);
		game.pick(game.waitForAlert(), index);
	}


	/** Asserts the server stand-in got this command with exactly these fields. */
	private static void sent(int command, Object... fields) {
		for (GameServer.Request r : Game.requests(S, command))
			if (r.fields.equals(Arrays.asList(fields)))
				return;
		// The message lists every recorded request, so a failed match shows what went out instead.
		throw new AssertionError("not sent " + command + " " + Arrays.asList(fields) + " in " + Game.server.requests);
	}

	/** The newest label placed at x,y on the screen. */
	private String label(int x, int y) {
		// The last matching component wins, and with no match the result is null; callers
		// therefore compare with "x".equals(label(...)).
		String t = null;
		for (LComponent c : game.components())
			if ((int) c.getX() == x && (int) c.getY() == y && Game.text(c) != null)
				t = Game.text(c);
		return t;
	}

	private void gone(String part) {
		// Waits up to 10 seconds for the text to disappear from the shown screen.
		game.waitFor(() -> !game.shown().contains(part), 10000);
	}
}
