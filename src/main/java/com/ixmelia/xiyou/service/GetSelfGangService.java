/*
 * Fetches the gang of the current role, whose id comes from UserOften.userRole, and decodes the
 * hex reply into one AllGangList. After the status byte at characters 24-25 and a count byte at
 * 26-27, the fields follow in a fixed order and are cut off the front of the string one by one, so
 * changing the width of any field shifts every field after it. The length-prefixed names and the
 * notice are turned into text with HRUtils.hexStringToBytes and new String, which uses the
 * platform default charset.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.GangListParams;
import com.ixmelia.xiyou.domain.AllGangList;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

public class GetSelfGangService {

	public AllGangList getSelfGang() throws ConException {
		AllGangList date = null;
		GangListParams params = new GangListParams();
		Connect conn = new Connect();
		// UserOften.userRole must be set before this call, because its gang id is read here.
		String line = conn.send(params.params(UserOften.userRole.getGangId()));
		if (line.length() > 0) {
			// An empty reply or a non-zero status leaves date null, so null is returned.
			if (Integer.parseInt(line.substring(24, 26), 16) == 0) {
				String num_hex;
				if (line.length() > 28) {
					num_hex = line.substring(26, 28);
					int Num = Integer.parseInt(num_hex, 16);
					line = line.substring(28);

					String gangID_hex = line.substring(0, 8);
					int gangID = Integer.parseInt(gangID_hex, 16);
					line = line.substring(8);

					String gangName_len_hex = line.substring(0, 2);
					// The length prefix counts bytes, so it is doubled to get hex characters: 0C
					// means 12 bytes, or 24 characters.
					int gangName_len = Integer.parseInt(gangName_len_hex, 16) * 2;
					line = line.substring(2);

					String gangName_hex = line.substring(0, gangName_len);
					String gangName = new String(HRUtils.hexStringToBytes(gangName_hex));
					line = line.substring(gangName_len);

					// Four hex characters give a value from 0 to 65535.
					String gangNum_hex = line.substring(0, 4);
					int gangNum = Integer.parseInt(gangNum_hex, 16);
					line = line.substring(4);

					String gangLevel_hex = line.substring(0, 2);
					int gangLevel = Integer.parseInt(gangLevel_hex, 16);
					line = line.substring(2);

					// Eight hex characters hold the four-byte gang value.
					String gangValue_hex = line.substring(0, 8);
					int gangValue = Integer.parseInt(gangValue_hex, 16);
					line = line.substring(8);

					String gangRan_hex = line.substring(0, 2);
					int gangRan = Integer.parseInt(gangRan_hex, 16);
					line = line.substring(2);

					String masterID_hex = line.substring(0, 8);
					int masterID = Integer.parseInt(masterID_hex, 16);
					line = line.substring(8);

					String masterName_len_hex = line.substring(0, 2);
					int masterName_len = Integer.parseInt(masterName_len_hex, 16) * 2;
					line = line.substring(2);

					String masterName_hex = line.substring(0, masterName_len);
					String masterName = new String(HRUtils.hexStringToBytes(masterName_hex));
					line = line.substring(masterName_len);

					String upperLimit_hex = line.substring(0, 2);
					int upperLimit = Integer.parseInt(upperLimit_hex, 16);
					line = line.substring(2);

					String notice_len_hex = line.substring(0, 2);
					int notice_len = Integer.parseInt(notice_len_hex, 16) * 2;
					line = line.substring(2);

					String notice_hex = line.substring(0, notice_len);
					String notice = new String(HRUtils.hexStringToBytes(notice_hex));
					line = line.substring(notice_len);

					// The two temple fields are the last ones read; any characters after them are
					// ignored.
					String bigTemple_hex = line.substring(0, 4);
					int bigTemple = Integer.parseInt(bigTemple_hex, 16);
					line = line.substring(4);

					String smallTemple_hex = line.substring(0, 4);
					int smallTemple = Integer.parseInt(smallTemple_hex, 16);
					line = line.substring(4);

					AllGangList gangList = new AllGangList();
					gangList.setGangId(gangID);
					gangList.setGangName(gangName);
					gangList.setGangPeople(gangNum);
					gangList.setGangLevel(gangLevel);
					gangList.setGangValue(gangValue);
					gangList.setGangRank(gangRan);
					gangList.setMasterID(masterID);
					gangList.setMasterName(masterName);
					gangList.setUpperLimit(upperLimit);
					gangList.setNotice(notice);
					gangList.setBigTemple(bigTemple);
					gangList.setSmallTemple(smallTemple);
					date = gangList;

				} else {
					String comm_hex = line.substring(26, 28);
					int comm = Integer.parseInt(comm_hex, 16);
					throw new ConException(comm,"");
				}
			}
		}
		return date;
	}
}
