/*
 * Stand-in for the absent 2D engine (org.loon.framework.android.game): only what the game calls.
 */
package org.loon.framework.android.game.core.timer;

/**
 * Handed to Screen.alter each frame. The game reads nothing from it.
 */
public class LTimerContext {
}
