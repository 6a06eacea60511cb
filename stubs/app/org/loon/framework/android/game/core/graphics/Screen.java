/*
 * Stand-in for the absent 2D engine (org.loon.framework.android.game): only what the game calls.
 */
package org.loon.framework.android.game.core.graphics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.util.concurrent.CopyOnWriteArrayList;

import org.loon.framework.android.game.Location;
import org.loon.framework.android.game.action.sprite.Sprite;
import org.loon.framework.android.game.core.LInput;
import org.loon.framework.android.game.core.LTransition;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.core.timer.LTimerContext;

/**
 * One screen of the game. The game thread makes it current (old screen's dispose, its components
 * and sprites dropped, then onLoad and onLoaded), and every frame calls alter, draws the background,
 * draw(g), the sprites and the components, and hands it the touches.
 */
public abstract class Screen {

	/**
	 * A touch handed to onTouchDown/Up/Move.
	 */
	public static class LTouch {
	}

	/** The components added to the screen itself. */
	final CopyOnWriteArrayList<LComponent> desktop = new CopyOnWriteArrayList<LComponent>();

	final CopyOnWriteArrayList<Sprite> sprites = new CopyOnWriteArrayList<Sprite>();

	volatile boolean loadComplete;

	private volatile LImage background;

	public abstract void draw(LGraphics g);

	public abstract void alter(LTimerContext timer);

	public abstract void onTouchDown(LTouch e);

	public abstract void onTouchUp(LTouch e);

	public abstract void onTouchMove(LTouch e);

	public LTransition onTransition() {
		return null;
	}

	/**
	 * Builds the screen; called each time it becomes current.
	 */
	public void onLoad() {
	}

	public void onLoaded() {
	}

	/**
	 * Called when the screen is left.
	 */
	public void dispose() {
	}

	/**
	 * Drops the screen's components and sprites; the next onLoad builds it again.
	 */
	public void destroy() {
		release();
	}

	public void add(LComponent c) {
		if (c == null) {
			return;
		}
		c.detach();
		c.screen = this;
		desktop.add(c);
	}

	public void add(Sprite sprite) {
		if (sprite != null) {
			sprites.addIfAbsent(sprite);
		}
	}

	/**
	 * Places an Android view over the game view, w x h device pixels, centred or at the bottom.
	 */
	public void addView(final View view, final int w, final int h, final Location location) {
		final Activity activity = activity();
		if (activity == null || view == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (view.getParent() instanceof ViewGroup) {
					((ViewGroup) view.getParent()).removeView(view);
				}
				int gravity = location == Location.BOTTOM ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL
						: Gravity.CENTER;
				activity.addContentView(view, new FrameLayout.LayoutParams(w, h, gravity));
			}
		});
	}

	public int getWidth() {
		return GameView.WIDTH;
	}

	public int getHeight() {
		return GameView.HEIGHT;
	}

	/**
	 * True once onLoad and onLoaded have run for the current visit.
	 */
	public boolean isOnLoadComplete() {
		return loadComplete;
	}

	/**
	 * A 480x320 image drawn first each frame.
	 */
	public void setBackground(String path) {
		background = LImage.createImage(path);
	}

	/**
	 * Switches to the screen at this index of the list (on the game thread, at the next frame).
	 */
	public void runIndexScreen(int index) {
		GameView view = GameView.current;
		if (view != null) {
			view.switchTo(view.screens.get(index));
		}
	}

	public void runFirstScreen() {
		runIndexScreen(0);
	}

	public void runPreviousScreen() {
		GameView view = GameView.current;
		if (view != null) {
			view.switchTo(view.previous);
		}
	}

	public void playAssetsMusic(String path, boolean loop) {
		GameView view = GameView.current;
		if (view != null) {
			view.sound.play(path, loop);
		}
	}

	public void resetAssetsMusic(int volume) {
	}

	/**
	 * A dialog with a text field. OK hands the text to input, cancel calls cancled; both off the UI
	 * thread.
	 */
	public void showAndroidTextInput(final LInput.TextListener listener, final String title,
			final String text) {
		final Activity activity = activity();
		if (activity == null || listener == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				final EditText edit = new EditText(activity);
				edit.setText(text);
				Runnable cancelled = new Runnable() {

					@Override
					public void run() {
						listener.cancled();
					}
				};
				new AlertDialog.Builder(activity).setTitle(title).setView(edit)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								final String value = edit.getText().toString();
								offUiThread(new Runnable() {

									@Override
									public void run() {
										listener.input(value);
									}
								});
							}
						}).setNegativeButton(android.R.string.cancel, answerOnClick(cancelled))
						.setOnCancelListener(answerOnCancel(cancelled)).show();
			}
		});
	}

	/**
	 * A list dialog. A tap hands the item's index to item, back calls cancled; both off the UI
	 * thread.
	 */
	public void showAndroidSelect(final LInput.SelectListener listener, final String title,
			final String[] items) {
		final Activity activity = activity();
		if (activity == null || listener == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Runnable cancelled = new Runnable() {

					@Override
					public void run() {
						listener.cancled();
					}
				};
				new AlertDialog.Builder(activity).setTitle(title)
						.setItems(items, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, final int which) {
								offUiThread(new Runnable() {

									@Override
									public void run() {
										listener.item(which);
									}
								});
							}
						}).setOnCancelListener(answerOnCancel(cancelled)).show();
			}
		});
	}

	/**
	 * An OK/cancel dialog: clicked or cancled, off the UI thread.
	 */
	public void showAndroidAlert(final LInput.ClickListener listener, final String title,
			final String message) {
		final Activity activity = activity();
		if (activity == null || listener == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Runnable clicked = new Runnable() {

					@Override
					public void run() {
						listener.clicked();
					}
				};
				Runnable cancelled = new Runnable() {

					@Override
					public void run() {
						listener.cancled();
					}
				};
				new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
						.setPositiveButton(android.R.string.ok, answerOnClick(clicked))
						.setNegativeButton(android.R.string.cancel, answerOnClick(cancelled))
						.setOnCancelListener(answerOnCancel(cancelled)).show();
			}
		});
	}

	/** Drops all components and sprites. */
	void release() {
		for (LComponent c : desktop) {
			c.screen = null;
		}
		desktop.clear();
		sprites.clear();
	}

	/** Draws one frame of this screen into g (480x320). */
	void paintFrame(LGraphics g) {
		LImage image = background;
		if (image != null) {
			g.drawImage(image, 0, 0, GameView.WIDTH, GameView.HEIGHT);
		}
		int count = g.save();
		try {
			draw(g);
		} catch (Throwable e) {
			GameView.log(e);
		} finally {
			g.restoreToCount(count);
		}
		for (Sprite sprite : sprites) {
			try {
				sprite.createUI(g);
			} catch (Throwable e) {
				GameView.log(e);
			}
		}
		for (LComponent c : LComponent.ordered(desktop)) {
			try {
				c.createUI(g);
			} catch (Throwable e) {
				GameView.log(e);
			}
		}
	}

	private static Activity activity() {
		GameView view = GameView.current;
		return view == null ? null : view.activity;
	}

	private static DialogInterface.OnClickListener answerOnClick(final Runnable answer) {
		return new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				offUiThread(answer);
			}
		};
	}

	private static DialogInterface.OnCancelListener answerOnCancel(final Runnable answer) {
		return new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				offUiThread(answer);
			}
		};
	}

	/** Dialog answers may do network calls, so they run on a thread of their own. */
	private static void offUiThread(final Runnable runnable) {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					runnable.run();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}, "LInput");
		thread.setDaemon(true);
		thread.start();
	}
}
