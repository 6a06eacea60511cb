/*
 * Stand-in for the Dorrevik SDK's helpers (com.dorrevik.util.Util), which cannot be had: only what
 * LoginScreen and DorrevikPayment call. alert shows a real AlertDialog.
 */
package com.dorrevik.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.dorrevik.to.DorrevikPaymentTO;

public class Util {

	public static void alert(final Context context, final String message) {
		((Activity) context).runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null).show();
			}
		});
	}

	/** The payment fields DorrevikPayment put into the Bundle. */
	public static DorrevikPaymentTO genDorrevikPaymentTO(Bundle values) {
		DorrevikPaymentTO to = new DorrevikPaymentTO();
		to.mid = values.getString("mid");
		to.gid = values.getString("gid");
		to.sid = values.getString("sid");
		to.uif = values.getString("uif");
		to.utp = values.getString("utp");
		to.eif = values.getString("eif");
		to.bakurl = values.getString("bakurl");
		to.timestamp = values.getString("timestamp");
		return to;
	}

	/** The query parameters of url, e.g. djpayment://success?a=1&b=2. */
	public static Bundle parseUrl(String url) {
		Bundle values = new Bundle();
		Uri uri = Uri.parse(url);
		for (String name : uri.getQueryParameterNames()) {
			values.putString(name, uri.getQueryParameter(name));
		}
		return values;
	}
}
