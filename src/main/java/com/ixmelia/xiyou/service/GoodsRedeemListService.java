/*
 * Requests the list of goods that can be redeemed and decodes it into GoodsRedeemList entries. The
 * request goes through Connect.sendOne. A zero status byte at characters 24-25 and a reply longer
 * than 28 characters lead to a count byte at 26-27 and that many records. Each record pairs the
 * goods offered with the goods needed in exchange, and each field is cut off the front of the
 * string in order.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.GoodsRedeemListParams;
import com.ixmelia.xiyou.domain.GoodsRedeemList;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsRedeemListService {

	public List<GoodsRedeemList> getGoodsList() throws ConException {
		List<GoodsRedeemList> date = null;
		GoodsRedeemListParams params = new GoodsRedeemListParams();
		Connect conn = new Connect();
		String line = conn.sendOne(params.params());
		
		// An empty reply, a non-zero status or a reply of 28 characters or fewer all return null;
		// none of them throws an exception.
		if (line.length()>0)
		{
			if(Integer.parseInt(line.substring(24,26),16)==0)
			{
				String num_hex;
				if(line.length()>28)
				{
					date = new ArrayList<GoodsRedeemList>();
					// Dropping the first 26 characters leaves the count byte at the front.
					line = line.substring(26);
					num_hex = line.substring(0,2);
					int Num = Integer.parseInt(num_hex,16);
					line = line.substring(2);
					for (int i = 0; i < Num; i++) 
					{
						
						String listId_hex = line.substring(0,8);
						int listId = Integer.parseInt(listId_hex,16);
						line = line.substring(8);
						
						String goodsType_hex = line.substring(0,2);
						int goodsType = Integer.parseInt(goodsType_hex,16);
						line = line.substring(2);
						
						String goodsId_hex = line.substring(0,8);
						int goodsId = Integer.parseInt(goodsId_hex,16);
						line = line.substring(8);
						
						String goodsName_len_hex = line.substring(0,2);
						// The byte length is doubled to get hex characters, so 08 means 16
						// characters.
						int goodsName_len = Integer.parseInt(goodsName_len_hex,16)*2;
						line = line.substring(2);
						
						String goodsName_hex = line.substring(0,goodsName_len);
						String goodsName = new String(HRUtils.hexStringToBytes(goodsName_hex));
						line = line.substring(goodsName_len);
						
						// The offered quantity is one byte, up to 255, while the needed quantity
						// below is two bytes, up to 65535.
						String goodsNum_hex = line.substring(0,2);
						int goodsNum = Integer.parseInt(goodsNum_hex,16);
						line = line.substring(2);
						
						String needGoodsId_hex = line.substring(0,8);
						int needGoodsId = Integer.parseInt(needGoodsId_hex,16);
						line = line.substring(8);
						
						String needGoodsName_len_hex = line.substring(0,2);
						int needGoodsName_len = Integer.parseInt(needGoodsName_len_hex,16)*2;
						line = line.substring(2);
						
						String needGoodsName_hex = line.substring(0,needGoodsName_len);
						String needGoodsName = new String(HRUtils.hexStringToBytes(needGoodsName_hex));
						line = line.substring(needGoodsName_len);
						
						String needGoodsNum_hex = line.substring(0,4);
						int needGoodsNum = Integer.parseInt(needGoodsNum_hex,16);
						line = line.substring(4);
						
						GoodsRedeemList goodsRedeemList = new GoodsRedeemList();
						goodsRedeemList.setListId(listId);
						goodsRedeemList.setGoodsType(goodsType);
						goodsRedeemList.setGoodsId(goodsId);
						goodsRedeemList.setGoodsName(goodsName);
						goodsRedeemList.setGoodsNum(goodsNum);
						goodsRedeemList.setNeedGoodsId(needGoodsId);
						goodsRedeemList.setNeedGoodsName(needGoodsName);
						goodsRedeemList.setNeedGoodsNum(needGoodsNum);
						// The list keeps the order of the reply.
						date.add(goodsRedeemList);
					}
				}
			}
		}
		return date;
	}
	
}
