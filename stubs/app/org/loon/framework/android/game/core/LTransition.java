/*
 * Stand-in for the absent 2D engine (org.loon.framework.android.game): only what the game calls.
 */
package org.loon.framework.android.game.core;

/**
 * A screen transition. This stand-in shows no effect; screens switch at once.
 */
public class LTransition {

	private LTransition() {
	}

	public static LTransition newEmpty() {
		return new LTransition();
	}
}
