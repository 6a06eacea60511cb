/*
 * Asks the server to take the player's role out of a given lanquenet queue with one form post, and
 * reduces the reply to 0 or 1. A new HTTP client is made for each call and shut down in the
 * finally block, so calls share no state.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.UserUri;
import com.ixmelia.xiyou.domain.User;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 放弃佣兵：离开佣兵队列
 */
public class ChannelForPrivatesService {

	/**
	 * Posts figureId (the role id in decimal) and lanquenetId to CancelLanquenet.x. The reply's
	 * first byte is the code, 0 = left.
	 * @return 0 离开成功, 1 失败 (也包括网络异常)
	 */
	public int channel(int lanquenetId) {
		int comm = 1;
		HttpEntityEnclosingRequestBase httpRequest = new HttpPost(UserUri.IP + UserUri.CancelLanquenet);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The role id is held as hex text and sent in decimal, so "1a" goes out as "26". This
		// parse runs before the try, so text that is not hex throws out to the caller.
		params.add(new BasicNameValuePair("figureId", Integer.parseInt(User.userroleid, 16) + ""));
		params.add(new BasicNameValuePair("lanquenetId", lanquenetId + ""));
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				String msg = EntityUtils.toString(httpResponse.getEntity());
				// Only a reply whose first two characters read as hex 0, such as "00...", gives
				// success. Any other code leaves 1, and non-hex text throws and is caught below.
				if (msg != null && msg.length() > 1 && Integer.parseInt(msg.substring(0, 2), 16) == 0) {
					comm = 0;
				}
			}
		} catch (Exception e) {
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return comm;
	}
}
