/*
 * Builds the "upmsg=" request for the cooldown time list with command 115. It carries nothing
 * beyond the header and session from User.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 获取CD时间列表界面
 */
public class GetCDTimeQueueParams {

	public StringBuffer params() {
		String comm = HRUtils.intToHexString(115, 2);
		// The total is only the session bytes, the fixed 17 and the command byte.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length() / 2 + 17 + 1, 8);
		StringBuffer params = new StringBuffer();

		params.append("upmsg=").append(paramslen).append(User.versioncode).append(User.versionName)
				.append(User.sdkversion).append(User.sessiondownlen).append(User.sessiondownid).append(comm);

		return params;
	}

}
