/*
 * Registers a new account with one form post and turns the server's reply into a numeric code.
 * Each call builds its own HTTP client and shuts it down afterwards, so calls share no connection
 * state.
 */
package com.ixmelia.xiyou.conn;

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
 * 注册账号
 */
public class ReLogin {
	/**
	 * Posts account and passworld to ReLogin.x; the reply's first byte is the code.
	 * @return 0 注册成功, 1 账号已存在, 2 账号格式不正确, 3 密码格式不正确, 4 失败 (也包括网络异常)
	 */
	public int regist(String account, String passworld) {
		// Starts at 4 so any path that never reads a code, such as a non-200 status or a reply
		// shorter than two characters, returns failure.
		int comm = 4;
		List<NameValuePair> parms = new ArrayList<NameValuePair>();
		parms.add(new BasicNameValuePair("account", account));
		parms.add(new BasicNameValuePair("passworld", passworld));
		HttpEntityEnclosingRequestBase request = new HttpPost(UserUri.IP + UserUri.ReLogin);
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			request.setEntity(new UrlEncodedFormEntity(parms, "UTF-8"));
			HttpResponse response = client.execute(request);
			if (response.getStatusLine().getStatusCode() == 200) {
				String msg = EntityUtils.toString(response.getEntity());
				if (msg != null && msg.length() > 1) {
					// The first two characters are read as hex, so a reply beginning "03" gives 3.
					// Non-hex text throws and is caught below, which also gives 4.
					comm = Integer.parseInt(msg.substring(0, 2), 16);
				}
			}
		} catch (Exception e) {
			comm = 4;
		} finally {
			// Runs on success and failure alike and releases the connections of this one-off
			// client.
			client.getConnectionManager().shutdown();
		}
		return comm;
	}
}
