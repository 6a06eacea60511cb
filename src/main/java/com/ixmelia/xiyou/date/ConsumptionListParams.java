/*
 * Builds the command 23 body whose only payload is the stored User role id.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

public class ConsumptionListParams {
	
	public StringBuffer params(){
		String comm = HRUtils.intToHexString(23, 2);
		// The 4 counts the role id appended after the command.
		String paramslen = HRUtils.intToHexString(
				User.sessiondownid.length() / 2 + 17 + 1 + 4, 8);

		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode).append(User.versionName)
				.append(User.sdkversion).append(User.sessiondownlen).append(User.sessiondownid).append(comm)
				.append(User.userroleid);

		return params;
	}

}
