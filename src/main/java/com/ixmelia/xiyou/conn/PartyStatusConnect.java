/*
 * Asks GetPartyStatus.x for one figure's status in one party of one fb and returns the first reply
 * line. Here ConException code 1 means a malformed URL and code 2 any I/O error; runtime
 * exceptions are not wrapped.
 */
package com.ixmelia.xiyou.conn;

import com.ixmelia.xiyou.exception.ConException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class PartyStatusConnect {
	
	public synchronized String getPartyStatuc(int fbId,int partyId,int figureId) throws ConException{
		String line = null;
		String userBuild = UserUri.IP + "/xiyougame/GetPartyStatus.x" + "?" 
							+ "fbId=" + fbId + "&" + "partyId=" + partyId + "&" + "figureId=" + figureId;
		try {
			URL realUrl = new URL(userBuild);
			URLConnection uc = realUrl.openConnection();
			uc.setRequestProperty("accept", "*/*");
			uc.setRequestProperty("connection", "Keep-Alive");
			uc.connect();
			BufferedReader in = new BufferedReader(new InputStreamReader(uc.getInputStream()));
			// The inner finally closes the reader even if readLine throws; an empty stream returns
			// null instead of failing.
			try {
				line = in.readLine();
			} finally {
				in.close();
			}
		} catch (MalformedURLException e) {
			throw new ConException(1, "URL不规范");
		} catch (IOException e) {
			throw new ConException(2, "IO连接异常");
		}
		return line;
	}
}
