/*
 * Builds the "upmsg=" gang log request with command 87. The payload puts the 4-byte gang id before
 * the 1-byte type, the reverse of the parameter order.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 帮会日志
 */
public class GangLogParams {
	public StringBuffer params(int type, int gangid) {
		String t = HRUtils.intToHexString(type, 2);
		String id = HRUtils.intToHexString(gangid, 8);
		String comm = HRUtils.intToHexString(87, 2);
		// The byte total is session, the fixed 17, command 1, type 1 and gang id 4. The order of
		// terms here does not affect the layout.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length() / 2 + 17 + 1 + 1 + 4, 8);
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode).append(User.versionName).append(User.sdkversion)
				.append(User.sessiondownlen).append(User.sessiondownid).append(comm).append(id).append(t);
		return params;
	}
}
