/*
 * Requests command 80 with no body after the session header held in User. Each call builds a new
 * buffer.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 自己押镖的请求参数
 * 
 * 
 *
 */
public class SelfBiaocheParams {

	public StringBuffer params(){   //请求押镖
		
		String comm = HRUtils.intToHexString(80, 2);
		
		// Only the command byte follows the header, so the length is 17 + session bytes + 1; for
		// example, 17 + 8 + 1 = 26.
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
