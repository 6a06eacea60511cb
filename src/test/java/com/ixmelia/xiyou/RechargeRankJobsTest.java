package com.ixmelia.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrevik.net.DjDialog;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.conn.UserUri;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.screen.ChooseRoleScreen;
import com.ixmelia.xiyou.screen.LoginScreen;
import com.ixmelia.xiyou.screen.MainshowSreen;
import com.ixmelia.xiyou.server.GameServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.loon.framework.android.game.core.graphics.LComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Issue 18, recharge, rankings, bulletins and feedback: each job from the program's start against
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
		enter(10001);
		int orders = count("getJyMyOrderOut", -1);
		int roles = count("RequestMsgServlet", 0x04);
		int sycee = UserOften.userRole.getRoleSycee();
		openFunction();
		game.tap(71, 83);
		game.waitFor(() -> count("RequestMsgServlet", 0x04) > roles, 10000);
		assertEquals(orders + 1, count("getJyMyOrderOut", -1));
		assertEquals("figureId=" + Game.server.roleId, last("getJyMyOrderOut", -1).fields.get(0));
		game.idle(500);
		assertFalse(toasts().contains("提交订单成功"));
		assertFalse(toasts().contains("获取订单号失败"));
		assertEquals(sycee, UserOften.userRole.getRoleSycee());
	}

	/** $2: channel 1: the payment parameters (0x44) open the DangLe payment stand-in, which answers unpaid. */
	@Test
	public void rechargeOnChannelOneStaysUnpaid() {
		UserUri.CHANNEL_NUMBER = 1;
		start();
		game.tap(227, 228);
		AlertDialog d = game.waitForAlert();
		List<EditText> fields = edits(d);
		fields.get(0).setText("小白");
		fields.get(1).setText("778");
		game.click(d, DialogInterface.BUTTON_POSITIVE);
		createRoleIfAsked("白龙");
		int params = count("RequestMsgServlet", 0x44);
		// Installed, the game holds the permissions its manifest asks for; the payment checks INTERNET.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
		openFunction();
		game.tap(71, 83);
		game.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DjDialog, 10000);
		assertEquals(params + 1, count("RequestMsgServlet", 0x44));
		Dialog pay = ShadowDialog.getLatestDialog();
		assertTrue(pay.isShowing());
		List<TextView> shown = new ArrayList<TextView>();
		views(pay.getWindow().getDecorView(), shown);
		assertTrue(shown.stream().anyMatch(v -> v.getText().toString().equals("未支付")));
		Game.find(pay.getWindow().getDecorView(), Button.class).performClick();
		game.idle(300);
		assertFalse(pay.isShowing());
		assertTrue(game.screen() instanceof MainshowSreen);
	}

	/** $3: other channels: RechargeScreen takes card type, amount, card number and password; confirmed, the order goes out (0x43). */
	@Test
	public void phoneCardRecharge() {
		UserUri.CHANNEL_NUMBER = 2;
		Game.server().accounts.put("player18", "secret18");
		saveAccount("player18", "secret18");
		start();
		game.tap(227, 228);
		createRoleIfAsked("卡卡");
		openFunction();
		game.tap(71, 83);
		game.waitScreen(28);
		game.tap(336, 163);
		game.waitText("移动");
		assertTrue(game.texts().contains("50"));
		input(306, 151, "12345abc");
		input(306, 192, "987654321");
		game.tap(338, 225);
		waitToast("卡号只能为数字");
		input(306, 151, "1234567890123");
		int orders = count("RequestMsgServlet", 0x43);
		game.tap(338, 225);
		game.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null, 10000);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确定提交订单吗?", ((TextView) confirm.findViewById(R.id.text_view)).getText().toString());
		confirm.findViewById(R.id.btn_ok).performClick();
		waitToast("订单提交失败,请稍后再试");
		assertEquals(orders + 1, count("RequestMsgServlet", 0x43));
		assertEquals(List.of(50, 50, "1234567890123", "987654321", 1), last("RequestMsgServlet", 0x43).fields);
	}

	/** K1: the rankings LoadThread loaded (0x37): arena points, pets and roles, each in its tab. */
	@Test
	public void rankings() {
		int charts = count("RequestMsgServlet", 0x37);
		enter(10001);
		assertEquals(charts + 1, count("RequestMsgServlet", 0x37));
		openFunction();
		game.tap(395, 83);
		game.waitScreen(14);
		game.waitFor(() -> labels().contains("80%"), 5000);
		assertTrue(labels().contains("逍遥子"));
		assertTrue(labels().contains("风清扬"));
		game.tap(125, 26);
		game.waitFor(() -> labels().contains("灵狐1"), 5000);
		assertFalse(labels().contains("80%"));
		game.tap(203, 26);
		game.waitFor(() -> labels().contains("凌霄殿"), 5000);
		assertTrue(labels().contains("和尚"));
		assertTrue(labels().contains("千金"));
		assertFalse(labels().contains("灵狐1"));
	}

	/** N1: the bulletin icon blinks until the bulletins are read that day; a bulletin shows its body. */
	@Test
	public void readBulletins() {
		int bulletins = count("RequestMsgServlet", 0x45);
		enter(10001);
		assertEquals(bulletins + 1, count("RequestMsgServlet", 0x45));
		final LComponent icon = at(241, 0);
		game.waitFor(() -> icon.getAlpha() < 0.5f, 5000);
		game.tap(icon);
		game.waitScreen(23);
		assertTrue(labels().contains("公告3"));
		game.tap(160, 96);
		game.waitFor(() -> labels().contains("2024-01-02"), 5000);
		game.waitFor(() -> bodyShown("第2条公告：服务器维护完成，祝游戏愉快"), 5000);
		int today = Integer.parseInt(new SimpleDateFormat("dd").format(new Date()));
		assertEquals(today, prefs("day").getInt("day", 0));
		game.tap(458, 14);
		game.waitScreen(0);
		final LComponent read = at(241, 0);
		game.waitFor(() -> read.getAlpha() >= 1f, 5000);
		game.idle(300);
		assertTrue(read.getAlpha() >= 1f);
	}

	/** N2: feedback: typed text is sent (0x46); a text under ten characters is refused. */
	@Test
	public void sendFeedback() {
		enter(10001);
		game.tap(462, 165);
		game.waitScreen(24);
		int sent = count("RequestMsgServlet", 0x46);
		typeIdea("太短了");
		game.tap(408, 286);
		waitToast("输入文本长度不够哦！");
		assertTrue(game.texts().contains("点击输入您对我们的建议或意见！"));
		typeIdea("希望多开几个副本和宠物玩法");
		game.tap(408, 286);
		waitToast("感谢您的意见,我们会尽快通过邮件回复您");
		game.waitFor(() -> count("RequestMsgServlet", 0x46) > sent, 5000);
		assertEquals(List.of("希望多开几个副本和宠物玩法"), last("RequestMsgServlet", 0x46).fields);
	}

	// ---------------------------------------------------------------- helpers

	/** Starts the game as a new process does, and waits for the login screen with the server list. */
	private void start() {
		Game.server();
		LoginScreen.action = false;
		game = new Game();
		game.controller = Robolectric.buildActivity(XiyouActivity.class).setup();
		game.activity = game.controller.get();
		game.waitFor(() -> game.screen() instanceof LoginScreen && LoginScreen.action, 20000);
	}

	/** Starts and logs in on the default channel as a player with a role, up to the city. */
	private void enter(int userId) {
		Game.server().hasRole = true;
		start();
		game.login(userId);
		game.waitFor(() -> loaded(MainshowSreen.class), 30000);
	}

	/** After a login: makes a monk with this name if the account has no role, then waits for the city. */
	private void createRoleIfAsked(String name) {
		game.waitFor(() -> loaded(MainshowSreen.class) || loaded(ChooseRoleScreen.class), 30000);
		if (loaded(ChooseRoleScreen.class)) {
			game.waitFor(() -> Game.find(game.activity.getWindow().getDecorView(), EditText.class) != null, 5000);
			game.tap(393, 155);
			Game.find(game.activity.getWindow().getDecorView(), EditText.class).setText(name);
			game.tap(422, 273);
			game.waitFor(() -> loaded(MainshowSreen.class), 30000);
		}
	}

	/** The system button opens the Function panel. */
	private void openFunction() {
		game.tap(413, 286);
		game.idle(300);
	}

	/** Taps an entry of the recharge dialog and types into the text input it opens. */
	private void input(float x, float y, String text) {
		game.tap(x, y);
		AlertDialog d = game.waitForAlert();
		game.type(d, text);
		game.click(d, DialogInterface.BUTTON_POSITIVE);
		game.waitText(text);
	}

	private void typeIdea(String text) {
		game.tap(237, 150);
		AlertDialog d = game.waitForAlert();
		assertEquals("请输入内容", shadowOf(d).getTitle().toString());
		game.type(d, text);
		game.click(d, DialogInterface.BUTTON_POSITIVE);
		game.waitText(text);
	}

	private boolean loaded(Class<?> screen) {
		return screen.isInstance(game.screen()) && game.screen().isOnLoadComplete();
	}

	/** The component placed at x,y on the current screen. */
	private LComponent at(int x, int y) {
		for (LComponent c : game.components()) {
			if (c.getX() == x && c.getY() == y) {
				return c;
			}
		}
		throw new AssertionError("nothing at " + x + "," + y);
	}

	/** Whether a text view over the game shows this text. */
	private boolean bodyShown(String text) {
		List<TextView> all = new ArrayList<TextView>();
		views(game.activity.getWindow().getDecorView(), all);
		for (TextView v : all) {
			if (v.getText().toString().equals(text) && v.isShown()) {
				return true;
			}
		}
		return false;
	}

	private static void views(View v, List<TextView> all) {
		if (v instanceof TextView) {
			all.add((TextView) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				views(((ViewGroup) v).getChildAt(i), all);
			}
		}
	}

	private static List<EditText> edits(Dialog d) {
		List<TextView> all = new ArrayList<TextView>();
		views(d.getWindow().getDecorView(), all);
		List<EditText> edits = new ArrayList<EditText>();
		for (TextView v : all) {
			if (v instanceof EditText) {
				edits.add((EditText) v);
			}
		}
		return edits;
	}

	private static void saveAccount(String account, String passworld) {
		prefs("account").edit().putString("account", account).commit();
		prefs("passworld").edit().putString("passworld", passworld).commit();
	}

	private static android.content.SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private static int count(String servlet, int command) {
		Game.server();
		return Game.requests(servlet, command).size();
	}

	private static GameServer.Request last(String servlet, int command) {
		List<GameServer.Request> all = Game.requests(servlet, command);
		return all.get(all.size() - 1);
	}

	/** Texts on the screen, with those drawn on image buttons. */
	private String labels() {
		StringBuilder sb = new StringBuilder(game.texts());
		for (LComponent c : game.components()) {
			if (c instanceof MyButton && ((MyButton) c).getMsg() != null) {
				sb.append(((MyButton) c).getMsg()).append('\n');
			}
		}
		return sb.toString();
	}

	/** The texts of the toasts shown so far. */
	private static String toasts() {
		StringBuilder sb = new StringBuilder();
		for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			TextView v = t.getView() == null ? null : (TextView) t.getView().findViewById(R.id.text);
			if (v != null) {
				sb.append(v.getText()).append('\n');
			}
		}
		return sb.toString();
	}

	private void waitToast(String text) {
		game.waitFor(() -> toasts().contains(text), 20000);
	}
}
