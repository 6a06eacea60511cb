/*
 * Builds the "upmsg=" request sent when hiring underlings, with command 120. The arguments
 * announceId, isPay and fbId are each packed into one byte, in that order.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 雇佣手下时发送给服务器的参数
 */
public class HirePrivatesInfo {

	public StringBuffer getHireParam(int announceId, int isPay, int fbId) {

		// Two hex digits allow only 0 to 255, so all three arguments must stay in that range.
		String announceStr = HRUtils.intToHexString(announceId, 2);
	
		String isPayStr = HRUtils.intToHexString(isPay, 2);
		String fbIdStr=HRUtils.intToHexString(fbId, 2);
		// 协议号
		String command = HRUtils.intToHexString(120, 2);

		// The three trailing 1s count one byte for each argument, after the command byte.
		String paramLen = HRUtils.intToHexString(User.sessiondownid.length() / 2 + 17 + 1+1+1+1, 8);
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramLen).append(User.versioncode).append(User.versionName).append(User.sdkversion)
				.append(User.sessiondownlen).append(User.sessiondownid).append(command).append(announceStr)
				.append(isPayStr).append(fbIdStr);
		return params;
	}
}
