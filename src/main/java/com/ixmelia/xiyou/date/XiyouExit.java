/*
 * Builds the hex upmsg body of a type 0x31 exit message from the User session header and an exit
 * type. Any type other than 1 also carries a length-prefixed UTF-8 text.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

import java.io.UnsupportedEncodingException;

public class XiyouExit {
	
	public StringBuffer params(int exittype, String content) {
		String utf_content = "";
		try {
			// content is encoded before the type check, so it must be non-null even for type 1. If
			// UTF-8 were unsupported, the text would stay empty.
			utf_content = HRUtils.bytesToHexstring(content.getBytes("utf-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} 
		String b_type=HRUtils.intToHexString(exittype, 2);
		String c_type=HRUtils.intToHexString(0x31, 2);//49
		StringBuffer params = new StringBuffer();
		if(exittype==1){
			String d_paramslen=HRUtils.intToHexString(User.sessiondownid.length()/2+17+1+1, 8);
			params.append("upmsg=")
				  .append(d_paramslen)
				  .append(User.versioncode)
				  .append(User.versionName)
				  .append(User.sdkversion)
				  .append(User.sessiondownlen)
				  .append(User.sessiondownid)//下发过来的
				  .append(c_type)
				  .append(b_type);
		}else{
			String a_exittype=HRUtils.intToHexString(utf_content.length()/2, 4);
			// The 2-byte field before the text holds its byte length. For content "ok", which
			// encodes to 6f6b (2 bytes), the total is the session bytes plus 17+1+1+2+2.
			String d_paramslen=HRUtils.intToHexString(User.sessiondownid.length()/2+17+1+1+2+utf_content.length()/2, 8);
			params.append("upmsg=")
				  .append(d_paramslen)
				  .append(User.versioncode)
				  .append(User.versionName)
				  .append(User.sdkversion)
				  .append(User.sessiondownlen)
				  .append(User.sessiondownid)//下发过来的
				  .append(c_type)
				  .append(b_type)
				  .append(a_exittype)
				  .append(utf_content);
		}
		return params;
	}
}
