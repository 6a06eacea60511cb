/*
 * Builds a role request that ends with the command byte and User.userroleid, after the version and
 * session fields from User.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

public class UserRecipeInfo {
	public StringBuffer params() {
		String comm = HRUtils.intToHexString(10, 2);
		// The length halves User.sessiondownid with integer division, so an odd-length id is
		// rounded down.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length()/2+17+1+4, 8);

		StringBuffer buffer = new StringBuffer();
		buffer.append("upmsg=")
		        .append(paramslen)
				.append(User.versioncode)
				.append(User.versionName)
				.append(User.sdkversion)
				.append(User.sessiondownlen)
				.append(User.sessiondownid)
				.append(comm)
				.append(User.userroleid);
				
		return buffer;
	}
}
