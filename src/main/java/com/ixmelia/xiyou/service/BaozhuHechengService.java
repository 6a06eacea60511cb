/*
 * Sends a synthesis request for proId and returns the reply's code byte at hex chars 26–27. It
 * returns 1 when the reply is empty, when its byte at chars 24–25 is nonzero, or when nothing
 * follows char 26.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.BaozhuHechengParams;
import com.ixmelia.xiyou.exception.ConException;

public class BaozhuHechengService {
	public int hecheng(int proId) throws ConException{
		BaozhuHechengParams params = new BaozhuHechengParams();
		Connect conn = new Connect();
		String line = conn.send(params.params(proId));
		if(line.length()>0){
			if(Integer.parseInt(line.substring(24,26),16) == 0){
				if(line.length()>26){
					int result = Integer.parseInt(line.substring(26,28),16);
					return result;
				}else{
					return 1;
				}
			}else{
				return 1;
			}
		}else{
			return 1;
		}
	}
}
