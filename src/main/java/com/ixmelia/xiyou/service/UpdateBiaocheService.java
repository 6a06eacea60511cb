/*
 * Sends an update of the given type and decodes the reply into a BiaocheDate, or reports the
 * outcome through ConException. The fields are read as hex digits: the status at 24 to 25, then a
 * grade byte, two 4-byte values and an 8-byte time.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.UpdateBiaocheParams;
import com.ixmelia.xiyou.domain.BiaocheDate;
import com.ixmelia.xiyou.exception.ConException;

public class UpdateBiaocheService {
	public BiaocheDate update(int type) throws ConException {
		BiaocheDate date = null;
		UpdateBiaocheParams param = new UpdateBiaocheParams();
		Connect con = new Connect();
		String line = con.send(param.params(type));
		if (line.length() > 0
				&& Integer.parseInt(line.substring(24, 26), 16) == 0) {
			// A zero status with nothing after the result byte throws, using the result code
			// itself as the ConException code.
			if (line.length() <= 28) {
				throw new ConException(Integer.parseInt(line.substring(26, 28), 16), "");
			}
			// A reply longer than 44 characters is a full record. It holds 2 digits of grade, 8 of
			// yajin, 8 of money and 16 of time, each read from the front of line.
			if (line.length() > 44) {
				int bclv = Integer.parseInt(line.substring(26, 28), 16);
				line = line.substring(28);
				int mn = Integer.parseInt(line.substring(0, 8), 16);
				line = line.substring(8);
				int mymn = Integer.parseInt(line.substring(0, 8), 16);
				line = line.substring(8);
				long time = Long.parseLong(line.substring(0, 16), 16);
				line = line.substring(16);
				date = new BiaocheDate();
				date.setGrade(bclv);
				date.setYajin(mn);
				date.setMoney(mymn);
				date.setTime(time);
			} else {
				// For a shorter reply, result code 5 carries a 16-digit number, which is thrown as
				// ConException code 8 with that number as its message. Other codes return null.
				if (Integer.parseInt(line.substring(26, 28), 16) == 5) {
					long l2 = Long.parseLong(line.substring(28, 44), 16);
					line = line.substring(44);
					throw new ConException(8, l2 + "");
				}
			}
		}
		return date;
	}
}
