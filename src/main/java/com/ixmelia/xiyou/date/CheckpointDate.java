/*
 * Builds the command 48 body with a 4-digit point and then a 2-digit queue after the User session
 * header.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

public class CheckpointDate {
	public StringBuffer params(int nowPoint, int nowQueue) {

		String potin = HRUtils.intToHexString(nowPoint, 4);
		String queue = HRUtils.intToHexString(nowQueue, 2);
		String comm = HRUtils.intToHexString(48, 2);
		// The 2 + 1 are the point's and the queue's byte counts, which gives 37 with a 16-byte
		// session id.
		String paramslen = HRUtils.intToHexString(
				User.sessiondownid.length() / 2 + 17 + 1 + 2 + 1, 8);
		
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode).append(User.versionName)
				.append(User.sdkversion).append(User.sessiondownlen).append(User.sessiondownid).append(comm)
				.append(potin).append(queue);
		
		return params;
	}
}
