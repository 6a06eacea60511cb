/*
 * Stand-in for the Dorrevik SDK's web login (com.dorrevik.net.Dorrevik), which cannot be had: a plain
 * dialog asks for a nickname and a numeric id and hands them to onComplete as "nickname" and "mid";
 * cancel (or no id) calls onCannel. No web page is loaded.
 */
package com.dorrevik.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

public class Dorrevik {

	public Dorrevik(String appId, String appKey) {
	}

	public void dialog(final Context context, String path, final String title, final DialogListener listener) {
		((Activity) context).runOnUiThread(new Runnable() {
			public void run() {
				final EditText nickname = new EditText(context);
				nickname.setHint("昵称");
				final EditText mid = new EditText(context);
				mid.setInputType(InputType.TYPE_CLASS_NUMBER);
				mid.setHint("ID");
				LinearLayout layout = new LinearLayout(context);
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.addView(nickname);
				layout.addView(mid);
				new AlertDialog.Builder(context).setTitle(title).setView(layout)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								String id = mid.getText().toString().trim();
								if (id.length() == 0) {
									listener.onCannel();
									return;
								}
								Bundle values = new Bundle();
								values.putString("nickname", nickname.getText().toString());
								values.putString("mid", id);
								listener.onComplete(values);
							}
						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						})
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							public void onCancel(DialogInterface dialog) {
								listener.onCannel();
							}
						}).show();
			}
		});
	}
}
