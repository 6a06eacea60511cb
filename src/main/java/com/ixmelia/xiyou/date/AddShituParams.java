/*
 * Builds the command 3 body with a 2-digit type and then an 8-digit id after the User version and
 * session header.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

public class AddShituParams {
	
	public StringBuffer params(int type,int id){
		String t = HRUtils.intToHexString(type, 2);
		String i = HRUtils.intToHexString(id, 8);
		
		String comm = HRUtils.intToHexString(3, 2);
		// The 1 + 4 after the command byte are the type and the id, in the order they are
		// appended.
		String paramslen = HRUtils.intToHexString(
				User.sessiondownid.length() / 2 + 17 + 1 + 1 + 4, 8);

		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode).append(User.versionName)
				.append(User.sdkversion).append(User.sessiondownlen).append(User.sessiondownid).append(comm)
				.append(t).append(i);
		
		return params;
		
	}

}
