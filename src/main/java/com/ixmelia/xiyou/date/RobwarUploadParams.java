/*
 * Uploads command 18: industry id, success flag, enemy HP and enemy pet count, then the integers
 * parsed from the comma-separated enemyPetStr. Each of those integers is written as a 4-byte
 * field.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 掠夺结果上传的请求参数
 * 
 * 
 *
 */
public class RobwarUploadParams {
	
	
	public StringBuffer params(int IndustryId,int isSucces,int enemyHp,int enemyPetNum,String enemyPetStr){
		
		String id = HRUtils.intToHexString(IndustryId, 8);
		String is = HRUtils.intToHexString(isSucces, 2);
		String hp = HRUtils.intToHexString(enemyHp, 8);
		String petNum = HRUtils.intToHexString(enemyPetNum, 2);
		String comm = HRUtils.intToHexString(18, 2);
		
		// Each pet counts as 8 bytes, or two 4-byte integers, so enemyPetStr must hold exactly 2 ×
		// enemyPetNum numbers for this total to match; for example, 2 pets and "1,2,3,4" add 16.
		String paramslen=HRUtils.intToHexString(17
				+User.sessiondownid.length()/2
				+1+4+1+4+1+enemyPetNum*8, 8);
		
		StringBuffer params= new StringBuffer();
		params.append("upmsg=")
			  .append(paramslen)
			  .append(User.versioncode)
			  .append(User.versionName)
			  .append(User.sdkversion)
			  .append(User.sessiondownlen)
			  .append(User.sessiondownid)
			  .append(comm)
			  .append(id)
			  .append(is)
			  .append(hp)
			  .append(petNum);
		
		String [] ids = enemyPetStr.split(",");   //先对字符串进行分割
		
		// The loop steps by two and writes one pair per pass. An odd entry count makes ids[i+1]
		// throw ArrayIndexOutOfBoundsException, and an empty or non-numeric entry, including an
		// empty enemyPetStr, throws NumberFormatException.
		for (int i = 0; i < ids.length; i++,i++) {
			params.append(HRUtils.intToHexString(Integer.parseInt(ids[i]), 8));
			params.append(HRUtils.intToHexString(Integer.parseInt(ids[i+1]), 8));
		}
		
		return params;
	}

}
