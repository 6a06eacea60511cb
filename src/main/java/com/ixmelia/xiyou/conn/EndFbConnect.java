package com.ixmelia.xiyou.conn;

import com.ixmelia.xiyou.domain.User;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class EndFbConnect {

	/**
	 * 结束副本
	 * Sends fbId, partyId and figureId (the role id in decimal) to EndFb.x; the reply's first byte
	 * is the status, 0 = left the dungeon.
	 * @return the reply line, "" when it is empty or the connection fails
	 */
	synchronized public String endMyFb(int fbId, int partyId) {
		BufferedReader in = null;
		String line = "";
		try {
			String urlBuild = UserUri.IP + UserUri.EndMyFb + "?" + "fbId=" + fbId + "&"
								+ "partyId=" + partyId + "&" + "figureId=" + Integer.parseInt(User.userroleid, 16);
			URL realUrl = new URL(urlBuild);
			URLConnection cc = realUrl.openConnection();
			cc.setRequestProperty("accept", "*/*");
			cc.setRequestProperty("connection", "Keep-Alive");
			cc.connect();
			in = new BufferedReader(new InputStreamReader(cc.getInputStream()));
			line = in.readLine();
			if (line == null) {
				line = "";
			}
		} catch (Exception e) {
			line = "";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
		return line;
	}
}
