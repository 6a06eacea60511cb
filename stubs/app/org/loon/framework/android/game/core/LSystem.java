/*
 * Stand-in for the absent 2D engine (org.loon.framework.android.game): only what the game calls.
 */
package org.loon.framework.android.game.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.loon.framework.android.game.core.graphics.GameView;
import org.loon.framework.android.game.core.graphics.LHandler;

/**
 * The running game as seen from anywhere: its activity, its handler (current screen, screen list,
 * sound) and the Android UI thread.
 */
public final class LSystem {

	private LSystem() {
	}

	public static Activity getActivity() {
		LHandler handler = getSystemHandler();
		return handler == null ? null : handler.getLGameActivity();
	}

	public static LHandler getSystemHandler() {
		return GameView.handler();
	}

	/**
	 * A handler on the Android main looper.
	 */
	public static Handler getOSHandler() {
		return new Handler(Looper.getMainLooper());
	}

	public static void runOnUiThread(Runnable runnable) {
		Activity activity = getActivity();
		if (activity != null) {
			activity.runOnUiThread(runnable);
		} else {
			getOSHandler().post(runnable);
		}
	}

	/**
	 * Quits the game: the activity is finished (its onDestroy stops the game loop).
	 */
	public static void exit() {
		final Activity activity = getActivity();
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					activity.finish();
				}
			});
		}
	}
}
