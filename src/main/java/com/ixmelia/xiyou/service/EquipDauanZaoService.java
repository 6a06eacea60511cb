/*
 * Sends a forging request for one goods id and returns the one-byte status at characters 26-28. It
 * returns 1 when the reply is empty, its command byte is nonzero or the status is missing.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.EquipDuanZaoParams;
import com.ixmelia.xiyou.exception.ConException;

public class EquipDauanZaoService {
	public int duanZao(int goodsId) throws ConException {
		EquipDuanZaoParams params=new EquipDuanZaoParams();
		Connect conn=new Connect();
		String line=conn.send(params.params(goodsId));
		if (line.length()>0) {//判断指令传递是否正常
			if (Integer.parseInt(line.substring(24, 26),16)==0) {//指令执行是否正确
				if (line.length()>26) {
					int stateNum=Integer.parseInt(line.substring(26, 28),16);
					return stateNum;
				}
			}
		}
		return 1;
	}
}
