/*
 * Sends a start request and returns the one-byte id from the reply. It returns 1 when the reply is
 * empty, its status is not 0, or it is no longer than 26 characters.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.StartLianJinParams;
import com.ixmelia.xiyou.exception.ConException;

public class StartLianJinService {

	public int start() throws ConException {
		int lianjinId=1;
		StartLianJinParams start=new StartLianJinParams();
		Connect c=new Connect();
		String msg=c.sendOne(start.params());
		if(msg.length()>0){
			if(Integer.parseInt(msg.substring(24, 26),16)==0){
				if(msg.length()>26){
					lianjinId=Integer.parseInt(msg.substring(26, 28),16);
				}
				
			}
		}
		return lianjinId;
		
	}

}
