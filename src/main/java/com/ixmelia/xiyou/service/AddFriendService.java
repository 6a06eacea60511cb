/*
 * Sends an add-friend request carrying the friend's id and name, and returns the byte after a zero
 * result code, or 1 when the reply is empty, the code is non-zero or nothing follows it.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.AddFriend;
import com.ixmelia.xiyou.exception.ConException;

public class AddFriendService {

	public int addFriend(int friendId,String friendName) throws ConException {
		int addFriend = 1;
		AddFriend ad = new AddFriend();
		Connect connect = new Connect();
		String result = connect.send(ad.params(friendId,friendName));
		if (result.length() > 0) {
			if (Integer.parseInt(result.substring(24, 26), 16) == 0) {
				if (result.length() > 26) {
					addFriend = Integer.parseInt(result.substring(26, 28), 16);
				}
			}
		}		
		return addFriend;
	}
}
