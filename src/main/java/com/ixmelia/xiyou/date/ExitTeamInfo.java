/*
 * Builds the hex-text "upmsg=" request for leaving a team: a 2-byte fbId, a 2-byte partyId and
 * then a 4-byte roleId after the session header and command byte. The method is named param.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 退出组队
 * 
 */
public class ExitTeamInfo {

	public ExitTeamInfo() {

	}

	public StringBuffer param(int fbId, int partyId, int roleId) {
		String rId = HRUtils.intToHexString(roleId, 8);
		// partyId is 4 hex digits here, whereas FbQueueInfo and FbUpLoadInfo write it as 8.
		String fbId_Str = HRUtils.intToHexString(fbId, 4);
		String partyId_Str = HRUtils.intToHexString(partyId, 4);
		String command = HRUtils.intToHexString(60, 2);
		String paramLength = HRUtils.intToHexString(
				User.sessiondownid.length() / 2 + 17 + 1 + 2 + 2 + 4, 8);
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramLength).append(User.versioncode)
				.append(User.versionName).append(User.sdkversion)
				.append(User.sessiondownlen).append(User.sessiondownid)
				.append(command).append(fbId_Str).append(partyId_Str)
				.append(rId);
		return params;
	}
}
