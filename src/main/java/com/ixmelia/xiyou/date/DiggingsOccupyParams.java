/*
 * Builds the hex-text "upmsg=" request that occupies or gives up a mine slot. It appends the
 * 4-byte slot id and then a 1-byte action type after the command byte.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 占领或放弃矿位
 *
 */
public class DiggingsOccupyParams {

	public DiggingsOccupyParams() {
		
	}
	/**
	 * 
	 * @param industryId 矿位id
	 * @param parmasType 参数类型(占领或放弃)
	 */
	public StringBuffer params(int industryId,int parmasType) {
		String id = HRUtils.intToHexString(industryId,8);
		String t = HRUtils.intToHexString(parmasType, 2);
		String comm = HRUtils.intToHexString(14,2);
		// The final 4 and 1 match the id and type widths of 8 and 2 hex digits, so changing a
		// width needs the matching change here.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length()/2+17+1+4+1, 8);
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen)
				.append(User.versioncode).append(User.versionName)
				.append(User.sdkversion)
				.append(User.sessiondownlen)
				.append(User.sessiondownid)
				.append(comm)
				.append(id)
				.append(t);
		return params;
	}
}
