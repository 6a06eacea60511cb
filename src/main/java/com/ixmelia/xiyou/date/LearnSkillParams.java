/*
 * Assembles the request for command 109: the shared session header from User, then the goods id as
 * one 4-byte field.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 学习技能的请求参数
 * 
 *
 */
public class LearnSkillParams {

	public StringBuffer params(int goodsId){
		
		String id = HRUtils.intToHexString(goodsId, 8);
		String comm = HRUtils.intToHexString(109, 2);
		
		// The length is in bytes, not hex characters; with a 16-character session id it is 17 + 8
		// + 1 + 4 = 30.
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
