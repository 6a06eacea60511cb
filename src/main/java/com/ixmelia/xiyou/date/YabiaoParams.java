/*
 * Builds a request string from type and biaoshi, each with width 2, after "upmsg=", a length and
 * the User header and session fields.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

public class YabiaoParams {
	public StringBuffer params(int type,int biaoshi) {
		
		
		String b = HRUtils.intToHexString(biaoshi, 2);
		String t = HRUtils.intToHexString(type, 2);
		String comm = HRUtils.intToHexString(78, 2);
		String paramslen = HRUtils.intToHexString(17+1 + 1 + 1+User.sessiondownid.length()/2, 8);
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode)
				.append(User.versionName).append(User.sdkversion)
				.append(User.sessiondownlen).append(User.sessiondownid)
				.append(comm).append(t).append(b);
		return params;
	}
}
