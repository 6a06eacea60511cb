/*
 * Sends a create-gang request with the given type, id and name. It returns the server's one-byte
 * status from characters 26-28, or 1 when the reply is empty, its command byte is nonzero or it
 * holds no status byte.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.CreateGangParams;
import com.ixmelia.xiyou.exception.ConException;

public class CreateGangService {
	public int createGang(int type,int gangId,String gangName) throws ConException {
		CreateGangParams params=new CreateGangParams();
		Connect conn=new Connect();
		String line=conn.send(params.params(type, gangId, gangName));
		if (line.length()>0) {//指令传递是否正常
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
