/*
 * Sends command 44 with the pet id. Each call returns a new buffer filled from the static User
 * session fields.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 宠物放生
 *
 */
public class PetFree {

	/**
	 * 宠物放生的请求参数
	 */
	public StringBuffer petFreeParams(int petId){
		//指令
		String comm=HRUtils.intToHexString(44, 2);
		String id= HRUtils.intToHexString(petId, 8);
		
		// With the command and one width-8 id, the length is 17 + session bytes + 5.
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
