/*
 * Builds the "upmsg=" request for entering an industry, with command 16. It carries s as a 4-byte
 * field after the header and session.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 进入行业请求接口
 */
public class IntoRobwarParams {
	public StringBuffer params(int s) {
		String id = HRUtils.intToHexString(s, 8);
		String comm = HRUtils.intToHexString(16, 2);
		// Here 1 counts the command byte and 4 counts s.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length() / 2 + 17 + 1 + 4, 8);
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode).append(User.versionName).append(User.sdkversion)
				.append(User.sessiondownlen).append(User.sessiondownid).append(comm).append(id);
		return params;
	}
}
