/*
 * Asks RemoveMoney.x to remove money for one figure in one party of one fb and returns the first
 * reply line, or null when that line is empty. The teamId argument is sent as the partyId
 * parameter. Failures map to ConException codes 1 timeout, 2 refused connection, 3 socket error, 4
 * I/O and 5 anything else.
 */
package com.ixmelia.xiyou.conn;

import com.ixmelia.xiyou.exception.ConException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class RemoveMoneyConnect {

	synchronized public String removeMoney(int fbId,int teamId,int figureId) throws ConException{
		BufferedReader in = null;
		String line = null;
		try {
			String urlBuild = UserUri.IP + "/xiyougame/RemoveMoney.x" + "?" + "fbId=" + fbId + "&" 
								+ "partyId=" + teamId + "&" + "figureId=" + figureId;
			URL realUrl = new URL(urlBuild);
			URLConnection cc = realUrl.openConnection();
			cc.setRequestProperty("accept", "*/*");
			cc.setRequestProperty("connection", "Keep-Alive");
			cc.connect();
			in = new BufferedReader(new InputStreamReader(cc.getInputStream()));
			// A null line at end of stream makes length() throw, which surfaces as code 5.
			line = in.readLine();
			if(line.length() != 0){
				
			}else{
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
