/*
 * Fetches the hot-goods list for a given type and decodes the hex-text reply into ShopHot objects,
 * reading each field from the front and trimming it off with substring. The list and the last
 * built item live in instance fields. A call that does not reach the parsing loop therefore
 * returns whatever list the field already holds, which is null on a fresh instance.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.ShopHotGoods;
import com.ixmelia.xiyou.domain.ShopHot;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopHotService {
	
	List<ShopHot> hotgoods;
	ShopHot hot=null;

	public List<ShopHot> sendHotGoods(int type) throws ConException {
		ShopHotGoods goods=new ShopHotGoods();
		Connect c=new Connect();
		String msg=c.send(goods.params(type));
		if(msg.length()>0){
			if(Integer.parseInt(msg.substring(24, 26),16)==0){
				if(msg.length()>28){
					// Here the item count is four bytes, at characters 26–33, so records start at
					// character 34.
					int goodsNum=Integer.parseInt(msg.substring(26, 34),16);
					msg=msg.substring(34);
					
					hotgoods=new ArrayList<ShopHot>();
					for(int i=0;i<goodsNum;i++){
				     int goodsId=Integer.parseInt(msg.substring(0, 8),16);
					 msg=msg.substring(8);
					 int goodsNameLen=Integer.parseInt(msg.substring(0, 2),16)*2;
					 msg=msg.substring(2);
					 String goodsName=new String(HRUtils.hexStringToBytes(msg.substring(0,goodsNameLen)));
					 msg=msg.substring(goodsNameLen);
					 byte priceType=Byte.parseByte(msg.substring(0, 2),16);
					 msg=msg.substring(2);
					 int goodsPrice=Integer.parseInt(msg.substring(0, 8),16);
					 msg=msg.substring(8);
					 byte goodsType=Byte.parseByte(msg.substring(0, 2),16);
					 msg=msg.substring(2);
					 // The description length is a two-byte field of four hex characters, unlike
					 // the one-byte name length, so 0010 means 16 bytes, or 32 characters.
					 int goodsDescribeLen=Integer.parseInt(msg.substring(0, 4),16)*2;
					 msg=msg.substring(4);
					 String goodsDescribe=new String(HRUtils.hexStringToBytes(msg.substring(0,goodsDescribeLen)));
					 msg=msg.substring(goodsDescribeLen);
					
					 hot=new ShopHot();
					 
					 // Every item also carries the total item count of the reply.
					 hot.setGoodsgNum(goodsNum);
					 hot.setGoodsId(goodsId);
					 hot.setHotGoodsName(goodsName);
					 hot.setGoodsPriceType(priceType);
					 hot.setGoodsPrice(goodsPrice);
					 hot.setGoodsDescribe(goodsDescribe);
					 hot.setGoodsType(goodsType);
					 hotgoods.add(hot);	
				}
			}
		}
	}
		return hotgoods;
}
}
