/*
 * Sends a purchase of goodsNum items from shopid and returns the reply's code byte at hex chars
 * 26–27. It returns 2 when the reply is empty, when its byte at chars 24–25 is nonzero, or when
 * nothing follows char 26.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.BuyPotion;
import com.ixmelia.xiyou.exception.ConException;

public class BuyPotionServices {
	//购买物品
		public int sendBuysomething(int shopid,int goodsNum) throws ConException{
			BuyPotion buy = new BuyPotion();
			Connect conn = new Connect();
			String line = conn.send(buy.buysomething(shopid, goodsNum));
			if(line.length()>0){
				if(Integer.parseInt(line.substring(24,26),16)==0){
					if(line.length()>26){
						int msgState = Integer.parseInt(line.substring(26,28),16);
						return msgState;
					}else{
						return 2;
					}
				}else{
					return 2;
				}
			}else{
				return 2;
			}
		}
}
