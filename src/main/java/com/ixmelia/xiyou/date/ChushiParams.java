/*
 * Builds the command 6 body carrying one 8-digit id after the User version and session header.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

public class ChushiParams {
	public StringBuffer params(int shituId) {
	
		String id = HRUtils.intToHexString(shituId, 8);
		String comm = HRUtils.intToHexString(6, 2);
		// The 4 is the id's byte count, so a 32-digit session id gives 16 + 17 + 1 + 4 = 38.
		String paramslen = HRUtils.intToHexString(
				User.sessiondownid.length() / 2 + 17 + 1 + 4, 8);

		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode).append(User.versionName)
				.append(User.sdkversion).append(User.sessiondownlen).append(User.sessiondownid).append(comm)
				.append(id);
		
		return params;
	}
}
