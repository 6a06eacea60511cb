/*
 * Builds the command 122 body, appending a type, goods id, price type and price in that order
 * after the User version and session header.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

public class AuctionGoodsShangJia {

	public StringBuffer params(int type, int goodsId, int priceType, int price) {
		String t = HRUtils.intToHexString(type, 2);
		String g = HRUtils.intToHexString(goodsId, 8);
		String pt = HRUtils.intToHexString(priceType, 2);
		String p = HRUtils.intToHexString(price, 8);

		String comm = HRUtils.intToHexString(122, 2);
		// The byte terms follow the append order: command 1, type 1, goods id 4, price type 1 and
		// price 4, which adds 11 beyond the session bytes and 17.
		String paramslen = HRUtils.intToHexString(
				User.sessiondownid.length() / 2 + 17 + 1 + 1 + 4 + 1 + 4,
				8);

		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode).append(User.versionName)
				.append(User.sdkversion).append(User.sessiondownlen).append(User.sessiondownid).append(comm)
				.append(t).append(g).append(pt).append(p);
		return params;
	}

}
