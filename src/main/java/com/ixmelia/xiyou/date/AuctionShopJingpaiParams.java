/*
 * Builds the command 124 body with a goods id, a price and the current User role id, each counted
 * as a 4-byte field.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

public class AuctionShopJingpaiParams {
	
	public StringBuffer params(int goodsId,int goodsPrice){
		String price = HRUtils.intToHexString(goodsPrice, 8);
		String id = HRUtils.intToHexString(goodsId, 8);
		String comm = HRUtils.intToHexString(124, 2);
		String paramslen = HRUtils.intToHexString(
				User.sessiondownid.length() / 2 + 17 + 1 + 4 + 4 + 4, 8);

		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode).append(User.versionName)
				.append(User.sdkversion).append(User.sessiondownlen).append(User.sessiondownid).append(comm)
				.append(id).append(price).append(User.userroleid);
		return params;
	}

}
