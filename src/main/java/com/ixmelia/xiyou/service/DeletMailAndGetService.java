/*
 * Sends a mail request for an id and a type, and returns the server's one-byte status at
 * characters 26-28. The fallback is 1 when the reply is empty, its command byte is nonzero or
 * nothing follows it.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.DeletMailAndGetParams;
import com.ixmelia.xiyou.exception.ConException;

public class DeletMailAndGetService {
	public int dealWithMail(int id,int type) throws ConException {
		DeletMailAndGetParams params=new DeletMailAndGetParams();
		Connect conn=new Connect();
		String line=conn.send(params.params(id, type));
		if (line.length()>0) {//判断指令返回是否正常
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
