/*
 * Builds the command 119 body carrying a single 8-digit id after the User version and session
 * header.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

public class BaozhuHechengParams {

	public StringBuffer params(int proId) {
		String id = HRUtils.intToHexString(proId, 8);
		String comm = HRUtils.intToHexString(119, 2);
		// The session bytes + 17 + command 1 + id 4 give 38 for a 32-digit session id.
		String paramslen = HRUtils.intToHexString(
				User.sessiondownid.length() / 2 + 17 + 1 + 4, 8);

		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode).append(User.versionName)
				.append(User.sdkversion).append(User.sessiondownlen).append(User.sessiondownid).append(comm)
				.append(id);

		return params;
	}
	
}
