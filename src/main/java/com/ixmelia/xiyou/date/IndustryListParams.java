/*
 * Builds the "upmsg=" industry list request with command 11. It carries s as a 4-byte field after
 * the header and session from User.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 行业列表请求
 */
public class IndustryListParams {
	public StringBuffer params(int s) {
		String id = HRUtils.intToHexString(s, 8);
		String comm = HRUtils.intToHexString(11, 2);
		// For example, a 16-byte session id gives 16 + 17 + 1 + 4 = 38 bytes.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length() / 2 + 17 + 1 + 4, 8);
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode).append(User.versionName).append(User.sdkversion)
				.append(User.sessiondownlen).append(User.sessiondownid).append(comm).append(id);
		return params;
	}
}
