/*
 * Asks the server for one skill by id and decodes the hex-text reply into a SkillInformation. It
 * returns null when the reply is empty, its status byte is not 0, or it holds no more than 28
 * characters. Fields are read in a fixed order, and each is cut from the front of the string once
 * parsed.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.SkillInformationParams;
import com.ixmelia.xiyou.domain.SkillInformation;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

public class SkillInformationService {

	public SkillInformation getSkillInfo(int skillId) throws ConException {
		SkillInformation skillInfo=null;
		SkillInformationParams sp=new SkillInformationParams();
		Connect c=new Connect();
		String msg=c.send(sp.params(skillId));
		
		if(msg.length()>0){
			if(Integer.parseInt(msg.substring(24, 26),16)==0){
				if(msg.length()>28){
					// There is no count here: the skill name's one-byte length follows the status
					// directly, so a length of 04 puts the name at characters 28–35.
					int skillNameLen=Integer.parseInt(msg.substring(26,28),16)*2;
					msg=msg.substring(28);
					String skillName=new String(HRUtils.hexStringToBytes(msg.substring(0,skillNameLen)));
					msg=msg.substring(skillNameLen);
					int skillType=Integer.parseInt(msg.substring(0, 2),16);
					msg=msg.substring(2);
					int skillOutType=Integer.parseInt(msg.substring(0, 2),16);
					msg=msg.substring(2);
					// The value is two bytes, or four hex characters, so it ranges from 0 to
					// 65535.
					int skillValue=Integer.parseInt(msg.substring(0, 4),16);
					msg=msg.substring(4);
					int skillOdds=Integer.parseInt(msg.substring(0, 2),16);
					msg=msg.substring(2);
					int skillTextLen=Integer.parseInt(msg.substring(0, 2),16)*2;
					msg=msg.substring(2);
					String skillText=new String(HRUtils.hexStringToBytes(msg.substring(0,skillTextLen)));
					msg=msg.substring(skillTextLen);
					
					int isInitiative=Integer.parseInt(msg.substring(0, 2),16);
					msg=msg.substring(2);
					
					skillInfo=new SkillInformation();
					
					skillInfo.setSkillName(skillName);
					skillInfo.setSkillType(skillType);
					skillInfo.setSkillOutType(skillOutType);
					skillInfo.setSkillValue(skillValue);
					skillInfo.setSkillOdds(skillOdds);
					skillInfo.setSkillText(skillText);
					skillInfo.setIsInitiative(isInitiative);
					
				}
			}
		}
		return  skillInfo;
	}

}
