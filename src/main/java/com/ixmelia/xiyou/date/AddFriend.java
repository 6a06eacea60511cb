/*
 * Builds the command 39 body that carries a friend id, then the friend's UTF-8 name as hex
 * preceded by a one-byte count, after the User session header.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

import java.io.UnsupportedEncodingException;

public class AddFriend {

	public StringBuffer params(int friendId, String friendName) {
		String id = HRUtils.intToHexString(friendId, 8);
		String comm = HRUtils.intToHexString(39, 2);
		String name = "";
		try {
			// A null name throws NullPointerException here, while the catch cannot really fire,
			// since UTF-8 is a charset every Java runtime must support.
			name = HRUtils.bytesToHexstring(friendName.getBytes("utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The count is half the hex digits, so a six-byte name gives 12 digits and a count of 6.
		String friendNameLen = HRUtils.intToHexString(name.length() / 2, 2);
		// This adds the count byte and the name bytes to the session, 17, command and id terms.
		String paramslen = HRUtils.intToHexString(
				User.sessiondownid.length() / 2 + 17 + 1 + 4 + 1
						+ name.length() / 2, 8);
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode).append(User.versionName)
				.append(User.sdkversion).append(User.sessiondownlen).append(User.sessiondownid).append(comm)
				.append(id).append(friendNameLen).append(name);
		return params;
	}
}
