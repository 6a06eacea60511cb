/*
 * Stand-in for the absent 2D engine (org.loon.framework.android.game): only what the game calls.
 */
package org.loon.framework.android.game.core.graphics;

import android.content.Context;

import java.util.List;

import org.loon.framework.android.game.LGameAndroid2DActivity;

/**
 * What LSystem.getSystemHandler() returns: the running game's current screen, screen list,
 * activity and sound.
 */
public class LHandler {

	private final GameView view;

	LHandler(GameView view) {
		this.view = view;
	}

	public Screen getScreen() {
		return view.screen;
	}

	public LGameAndroid2DActivity getLGameActivity() {
		return view.activity;
	}

	public Context getContext() {
		return view.activity;
	}

	/**
	 * The screens in the order they were added.
	 */
	public List<Screen> getScreens() {
		return view.screens;
	}

	public AssetsSound getAssetsSound() {
		return view.sound;
	}
}
