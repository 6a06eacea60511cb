/*
 * Builds the master-apprentice message request, appending a one-byte type after the command byte
 * that follows User's version and session fields.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 师徒消息
 */
public class ShituMessageParams {
	public StringBuffer params(int type) {

		String t = HRUtils.intToHexString(type, 2);
		String comm = HRUtils.intToHexString(1, 2);
		// The last 1 counts the type byte, which is written as 2 hex digits.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length() / 2 + 17 + 1 + 1, 8);

		StringBuffer buffer = new StringBuffer();
		buffer.append("upmsg=")
		        .append(paramslen)
				.append(User.versioncode)
				.append(User.versionName)
				.append(User.sdkversion)
				.append(User.sessiondownlen)
				.append(User.sessiondownid)
				.append(comm)
				.append(t);		
		return buffer;
	}
}
