/*
 * Requests the formation for one industry id and parses the reply into a NowBazhentu. The reply
 * holds a one-byte role location, a length-prefixed pet text and a four-byte id, read in that
 * order. The method returns null when the reply is empty, the command byte is nonzero or nothing
 * follows the header.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.DiggingsZhenxingParams;
import com.ixmelia.xiyou.domain.NowBazhentu;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

public class DiggingsZhenxingService {
	public NowBazhentu getZhenxing(int industryId) throws ConException {
		NowBazhentu zhenxing=null;
		DiggingsZhenxingParams params=new DiggingsZhenxingParams();
		Connect conn=new Connect();
		String line=conn.sendOne(params.params(industryId));
		if (line.length()>0) {//判断指令传递是否正常
			if (Integer.parseInt(line.substring(24, 26),16)==0) {//指令执行是否正常
				if (line.length()>28) {
					zhenxing=new NowBazhentu();
					// Byte.parseByte with radix 16 accepts only 00 to 7F, because byte is signed.
					// A value of 80 or more throws NumberFormatException.
					byte roleLocation=Byte.parseByte(line.substring(26, 28),16);
					line=line.substring(28);
					// The length byte counts bytes. For example, 0A is read as 20 hex characters.
					int petCharsLen=Integer.parseInt(line.substring(0, 2),16)*2;
					line=line.substring(2);
					String petChars=new String(HRUtils.hexStringToBytes(line.substring(0, petCharsLen)));
					line=line.substring(petCharsLen);
					int id=Integer.parseInt(line.substring(0, 8),16);
					line=line.substring(8);
					zhenxing.setRoleLoction(roleLocation);
					zhenxing.setPetChars(petChars);
					zhenxing.setZhenfaId(id);
				}
			}
		}
		return zhenxing;
	}
}
