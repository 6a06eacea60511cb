/*
 * Sends command 22 with a 4-byte potion id and a 1-byte potion type; LianYaoParams reuses command
 * 22 with a different body.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 使用药品的请求参数
 *
 */
public class PotionUse {
	
	
	public StringBuffer potionUse(int potionId,int potionType){    //药品id跟药品类型
		
		String id = HRUtils.intToHexString(potionId, 8);
		String type = HRUtils.intToHexString(potionType, 2);
		String comm = HRUtils.intToHexString(22, 2);   //指令
		
		// Here 1 + 4 + 1 counts command, id and type; the id is appended before the type, matching
		// that order.
		String paramslen=HRUtils.intToHexString(17
						       +User.sessiondownid.length()/2
						       +1+4+1, 8);
		
		StringBuffer params=new StringBuffer();
		params.append("upmsg=")
			  .append(paramslen)
			  .append(User.versioncode)
			  .append(User.versionName)
			  .append(User.sdkversion)
			  .append(User.sessiondownlen)
			  .append(User.sessiondownid)
			  .append(comm)
			  .append(id)
			  .append(type);
		
		return params;
		
	}

}
