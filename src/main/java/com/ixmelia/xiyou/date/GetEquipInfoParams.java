/*
 * Builds the "upmsg=" goods detail request with command 103. After the header and session from
 * User, it sends the goods id and then info_from, each as 4 bytes.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 获取物品详细信息接口
 */
public class GetEquipInfoParams {

	public StringBuffer params(int goods_id, int info_from) {
		String id = HRUtils.intToHexString(goods_id, 8);
		String gid = HRUtils.intToHexString(info_from, 8);
		String comm = HRUtils.intToHexString(103, 2);
		
		// The two 4s count id and gid. Note that gid holds info_from, not a gang id.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length() / 2 + 17 + 1 + 4 + 4, 8);
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode).append(User.versionName).append(User.sdkversion)
				.append(User.sessiondownlen).append(User.sessiondownid).append(comm).append(id).append(gid);
		return params;
	}
}
