/*
 * Builds the command 45 body from a 4-byte fb id, the party name as UTF-8 hex preceded by its
 * one-byte count, and a one-byte location. The version and session fields are first copied from
 * User into locals, and User.sessiondownid must not be null because its length is taken.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

import java.io.UnsupportedEncodingException;

public class CreateFbParty {
	public StringBuffer params(int fbId, String partyName, int location) {

		String paramsLength;
		String versionCode, versionName, sdkVersion, sessionKeyLength,sessionKey;
		String fbId_Str = HRUtils.intToHexString(fbId, 8);
		String partyName_Str ="";
		String location_Str = HRUtils.intToHexString(location, 2);
		try {
			// A null party name throws NullPointerException here, while the catch cannot really
			// fire, since UTF-8 is a charset every Java runtime must support.
			partyName_Str = HRUtils.bytesToHexstring(partyName.getBytes("utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The count is half the hex digits, e.g. a three-byte name gives 6 digits and a count of
		// 3.
		String nameLength = HRUtils.intToHexString(partyName_Str.length() / 2, 2);
		String command = HRUtils.intToHexString(45, 2);

		int length = User.sessiondownid.length() / 2;
		// After 17 come the command 1, fb id 4, name count 1, the name bytes and location 1, so a
		// 16-byte session id and a 3-byte name give 16 + 17 + 1 + 4 + 1 + 3 + 1 = 43.
		paramsLength = HRUtils.intToHexString(length + 17 + 1 + 4 + 1 + partyName_Str.length() / 2 + 1, 8);
		versionCode = User.versioncode;
		versionName = User.versionName;
		sdkVersion = User.sdkversion;
		sessionKeyLength = User.sessiondownlen;
		sessionKey = User.sessiondownid;
		
		StringBuffer params = new StringBuffer();

		params.append("upmsg=").append(paramsLength).append(versionCode).append(versionName).append(sdkVersion)
				.append(sessionKeyLength).append(sessionKey).append(command).append(fbId_Str).append(nameLength)
				.append(partyName_Str).append(location_Str);
		return params;
	}
}
