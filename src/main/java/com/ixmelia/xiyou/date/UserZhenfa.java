/*
 * Builds a request string for a role id and a Zhenfaid after the same "upmsg=" prefix, length and
 * User header fields used by the other builders. Both ids are passed with width 8.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

public class UserZhenfa {
	public StringBuffer params(int RoleId, int Zhenfaid) {
		
		String id = HRUtils.intToHexString(RoleId, 8);
		String zid = HRUtils.intToHexString(Zhenfaid, 8);
		String comm = HRUtils.intToHexString(31, 2);
		// 17+1+4+4 is 26. A 16-character sessiondownid adds 8, giving 34.
		String paramslen = HRUtils.intToHexString(17+1 + 4 + 4+User.sessiondownid.length()/2, 8);
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode)
				.append(User.versionName).append(User.sdkversion)
				.append(User.sessiondownlen).append(User.sessiondownid)
				.append(comm).append(id).append(zid);
		return params;
	}
}
