/*
 * Builds the hex-text "upmsg=" request for the mine-slot list. It carries only the length, the
 * session header from static User fields and the command byte.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 获取矿位列表
 *
 */
public class DiggingsListParams {

	public DiggingsListParams() {
		
	}

	public StringBuffer params() {
		String comm = HRUtils.intToHexString(10, 2);
		// There are no payload fields, so the length is just the session id bytes plus 17 plus the
		// command byte.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length()/2+17+1, 8);
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen)
				.append(User.versioncode).append(User.versionName)
				.append(User.sdkversion)
				.append(User.sessiondownlen)
				.append(User.sessiondownid)
				.append(comm);
		return params;
	}
}
