/*
 * Requests command 15 for a product id given by the caller, sent after the session header from
 * User.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 获取商品信息
 * 
 *
 */
public class ProInfo {
	
	public StringBuffer params(int ProId){
		
		String proid = HRUtils.intToHexString(ProId, 8);
		String comm = HRUtils.intToHexString(15, 2);
		
		String paramslen=HRUtils.intToHexString(17    //包头
				+User.sessiondownid.length()/2
				+1     //指令
				+4, 8);   //商品id
		
		// With a 16-character session id, the declared length is 17 + 8 + 1 + 4 = 30.
		StringBuffer params=new StringBuffer();
		params.append("upmsg=")
			  .append(paramslen)
			  .append(User.versioncode)
			  .append(User.versionName)
			  .append(User.sdkversion)
			  .append(User.sessiondownlen)
			  .append(User.sessiondownid)
			  .append(comm)
			  .append(proid);
		
		return params;
		
	}

}
