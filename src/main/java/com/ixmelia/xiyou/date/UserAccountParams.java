/*
 * Builds the account information request, appending User.userid after the command byte and the
 * version and session fields.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 账号信息
 */
public class UserAccountParams {
	public StringBuffer params() {
		String comm = HRUtils.intToHexString(5, 2);
		// The 4 counts User.userid, which is appended as it is, so it must already be 8 hex
		// digits.
		String paramslen = HRUtils
				.intToHexString(User.sessiondownid.length() / 2 + 17 + 1 + 4, 8);

		StringBuffer buffer = new StringBuffer();
		buffer.append("upmsg=")
				.append(paramslen)
				.append(User.versioncode)
				.append(User.versionName)
				.append(User.sdkversion)
				.append(User.sessiondownlen)
				.append(User.sessiondownid)
				.append(comm)
				.append(User.userid);
		return buffer;
	}
}
