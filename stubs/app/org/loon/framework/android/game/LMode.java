/*
 * Stand-in for the absent 2D engine (org.loon.framework.android.game): only what the game calls.
 */
package org.loon.framework.android.game;

/**
 * How the 480x320 frame is fitted to the screen. The game only uses Fill (stretch to the view).
 */
public enum LMode {
	Fill
}
