/*
 * Requests messages of one type over MessageConnect and decodes the hex reply into a list of
 * UserMassage objects. With a zero status byte, a count byte is followed by that many records,
 * each read field by field from a cursor string that is cut after every read. Status bytes 1 to 3
 * become UserRoleException, and anything else returns null.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.MessageConnect;
import com.ixmelia.xiyou.date.UserMsg;
import com.ixmelia.xiyou.domain.UserMassage;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageService {
	/**
	 * Holds the last message built; each loop pass replaces it, while the list keeps its own
	 * references to earlier ones.
	 */
	UserMassage message;
	public List<UserMassage> getUserMsg(int type) throws ConException,
			UserRoleException {

		UserMsg msg = new UserMsg();
		MessageConnect conn = new MessageConnect();
		String line = conn.send(msg.params(type));

		if (line.length() > 0) {
			// Once the reply is non-empty it must hold at least 26 hex chars, since the status
			// byte sits at 24-25.
			if (Integer.parseInt(line.substring(24, 26), 16) == 0) {
				if (line.length() > 28) {
					int msgNum = Integer.parseInt(line.substring(26, 28), 16);
					line = line.substring(28);

					List<UserMassage> list = new ArrayList<UserMassage>();
					for (int i = 0; i < msgNum; i++) {
						int msgId = Integer.parseInt(line.substring(0, 8), 16);
						line = line.substring(8);

						int msgComefromId = Integer.parseInt(
								line.substring(0, 8), 16);
						line = line.substring(8);

						int comeformNameLen = Integer.parseInt(
								line.substring(0, 2), 16);
						line = line.substring(2);
						// Length bytes count bytes, so a value of 04 covers 8 hex chars and
						// decodes to 4 bytes of text in the platform default charset.
						comeformNameLen = comeformNameLen * 2;
						String comeformName = new String(
								HRUtils.hexStringToBytes(line.substring(0,
										comeformNameLen)));
						line = line.substring(comeformNameLen);

						int receiveId = Integer.parseInt(line.substring(0, 8),
								16);
						line = line.substring(8);

						int receiveNameLen = Integer.parseInt(
								line.substring(0, 2), 16);
						line = line.substring(2);
						receiveNameLen = receiveNameLen * 2;
						String receiveName = new String(
								HRUtils.hexStringToBytes(line.substring(0,
										receiveNameLen)));
						line = line.substring(receiveNameLen);

						// Byte.parseByte with radix 16 rejects 80 to ff with
						// NumberFormatException, so only types 00 to 7f parse.
						byte msgType = Byte.parseByte(line.substring(0, 2), 16);
						line = line.substring(2);

						// The body length takes two bytes, unlike the one-byte lengths of the
						// names and the time, so bodies of up to 65535 bytes fit.
						int msgLen = Integer.parseInt(line.substring(0, 4), 16);
						line = line.substring(4);
						msgLen = msgLen * 2;
						String msgText = new String(HRUtils.hexStringToBytes(line
								.substring(0, msgLen)));
						line = line.substring(msgLen);

						int timeLen = Integer.parseInt(line.substring(0, 2),
								16);
						line = line.substring(2);
						timeLen = timeLen * 2;
						String time = new String(HRUtils.hexStringToBytes(line
								.substring(0, timeLen)));
						line = line.substring(timeLen);

						message = new UserMassage();
						message.setId(msgId);
						message.setComeformId(msgComefromId);
						message.setComeformName(comeformName);

						message.setReceiveId(receiveId);
						message.setReceiveName(receiveName);

						message.setMsgType(msgType);
						message.setMsgText(msgText);

						message.setTime(time);

						list.add(message);
					}
					return list;
				}
			} else if (Integer.parseInt(line.substring(24, 26), 16) == 1) {
				throw new UserRoleException(1, "操作失败");
			} else if (Integer.parseInt(line.substring(24, 26), 16) == 2) {
				throw new UserRoleException(2, "请重新登录");
			} else if (Integer.parseInt(line.substring(24, 26), 16) == 3) {
				throw new UserRoleException(3, "请重新登录");
			}
		}
		return null;
	}
}
