package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.ShopBaoxiangBuyParams;
import com.ixmelia.xiyou.exception.ConException;

/**
 * 用金币购买宝箱   的业务 类
 *
 */
public class ShopBaoxiangBuyService {

	/**
	 * @param baoxiangId	宝箱id
	 * @param num	宝箱数量
	 * @return		返回是否成功
	 * @throws ConException
	 */
	public int buy(int baoxiangId,int num) throws ConException{
		ShopBaoxiangBuyParams params = new ShopBaoxiangBuyParams();	//用金币购买宝箱 对象
		
		Connect conn = new Connect();
		
		String line = conn.send(params.params(baoxiangId, num));
		// On status 0 this returns the result byte that follows it. Every other case returns 1.
		if(line.length() > 0 && (Integer.parseInt(line.substring(24,26),16)== 0))
			if(line.length() > 26)
				return Integer.parseInt(line.substring(26, 28),16);
		return 1;
	}
}
