/*
 * Stand-in for the absent 2D engine (org.loon.framework.android.game): only what the game calls.
 */
package org.loon.framework.android.game;

/**
 * Where Screen.addView places a native view over the game view.
 */
public enum Location {
	CENTER, BOTTOM
}
