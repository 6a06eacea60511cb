/*
 * Sends an unequip request and reduces the reply to two values. A nonzero status byte at 26-28
 * gives 1. A zero status, an empty reply or a nonzero command byte gives 0.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.EquipDisboard;
import com.ixmelia.xiyou.exception.ConException;

public class EquipDisboardService {
	public int equioDisborad(int equipId) throws ConException {
		EquipDisboard dis = new EquipDisboard();
		Connect conn=new Connect();
		String line=conn.send(dis.params(equipId));
		if (line.length()>0) {//指令传递是否正确
			if (Integer.parseInt(line.substring(24, 26),16)==0) {//指令执行是否正确
				if (Integer.parseInt(line.substring(26, 28),16)!=0) {
					return 1;//卸载装备成功
				}else{
					return 0;//卸载装备失败
				}
			}
		}
		return 0;
	}
}
