/*
 * Builds the hot-goods list request, writing the caller's type as one byte after the command byte
 * and User's version and session fields.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 热门商品列表
 */
public class ShopHotGoods {
	public StringBuffer params(int type) {

		String typ = HRUtils.intToHexString(type, 2);
		String comm = HRUtils.intToHexString(19, 2);
		// The length is the session bytes plus 17, the command byte and the type byte.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length() / 2 + 17 + 1 + 1, 8);

		StringBuffer buffer = new StringBuffer();
		buffer.append("upmsg=")
		        .append(paramslen)
				.append(User.versioncode)
				.append(User.versionName)
				.append(User.sdkversion)
				.append(User.sessiondownlen)
				.append(User.sessiondownid)
				.append(comm)
				.append(typ);
				
		return buffer;
	}
}
