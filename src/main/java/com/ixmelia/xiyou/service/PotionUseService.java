/*
 * Sends a use request for an item id and type over Connect and maps the reply's result byte to an
 * int code.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.PotionUse;
import com.ixmelia.xiyou.exception.ConException;

public class PotionUseService {
	public int potionUse(int id, int type) throws ConException {
		int i = 1;
		PotionUse use = new PotionUse();
		Connect conn = new Connect();
		String line = conn.send(use.potionUse(id, type));
		if (line.length() > 0) {
			if (Integer.parseInt(line.substring(24, 26), 16) == 0) {
				if (line.length() > 26) {
					// Result bytes 0 to 8 are returned as they are; i holds 1, so its branch also
					// returns 1.
					if (Integer.parseInt(line.substring(26, 28), 16) == 0) {
						return 0;
					} else if (Integer.parseInt(line.substring(26, 28), 16) == 1) {
						return i;
					} else if (Integer.parseInt(line.substring(26, 28), 16) == 2) {
						return 2;
					} else if (Integer.parseInt(line.substring(26, 28), 16) == 3) {
						return 3;
					} else if (Integer.parseInt(line.substring(26, 28), 16) == 4) {
						return 4;
					} else if (Integer.parseInt(line.substring(26, 28), 16) == 5) {
						return 5;
					} else if (Integer.parseInt(line.substring(26, 28), 16) == 6) {
						return 6;
					} else if (Integer.parseInt(line.substring(26, 28), 16) == 7) {
						return 7;
					} else if (Integer.parseInt(line.substring(26, 28), 16) == 8) {
						return 8;
					}
				}
			}
		}
		// An empty reply, a nonzero status, a missing result byte or a result above 8 all return
		// 6, matching the code a result byte of 6 gives.
		return 6;
	}
}
