/*
 * Builds the "upmsg=" request for the gang store listing. It holds the header and session from
 * User, command 93 and the 4-byte gang id.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 帮会库房
 */
public class GangStorageParams {

	public StringBuffer params(int gangid) {
		String id = HRUtils.intToHexString(gangid, 8);
		String comm = HRUtils.intToHexString(93, 2);
		// For example, a 16-byte session id gives 16 + 17 + 1 + 4 = 38 bytes.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length() / 2 + 17 + 1 + 4, 8);
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode).append(User.versionName).append(User.sdkversion)
				.append(User.sessiondownlen).append(User.sessiondownid).append(comm).append(id);
		return params;
	}
}
