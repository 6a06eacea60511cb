/*
 * Builds the command 114 body with a single one-byte type after the User version and session
 * header.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

public class ClearCDTimeParams {
	
	public StringBuffer params(int type){
		String t = HRUtils.intToHexString(type,2);
		String comm = HRUtils.intToHexString(114, 2);
		// The 1 + 1 are the command byte and the type byte.
		String paramslen = HRUtils.intToHexString(
				User.sessiondownid.length() / 2 + 17 + 1 +1, 8);

		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode).append(User.versionName)
				.append(User.sdkversion).append(User.sessiondownlen).append(User.sessiondownid).append(comm)
				.append(t);
		return params;
	}

}
