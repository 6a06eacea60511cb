/*
 * Builds the "upmsg=" request that claims a redeem entry, with command 25. It sends the entry id
 * as 4 bytes.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 物品兑换领取奖品
 */
public class GoodsRedeemParams {

	public StringBuffer params(int id) {
		String listId = HRUtils.intToHexString(id, 8);
		String comm = HRUtils.intToHexString(25, 2);
		// The 4 counts listId, the 8-hex-digit entry id.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length() / 2 + 17 + 1 + 4, 8);
		StringBuffer params = new StringBuffer();

		params.append("upmsg=").append(paramslen).append(User.versioncode).append(User.versionName)
				.append(User.sdkversion).append(User.sessiondownlen).append(User.sessiondownid).append(comm)
				.append(listId);
		return params;
	}

}
