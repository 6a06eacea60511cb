/*
 * Stand-in for the absent 2D engine (org.loon.framework.android.game): only what the game calls.
 */
package org.loon.framework.android.game.core.graphics;

import android.graphics.Paint;

import java.util.List;

import org.loon.framework.android.game.core.graphics.device.LGraphics;

/**
 * A rectangle on the screen or inside a container: position relative to its parent, size, a
 * background (image stretched to the size, or a colour), alpha, layer and visibility.
 */
public abstract class LComponent {

	/** The container holding this component, or null. */
	volatile LContainer parent;

	/** The screen holding this component directly, or null. */
	volatile Screen screen;

	volatile boolean enabled = true;

	private volatile double x;

	private volatile double y;

	private volatile int width;

	private volatile int height;

	private volatile boolean visible = true;

	private volatile float alpha = 1f;

	private volatile int layer;

	private volatile String name;

	private volatile LImage background;

	private volatile LColor backgroundColor;

	private final Paint fill = new Paint();

	public void setSize(int w, int h) {
		width = w;
		height = h;
	}

	public void setLocation(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 * 0 to 1; values above 1 count as 1.
	 */
	public void setAlpha(float alpha) {
		this.alpha = alpha < 0f ? 0f : (alpha > 1f ? 1f : alpha);
	}

	public float getAlpha() {
		return alpha;
	}

	/**
	 * Higher layers are drawn above lower ones (and get touches first) within the same parent.
	 */
	public void setLayer(int layer) {
		this.layer = layer;
	}

	public int getLayer() {
		return layer;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * A disabled component gets no touches; they go to what lies beneath it.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setBackground(LImage image) {
		background = image;
	}

	public void setBackground(String path) {
		background = LImage.createImage(path);
	}

	public void setBackground(LColor color) {
		backgroundColor = color;
	}

	public void clearBackground() {
		background = null;
		backgroundColor = null;
	}

	/**
	 * Centres the component in the 480x320 frame.
	 */
	public void centerOnScreen() {
		setLocation((GameView.WIDTH - width) / 2, (GameView.HEIGHT - height) / 2);
	}

	/**
	 * Draws the component at its x,y in the coordinates of g: the background stretched to its size,
	 * then (for containers) the paper's animation and paint and the children. A hidden component
	 * draws nothing, but this method is still called for it every frame.
	 */
	public void createUI(LGraphics g) {
		if (!visible) {
			return;
		}
		int count = g.save();
		try {
			g.translate((float) x, (float) y);
			if (alpha < 1f) {
				g.saveLayerAlpha(null, Math.round(alpha * 255));
			}
			LColor color = backgroundColor;
			if (color != null) {
				fill.setColor(color.argb);
				g.drawRect(0, 0, width, height, fill);
			}
			LImage image = background;
			if (image != null) {
				g.drawImage(image, 0, 0, width, height);
			}
			drawContent(g);
		} finally {
			g.restoreToCount(count);
		}
	}

	/**
	 * Takes the component off its parent (screen or container). It can be added again later.
	 */
	public void dispose() {
		detach();
	}

	/** What a subclass draws above the background, in its own coordinates. */
	void drawContent(LGraphics g) {
	}

	/** Takes the component off its parent without calling any dispose override. */
	void detach() {
		LContainer p = parent;
		if (p != null) {
			p.children.remove(this);
			parent = null;
		}
		Screen s = screen;
		if (s != null) {
			s.desktop.remove(this);
			screen = null;
		}
	}

	/**
	 * The list in drawing order: by layer, then in the order added. Layers are read once, as they
	 * may change on another thread.
	 */
	static LComponent[] ordered(List<LComponent> list) {
		LComponent[] a = list.toArray(new LComponent[0]);
		int[] layers = new int[a.length];
		for (int i = 0; i < a.length; i++) {
			layers[i] = a[i].layer;
		}
		for (int i = 1; i < a.length; i++) {
			LComponent c = a[i];
			int l = layers[i];
			int j = i - 1;
			while (j >= 0 && layers[j] > l) {
				a[j + 1] = a[j];
				layers[j + 1] = layers[j];
				j--;
			}
			a[j + 1] = c;
			layers[j + 1] = l;
		}
		return a;
	}
}
