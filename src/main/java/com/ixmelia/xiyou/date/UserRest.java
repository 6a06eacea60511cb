/*
 * Builds the hex upmsg body of a type 0x11 message: the User session header, then the role level
 * and the rest type.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

public class UserRest {

	public StringBuffer params(byte resttype, short rolelevel) {
		String a_rolelevel=HRUtils.intToHexString(rolelevel, 4);
		String b_resttype=HRUtils.intToHexString(resttype, 2);
		String c_type=HRUtils.intToHexString(0x11, 2);
		// Counts bytes at two hex digits each. A 32-digit session id with 4- and 2-digit fields
		// gives 17+1+16+2+1 = 37.
		String d_paramslen=HRUtils.intToHexString(17+1+User.sessiondownid.length()/2+a_rolelevel.length()/2+b_resttype.length()/2, 8);
		StringBuffer params = new StringBuffer();
		params.append("upmsg=")
		.append(d_paramslen)
		.append(User.versioncode)
		.append(User.versionName)
		.append(User.sdkversion)
		.append(User.sessiondownlen)
		.append(User.sessiondownid)//下发过来的
		.append(c_type)
		.append(a_rolelevel)
		.append(b_resttype);
		return params;
	}
}
