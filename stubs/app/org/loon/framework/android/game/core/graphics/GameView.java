/*
 * Stand-in for the absent 2D engine (org.loon.framework.android.game): only what the game calls.
 */
package org.loon.framework.android.game.core.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.loon.framework.android.game.LGameAndroid2DActivity;
import org.loon.framework.android.game.action.sprite.Sprite;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.component.LMessage;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.core.timer.LTimerContext;

/**
 * The game view and loop (a helper the game never names). The loop runs on its own daemon thread:
 * each frame it switches screens when asked, hands queued touches to the components, calls the
 * screen's alter and draws the screen into a 480x320 frame, which this view shows stretched.
 * Exceptions from the game's code are printed and the loop goes on.
 */
public class GameView extends View {

	static final int WIDTH = 480;

	static final int HEIGHT = 320;

	/** The running game (the last one made). */
	static volatile GameView current;

	final LGameAndroid2DActivity activity;

	final LHandler handler;

	final AssetsSound sound = new AssetsSound();

	final List<Screen> screens = new CopyOnWriteArrayList<Screen>();

	volatile Screen screen;

	volatile Screen previous;

	private final AtomicReference<Screen> pending = new AtomicReference<Screen>();

	private final ConcurrentLinkedQueue<float[]> touches = new ConcurrentLinkedQueue<float[]>();

	private final Bitmap frameImage = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);

	private final LGraphics graphics = new LGraphics();

	private final LTimerContext timer = new LTimerContext();

	private final Paint framePaint = new Paint(Paint.FILTER_BITMAP_FLAG);

	private final Rect viewRect = new Rect();

	/** The component that got the last press; it gets the release. */
	private LComponent pressed;

	private volatile int fps = 60;

	private volatile boolean showFPS;

	private volatile boolean paused;

	private volatile boolean running;

	private static final Map<Class<?>, Boolean> HOOKED = new ConcurrentHashMap<Class<?>, Boolean>();

	private static volatile String lastError;

	public GameView(LGameAndroid2DActivity activity) {
		super(activity);
		this.activity = activity;
		this.handler = new LHandler(this);
		graphics.setBitmap(frameImage);
		GameView old = current;
		if (old != null) {
			old.stop();
		}
		LImage.flush();
		current = this;
	}

	/** The running game's handler (LSystem.getSystemHandler). */
	public static LHandler handler() {
		GameView view = current;
		return view == null ? null : view.handler;
	}

	public void addScreen(Screen s) {
		screens.add(s);
	}

	public void setScreen(Screen s) {
		switchTo(s);
	}

	public void setFPS(int fps) {
		this.fps = fps > 0 ? fps : 60;
	}

	public void setShowFPS(boolean show) {
		showFPS = show;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public void start() {
		if (running) {
			return;
		}
		running = true;
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				loop();
			}
		}, "LGame");
		thread.setDaemon(true);
		thread.start();
	}

	public void stop() {
		running = false;
	}

	/** Asks the game thread to make s current at its next frame. */
	void switchTo(Screen s) {
		if (s != null) {
			pending.set(s);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		viewRect.set(0, 0, getWidth(), getHeight());
		synchronized (frameImage) {
			canvas.drawBitmap(frameImage, null, viewRect, framePaint);
		}
	}

	/**
	 * Scales the touch to the 480x320 frame and queues it for the game thread.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = getWidth() > 0 ? event.getX() * WIDTH / getWidth() : event.getX();
		float y = getHeight() > 0 ? event.getY() * HEIGHT / getHeight() : event.getY();
		touches.add(new float[] { event.getActionMasked(), x, y });
		return true;
	}

	private void loop() {
		long shown = System.currentTimeMillis();
		int frames = 0;
		int rate = 0;
		while (running && current == this) {
			long begin = System.currentTimeMillis();
			if (!paused) {
				try {
					frame(rate);
				} catch (Throwable e) {
					log(e);
				}
				frames++;
			}
			if (begin - shown >= 1000) {
				rate = frames;
				frames = 0;
				shown = begin;
			}
			long rest = 1000 / fps - (System.currentTimeMillis() - begin);
			try {
				Thread.sleep(rest > 1 ? rest : 1);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private void frame(int rate) {
		Screen next = pending.getAndSet(null);
		if (next != null && next != screen) {
			change(next);
		}
		float[] touch;
		while ((touch = touches.poll()) != null) {
			try {
				touch((int) touch[0], touch[1], touch[2]);
			} catch (Throwable e) {
				log(e);
			}
		}
		Screen s = screen;
		if (s != null) {
			try {
				s.alter(timer);
			} catch (Throwable e) {
				log(e);
			}
		}
		synchronized (frameImage) {
			int count = graphics.save();
			try {
				graphics.drawColor(Color.BLACK);
				if (s != null) {
					s.paintFrame(graphics);
				}
				if (showFPS) {
					graphics.setColor(LColor.white);
					graphics.drawString("FPS " + rate, 5, 15);
				}
			} finally {
				graphics.restoreToCount(count);
			}
		}
		postInvalidate();
	}

	/** Leaves the current screen (dispose, components dropped) and loads the next. */
	private void change(Screen next) {
		Screen old = screen;
		pressed = null;
		if (old != null) {
			old.loadComplete = false;
			try {
				old.dispose();
			} catch (Throwable e) {
				log(e);
			}
			old.release();
			previous = old;
		}
		next.loadComplete = false;
		screen = next;
		try {
			next.onLoad();
		} catch (Throwable e) {
			log(e);
		}
		try {
			next.onLoaded();
		} catch (Throwable e) {
			log(e);
		}
		next.loadComplete = true;
	}

	/**
	 * A press goes to the topmost visible, enabled component under the point (downClick, then
	 * doClick); the release goes to the same one (upClick). Then the screen's touch hooks run.
	 */
	private void touch(int action, float x, float y) {
		Screen s = screen;
		if (s == null) {
			return;
		}
		Screen.LTouch e = new Screen.LTouch();
		if (action == MotionEvent.ACTION_DOWN) {
			pressed = target(hit(LComponent.ordered(s.desktop), x, y));
			if (pressed instanceof LPaper) {
				try {
					((LPaper) pressed).downClick();
				} catch (Throwable t) {
					log(t);
				}
			}
			try {
				if (pressed instanceof LPaper) {
					((LPaper) pressed).doClick();
				} else if (pressed instanceof LButton) {
					((LButton) pressed).doClick();
				} else if (pressed instanceof LMessage) {
					((LMessage) pressed).doClick();
				}
			} catch (Throwable t) {
				log(t);
			}
			s.onTouchDown(e);
		} else if (action == MotionEvent.ACTION_UP) {
			LComponent c = pressed;
			pressed = null;
			if (c instanceof LPaper) {
				try {
					((LPaper) c).upClick();
				} catch (Throwable t) {
					log(t);
				}
			}
			s.onTouchUp(e);
		} else if (action == MotionEvent.ACTION_MOVE) {
			s.onTouchMove(e);
		} else if (action == MotionEvent.ACTION_CANCEL) {
			pressed = null;
		}
	}

	/** The deepest visible, enabled component under x,y (coordinates of the list's parent). */
	private static LComponent hit(LComponent[] list, float x, float y) {
		for (int i = list.length - 1; i >= 0; i--) {
			LComponent c = list[i];
			if (!c.isVisible() || !c.enabled) {
				continue;
			}
			float lx = x - (float) c.getX();
			float ly = y - (float) c.getY();
			if (c instanceof LContainer) {
				LComponent inner = hit(LComponent.ordered(((LContainer) c).children), lx, ly);
				if (inner != null) {
					return inner;
				}
			}
			if (lx >= 0 && ly >= 0 && lx < c.getWidth() && ly < c.getHeight()) {
				return c;
			}
		}
		return null;
	}

	/**
	 * A label or panel that overrides no click hook passes the touch to its parents, so a label on a
	 * button reaches the button.
	 */
	private static LComponent target(LComponent c) {
		while (c != null && !hooked(c.getClass())) {
			c = c.parent;
		}
		return c;
	}

	private static boolean hooked(Class<?> type) {
		Boolean known = HOOKED.get(type);
		if (known == null) {
			known = Boolean.FALSE;
			for (Class<?> k = type; k != null && !k.getName().startsWith("org.loon."); k = k.getSuperclass()) {
				for (Method m : k.getDeclaredMethods()) {
					String n = m.getName();
					if (m.getParameterTypes().length == 0
							&& (n.equals("doClick") || n.equals("downClick") || n.equals("upClick"))) {
						known = Boolean.TRUE;
					}
				}
			}
			HOOKED.put(type, known);
		}
		return known;
	}

	/** Prints an exception of the game's code, once while it repeats frame after frame. */
	static void log(Throwable e) {
		StackTraceElement[] at = e.getStackTrace();
		String key = e + (at.length > 0 ? " at " + at[0] : "");
		if (!key.equals(lastError)) {
			lastError = key;
			e.printStackTrace();
		}
	}

	// Hand-overs for the engine classes of the other packages.

	public static Bitmap bitmap(LImage image) {
		return image == null ? null : image.bitmap;
	}

	public static int argb(LColor color) {
		return color.argb;
	}

	public static void font(LFont font, Paint paint) {
		paint.setTypeface(font.typeface);
		paint.setTextSize(font.size);
	}

	/**
	 * Cuts the sheet at path, row by row, into w x h frames, mirrored left-right if asked. A sheet
	 * smaller than one frame is one frame; a missing sheet gives none.
	 */
	public static LImage[] frames(String path, int w, int h, boolean mirror) {
		Bitmap sheet = LImage.createImage(path).bitmap;
		if (sheet == null) {
			return new LImage[0];
		}
		int cols = w > 0 ? sheet.getWidth() / w : 0;
		int rows = h > 0 ? sheet.getHeight() / h : 0;
		if (cols == 0 || rows == 0) {
			cols = 1;
			rows = 1;
			w = sheet.getWidth();
			h = sheet.getHeight();
		}
		Matrix flip = null;
		if (mirror) {
			flip = new Matrix();
			flip.preScale(-1, 1);
		}
		LImage[] result = new LImage[cols * rows];
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				result[r * cols + c] = new LImage(Bitmap.createBitmap(sheet, c * w, r * h, w, h, flip, false));
			}
		}
		return result;
	}

	/** Takes a disposed sprite off every screen. */
	public static void remove(Sprite sprite) {
		GameView view = current;
		if (view == null) {
			return;
		}
		for (Screen s : view.screens) {
			s.sprites.remove(sprite);
		}
		Screen s = view.screen;
		if (s != null) {
			s.sprites.remove(sprite);
		}
	}
}
