/*
 * Sends a claim request with an id and a cdkey over Connect and returns the result byte after a
 * zero status, starting from a default code of 10.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.LingquLibaoParams;
import com.ixmelia.xiyou.exception.ConException;

public class LibaoLingquService {
	public int getLibao(int id,int cdkey) throws ConException{
		int comm=10;
		LingquLibaoParams params=new LingquLibaoParams();
		Connect conn=new Connect();
		String line=conn.send(params.params(id, cdkey));
		if (line.length() > 0) {
			if (Integer.parseInt(line.substring(24, 26), 16)==0) {
				if (line.length()>26) {
					comm=Integer.parseInt(line.substring(26, 28),16);
				}
			} 
		}
		return comm;
	}
}
