/*
 * Stand-in for the absent 2D engine (org.loon.framework.android.game): only what the game calls.
 */
package org.loon.framework.android.game.core.graphics;

import java.util.concurrent.CopyOnWriteArrayList;

import org.loon.framework.android.game.action.sprite.Animation;
import org.loon.framework.android.game.action.sprite.Sprite;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

/**
 * The common base of LPaper and LLayer: a component holding children, whose positions are
 * relative to it. The list may be changed from any thread while it is drawn.
 */
public abstract class LContainer extends LComponent {

	final CopyOnWriteArrayList<LComponent> children = new CopyOnWriteArrayList<LComponent>();

	/** Draws a paper's animation (stretched to the paper). */
	private Sprite animationSprite;

	private Animation animationShown;

	protected LContainer(int x, int y, int w, int h) {
		setLocation(x, y);
		setSize(w, h);
	}

	/**
	 * At x,y with the image as background and the image's size (0x0 when it is missing).
	 */
	protected LContainer(LImage image, int x, int y) {
		setBackground(image);
		setLocation(x, y);
		setSize(image == null ? 0 : image.width(), image == null ? 0 : image.height());
	}

	public void add(LComponent c) {
		if (c == null) {
			return;
		}
		c.detach();
		c.parent = this;
		children.add(c);
	}

	public void clear() {
		for (LComponent c : children) {
			c.parent = null;
		}
		children.clear();
	}

	public int getComponentCount() {
		return children.size();
	}

	/**
	 * A fresh copy of the children, in the order added.
	 */
	public LComponent[] getComponents() {
		return children.toArray(new LComponent[0]);
	}

	/**
	 * Disposes the children too, then leaves the parent.
	 */
	@Override
	public void dispose() {
		for (LComponent c : children) {
			c.dispose();
		}
		super.dispose();
	}

	@Override
	void drawContent(LGraphics g) {
		if (this instanceof LPaper) {
			LPaper paper = (LPaper) this;
			drawAnimation(g, paper.getAnimation());
			try {
				paper.paint(g);
			} catch (Throwable e) {
				GameView.log(e);
			}
		}
		for (LComponent c : ordered(children)) {
			try {
				c.createUI(g);
			} catch (Throwable e) {
				GameView.log(e);
			}
		}
	}

	private void drawAnimation(LGraphics g, Animation animation) {
		if (animation == null) {
			animationShown = null;
			return;
		}
		if (animationSprite == null) {
			animationSprite = new Sprite();
		}
		if (animation != animationShown) {
			animationSprite.setAnimation(animation);
			animationShown = animation;
		}
		int w = animationSprite.getWidth();
		int h = animationSprite.getHeight();
		if (w <= 0 || h <= 0) {
			return;
		}
		int count = g.save();
		g.scale(getWidth() / (float) w, getHeight() / (float) h);
		animationSprite.createUI(g);
		g.restoreToCount(count);
	}
}
