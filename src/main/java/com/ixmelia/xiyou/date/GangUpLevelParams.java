/*
 * Builds the "upmsg=" gang level-up request with command 89. The 4-byte gang id follows the header
 * and session read from User.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 帮会升级接口
 */
public class GangUpLevelParams {
	
	public StringBuffer params(int gangid) {
		String id = HRUtils.intToHexString(gangid, 8);
		String comm = HRUtils.intToHexString(89, 2);
		// The User fields must be filled first, because a null sessiondownid throws
		// NullPointerException here.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length() / 2 + 17 + 1 + 4, 8);
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode).append(User.versionName).append(User.sdkversion)
				.append(User.sessiondownlen).append(User.sessiondownid).append(comm).append(id);
		return params;
	}
}
