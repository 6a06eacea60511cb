/*
 * Sends one formation-start command built by ZhenfaStart and maps the reply's hex-coded status and
 * result bytes to the returned code.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.ZhenfaStart;
import com.ixmelia.xiyou.exception.ConException;

/**
 * 启用阵法
 */
public class ZhenfaStartService {

	/**
	 * @return 0 启用成功, 5 宠物等级过高, 7 镇守中的宠物不能出战, 其他为失败 (默认1)
	 */
	public int startZhenfa(int zhenfaId, int roleLoc, String petIds, String petLocs) throws ConException {
		int result = 1;
		ZhenfaStart params = new ZhenfaStart();
		Connect conn = new Connect();
		String line = conn.send(params.params(zhenfaId, roleLoc, petIds, petLocs));
		// Status at 24..26, the result byte at 26..28.
		if (Integer.parseInt(line.substring(24, 26), 16) == 0) {
			// With status 0 the server's result code is returned as read, so "05" gives 5; any
			// other status keeps the default 1.
			result = Integer.parseInt(line.substring(26, 28), 16);
		}
		return result;
	}
}
