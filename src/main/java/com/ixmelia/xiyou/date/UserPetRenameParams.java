/*
 * Builds the pet rename request. The pet id comes first, then the new name as UTF-8 bytes preceded
 * by its one-byte length, all after the command byte and User's version and session fields.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

import java.io.UnsupportedEncodingException;

/**
 * 宠物改名
 */
public class UserPetRenameParams {
	public StringBuffer params(int petId, String name) {
		String id = HRUtils.intToHexString(petId, 8);
		String n = "";
		try {
			// UTF-8 is required on every Java platform, so this catch is not expected to run;
			// otherwise n would stay empty and a zero-length name would be sent.
			n = HRUtils.bytesToHexstring(name.getBytes("utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String nameLen = HRUtils.intToHexString(n.length() / 2, 2);
		String comm = HRUtils.intToHexString(111, 2);
		// A two-character CJK name is 6 UTF-8 bytes, so 16 session bytes give 16+17+1+4+1+6 = 45.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length() / 2 + 17 + 1 + 4 + 1 + n.length() / 2, 8);

		StringBuffer buffer = new StringBuffer();
		buffer.append("upmsg=").append(paramslen)
				.append(User.versioncode).append(User.versionName)
				.append(User.sdkversion).append(User.sessiondownlen)
				.append(User.sessiondownid).append(comm).append(id)
				.append(nameLen).append(n);
		return buffer;
	}
}
