package com.ixmelia.xiyou.utils;

import android.app.Dialog;

import com.ixmelia.xiyou.R;
import com.ixmelia.xiyou.XiyouActivity;

import java.util.ArrayList;
import java.util.List;

import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.component.LLayer;

/**
 * 描述：进度条
 * startDialog/stopDialog show and hide one "loading" dialog around server calls. getMyLayer and
 * getTrasnLayer hand out full-screen engine layers that block touches below a popup; disMyLayer
 * removes every such layer handed out since the last call.
 */
public class MyProgressBar {

	static Dialog dialog = null;

	static List<LLayer> layers = new ArrayList<LLayer>();

	public static void startDialog(){
		LSystem.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if(dialog != null && dialog.isShowing()){
						return;
					}
					// A new dialog each time, so it always belongs to the running activity. Big
					// screens get the big layout and style, as in MyDialog; the layout's loading
					// view animates by itself.
					if(XiyouActivity.isShowBig){
						dialog = new Dialog(LSystem.getSystemHandler().getLGameActivity(), R.style.progressStyle_big);
						dialog.setContentView(R.layout.progressdialog_big);
					}else{
						dialog = new Dialog(LSystem.getSystemHandler().getLGameActivity(), R.style.qZoneListProgressStyle);
						dialog.setContentView(R.layout.progressdialog_small);
					}
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
				} catch (Exception e) {
					dialog = null;
					e.printStackTrace();
				}
			}
		});
	}

	public static void stopDialog(){
		LSystem.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if(dialog != null && dialog.isShowing()){
						dialog.dismiss();
					}
				} catch (Exception e) {
					dialog = null;
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * A dim full-screen layer, added under a popup.
	 */
	public static LLayer getMyLayer(){
		LLayer layer = getTrasnLayer();
		layer.setBackground(LColor.black);
		layer.setAlpha(0.4f);
		return layer;
	}

	/**
	 * A transparent full-screen layer; it only blocks touches.
	 */
	public static LLayer getTrasnLayer(){
		LLayer layer = new LLayer(0, 0, 480, 320);
		synchronized (layers) {
			layers.add(layer);
		}
		return layer;
	}

	/**
	 * 解冻面板
	 */
	public static void disMyLayer(){
		synchronized (layers) {
			for (int i = 0; i < layers.size(); i++) {
				layers.get(i).dispose();
			}
			layers.clear();
		}
	}
}
