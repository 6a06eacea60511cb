/*
 * Fetches the player's unread private messages. A MyMsgConnect sends the request string built by
 * PrivateChatParams, and the hex reply is parsed by reading one field at a time off the front of
 * line, either fixed-width or length-prefixed. Each record becomes an UnreadMsg in the returned
 * list. Null is returned when the status is not 0 or the reply is 28 characters or shorter.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.MyMsgConnect;
import com.ixmelia.xiyou.date.PrivateChatParams;
import com.ixmelia.xiyou.domain.UnreadMsg;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

public class PrivateChatService {
	
	/**
	 * 得到未读的私聊信息
	 * @return	未读信息列表,失败时返回null
	 * @throws ConException	连接异常
	 */
	public List<UnreadMsg> getUnreadMsg() throws ConException{
		//请求参数
		PrivateChatParams params = new PrivateChatParams();
		
		MyMsgConnect conn = new MyMsgConnect();
		//得到服务器返回的数据
		String line = conn.send(params.params());
		
		// Characters 24-26 hold the status byte in hex, and only 0 goes on to parsing; an empty
		// reply never reaches the substring because of the short-circuit &&.
		if(line.length() > 0 && (Integer.parseInt(line.substring(24,26),16) == 0)){
			
			if(line.length() > 28){
				// The count is four hex characters, so it can reach 65535; for example "0003"
				// gives three passes of the loop below.
				int msgNum = Integer.parseInt(line.substring(26, 30),16);	//消息数量
				
				line = line.substring(30);
				List<UnreadMsg> unread = new ArrayList<>();	//未读信息List
				// Each pass consumes exactly one record from the front of line, so the reads must
				// stay in this order; a record shorter than expected throws
				// StringIndexOutOfBoundsException.
				for(int i = 0; i < msgNum; i++){
					int msgId = Integer.parseInt(line.substring(0, 8),16);	//消息id
					line = line.substring(8);
					
					int friendId = Integer.parseInt(line.substring(0, 8),16); //好友id
					line = line.substring(8);
					
					// The prefix counts bytes and each byte is two hex characters, so "06" means
					// 12 characters of name.
					int friendNameLne = Integer.parseInt(line.substring(0, 2),16) * 2; //好友名称的长度
					line = line.substring(2);
					
					String friendName = new String(HRUtils.hexStringToBytes(line.substring(0, friendNameLne)));	//好友名称
					line = line.substring(friendNameLne);
					
					int msgLen = Integer.parseInt(line.substring(0, 4),16) * 2; 	//消息长度
					line = line.substring(4);
					
					String msg = new String(HRUtils.hexStringToBytes(line.substring(0, msgLen))); //消息内容
					line = line.substring(msgLen);
					
					// Sixteen hex characters are eight bytes and fit a long.
					long msgTime = Long.parseLong(line.substring(0, 16), 16); //消息时间
					line = line.substring(16);
					
					int isRead = Integer.parseInt(line.substring(0, 2),16); //已读标志
					line = line.substring(2);
					
					int goodslen = Integer.parseInt(line.substring(0, 2),16) * 2; //物品长度
					line = line.substring(2);
					
					String goods = new String(HRUtils.hexStringToBytes(line.substring(0, goodslen))); //物品
					line = line.substring(goodslen);
					
					int mailType = Integer.parseInt(line.substring(0, 2),16); //发送类型
					line = line.substring(2);
					
					UnreadMsg uMsg = new UnreadMsg();
					uMsg.setMsgId(msgId);
					uMsg.setFriendId(friendId);
					uMsg.setFirendName(friendName);
					uMsg.setMessage(msg);
					uMsg.setTime(msgTime);
					uMsg.setRead(isRead);
					uMsg.setGoods(goods);
					uMsg.setType(mailType);
					unread.add(uMsg);
				}
				return unread;
			}
		}
		return null;
	}
}
