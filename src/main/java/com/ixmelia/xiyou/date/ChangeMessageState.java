/*
 * Builds the command 47 body carrying one 8-digit message id after the User version and session
 * header.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

public class ChangeMessageState {
	
	public StringBuffer params(int messageId){
		String id = HRUtils.intToHexString(messageId, 8);
		String comm = HRUtils.intToHexString(47, 2);
		// The 4 is the message id's byte count, half of its 8 hex digits.
		String paramslen = HRUtils.intToHexString(
				User.sessiondownid.length() / 2 + 17 + 1 + 4, 8);

		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode).append(User.versionName)
				.append(User.sdkversion).append(User.sessiondownlen).append(User.sessiondownid).append(comm)
				.append(id);

		return params;
	}

}
