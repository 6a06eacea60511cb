/*
 * Builds the "upmsg=" request for a page of the gang ranking. It holds the header and session from
 * User, command 85 and a 4-byte start value.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 帮会排行榜
 */
public class GangListParams {

	public StringBuffer params(int start) {
		String id = HRUtils.intToHexString(start, 8);
		String comm = HRUtils.intToHexString(85, 2);
		// Here 1 counts the command byte and 4 counts the start field.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length() / 2 + 17 + 1 + 4, 8);
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode).append(User.versionName).append(User.sdkversion)
				.append(User.sessiondownlen).append(User.sessiondownid).append(comm).append(id);
		return params;
	}
}
