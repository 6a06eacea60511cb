/*
 * Builds the "upmsg=" request that opens the escort-robbing screen, with command 81. It sends
 * userid as 4 bytes after the header and session.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 劫镖界面初始化
 */
public class JiebiaoParams {
	public StringBuffer params(int userid) {
		String userId = HRUtils.intToHexString(userid, 8);
		String comm = HRUtils.intToHexString(81, 2);
		// Here 1 counts the command byte and 4 counts userId.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length() / 2 + 17 + 1 + 4, 8);
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode).append(User.versionName).append(User.sdkversion)
				.append(User.sessiondownlen).append(User.sessiondownid).append(comm).append(userId);
		return params;
	}
}
