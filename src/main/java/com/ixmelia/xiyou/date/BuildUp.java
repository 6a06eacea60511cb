/*
 * Builds the command 13 body that sends the stored User role id and then the 8-digit build id.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

public class BuildUp {
	public StringBuffer params(int buildid){
		String id = HRUtils.intToHexString(buildid, 8);
		String comm = HRUtils.intToHexString(13, 2);
		// The two 4s are the role id and the build id, and the role id is appended first.
		String paramslen = HRUtils.intToHexString(
				User.sessiondownid.length() / 2 + 17 + 1 + 4
						+ 4, 8);
		
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode).append(User.versionName)
				.append(User.sdkversion).append(User.sessiondownlen).append(User.sessiondownid).append(comm)
				.append(User.userroleid).append(id);
		return params;
	}
}
