/*
 * Sends a request to change a member's position and reduces the reply to a status number, which is
 * 1 by default.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.GangPromotionParams;
import com.ixmelia.xiyou.exception.ConException;

public class GangPromotionService {

	/**
	 * 帮主提升帮内成员职位
	 * @param gangId
	 * @param roleId
	 * @param lastzhiwei
	 * @return
	 * @throws ConException 
	 */
	public int gangPromotion(int gangId,int roleId,int lastzhiwei) throws ConException{
		int num=1;
		GangPromotionParams params=new GangPromotionParams();
		Connect connect=new Connect();
		String result=	connect.send(params.params(gangId, roleId, lastzhiwei));
		if(result.length()>0){
		// With result code 0 and text past index 26, the byte at characters 26–27 becomes the
		// return value, e.g. "0a" gives 10. Any other reply returns 1.
		int	res=	Integer.parseInt(result.substring(24,26),16);
		if(res==0){
			if(result.length()>26){
			num=Integer.parseInt(result.substring(26,28),16);	
			}
		}
		}
		
		return num;
	}
}
