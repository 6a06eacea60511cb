/*
 * Builds a role request whose body is the command byte followed by User.userroleid, after the
 * version and session fields read from User.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

public class UserPetInfo {
	public StringBuffer params() {
		String comm = HRUtils.intToHexString(8, 2);
		// 4 counts User.userroleid; the session id is halved to its byte count.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length() / 2 + 17 + 1 + 4, 8);

		StringBuffer buffer = new StringBuffer();
		buffer.append("upmsg=")
				.append(paramslen)
				.append(User.versioncode)
				.append(User.versionName)
				.append(User.sdkversion)
				.append(User.sessiondownlen)
				.append(User.sessiondownid)
				.append(comm)
				.append(User.userroleid);
		return buffer;
	}
}
