/*
 * Fetches the goods inside one gift pack by id over Connect and decodes the count-prefixed records
 * of the hex reply into LibaoGoods. Each record is a 4-byte id, a length-prefixed name, a 1-byte
 * type and a 2-byte count, read in that order from a cursor string that is cut after each field.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.LibaoParams;
import com.ixmelia.xiyou.domain.LibaoGoods;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

public class LibaoService {
	/**
	 * This is a field. A reply that is not parsed returns null.
	 */
	List<LibaoGoods> list;
	public List<LibaoGoods> getLibao(int id) throws ConException{
		// Cleared on every call, so a reply that fails to parse never hands back the previous
		// call's list.
		list=null;
		LibaoParams params=new LibaoParams();
		Connect conn=new Connect();
		String line=conn.send(params.params(id));
		if (line.length() > 0) {
			if (Integer.parseInt(line.substring(24, 26), 16)==0) {
				if (line.length() > 28) {
					// The count byte sits at chars 26-27; a count of 00 gives an empty list rather
					// than null.
					int num = Integer.parseInt(line.substring(26, 28), 16);
					line = line.substring(28);
					list=new ArrayList<LibaoGoods>();
					for (int i = 0; i < num; i++) {
						int goodsId=Integer.parseInt(line.substring(0, 8),16);
						line=line.substring(8);
						
						int goodsNameLen=Integer.parseInt(line.substring(0, 2),16);
						line=line.substring(2);
						goodsNameLen=goodsNameLen*2;
						String goodsName=new String(HRUtils.hexStringToBytes(line.substring(0, goodsNameLen)));
						line=line.substring(goodsNameLen);
						
						int goodsType=Integer.parseInt(line.substring(0, 2),16);
						line=line.substring(2);
						int goodsNum=Integer.parseInt(line.substring(0, 4),16);
						line=line.substring(4);
						LibaoGoods libao=new LibaoGoods();
						libao.setGoodsId(goodsId);
						libao.setGoodsName(goodsName);
						libao.setGoodsType(goodsType);
						libao.setGoodsNum(goodsNum);
						
						list.add(libao);
					}
				}
			} 
		}
		return list;
	}
}
