/*
 * Builds an "upmsg=" body that puts a one-byte fb id, a party id and a figure id straight after
 * the session id, with no command field appended.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

public class AwayTeamInfo {
	public StringBuffer getAwayParam(int fbId, int partyId, int figureId) {
		String fbIdStr = HRUtils.intToHexString(fbId, 2);
		String partyIdStr = HRUtils.intToHexString(partyId, 8);
		String figureIdStr = HRUtils.intToHexString(figureId, 8);

		// Here the 1 counts the 2-digit fb id, and the two 4s count the party and figure ids.
		String length = HRUtils.intToHexString(User.sessiondownid.length() / 2 + 17 + 1 + 4 + 4, 8);

		StringBuffer awayParams = new StringBuffer();
		awayParams.append("upmsg=").append(length).append(User.versioncode).append(User.versionName)
				.append(User.sdkversion).append(User.sessiondownlen).append(User.sessiondownid).append(fbIdStr)
				.append(partyIdStr).append(figureIdStr);
		return awayParams;
	}
}
