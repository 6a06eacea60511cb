/*
 * Plays a one-shot level-up animation when the given level is higher than the last level saved for
 * the current user, then saves the new level. The stored value is kept in XiyouActivity.levelPre
 * under the user id plus "role_level".
 */
package com.ixmelia.xiyou.screen.utils;

import android.content.SharedPreferences;

import com.ixmelia.xiyou.XiyouActivity;
import com.ixmelia.xiyou.domain.User;

import org.loon.framework.android.game.action.sprite.Animation;
import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.component.LPaper;

public class LevelUpAnimation {
	
	public static void isLeveUp(final int nowLevel){
		// When nothing is saved yet the default is 99, so the first call for a user at level 99 or
		// below shows no animation and only records the level.
		XiyouActivity.role_level = XiyouActivity.levelPre.getInt(User.userid + "role_level", 99);

		if (nowLevel > XiyouActivity.role_level) {

			// The animation runs on its own thread so the caller is not blocked while it waits for
			// the frames to finish.
			new Thread() {

				@Override
				public void run() {
					LPaper paper = new LPaper(0, 0, 100, 90);
					paper.centerOnScreen();
					Animation ani = Animation.getDefaultAnimation("assets/animation/levelup.png", 100,
							90, 125);
					paper.setAnimation(ani);

					try {
						LSystem.getSystemHandler().getScreen().add(paper);
					} catch (Exception e) {
					}
					try {
						// Frames are 125 ms each, the same delay passed at creation, so the paper
						// is disposed after exactly one pass of the animation.
						this.sleep(ani.getTotalFrames() * 125);
					} catch (InterruptedException e) {
						e.printStackTrace();
					} finally {
						if (ani != null)
							ani.dispose();
						if (paper != null)
							paper.dispose();
					}
				}

			}.start();
		}
		// The level is saved whether or not the animation played, so a later call only animates on
		// a further increase.
		SharedPreferences.Editor editor = XiyouActivity.levelPre.edit();
		editor.putInt(User.userid + "role_level", nowLevel);
		editor.commit();
	}
}
