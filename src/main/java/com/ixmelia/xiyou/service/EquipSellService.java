/*
 * Sends a sell request for one item id. It returns the server status 0 to 8 unchanged, or 9 when
 * the reply is not exactly 28 characters or the status is above 8.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.EquipSell;
import com.ixmelia.xiyou.exception.ConException;

public class EquipSellService {
	public int sellEquip(int id) throws ConException {
		EquipSell sell = new EquipSell();
		Connect conn = new Connect();
		String line = conn.send(sell.params(id));
		// Only a reply of exactly 28 characters, a header plus one status byte, is decoded. The
		// command byte at 24-26 is not checked here, and any longer or shorter reply gives 9.
		if(line.length() == 28){
			if(Integer.parseInt(line.substring(26,28),16) == 0){
				return 0;//删除成功
			}else if(Integer.parseInt(line.substring(26,28),16) == 1){
				return 1;//道具不存在
			}else if(Integer.parseInt(line.substring(26,28),16) == 2){
				return 2;//道具不是装备
			}else if(Integer.parseInt(line.substring(26,28),16) == 3){
				return 3;//道具与角色不属于同一账号
			}else if(Integer.parseInt(line.substring(26,28),16) == 4){
				return 4;//道具还未开封
			}else if(Integer.parseInt(line.substring(26,28),16) == 5){
				return 5;//道具在交易中
			}else if(Integer.parseInt(line.substring(26,28),16) == 6){
				return 6;//道具可进阶，不可出售
			}else if(Integer.parseInt(line.substring(26,28),16) == 7){
				return 7;//道具可升级，不可出售
			}else if(Integer.parseInt(line.substring(26,28),16) == 8){
				return 8;//道具携带在身上，不可出售
			}
		}
		return 9;
	}
}
