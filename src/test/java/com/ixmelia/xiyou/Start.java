/*
 * Launches the game, checks that the login screen comes first, logs in as user 10001 and waits up
 * to 30 seconds for the role-choice screen to load. A PNG of the window is saved before and after
 * login. save draws the window's decor view into a bitmap and writes it under target/screens.
 */
package com.ixmelia.xiyou;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixmelia.xiyou.screen.ChooseRoleScreen;
import com.ixmelia.xiyou.screen.LoginScreen;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the game against the server stand-in, with what the screen shows saved to
 * target/screens/ (the login screen, then the first screen after login).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Game game = Game.start();
		assertTrue(game.screen() instanceof LoginScreen);
		game.idle(500);
		save(game, "1-login.png");
		game.login(10001);
		game.waitFor(() -> game.loaded(ChooseRoleScreen.class), 30000);
		game.idle(1000);
		save(game, "2-after-login.png");
		game.close();
	}

	static void save(Game game, String name) throws Exception {
		View view = game.activity.getWindow().getDecorView();
		// Math.max keeps the bitmap at least 1x1, because createBitmap throws on a zero width or
		// height, which a view has before layout.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		// An existing file of the same name is overwritten. For PNG, the quality argument of 100
		// is ignored.
		try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
