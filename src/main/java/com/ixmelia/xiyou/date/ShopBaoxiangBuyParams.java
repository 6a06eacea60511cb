/*
 * Builds the chest purchase request. After User's version and session fields and the command byte
 * come the chest id and the quantity, each as an 8-hex-digit field.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 宝箱购买
 */
public class ShopBaoxiangBuyParams {
	
	public StringBuffer params(int baoxiangId , int num ) {
		String id = HRUtils.intToHexString(baoxiangId, 8);
		String n = HRUtils.intToHexString(num, 8);
		String comm = HRUtils.intToHexString(108, 2);
		// Each 8-digit field adds 4 to the length, so a 16-byte session id gives 16+17+1+4+4 = 42.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length() / 2 + 17 + 1 + 4 + 4, 8);

		StringBuffer buffer = new StringBuffer();
		buffer.append("upmsg=")
		        .append(paramslen)
				.append(User.versioncode)
				.append(User.versionName)
				.append(User.sdkversion)
				.append(User.sessiondownlen)
				.append(User.sessiondownid)
				.append(comm)
				.append(id)
				.append(n);
		return buffer;
	}
}
