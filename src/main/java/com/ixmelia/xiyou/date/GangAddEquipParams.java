/*
 * Builds the "upmsg=" body for putting goods into a gang. The body holds a byte-length prefix,
 * then the client header and session read from the static User fields, then command 91. The gang
 * id and goods id follow as 4-byte hex, and the item name ends the body as a one-byte length plus
 * UTF-8 hex.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

import java.io.UnsupportedEncodingException;

/**
 * 帮会添加物品接口
 */
public class GangAddEquipParams {

	public StringBuffer params(int gangid, int goodsid, String name) {
		String gang_id = HRUtils.intToHexString(gangid, 8);
		String goods_id = HRUtils.intToHexString(goodsid, 8);
		
		String goods_name = "";
		try {
			goods_name = HRUtils.bytesToHexstring(name.getBytes("utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// goods_name holds two hex characters per byte, so halving gives the byte count. For
		// example, "中" is 3 UTF-8 bytes, which is 6 hex characters and a length of 3. Two hex
		// digits can only express 0 to 255.
		String goods_namelen = HRUtils.intToHexString(goods_name.length() / 2, 2);
		String comm = HRUtils.intToHexString(91, 2);
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length() / 2 + 17 + 1 + 4 + 4 + 1 + goods_name.length() / 2, 8);
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode).append(User.versionName).append(User.sdkversion)
				.append(User.sessiondownlen).append(User.sessiondownid).append(comm).append(gang_id).append(goods_id)
				.append(goods_namelen).append(goods_name);
		return params;
	}
}
