/*
 * Builds the hex-text "upmsg=" request that forges equipment. It sends the 4-byte goods id after
 * the session header and command byte.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 装备锻造
 *
 */
public class EquipDuanZaoParams {

	public EquipDuanZaoParams() {
		
	}
	public StringBuffer params(int goodsId) {
		String id = HRUtils.intToHexString(goodsId,8);
		String comm = HRUtils.intToHexString(116,2);
		// Halving the session id's hex length converts it to bytes before the fixed 17, the
		// command byte and the id are added.
		String paramslen = HRUtils.intToHexString(
				User.sessiondownid.length()/2+17+1+4, 8);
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
