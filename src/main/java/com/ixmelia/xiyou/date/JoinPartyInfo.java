/*
 * Builds the "upmsg=" request for command 46 from five integers, placed after the session header
 * fields read from User. Those User fields must be set before params is called, since
 * sessiondownid.length() is read directly.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

public class JoinPartyInfo {
	
	public StringBuffer params(int fbId,int partyId,int location,int isGuanZhan,int lansquenetId) {
		
		String command=HRUtils.intToHexString(46, 2);
		String fbID_Str=HRUtils.intToHexString(fbId, 8);
		String partyID_Str=HRUtils.intToHexString(partyId, 8);
		String location_Str=HRUtils.intToHexString(location, 2);
		String guanzhan=HRUtils.intToHexString(isGuanZhan, 2);
		String lansquenetStr=HRUtils.intToHexString(lansquenetId, 8);
		
		// The length counts bytes: 17 fixed, then the hex session id at two characters per byte,
		// then 1 for the command, 4 each for fbId and partyId, 1 each for location and isGuanZhan,
		// and 4 for lansquenetId.
		String paramsLength=HRUtils.intToHexString(17 + User.sessiondownid.length()/2+1+4+4+1+1+4, 8);
		
		StringBuffer params=new StringBuffer();
		
		params.append("upmsg=")
			.append(paramsLength)
			.append(User.versioncode)
			.append(User.versionName)
			.append(User.sdkversion)
			.append(User.sessiondownlen)
			.append(User.sessiondownid)
			.append(command)
			.append(fbID_Str)
			.append(partyID_Str)
			.append(location_Str)
			.append(guanzhan)
			.append(lansquenetStr);
		
		return params;
	}
}
