package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.PublishShituMessageParams;
import com.ixmelia.xiyou.exception.ConException;

/**发布
 * 师徒 信息的 业务 类
 *
 */
public class PublishShituMessageService {


	/**
	 * @param type	发布的类型
	 * @param message  传输的宣传信息
	 * @return	返回是否成功
	 * @throws ConException
	 */
	public int publish(int type,String message) throws ConException{
		PublishShituMessageParams params = new PublishShituMessageParams();//建立发布对象
		
		Connect conn = new Connect();
		
		String line = conn.sendOne(params.params(type,message));//获取返回值
		// On status 0 this returns the result byte that follows it. An empty reply, a nonzero
		// status or a missing result byte all give 1.
		if(line.length() > 0 && (Integer.parseInt(line.substring(24,26),16)== 0))
			if(line.length() > 26)
				return Integer.parseInt(line.substring(26, 28),16);
		return 1;
	}
}
