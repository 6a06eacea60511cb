/*
 * Builds the hex-text "upmsg=" request that strengthens equipment. It appends the 4-byte equipment
 * id and a 1-byte enhancement value after the session header and command byte.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 装备强化
 *
 */
public class EquipStrong {

	public EquipStrong() {
		
	}
	public StringBuffer params(int equipId,int qianghuafu) {
		String id = HRUtils.intToHexString(equipId,8);
		String qiaghua = HRUtils.intToHexString(qianghuafu, 2);
		String comm = HRUtils.intToHexString(42,2);
		// The trailing 4 and 1 are the id and the enhancement byte; with a 16-byte session id the
		// total is 39.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length()/2+17+1+4+1, 8);
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen)
				.append(User.versioncode).append(User.versionName)
				.append(User.sdkversion)
				.append(User.sessiondownlen)
				.append(User.sessiondownid)
				.append(comm)
				.append(id)
				.append(qiaghua);
		return params;
	}

}
