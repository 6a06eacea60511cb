/*
 * Builds the hex-text "upmsg=" request that starts an escort of the given type. It appends one
 * type byte after the session header from static User fields and the command byte.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/*********************************************
 * 押运
 *********************************************/
public class EscortParams {
	/**
	 * 押运
	 * @param type 押运类型
	 */
	public StringBuffer params(int type){
		String ty = HRUtils.intToHexString(type, 2);
		
		String comm = HRUtils.intToHexString(77, 2);
		// The last 1 is the type byte, which is 2 hex digits wide; a 16-byte session id gives 35.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length()/2+17+1+1, 8);
		
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen)
				.append(User.versioncode).
				append(User.versionName)
				.append(User.sdkversion)
				.append(User.sessiondownlen)
				.append(User.sessiondownid)
				.append(comm)
				.append(ty);
		return params;
	}
}
