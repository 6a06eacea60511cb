/*
 * Stand-in for the absent 2D engine (org.loon.framework.android.game): only what the game calls.
 */
package org.loon.framework.android.game.core;

/**
 * Holds the listeners of the Android dialogs that Screen shows (showAndroidTextInput, showAndroidSelect,
 * showAndroidAlert). Each has exactly the methods the game implements.
 */
public interface LInput {

	interface TextListener {
		void input(String text);

		void cancled();
	}

	interface SelectListener {
		void item(int index);

		void cancled();
	}

	interface ClickListener {
		void clicked();

		void cancled();
	}
}
