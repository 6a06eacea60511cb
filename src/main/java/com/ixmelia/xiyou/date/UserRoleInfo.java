/*
 * Builds a request string made of "upmsg=", a length of 17+1+4 plus half the sessiondownid length,
 * the User header and session fields, a fixed value and User.userid. User's static fields must be
 * set before the call.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

public class UserRoleInfo {
	public StringBuffer params() {
		String comm=HRUtils.intToHexString(4, 2);
		String paramslen = HRUtils.intToHexString(17+1+4+User.sessiondownid.length()/2, 8);
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen)
				.append(User.versioncode).append(User.versionName)
				.append(User.sdkversion).append(User.sessiondownlen)
				.append(User.sessiondownid).append(comm)
				.append(User.userid);
		return params;
	}
}
