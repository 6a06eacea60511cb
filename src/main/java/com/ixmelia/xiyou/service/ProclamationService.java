/*
 * Fetches announcements. GetProclamation builds the request and Connect sends it; the reply is a
 * count byte followed by length-prefixed texts, and each text is wrapped in a Proclamation. Null
 * is returned unless the status is 0 and the reply is longer than 28 characters.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.GetProclamation;
import com.ixmelia.xiyou.domain.Proclamation;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

public class ProclamationService {
	/**
	 * Replaced by a new list on each successful call, so a list returned earlier is not changed by
	 * later calls.
	 */
	List<Proclamation> msgList;
	Proclamation notice;
	
	/**
	 * 得到公告
	 * @return
	 * @throws ConException
	 */
	public List<Proclamation> getMessage() throws ConException{
		GetProclamation getMsg = new GetProclamation();
		Connect conn = new Connect();
		
		String line = conn.send(getMsg.params());			//调用接口	返回数据
		if(line.length() > 0 && (Integer.parseInt(line.substring(24, 26),16) == 0)){
			if(line.length() > 28){
				// Byte.parseByte with radix 16 accepts at most "7f" (127); a count such as "80"
				// throws NumberFormatException.
				byte noticeNum = Byte.parseByte(line.substring(26, 28),16);	//公告数量
				line = line.substring(28);
				
				msgList = new ArrayList<>();
				for(int i = 0; i < noticeNum; i++){
					// Eight hex characters give the length in bytes, so "0000000a" means 20
					// characters of text.
					int noticeLen = Integer.parseInt(line.substring(0, 8),16) * 2;	//公告长度
					line = line.substring(8);
					String noticeMsg = new String(HRUtils.hexStringToBytes(line.substring(0, noticeLen))); //公告消息
					line = line.substring(noticeLen);
					
					notice = new Proclamation();	//公告对象
					notice.setNotice(noticeMsg);
					msgList.add(notice);
				}
				return msgList;
			}
		}
		return null;
	}
}
