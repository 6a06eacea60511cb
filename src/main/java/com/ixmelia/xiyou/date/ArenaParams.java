/*
 * Builds the command 50 body, which carries nothing beyond the User version and session header and
 * the command.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

public class ArenaParams {

	public StringBuffer params() {
		String comm = HRUtils.intToHexString(50, 2);
		// With no payload, the length is just the session bytes + 17 + 1.
		String paramslen = HRUtils.intToHexString(
				User.sessiondownid.length() / 2 + 17 + 1, 8);
		
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode).append(User.versionName)
				.append(User.sdkversion).append(User.sessiondownlen).append(User.sessiondownid).append(comm);
		
		return params;
	}

}
