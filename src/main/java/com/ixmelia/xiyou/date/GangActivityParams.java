/*
 * Builds the hex-text "upmsg=" request for the gang activity list. It carries only the length, the
 * session header from static User fields and the command byte.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 获取工会活动列表
 *
 */
public class GangActivityParams { 

	public GangActivityParams() {
		
	}
	public StringBuffer params() {
		String comm = HRUtils.intToHexString(96,2);
		// There is no payload, so the length is the session id bytes plus 17 and 1.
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
