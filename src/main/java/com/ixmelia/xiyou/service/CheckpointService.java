/*
 * Fetches data for the checkpoint given by nowPoint and nowQueue and decodes it into a CheckPoint
 * with experience bounds, a pet and a list of goods. The result is kept in the check field and
 * returned. An empty reply, or one whose byte at chars 24–25 is nonzero, returns the previous
 * value, which is null at first. A reply of 28 chars or fewer with a zero byte throws
 * ConException.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.CheckpointDate;
import com.ixmelia.xiyou.domain.CheckPoint;
import com.ixmelia.xiyou.domain.CheckPointGoods;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckpointService {
	/**
	 * This field holds the last decoded checkpoint across calls on the same instance.
	 */
	CheckPoint check;
	
	public CheckPoint getCheckpotintDate(int nowPoint,int nowQueue) throws ConException{
		CheckpointDate date = new CheckpointDate();
		Connect conn = new Connect();
		String line = conn.send(date.params(nowPoint, nowQueue));
		if(line.length()>0){
			if(Integer.parseInt(line.substring(24,26),16)==0){
				if(line.length() > 28){
					check = new CheckPoint();
					// No count byte comes first here; the first two-byte bound starts right at
					// char 26, and the cursor jumps to char 30.
					int roleLowEx = Integer.parseInt(line.substring(26,30),16);
					line = line.substring(30);
					int roleHighEx = Integer.parseInt(line.substring(0,4),16);
					line = line.substring(4);
					int petLowEx = Integer.parseInt(line.substring(0,4),16);
					line = line.substring(4);
					int petHightEx = Integer.parseInt(line.substring(0,4),16);
					line = line.substring(4);
					// The pet id is four bytes, read from eight hex chars.
					int petId = Integer.parseInt(line.substring(0,8),16);
					line = line.substring(8);
					// The name length is in bytes and is doubled to give hex chars.
					int petNameLen = Integer.parseInt(line.substring(0,2),16)*2;
					line = line.substring(2);
					String petName = new String(HRUtils.hexStringToBytes(line.substring(0,petNameLen)));
					line = line.substring(petNameLen);
					// The goods count is one byte, so at most 255 goods are read.
					int goodsNum = Integer.parseInt(line.substring(0,2),16);
					line = line.substring(2);
					check.setRoleLowEx(roleLowEx);
					check.setRoleHighEx(roleHighEx);
					check.setPetLowEx(petLowEx);
					check.setPetHighEx(petHightEx);
					check.setPetId(petId);
					check.setPetName(petName);
					List<CheckPointGoods> goods = new ArrayList<CheckPointGoods>();
					// Each goods record holds a four-byte id, a one-byte type and a
					// length-prefixed name. A 3-byte name takes 8+2+2+6 = 18 hex chars.
					for(int i=0;i<goodsNum;i++){
						CheckPointGoods go = new CheckPointGoods();
						int goodsId = Integer.parseInt(line.substring(0,8),16);
						line = line.substring(8);
						int goodsType = Integer.parseInt(line.substring(0,2),16);
						line = line.substring(2);
						int goodsNameLen = Integer.parseInt(line.substring(0,2),16)*2;
						line = line.substring(2);
						String goodsName = new String(HRUtils.hexStringToBytes(line.substring(0,goodsNameLen)));
						line = line.substring(goodsNameLen);
						go.setGoodsId(goodsId);
						go.setGoodsType(goodsType);
						go.setGoodsName(goodsName);
						goods.add(go);
					}
					check.setGoods(goods);
				}else{
					// A short reply carries only a code byte at chars 26–27, and that byte becomes
					// the exception's code.
					throw new ConException(Integer.parseInt(line.substring(26,28),16), "");
				}
			}
		}
		return check;
	}
}
