/*
 * Builds the hex-text "upmsg=" request that starts an fb fight. The 2-byte fbId, the 4-byte queue
 * id and the 4-byte current party id follow the session header from static User fields and the
 * command byte.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 副本战斗
 * 
 */
public class FbFightDate {

	public FbFightDate() {

	}

	/***
	 * 
	 * @param fbId 副本id
	 * @param queueId 队伍序列id
	 * @param curPartyId 当前组队id
	 */
	public StringBuffer params(int fbId, int queueId, int curPartyId) {
		String fbID_Str = HRUtils.intToHexString(fbId, 4);
		String queueID_Str = HRUtils.intToHexString(queueId, 8);
		String curPartyId_Str = HRUtils.intToHexString(curPartyId, 8);
		String command = HRUtils.intToHexString(57, 2);
		// Widths of 4, 8 and 8 hex digits give 2, 4 and 4 bytes; with a 16-byte session id the
		// length is 16+17+1+2+4+4 = 44.
		String paramsLength = HRUtils.intToHexString(
				User.sessiondownid.length() / 2 + 17 + 1 + 2 + 4 + 4, 8);
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramsLength).append(User.versioncode)
				.append(User.versionName).append(User.sdkversion)
				.append(User.sessiondownlen).append(User.sessiondownid)
				.append(command).append(fbID_Str).append(queueID_Str)
				.append(curPartyId_Str);
		return params;
	}
}
