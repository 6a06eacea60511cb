/*
 * Fetches the friends list and decodes each friend's id, name and online byte from the hex reply
 * into FriendsList objects. The list is returned only for status 0 with a body longer than 28
 * characters; every other case returns null rather than an empty list.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.FriendsListParams;
import com.ixmelia.xiyou.domain.FriendsList;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表信息解析
 *
 */
public class FriendsListService {
	 
	/**
	 * Reassigned for each entry, so after a call it refers to the last friend added.
	 */
	FriendsList friend;
	public List<FriendsList> getFriends() throws ConException{
		FriendsListParams params=new FriendsListParams();
		Connect conn=new Connect();
		String line=conn.send(params.params());
		if(line.length()>0){
			int isSucc=Integer.parseInt(line.substring(24, 26),16);
			if(isSucc==0){
				if(line.length()>28){
					// The friend count is 2 bytes (4 hex characters), unlike the 1-byte counts in
					// the other replies.
					int num=Integer.parseInt(line.substring(26, 30),16);
					line=line.substring(30);
					List<FriendsList> list=new ArrayList<FriendsList>();
					for(int i=0;i<num;i++){
						friend=new FriendsList();
						int Id=Integer.parseInt(line.substring(0, 8),16);
						line=line.substring(8);
						int nameHexLength=2*Integer.parseInt(line.substring(0, 2),16);
						line=line.substring(2);
						String Name=new String(HRUtils.hexStringToBytes(line.substring(0, nameHexLength)));
						line=line.substring(nameHexLength);
						int IsOnLine=Integer.parseInt(line.substring(0, 2),16);
						line=line.substring(2);
						friend.setFriendId(Id);
						friend.setFriendName(Name);
						friend.setIsOnLine(IsOnLine);
						list.add(friend);
					}
					return list;
				}
			}
		}
		return null;
	}
}
