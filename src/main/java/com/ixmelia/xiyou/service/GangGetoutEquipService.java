/*
 * Requests taking an item out of the gang storage. Returns 1 unless the reply reports success and
 * carries a status byte after the result code.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.GangGetoutEquipParams;
import com.ixmelia.xiyou.exception.ConException;

/**
 * 帮派出库
 * 
 *
 */
public class GangGetoutEquipService {
	
	public int getoutEquip(int type,int gangId,int goodsId) throws ConException{
		int num=1;
		GangGetoutEquipParams parms=new GangGetoutEquipParams();
		Connect connect=new Connect();
		String result=connect.send(parms.params(type, gangId, goodsId));
		if(result.length()>0){
			// The result code sits after the first 24 hex characters (12 bytes). A nonzero code
			// keeps the default 1.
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
