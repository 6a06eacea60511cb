/*
 * Sends command 67 for a card recharge. The request writes the amount twice as 2-byte fields, then
 * the card number and the password, each behind a 1-byte length, then a 1-byte card type.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 充值的请求参数
 * 
 *
 */
public class RechargeDate {
	
	
	/**
	 * @param sum   充值金额
	 * @param cardNumber    卡号
	 * @param password      卡密码
	 * @param type          卡类型
	 */
	public StringBuffer params(int sum,String cardNumber,String password,int type){
		
		// getBytes() with no charset uses the platform default, so for non-ASCII input the byte
		// counts below depend on that default.
		String cardNo=HRUtils.bytesToHexstring(cardNumber.getBytes());
		String pass = HRUtils.bytesToHexstring(password.getBytes());
		
		String comm=HRUtils.intToHexString(67, 2);
		// Width 4 gives two bytes, which is why the total adds 2 for each of the two copies of
		// num.
		String num=HRUtils.intToHexString(sum, 4);
		String ty=HRUtils.intToHexString(type, 2);
		
		// Halving the hex length gives the byte count; for example, a card number "1234" gives 8
		// hex characters and a length of 4.
		String cardNoLen=HRUtils.intToHexString(cardNo.length()/2, 2);
		String cardPassLen=HRUtils.intToHexString(pass.length()/2, 2);
		
		// The terms are summed in a different order from the appends, but the total is the same;
		// for example, 8 session bytes, a 4-byte card and a 6-byte password give 17 + 8 + 1 + 4 +
		// 1 + 4 + 6 + 1 + 1 = 43.
		int chongzhi=17    //包头
				+User.sessiondownid.length()/2
				+1         //指令
				+2         //充值金额
				+2         //充值金额
				+1         //充值卡号位数
				+cardNo.length()/2    //充值卡号
				+pass.length()/2     //充值卡密码
				+1         //充值卡密码位数
				+1;        //充值卡类型
		
		String paramslen=HRUtils.intToHexString(chongzhi, 8);
		
		StringBuffer params=new StringBuffer();
		params.append("upmsg=")
			.append(paramslen)
		    .append(User.versioncode)
		    .append(User.versionName)
		    .append(User.sdkversion)
		    .append(User.sessiondownlen)
		    .append(User.sessiondownid)
		    .append(comm)
		    .append(num)
		    .append(num)
		    .append(cardNoLen)
		    .append(cardNo)
		    .append(cardPassLen)
		    .append(pass)
		    .append(ty);
		    
		return params;
		
	}

}
