/*
 * Builds the potion shop list request; the type argument becomes a single byte after the command
 * byte and the version and session fields taken from User.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 商品列表  红（1）  蓝 (2）
 */
public class ShopPotionInfo {
	public StringBuffer params(int type) {

		String typ = HRUtils.intToHexString(type, 2);
		String comm = HRUtils.intToHexString(16, 2);
		// With a 16-byte session id the length is 16+17+1+1 = 35.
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
