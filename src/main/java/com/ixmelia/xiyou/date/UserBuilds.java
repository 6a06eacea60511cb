/*
 * Builds a request for the current role: a command byte and then User.userroleid after User's
 * version and session fields.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

public class UserBuilds {
	public StringBuffer params() {
		StringBuffer buffer = null;
		// Any exception, such as one from a null User.sessiondownid, is printed and turns the
		// result into null, so callers must check for null.
		try {
			String order = HRUtils.intToHexString(11, 2);
			String paramslen = HRUtils.intToHexString(User.sessiondownid.length()/2+17+1+4, 8);
			
			buffer = new StringBuffer();
			buffer.append("upmsg=")
			.append(paramslen)
			.append(User.versioncode)
			.append(User.versionName)
			.append(User.sdkversion)
			.append(User.sessiondownlen)
			.append(User.sessiondownid)
			.append(order)
			.append(User.userroleid);
			
			
		} catch (Exception e) {
			e.printStackTrace();
			buffer = null;
		}

		return buffer;
	}

}
