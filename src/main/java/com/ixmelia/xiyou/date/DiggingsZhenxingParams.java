/*
 * Builds the hex-text "upmsg=" request that fetches the formation for a mine slot. It appends only
 * the 4-byte slot id after the session header and command byte.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 获取阵型信息
 *
 */
public class DiggingsZhenxingParams {

	public DiggingsZhenxingParams() {
		
	}
	/**
	 * 
	 * @param industryId 矿位ID
	 */
	public StringBuffer params(int industryId) {
		String id = HRUtils.intToHexString(industryId,8);
		String comm = HRUtils.intToHexString(17,2);
		// Session id bytes, a fixed 17, 1 for the command and 4 for the slot id.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length()/2+17+1+4, 8);
		
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen)
		.append(User.versioncode).append(User.versionName)
		.append(User.sdkversion)
		.append(User.sessiondownlen)
		.append(User.sessiondownid)
		.append(comm).append(id);
		return params;
	}
}
