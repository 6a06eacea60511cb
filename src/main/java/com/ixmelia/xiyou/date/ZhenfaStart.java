/*
 * Builds a request string for a zhenfaId, a role position and an optional comma-separated pet list
 * with a matching list of one-byte values. The split lists are kept in instance fields, so
 * concurrent calls on one instance overwrite each other's lists.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

public class ZhenfaStart {
	/**
	 * These hold the split lists from the latest call. A call without pets clears them.
	 */
	String[] ids = null;
	String[] petaa = null;

	public StringBuffer params(int zhenfaId, int roleLoc, String Pets,
			String petaas) {
		String id = HRUtils.intToHexString(zhenfaId, 8);
		// A position of 0 is sent as 3. Every other value passes unchanged.
		if (roleLoc == 0) {
			roleLoc = 3;
		}
		String rid = HRUtils.intToHexString(roleLoc, 2);

		String comm = HRUtils.intToHexString(32, 2);

		int petbtnum = 0;
		if (Pets == null || "".equals(Pets)) {
			petbtnum = 0;
			ids = null;
			petaa = null;
		} else {
			ids = Pets.split(",");
			// petaas must be non-null and have at least as many entries as Pets, or indexing
			// petaa[i] below throws. String.split drops trailing empty entries, so "5,9," yields
			// two ids.
			petaa = petaas.split(",");
			petbtnum = ids.length;
		}

		StringBuffer params = new StringBuffer();
		String paramslen = HRUtils.intToHexString(17 + 1 + 4 + 1 + 1
				+ petbtnum * (4 + 1)+User.sessiondownid.length()/2, 8);
		params.append("upmsg=").append(paramslen).append(User.versioncode)
				.append(User.versionName).append(User.sdkversion)
				.append(User.sessiondownlen).append(User.sessiondownid)
				.append(comm).append(id).append(rid);
		params.append(HRUtils.intToHexString(ids == null ? 0 : ids.length, 2));

		if (ids != null) {
			for (int i = 0; i < ids.length; i++) {
				// Each entry must parse as an int, or parseInt throws NumberFormatException.
				// Spaces around commas are not trimmed, so "5, 9" fails.
				String id2 = HRUtils.intToHexString(Integer.parseInt(ids[i]), 8);
				String dd = HRUtils.intToHexString(Integer.parseInt(petaa[i]),
						2);
				params.append(id2).append(dd);
			}
		}
		return params;
	}
}
