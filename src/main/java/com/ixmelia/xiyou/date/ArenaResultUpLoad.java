/*
 * Builds the command 53 body with a one-byte win flag and an 8-digit role id after the session
 * header.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 竞技场结果上报
 *
 */
public class ArenaResultUpLoad {
	
	public StringBuffer params(int isWin,int roleId){
		String win = HRUtils.intToHexString(isWin, 2);
		String roleid = HRUtils.intToHexString(roleId, 8);
		String comm = HRUtils.intToHexString(53, 2);
		// The 1 + 1 + 4 cover the command, the win flag and the role id: 16 + 17 + 6 = 39 for a
		// 32-digit session id.
		String paramslen = HRUtils.intToHexString(
				User.sessiondownid.length() / 2 + 17 + 1 + 1 + 4, 8);

		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode).append(User.versionName)
				.append(User.sdkversion).append(User.sessiondownlen).append(User.sessiondownid).append(comm)
				.append(win).append(roleid);
		return params;
	}

}
