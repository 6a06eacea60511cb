/*
 * Builds the hex-text "upmsg=" request for queue information. It appends the 2-byte fbId and the
 * 4-byte partyId after the session header and command byte.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 队列信息
 * 
 */
public class FbQueueInfo {

	public FbQueueInfo() {

	}

	public StringBuffer param(int fbId, int partyId) {
		String fbId_Str = HRUtils.intToHexString(fbId, 4);
		String partyId_Str = HRUtils.intToHexString(partyId, 8);
		String command = HRUtils.intToHexString(58, 2);
		// With a 16-byte session id this is 16+17+1+2+4 = 40 bytes.
		String paramLength = HRUtils.intToHexString(
				User.sessiondownid.length() / 2 + 17 + 1 + 2 + 4, 8);
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramLength).append(User.versioncode)
				.append(User.versionName).append(User.sdkversion)
				.append(User.sessiondownlen).append(User.sessiondownid)
				.append(command).append(fbId_Str).append(partyId_Str);
		return params;
	}
}
