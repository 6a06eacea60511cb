/*
 * Sends a learn request for one zhenfa id through Connect and turns the hex reply into an int
 * result code.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.LearnZhenfaParams;
import com.ixmelia.xiyou.exception.ConException;

public class LearnZhenfaService {
	public int learn(int zhenfaId) throws ConException{
		LearnZhenfaParams params=new LearnZhenfaParams();
		Connect conn=new Connect();
		String line=conn.send(params.params(zhenfaId));
		if (line.length() > 0) {
			if (Integer.parseInt(line.substring(24, 26), 16)==0) {
				if (line.length()>26) {
					int num=Integer.parseInt(line.substring(26, 28),16);
					return num;
				}
			} 
		}
		// Reached on an empty reply, a nonzero status byte or no result byte, so callers see 1 in
		// each case.
		return 1;
	}
}
