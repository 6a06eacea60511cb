/*
 * Asks the server to raise a gang's level. Returns either the default 1 or the status byte that
 * follows a zero result code in the reply.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.GangUpLevelParams;
import com.ixmelia.xiyou.exception.ConException;

public class GangUpLevelService {

	/**
	 * 帮派升级
	 * @param gangId
	 * @return
	 * @throws ConException 
	 */
	public int gangUpLevel(int gangId) throws ConException{
		// An empty reply, a nonzero result code and a status byte of 1 all return 1.
		int num=1;
		GangUpLevelParams upParams=new GangUpLevelParams();
		Connect connect=new Connect();
	String result=	connect.send(upParams.params(gangId));
		if(result.length()>0){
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
