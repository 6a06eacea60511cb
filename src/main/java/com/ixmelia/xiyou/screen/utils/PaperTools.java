/*
 * Shows a paper on the current screen, by default with the progress layer added first, then calls
 * its onLoad. Afterwards it hides the main message layout on the UI thread.
 */
package com.ixmelia.xiyou.screen.utils;

import android.view.View;

import com.ixmelia.xiyou.component.BuildMainLPaper;
import com.ixmelia.xiyou.utils.MyProgressBar;

import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.component.LPaper;

public class PaperTools {

	public static void Loadpaper(LPaper paper){
		// The one-argument form always adds the progress layer.
		Loadpaper(paper,true);
	}
	
	public static void Loadpaper(LPaper paper,boolean isload) {
		if(isload){
			LSystem.getSystemHandler().getScreen().add(MyProgressBar.getMyLayer());
		}
		LSystem.getSystemHandler().getScreen().add(paper);
		// onLoad is called only after the paper has been added to the screen.
		paper.onLoad();
		closeMessageThread();
	}
	/**
	 * 界面加载完毕之后，隐藏消息布局
	 */
	public synchronized static void closeMessageThread() {

		// View changes must run on the UI thread, so the hide is posted there instead of being
		// done on the calling thread.
		LSystem.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (BuildMainLPaper.myLayout != null) {
					BuildMainLPaper.myLayout.setVisibility(View.INVISIBLE);
				}
			}
		});

	}
}
