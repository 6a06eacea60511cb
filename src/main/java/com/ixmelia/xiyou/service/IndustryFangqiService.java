/*
 * Sends a give-up request for the given id and returns the one-byte status that follows the
 * opcode, or 1 when the reply is empty, carries a nonzero opcode, or ends right after the opcode.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.IndustryFangqiParams;
import com.ixmelia.xiyou.exception.ConException;

public class IndustryFangqiService {

	public int fangqi(int id) throws ConException{
		int result = 1;
		IndustryFangqiParams ip = new IndustryFangqiParams();
		Connect conn = new Connect();
		String message = conn.sendOne(ip.params(id));
		if (message.length() > 0) {
			// 判断操作编码
			int oper = Integer.parseInt(message.substring(24,26),16);
			if (oper == 0){
				if (message.length() > 26){
					result = Integer.parseInt(message.substring(26,28),16);
				}
			}
		}
		return result;
	}
}
