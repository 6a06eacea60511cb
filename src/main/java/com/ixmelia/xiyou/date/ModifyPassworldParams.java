/*
 * Sends command 6 carrying User.userid, a one-byte length and the new password's UTF-8 bytes in
 * hex. The length field and the total size are both derived from the hex string's length.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

import java.io.UnsupportedEncodingException;

/**
 * 修改密码的请求参数
 * 
 *
 */
public class ModifyPassworldParams {

	public StringBuffer params(String newPassWorld){
		
		String passworld="";
		
		// Every Java platform must support UTF-8, so the catch branch does not fire; if it did,
		// passworld would stay empty and the length byte would be 0.
		try {
			passworld=HRUtils.bytesToHexstring(newPassWorld.getBytes("utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// Halving the hex length gives the byte count; for example, "abc" becomes 6 hex characters
		// and a length of 3.
		String len=HRUtils.intToHexString(passworld.length()/2, 2);
		String comm=HRUtils.intToHexString(6, 2);
		
		// Here 4 counts User.userid, which is appended as stored, and the last term counts the
		// password bytes.
		String paramslen=HRUtils.intToHexString(17 
				+User.sessiondownid.length()/2	 
				+1		 
				+4		 
				+1
				+passworld.length()/2, 8);
		
		StringBuffer params=new StringBuffer();
		params.append("upmsg=")
		      .append(paramslen)
		      .append(User.versioncode)
		      .append(User.versionName)
		      .append(User.sdkversion)
		      .append(User.sessiondownlen)
		      .append(User.sessiondownid)
		      .append(comm)
		      .append(User.userid)
		      .append(len)
		      .append(passworld);
		
		return params;
		
		
	}
	
}
