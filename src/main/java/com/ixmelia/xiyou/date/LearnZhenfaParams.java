/*
 * Assembles the request for command 112: the session header taken from User, followed by the
 * zhenfa id as a 4-byte field.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 学习阵法的请求参数
 * 
 *
 */
public class LearnZhenfaParams {

	public StringBuffer params(int zhenfaId){
		
		String id = HRUtils.intToHexString(zhenfaId, 8);
		String comm = HRUtils.intToHexString(112, 2);
		
		// The sum is 17 fixed, plus half the hex session id, plus 1 for the command and 4 for the
		// width-8 id; for example, 17 + 8 + 1 + 4 = 30.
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
