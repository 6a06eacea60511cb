package com.ixmelia.xiyou;

import static com.ixmelia.xiyou.Game.count;
import static com.ixmelia.xiyou.Game.last;
import static com.ixmelia.xiyou.Game.prefs;
import static com.ixmelia.xiyou.Game.saveAccount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixmelia.xiyou.activity.LoginActivity;
import com.ixmelia.xiyou.activity.ModifyPassworldActivity;
import com.ixmelia.xiyou.activity.RegistActivity;
import com.ixmelia.xiyou.conn.UserUri;
import com.ixmelia.xiyou.domain.EquipDate;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.screen.ChooseRoleScreen;
import com.ixmelia.xiyou.screen.LoginScreen;
import com.ixmelia.xiyou.screen.MainshowSreen;
import com.ixmelia.xiyou.server.GameServer;
import com.ixmelia.xiyou.service.ExitGameService;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Login, account and role: each job from the program's start against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

	private Game game;

	@After
	public void tearDown() {
		if (game != null) {
			game.close();
		}
		UserUri.CHANNEL_NUMBER = 5;
		Game.server().versionAnswer = 0;
	}

	/** Up to date goes on to the server list; update alerts and opens the browser; maintenance keeps login off. */
	@Test
	public void versionCheckAnswers() {
		int lists = count("GetServerList", -1);
		game = Game.start();
		assertEquals(lists + 1, count("GetServerList", -1));
		assertTrue(game.shown().contains("默认登录:本机 " + Game.server.port()));
		game.close();

		Game.server().versionAnswer = 1;
		game = Game.launch();
		AlertDialog alert = game.waitForAlert();
		assertEquals("发现新的版本", shadowOf(alert).getTitle().toString());
		game.click(alert, DialogInterface.BUTTON_POSITIVE);
		game.waitFor(() -> shadowOf(game.activity).peekNextStartedActivity() != null, 5000);
		Intent browser = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://127.0.0.1:" + Game.server.port() + "/xiyou.apk", browser.getDataString());
		game.close();

		Game.server().versionAnswer = 2;
		game = Game.launch();
		game.waitToast("服务器维护中,请稍后再试");
		assertTrue(game.shown().contains("服务器正在维护中,请稍后再试"));
		assertEquals(lists + 1, count("GetServerList", -1));
		Dialog before = ShadowDialog.getLatestDialog();
		game.tap(227, 228);
		game.idle(500);
		assertFalse(LoginScreen.action);
		assertTrue(ShadowDialog.getLatestDialog() == before);
	}

	/** The list pages five at a time; the server picked is the default at the next start. */
	@Test
	public void pickServerFromPagedList() {
		game = Game.start();
		game.tap(87, 13);
		game.waitFor(() -> game.shown().contains("1/2"), 5000);
		game.waitShown("西游5区");
		assertFalse(game.shown().contains("西游6区"));
		game.tap(324, 252);
		game.waitFor(() -> game.shown().contains("2/2"), 5000);
		game.tap("西游6区");
		game.waitToast("选择了西游6区");
		assertTrue(game.shown().contains("默认登录:西游6区"));
		game.close();

		game = Game.start();
		assertTrue(game.shown().contains("默认登录:西游6区"));
		assertEquals("http://127.0.0.1:" + Game.server.port(), UserUri.IP);
	}

	/** The default channel 5 signs in through the sign-in stand-in, then JYLogin.x. */
	@Test
	public void loginOnDefaultChannel() {
		game = Game.start();
		game.login(10001);
		game.waitFor(() -> game.loaded(MainshowSreen.class) || game.loaded(ChooseRoleScreen.class), 30000);
		List<GameServer.Request> jy = Game.requests("JYLogin", -1);
		assertEquals("jyId=10001", jy.get(jy.size() - 1).fields.get(0));
	}

	/** Channel 1 signs in through the DangLe login dialog; its nickname is offered as the role name. */
	@Test
	public void loginOnChannelOneThroughDangLe() {
		UserUri.CHANNEL_NUMBER = 1;
		game = Game.start();
		game.loginThroughDangLe("小白", "777");
		game.waitFor(() -> game.loaded(ChooseRoleScreen.class), 30000);
		assertEquals(1, count("DangLeLoginIn", -1));
		assertEquals("mid=777", Game.requests("DangLeLogin", -1).get(0).fields.get(0));
		game.idle(300);
		assertEquals("小白", game.nameField().getText().toString());
	}

	/** The other channels log in with the saved account (0x01), or without one with the device id (0x02). */
	@Test
	public void loginOnOtherChannelsWithAccountOrDeviceId() {
		UserUri.CHANNEL_NUMBER = 2;
		Game.server().accounts.put("player03", "secret03");
		saveAccount("player03", "secret03");
		game = Game.start();
		int before = count("RequestMsgServlet", 0x01);
		game.tap(227, 228);
		game.waitFor(() -> game.loaded(ChooseRoleScreen.class), 30000);
		assertEquals(before + 1, count("RequestMsgServlet", 0x01));
		assertEquals(List.of("player03", "secret03"), last("RequestMsgServlet", 0x01).fields);
		game.close();

		saveAccount("", "");
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("356938035643809");
		game = Game.start();
		game.tap(227, 228);
		game.waitFor(() -> game.loaded(ChooseRoleScreen.class), 30000);
		assertEquals("356938035643809", last("RequestMsgServlet", 0x02).fields.get(0));
	}

	/** A wrong password and an unknown account show their messages and stay on the login screen. */
	@Test
	public void loginRefusesWrongPasswordAndUnknownAccount() {
		UserUri.CHANNEL_NUMBER = 2;
		Game.server().accounts.put("player04", "secret04");
		saveAccount("player04", "wrong004");
		game = Game.start();
		game.tap(227, 228);
		game.waitToast("登陆失败,密码不正确");
		game.close();

		saveAccount("nobody04", "secret04");
		game = Game.start();
		game.tap(227, 228);
		game.waitToast("登陆失败,账号不正确");
		assertTrue(game.screen() instanceof LoginScreen);
	}

	/** The account button opens LoginActivity; its login sends 0x01 and the account is saved. */
	@Test
	public void enterAndSaveAccount() {
		UserUri.CHANNEL_NUMBER = 2;
		Game.server().accounts.put("player05", "secret05");
		game = Game.start();
		LoginActivity login = openLoginActivity();
		tapView(login, R.id.dpay_btn_login);
		game.waitToast("你还没有输入账号");
		((EditText) login.findViewById(R.id.dpay_et_user)).setText("player05");
		((EditText) login.findViewById(R.id.dpay_et_password)).setText("secret05");
		tapView(login, R.id.dpay_btn_login);
		game.waitFor(() -> game.loaded(ChooseRoleScreen.class), 30000);
		assertEquals(List.of("player05", "secret05"), last("RequestMsgServlet", 0x01).fields);
		answer(game.activity, login);
		assertEquals("player05", prefs("account").getString("account", ""));
		assertEquals("secret05", prefs("passworld").getString("passworld", ""));
	}

	/** RegistActivity checks its fields, refuses a taken account, registers a new one and fills LoginActivity. */
	@Test
	public void registerAccount() {
		UserUri.CHANNEL_NUMBER = 2;
		Game.server().accounts.put("player06", "secret06");
		game = Game.start();
		LoginActivity login = openLoginActivity();
		tapView(login, R.id.dpay_btn_regist);
		RegistActivity regist = (RegistActivity) open(login, RegistActivity.class);
		register(regist, " player6", "secret66");
		game.waitToast("账号不能有空格");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		register(regist, "pla6", "secret66");
		game.waitToast("账号长度不符合");
		register(regist, "player66", "se66");
		game.waitToast("密码长度不符合");
		register(regist, "player06", "secret66");
		game.waitToast("注册失败,账号已存在");
		assertFalse(regist.isFinishing());
		register(regist, "player66", "secret66");
		game.waitToast("恭喜您账号注册成功");
		assertEquals(2, count("ReLogin", -1));
		assertEquals(List.of("account=player66", "passworld=secret66"), last("ReLogin", -1).fields);
		assertEquals("secret66", Game.server.accounts.get("player66"));
		answer(login, regist);
		assertEquals("player66", ((EditText) login.findViewById(R.id.dpay_et_user)).getText().toString());
		assertEquals("secret66", ((EditText) login.findViewById(R.id.dpay_et_password)).getText().toString());
	}

	/** The Function panel opens ModifyPassworldActivity; the new password goes to the server and is saved, not a refused one typed after it. */
	@Test
	public void changePassword() {
		UserUri.CHANNEL_NUMBER = 2;
		game = Game.enterWithAccount("player07", "secret07", "07号");
		game.tap(413, 286);
		game.tap(329, 231);
		ModifyPassworldActivity modify = (ModifyPassworldActivity) open(game.activity, ModifyPassworldActivity.class);
		assertEquals("账号:player07", ((TextView) modify.findViewById(R.id.username)).getText().toString());
		EditText field = modify.findViewById(R.id.newpassworld);
		field.setText("abc");
		tapView(modify, R.id.modify);
		game.waitToast("密码长度不符合");
		field.setText("newpass7");
		tapView(modify, R.id.modify);
		game.waitToast("恭喜您,密码修改成功");
		assertEquals("newpass7", Game.server.accounts.get("player07"));
		field.setText("xyz");
		tapView(modify, R.id.modify);
		game.waitToast("密码长度不符合");
		tapView(modify, R.id.dpay_closed);
		answer(game.activity, modify);
		assertEquals("newpass7", prefs("passworld").getString("passworld", ""));
	}

	/** BACK twice starts ExitGameService, which tells the server (0x31, normal exit) and ends the game. */
	@Test
	public void quitWithBackTwice() {
		game = Game.enter(10001);
		back();
		game.waitToast("再按一次退出游戏!");
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
		back();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(ExitGameService.class.getName(), intent.getComponent().getClassName());
		assertEquals("1", intent.getStringExtra("type"));
		int exits = count("RequestMsgServlet", 0x31);
		Robolectric.buildService(ExitGameService.class, intent).create().startCommand(0, 1);
		game.waitFor(() -> game.activity.isFinishing(), 10000);
		assertEquals(exits + 1, count("RequestMsgServlet", 0x31));
		assertEquals(List.of(1), last("RequestMsgServlet", 0x31).fields);
	}

	/** Each vocation shows its figure; the name checks; a name taken; then the role is made and the city opens. */
	@Test
	public void createRole() {
		game = Game.start();
		game.login(30001);
		game.waitFor(() -> game.loaded(ChooseRoleScreen.class), 30000);
		game.waitFor(() -> game.nameField() != null, 5000);
		game.nameField().setText("悟净");
		confirmRole();
		game.waitToast("你必须选择一个角色");
		String[] shown = { "刺客", "远程法术攻击", "有恢复技能", "超高的物攻", "超高的防御值" };
		for (int i = 0; i < 5; i++) {
			game.tap(VOCATION_X[i], VOCATION_Y[i]);
			final String text = shown[i];
			game.waitFor(() -> game.texts().contains(text), 5000);
		}
		String[][] wrong = { { "六耳猕猴王爷", "角色名必须小于五位" }, { " 悟净", "角色名不能有空" },
				{ "", "角色名不能为空" }, { "^悟净", "角色名含有非法字符" }, { "逍遥子", "角色名重复" } };
		for (String[] w : wrong) {
			game.nameField().setText(w[0]);
			confirmRole();
			game.waitToast(w[1]);
		}
		int made = count("RequestMsgServlet", 0x03);
		game.nameField().setText("悟净");
		confirmRole();
		game.waitFor(() -> game.loaded(MainshowSreen.class), 30000);
		assertEquals(made + 1, count("RequestMsgServlet", 0x03));
		List<Object> fields = last("RequestMsgServlet", 0x03).fields;
		assertEquals(1, fields.get(1));
		assertEquals("悟净", fields.get(2));
	}

	/** The portrait opens the role sheet, loaded anew (0x04), with the gear worn in its slots. */
	@Test
	public void roleSheetWithEquippedGear() {
		game = Game.enter(10001);
		int roles = count("RequestMsgServlet", 0x04);
		openRoleSheet();
		assertTrue(count("RequestMsgServlet", 0x04) > roles);
		assertTrue(game.texts().contains(Game.server.roleName));
		game.tap(36, 118);
		game.waitText("玄铁甲");
		assertTrue(game.texts().contains("物理攻击"));
	}

	/** The worn sword's detail has unequip (0x29); the sheet is drawn again without it. */
	@Test
	public void unequipItem() {
		game = Game.enter(10001);
		openRoleSheet();
		game.tap(36, 71);
		game.waitText("青锋剑");
		game.tap(354, 279);
		game.waitFor(() -> !game.texts().contains("青锋剑"), 10000);
		assertEquals(List.of(0x5001), last("RequestMsgServlet", 0x29).fields);
		for (EquipDate e : UserOften.userEquip) {
			assertEquals(e.getGoodsId() == 0x5002 ? 1 : 0, e.getEquiOn());
		}
	}

	/** A skill icon shows the skill (0x3e); activate (0x6e) enables it. */
	@Test
	public void viewAndActivateSkill() {
		game = Game.enter(10001);
		openRoleSheet();
		game.tap(319, 161);
		game.waitText("技能11(治疗) [未启用]");
		assertEquals(List.of(11), last("RequestMsgServlet", 0x3e).fields);
		int roles = count("RequestMsgServlet", 0x04);
		game.tap(428, 218);
		game.waitToast("启用技能成功");
		assertEquals(List.of(11), last("RequestMsgServlet", 0x6e).fields);
		game.waitFor(() -> count("RequestMsgServlet", 0x04) >= roles + 2, 10000);
		game.idle(500);
		game.tap(319, 161);
		game.waitText("技能11(治疗) [已启用]");
	}

	/** Pick a formation, place the role and a pet, enable it (ZhenfaStartService, 0x20). */
	@Test
	public void arrangeAndEnableFormation() {
		game = Game.enter(10001);
		openRoleSheet();
		game.tap(203, 26);
		game.idle(500);
		game.tap(310, 145);
		game.waitText("地载阵 阵法类型:法术");
		game.tap(440, 271);
		game.waitToast("阵法中必须放入角色");
		game.tap(88, 76);
		game.tap(171, 143);
		game.tap(149, 76);
		game.tap(171, 206);
		int pets = count("RequestMsgServlet", 0x08);
		game.tap(440, 271);
		game.waitToast("阵法启用成功");
		assertEquals(List.of(2, 1, 1, 0x4001, 2), last("RequestMsgServlet", 0x20).fields);
		assertEquals(2, UserOften.userRole.getUserZhenfaId());
		game.waitFor(() -> count("RequestMsgServlet", 0x08) > pets, 5000);
	}

	// ---------------------------------------------------------------- helpers

	/** The five vocation buttons of ChooseRoleScreen: assassin, scholar, lady, warrior, monk. */
	private static final int[] VOCATION_X = { 309, 364, 421, 339, 393 };
	private static final int[] VOCATION_Y = { 88, 88, 88, 155, 155 };

	/** The portrait opens the role sheet (RoleInfoScreen, tab 1). */
	private void openRoleSheet() {
		game.tap(33, 28);
		game.waitScreen(13);
		game.waitText("1000/1000");
	}

	private void confirmRole() {
		game.tap(422, 273);
	}

	/** Taps the account button and builds the LoginActivity it asked for. */
	private LoginActivity openLoginActivity() {
		game.tap(439, 12);
		return (LoginActivity) open(game.activity, LoginActivity.class);
	}

	/** Builds the activity that from asked the host to start, as the host would. */
	private Activity open(Activity from, Class<? extends Activity> type) {
		game.waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null, 5000);
		pending = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(type.getName(), pending.intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, pending.intent).setup().get();
	}

	private org.robolectric.shadows.ShadowActivity.IntentForResult pending;

	/** Hands the result of a finished activity back to the one that started it. */
	private void answer(Activity to, Activity finished) {
		assertTrue(finished.isFinishing());
		shadowOf(to).receiveResult(pending.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		game.idle(100);
	}

	private void tapView(Activity a, int id) {
		a.findViewById(id).performClick();
		game.idle(200);
	}

	private void register(RegistActivity regist, String account, String passworld) {
		((EditText) regist.findViewById(R.id.dpay_et_user)).setText(account);
		((EditText) regist.findViewById(R.id.dpay_et_password)).setText(passworld);
		tapView(regist, R.id.dpay_btn_agree_and_regist);
	}

	private void back() {
		game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.idle(200);
	}

}
