/*
 * Ends a single-player instance through EndFbConnect. It returns the first reply byte as the
 * status, or -1 when the reply is empty.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.EndFbConnect;

public class EndMyFbService {
	/**
	 * 单人版本结束副本，退出当前副本
	 * @param fbId
	 * @param partyId
	 * @return 状态码，失败时为-1
	 */
	public int getEndFbStatus(int fbId,int partyId){
		int No = -1;
		EndFbConnect fbConnect = new EndFbConnect();
		String endStr = fbConnect.endMyFb(fbId, partyId);
		if(!"".equals(endStr) && endStr.length() > 0){
			// Here the status is read from the very start of the reply, at characters 0-2, not
			// after a header.
			No = Integer.parseInt(endStr.substring(0, 2), 16);
		}
		return No;
	}
}
