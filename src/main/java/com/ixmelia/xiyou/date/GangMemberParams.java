/*
 * Builds the "upmsg=" gang member request with command 86. After the header and session from User,
 * it carries the gang id and the flag as two 4-byte fields.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 帮会成员接口
 */
public class GangMemberParams {
	public StringBuffer params(int gangid, int flag) {
		String id = HRUtils.intToHexString(gangid, 8);
		// flag is padded to 8 hex digits, a full 4 bytes, to match the second 4 in paramslen.
		String t = HRUtils.intToHexString(flag, 8);
		String comm = HRUtils.intToHexString(86, 2);
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length() / 2 + 17 + 1 + 4 + 4, 8);
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode).append(User.versionName).append(User.sdkversion)
				.append(User.sessiondownlen).append(User.sessiondownid).append(comm).append(id).append(t);
		return params;
	}
}
