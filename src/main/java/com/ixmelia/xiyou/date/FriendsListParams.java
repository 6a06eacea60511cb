/*
 * Builds the hex-text "upmsg=" request for the friend list. It sends User.userroleid after the
 * session header and command byte.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 获取好友列表,根据人物ID获取
 * 
 */
public class FriendsListParams {

	public FriendsListParams() {

	}

	public StringBuffer params() {
		String comm = HRUtils.intToHexString(40, 2);
		String paramslen = HRUtils.intToHexString(
				User.sessiondownid.length() / 2 + 17 + 1 + 4, 8);

		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode)
				.append(User.versionName).append(User.sdkversion)
				.append(User.sessiondownlen).append(User.sessiondownid)
				.append(comm).append(User.userroleid);
		return params;
	}

}
