/*
 * Sends an AuctionGoodsShangJia request built from the goods id, count, solder and money. When the
 * status byte is zero it returns the result byte at characters 26-27; otherwise it returns 1.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.AuctionGoodsShangJia;
import com.ixmelia.xiyou.exception.ConException;

public class GoodsShangJiaService {

	public int shangjia(int goodsId,int goodsNum,int solder,int money) throws ConException
	{
		AuctionGoodsShangJia params = new AuctionGoodsShangJia();
		Connect conn = new Connect();
		String line = conn.send(params.params(goodsId, goodsNum, solder, money));
		if (line.length()>0)
		{
			if (Integer.parseInt(line.substring(24, 26),16)==0)
			{
				if(line.length()>26)
				{
					String comm_hex = line.substring(26,28);
					int comm = Integer.parseInt(comm_hex,16);
					return comm;
				}
			}
		}
		return 1;
	}
}
