/*
 * Builds the "upmsg=" body for command 110 with an 8-digit skill id after the version and session
 * header read from User.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 激活技能得参数
 *
 */
public class ActivateSkillsParams {

	public StringBuffer params(int skillId) {
		String id = HRUtils.intToHexString(skillId, 8);
		String comm = HRUtils.intToHexString(110, 2);
		// Sizes are counted in bytes, half the hex digits: a 32-digit session id gives 16 + 17 + 1
		// + 4 = 38.
		String paramslen = HRUtils.intToHexString(
				User.sessiondownid.length() / 2 + 17 + 1 + 4, 8);

		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode).append(User.versionName)
				.append(User.sdkversion).append(User.sessiondownlen).append(User.sessiondownid).append(comm)
				.append(id);
		return params;
	}
}
