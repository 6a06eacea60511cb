/*
 * Builds the hex-text "upmsg=" request that creates a gang: a byte-length prefix, the session
 * header from static User fields, the command byte, then the type, the 4-byte gang id and the
 * UTF-8 name preceded by its byte count.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

import java.io.UnsupportedEncodingException;

/**
 * 创建工会
 *
 */
public class CreateGangParams {

	public CreateGangParams() {
		
	}
	public StringBuffer params(int type,int gangId,String gangName) {
		String name = "";
		try {
			// Two hex characters per UTF-8 byte, so a two-character Chinese name takes 6 bytes and
			// 12 characters.
			name = HRUtils.bytesToHexstring(gangName.getBytes("utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String t = HRUtils.intToHexString(type, 2);
		String id = HRUtils.intToHexString(gangId,8);
		String nameLen = HRUtils.intToHexString(name.length()/2,2);
		String comm = HRUtils.intToHexString(84,2);
		// Counts bytes, half of each field's hex width. With a 16-byte session id and a 6-byte
		// name this is 16+17+1+1+6+1+4 = 46.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length()/2+17+1+1+name.length()/2+1+4, 8);
		
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen)
				.append(User.versioncode).append(User.versionName)
				.append(User.sdkversion)
				.append(User.sessiondownlen)
				.append(User.sessiondownid)
				.append(comm)
				.append(t)
				.append(id)
				.append(nameLen)
				.append(name);
		return params;
	}
}
