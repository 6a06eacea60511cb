/*
 * Requests the list of all gangs and decodes each record of the hex reply into an AllGangList.
 * Fields are taken from the front of the result string in a fixed order, with three
 * length-prefixed text fields, so the read order must match the record layout exactly. An empty
 * reply or a nonzero result code returns null. A zero code with nothing after the count byte
 * throws ConException with the byte at characters 26–27.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.GangListParams;
import com.ixmelia.xiyou.domain.AllGangList;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

public class GetAllGangList {
	
	/**
	 * This is a field, but it is reset at the start of each call. An empty or failed reply
	 * returns null.
	 */
	List<AllGangList> list;
	/**
	 * 获取所有帮派列表
	 * @return
	 * @throws ConException 
	 */
	public List<AllGangList> getGangList() throws ConException{
		list=null;
		GangListParams listParams=new GangListParams();
		Connect connect=new Connect();
		String result=connect.send(listParams.params(0));
		if(result.length()>0){
		int res=	Integer.parseInt(result.substring(24, 26),16);
		if(res==0){
			if(result.length()>28){
			// The gang count is one byte, so at most 255 gangs are read from one reply.
			int gangNum=Integer.parseInt(result.substring(26, 28),16);
			result=result.substring(28);
			list=new ArrayList<AllGangList>();
			for(int i=0;i<gangNum;i++){
				// A record takes 40 fixed hex characters plus its three text lengths. A reply cut
				// short makes substring throw StringIndexOutOfBoundsException.
				int gangId=Integer.parseInt(result.substring(0, 8),16);
					result=result.substring(8);
				// Length prefixes count bytes, and doubling turns them into hex characters, e.g.
				// "04" covers 8 characters.
				int gangNamelen=Integer.parseInt(result.substring(0, 2),16)*2;
					result=result.substring(2);
				// new String(byte[]) decodes with the platform default charset, so names outside
				// ASCII depend on that setting.
				String gangName=new String(HRUtils.hexStringToBytes(result.substring(0, gangNamelen)));
					result=result.substring(gangNamelen);
				int gangPeopleNum=Integer.parseInt(result.substring(0, 4),16);
					result=result.substring(4);
				int gangLevel=Integer.parseInt(result.substring(0, 2),16);
					result=result.substring(2);
				// Eight hex characters above 7fffffff make Integer.parseInt throw
				// NumberFormatException. The same holds for the id fields.
				int gangValue=Integer.parseInt(result.substring(0, 8),16);
					result=result.substring(8);
				int gangRan=Integer.parseInt(result.substring(0, 2),16);
					result=result.substring(2);
				int masterId=Integer.parseInt(result.substring(0, 8),16);
					result=result.substring(8);
				int masterNameLen=Integer.parseInt(result.substring(0, 2),16)*2;
					result=result.substring(2);
				String masterName=new String(HRUtils.hexStringToBytes(result.substring(0, masterNameLen)));
					result=result.substring(masterNameLen);
				int upperLimit=Integer.parseInt(result.substring(0, 2),16);
					result=result.substring(2);
				int noticeLen=Integer.parseInt(result.substring(0, 2),16)*2;
				 result=result.substring(2);
				String notice =new String(HRUtils.hexStringToBytes(result.substring(0, noticeLen)));
			result=result.substring(noticeLen);
				AllGangList date=new AllGangList();			  	 
				 date.setGangId(gangId);
				 date.setGangName(gangName);
				 date.setGangPeople(gangPeopleNum);
				 date.setGangLevel(gangLevel);
				 date.setGangValue(gangValue);
				 date.setGangRank(gangRan);
				 date.setMasterID(masterId);
				 date.setMasterName(masterName);
				 date.setUpperLimit(upperLimit);
				 date.setNotice(notice);
				 list.add(date);
			}
				
			}
			else {
				// Reached only on a zero result code with a reply of at most 28 characters.
				int errCod=Integer.parseInt(result.substring(26,28),16);
				throw new ConException(errCod,"");
			}
		}
		}
		return list;
	}
}
