/*
 * Builds the "upmsg=" request reporting whether an escort robbery succeeded, with command 82. It
 * carries win as a single byte.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 是否劫镖成功上报
 */
public class JiebiaoUploadParams {
	public StringBuffer params(int win) {
		// Two hex digits mean win must lie between 0 and 255.
		String i = HRUtils.intToHexString(win, 2);
		String comm = HRUtils.intToHexString(82, 2);
		// The final 1 counts the one-byte win field.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length() / 2 + 17 + 1 + 1, 8);
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode).append(User.versionName).append(User.sdkversion)
				.append(User.sessiondownlen).append(User.sessiondownid).append(comm).append(i);
		return params;
	}
}
