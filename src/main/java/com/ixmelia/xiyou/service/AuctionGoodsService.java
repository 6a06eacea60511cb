/*
 * Fetches the auction listing and decodes it into AuctionGoodsList entries. A one-byte count
 * follows the result code, then that many records, each read from the front of result in wire
 * order.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.AuctionGoodsParams;
import com.ixmelia.xiyou.domain.AuctionGoodsList;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

public class AuctionGoodsService {

	public List<AuctionGoodsList> getGoodsList() throws ConException {
		List<AuctionGoodsList> list = null;
		AuctionGoodsParams params = new AuctionGoodsParams();
		Connect connect = new Connect();
		String result = connect.send(params.params());
		if (result.length() > 0) {
			if (Integer.parseInt(result.substring(24, 26), 16) == 0) {
				if (result.length() > 28) {
					// The count is a single byte, which caps a listing at 255 entries. A reply
					// that ends right after the count returns null, while one with more bytes and
					// a count of 0 returns an empty list.
					int goodsNum = Integer.parseInt(result.substring(26, 28), 16);
					result = result.substring(28);
					list = new ArrayList<AuctionGoodsList>();
					for (int i = 0; i < goodsNum; i++) {
						int goodsId = Integer.parseInt(result.substring(0, 8), 16);
						result = result.substring(8);
						int goodsType = Integer.parseInt(result.substring(0, 2), 16);
						result = result.substring(2);
						// Each record is id (4 bytes), type (1), name length (1) and name, image
						// id (4), price type (1), price (4), last time (4) and paimai flag (1).
						// That makes 20 fixed bytes, or 40 hex characters, plus the name.
						int nameLen = Integer.parseInt(result.substring(0, 2), 16) * 2;
						result = result.substring(2);
						String goodsName = new String(HRUtils.hexStringToBytes(result.substring(0, nameLen)));
						result = result.substring(nameLen);
						int imageId = Integer.parseInt(result.substring(0, 8), 16);
						result = result.substring(8);
						int priceType = Integer.parseInt(result.substring(0, 2), 16);
						result = result.substring(2);
						int goodsPrice = Integer.parseInt(result.substring(0, 8), 16);
						result = result.substring(8);
						int lastTime = Integer.parseInt(result.substring(0, 8), 16);
						result = result.substring(8);
						int isPaimai = Integer.parseInt(result.substring(0, 2), 16);
						result = result.substring(2);

						AuctionGoodsList date = new AuctionGoodsList();
						date.setGoodsId(goodsId);
						date.setGoodsType(goodsType);
						date.setGoodsName(goodsName);
						date.setImageId(imageId);
						date.setPriceType(priceType);
						date.setGoodsPrice(goodsPrice);
						date.setLastTime(lastTime);
						date.setIsPaimai(isPaimai);

						list.add(date);
					}
				}
			}
		}
		return list;
	}

}
