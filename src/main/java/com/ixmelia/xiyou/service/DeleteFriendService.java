/*
 * Sends a delete request for one friend id and returns the one-byte status at 26-28. It returns 1
 * when the reply is empty, the command byte is nonzero or no status byte follows.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.DeleteFriendParams;
import com.ixmelia.xiyou.exception.ConException;

public class DeleteFriendService {
	public int delete(int friendId) throws ConException {
		DeleteFriendParams params=new DeleteFriendParams();
		Connect conn=new Connect();
		String line=conn.send(params.params(friendId));
		if (line.length()>0) {//指令执行是否正常
			if (Integer.parseInt(line.substring(24, 26),16)==0) {//发送指令成功
				if (line.length()>26) {
					int state=Integer.parseInt(line.substring(26, 28),16);
					return state;
				}
			}
		}
		return 1;
	}
}
