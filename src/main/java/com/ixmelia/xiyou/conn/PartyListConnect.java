/*
 * Fetches party data by sending the caller's query string to GetFbPartyInfo.x and returning the
 * first reply line unchanged. Unlike the message connections, an empty line is returned as is and
 * no return code is checked. Network and I/O errors map to ConException codes 1 to 4, and any
 * other exception maps to code 5.
 */
package com.ixmelia.xiyou.conn;

import com.ixmelia.xiyou.exception.ConException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class PartyListConnect {

	synchronized public String getFbMessage(StringBuffer params) throws ConException{
		BufferedReader in = null;
		String line = null;
		try {
			String userbuild = UserUri.IP + "/xiyougame/GetFbPartyInfo.x" + "?" + params;
			URL realUrl = new URL(userbuild);
			URLConnection cc = realUrl.openConnection();
			cc.setRequestProperty("accept", "*/*");
			cc.setRequestProperty("connection", "Keep-Alive");
			cc.connect();
			in = new BufferedReader(new InputStreamReader(cc.getInputStream()));
			// A null line from an empty stream makes the next call throw, ending as code 5.
			line = in.readLine();
			// 没有返回数据时抛出异常
			line.length();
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
