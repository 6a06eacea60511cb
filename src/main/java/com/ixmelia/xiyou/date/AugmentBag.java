/*
 * Builds the command 35 body with a single one-byte augment type after the User session header.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

public class AugmentBag {

	public StringBuffer params(int augmentType) {
		String t = HRUtils.intToHexString(augmentType, 2);
		String comm = HRUtils.intToHexString(35, 2);
		// The 1 + 1 are the command byte and the type byte.
		String paramslen = HRUtils.intToHexString(
				User.sessiondownid.length() / 2 + 17 + 1 + 1, 8);

		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode).append(User.versionName)
				.append(User.sdkversion).append(User.sessiondownlen).append(User.sessiondownid).append(comm)
				.append(t);
		return params;
	}
}
