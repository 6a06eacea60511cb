/*
 * Sends a strengthen request for an equipment id and a charm id, then fills the strong field with
 * the status, the current level and the attribute text. The field is kept across calls on the same
 * instance.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.EquipStrong;
import com.ixmelia.xiyou.domain.EquipStrongLevel;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

public class EquipStrongService {
	/**
	 * strong is replaced only when the command byte is 0. On any other reply, the method returns
	 * null on a first call, or the object built by the previous successful call.
	 */
	EquipStrongLevel strong;
	public EquipStrongLevel equipStrong(int equipId,int qianghuafu) throws ConException {
		int nowLevel = 0;
		String equipmentAttribute = "0,0,0,0,0";
		EquipStrong es = new EquipStrong();
		Connect conn=new Connect();
		String line=conn.send(es.params(equipId, qianghuafu));
		if (line.length() > 0) {//指令传送是否正常
			if (Integer.parseInt(line.substring(24, 26),16) == 0) {//指令执行是否正常
				strong = new EquipStrongLevel();
				int Comm = Integer.parseInt(line.substring(26,28),16);//状态命令
				line = line.substring(28);
				// Only statuses 0 and 6 carry a level byte and attribute text. Any other status
				// keeps level 0 and the default attribute text.
				if(Comm == 0 || Comm == 6){
					nowLevel = Integer.parseInt(line.substring(0,2),16);//当前等级；
					line = line.substring(2);
					// The length counts bytes. For example, 0C is read as 24 hex characters.
					int attributeLen = Integer.parseInt(line.substring(0,2),16)*2;//元素字符串的长度
					line = line.substring(2);
					equipmentAttribute = new String(HRUtils.hexStringToBytes(line.substring(0, attributeLen)));//元素字符串
					line = line.substring(attributeLen);
				}
				strong.setIsSccess(Comm);//是否成功
				strong.setNowStrongLevel(nowLevel);//当前强化等级
				strong.setEquipmentAttribute(equipmentAttribute);//装备属性
			}
		}
		
		return strong;
	}
}
