/*
 * Requests the diggings list with Connect.sendOne. It parses a one-byte count followed by that
 * many records, each a four-byte id, a length-prefixed name and a one-byte level, cut off the
 * front of line as they are read. It returns null when the reply is empty, its command byte is
 * nonzero or it ends at the header.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.DiggingsListParams;
import com.ixmelia.xiyou.domain.DiggingsListDate;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

public class DiggingsListService {
	public List<DiggingsListDate> getDiggingsList() throws ConException{
		List<DiggingsListDate> list=null;
		DiggingsListParams params=new DiggingsListParams();
		Connect conn=new Connect();
		String line=conn.sendOne(params.params());
		if (line.length()>0) {//判读指令传送是否正常
			if (Integer.parseInt(line.substring(24, 26),16)==0) {//返回命令是否正常
				if (line.length()>28) {
					list=new ArrayList<DiggingsListDate>();
					// The count is a single byte, so there are at most 255 records. A count of 0
					// gives an empty list, not null.
					int num=Integer.parseInt(line.substring(26, 28),16);//所有龙脉的个数
					line=line.substring(28);
					for (int i = 0; i < num; i++) {//循环得出所有龙脉信息
						int diggingsId=Integer.parseInt(line.substring(0, 8),16);//龙脉的id
						line=line.substring(8);
						// The name length is given in bytes. For example, 06 means six bytes, read
						// as 12 hex characters.
						int nameLen=Integer.parseInt(line.substring(0, 2),16)*2;//龙脉的名字长度
						line=line.substring(2);
						// The name is built with the platform default charset.
						String diggingsName=new String(HRUtils.hexStringToBytes(line.substring(0, nameLen)));//龙脉的名字
						line=line.substring(nameLen);
						int diggingsLevel=Integer.parseInt(line.substring(0, 2),16);//龙脉等级
						line=line.substring(2);
						DiggingsListDate date=new DiggingsListDate();//为每条龙脉定义一个对象
						date.setDiggingsId(diggingsId);
						date.setDiggingsName(diggingsName);
						date.setDiggingsLevel(diggingsLevel);
						list.add(date);//存储数据
					}
				}
			}
		}
		return list;
	}
}
