/*
 * Builds an argument-free request string: "upmsg=", a length, the User header and session fields,
 * and a fixed value.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

public class ZhanjiParams {
	public StringBuffer params() {
		
		String conn = HRUtils.intToHexString(54, 2);
		// With a 16-character sessiondownid the length is 17+1+8 = 26.
		String paramslen = HRUtils.intToHexString(17 + 1+User.sessiondownid.length()/2, 8);
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode)
				.append(User.versionName).append(User.sdkversion)
				.append(User.sessiondownlen).append(User.sessiondownid)
				.append(conn);
		return params;
	}
}
