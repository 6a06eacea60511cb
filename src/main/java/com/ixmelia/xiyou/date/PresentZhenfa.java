/*
 * Sends command 33 with one 4-byte role id: the stored User.userroleid when id is 0, otherwise the
 * given id.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 赠送阵法的请求参数
 * 
 *
 */
public class PresentZhenfa {

	/**
	 * @param id =0是自己，其他是赠送id
	 * @return 
	 */
	public StringBuffer params(int id){
		
		String comm = HRUtils.intToHexString(33, 2);
		
		// Both branches write exactly one 4-byte field, so the length can be computed before the
		// branch.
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
			  .append(comm);
		
		if (id==0) {             //当为0的时候传给自己
			// User.userroleid is appended as stored, so it must already be in the same 8-character
			// hex form as the else branch produces.
			params.append(User.userroleid);
		}else 
		{
			
			String roleId = HRUtils.intToHexString(id, 8);   //要赠送的id
			params.append(roleId);
		}
		return params;
		
	}
}
