/*
 * Sends command 29 to sell an item: a 1-byte sellType followed by a 4-byte equipId, after the
 * session header.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 物品出售的请求参数
 *
 */
public class PropSell {

	/**
	 * @param sellType 道具类型
	 * @param equipId 装备id
	 * 
	 */
	public StringBuffer params(int sellType,int equipId){
		
		// The type is width 2 and the id width 8, which is why the length adds 1 and then 4.
		String type = HRUtils.intToHexString(sellType, 2);
		String id = HRUtils.intToHexString(equipId, 8);
		String comm = HRUtils.intToHexString(29, 2);
		
		// Here 1 + 1 + 4 is command, type and id, the same order the fields are appended.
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
			  .append(type)
			  .append(id);
		
		return params;
		
	}
	
}
