/*
 * Builds the hex-text "upmsg=" request that acts on a gang message. After the session header from
 * static User fields and the command byte, it appends the 4-byte message id and a 1-byte type.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 处理工会消息
 *
 */
public class DealwithGangMessageParams {

	public DealwithGangMessageParams() {
		
	}
	public StringBuffer params(int messageId,int t) {
		String id = HRUtils.intToHexString(messageId,8);
		String type = HRUtils.intToHexString(t, 2);
		String comm = HRUtils.intToHexString(88,2);
		// Session id bytes, a fixed 17, then 1 for the command, 4 for the id and 1 for the type.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length()/2+17+1+4+1, 8);
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen)
				.append(User.versioncode).append(User.versionName)
				.append(User.sdkversion)
				.append(User.sessiondownlen)
				.append(User.sessiondownid)
				.append(comm)
				.append(id)
				.append(type);
		return params;
	}
}
