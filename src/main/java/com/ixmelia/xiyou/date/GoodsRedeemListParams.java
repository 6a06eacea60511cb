/*
 * Builds the "upmsg=" request for the goods redeem list with command 24. Nothing follows the
 * command byte.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 获取物品兑换列表
 */
public class GoodsRedeemListParams {

	public StringBuffer params() {
		String comm = HRUtils.intToHexString(24, 2);
		// This is the same header-only length used by the other requests with no payload.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length() / 2 + 17 + 1, 8);
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode).append(User.versionName)
				.append(User.sdkversion).append(User.sessiondownlen).append(User.sessiondownid).append(comm);
		return params;
	}
}
