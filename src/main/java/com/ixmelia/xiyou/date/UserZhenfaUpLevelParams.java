/*
 * Builds a request string for one Zhenfaid, passed with width 8, after "upmsg=", a length and the
 * User header and session fields.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

public class UserZhenfaUpLevelParams {
	public StringBuffer params(int Zhenfaid){
	
		String id = HRUtils.intToHexString(Zhenfaid, 8);
		String comm = HRUtils.intToHexString(113, 2);
		// 17+1+4 is 22, plus half of sessiondownid's character count.
		String paramslen = HRUtils.intToHexString(17+1 + 4+User.sessiondownid.length()/2, 8);
		
 
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode)
				.append(User.versionName).append(User.sdkversion)
				.append(User.sessiondownlen).append(User.sessiondownid)
				.append(comm).append(id);
		return params;
	}
}
