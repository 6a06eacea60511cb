/*
 * Sends command 73, followed by the stored User.userroleid instead of a caller-supplied id.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 礼包信息的请求参数
 * 
 *
 */
public class LibaoInfoParams {
	
	public StringBuffer params(){
		
		String comm = HRUtils.intToHexString(73, 2);
		
		// User.userroleid is appended unchanged but counted as 4 bytes, so it must already be an
		// 8-character hex string for the length to match.
		String paramslen=HRUtils.intToHexString(17
				+User.sessiondownid.length()/2
				+1
				+4, 8);
		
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
