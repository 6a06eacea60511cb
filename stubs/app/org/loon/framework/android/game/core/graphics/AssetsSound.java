/*
 * Stand-in for the absent 2D engine (org.loon.framework.android.game): only what the game calls.
 */
package org.loon.framework.android.game.core.graphics;

import android.util.Log;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The game's music and sounds. There is no audio device here: it logs what plays and stops and
 * remembers which looping tracks are on.
 */
public class AssetsSound {

	private static final String TAG = "AssetsSound";

	/** Looping tracks now playing, by asset name. */
	final Set<String> playing = new CopyOnWriteArraySet<String>();

	AssetsSound() {
	}

	/**
	 * Plays an asset ("assets/x.mp3" or "x.mp3"); playing a path again restarts it. Other sounds go
	 * on.
	 */
	void play(String path, boolean loop) {
		String name = path != null && path.startsWith("assets/") ? path.substring("assets/".length()) : path;
		Log.i(TAG, "play " + name + (loop ? " (loop)" : ""));
		if (loop) {
			playing.add(name);
		}
	}

	public void stopSoundAll() {
		Log.i(TAG, "stop all");
		playing.clear();
	}
}
