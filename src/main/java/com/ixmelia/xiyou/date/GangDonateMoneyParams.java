/*
 * Builds the "upmsg=" gang donation request with command 95. After the header and session from
 * User, it carries a 4-byte gang id, a 1-byte type and a 2-byte amount.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 添加捐赠
 */
public class GangDonateMoneyParams {
	public StringBuffer params(int gangid, int type, int num) {
		String id = HRUtils.intToHexString(gangid, 8);
		String t = HRUtils.intToHexString(type, 2);
		String nu = HRUtils.intToHexString(num, 4);

		String comm = HRUtils.intToHexString(95, 2);

		// The trailing 4 + 1 + 2 match the 8, 2 and 4 hex-digit widths of id, t and nu. Changing
		// any width means changing this sum.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length() / 2 + 17 + 1 + 4 + 1 + 2, 8);
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode).append(User.versionName).append(User.sdkversion)
				.append(User.sessiondownlen).append(User.sessiondownid).append(comm).append(id).append(t)
				.append(nu);
		return params;
	}
}
