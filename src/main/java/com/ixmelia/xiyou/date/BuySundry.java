/*
 * Builds the command 23 body with an 8-digit shop id followed by a 4-digit goods count, after the
 * session header.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

public class BuySundry {

	public StringBuffer buysomething(int shopid,int goodsNum){
		String num = HRUtils.intToHexString(goodsNum,4);
		String id = HRUtils.intToHexString(shopid, 8);
		String comm = HRUtils.intToHexString(23, 2);
		// The 4 + 2 count the shop id and the two-byte count: 16 + 17 + 1 + 6 = 40.
		String paramslen = HRUtils.intToHexString(
				User.sessiondownid.length() / 2 + 17 + 1 + 4 + 2, 8);
		
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode).append(User.versionName)
				.append(User.sdkversion).append(User.sessiondownlen).append(User.sessiondownid).append(comm)
				.append(id).append(num);
		return params;
	}

}
