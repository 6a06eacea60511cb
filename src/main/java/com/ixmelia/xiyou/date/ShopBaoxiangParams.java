/*
 * Builds the chest list request, which holds only the length field, User's version and session
 * fields, and the command byte.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 宝箱
 */
public class ShopBaoxiangParams {

	public StringBuffer params() {
		String comm = HRUtils.intToHexString(107, 2);
		// A null User.sessiondownid makes this throw NullPointerException.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length() / 2 + 17 + 1, 8);

		StringBuffer buffer = new StringBuffer();
		buffer.append("upmsg=")
		        .append(paramslen)
				.append(User.versioncode)
				.append(User.versionName)
				.append(User.sdkversion)
				.append(User.sessiondownlen)
				.append(User.sessiondownid)
				.append(comm);
				
		return buffer;
	}
}
