/*
 * Opens the box given by baoxiangId and reads one goods record from the hex reply. The request
 * comes from BaoxiangOpenParams and is sent through Connect. The method returns null when the
 * reply is empty or its byte at hex chars 24–25 is nonzero. When that byte is zero but the reply
 * ends at char 28 or sooner, it throws ConException carrying the code byte at chars 26–27.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.BaoxiangOpenParams;
import com.ixmelia.xiyou.domain.BaoxiangGoods;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

public class BaoxiangOpenService {
	public BaoxiangGoods openBaoxiang(int baoxiangId) throws ConException{
		BaoxiangGoods goods = null;
		BaoxiangOpenParams params = new BaoxiangOpenParams();
		Connect conn = new Connect();
		String line = conn.send(params.params(baoxiangId));
		if(line.length()>0){
			if(Integer.parseInt(line.substring(24,26),16) == 0){
				if(line.length()>28){
					// The length byte counts bytes, and each byte takes two hex chars, so it is
					// doubled; for example 0x06 gives 12 chars.
					int nameLen = Integer.parseInt(line.substring(26,28),16)*2;
					line = line.substring(28);
					String goodsName = new String(HRUtils.hexStringToBytes(line.substring(0,nameLen)));
					line = line.substring(nameLen);
					int goodsType = Integer.parseInt(line.substring(0,2), 16);
					line = line.substring(2);
					// The count is two bytes (four hex chars), so "000A" reads as 10.
					int goodsNum = Integer.parseInt(line.substring(0,4), 16);
					line = line.substring(4);
					goods = new BaoxiangGoods();
					goods.setGoodsName(goodsName);
					goods.setType(goodsType);
					goods.setGoodsNum(goodsNum);
				}else{
					int comm = Integer.parseInt(line.substring(26,28),16);
					throw new ConException(comm, "");
				}
			}
		}
		return goods;
	}
}
