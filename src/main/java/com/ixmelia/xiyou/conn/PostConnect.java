/*
 * Posts this device's id and the channel number as a UTF-8 form to UserUri.ChannelUpdate. The
 * device id comes from the Android TelephonyManager, reached through the game activity. Any
 * exception during the request is caught inside postUpdate, so the caller gets no result either
 * way.
 */
package com.ixmelia.xiyou.conn;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.loon.framework.android.game.core.LSystem;

public class PostConnect {

	public void postUpdate(){
		HttpPost httpRequest = new HttpPost(UserUri.ChannelUpdate);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phoneId", getimei()));
		params.add(new BasicNameValuePair("channelid", UserUri.CHANNEL_NUMBER + ""));
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			// A new DefaultHttpClient is built for each call and execute blocks the calling thread
			// until the response arrives.
			HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				String strResult = EntityUtils.toString(httpResponse.getEntity());
				int length = strResult.length();
			}
		} catch (Exception e) {
		}
	}

	public String getimei() {
		TelephonyManager tm = (TelephonyManager) LSystem.getSystemHandler()
				.getLGameActivity().getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();

		return imei;
	}
}
