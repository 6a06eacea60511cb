/*
 * Builds the "upmsg=" body that posts a gang notice. The body holds a length prefix, the header
 * and session from User, and command 102. It ends with the 4-byte gang id, a one-byte text length
 * and the notice as UTF-8 hex.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

import java.io.UnsupportedEncodingException;

/**
 * 添加公告
 */
public class GangAddNoticeParams {
	public StringBuffer params(int gangid, String notice) {
		String id = HRUtils.intToHexString(gangid, 8);
		
		String notices = "";
		try {
			notices = HRUtils.bytesToHexstring(notice.getBytes("utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String notices_len = HRUtils.intToHexString(notices.length() / 2, 2);
		String comm = HRUtils.intToHexString(102, 2);
		// The sum counts bytes, not hex characters: session, the fixed 17, command 1, gang id 4
		// and length field 1, plus the notice bytes. If encoding fails, notices stays empty and
		// adds 0.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length() / 2 + 17 + 1 + 4 + 1 + notices.length() / 2, 8);
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode).append(User.versionName).append(User.sdkversion)
				.append(User.sessiondownlen).append(User.sessiondownid).append(comm).append(id).append(notices_len)
				.append(notices);
		return params;
	}
}
