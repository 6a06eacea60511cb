/*
 * Sells an item of the given type and id, and passes the server's one-byte result back as an int
 * from 0 to 5, with 6 for any other reply.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.PropSell;
import com.ixmelia.xiyou.exception.ConException;

public class PropSellService {
	
	public  int sellProp(int type,int id) throws ConException{
		PropSell propSell=new PropSell();
		Connect conn = new Connect();
		String line = conn.send(propSell.params(type,id));
		// Only a reply of exactly 28 characters is read, with the result byte at 26-28; a longer
		// or shorter reply falls through to 6.
		if(line.length() == 28){
			//背包满
			if((Integer.parseInt(line.substring(26, 28),16)) == 0 )
				return 0;
			//没有足够的物品
			else if((Integer.parseInt(line.substring(26, 28),16)) == 1 )
				return 1;
			//传参错误
			else if((Integer.parseInt(line.substring(26, 28),16)) == 2 )
				return 2;
			//没有登录
			else if((Integer.parseInt(line.substring(26, 28),16)) == 3 )
				return 3;
			//有宝石镶嵌
			else if((Integer.parseInt(line.substring(26, 28),16)) == 4 )
				return 4;
			//已装备
			else if((Integer.parseInt(line.substring(26, 28),16)) == 5 )
				return 5;
		}
		// Also covers result bytes above 5.
		return 6;
	}

}
