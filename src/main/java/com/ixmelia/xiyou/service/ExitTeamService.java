/*
 * Sends an exit request for the given ids and returns the reply's result byte when its status byte
 * is 0, otherwise 1.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.ExitTeamInfo;
import com.ixmelia.xiyou.exception.ConException;

public class ExitTeamService {

	public int exitTeam(int fbId, int partyId, int roleId) throws ConException {
		int flag=1;
		ExitTeamInfo exitInfo=new ExitTeamInfo();
		Connect conn=new Connect();
		String line=conn.send(exitInfo.param(fbId, partyId, roleId));
		// An empty or shorter reply leaves the default flag.
		if(line==null||line.length()<28){
			return flag;
		}
		int subInt=Integer.parseInt(line.substring(24, 26),16);
		if(subInt==0){
			// With status 0, the hex pair at characters 26–28 is returned, e.g. "00" gives 0.
			flag=Integer.parseInt(line.substring(26,28),16);
		}
		return flag;
	}

}
