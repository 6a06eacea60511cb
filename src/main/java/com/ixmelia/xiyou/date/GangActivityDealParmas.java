/*
 * Builds the hex-text "upmsg=" request that handles a gang activity. It sends a 1-byte type and
 * then a 4-byte task id after the session header and command byte.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 工会活动处理
 *
 */
public class GangActivityDealParmas {

	public GangActivityDealParmas() {
		
	}
	public StringBuffer params(int type,int taskId) {
		String t = HRUtils.intToHexString(type, 2);
		String id = HRUtils.intToHexString(taskId,8);
		String comm = HRUtils.intToHexString(97,2);
		// The type comes before the id, so the sum reads 1 then 4; a 16-byte session id gives 39.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length()/2+17+1+1+4, 8);
		
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen)
				.append(User.versioncode).append(User.versionName)
				.append(User.sdkversion)
				.append(User.sessiondownlen)
				.append(User.sessiondownid)
				.append(comm)
				.append(t)
				.append(id);
		return params;
	}
}
