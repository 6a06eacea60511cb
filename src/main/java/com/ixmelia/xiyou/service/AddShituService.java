/*
 * Sends a request built from type and id through Connect.sendOne rather than send. It returns the
 * byte after a zero result code, or 1 on an empty reply, a non-zero code or a missing byte.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.AddShituParams;
import com.ixmelia.xiyou.exception.ConException;

public class AddShituService {

	public int addShitu(int type,int id) throws ConException {
		int addShitu = 1;
		
		AddShituParams addShituParams=new AddShituParams();
		Connect connect=new Connect();
		String result = connect.sendOne(addShituParams.params(type,id));
		if (result.length() > 0) {
			if (Integer.parseInt(result.substring(24, 26), 16) == 0) {
				if (result.length() > 26) {
					addShitu = Integer.parseInt(result.substring(26, 28), 16);
				}
			}
		}	
		return addShitu;
	}
}
