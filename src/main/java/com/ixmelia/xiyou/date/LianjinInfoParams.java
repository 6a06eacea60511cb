/*
 * Requests command 8 with no body: only the session header from User and the command byte are
 * written.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 炼金信息的请求参数
 *
 */
public class LianjinInfoParams {

	public StringBuffer params(){
		
		String comm = HRUtils.intToHexString(8, 2);
		
		// Nothing follows the command, so the length is the header, the session bytes and 1.
		String paramslen=HRUtils.intToHexString(17
				+User.sessiondownid.length()/2
				+1, 8);
		
		StringBuffer params=new StringBuffer();
		params.append("upmsg=")
			  .append(paramslen)
			  .append(User.versioncode)
			  .append(User.versionName)
			  .append(User.sdkversion)
			  .append(User.sessiondownlen)
			  .append(User.sessiondownid)
			  .append(comm);
		
		return params;
		
	}
}
