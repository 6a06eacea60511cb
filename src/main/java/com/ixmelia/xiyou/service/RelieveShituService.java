package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.RelieveShituParams;
import com.ixmelia.xiyou.exception.ConException;

/**
 * 解除 师徒关系 的 业务 类
 *
 */
public class RelieveShituService {

	/**
	 * @param type	解除的类型
	 * @param shituId	解除的师徒id
	 * @return	返回是否解除成功
	 * @throws ConException
	 */
	public int relive(int type,int shituId) throws ConException{
		RelieveShituParams params = new RelieveShituParams();	//建立 解除 对象
		
		Connect conn = new Connect();
		
		String line = conn.sendOne(params.params(type,shituId));
		// On status 0 this returns the result byte that follows it. An empty reply, a nonzero
		// status or a missing result byte all give 1.
		if(line.length() > 0 && (Integer.parseInt(line.substring(24,26),16)== 0))
			if(line.length() > 26)
				return Integer.parseInt(line.substring(26, 28),16);
		return 1;
	}
}
