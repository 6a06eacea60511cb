/*
 * Builds the hex-text "upmsg=" request for the escort log. There is no payload, only the length,
 * the session header from static User fields and the command byte.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 获取押运日志
 *
 */
public class EscortLogParams {
	
	public EscortLogParams() {
		
	}

	public StringBuffer params() {
		String comm = HRUtils.intToHexString(83, 2);
		// Session id bytes plus the fixed 17 and the command byte.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length()/2+17+1, 8);
		
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen)
				.append(User.versioncode).
				append(User.versionName)
				.append(User.sdkversion)
				.append(User.sessiondownlen)
				.append(User.sessiondownid)
				.append(comm);
		return params;
	}
}
