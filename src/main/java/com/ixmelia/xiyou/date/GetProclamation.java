/*
 * Builds the "upmsg=" request for announcement messages with command 37. Nothing follows the
 * command byte.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 公告消息
 */
public class GetProclamation {

	public StringBuffer params() {
		String comm = HRUtils.intToHexString(37, 2);
		// The total is the session bytes plus the fixed 17 and the single command byte.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length() / 2 + 17 + 1 , 8);
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode).append(User.versionName).append(User.sdkversion)
				.append(User.sessiondownlen).append(User.sessiondownid).append(comm);
		return params;
	}

	
}
