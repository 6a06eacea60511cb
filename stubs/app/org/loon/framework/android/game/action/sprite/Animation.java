/*
 * Stand-in for the absent 2D engine (org.loon.framework.android.game): only what the game calls.
 */
package org.loon.framework.android.game.action.sprite;

import java.util.Arrays;

import org.loon.framework.android.game.core.graphics.GameView;
import org.loon.framework.android.game.core.graphics.LImage;

/**
 * Frames shown in a loop, each for the same number of milliseconds.
 */
public class Animation {

	private volatile LImage[] frames;

	private final int delay;

	private volatile boolean running = true;

	private volatile long started = System.currentTimeMillis();

	/** The frame shown while not running. */
	private volatile int stopped;

	private Animation(LImage[] frames, int delay) {
		this.frames = frames;
		this.delay = delay > 0 ? delay : 1;
	}

	/**
	 * The sheet at path cut row by row into w x h frames.
	 */
	public static Animation getDefaultAnimation(String path, int w, int h, int delay) {
		return new Animation(GameView.frames(path, w, h, false), delay);
	}

	/**
	 * The first max frames (all for -1).
	 */
	public static Animation getDefaultAnimation(LImage[] images, int max, int delay) {
		LImage[] f = images == null ? new LImage[0] : images;
		if (max >= 0 && max < f.length) {
			f = Arrays.copyOf(f, max);
		}
		return new Animation(f, delay);
	}

	public int getTotalFrames() {
		LImage[] f = frames;
		return f == null ? 0 : f.length;
	}

	/**
	 * Stops on the current frame, or goes on from it.
	 */
	public void setRunning(boolean run) {
		if (run == running) {
			return;
		}
		if (run) {
			started = System.currentTimeMillis() - (long) stopped * delay;
		} else {
			stopped = index();
		}
		running = run;
	}

	public void dispose() {
		frames = null;
	}

	/**
	 * Another animation over the same frames.
	 */
	public Animation clone() {
		Animation copy = new Animation(frames, delay);
		copy.running = running;
		copy.started = started;
		copy.stopped = stopped;
		return copy;
	}

	/** Starts again from the first frame. */
	void restart() {
		started = System.currentTimeMillis();
		stopped = 0;
	}

	/** The frame to show now, or null. */
	LImage current() {
		LImage[] f = frames;
		if (f == null || f.length == 0) {
			return null;
		}
		return f[index() % f.length];
	}

	private int index() {
		LImage[] f = frames;
		if (f == null || f.length == 0) {
			return 0;
		}
		if (!running) {
			return stopped;
		}
		return (int) ((System.currentTimeMillis() - started) / delay % f.length);
	}
}
