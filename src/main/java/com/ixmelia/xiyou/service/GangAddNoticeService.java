/*
 * Posts a notice to a gang and returns the reply's result byte when the status byte is 0, or 1 for
 * an empty reply or a nonzero status.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.GangAddNoticeParams;
import com.ixmelia.xiyou.exception.ConException;

/**
 * 帮派添加公告
 *
 */
public class GangAddNoticeService {

	public int addNotice(int gangId, String notice) throws ConException {
		int isSucc=1;
		GangAddNoticeParams params=new GangAddNoticeParams();
		Connect conn=new Connect();
		String line=conn.send(params.params(gangId, notice));
		if(line.length()>0){
			int subResult=Integer.parseInt(line.substring(24,26),16);
			if(subResult==0){
				if(line.length()>26){
					// For example, "01" at characters 26–28 returns 1.
					isSucc=Integer.parseInt(line.substring(26,28),16);
				}
			}
		}
		return isSucc;
	}

}
