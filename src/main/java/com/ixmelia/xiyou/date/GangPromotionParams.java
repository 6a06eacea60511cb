/*
 * Builds the "upmsg=" request that changes a member's gang post, with command 99. It sends the
 * gang id and role id as 4 bytes each, followed by lastzhiwei as a single byte.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 帮会人事任免
 */
public class GangPromotionParams {
	public StringBuffer params(int gangid, int roleid, int lastzhiwei) {
		String gId = HRUtils.intToHexString(gangid, 8);
		String rId = HRUtils.intToHexString(roleid, 8);
		String lZi = HRUtils.intToHexString(lastzhiwei, 2);

		String comm = HRUtils.intToHexString(99, 2);

		// The 4 + 4 + 1 mirror the 8, 8 and 2 hex-digit widths of gId, rId and lZi.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length() / 2 + 17 + 1 + 4 + 4 + 1, 8);
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode).append(User.versionName).append(User.sdkversion)
				.append(User.sessiondownlen).append(User.sessiondownid).append(comm).append(gId).append(rId)
				.append(lZi);
		return params;
	}
}
