/*
 * Builds the hex-text "upmsg=" request that uploads an fb fight result. A 1-byte success flag, the
 * 2-byte fbId and the 4-byte partyId follow the session header and command byte.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 上传副本战斗结果
 * 
 */
public class FbUpLoadInfo {

	public FbUpLoadInfo() {

	}

	public StringBuffer param(int isSuccess, int fbId, int partyId) {
		String success = HRUtils.intToHexString(isSuccess, 2);
		String fbId_Str = HRUtils.intToHexString(fbId, 4);
		String partyId_Str = HRUtils.intToHexString(partyId, 8);
		String command = HRUtils.intToHexString(61, 2);
		// The 1, 2 and 4 follow the append order of success flag, fbId and partyId; a 16-byte
		// session id gives 41.
		String paramLength = HRUtils.intToHexString(User.sessiondownid.length() / 2 + 17 + 1 + 1
				+ 2 + 4, 8);
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramLength).append(User.versioncode)
				.append(User.versionName).append(User.sdkversion)
				.append(User.sessiondownlen).append(User.sessiondownid)
				.append(command).append(success).append(fbId_Str)
				.append(partyId_Str);
		return params;
	}
}
