/*
 * Sends a caller-built query string as a GET to the MessageControl.x endpoint under UserUri.IP and
 * returns the first reply line, or null if that line is empty. A reply shorter than 26 characters
 * or without hex digits at positions 24–25 fails. Each failure becomes a ConException: 1 timeout,
 * 2 refused connection, 3 other socket error, 4 I/O, 5 anything else.
 */
package com.ixmelia.xiyou.conn;

import com.ixmelia.xiyou.exception.ConException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class MessageConnect {

	synchronized public String send(StringBuffer params) throws ConException {
		BufferedReader in = null;
		String line = null;
		try {
			String userbuild = UserUri.IP + "/xiyougame/MessageControl.x" + "?" + params;
			URL realUrl = new URL(userbuild);
			URLConnection cc = realUrl.openConnection();
			cc.setRequestProperty("accept", "*/*");
			cc.setRequestProperty("connection", "Keep-Alive");
			cc.connect();
			in = new BufferedReader(new InputStreamReader(cc.getInputStream()));
			// At end of stream readLine gives null, so the length() call below throws and the
			// request fails with code 5.
			line = in.readLine();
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
