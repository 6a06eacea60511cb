/*
 * Sends a gang-message request for a message id and type. It returns the one-byte status from
 * characters 26-28, or 1 when the reply is empty, its command byte at 24-26 is nonzero or the
 * status byte is absent.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.DealwithGangMessageParams;
import com.ixmelia.xiyou.exception.ConException;

public class DealwithGangMessageService {
	public int DealwithGangMessage(int messageId,int type) throws ConException {
		DealwithGangMessageParams params=new DealwithGangMessageParams();
		Connect conn=new Connect();
		String line=conn.send(params.params(messageId, type));
		if (line.length()>0) {//指令传递是正常
			if (Integer.parseInt(line.substring(24, 26),16)==0) {//指令执行是否正常
				if (line.length()>26) {
					int state=Integer.parseInt(line.substring(26, 28),16);
					return state;
				}
			}
		}
		return 1;
	}
}
