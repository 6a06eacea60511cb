/*
 * Sends an occupy request for an industry id and type through Connect.sendOne. It returns the
 * one-byte status at characters 26-28, or 1 when the reply is empty, the command byte is nonzero
 * or the status is absent.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.DiggingsOccupyParams;
import com.ixmelia.xiyou.exception.ConException;

public class DiggingsOccupyService {
	public int occupy(int industryId,int type) throws ConException {
		DiggingsOccupyParams params=new DiggingsOccupyParams();
		Connect conn=new Connect();
		String line=conn.sendOne(params.params(industryId, type));
		if (line.length()>0) {
			if (Integer.parseInt(line.substring(24, 26),16)==0) {
				if (line.length()>26) {
					int state=Integer.parseInt(line.substring(26, 28),16);
					return state;
				}
			}
		}
		return 1;
	}
}
