/*
 * Fetches the gang's activity list and decodes each record from the hex reply into a
 * GangActivityList. Each record holds an id, title, body, required item id and name, required and
 * held counts, a value and a state. Strings are length-prefixed, and the line is trimmed after
 * every field. The method returns null unless the status is 0 and the reply exceeds 28 characters;
 * in that case it returns a list, which is empty if the count byte is 0.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.GangActivityParams;
import com.ixmelia.xiyou.domain.GangActivityList;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *帮派信息
 *
 */
public class GangActivityService {

	public List<GangActivityList> getGangActivites() throws ConException {
		List<GangActivityList> list=null;
		GangActivityParams params=new GangActivityParams();
		Connect conn=new Connect();
		String line=conn.send(params.params());
		if(line.length()>0){
			int subResult=Integer.parseInt(line.substring(24,26),16);
			if(subResult==0){
				if(line.length()>28){
					// A one-byte activity count sits just after the status byte, so the body
					// starts at offset 28.
					int act_num=Integer.parseInt(line.substring(26,28),16);
					line=line.substring(28);
					list=new ArrayList<GangActivityList>();
					for(int i=0;i<act_num;i++){
						int avtivityId=Integer.parseInt(line.substring(0,8),16);
						line=line.substring(8);
						// Length bytes count bytes, so they are doubled: 0a means 20 hex
						// characters.
						int titleLen=2*Integer.parseInt(line.substring(0,2),16);
						line=line.substring(2);
						String title=new String(HRUtils.hexStringToBytes(line.substring(0,titleLen)));
						line=line.substring(titleLen);
						int bodyLen=2*Integer.parseInt(line.substring(0,2),16);
						line=line.substring(2);
						String body=new String(HRUtils.hexStringToBytes(line.substring(0,bodyLen)));
						line=line.substring(bodyLen);
						int needProsId=Integer.parseInt(line.substring(0,8),16);
						line=line.substring(8);
						int needProsNamelen=2*Integer.parseInt(line.substring(0,2),16);
						line=line.substring(2);
						String needProsName=new String(HRUtils.hexStringToBytes(line.substring(0,needProsNamelen)));
						line=line.substring(needProsNamelen);
						// Required count, held count and value are 2 bytes each (4 hex
						// characters).
						int needProsNum=Integer.parseInt(line.substring(0,4),16);
						line=line.substring(4);
						int haveProsNum=Integer.parseInt(line.substring(0,4),16);
						line=line.substring(4);
						int value=Integer.parseInt(line.substring(0,4),16);
						line=line.substring(4);
						int state=Integer.parseInt(line.substring(0,2),16);
						line=line.substring(2);
						GangActivityList date=new GangActivityList();
						date.setActivityId(avtivityId);
						date.setActivityTitle(title);
						date.setBody(body);
						date.setNeedProsId(needProsId);
						date.setNeedProsName(needProsName);
						date.setNeedProsNum(needProsNum);
						date.setHavaProsNum(haveProsNum);
						date.setValue(value);
						date.setState(state);
						list.add(date);
					}
				}
			}
		}
		return list;
	}

}
