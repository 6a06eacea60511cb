/*
 * Sends command 5 with a 1-byte relation type and a 4-byte role id, placed after the session
 * header taken from User.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 解除师徒关系的请求参数
 * 
 * 
 *
 */
public class RelieveShituParams {

	public StringBuffer params(int type,int roleId){
		
		String t = HRUtils.intToHexString(type, 2);   //关系类型
		String id = HRUtils.intToHexString(roleId, 8);
		String comm = HRUtils.intToHexString(5, 2);
		
		// Here 1 + 1 + 4 counts command, type and role id, in the same order as the appends.
		String paramslen=HRUtils.intToHexString(17
				+User.sessiondownid.length()/2
				+1+1+4, 8);
		
		StringBuffer params=new StringBuffer();
		params.append("upmsg=")
			  .append(paramslen)
			  .append(User.versioncode)
			  .append(User.versionName)
			  .append(User.sdkversion)
			  .append(User.sessiondownlen)
			  .append(User.sessiondownid)
			  .append(comm)
			  .append(t)
			  .append(id);
		
		return params;
		
	}
}
