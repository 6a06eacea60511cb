/*
 * Builds the upgrade request, sending the given id as a 4-byte field after the command byte and
 * the version and session fields read from User.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 悟空提升武功的参数
 */
public class UpLevelXiuXianParams {
	public StringBuffer params(int id) {
		String i = HRUtils.intToHexString(id, 8);//悟空抽卡的id
		String comm = HRUtils.intToHexString(118, 2);
		// The length is the session bytes plus 17, the command byte and 4 id bytes; 16 session
		// bytes give 38.
		String paramslen = HRUtils.intToHexString(
				User.sessiondownid.length() / 2 + 17 + 1 + 4, 8);

		StringBuffer buffer = new StringBuffer();
		buffer.append("upmsg=")
				.append(paramslen)
				.append(User.versioncode)
				.append(User.versionName)
				.append(User.sdkversion)
				.append(User.sessiondownlen)
				.append(User.sessiondownid)
				.append(comm)
				.append(i);
		return buffer;
	}
}
