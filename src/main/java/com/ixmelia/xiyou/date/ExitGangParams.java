/*
 * Builds the hex-text "upmsg=" request for leaving a gang. It sends the 4-byte role id and then
 * the 4-byte gang id after the session header and command byte.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 退出工会
 *
 */
public class ExitGangParams {

	public ExitGangParams() {
		
	}
	public StringBuffer params(int roleId,int gangId) {
		String id = HRUtils.intToHexString(roleId,8);
		String gang = HRUtils.intToHexString(gangId, 8);
		String comm = HRUtils.intToHexString(90,2);
		// Two 4-byte ids follow the command byte; with a 16-byte session id the total is
		// 16+17+1+4+4 = 42.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length()/2+17+1+4+4, 8);
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen)
				.append(User.versioncode).append(User.versionName)
				.append(User.sdkversion)
				.append(User.sessiondownlen)
				.append(User.sessiondownid)
				.append(comm)
				.append(id)
				.append(gang);
		return params;
	}
}
