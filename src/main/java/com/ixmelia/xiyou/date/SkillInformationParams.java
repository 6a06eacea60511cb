/*
 * Builds the skill information request, ending with the skill id as a 4-byte field after User's
 * version and session fields and the command byte.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 技能信息
 */
public class SkillInformationParams {
	public StringBuffer params(int skillId) {

		String id = HRUtils.intToHexString(skillId, 8);
		String comm = HRUtils.intToHexString(62, 2);
		// The 4 counts the 8-hex-digit skill id; 16 session bytes give 38.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length() / 2 + 17 + 1 + 4 , 8);

		StringBuffer buffer = new StringBuffer();
		buffer.append("upmsg=")
		        .append(paramslen)
				.append(User.versioncode)
				.append(User.versionName)
				.append(User.sdkversion)
				.append(User.sessiondownlen)
				.append(User.sessiondownid)
				.append(comm)
				.append(id);
		return buffer;
	}
}
