/*
 * Sends the fb, team, figure and tongGao ids through AwayConnect and returns the reply's first
 * byte, or null when the reply is empty.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.AwayConnect;
import com.ixmelia.xiyou.exception.ConException;

public class AwayTeamService {

	public Integer awayMyTeam(int fbId, int teamId, int figureId, int tongGaoId) throws ConException {
		Integer max=null;

		AwayConnect ac=new AwayConnect();
		String maxlen=ac.send(fbId, teamId,figureId,tongGaoId);
		
		if(maxlen.length()>0){
			max=Integer.parseInt(maxlen.substring(0, 2),16);
		}
		return max;
	}

}
