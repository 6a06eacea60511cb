/*
 * Builds the request for command 72: the session header from User, then the libaoId as a single
 * 4-byte field.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 礼包的请求参数
 * 
 *
 */
public class LibaoParams {
	
	
	public StringBuffer params(int libaoId){
		
		String id = HRUtils.intToHexString(libaoId, 8);
		String comm = HRUtils.intToHexString(72, 2);
		
		// This works out to 17 + session bytes + 1 + 4; with an 8-byte session id, the result is
		// 30.
		String paramslen=HRUtils.intToHexString(17
				+User.sessiondownid.length()/2
				+1+4, 8);
		
		StringBuffer params=new StringBuffer();
		params.append("upmsg=")
			  .append(paramslen)
			  .append(User.versioncode)
			  .append(User.versionName)
			  .append(User.sdkversion)
			  .append(User.sessiondownlen)
			  .append(User.sessiondownid)
			  .append(comm)
			  .append(id);
		
		return params;
		
	}
}
