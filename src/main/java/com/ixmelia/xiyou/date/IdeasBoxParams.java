/*
 * Builds the "upmsg=" feedback-box request with command 70. It carries a 4-byte byte count
 * followed by the text as UTF-8 hex.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

import java.io.UnsupportedEncodingException;

/**
 * 意见箱
 */
public class IdeasBoxParams {
	public StringBuffer params(String text) {		
		String te = "";
		try {
			te = HRUtils.bytesToHexstring(text.getBytes("utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Unlike the other text fields, this length field is 4 bytes wide. For example, "ab"
		// becomes "6162", giving a length of 2.
		String textLen = HRUtils.intToHexString(te.length() / 2, 8);
		String comm = HRUtils.intToHexString(70, 2);
		// If encoding fails, te stays empty and both lengths count 0 text bytes. A null text
		// throws NullPointerException before this point.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length() / 2 + 17 + 1 + 4 + te.length() / 2, 8);
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode).append(User.versionName).append(User.sdkversion)
				.append(User.sessiondownlen).append(User.sessiondownid).append(comm).append(textLen).append(te);
		return params;
	}
}
