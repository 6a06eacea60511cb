/*
 * Builds the hex-text "upmsg=" request that removes a friend: the length prefix, the session
 * header from static User fields, the command byte and the 4-byte friend id.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 删除好友
 *
 */
public class DeleteFriendParams {

	public DeleteFriendParams() {
		
	}
	public StringBuffer params(int friendId) {
		String id = HRUtils.intToHexString(friendId,8);
		String comm = HRUtils.intToHexString(101,2);
		// Byte count, not hex characters: the session id's hex length is halved before the fixed
		// 17, the command byte and the id are added.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length()/2+17+1+4, 8);
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen)
				.append(User.versioncode).append(User.versionName)
				.append(User.sdkversion)
				.append(User.sessiondownlen)
				.append(User.sessiondownid)
				.append(comm)
				.append(id);
		return params;
	}
}
