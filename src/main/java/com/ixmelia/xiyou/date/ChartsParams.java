/*
 * Builds the command 55 body whose only payload is the stored User role id.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

public class ChartsParams {

	public StringBuffer params() {
		String comm = HRUtils.intToHexString(55, 2);
		// The 4 counts the role id, so it has to be 8 hex digits for the length to match.
		String paramslen = HRUtils.intToHexString(
				User.sessiondownid.length() / 2 + 17 + 1 + 4, 8);

		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode).append(User.versionName)
				.append(User.sdkversion).append(User.sessiondownlen).append(User.sessiondownid).append(comm)
				.append(User.userroleid);
		
		return params;
	}

}
