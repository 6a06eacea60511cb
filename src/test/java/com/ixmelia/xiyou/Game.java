package com.ixmelia.xiyou;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.ixmelia.xiyou.server.GameServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.LComponent;
import org.loon.framework.android.game.core.graphics.LContainer;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.component.LMessage;
import org.robolectric.Robolectric;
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

	/** Starts the game and waits for the login screen with its version check and server list. */
	public static Game start() {
		server();
		Game game = new Game();
		game.controller = Robolectric.buildActivity(XiyouActivity.class).setup();
		game.activity = game.controller.get();
		game.waitFor(() -> game.screen() instanceof com.ixmelia.xiyou.screen.LoginScreen
				&& com.ixmelia.xiyou.screen.LoginScreen.action, 20000);
		return game;
	}

	/** Starts the game for an account that has a role and logs in on the default channel. */
	public static Game enter(int userId) {
		GameServer s = server();
		s.hasRole = true;
		Game game = start();
		game.login(userId);
		game.waitFor(() -> game.screen() instanceof com.ixmelia.xiyou.screen.MainshowSreen
				&& game.screen().isOnLoadComplete(), 30000);
		return game;
	}

	/** Ends the game: the activity is destroyed and its game loop stops. */
	public void close() {
		controller.pause().stop().destroy();
		idle(200);
	}

	/** Presses login and signs in through the sign-in stand-in's dialog with this user id. */
	public void login(int userId) {
		tap(227, 228);
		AlertDialog d = waitForAlert();
		type(d, "" + userId);
		click(d, DialogInterface.BUTTON_POSITIVE);
	}

	public Screen screen() {
		return LSystem.getSystemHandler() == null ? null : LSystem.getSystemHandler().getScreen();
	}

	/** Waits for the screen at this index of the addScreen order to be current and loaded. */
	public void waitScreen(int index) {
		final Screen target = LSystem.getSystemHandler().getScreens().get(index);
		waitFor(() -> screen() == target && target.isOnLoadComplete(), 20000);
		idle(300);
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

	@SuppressWarnings("unchecked")
	public static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return (T) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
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
}
