/*
 * Builds the hex-text "upmsg=" request that discards a recipe. It sends the 4-byte recipe id after
 * the session header from static User fields and the command byte.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 弃置丹方
 *
 */
public class DiscardRecipeParams {

	public DiscardRecipeParams() {
		
	}
	public StringBuffer params(int recipeId) {
		String id = HRUtils.intToHexString(recipeId,8);
		String comm = HRUtils.intToHexString(100,2);
		// With a 16-byte session id this is 16+17+1+4 = 38 bytes.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length()/2+17+1+4, 8);
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen)
				.append(User.versioncode).append(User.versionName)
				.append(User.sdkversion)
				.append(User.sessiondownlen)
				.append(User.sessiondownid)
				.append(comm)
				.append(id);
		return params;
	}

}
