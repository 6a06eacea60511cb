/*
 * Stand-in for the absent 2D engine (org.loon.framework.android.game): only what the game calls.
 */
package org.loon.framework.android.game.core.graphics.component;

import org.loon.framework.android.game.action.sprite.Animation;
import org.loon.framework.android.game.core.graphics.LContainer;
import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

/**
 * A panel with an image (or an animation) that holds children and answers touches: a press calls
 * downClick then doClick, the release upClick.
 */
public class LPaper extends LContainer {

	private volatile Animation animation;

	public LPaper(String path) {
		this(LImage.createImage(path), 0, 0);
	}

	public LPaper(String path, int x, int y) {
		this(LImage.createImage(path), x, y);
	}

	public LPaper(LImage image) {
		this(image, 0, 0);
	}

	/**
	 * At x,y with the image's size, until setSize.
	 */
	public LPaper(LImage image, int x, int y) {
		super(image, x, y);
	}

	/**
	 * Without background.
	 */
	public LPaper(int x, int y, int w, int h) {
		super(x, y, w, h);
	}

	public void doClick() {
	}

	public void downClick() {
	}

	public void upClick() {
	}

	/**
	 * Custom drawing, in the paper's own coordinates, after its background and before its
	 * children.
	 */
	public void paint(LGraphics g) {
	}

	/**
	 * Not called by the engine; the game calls it itself.
	 */
	public void onLoad() {
	}

	/**
	 * Shows the looping animation, stretched to the paper, over its background.
	 */
	public void setAnimation(Animation animation) {
		this.animation = animation;
	}

	public Animation getAnimation() {
		return animation;
	}

	/**
	 * A paper has no Android views of its own; subclasses that add some remove them here.
	 */
	public void removeViews() {
	}
}
