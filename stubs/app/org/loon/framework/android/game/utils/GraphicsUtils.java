/*
 * Stand-in for the absent 2D engine (org.loon.framework.android.game): only what the game calls.
 */
package org.loon.framework.android.game.utils;

import org.loon.framework.android.game.core.graphics.GameView;
import org.loon.framework.android.game.core.graphics.LImage;

/**
 * Image loading.
 */
public class GraphicsUtils {

	/**
	 * The image at path ("assets/x.png" or "x.png"), shared with other loads of the same path until
	 * it is disposed.
	 */
	public static LImage loadImage(String path) {
		return LImage.createImage(path);
	}

	/**
	 * The sheet at path cut row by row into w x h frames, each mirrored left-right.
	 */
	public static LImage[] mirrorImage(String path, int w, int h) {
		return GameView.frames(path, w, h, true);
	}
}
