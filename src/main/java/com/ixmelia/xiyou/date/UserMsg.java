/*
 * Builds a role message request, sending a one-byte type and then User.userroleid after the
 * command byte and User's version and session fields.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

public class UserMsg {
	public StringBuffer params(int type) {

		String t = HRUtils.intToHexString(type, 2);
		String comm = HRUtils.intToHexString(36, 2);
		// 1 counts the type byte and 4 the role id; 16 session bytes give 39.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length() / 2 + 17 + 1 + 1 + 4, 8);

		StringBuffer buffer = new StringBuffer();
		buffer.append("upmsg=")
		        .append(paramslen)
				.append(User.versioncode)
				.append(User.versionName)
				.append(User.sdkversion)
				.append(User.sessiondownlen)
				.append(User.sessiondownid)
				.append(comm)
				.append(t)
				.append(User.userroleid);
				
		return buffer;
	}
}
