/*
 * Reads the player's pass progress, a 4-digit level count and a 2-digit last number, and returns
 * them as a UserPassLevel. The request parameters, the connection and the last result are fields,
 * so one instance reuses the same UserPassMap and Connect across calls. If a later reply has a
 * zero status but no payload, the value from the previous successful call is returned, or null if
 * none succeeded.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.UserPassMap;
import com.ixmelia.xiyou.domain.UserPassLevel;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;

public class UserPassMapServices {
	UserPassMap passMap = new UserPassMap();
	UserPassLevel passLevel;
	Connect conn = new Connect();
	public UserPassLevel obtainPassMap() throws ConException, UserRoleException {
		String line = conn.send(passMap.params());
		if (line.length() > 0) {
			if (Integer.parseInt(line.substring(24, 26), 16) == 0) {
				if (line.length() > 28) {
					// Cuts at digit 26, so the 4-digit level count starts where other services
					// read a one-byte result code.
					line = line.substring(26);
					short userPassLevelNum = Short.parseShort(
							line.substring(0, 4), 16);
					line = line.substring(4);
					// The last number is a single byte read with Byte.parseByte, so it must lie
					// between 00 and 7F.
					byte userPassLastNum = Byte.parseByte(
							line.substring(0, 2), 16);
					line = line.substring(2);

					passLevel = new UserPassLevel();
					passLevel.setUserPassLevelNum(userPassLevelNum);
					passLevel.setUserPassLastNum(userPassLastNum);
					return passLevel;
				} else {
					// Result codes 1, 2 and 3 take no action and fall through to return passLevel.
					if (Integer.parseInt(line.substring(26, 28), 16) == 1) {

					}
					if (Integer.parseInt(line.substring(26, 28), 16) == 2) {

					}
					if (Integer.parseInt(line.substring(26, 28), 16) == 3) {

					}
				}

			} else {
				// A non-zero status byte maps 1, 2 and 3 to UserRoleException codes 1, 2 and 3.
				// Other values return passLevel.
				if (Integer.parseInt(line.substring(24, 26), 16) == 1) {
					throw new UserRoleException(1, "操作失败");
				}
				if (Integer.parseInt(line.substring(24, 26), 16) == 2) {
					throw new UserRoleException(2, "请重新操作");
				}
				if (Integer.parseInt(line.substring(24, 26), 16) == 3) {
					throw new UserRoleException(3, "操作失败");
				}
			}
		}
		return passLevel;
	}
}
