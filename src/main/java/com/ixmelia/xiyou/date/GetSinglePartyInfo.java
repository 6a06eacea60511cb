/*
 * Builds the "upmsg=" request for one hall's info with command 59. It carries fbId and partyId as
 * 2-byte fields.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 获取单个聚义厅信息（客户端发送给服务器的参数）
 */
public class GetSinglePartyInfo {
	public StringBuffer param(int fbId,int partyId) {
		// These ids use four hex digits, which is two bytes, unlike the 4-byte ids elsewhere. The
		// 2 + 2 in paramLength must match, and values above 65535 do not fit in four hex digits.
		String fbID_Str = HRUtils.intToHexString(fbId, 4);
		String partyID_Str = HRUtils.intToHexString(partyId, 4);
		String command = HRUtils.intToHexString(59, 2);
		String paramLength = HRUtils.intToHexString(User.sessiondownid.length() / 2 + 17 + 1 + 2 + 2, 8);
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramLength).append(User.versioncode).append(User.versionName).append(User.sdkversion)
				.append(User.sessiondownlen).append(User.sessiondownid).append(command).append(fbID_Str).append(partyID_Str);
		return params;
	}

	
}
