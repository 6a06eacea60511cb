/*
 * Builds the "upmsg=" request that takes goods out of the gang store, with command 92. After the
 * command come a 1-byte take type, the 4-byte gang id and the 4-byte goods id, in that order.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 帮会取出物品接口
 */
public class GangGetoutEquipParams {

	public StringBuffer params(int get_type, int gangid, int goodsid) {
				
		String type = HRUtils.intToHexString(get_type, 2);
		String gang_id = HRUtils.intToHexString(gangid, 8);
		String goods_id = HRUtils.intToHexString(goodsid, 8);
		
		String comm = HRUtils.intToHexString(92, 2);
		// Counts the fields after the command as type 1, gang id 4 and goods id 4. For example, a
		// 32-hex-character session id gives 16 + 17 + 1 + 9 = 43.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length() / 2 + 17 + 1 + 1 + 4 + 4, 8);
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode).append(User.versionName).append(User.sdkversion)
				.append(User.sessiondownlen).append(User.sessiondownid).append(comm).append(type).append(gang_id)
				.append(goods_id);
		return params;
	}
}
