/*
 * Builds the command 106 body carrying one 8-digit id after the User version and session header.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

public class BaoxiangOpenParams {
	
	public StringBuffer params(int baoxiangId){
		String id = HRUtils.intToHexString(baoxiangId, 8);
		String comm = HRUtils.intToHexString(106, 2);
		// The 4 is the id's byte count, so a 16-byte session id gives 38.
		String paramslen = HRUtils.intToHexString(
				User.sessiondownid.length() / 2 + 17 + 1 + 4, 8);

		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode).append(User.versionName)
				.append(User.sdkversion).append(User.sessiondownlen).append(User.sessiondownid).append(comm)
				.append(id);
		
		return params;
	}

}
