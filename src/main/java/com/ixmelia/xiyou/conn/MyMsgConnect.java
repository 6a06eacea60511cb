/*
 * Same request-and-check flow as the message connection, but against MyMessageControl.x: the
 * caller's query string follows the '?', the first reply line is returned, an empty line becomes
 * null, and ConException codes 1 to 5 separate timeout, refused connection, socket error, I/O and
 * any other failure.
 */
package com.ixmelia.xiyou.conn;

import com.ixmelia.xiyou.exception.ConException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class MyMsgConnect {

	/**
	 * The lock belongs to this instance, so two MyMsgConnect objects can send at the same time.
	 */
	synchronized public String send(StringBuffer params) throws ConException {
		BufferedReader in = null;
		String line = null;
		try {
			String userbuild = UserUri.IP + "/xiyougame/MyMessageControl.x" + "?" + params;
			URL realUrl = new URL(userbuild);
			URLConnection cc = realUrl.openConnection();
			cc.setRequestProperty("accept", "*/*");
			cc.setRequestProperty("connection", "Keep-Alive");
			cc.connect();
			in = new BufferedReader(new InputStreamReader(cc.getInputStream()));
			line = in.readLine();
			// Only a non-empty line is checked; a reply under 26 characters makes the substring
			// throw.
			if (line.length() != 0) {
				// 解析返回码，格式不正确时抛出异常
				Integer.parseInt(line.substring(24, 26), 16);
			} else {
				line = null;
			}
		} catch (java.net.SocketTimeoutException e) {
			throw new ConException(1, "连接超时");
		} catch (java.net.ConnectException e) {
			throw new ConException(2, "连接不到服务器");
		} catch (java.net.SocketException e) {
			throw new ConException(3, "连接异常");
		} catch (java.io.IOException e1) {
			throw new ConException(4, "io异常");
		} catch (Exception e2) {
			throw new ConException(5, "异常");
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (java.io.IOException e3) {
					throw new ConException(4, "IO异常");
				}
			}
		}
		return line;
	}
	
}
