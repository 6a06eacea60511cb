/*
 * Fetches challenge opponents and decodes the hex reply into a list of ChallengeDate records. It
 * returns null when the reply is empty, when its byte at chars 24–25 is nonzero, or when the reply
 * is 28 chars or shorter. A count byte of zero gives an empty list.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.ChallengeParams;
import com.ixmelia.xiyou.domain.ChallengeDate;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

public class ChallengeService {
	public List<ChallengeDate> getChallengeDate() throws ConException{
		ChallengeParams params = new ChallengeParams();
		List<ChallengeDate> cDate = null;
		Connect conn = new Connect();
		String line = conn.send(params.params());
		if(line.length()>0){
			if(Integer.parseInt(line.substring(24,26),16)==0){
				if(line.length()>28){
					// The count byte at chars 26–27 sets how many records follow, and the cursor
					// then moves past it.
					int challengeNum = Integer.parseInt(line.substring(26, 28),16);
					line = line.substring(28);
					cDate = new ArrayList<ChallengeDate>();
					// Records are read back to back with a four-byte id, a length-prefixed name, a
					// one-byte vocation, a one-byte level and a four-byte integral. A record with
					// a 4-byte name takes 8+2+8+2+2+8 = 30 hex chars.
					for(int i=0;i<challengeNum;i++){
						int challengeId = Integer.parseInt(line.substring(0,8),16);
						line = line.substring(8);
						int challengeNameLen = Integer.parseInt(line.substring(0,2),16)*2;
						line = line.substring(2);
						String challengeName = new String(HRUtils.hexStringToBytes(line.substring(0,challengeNameLen)));
						line = line.substring(challengeNameLen);
						int challengeVocation = Integer.parseInt(line.substring(0,2),16);
						line = line.substring(2);
						int challengeLevel = Integer.parseInt(line.substring(0,2),16);
						line = line.substring(2);
						int challengeIntegral = Integer.parseInt(line.substring(0,8),16);
						line = line.substring(8);
						ChallengeDate cd = new ChallengeDate();
						cd.setChallengeId(challengeId);
						cd.setChallengeName(challengeName);
						cd.setChallengeVocation(challengeVocation);
						cd.setChallengeLevel(challengeLevel);
						cd.setChallengeIntegral(challengeIntegral);
						cDate.add(cd);
					}
					return cDate;
				}else{
					return cDate;
				}
			}else{
				return cDate;
			}
		}else{
			return cDate;
		}
	}
}
