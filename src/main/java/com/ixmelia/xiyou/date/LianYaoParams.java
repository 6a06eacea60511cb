/*
 * Sends command 22, which PotionUse also uses, with a single-byte count after the session header
 * from User.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 炼药的请求参数
 * 
 *
 */
public class LianYaoParams {
	
	public StringBuffer params(int num){
		
		// Width 2 gives one byte, which is why the total adds only 1 for the count.
		String n= HRUtils.intToHexString(num, 2);
		String comm = HRUtils.intToHexString(22, 2);
		
		// With a 16-character session id, the total is 17 + 8 + 1 + 1 = 27.
		int zongchangdu = 17    //包头
						+User.sessiondownid.length()/2
						+1      //指令
						+1;     //炼药数量
		
		String paramslen=HRUtils.intToHexString(zongchangdu, 8);
		
		StringBuffer params=new StringBuffer();
		params.append("upmsg=")
			  .append(paramslen)   //包长度
			  .append(User.versioncode)
			  .append(User.versionName)
			  .append(User.sdkversion)
			  .append(User.sessiondownlen)
			  .append(User.sessiondownid)
			  .append(comm)
			  .append(n);
		
		return params;
		
	}
}
