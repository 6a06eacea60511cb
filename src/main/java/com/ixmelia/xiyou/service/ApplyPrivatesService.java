/*
 * Sends an application with money type, amount and fb id, and returns the byte after the result
 * code. It skips the length checks the other services make and returns null when the code is
 * non-zero.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.ApplyPrivatesInfo;
import com.ixmelia.xiyou.exception.ConException;

public class ApplyPrivatesService {

	public Integer applyForPrivates(int moneyType, int money, int fbId) throws ConException {
		Integer applyResult=null;
		ApplyPrivatesInfo ai=new ApplyPrivatesInfo();
		Connect connect=new Connect();
		String result=connect.send(ai.getApplyParams(moneyType, money, fbId));
		int operateResult=Integer.parseInt(result.substring(24, 26), 16);
		if(operateResult==0){
			applyResult=Integer.parseInt(result.substring(26, 28), 16);
		}
		return applyResult;
	}

}
