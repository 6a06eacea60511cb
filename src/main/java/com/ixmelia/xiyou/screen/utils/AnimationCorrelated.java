/*
 * Shared timing value that AnimationUtil passes to every Animation.getDefaultAnimation call.
 */
package com.ixmelia.xiyou.screen.utils;

public class AnimationCorrelated {
	public static final int FPS=125;
}
