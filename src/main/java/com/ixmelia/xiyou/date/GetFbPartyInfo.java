/*
 * Builds the "upmsg=" request for instance hall info with command 34. It appends the 4-byte fbID,
 * then User.userroleid exactly as stored.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 獲取副本聚义厅信息
 */
public class GetFbPartyInfo {

	public StringBuffer getFbParams(int fbID) {
		String fbID_Str = HRUtils.intToHexString(fbID, 8);
		String command = HRUtils.intToHexString(34, 2);
		// The second 4 counts User.userroleid, which is appended as-is. The length is only right
		// if that field already holds 8 hex characters.
		String paramsLen = HRUtils.intToHexString(User.sessiondownid.length() / 2 + 17 + 1 + 4 + 4, 8);
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramsLen).append(User.versioncode).append(User.versionName).append(User.sdkversion)
				.append(User.sessiondownlen).append(User.sessiondownid).append(command).append(fbID_Str).append(User.userroleid);
		return params;
	}
}
