/*
 * Builds the guide-task completion upload: a one-byte count and then User.userroleid follow the
 * command byte and User's version and session fields.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 完成引导任务上传参数
 */
public class UpLoadLeadTask {
	public StringBuffer params(int cunnt) {
		String cunt = HRUtils.intToHexString(cunnt, 2);
		String comm = HRUtils.intToHexString(71, 2);
		// 1 counts the count byte and 4 counts User.userroleid, which is appended as it is, so it
		// must hold 8 hex digits for the length to match.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length() / 2 + 17 + 1 + 1 + 4, 8);

		StringBuffer buffer = new StringBuffer();
		buffer.append("upmsg=")
        .append(paramslen)
		.append(User.versioncode)
		.append(User.versionName)
		.append(User.sdkversion)
		.append(User.sessiondownlen)
		.append(User.sessiondownid)
		.append(comm)
		.append(cunt)
		.append(User.userroleid);
		return buffer;
	}
}
