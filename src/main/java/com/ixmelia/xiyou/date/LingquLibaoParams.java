/*
 * Sends command 74 with two 4-byte integers, the goods id and then the cdkey.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 领取礼包的请求参数
 * 
 *
 */
public class LingquLibaoParams {
	
	
	public StringBuffer params(int goodsId,int cdkey){
		
		// The key is converted first but appended after the id; the append order, not the
		// conversion order, sets the wire layout.
		String key=HRUtils.intToHexString(cdkey, 8);
		String id = HRUtils.intToHexString(goodsId, 8);
		String comm = HRUtils.intToHexString(74, 2);
		
		// Both integers are width 8, so each adds 4 to the total, giving 17 + session bytes + 9.
		String paramslen=HRUtils.intToHexString(17
				+User.sessiondownid.length()/2
				+1 
				+4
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
			  .append(id)
			  .append(key);
		
		return params;
		
	}
}
