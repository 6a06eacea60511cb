/*
 * Sends a learn request for a skill id and returns the status byte after the opcode, or 1 when the
 * reply is empty, the opcode is nonzero, or no byte follows it.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.LearnSkillParams;
import com.ixmelia.xiyou.exception.ConException;

/**
 * 学习技能服务
 */
public class LearnSkillService {
	
	public int learn(int id) throws ConException{
		int result = 1;
		LearnSkillParams ls = new LearnSkillParams();
		Connect conn = new Connect();
		String message = conn.send(ls.params(id));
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
