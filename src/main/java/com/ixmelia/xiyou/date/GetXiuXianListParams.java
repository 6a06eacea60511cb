/*
 * Builds the "upmsg=" request for the list of goods picked up during xiuxian, with command 117.
 * The 4-byte xiuxian_id follows the header and session.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 修仙捡到物品列表
 */
public class GetXiuXianListParams {

	public StringBuffer params(int xiuxian_id) {
		String id = HRUtils.intToHexString(xiuxian_id, 8);
		String comm = HRUtils.intToHexString(117, 2);
		// Here 1 counts the command byte and 4 counts xiuxian_id.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length() / 2 + 17 + 1 + 4, 8);
		StringBuffer params = new StringBuffer();

		params.append("upmsg=").append(paramslen).append(User.versioncode).append(User.versionName)
				.append(User.sdkversion).append(User.sessiondownlen).append(User.sessiondownid).append(comm)
				.append(id);
		return params;
	}

}
