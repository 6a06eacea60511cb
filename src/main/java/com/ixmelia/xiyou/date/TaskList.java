/*
 * Builds two task requests over the same User version and session fields. params asks with only a
 * command byte. paramsto sends a command byte followed by a 4-byte task id.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 任务列表
 */
public class TaskList {
	public StringBuffer params() {
		String comm = HRUtils.intToHexString(63, 2);
		// The body is empty, so the length counts only the session bytes, 17 and the command byte.
		String paramslen = HRUtils
				.intToHexString(User.sessiondownid.length() / 2 + 17 + 1, 8);

		StringBuffer buffer = new StringBuffer();
		buffer.append("upmsg=")
				.append(paramslen)
				.append(User.versioncode)
				.append(User.versionName)
				.append(User.sdkversion)
				.append(User.sessiondownlen)
				.append(User.sessiondownid)
				.append(comm);
		return buffer;
	}

	/**
	 * Same layout as params plus an 8-hex-digit task id, which adds 4 to the length.
	 */
	public StringBuffer paramsto(int taskId) {
		String comm = HRUtils.intToHexString(19, 2);
		String id = HRUtils.intToHexString(taskId, 8);
		String paramslen = HRUtils.intToHexString(
				User.sessiondownid.length() / 2 + 17 + 1 + 4, 8);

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
