/*
 * Sends a make request for a recipe id and type over Connect and maps the hex reply to an int
 * code.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.MadeGoods;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;

public class MadeGoodsService {
	public int sendMakegoods(int RecipeId, int RecipeType) throws ConException,
			UserRoleException {
		int i = 1;
		MadeGoods mg = new MadeGoods();
		Connect conn = new Connect();
		String line = conn.send(mg.params(RecipeId, RecipeType));

		if (line.length() > 0) {
			// The status byte at chars 24-25 must be zero before the result byte at 26-27 is read;
			// results 0 to 7 come back unchanged.
			if (Integer.parseInt(line.substring(24, 26), 16) == 0) {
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
				}
			}

		}
		// Empty replies, a nonzero status and result bytes above 7 all end here as 4, the same
		// value a result byte of 4 gives.
		return 4;
	}
}
