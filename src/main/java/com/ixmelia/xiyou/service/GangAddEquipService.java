/*
 * Sends a gang id, goods id and equipment name and returns the reply's result byte when its status
 * byte is 0, otherwise 1.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.GangAddEquipParams;
import com.ixmelia.xiyou.exception.ConException;

public class GangAddEquipService {

	public int addEquip(int gangId, int goodsId, String equipName) throws ConException {
		int isSucc=1;
		GangAddEquipParams params=new GangAddEquipParams();
		Connect conn=new Connect();
		String line=conn.send(params.params(gangId,goodsId,equipName));
		if(line.length()>0){
			// The status sits at hex characters 24–26, the thirteenth byte of the reply.
			int subResult=Integer.parseInt(line.substring(24,26),16);
			if(subResult==0){
				if(line.length()>26){
					isSucc=Integer.parseInt(line.substring(26,28),16);
				}
			}
		}
		return isSucc;
	}

}
