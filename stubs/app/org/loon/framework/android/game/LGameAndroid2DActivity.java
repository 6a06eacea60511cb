/*
 * Stand-in for the absent 2D engine (org.loon.framework.android.game): only what the game calls.
 */
package org.loon.framework.android.game;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import org.loon.framework.android.game.core.graphics.GameView;
import org.loon.framework.android.game.core.graphics.Screen;

/**
 * The game's activity. onCreate makes the game view, calls onMain (which registers the screens and
 * sets the first one) and starts the game loop on its own thread. Keys go the usual Android way to
 * onKeyDown of the subclass.
 */
public abstract class LGameAndroid2DActivity extends Activity {

	private GameView view;

	public abstract void onMain();

	public void onGamePaused() {
	}

	public void onGameResumed() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = new GameView(this);
		onMain();
		view.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		view.setPaused(true);
		onGamePaused();
	}

	@Override
	protected void onResume() {
		super.onResume();
		view.setPaused(false);
		onGameResumed();
	}

	@Override
	protected void onDestroy() {
		view.stop();
		super.onDestroy();
	}

	/**
	 * Full screen without title, landscape or portrait. The 480x320 frame is always stretched to the
	 * view, which is what LMode.Fill asks for.
	 */
	public void initialization(boolean landscape, LMode mode) {
		setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public void setShowFPS(boolean show) {
		view.setShowFPS(show);
	}

	public void setFPS(int fps) {
		view.setFPS(fps);
	}

	/**
	 * Appends a screen to the list; its index is its place in the list.
	 */
	public void addScreen(Screen screen) {
		view.addScreen(screen);
	}

	/**
	 * Makes this the current screen (on the game thread) without adding it to the list.
	 */
	public void setScreen(Screen screen) {
		view.setScreen(screen);
	}

	/**
	 * Puts the game view on screen as the activity's content view.
	 */
	public void showScreen() {
		setContentView(view);
	}
}
