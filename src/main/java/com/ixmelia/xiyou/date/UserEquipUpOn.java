/*
 * Builds the equip request: the equipment id, written as an 8-hex-digit field, follows the command
 * byte and User's version and session fields.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

public class UserEquipUpOn {
	public StringBuffer params(int equipId) {
		String id = HRUtils.intToHexString(equipId, 8);
		String comm = HRUtils.intToHexString(26, 2);
		// The length is the session bytes plus 17, the command byte and 4 for the id; 16 session
		// bytes give 38.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length() / 2 + 17 + 1 + 4, 8);

		StringBuffer buffer = new StringBuffer();
		buffer.append("upmsg=")
				.append(paramslen)
				.append(User.versioncode)
				.append(User.versionName)
				.append(User.sdkversion)
				.append(User.sessiondownlen)
				.append(User.sessiondownid)
				.append(comm)
				.append(id);
		return buffer;
	}
}
