/*
 * Stand-in for the absent 2D engine (org.loon.framework.android.game): only what the game calls.
 */
package org.loon.framework.android.game.core.graphics.component;

import org.loon.framework.android.game.core.graphics.LContainer;

/**
 * A transparent panel holding children. A touch on it stops there: what lies beneath gets nothing.
 */
public class LLayer extends LContainer {

	public LLayer(int w, int h) {
		this(0, 0, w, h);
	}

	public LLayer(int x, int y, int w, int h) {
		super(x, y, w, h);
	}

	/**
	 * The flag (always true in the game) has no effect here.
	 */
	public LLayer(int x, int y, int w, int h, boolean flag) {
		this(x, y, w, h);
	}
}
