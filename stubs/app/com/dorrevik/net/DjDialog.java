/*
 * Stand-in for the Dorrevik SDK's web dialog (com.dorrevik.net.DjDialog), which cannot be had. It
 * loads no page and takes no payment: it says so, and on closing it answers unpaid through the
 * WebViewClient it was given (onReceivedError), so DorrevikPayment tells its listener onError.
 */
package com.dorrevik.net;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DjDialog extends Dialog {

	private final String url;
	private WebViewClient client;

	public DjDialog(Context context, String url) {
		super(context);
		this.url = url;
		setTitle("支付");
		TextView text = new TextView(context);
		text.setText("未支付");
		Button ok = new Button(context);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cancel();
			}
		});
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(text);
		layout.addView(ok);
		setContentView(layout);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				if (client != null) {
					client.onReceivedError(null, WebViewClient.ERROR_UNKNOWN, "未支付", DjDialog.this.url);
				}
			}
		});
	}

	public void setWebViewClient(WebViewClient client) {
		this.client = client;
	}
}
