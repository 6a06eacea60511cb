/*
 * Requests the apply log of one gang and decodes the hex reply into a list of GangApplyLogDate
 * records. A GangLogParams request built with selector 1 and the gang id goes out through
 * Connect.send. The reply is read as hex text: a status byte at characters 24-25 must be zero, and
 * a count byte at 26-27 tells how many records follow. Each field is cut off the front of the
 * string in turn, so the order of reads here must match the order in the reply.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.GangLogParams;
import com.ixmelia.xiyou.domain.GangApplyLogDate;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

public class GetGangApplyLogService {

	public List<GangApplyLogDate> getApplyLog(int gangId) throws ConException {
		List<GangApplyLogDate> date = null;
		GangLogParams params = new GangLogParams();
		Connect conn = new Connect();
		// The first argument is 1 here and 0 in GetGangLogService; otherwise the two services
		// build the same request.
		String line = conn.send(params.params(1,gangId));
		if (line.length() > 0) {
			// A non-zero status byte skips all parsing, so the method returns null, just as it
			// does for an empty reply.
			if (Integer.parseInt(line.substring(24, 26), 16) == 0) {
				String num_hex;
				if (line.length() > 28) {
					num_hex = line.substring(26, 28);
					int Num = Integer.parseInt(num_hex, 16);
					line = line.substring(28);
					date = new ArrayList<GangApplyLogDate>();
					for (int i = 0; i < Num; i++) {
						String messageID_hex = line.substring(0, 8);
						int messageID = Integer.parseInt(messageID_hex, 16);
						line = line.substring(8);

						String roleID_hex = line.substring(0, 8);
						int roleID = Integer.parseInt(roleID_hex, 16);
						line = line.substring(8);

						String roleName_len_hex = line.substring(0, 2);
						// The length byte counts bytes, and each byte is two hex characters, so a
						// length of 05 takes 10 characters.
						int roleName_len = Integer.parseInt(roleName_len_hex, 16) * 2;
						line = line.substring(2);

						String roleName_hex = line.substring(0, roleName_len);
						String roleName = new String(HRUtils.hexStringToBytes(roleName_hex));
						line = line.substring(roleName_len);

						String roleProfession_hex = line.substring(0, 2);
						int roleProfession = Integer.parseInt(roleProfession_hex, 16);
						line = line.substring(2);

						String roleLevel_hex = line.substring(0, 2);
						int roleLevel = Integer.parseInt(roleLevel_hex, 16);
						line = line.substring(2);

						String messageTime_hex = line.substring(0, 16);
						long messageTime = Long.parseLong(messageTime_hex, 16);
						line = line.substring(16);

						GangApplyLogDate gangApplyLogDate = new GangApplyLogDate();
						gangApplyLogDate.setMessageID(messageID);
						gangApplyLogDate.setRoleId(roleID);
						gangApplyLogDate.setRoleName(roleName);
						gangApplyLogDate.setRoleProfession(roleProfession);
						gangApplyLogDate.setRoleLevel(roleLevel);
						gangApplyLogDate.setMessageTime(messageTime);
						date.add(gangApplyLogDate);
					}
				} else {
					String comm_hex = line.substring(26, 28);
					int comm = Integer.parseInt(comm_hex, 16);
					throw new ConException(comm, "");
				}
			}
		}
		return date;

	}

}
