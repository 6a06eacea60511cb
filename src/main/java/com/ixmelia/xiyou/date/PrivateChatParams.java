/*
 * Sends command 43 with the stored User.userroleid; the method takes no arguments, so the body
 * depends only on User.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 私聊的请求参数
 * 
 *
 */
public class PrivateChatParams {
	
	public StringBuffer params(){
		
		String comm = HRUtils.intToHexString(43, 2);
		
		// The role id is counted as 4 bytes, so User.userroleid must be 8 hex characters for the
		// length to hold.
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
			  .append(User.userroleid);
			  
		
		return params;
		
	}
}
