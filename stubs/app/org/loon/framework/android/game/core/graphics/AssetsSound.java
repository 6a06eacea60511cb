/*
 * Stand-in for the absent 2D engine (org.loon.framework.android.game): only what the game calls.
 */
package org.loon.framework.android.game.core.graphics;

import android.util.Log;

/**
 * The game's music and sounds. There is no audio device here: it logs what plays and stops.
 */
public class AssetsSound {

	private static final String TAG = "AssetsSound";

	AssetsSound() {
	}

	/**
	 * Plays an asset ("assets/x.mp3" or "x.mp3"); playing a path again restarts it. Other sounds go
	 * on.
	 */
	void play(String path, boolean loop) {
		String name = path != null && path.startsWith("assets/") ? path.substring("assets/".length()) : path;
		Log.i(TAG, "play " + name + (loop ? " (loop)" : ""));
	}

	public void stopSoundAll() {
		Log.i(TAG, "stop all");
	}
}
