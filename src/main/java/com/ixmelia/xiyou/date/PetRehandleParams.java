/*
 * Requests command 75 for a given pet id, placed after the session header held in User.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 重铸宠物请求参数
 * 
 * 
 *
 */
public class PetRehandleParams {

	public StringBuffer params(int petId) {   //请求重铸宠物
		
		String id = HRUtils.intToHexString(petId, 8);
		String comm = HRUtils.intToHexString(75, 2);
		
		// Every field after the session id is fixed width, so only the session id's length changes
		// this total; with 8 session bytes, the total is 30.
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
