/*
 * Builds the hex-encoded "upmsg=" request that sends a chat message to a friend. The message text
 * is encoded as UTF-8 and the friend name with the platform default charset. Each is hex-converted
 * and preceded by its byte count. The body follows the version and session fields read from User's
 * static state.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

import java.io.UnsupportedEncodingException;

/**
 * 消息发送功能
 */
public class SendMessage {
	public StringBuffer params(String msg, int msgType, int frindId,
			String frindNamee) {
		// 发送给谁 消息发送方式 发送内容
		// 发送内容长度
		String params = "";
		try {
			// UTF-8 support is required on every Java platform, so this catch is not expected to
			// run; if it did, params would stay empty and a zero-length message would be sent.
			params = HRUtils.bytesToHexstring(msg.getBytes("utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String frindIdHex = HRUtils.intToHexString(frindId, 8);
		String frindNamelen = HRUtils.intToHexString(HRUtils.bytesToHexstring(frindNamee.getBytes()).length()/2, 2);
		String frindName = HRUtils.bytesToHexstring(frindNamee.getBytes());
		int frindname = frindName.length() / 2;

		String messagelen = HRUtils.intToHexString(params.length() / 2, 4);
		String puserid = HRUtils.intToHexString(msgType, 2);
		String comm = HRUtils.intToHexString(38, 2);
		// Bytes are counted in body order: session id, 17, command 1, message length 2, message,
		// type 1, friend id 4, name length 1, name. For example, 16+17+1+2+5+1+4+1+4 = 51.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length()
				/ 2 + 17 + 1 + 2 + params.length() / 2 + 1 + 4 + 1 + frindname,
				8);

		StringBuffer buffer = new StringBuffer();
		buffer.append("upmsg=")
				.append(paramslen)
				.append(User.versioncode)
				.append(User.versionName)
				.append(User.sdkversion)
				.append(User.sessiondownlen)
				.append(User.sessiondownid)
				.append(comm)
				.append(messagelen)
				.append(params)
				.append(puserid)
				.append(frindIdHex)
				.append(frindNamelen)
				.append(frindName);
		return buffer;
	}

}
