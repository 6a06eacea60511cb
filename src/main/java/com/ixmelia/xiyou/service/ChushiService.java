package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.ChushiParams;
import com.ixmelia.xiyou.exception.ConException;

public class ChushiService {
	/**
	 *Sends the request for the given shituId.
	 *@param shituId 
	 *@return the server's result code, or 1 when the reply carries none
	 *@throws ConException 
	 **/
	public int chushi(int shituId) throws ConException{
		int result = 1;
		ChushiParams params = new ChushiParams();
		Connect conn = new Connect();
		String line = conn.sendOne(params.params(shituId));
		// An empty reply or a non-zero status also leaves the result at 1.
		if(line.length()>0){
			if(Integer.parseInt(line.substring(24,26),16)==0){
				if(line.length()>26){
					result = Integer.parseInt(line.substring(26,28),16);
				}
			}
		}
		return result;
	}
}
