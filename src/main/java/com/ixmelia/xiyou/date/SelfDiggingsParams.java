/*
 * Requests command 13 with no body after the session header held in User. Each call builds a new
 * buffer.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 自己挖矿的请求参数
 * 
 * 
 *
 */
public class SelfDiggingsParams {

	public StringBuffer params(){   //请求挖矿
		
		String comm = HRUtils.intToHexString(13, 2);
		
		// Only the command byte follows the header; with a 16-character session id, the total is
		// 17 + 8 + 1 = 26.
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
