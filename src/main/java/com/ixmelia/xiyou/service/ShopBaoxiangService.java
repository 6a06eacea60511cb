/*
 * Requests the treasure-chest shop list from the server and decodes the hex-text reply into
 * ShopBaoxiangList entries. The reply is walked as a cursor: each field is parsed from the front
 * and then cut off with substring, so every read starts at index 0. It returns null when the reply
 * is empty, its status byte is not 0, or it holds no more than 28 characters.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.ShopBaoxiangParams;
import com.ixmelia.xiyou.domain.ShopBaoxiangList;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopBaoxiangService {
	public List<ShopBaoxiangList> getBaoxiangList() throws ConException {
		List<ShopBaoxiangList> date=null;
		ShopBaoxiangParams s=new ShopBaoxiangParams();
		Connect c=new Connect();
		String msg=c.send(s.params());
		if(msg.length()>0){
			// Each byte is two hex characters, so the status is the single byte at characters
			// 24–25, and only 0 lets parsing go on.
			if(Integer.parseInt(msg.substring(24, 26),16)==0){
				if(msg.length()>28){
					// The chest count is one byte here, so records start at character 28.
					int baoxiangNum=Integer.parseInt(msg.substring(26,28),16);
					msg=msg.substring(28);
					date=new ArrayList<ShopBaoxiangList>();
					for(int i=0;i<baoxiangNum;i++){
						int baoxiangId=Integer.parseInt(msg.substring(0, 8),16);
						msg=msg.substring(8);
						// Lengths count bytes and are doubled to hex characters, so a name length
						// of 03 consumes 6 characters.
						int baoxiangNameLen=Integer.parseInt(msg.substring(0,2),16)*2;
						msg=msg.substring(2);
						String baoxiangName=new String(HRUtils.hexStringToBytes(msg.substring(0,baoxiangNameLen)));
						msg=msg.substring(baoxiangNameLen);
						int baoxiangTextLen=Integer.parseInt(msg.substring(0,2),16)*2;
						msg=msg.substring(2);
						String baoxiangText=new String(HRUtils.hexStringToBytes(msg.substring(0,baoxiangTextLen)));
						msg=msg.substring(baoxiangTextLen);
						int priceType=Integer.parseInt(msg.substring(0, 2),16);
						msg=msg.substring(2);
						int price=Integer.parseInt(msg.substring(0, 8),16);
						msg=msg.substring(8);
						ShopBaoxiangList shop=new ShopBaoxiangList();
						shop.setBaoxiangID(baoxiangId);
						shop.setBaoxiangName(baoxiangName);
						shop.setBaoxiangText(baoxiangText);
						shop.setPriceType(priceType);
						shop.setPrice(price);
						date.add(shop);
					}
				}
			}


		}
		return date;

	}
}
