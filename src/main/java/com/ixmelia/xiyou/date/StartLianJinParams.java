/*
 * Builds the request that opens the alchemy channel, holding only the length, User's version and
 * session fields, and the command byte.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 开启炼金通道
 */

public class StartLianJinParams {
	public StringBuffer params() {
		String comm = HRUtils.intToHexString(9, 2);
		// With no body, the length is just the session bytes plus 18.
		String paramslen = HRUtils
				.intToHexString(User.sessiondownid.length() / 2 + 17 + 1, 8);

		StringBuffer buffer = new StringBuffer();
		buffer.append("upmsg=")
				.append(paramslen)
				.append(User.versioncode)
				.append(User.versionName)
				.append(User.sdkversion)
				.append(User.sessiondownlen)
				.append(User.sessiondownid)
				.append(comm);
		return buffer;
	}
}
