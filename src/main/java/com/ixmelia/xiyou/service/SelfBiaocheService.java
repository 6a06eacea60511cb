/*
 * Fetches the player's escort cart location, time and grade, and returns them as a SelfBiaoche, or
 * null when the status is not 0 or the reply is 28 characters or shorter.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.SelfBiaocheParams;
import com.ixmelia.xiyou.domain.SelfBiaoche;
import com.ixmelia.xiyou.exception.ConException;

/**我的镖车  信息的 业务 类
 * 
 *
 */
public class SelfBiaocheService {

	/**
	 * @return	返回我的镖车信息
	 * @throws ConException
	 */
	public SelfBiaoche getSelfBiaoche() throws ConException{
		SelfBiaoche date = null;
		SelfBiaocheParams params = new SelfBiaocheParams(); //我的镖车
		
		Connect conn = new Connect();
		
		String line = conn.send(params.params());
		if(line.length() > 0 && (Integer.parseInt(line.substring(24,26),16)== 0))
			if(line.length() > 28){
				// Location is four hex characters (two bytes) directly after the status byte.
				int loction = Integer.parseInt(line.substring(26, 30),16);
				line = line.substring(30);
				// Time takes sixteen hex characters into a long and grade takes two more, so a
				// full reply is 26+4+16+2 = 48 characters.
				long time =Long.parseLong(line.substring(0,16),16);
				line = line.substring(16);
				int grade = Integer.parseInt(line.substring(0, 2),16);
				line = line.substring(2);
				date = new SelfBiaoche();
				date.setLoction(loction);
				date.setTime(time);
				date.setGrade(grade);
			}
		return date;
	}
}
