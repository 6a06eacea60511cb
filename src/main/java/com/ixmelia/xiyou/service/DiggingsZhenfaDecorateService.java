/*
 * Uploads a formation layout, passing the industry id, formation id, role location, pet count and
 * the pet id and location text into one sendOne request. It returns the server's one-byte status
 * at 26-28, or 1 when the reply is empty, its command byte is nonzero or the status byte is
 * absent.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.DiggingsZhenfaDecorateParams;
import com.ixmelia.xiyou.exception.ConException;

public class DiggingsZhenfaDecorateService {
	public int upload(int industryId,int zhenfaId,int roleLoc,int petNum,String petIdAndLoc) throws ConException {
		DiggingsZhenfaDecorateParams params=new DiggingsZhenfaDecorateParams();
		Connect conn=new Connect();
		String line=conn.sendOne(params.params(industryId, zhenfaId, roleLoc, petNum, petIdAndLoc));
		if (line.length()>0) {//指令传送是否正常
			if (Integer.parseInt(line.substring(24, 26),16)==0) {//指令执行是否正常
				if (line.length()>26) {
					int state=Integer.parseInt(line.substring(26, 28),16);
					return state;
				}
			}
		}
		return 1;
	}
}
