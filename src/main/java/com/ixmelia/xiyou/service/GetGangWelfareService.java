/*
 * Sends a GetGangWelfareParams request and, when the status byte is zero, returns the reply's
 * result byte at characters 26-27. An empty reply or a non-zero status returns 1.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.GetGangWelfareParams;
import com.ixmelia.xiyou.exception.ConException;

public class GetGangWelfareService {

	public int getWelfare(int statues) throws ConException{
		GetGangWelfareParams params = new GetGangWelfareParams();
		Connect conn = new Connect();
		String line = conn.send(params.params(statues));
		
		if (line.length()>0)
		{
			if (Integer.parseInt(line.substring(24, 26),16)==0)
			{
				if(line.length()>26)
				{
					String comm_hex = line.substring(26,28);
					int comm = Integer.parseInt(comm_hex,16);
					return comm;
				}
			}
		}
		return 1;
	}
}
