/*
 * Requests a potion and fills a ReceivePotion with either the potion's id and name or a remaining
 * cooldown time. The object is returned in every case, with no field set when the status is not 0
 * or the reply is too short.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.ReceivePotionDate;
import com.ixmelia.xiyou.domain.ReceivePotion;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

public class ReceivePotionService {
	
	public ReceivePotion receivePotion() throws ConException{
		ReceivePotion po =  new ReceivePotion();
		ReceivePotionDate params = new ReceivePotionDate();
		//调接口
		Connect conn = new Connect();
		
		String line = conn.send(params.params());
		if(line.length() > 0 && (Integer.parseInt(line.substring(24,26),16) == 0)){
			if(line.length() > 26){
				line = line.substring(26);
				// Once the header and status are cut, more than ten characters means a full potion
				// record (8-char id, 2-char name length, name); ten or fewer means the first byte
				// is a result code.
				if(line.length() > 10){
					//获得金符的id
					int potionId = Integer.parseInt(line.substring(0, 8) , 16);
					line = line.substring(8);
					//获得名字的长度
					int potionNameLen = Integer.parseInt(line.substring(0, 2) , 16)*2;
					line = line.substring(2);
					//获得名字
					String potionName = new String(HRUtils.hexStringToBytes(line.substring(0, potionNameLen)));
					line = line.substring(potionNameLen);
					
					po.setPotionId(potionId);
					po.setPotionName(potionName);
				}
				//未过冷却时间
				else if(Integer.parseInt(line.substring(0, 2) , 16) == 4){
					int cruntTime = Integer.parseInt(line.substring(2, 10) , 16);
					line = line.substring(8);
					
					po.setCruntTime(cruntTime);
				}
			}
		
		
		}
		return po;
		
	}
	
}
