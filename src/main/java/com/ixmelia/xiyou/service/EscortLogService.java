/*
 * Fetches escort logs and parses a one-byte count followed by that many texts, each with a
 * two-byte byte-length prefix. The list is kept in the date field and returned.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.EscortLogParams;
import com.ixmelia.xiyou.domain.EscortLog;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

public class EscortLogService {
	/**
	 * date is reassigned only on a successful parse. A later failed call on the same instance
	 * returns the previous list, or null if there was none.
	 */
	List<EscortLog> date=null;
	public List<EscortLog> getLog() throws ConException {
		EscortLogParams params=new EscortLogParams();
		Connect conn=new Connect();
		String line=conn.send(params.params());
		if (line.length()>0) {//判断指令返回是否正常
			if (Integer.parseInt(line.substring(24, 26),16)==0) {//指令执行是否正确
				if (line.length()>28){
					// A count of 0 gives an empty list, not null.
					int num=Integer.parseInt(line.substring(26, 28),16);
					line=line.substring(28);
					date=new ArrayList<EscortLog>();
					for (int i = 0; i < num; i++) {//循环得到每条日志的信息
						// The length is two bytes. For example, 0014 means 20 bytes, or 40 hex
						// characters.
						int msgLen=Integer.parseInt(line.substring(0, 4),16)*2;
						line=line.substring(4);
						String text=new String(HRUtils.hexStringToBytes(line.substring(0, msgLen)));
						line=line.substring(msgLen);
						EscortLog log=new EscortLog();//定义一个对象，存储每条日志信息
						log.setText(text);
						date.add(log);
					}
				}
				
			}
		}
		return date;
	}
}
