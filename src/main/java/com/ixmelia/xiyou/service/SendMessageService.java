/*
 * Sends a chat message with a type, recipient id and recipient name through SendMessage; returns
 * the server's result byte, or 1 when the status is not 0 or no result byte follows.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.SendMessage;
import com.ixmelia.xiyou.exception.ConException;

public class SendMessageService {
	
	public int sendMsg(String msg,int type,int sendId,String sendName) throws ConException{
		
		SendMessage send = new SendMessage() ;
		Connect conn = new Connect();
		String line = conn.send(send.params(msg, type, sendId,sendName));
		
		if(line.length() > 0 ){
			if(Integer.parseInt(line.substring(24, 26),16) == 0){	//服务器返回  
				if(line.length() > 26)								//数据长度
					return Integer.parseInt(line.substring(26, 28),16);		//类型
			return 1;
			}
		}
		return 1;
		
	}
	 
}
