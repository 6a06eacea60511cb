/*
 * Builds one request string: "upmsg=", a length, the header and session fields read from static
 * User fields, a fixed value, then type, User.userroleid, RestType and time, each number turned to
 * hex by HRUtils.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

public class UserRestParams {
	public StringBuffer params(int type,int RestType,int time){
		String t = HRUtils.intToHexString(type, 2);
		String rt= HRUtils.intToHexString(RestType, 2);
		String ti= HRUtils.intToHexString(time, 2);
		String comm=HRUtils.intToHexString(17, 2);
		// The constant part 17+1+1+4+1+1 is 25. A 16-character User.sessiondownid adds 8, giving
		// 33, passed with width 8. A null sessiondownid makes length() throw.
		String paramslen = HRUtils.intToHexString(17+1+1+4+1+1+User.sessiondownid.length()/2, 8);
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen)
				.append(User.versioncode).append(User.versionName)
				.append(User.sdkversion).append(User.sessiondownlen)
				.append(User.sessiondownid).append(comm).append(t).append(User.userroleid)
				.append(rt).append(ti);
		return params;
	}
}
