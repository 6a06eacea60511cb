package com.ixmelia.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmelia.xiyou.cache.UnreadMsgCache;
import com.ixmelia.xiyou.component.ChatPaper;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.domain.UserPotion;
import com.ixmelia.xiyou.domain.UserPro;
import com.ixmelia.xiyou.screen.MailScreen;
import com.ixmelia.xiyou.screen.utils.ChatView;
import com.ixmelia.xiyou.screen.utils.NoticeView;
import com.ixmelia.xiyou.server.GameServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LComponent;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.robolectric.RobolectricTestRunner;

/**
 * Chat, friends, mail and tasks, each reached from the program's start. The tests share
 * the server stand-in and the account, and the pollers and the marquee are started once a run, so
 * they run in job order.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SocialJobsTest {

	static final int USER = 16001;

	Game game;

	/** Where the requests of this test begin in the server's record. */
	int mark;

	@After
	public void close() {
		if (game != null)
			game.close();
	}

	@Test
	public void c1ReadChatChannels() {
		enter();
		// the loudspeaker marquee, made while the login screen was current, shows on the city
		game.waitFor(() -> NoticeView.noticeLayout != null && NoticeView.noticeLayout.getText().toString().contains("获得神宠"), 20000);
		assertSame(game.activity.getWindow().getDecorView(), NoticeView.noticeLayout.getRootView());
		assertTrue(NoticeView.noticeLayout.isShown());
		openChat();
		waitLine("获得神宠");
		assertEquals(4, lines().size());
		tab(1, "有人一起打副本吗");
		tab(2, "出售极品装备");
		tab(10, "获得神宠");
		tab(11, "今晚帮战");
		tab(1, "有人一起打副本吗");
		// a line said later comes with the poller
		Game.server().say(7, 1, "新人求带");
		waitLine("新人求带");
		assertEquals(2, lines().size());
	}

	@Test
	public void c2SendChat() {
		enter();
		openChat();
		// world, then the horn, which uses up one of the role's horns (item 1)
		send("大家好");
		game.waitFor(() -> sent(1).size() == 1, 10000);
		assertEquals("大家好", sent(1).get(0).fields.get(0));
		waitLine("玄奘:大家好");
		game.idle(3100);
		game.tap(81, 277);
		send("收购灵狐");
		game.waitFor(() -> sent(2).size() == 1 && horns() == 2, 10000);
		// the gang channel needs a gang
		game.tap(81, 277);
		send("帮会集合");
		game.waitToast("你还没有加入帮会哦");
		assertEquals(0, sent(11).size());
		game.tap(409, 28);
		game.tap(367, 286);
		game.waitScreen(26);
		game.input(230, 292, "取经团");
		game.waitToast("创建帮会成功");
		game.tap(457, 14);
		game.waitScreen(0);
		openChat();
		game.tap(81, 277);
		game.tap(81, 277);
		send("帮会集合");
		game.waitFor(() -> sent(11).size() == 1, 10000);
	}

	@Test
	public void c3BefriendOrMailChatSender() {
		Game.server().say(7, 1, "谁来组队");
		enter();
		openChat();
		tab(1, "红孩儿:谁来组队");
		line("谁来组队").performLongClick();
		game.pick(game.waitForAlert(), 0);
		game.waitToast("添加好友成功！");
		assertEquals(List.of(2008, "红孩儿"), req(0x27).get(0).fields);
		game.waitFor(() -> req(0x28).size() == 1, 10000);
		// quick mail: the line's sender goes into the box, what follows is sent to him alone
		line("谁来组队").performLongClick();
		game.pick(game.waitForAlert(), 1);
		assertEquals("@红孩儿:", ChatPaper.ed.getText().toString());
		ChatPaper.ed.append("明天见");
		game.tap(396, 278);
		game.waitFor(() -> sent(3).size() == 1, 10000);
		assertEquals(List.of("明天见", 3, 2008, "红孩儿"), sent(3).get(0).fields);
	}

	@Test
	public void c4ManageFriends() {
		enter();
		mail();
		game.tap(34, 287);
		game.waitShown("风清扬");
		// adding no name or oneself is refused before any request
		game.input(89, 281, "");
		game.input(89, 281, "玄奘");
		game.waitToast("不能添加自己为好友");
		assertEquals(0, req(0x27).size());
		game.input(89, 281, "二郎神");
		game.waitToast("添加好友成功");
		assertEquals(List.of(0, "二郎神"), req(0x27).get(0).fields);
		game.tap(271, 285);
		game.waitShown("二郎神");
		game.tap(189, 285);
		game.waitShown("逍遥子");
		// delete the first, then quick-mail the one after him
		game.tap(264, 78);
		game.answer("确定删除[逍遥子]吗", true);
		game.waitToast("删除该好友成功");
		assertEquals(List.of(2001), req(0x65).get(0).fields);
		game.waitFor(() -> !game.shown().contains("逍遥子"), 10000);
		game.input(179, 78, "晚上见");
		game.waitToast("发送成功");
		assertEquals(List.of("晚上见", 3, 2002, "风清扬"), sent(3).get(0).fields);
		// two more go, which leaves five or fewer: one page, and next stays on it
		game.tap(264, 78);
		game.answer("确定删除[风清扬]吗", true);
		game.waitFor(() -> !game.shown().contains("风清扬"), 10000);
		game.tap(264, 78);
		game.answer("确定删除[紫霞]吗", true);
		game.waitFor(() -> !game.shown().contains("紫霞"), 10000);
		game.tap(271, 285);
		assertEquals("1/1", Game.text(game.at(156, 255)));
		assertTrue(game.shown().contains("至尊宝"));
	}

	@Test
	public void c5ReadMail() {
		enter();
		mail();
		// the server's flag: the fourth letter was read, the fifth not
		assertSame(LColor.green, color("【系统】欢迎来到西游，第5封"));
		assertSame(LColor.white, color("【系统】欢迎来到西游，第4封"));
		game.tap(369, 81);
		game.waitShown("来自系统官方的邮件");
		game.waitFor(() -> mailText().equals("欢迎来到西游，第5封信"), 10000);
		assertSame(LColor.white, color("【系统】欢迎来到西游，第5封"));
		game.waitFor(() -> req(0x2f).size() == 1, 10000);
		assertEquals(List.of(0x6005), req(0x2f).get(0).fields);
	}

	@Test
	public void c6WriteMail() {
		enter();
		mail();
		game.tap(172, 25);
		game.input(83, 75, "紫霞");
		game.waitShown("紫霞");
		game.input(240, 175, "明天一起取经");
		game.waitShown("明天一起取经");
		game.tap(420, 275);
		game.waitToast("发送成功");
		assertEquals(List.of("明天一起取经", 3, 0, "紫霞"), sent(3).get(0).fields);
		// a recipient no one is called
		game.input(83, 75, "无名氏");
		game.waitShown("无名氏");
		game.input(240, 175, "在吗");
		game.waitShown("在吗");
		game.tap(420, 275);
		game.waitToast("你的邮件接收人不存在");
	}

	@Test
	public void c7ReplyMail() {
		enter();
		mail();
		game.tap(107, 25);
		game.waitShown("你好，一起打副本吧");
		game.tap(369, 81);
		game.waitShown("来自[二郎神]的邮件");
		game.input(55, 69, "好的");
		game.waitToast("发送成功");
		assertEquals(List.of("好的", 3, 2010, "二郎神"), sent(3).get(0).fields);
	}

	@Test
	public void c8DeleteMail() {
		enter();
		mail();
		game.tap(107, 25);
		game.waitShown("你好，一起打副本吧");
		int mails = UnreadMsgCache.size();
		game.tap(431, 81);
		game.waitFor(() -> req(0x62).size() == 1, 10000);
		assertEquals(List.of(0x600a, 0), req(0x62).get(0).fields);
		assertEquals(mails - 1, UnreadMsgCache.size());
		game.waitShown("1/1");
		// a letter with goods asks first; going back keeps it
		game.tap(42, 25);
		game.tap(436, 290);
		game.waitShown("【系统】欢迎来到西游，第1封");
		game.tap(431, 81);
		game.answer("邮件内有物品,请谨慎操作", false);
		assertEquals(1, req(0x62).size());
		assertTrue(game.shown().contains("【系统】欢迎来到西游，第1封"));
	}

	@Test
	public void c9TakeMailAttachment() {
		enter();
		mail();
		game.tap(436, 290);
		game.waitShown("【系统】欢迎来到西游，第1封");
		game.tap(369, 81);
		game.waitShown("[药水]:续命丹(小)x2");
		int had = potions();
		game.tap(379, 283);
		game.waitToast("领取附件成功");
		assertEquals(List.of(0x6001, 1), req(0x62).get(0).fields);
		game.waitFor(() -> potions() == had + 2, 10000);
		game.waitFor(() -> !game.shown().contains("[药水]:续命丹(小)x2"), 10000);
	}

	@Test
	public void t1ViewTasks() {
		enter();
		tasks();
		game.waitShown("[日]过关斩将");
		game.tap(95, 116);
		game.waitShown("通过第3关");
		assertEquals(List.of(2), req1(0x13).get(0).fields);
		game.waitShown("任务：过关斩将。完成后可到任务面板领取奖励。");
		game.waitShown("铜币:2000");
	}

	@Test
	public void t2t3AcceptAndGiveUpTask() {
		enter();
		tasks();
		game.tap(95, 116);
		game.waitShown("通过第3关");
		assertSame(LColor.white, color("[日]过关斩将"));
		game.tap(422, 273);
		game.waitFor(() -> req(0x40).size() == 1, 10000);
		assertEquals(List.of(2, 1), req(0x40).get(0).fields);
		game.waitFor(() -> color("[日]过关斩将") == LColor.orange, 10000);
		// accepted and not yet done: the button gives it up, after asking
		game.tap(95, 116);
		game.waitShown("通过第3关");
		game.tap(422, 273);
		game.answer("确定放弃吗", true);
		game.waitFor(() -> req(0x40).size() == 2, 10000);
		assertEquals(List.of(2, 0), req(0x40).get(1).fields);
		game.waitFor(() -> color("[日]过关斩将") == LColor.white, 10000);
	}

	@Test
	public void t4CollectRefusedWhenBagFull() {
		// room for 8 potions, which the role has
		String bag = Game.server().bagNum;
		Game.server().bagNum = "30,8,10";
		try {
			enter();
		} finally {
			Game.server().bagNum = bag;
		}
		tasks();
		game.tap(95, 90);
		game.waitShown("人物达到10级");
		game.tap(422, 273);
		game.waitToast("背包空间不足，请先清理");
		assertEquals(0, req(0x41).size());
	}

	@Test
	public void t4CollectReward() {
		enter();
		// the task poller tells of the finished task
		game.waitToast("初入仙途已经完成了！");
		tasks();
		assertSame(LColor.green, color("[主]初入仙途"));
		game.tap(95, 90);
		game.waitShown("人物达到10级");
		int had = potions(), coins = UserOften.userRole.getRoleCcoin();
		game.tap(422, 273);
		game.waitFor(() -> !game.shown().contains("初入仙途"), 10000);
		assertEquals(List.of(1), req(0x41).get(0).fields);
		// the reward, two potions and coins, is in the bag and the role loaded again
		assertEquals(had + 2, potions());
		assertEquals(coins + 1000, UserOften.userRole.getRoleCcoin());
	}

	@Test
	public void t5FollowAndSkipGuide() {
		// a new world, where the first task is not yet accepted
		Game.freshServer().leadStep = 0;
		enter();
		game.waitShown("欢迎来到《宠物西游》的世界");
		game.tap(370, 231);
		game.waitShown("你的第一个敌人就是猴山上的小猴");
		game.tap(370, 231);
		game.waitFor(() -> lead().size() == 1, 10000);
		assertEquals(1, lead().get(0).fields.get(0));
		// the pointer leads to the world map, then to the first stage, where the guide goes on
		game.tap(280, 286);
		game.waitScreen(9);
		game.tap(97, 232);
		game.waitScreen(6);
		game.waitShown("点击地图上“猴子”的头像");
		game.tap(305, 231);
		game.waitFor(() -> lead().size() == 2, 10000);
		assertEquals(100, lead().get(1).fields.get(0));
		game.waitFor(() -> !game.shown().contains("点击地图上“猴子”的头像"), 10000);
		// the guide's task steps: at step 6 the first task is accepted
		actOnFirstTaskAt(6);
		game.waitShown("未接受的任务显示为");
		assertEquals(List.of(1, 1), req(0x40).get(0).fields);
		game.tap(370, 231);
		game.waitShown("现在去完成任务吧，消灭五只小猴");
		game.tap(370, 231);
		game.waitFor(() -> lead().size() == 1, 10000);
		assertEquals(7, lead().get(0).fields.get(0));
		// five monkeys later (step 7, the stage's fights) it is handed in at step 8
		actOnFirstTaskAt(8);
		game.waitShown("恭喜您完成任务！");
		assertEquals(List.of(1), req(0x41).get(0).fields);
		game.tap(370, 231);
		game.waitShown("祝您在西游里游戏愉快。");
		game.tap(370, 231);
		game.waitFor(() -> lead().size() == 1, 10000);
		assertEquals(9, lead().get(0).fields.get(0));
	}

	/** The game again from its start with the guide at this step, and the guide's button on the first task pressed. */
	private void actOnFirstTaskAt(int step) {
		game.close();
		Game.server().leadStep = step;
		enter();
		tasks();
		game.tap(95, 90);
		game.waitShown("人物达到10级");
		game.tap(422, 273);
	}

	private List<GameServer.Request> lead() {
		return req(0x47);
	}

	private void mail() {
		game.tap(195, 290);
		game.waitScreen(27);
	}

	private void tasks() {
		game.tap(25, 100);
		game.waitScreen(17);
	}

	/** The text of the open mail. */
	private String mailText() {
		ViewGroup l = MailScreen.layout_1;
		return l == null || l.getChildCount() == 0 ? "" : ((TextView) l.getChildAt(0)).getText().toString();
	}

	/** The colour of the label or button with this text, null while there is none. */
	private LColor color(String text) {
		LComponent c = game.button(text);
		if (c == null)
			return null;
		try {
			Field f = (c instanceof MyButton ? MyButton.class : LButton.class).getDeclaredField("fontColor");
			f.setAccessible(true);
			return (LColor) f.get(c);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private TextView line(String text) {
		for (TextView v : views())
			if (v.getText().toString().contains(text))
				return v;
		throw new AssertionError("no line " + text);
	}

	/** The role's 续命丹(小). */
	private int potions() {
		for (UserPotion p : UserOften.userPotion)
			if (p.getPotionId() == 410101)
				return p.getProtionatNum();
		return 0;
	}

	/** The role's horns. */
	private int horns() {
		for (UserPro p : UserOften.userPros)
			if (p.getProId() == 1)
				return p.getProAmount();
		return 0;
	}

	private void enter() {
		mark = Game.server().requests.size();
		game = Game.enter(USER);
	}

	/** The requests of this command the server got since the test began. */
	private List<GameServer.Request> req(int command) {
		return since("RequestMsgServlet", command);
	}

	private List<GameServer.Request> req1(int command) {
		return since("RequestMsgServletOne", command);
	}

	private List<GameServer.Request> since(String servlet, int command) {
		List<GameServer.Request> all = new ArrayList<GameServer.Request>(Game.server().requests), list = new ArrayList<GameServer.Request>();
		for (GameServer.Request r : all.subList(mark, all.size()))
			if (r.servlet.equals(servlet) && r.command == command)
				list.add(r);
		return list;
	}

	/** Chat messages of this type the server got. */
	private List<GameServer.Request> sent(int type) {
		List<GameServer.Request> list = new ArrayList<GameServer.Request>();
		for (GameServer.Request r : req(0x26))
			if (r.fields.get(1).equals(type))
				list.add(r);
		return list;
	}

	private void openChat() {
		game.tap(154, 289);
		game.waitFor(() -> ChatView.layout != null && ChatPaper.ed != null, 10000);
	}

	/** Types into the chat box and presses send. */
	private void send(String text) {
		ChatPaper.ed.setText(text);
		game.tap(396, 278);
	}

	/** Taps the chat tab of this type and waits until it shows lines of that type alone, this one among them. */
	private void tab(int type, String line) {
		int[] x = { 109, 168, 227, 0, 0, 0, 0, 0, 0, 0, 286, 345 };
		game.tap(x[type], 25);
		game.waitFor(() -> {
			boolean one = lines().toString().contains(line);
			for (TextView v : views())
				one &= v.getCurrentTextColor() == ChatView.getCurrColor((byte) type);
			return one;
		}, 15000);
	}

	private void waitLine(String text) {
		game.waitFor(() -> lines().toString().contains(text), 15000);
	}

	private List<TextView> views() {
		List<TextView> list = new ArrayList<TextView>();
		ViewGroup l = ChatView.layout;
		for (int i = 0; l != null && i < l.getChildCount(); i++)
			list.add((TextView) l.getChildAt(i));
		return list;
	}

	private List<String> lines() {
		List<String> list = new ArrayList<String>();
		for (TextView v : views())
			list.add(v.getText().toString());
		return list;
	}
}
