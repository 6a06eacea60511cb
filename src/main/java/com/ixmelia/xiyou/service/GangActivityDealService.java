/*
 * Sends a gang activity action for a type and task id and returns the result byte when the reply's
 * status is 0, otherwise 1.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.GangActivityDealParmas;
import com.ixmelia.xiyou.exception.ConException;

/**
 * 处理帮派活动
 *
 */
public class GangActivityDealService {

	public int dealGangActivity(int type, int taskId) throws ConException {
		int isSucc=1;
		GangActivityDealParmas params=new GangActivityDealParmas();
		Connect conn=new Connect();
		String line=conn.send(params.params(type, taskId));
		if(line.length()>0){
			int subResult=Integer.parseInt(line.substring(24,26),16);
			if(subResult==0){
				if(line.length()>26){
					// For example, a reply whose characters 26–28 are "00" returns 0.
					isSucc=Integer.parseInt(line.substring(26,28),16);
				}
			}
		}
		return isSucc;
	}

}
