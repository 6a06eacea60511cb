package com.ixmelia.xiyou;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.screen.ChooseRoleScreen;
import com.ixmelia.xiyou.screen.LoginScreen;
import com.ixmelia.xiyou.screen.MainshowSreen;
import com.ixmelia.xiyou.server.GameServer;
import com.ixmelia.xiyou.thread.MyTeamCallbleT;
import com.ixmelia.xiyou.thread.MyTeamStatusThread;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.LComponent;
import org.loon.framework.android.game.core.graphics.LContainer;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.component.LMessage;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the game as a player does: starts the game server stand-in, points the client at it,
 * builds XiyouActivity, taps at 480x320 coordinates, answers dialogs and waits for the game.
 */
public class Game {

	public static GameServer server;

	public ActivityController<XiyouActivity> controller;

	public XiyouActivity activity;

	/** The toasts already waited for, counted from the first this test showed. */
	private int seen = toasts().size();

	/** Starts the server stand-in once per run and points the client's fixed addresses at it. */
	public static GameServer server() {
		if (server == null) {
			server = new GameServer(0);
			server.start();
			System.setProperty("xiyou.server", "127.0.0.1:" + server.port());
		}
		GameServer.pointClientHere();
		return server;
	}

	/** A new server world: the server running stops and a new one starts. */
	public static GameServer freshServer() {
		if (server != null) {
			server.stop();
		}
		server = null;
		return server();
	}

	/** Starts the game as a new process does (login off until the server list came) and waits for nothing. */
	public static Game launch() {
		server();
		LoginScreen.action = false;
		Game game = new Game();
		game.controller = Robolectric.buildActivity(XiyouActivity.class).setup();
		game.activity = game.controller.get();
		return game;
	}

	/** Starts the game and waits for the login screen with its version check and server list. */
	public static Game start() {
		Game game = launch();
		game.waitFor(() -> game.screen() instanceof LoginScreen && LoginScreen.action, 20000);
		return game;
	}

	/** Starts the game for an account that has a role and logs in on the default channel. */
	public static Game enter(int userId) {
		GameServer s = server();
		s.hasRole = true;
		Game game = start();
		game.login(userId);
		game.waitFor(() -> game.loaded(MainshowSreen.class), 30000);
		return game;
	}

	/** Starts the game for an account saved by an earlier login (channels other than 1, 4, 5) and logs in with it. */
	public static Game enterWithAccount(String account, String passworld, String roleName) {
		server().accounts.put(account, passworld);
		saveAccount(account, passworld);
		Game game = start();
		game.tap(227, 228);
		game.createRoleIfAsked(roleName);
		return game;
	}

	/** After a login: makes a monk with this name if the account has no role, then waits for the city. */
	public void createRoleIfAsked(String roleName) {
		waitFor(() -> loaded(MainshowSreen.class) || loaded(ChooseRoleScreen.class), 30000);
		if (loaded(ChooseRoleScreen.class)) {
			waitFor(() -> nameField() != null, 5000);
			tap(393, 155);
			nameField().setText(roleName);
			tap(422, 273);
			waitFor(() -> loaded(MainshowSreen.class), 30000);
		}
	}

	/** The role name field that ChooseRoleScreen lays over the game view. */
	public EditText nameField() {
		return find(activity.getWindow().getDecorView(), EditText.class);
	}

	/** Ends the game: its team threads stop, dialogs left open close, the activity is destroyed and its game loop stops. */
	public void close() {
		MyTeamStatusThread.initStatusThd().stopRead();
		MyTeamCallbleT.instanceMyteamThd().stopThread();
		// a MyDialog left open would keep the next one from showing (its flag is static)
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing()) {
				d.dismiss();
			}
		}
		controller.pause().stop().destroy();
		idle(200);
	}

	/** Presses login and signs in through the sign-in stand-in's dialog with this user id. */
	public void login(int userId) {
		input(227, 228, "" + userId);
	}

	/** Presses login on channel 1 and signs in through the DangLe login dialog with this nickname and id. */
	public void loginThroughDangLe(String nickname, String mid) {
		tap(227, 228);
		AlertDialog d = waitForAlert();
		List<EditText> fields = findAll(d.getWindow().getDecorView(), EditText.class);
		fields.get(0).setText(nickname);
		fields.get(1).setText(mid);
		click(d, DialogInterface.BUTTON_POSITIVE);
	}

	public Screen screen() {
		return LSystem.getSystemHandler() == null ? null : LSystem.getSystemHandler().getScreen();
	}

	/** Waits for the screen at this index of the addScreen order to be current and loaded. */
	public void waitScreen(int index) {
		waitFor(() -> loaded(index), 20000);
		idle(300);
	}

	/** Whether the screen at this index of the addScreen order is current and loaded. */
	public boolean loaded(int index) {
		return screen() == LSystem.getSystemHandler().getScreens().get(index) && screen().isOnLoadComplete();
	}

	/** Whether a screen of this class is current and loaded. */
	public boolean loaded(Class<?> type) {
		return type.isInstance(screen()) && screen().isOnLoadComplete();
	}

	/** Runs the main looper while the game thread works, until the condition holds. */
	public void waitFor(BooleanSupplier condition, long timeout) {
		long end = System.currentTimeMillis() + timeout;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			idle(20);
		}
	}

	/** Lets the game run for this many milliseconds. */
	public void idle(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			SystemClock.sleep(0);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		} while (System.currentTimeMillis() < end);
	}

	/** Taps at x,y of the 480x320 frame and lets the game handle it. */
	public void tap(float x, float y) {
		View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
		View game = ((ViewGroup) view).getChildAt(0);
		float sx = game.getWidth() > 0 ? x * game.getWidth() / 480f : x;
		float sy = game.getHeight() > 0 ? y * game.getHeight() / 320f : y;
		long now = SystemClock.uptimeMillis();
		game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, sx, sy, 0));
		idle(100);
		game.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, sx, sy, 0));
		idle(300);
	}

	/** Taps the middle of a component, wherever its parents put it. */
	public void tap(LComponent c) {
		float x = (float) c.getX() + c.getWidth() / 2f, y = (float) c.getY() + c.getHeight() / 2f;
		for (LContainer p = parent(c); p != null; p = parent(p)) {
			x += p.getX();
			y += p.getY();
		}
		tap(x, y);
	}

	/** Every component on the current screen, parents before children. */
	public List<LComponent> components() {
		List<LComponent> all = new ArrayList<LComponent>();
		try {
			Field f = Screen.class.getDeclaredField("desktop");
			f.setAccessible(true);
			for (Object c : (List<?>) f.get(screen())) {
				collect((LComponent) c, all);
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		return all;
	}

	private static void collect(LComponent c, List<LComponent> all) {
		all.add(c);
		if (c instanceof LContainer) {
			for (LComponent child : ((LContainer) c).getComponents()) {
				if (child != null) {
					collect(child, all);
				}
			}
		}
	}

	private static LContainer parent(LComponent c) {
		try {
			Field f = LComponent.class.getDeclaredField("parent");
			f.setAccessible(true);
			return (LContainer) f.get(c);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The texts of all visible labels and message boxes on the current screen. */
	public String texts() {
		StringBuilder sb = new StringBuilder();
		for (LComponent c : components()) {
			if (c instanceof LButton && ((LButton) c).getText() != null) {
				sb.append(((LButton) c).getText()).append('\n');
			} else if (c instanceof LMessage && ((LMessage) c).getMessage() != null) {
				sb.append(((LMessage) c).getMessage()).append('\n');
			}
		}
		return sb.toString();
	}

	/** Waits until a visible label or message on the screen holds this text. */
	public void waitText(final String text) {
		waitFor(() -> texts().contains(text), 20000);
	}

	/** The text a label, a message or an image button (MyButton) shows, or null. */
	public static String text(LComponent c) {
		return c instanceof LButton ? ((LButton) c).getText() : c instanceof MyButton ? ((MyButton) c).getMsg()
				: c instanceof LMessage ? ((LMessage) c).getMessage() : null;
	}

	/** The texts of the visible components (labels, image buttons, messages), in drawing order, each followed by "|". */
	public String shown() {
		StringBuilder sb = new StringBuilder();
		for (LComponent c : components()) {
			if (c.isVisible() && text(c) != null && !text(c).isEmpty()) {
				sb.append(text(c)).append('|');
			}
		}
		return sb.toString();
	}

	/** Waits for a text among those shown, then until the texts shown stop changing (3 s at most), so the rest of its list is built. */
	public void waitShown(String part) {
		try {
			waitFor(() -> shown().contains(part), 20000);
		} catch (AssertionError e) {
			throw new AssertionError("not shown " + part + " in " + shown());
		}
		long end = System.currentTimeMillis() + 3000;
		String before;
		do {
			before = shown();
			idle(150);
		} while (!before.equals(shown()) && System.currentTimeMillis() < end);
	}

	/** The first visible image button (MyButton), else label, whose text begins with this (a bag slot adds its count), or null. */
	public LComponent button(String text) {
		for (Class<?> type : new Class<?>[] { MyButton.class, LButton.class }) {
			for (LComponent c : components()) {
				if (type.isInstance(c) && c.isVisible() && text(c) != null && text(c).startsWith(text)) {
					return c;
				}
			}
		}
		return null;
	}

	/** Waits for the visible image button or label whose text begins with this and taps it. */
	public void tap(String text) {
		waitFor(() -> button(text) != null, 10000);
		tap(button(text));
	}

	/** The component placed at x,y on the current screen, or null. */
	public LComponent at(double x, double y) {
		for (LComponent c : components()) {
			if (c.getX() == x && c.getY() == y) {
				return c;
			}
		}
		return null;
	}

	/** The components on the current screen of classes whose name begins with type and whose own name matches this regex. */
	public List<LComponent> named(String type, String name) {
		List<LComponent> found = new ArrayList<LComponent>();
		for (LComponent c : components()) {
			if (c.getClass().getName().startsWith(type) && c.getName() != null && c.getName().matches(name)) {
				found.add(c);
			}
		}
		return found;
	}

	/** The texts of the toasts (MyToast) this test showed so far. */
	public static List<String> toasts() {
		List<String> texts = new ArrayList<String>();
		for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			texts.add(((TextView) t.getView().findViewById(R.id.text)).getText().toString());
		}
		return texts;
	}

	/** Waits for a toast with this text among those shown since the last one waited for (a poller may toast between). */
	public void waitToast(String text) {
		try {
			waitFor(() -> {
				List<String> shown = toasts();
				for (int i = seen; i < shown.size(); i++) {
					if (text.equals(shown.get(i))) {
						seen = i + 1;
						return true;
					}
				}
				return false;
			}, 20000);
		} catch (AssertionError e) {
			throw new AssertionError("no toast " + text + " in " + toasts().subList(seen, toasts().size()));
		}
	}

	/** The game's own two-button dialog (utils/MyDialog) showing last, or null. */
	private static Dialog myDialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.text_view) != null) {
				return shown.get(i);
			}
		}
		return null;
	}

	/** The text of the game's own two-button dialog, once one shows. */
	public String dialogText() {
		waitFor(() -> myDialog() != null, 20000);
		return ((TextView) myDialog().findViewById(R.id.text_view)).getText().toString();
	}

	/** Presses the first (ok) or the second button of the game's own two-button dialog, once one shows. */
	public void answer(boolean ok) {
		waitFor(() -> myDialog() != null, 20000);
		myDialog().findViewById(ok ? R.id.btn_ok : R.id.btn_cancel).performClick();
		idle(500);
	}

	/** Waits for the game's own two-button dialog with this text and presses its first (ok) or second button. */
	public void answer(String text, boolean ok) {
		waitFor(() -> myDialog() != null && text.equals(dialogText()), 20000);
		answer(ok);
	}

	/** Waits for the game's own two-button dialog with this text and presses its first button. */
	public void confirm(String text) {
		answer(text, true);
	}

	/** Types into the Android text input that shows and presses its OK. */
	public void input(String text) {
		AlertDialog d = waitForAlert();
		type(d, text);
		click(d, DialogInterface.BUTTON_POSITIVE);
	}

	/** Taps what asks for a text at x,y and answers it. */
	public void input(float x, float y, String text) {
		tap(x, y);
		input(text);
	}

	/** The newest dialog, once one that is not the loading dialog shows. */
	public AlertDialog waitForAlert() {
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& ShadowDialog.getLatestDialog().isShowing(), 20000);
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Types into the first text field of a dialog. */
	public void type(Dialog d, String text) {
		EditText edit = find(d.getWindow().getDecorView(), EditText.class);
		edit.setText(text);
	}

	public void click(AlertDialog d, int button) {
		d.getButton(button).performClick();
		idle(300);
	}

	/** Picks an item of a list dialog. */
	public void pick(AlertDialog d, int index) {
		ListView list = d.getListView();
		list.performItemClick(list.getChildAt(index), index, list.getItemIdAtPosition(index));
		idle(300);
	}

	public static <T extends View> T find(View v, Class<T> type) {
		List<T> all = findAll(v, type);
		return all.isEmpty() ? null : all.get(0);
	}

	/** The views of this type in the tree under v, parents before children. */
	public static <T extends View> List<T> findAll(View v, Class<T> type) {
		List<T> all = new ArrayList<T>();
		if (type.isInstance(v)) {
			all.add(type.cast(v));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				all.addAll(findAll(((ViewGroup) v).getChildAt(i), type));
			}
		}
		return all;
	}

	/** Saves an account as LoginActivity's result does, for the next start. */
	public static void saveAccount(String account, String passworld) {
		prefs("account").edit().putString("account", account).commit();
		prefs("passworld").edit().putString("passworld", passworld).commit();
	}

	public static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** The requests the server stand-in got for this servlet and command. */
	public static List<GameServer.Request> requests(String servlet, int command) {
		List<GameServer.Request> found = new ArrayList<GameServer.Request>();
		for (GameServer.Request r : new ArrayList<GameServer.Request>(server.requests)) {
			if (r.servlet.equals(servlet) && r.command == command) {
				found.add(r);
			}
		}
		return found;
	}

	/** How many requests the server stand-in got for this servlet and command. */
	public static int count(String servlet, int command) {
		server();
		return requests(servlet, command).size();
	}

	/** The last request the server got for this servlet and command whose fields start so. */
	public static GameServer.Request last(String servlet, int command, Object... first) {
		List<GameServer.Request> all = requests(servlet, command);
		for (int i = all.size() - 1; i >= 0; i--) {
			if (all.get(i).fields.size() >= first.length && all.get(i).fields.subList(0, first.length).equals(Arrays.asList(first))) {
				return all.get(i);
			}
		}
		throw new AssertionError("no request " + servlet + " " + command + " in " + server.requests);
	}
}
