package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.JoinPartyInfo;
import com.ixmelia.xiyou.exception.ConException;

public class JoinPartyService {
	public int joinParty(int fbId, int partyId, int location,
			int isGuanZhan, int lansquenetId) throws ConException {
		JoinPartyInfo joinPartyInfo = new JoinPartyInfo();
		Connect conn = new Connect();
		String message = conn.send(joinPartyInfo.params(fbId,
						partyId, location, isGuanZhan, lansquenetId)); // 发送加入队伍消息返回结果字符
		// Returns -1 when the reply is too short to hold the result, or
		// when the opcode is not 0.
		if (message.length() < 28) {
			return -1;
		}
		int opreation = Integer.parseInt(message.substring(24, 26), 16); // 操作
		int join = -1;
		if (opreation == 0) {
			join = Integer.parseInt(message.substring(26, 28), 16);
		}
		return join;
	}
}
