/*
 * Builds the role-creation request string from a vocation, a name and a sex, using the same
 * "upmsg=" layout as the other builders and reading the header, session and user fields from
 * static User state. It returns null when the inputs fail the check.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.conn.UserUri;
import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

public class UserRoleAdd {
	public StringBuffer params(int vocation, String name,int sex) {

		StringBuffer params=null;
		// A null name throws here. An empty name, or a zero vocation or sex, skips the body and
		// the method returns null, so callers must check the result.
		if (name.length() > 0 && vocation != 0&&sex!=0) {
			String vocationid = HRUtils.intToHexString(vocation, 2);
			// getBytes() uses the platform default charset, so the byte count of a non-ASCII name
			// depends on that charset.
			String rolename = HRUtils.bytesToHexstring(name.getBytes());
			String channel = HRUtils.intToHexString(UserUri.CHANNEL_NUMBER, 2);
			String rolenamelen = HRUtils.intToHexString(
					rolename.length() / 2, 2);
			String rolesex = HRUtils.intToHexString(sex, 2);
			String order=HRUtils.intToHexString(3, 2);
			// Halving rolename gives its byte count, as rolenamelen does. Example: a 3-byte name
			// and a 16-character sessiondownid give 17+7+3+1+1+8 = 37.
			String paramslen = HRUtils.intToHexString(17
					+ (1 + 4 + 1 + 1) + rolename.length() / 2 + 1 + 1
					+ User.sessiondownid.length() / 2, 8);
			 params = new StringBuffer();
			params.append("upmsg=").append(paramslen)
					.append(User.versioncode).append(User.versionName)
					.append(User.sdkversion).append(User.sessiondownlen)
					.append(User.sessiondownid).append(order).append(User.userid)
					.append(vocationid).append(rolenamelen).append(rolename)
					.append(rolesex).append(channel);
		}
		return params;
	}
}
