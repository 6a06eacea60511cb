/*
 * Sends a bag-enlargement request of the given type and acts on the reply's result code. A code of
 * 0 returns the byte after it, codes 1 to 3 throw UserRoleException, and any other code or an
 * empty reply returns 0.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.AugmentBag;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;

public class AugmentBagService {

	// 增加背包
	public int augmentBag(int augmentType) throws ConException, UserRoleException {
		int service = 0;

		AugmentBag ab = new AugmentBag();
		Connect connect = new Connect();
		String result = connect.send(ab.params(augmentType));
		if (result.length() > 0) {
			if (Integer.parseInt(result.substring(24, 26), 16) == 0) {
				if (result.length() > 26) {
					// Inner values 0 to 6 pass through unchanged. Any other value, like a missing
					// byte, leaves the default 0, which matches a real 0.
					if (Integer.parseInt(result.substring(26, 28), 16) == 0) {
						service = 0;
					} else if (Integer.parseInt(result.substring(26, 28), 16) == 1) {
						service = 1;
					} else if (Integer.parseInt(result.substring(26, 28), 16) == 2) {
						service = 2;
					} else if (Integer.parseInt(result.substring(26, 28), 16) == 3) {
						service = 3;
					} else if (Integer.parseInt(result.substring(26, 28), 16) == 4) {
						service = 4;
					} else if (Integer.parseInt(result.substring(26, 28), 16) == 5) {
						service = 5;
					} else if (Integer.parseInt(result.substring(26, 28), 16) == 6) {
						service = 6;
					}
				}
			} else if (Integer.parseInt(result.substring(24, 26), 16) == 1) {
				// Codes 2 and 3 carry the same re-login message but different error numbers, 10
				// and 3.
				throw new UserRoleException(1, "操作失败");
			} else if (Integer.parseInt(result.substring(24, 26), 16) == 2) {
				throw new UserRoleException(10, "请重新登录");
			} else if (Integer.parseInt(result.substring(24, 26), 16) == 3) {
				throw new UserRoleException(3, "请重新登录");
			}
		}
		return service;
	}

}
