/*
 * Builds the hex-text "upmsg=" request that sells equipment. It places the 4-byte equipment id
 * after the session header from static User fields and the command byte.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 装备出售
 *
 */
public class EquipSell {

	public EquipSell() {
		
	}
	public StringBuffer params(int equipId) {
		String id = HRUtils.intToHexString(equipId,8);
		String comm = HRUtils.intToHexString(21,2);
		// Same layout and length as EquipDisboard; only the command code differs.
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
