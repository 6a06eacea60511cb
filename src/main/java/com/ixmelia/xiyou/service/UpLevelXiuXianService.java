/*
 * Sends an upgrade request for the given id and returns a result code. When the status byte at hex
 * digits 24 to 25 is zero and characters follow, it returns the byte at 26 to 27. When the status
 * is non-zero or nothing follows, it returns 1.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.UpLevelXiuXianParams;
import com.ixmelia.xiyou.exception.ConException;

public class UpLevelXiuXianService {
	public int upLevelXiuXian(int id) throws ConException {
		int num = 1;
		UpLevelXiuXianParams upValue = new UpLevelXiuXianParams();
		Connect con = new Connect();
		String line = con.send(upValue.params(id));
		if (line.length() > 0
				&& Integer.parseInt(line.substring(24, 26), 16) == 0) {
			if (line.length() > 26) {
				num = Integer.parseInt(line.substring(26, 28), 16);
			}
		}
		return num;
	}
}
