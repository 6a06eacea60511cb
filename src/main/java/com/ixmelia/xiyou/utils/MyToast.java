package com.ixmelia.xiyou.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmelia.xiyou.R;
import com.ixmelia.xiyou.XiyouActivity;

import org.loon.framework.android.game.core.LSystem;

/**
 * 描述：提示框
 * Shows a short toast with the toast_layout view. Callers are often worker threads, so the toast
 * is built and shown on the UI thread.
 */
public class MyToast {

	public void showMyTost(final String text){
		final Activity activity = LSystem.getActivity();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				View layout = activity.getLayoutInflater().inflate(R.layout.toast_layout, null);
				TextView textView = (TextView) layout.findViewById(R.id.text);
				textView.setText(text);
				// Big screens use size-30 text, as MyDialog does.
				if(XiyouActivity.isShowBig){
					textView.setTextSize(30);
				}
				Toast toast = new Toast(activity.getApplicationContext());
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
				toast.show();
			}
		});
	}
}
