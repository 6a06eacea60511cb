/*
 * Reports a robbery fight result code to the server and prints the status byte from the reply. A
 * connection failure is caught and printed, which leaves the message empty so nothing is parsed,
 * and the method returns nothing either way.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.JiebiaoUploadParams;
import com.ixmelia.xiyou.exception.ConException;

public class JiebiaoUploadService {
	public void upload(int bao) {
		JiebiaoUploadParams s = new JiebiaoUploadParams();
		Connect conn = new Connect();
		String message = "";
		try {
			message = conn.send(s.params(bao));
		} catch (ConException e) {
			e.printStackTrace();
		}
		if (message.length() > 0) {
			int oper = Integer.parseInt(message.substring(24, 26), 16);
			if (oper == 0) {
				int comm = Integer.parseInt(message.substring(26, 28), 16);
				System.out.println("上传劫镖战斗结果" + comm);
			}
		}
	}
}
