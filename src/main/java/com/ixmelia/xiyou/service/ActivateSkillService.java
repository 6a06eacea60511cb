/*
 * Sends the skill-activation request for one skill id and returns the byte after the reply's
 * result code, or 1 when the reply is empty, the code is non-zero or no byte follows the code.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.ActivateSkillsParams;
import com.ixmelia.xiyou.exception.ConException;

public class ActivateSkillService {
	
	public int ActivateSkill(int skillId) throws ConException {
		
		int activateSkill = 1;
		
		ActivateSkillsParams activateSkillsParams = new ActivateSkillsParams();
		Connect connect = new Connect();
		String result = connect.send(activateSkillsParams.params(skillId));
		if (result.length() > 0) {
			if (Integer.parseInt(result.substring(24, 26), 16) == 0) {
				if (result.length() > 26) {
					activateSkill = Integer.parseInt(result.substring(26, 28), 16);
				}
			}
		}
		return activateSkill;
	}

}
