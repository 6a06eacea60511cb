/*
 * Sends a donation request built from the three arguments and reduces the reply to one status
 * number.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.GangDonateMoneyParams;
import com.ixmelia.xiyou.exception.ConException;

public class GangDonateMoneyService {
	
	public int donateMoney(int num1,int num2,int num3) throws ConException{
		int num=1;
		GangDonateMoneyParams donateMoney=new GangDonateMoneyParams();
		Connect connect=new Connect();
		String result=	connect.send(donateMoney.params(num1, num2, num3));
		if(result.length()>0){
			// Hex characters 24–25 hold the result code byte, after the first 12 bytes of the
			// reply. Only a code of 0 lets the following byte (characters 26–27, 0–255) replace
			// the default 1.
			int res=Integer.parseInt(result.substring(24, 26),16);
			if(res==0){
				if(result.length()>26){
					num=Integer.parseInt(result.substring(26, 28),16);
				}
			}
	}
		return num;
}
}
