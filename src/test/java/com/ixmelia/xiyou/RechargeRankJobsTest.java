package com.ixmelia.xiyou;

import static com.ixmelia.xiyou.Game.count;
import static com.ixmelia.xiyou.Game.last;
import static com.ixmelia.xiyou.Game.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.dorrevik.net.DjDialog;
import com.ixmelia.xiyou.conn.UserUri;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.screen.MainshowSreen;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.loon.framework.android.game.core.graphics.LComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Recharge, rankings, bulletins and feedback: each job from the program's start against
 * the server and billing stand-ins (which never take a payment).
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeRankJobsTest {

	private Game game;

	@After
	public void tearDown() {
		if (game != null) {
			game.close();
		}
		UserUri.CHANNEL_NUMBER = 5;
	}

	/** $1: default channel: the billing stand-in gets the order id (getJyMyOrderOut.x), answers unpaid; the role is read again, no order is reported. */
	@Test
	public void rechargeOnDefaultChannelStaysUnpaid() {
		game = Game.enter(10001);
		int orders = count("getJyMyOrderOut", -1);
		int roles = count("RequestMsgServlet", 0x04);
		int sycee = UserOften.userRole.getRoleSycee();
		openFunction();
		game.tap(71, 83);
		game.waitFor(() -> count("RequestMsgServlet", 0x04) > roles, 10000);
		assertEquals(orders + 1, count("getJyMyOrderOut", -1));
		assertEquals("figureId=" + Game.server.roleId, last("getJyMyOrderOut", -1).fields.get(0));
		game.idle(500);
		assertFalse(Game.toasts().toString().contains("提交订单成功"));
		assertFalse(Game.toasts().toString().contains("获取订单号失败"));
		assertEquals(sycee, UserOften.userRole.getRoleSycee());
	}

	/** $2: channel 1: the payment parameters (0x44) open the DangLe payment stand-in, which answers unpaid. */
	@Test
	public void rechargeOnChannelOneStaysUnpaid() {
		UserUri.CHANNEL_NUMBER = 1;
		game = Game.start();
		game.loginThroughDangLe("小白", "778");
		game.createRoleIfAsked("白龙");
		int params = count("RequestMsgServlet", 0x44);
		int sycee = UserOften.userRole.getRoleSycee();
		// Installed, the game holds the permissions its manifest asks for; the payment checks INTERNET.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
		openFunction();
		game.tap(71, 83);
		game.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DjDialog, 10000);
		assertEquals(params + 1, count("RequestMsgServlet", 0x44));
		Dialog pay = ShadowDialog.getLatestDialog();
		assertTrue(pay.isShowing());
		Game.find(pay.getWindow().getDecorView(), Button.class).performClick();
		game.idle(300);
		assertFalse(pay.isShowing());
		assertTrue(game.screen() instanceof MainshowSreen);
		assertEquals(sycee, UserOften.userRole.getRoleSycee());
	}

	/** $3: other channels: RechargeScreen takes card type, amount, card number and password; confirmed, the order goes out (0x43). */
	@Test
	public void phoneCardRecharge() {
		UserUri.CHANNEL_NUMBER = 2;
		game = Game.enterWithAccount("player18", "secret18", "卡卡");
		openFunction();
		game.tap(71, 83);
		game.waitScreen(28);
		game.tap(336, 163);
		game.waitText("移动");
		assertTrue(game.texts().contains("50"));
		input(306, 151, "12345abc");
		input(306, 192, "987654321");
		game.tap(338, 225);
		game.waitToast("卡号只能为数字");
		input(306, 151, "1234567890123");
		int orders = count("RequestMsgServlet", 0x43);
		game.tap(338, 225);
		assertEquals("确定提交订单吗?", game.dialogText());
		game.answer(true);
		game.waitToast("订单提交失败,请稍后再试");
		assertEquals(orders + 1, count("RequestMsgServlet", 0x43));
		assertEquals(List.of(50, 50, "1234567890123", "987654321", 1), last("RequestMsgServlet", 0x43).fields);
	}

	/** The rankings LoadThread loaded (0x37): arena points, pets and roles, each in its tab. */
	@Test
	public void rankings() {
		int charts = count("RequestMsgServlet", 0x37);
		game = Game.enter(10001);
		assertEquals(charts + 1, count("RequestMsgServlet", 0x37));
		openFunction();
		game.tap(395, 83);
		game.waitScreen(14);
		game.waitFor(() -> game.shown().contains("80%"), 5000);
		game.waitShown("逍遥子");
		game.waitShown("风清扬");
		game.tap(125, 26);
		game.waitFor(() -> game.shown().contains("灵狐1"), 5000);
		assertFalse(game.shown().contains("80%"));
		game.tap(203, 26);
		game.waitFor(() -> game.shown().contains("凌霄殿"), 5000);
		game.waitShown("和尚");
		game.waitShown("千金");
		assertFalse(game.shown().contains("灵狐1"));
	}

	/** The bulletin icon blinks until the bulletins are read that day; a bulletin shows its body. */
	@Test
	public void readBulletins() {
		int bulletins = count("RequestMsgServlet", 0x45);
		game = Game.enter(10001);
		assertEquals(bulletins + 1, count("RequestMsgServlet", 0x45));
		final LComponent icon = game.at(241, 0);
		game.waitFor(() -> icon.getAlpha() < 0.5f, 5000);
		game.tap(icon);
		game.waitScreen(23);
		assertTrue(game.shown().contains("公告3"));
		game.tap(160, 96);
		game.waitFor(() -> game.shown().contains("2024-01-02"), 5000);
		game.waitFor(() -> bodyShown("第2条公告：服务器维护完成，祝游戏愉快"), 5000);
		int today = Integer.parseInt(new SimpleDateFormat("dd").format(new Date()));
		assertEquals(today, prefs("day").getInt("day", 0));
		game.tap(458, 14);
		game.waitScreen(0);
		final LComponent read = game.at(241, 0);
		game.waitFor(() -> read.getAlpha() >= 1f, 5000);
		game.idle(300);
		assertTrue(read.getAlpha() >= 1f);
	}

	/** Feedback: typed text is sent (0x46); a text under ten characters is refused. */
	@Test
	public void sendFeedback() {
		game = Game.enter(10001);
		game.tap(462, 165);
		game.waitScreen(24);
		int sent = count("RequestMsgServlet", 0x46);
		typeIdea("太短了");
		game.tap(408, 286);
		game.waitToast("输入文本长度不够哦！");
		assertTrue(game.texts().contains("点击输入您对我们的建议或意见！"));
		typeIdea("希望多开几个副本和宠物玩法");
		game.tap(408, 286);
		game.waitToast("感谢您的意见,我们会尽快通过邮件回复您");
		game.waitFor(() -> count("RequestMsgServlet", 0x46) > sent, 5000);
		assertEquals(List.of("希望多开几个副本和宠物玩法"), last("RequestMsgServlet", 0x46).fields);
	}

	// ---------------------------------------------------------------- helpers

	/** The system button opens the Function panel. */
	private void openFunction() {
		game.tap(413, 286);
		game.idle(300);
	}

	/** Taps an entry of the recharge dialog and types into the text input it opens. */
	private void input(float x, float y, String text) {
		game.input(x, y, text);
		game.waitText(text);
	}

	private void typeIdea(String text) {
		game.tap(237, 150);
		assertEquals("请输入内容", shadowOf(game.waitForAlert()).getTitle().toString());
		game.input(text);
		game.waitText(text);
	}

	/** Whether a text view over the game shows this text. */
	private boolean bodyShown(String text) {
		for (TextView v : Game.findAll(game.activity.getWindow().getDecorView(), TextView.class)) {
			if (v.getText().toString().equals(text) && v.isShown()) {
				return true;
			}
		}
		return false;
	}

}
