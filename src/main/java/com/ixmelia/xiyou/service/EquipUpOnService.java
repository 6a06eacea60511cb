package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.UserEquipUpOn;
import com.ixmelia.xiyou.exception.ConException;

public class EquipUpOnService {
	public int upOnEquip(int equipId) throws ConException {
		UserEquipUpOn upOn = new UserEquipUpOn();
		Connect conn=new Connect();
		String line=conn.send(upOn.params(equipId));
		if(line.length() >= 28){
			// The command byte at 24 is not checked here. Statuses 0 to 4 pass through, and a
			// reply too short to hold the result byte or any other status gives 4.
			if(Integer.parseInt(line.substring(26,28),16) == 0){
				return 0;//装备成功
			}else if(Integer.parseInt(line.substring(26,28),16) == 1){
				return 1;//道具不存在
			}else if(Integer.parseInt(line.substring(26,28),16) == 2){
				return 2;//道具不是装备
			}else if(Integer.parseInt(line.substring(26,28),16) == 3){
				return 3;//道具与地色不属于统一账号
			}else if(Integer.parseInt(line.substring(26,28),16) == 4){
				return 4;//道具过期
			}
		}
		return 4;
	}
}
