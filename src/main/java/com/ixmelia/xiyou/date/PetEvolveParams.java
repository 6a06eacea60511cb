/*
 * Requests command 104 with a pet id. The result is the session header from User followed by the
 * id as one 4-byte field.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 宠物进化的请求参数
 * 
 * 
 *
 */
public class PetEvolveParams {

	/**
	 * 点击宠物进化的时候
	 * @param petId  宠物id
	 * @return
	 */
	public StringBuffer params(int petId){
		//指令
		String comm=HRUtils.intToHexString(104, 2);
		String id= HRUtils.intToHexString(petId, 8);
		
		// 1 + 4 covers the command and the pet id; with a 16-character session id the total is 30.
		String paramslen=HRUtils.intToHexString(17 + User.sessiondownid.length()/2+1+4, 8);
		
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
