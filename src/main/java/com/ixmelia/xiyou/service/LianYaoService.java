/*
 * Sends a request carrying num through Connect.sendOne and returns the byte that follows a zero
 * status byte in the hex reply.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.LianYaoParams;
import com.ixmelia.xiyou.exception.ConException;

public class LianYaoService {
	public int lianzhi(int num) throws ConException{
		LianYaoParams params=new LianYaoParams();
		Connect conn=new Connect();
		String line=conn.sendOne(params.params(num));
		if (line.length() > 0) {
			if (Integer.parseInt(line.substring(24, 26), 16)==0) {
				if (line.length()>26) {
					int result=Integer.parseInt(line.substring(26, 28),16);
					return result;
				}
			} 
		}
		// A default of 1 covers an empty reply, a nonzero status and a reply that ends at the
		// status byte.
		return 1;
	}
}
