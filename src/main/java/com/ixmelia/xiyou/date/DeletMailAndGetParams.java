/*
 * Builds the hex-text "upmsg=" request that deletes or fetches a mail. It appends a 4-byte message
 * id and a 1-byte type after the session header and command byte.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 删除或获取邮件
 *
 */
public class DeletMailAndGetParams {

	public DeletMailAndGetParams() {
		
	}
	public StringBuffer params(int messageId, int type) {
		String id = HRUtils.intToHexString(messageId,8);
		String mtype = HRUtils.intToHexString(type, 2);
		String comm = HRUtils.intToHexString(98,2);
		// With a 16-byte session id the length is 16+17+1+4+1 = 39 bytes.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length()/2+17+1+4+1, 8);
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen)
				.append(User.versioncode).append(User.versionName)
				.append(User.sdkversion)
				.append(User.sessiondownlen)
				.append(User.sessiondownid)
				.append(comm)
				.append(id)
				.append(mtype);
		return params;
	}

}
