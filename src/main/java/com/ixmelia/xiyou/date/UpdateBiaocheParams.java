/*
 * Builds the escort cart request, sending the type as one byte after the command byte and the
 * version and session fields from User.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * @描述:镖车
 */

public class UpdateBiaocheParams {

	/**
	 * @param type
	 *            (0刷新镖车 1接取镖车任务)
	 */
	public StringBuffer params(int type) {

		String t = HRUtils.intToHexString(type, 2);

		String comm = HRUtils.intToHexString(79, 2);
		// The length counts the session bytes, 17, the command byte and the type byte; 16 session
		// bytes give 35.
		String paramslen = HRUtils
				.intToHexString(User.sessiondownid.length() / 2 + 17 + 1 + 1,
						8);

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
