/*
 * Builds the payload-free command 56 body from the User version and session fields.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

public class CounterPartInfo {
	public StringBuffer params() {
		String comm = HRUtils.intToHexString(56, 2);
		// Only the session bytes, 17 and the command byte are counted.
		String paramslen = HRUtils.intToHexString(
				User.sessiondownid.length() / 2 + 17 + 1, 8);

		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode).append(User.versionName)
				.append(User.sdkversion).append(User.sessiondownlen).append(User.sessiondownid).append(comm);
		
		return params;
	}
}
