/*
 * Builds the hex-text "upmsg=" request that starts a stage fight. It sends the 4-byte level id and
 * then a 1-byte queue number after the session header and command byte.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 战斗
 *
 */
public class FightDate {

	public FightDate() {
		
	}
	/**
	 * 开始战斗参数
	 * @param levelId 关卡id
	 * @param queueNum 队伍id
	 */
	public StringBuffer params(int levelId,int queueNum) {
		String id = HRUtils.intToHexString(levelId,8);
		String num = HRUtils.intToHexString(queueNum, 2);
		String comm = HRUtils.intToHexString(25,2);
		// The 4 and 1 are the level id and queue number; a 16-byte session id gives 39.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length()/2+17+1+4+1, 8);
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen)
				.append(User.versioncode).append(User.versionName)
				.append(User.sdkversion)
				.append(User.sessiondownlen)
				.append(User.sessiondownid)
				.append(comm)
				.append(id)
				.append(num);
		return params;
	}
}
