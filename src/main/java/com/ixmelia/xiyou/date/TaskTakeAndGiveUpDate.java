/*
 * Builds the request to take, complete or abandon a task, choosing the command and body by
 * taskType. Types 0 and 1 share one command and carry the task id plus the type byte. Type 2 uses
 * another command and carries only the id.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * @Description:任务接取/完成/遗弃
 */
public class TaskTakeAndGiveUpDate {
	/**
	 * @param taskId
	 *            任务id
	 * @param taskType
	 *            (0、1 接取和完成 2遗弃)
	 */
	public StringBuffer params(int taskId, int taskType) {
		// Any taskType other than 0, 1 or 2 matches no branch, so an empty buffer is returned
		// rather than null.
		StringBuffer buffer = new StringBuffer();
		// 接取和完成
		if (taskType == 0 || taskType == 1) {
			String id = HRUtils.intToHexString(taskId, 8);
			String type = HRUtils.intToHexString(taskType, 2);
			String comm = HRUtils.intToHexString(64, 2);
			// 4 counts the id and 1 the type byte; a 16-byte session gives 16+17+1+4+1 = 39.
			String paramslen = HRUtils.intToHexString(
					User.sessiondownid.length() / 2 + 17 + 1 + 4 + 1, 8);

			buffer.append("upmsg=")
					.append(paramslen)
					.append(User.versioncode)
					.append(User.versionName)
					.append(User.sdkversion)
					.append(User.sessiondownlen)
					.append(User.sessiondownid)
					.append(comm)
					.append(id)
					.append(type);
		} else if (taskType == 2) {// 遗弃
			String id = HRUtils.intToHexString(taskId, 8);
			String comm = HRUtils.intToHexString(65, 2);
			// There is no type byte here, so the length is one less than in the take and complete
			// case.
			String paramslen = HRUtils
					.intToHexString(User.sessiondownid.length() / 2 + 17 + 1
							+ 4, 8);

			buffer.append("upmsg=")
					.append(paramslen)
					.append(User.versioncode)
					.append(User.versionName)
					.append(User.sdkversion)
					.append(User.sessiondownlen)
					.append(User.sessiondownid)
					.append(comm)
					.append(id);
		}
		return buffer;
	}
}
