/*
 * Builds the "upmsg=" body for command 125, carrying one goods id as an 8-digit field after the
 * User version and session header.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

public class AcutionShopGoodsParams {
	
	public StringBuffer params(int goodsId){
		String id = HRUtils.intToHexString(goodsId, 8);
		String comm = HRUtils.intToHexString(125, 2);
		// The trailing 4 is the goods id's byte count, which is half of its 8 hex digits.
		String paramslen = HRUtils.intToHexString(
				User.sessiondownid.length() / 2 + 17 + 1 + 4, 8);

		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode).append(User.versionName)
				.append(User.sdkversion).append(User.sessiondownlen).append(User.sessiondownid).append(comm)
				.append(id);
		return params;
	}

}
