/*
 * Stand-in for the absent 2D engine (org.loon.framework.android.game): only what the game calls.
 */
package org.loon.framework.android.game.core.timer;

/**
 * A timer with a delay in milliseconds. The game creates it but calls nothing on it.
 */
public class LTimer {

	private final long delay;

	public LTimer(long delay) {
		this.delay = delay;
	}
}
