/*
 * Builds the command 121 body from a money type, an amount and an fb id. The version and session
 * fields are first copied from User into locals and then appended in the same header order the
 * other builders use.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

public class ApplyPrivatesInfo {
	public StringBuffer getApplyParams(int moneyType, int money, int fbId) {
		String paramsLen;
		String versionCode, versionName, sdkVersion, sessionKeyLength, sessionKey;
		String type = HRUtils.intToHexString(moneyType, 2);
		// The amount gets only 4 hex digits, so it is sent as two bytes.
		String moneyStr = HRUtils.intToHexString(money, 4);
		String fbIdStr = HRUtils.intToHexString(fbId, 2);
		String command = HRUtils.intToHexString(121, 2);

		int length = User.sessiondownid.length() / 2;
		// After 17 come the command, type, amount and fb id in bytes: 1 + 1 + 2 + 1, which gives
		// 38 with a 16-byte session id.
		paramsLen = HRUtils.intToHexString(length + 17 + 1 + 1 + 2 + 1, 8);
		versionCode = User.versioncode;
		versionName = User.versionName;
		sdkVersion = User.sdkversion;
		sessionKeyLength = User.sessiondownlen;
		sessionKey = User.sessiondownid;

		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramsLen).append(versionCode).append(versionName).append(sdkVersion)
				.append(sessionKeyLength).append(sessionKey).append(command).append(type).append(moneyStr)
				.append(fbIdStr);
		return params;
	}
}
