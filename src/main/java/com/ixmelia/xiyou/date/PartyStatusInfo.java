/*
 * Builds a request from fbId and partyId after the session header from User. No command byte is
 * written, so both 4-byte ids follow the session id directly.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

public class PartyStatusInfo {

public StringBuffer params(int fbId,int partyId) {
		
		String fbId_Str=HRUtils.intToHexString(fbId, 8);
		String partyId_Str=HRUtils.intToHexString(partyId, 8);
		
		// The length matches that layout: 17 + session bytes + 4 + 4, with no 1 for a command.
		String paramsLength=HRUtils.intToHexString(17 + User.sessiondownid.length()/2+4+4, 8);
		
		StringBuffer params=new StringBuffer();
		
		params.append("upmsg=")
			.append(paramsLength)
			.append(User.versioncode)
			.append(User.versionName)
			.append(User.sdkversion)
			.append(User.sessiondownlen)
			.append(User.sessiondownid)
			.append(fbId_Str)
			.append(partyId_Str);
		
		return params;

	}
}
