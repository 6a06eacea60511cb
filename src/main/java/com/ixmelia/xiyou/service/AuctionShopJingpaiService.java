/*
 * Sends a bid of goodsPrice for goodsId and returns the byte after a zero result code, or 1 when
 * the reply is empty, the code is non-zero or nothing follows it.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.AuctionShopJingpaiParams;
import com.ixmelia.xiyou.exception.ConException;

public class AuctionShopJingpaiService {

	public int jingpai(int goodsId, int goodsPrice) throws ConException {
		int result1 = 1;

		AuctionShopJingpaiParams params = new AuctionShopJingpaiParams();
		Connect connect = new Connect();
		String result = connect.send(params.params(goodsId, goodsPrice));
		if (result.length() > 0) {
			if (Integer.parseInt(result.substring(24, 26), 16) == 0) {
				if (result.length() > 26) {
					result1 = Integer.parseInt(result.substring(26, 28), 16);
				}
			}
		}

		return result1;
	}

}
