/*
 * Builds the master-apprentice info request: a byte-length field, the version and session fields
 * from User, and a command byte with no further body.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 获取师徒信息
 */
public class ShituInfoParams {
	public StringBuffer params() {
		
		String comm = HRUtils.intToHexString(4, 2);
		// A 32-hex-digit session id gives 16+17+1 = 34.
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
