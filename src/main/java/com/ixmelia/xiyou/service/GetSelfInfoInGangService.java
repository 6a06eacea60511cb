/*
 * Looks up the current role's own member entry in a gang and decodes it into a GangMemberDate. The
 * role id is parsed from the hex string User.userroleid and sent with the gang id as a
 * GangMemberParams request. A zero status byte at characters 24-25 leads to parsing. Unlike the
 * other gang replies, the count here takes four hex characters, so the member record begins at
 * character 30.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.GangMemberParams;
import com.ixmelia.xiyou.domain.GangMemberDate;
import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

public class GetSelfInfoInGangService {

	public GangMemberDate getSelfInGang(int gangID) throws ConException {
		GangMemberDate memberDate = null;
		GangMemberParams params = new GangMemberParams();
		Connect conn = new Connect();
		String line = "";
		try {
			// A ConException here is passed on to the caller; any other exception is only printed,
			// line stays "", and the method then returns null.
			line = conn.send(params.params(gangID, Integer.parseInt(User.userroleid, 16)));
			
		} catch (Exception e) {
			
			if (e instanceof ConException) {
				throw (ConException) e;
			}
			e.printStackTrace();
		}
		
		// An empty line gives null; this happens with an empty reply or with a send failure that
		// was only printed.
		if (line.length() > 0) {
			if (Integer.parseInt(line.substring(24, 26), 16) == 0) {
				String num_hex;
				if (line.length() > 28) {
					num_hex = line.substring(26, 30);
					int Num = Integer.parseInt(num_hex, 16);
					line = line.substring(30);

					String memberID_hex = line.substring(0, 8);
					int memberID = Integer.parseInt(memberID_hex, 16);
					line = line.substring(8);

					String memberName_len_hex = line.substring(0, 2);
					// The name length counts bytes and is doubled to get hex characters, so 06
					// means 12 characters.
					int memberName_len = Integer.parseInt(memberName_len_hex, 16) * 2;
					line = line.substring(2);

					String memberName_hex = line.substring(0, memberName_len);
					String memberName = new String(HRUtils.hexStringToBytes(memberName_hex));
					line = line.substring(memberName_len);

					String memberLevel_hex = line.substring(0, 2);
					int memberLevel = Integer.parseInt(memberLevel_hex, 16);
					line = line.substring(2);

					String memberContribute_hex = line.substring(0, 8);
					int memberContribute = Integer.parseInt(memberContribute_hex, 16);
					line = line.substring(8);
					
					// The total contribution follows the current one, and each takes eight hex
					// characters.
					String memberAllContribute_hex = line.substring(0, 8);
					int memberAllContribute = Integer.parseInt(memberAllContribute_hex, 16);
					line = line.substring(8);
					
					String memberPosition_hex = line.substring(0, 2);
					int memberPosition = Integer.parseInt(memberPosition_hex, 16);
					line = line.substring(2);
					
					String isOnline_hex = line.substring(0, 2);
					int isOnline = Integer.parseInt(isOnline_hex, 16);
					line = line.substring(2);
					
					// Only the first record is decoded; characters after the online flag are left
					// unread.
					memberDate = new GangMemberDate();
					memberDate.setMemberID(memberID);
					memberDate.setMemberName(memberName);
					memberDate.setMemberLevel(memberLevel);
					memberDate.setMemberContribute(memberContribute);
					memberDate.setMemberPosition(memberPosition);
					memberDate.setIsOnline(isOnline);
					memberDate.setMemberAllContribute(memberAllContribute);
					
				} else {
					// A reply of 28 characters or fewer throws the byte at 26-27 as the
					// ConException code.
					String comm_hex = line.substring(26, 28);
					int comm = Integer.parseInt(comm_hex, 16);
					throw new ConException(comm,"");
				}
			}
		}
		return memberDate;
	}
}
