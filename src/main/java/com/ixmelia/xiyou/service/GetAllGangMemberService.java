/*
 * Fetches the member list of a gang for a given role and decodes each fixed-order record of the
 * hex reply into a GangMemberDate. Unlike the other list replies here, the member count spans two
 * bytes. A zero result code with a body yields the list, and a zero code without one throws
 * ConException. An empty reply or a nonzero code returns null.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.GangMemberParams;
import com.ixmelia.xiyou.domain.GangMemberDate;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

public class GetAllGangMemberService {
	
	/**
	 * 获取帮派成员列表
	 * @param gangId
	 * @param roleId
	 * @return
	 * @throws ConException 
	 */
	public List<GangMemberDate> getAllMember(int gangId,int roleId) throws ConException{
		
		List<GangMemberDate> list=null;
		GangMemberParams params=new GangMemberParams();
		Connect connect=new Connect();
		String str=connect.send(params.params(gangId, roleId));
		if(str.length()>0){
			int res=Integer.parseInt(str.substring(24, 26),16);
			if(res==0){
				if(str.length()>28){
				 // The count spans hex characters 26–29, so up to 65535 members, and records start
				 // at index 30.
				 int memberNum=Integer.parseInt(str.substring(26, 30),16);
				 str=str.substring(30);
				 list=new ArrayList<GangMemberDate>();
				 for(int i=0;i<memberNum;i++){
					 int memberId=Integer.parseInt(str.substring(0,8),16);
					 str=str.substring(8);
					 // The name length is in bytes and is doubled to hex characters. Each record
					 // takes 32 fixed characters plus the name.
					 int memberNameLen=Integer.parseInt(str.substring(0, 2),16)*2;
					 str=str.substring(2);
					 String memberName=new String(HRUtils.hexStringToBytes(str.substring(0, memberNameLen)));
					 str=str.substring(memberNameLen);
					 int memberLevel=Integer.parseInt(str.substring(0, 2),16);
					 str=str.substring(2);
					 int memberContribute=Integer.parseInt(str.substring(0, 8),16);
					 str=str.substring(8);
					 int memberAllContribute=Integer.parseInt(str.substring(0, 8),16);
					 str=str.substring(8);
					 int memberPosition=Integer.parseInt(str.substring(0, 2),16);
					 str=str.substring(2);
					 int isOnline=Integer.parseInt(str.substring(0, 2),16);
					 str=str.substring(2);
					 GangMemberDate data=new GangMemberDate();
					 data.setMemberID(memberId);
					 data.setMemberName(memberName);
					 data.setMemberLevel(memberLevel);
					 data.setMemberContribute(memberContribute);
					 data.setMemberAllContribute(memberAllContribute);
					 data.setMemberPosition(memberPosition);
					 data.setIsOnline(isOnline);
					 list.add(data);
				 }
			}
				else {
					// Reads the byte at characters 26–27 as the error code, the same position
					// where the count starts on success.
					int errCod=Integer.parseInt(str.substring(26,28),16);
					throw new ConException(errCod,"");
				}
		}
	}
		return list;
	}

}
