/*
 * Sends command 2 with a 1-byte type, a 1-byte message length and the message's UTF-8 bytes in
 * hex. The length byte and the total are both taken from the hex string's length, so they agree
 * with what is sent.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

import java.io.UnsupportedEncodingException;

/**
 * 发布师徒信息的请求参数
 * 
 * 
 *
 */
public class PublishShituMessageParams {
	
	
	public StringBuffer params(int type,String message){
		
		String t=HRUtils.intToHexString(type, 2);
		String msg="";
		
		try {
			// UTF-8 support is required on every Java platform, so msg is always filled here; if
			// the catch ran, the message would be sent as empty with length 0.
			msg=HRUtils.bytesToHexstring(message.getBytes("utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// This holds the message byte count; for example, "hi" gives 4 hex characters and a length
		// of 2.
		String len=HRUtils.intToHexString(msg.length()/2, 2);
		String comm=HRUtils.intToHexString(2, 2);
		
		// The three 1s cover command, type and length byte; with 8 session bytes and "hi", the
		// total is 17 + 8 + 3 + 2 = 30.
		String paramslen=HRUtils.intToHexString(17 
				+User.sessiondownid.length()/2	 
				+1		 
				+1		 
				+1
				+msg.length()/2, 8);
		
		StringBuffer params=new StringBuffer();
		params.append("upmsg=")
		      .append(paramslen)
		      .append(User.versioncode)
		      .append(User.versionName)
		      .append(User.sdkversion)
		      .append(User.sessiondownlen)
		      .append(User.sessiondownid)
		      .append(comm)
		      .append(t)
		      .append(len)
		      .append(msg);
		
		return params;
	}

}
