/*
 * Stand-in for the absent 2D engine (org.loon.framework.android.game): only what the game calls.
 */
package org.loon.framework.android.game.core.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An Android Bitmap loaded from the APK assets. Paths come with or without "assets/". A missing
 * asset is logged and gives an image without pixels (size 0x0) that draws nothing.
 */
public class LImage {

	private static final String TAG = "LImage";

	/** createImage (and GraphicsUtils.loadImage) share one image per path until it is disposed. */
	private static final Map<String, LImage> CACHE = new ConcurrentHashMap<String, LImage>();

	volatile Bitmap bitmap;

	private final String path;

	public LImage(String path) {
		this.path = path;
		LImage cached = path == null ? null : CACHE.get(path);
		Bitmap b = cached == null ? null : cached.bitmap;
		this.bitmap = b != null ? b : load(path);
	}

	LImage(Bitmap bitmap) {
		this.path = null;
		this.bitmap = bitmap;
	}

	public static LImage createImage(String path) {
		if (path == null) {
			return new LImage((Bitmap) null);
		}
		LImage image = CACHE.get(path);
		if (image == null) {
			image = new LImage(path);
			LImage other = CACHE.putIfAbsent(path, image);
			if (other != null) {
				image = other;
			}
		}
		return image;
	}

	/**
	 * Drops the pixels and the cache entry, so a later load of the path reads the asset again.
	 */
	public void dispose() {
		bitmap = null;
		if (path != null) {
			CACHE.remove(path, this);
		}
	}

	int width() {
		Bitmap b = bitmap;
		return b == null ? 0 : b.getWidth();
	}

	int height() {
		Bitmap b = bitmap;
		return b == null ? 0 : b.getHeight();
	}

	/** Forgets all cached images (a new game view starts with an empty cache). */
	static void flush() {
		CACHE.clear();
	}

	private static Bitmap load(String path) {
		if (path == null) {
			return null;
		}
		String name = path.startsWith("/") ? path.substring(1) : path;
		if (name.startsWith("assets/")) {
			name = name.substring("assets/".length());
		}
		LHandler handler = GameView.handler();
		Context context = handler == null ? null : handler.getContext();
		if (context == null) {
			Log.w(TAG, "no activity to load " + path);
			return null;
		}
		InputStream in = null;
		try {
			in = context.getAssets().open(name);
			Bitmap b = BitmapFactory.decodeStream(in);
			if (b == null) {
				Log.w(TAG, "cannot decode " + path);
			}
			return b;
		} catch (Exception e) {
			Log.w(TAG, "missing image " + path);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
