/*
 * Builds the challenge start request; the id passed in is written as a 4-byte field after the
 * command byte and the version and session fields read from User.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 *
 * 挑战赛
 */
public class StartChallenge {
	
	public StringBuffer params(int id) {
		String userId = HRUtils.intToHexString(id, 8);
		String comm = HRUtils.intToHexString(52, 2);
		// The length is the session bytes plus 17, the command byte and 4 id bytes, for example
		// 16+17+1+4 = 38.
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
				.append(userId);
		return buffer;
	}
}
