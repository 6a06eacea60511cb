package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.PartyStatusConnect;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

public class GetPartyStatusService 
{
	
	PartyStatusConnect partyConnect = new PartyStatusConnect(); 
	/**
	 * Returns null when the connection yields null or an empty string. Otherwise it returns five
	 * strings: status, captain id, leave flag, a leaving member's name, and the stage the party is
	 * on (null when the reply carries none).
	 */
	public String[] getPartyStatus(int gameMode,int gameMatch, int FbID) throws ConException
	{
		
		   String status_str = partyConnect.getPartyStatuc(gameMode, gameMatch, FbID);
		   String[] statuss = null;
		   int status = -1;
		   int captainId,isLeave = 0;
		   String leaveName = "";
		   if(status_str!=null){
			if(status_str.length()>0)
			{
				statuss = new String[5];
				
				String status_hex = status_str.substring(0,2);
				int Num = Integer.parseInt(status_hex,16);
				// Only first-byte values 0..7 are copied. Any other value leaves status at -1.
				if(Num==0)
				{
					status=0;
				}
				if(Num==1)
				{
					status=1;
				}
				if(Num==2)
				{
					status=2;
				}
				if(Num==3)
				{
					status=3;
				}
				if(Num==4)
				{
					status=4;
				}
				if(Num==5)
				{
					status=5;
				}
				if(Num==6)
				{
					status=6;
				}
				if(Num==7)
				{
					status=7;
				}
				status_str = status_str.substring(2);
				
				// The captain id is four bytes (8 hex chars). The status byte was already removed
				// at 269.
				String captainId_hex = status_str.substring(0,8);
				captainId = Integer.parseInt(captainId_hex,16);
				status_str = status_str.substring(8);
				
				String isLeave_hex = status_str.substring(0,2);
				isLeave = Integer.parseInt(isLeave_hex,16);
				// A name follows only for leave flags 1 and 2. Other flags keep leaveName as "".
				if(isLeave==1||isLeave==2)
				{
					status_str = status_str.substring(2);
					
					String name_len_hex = status_str.substring(0,2);
					int name_len = Integer.parseInt(name_len_hex,16)*2;
					status_str = status_str.substring(2);
					
					String name_hex = status_str.substring(0,name_len);
					leaveName =  new String(HRUtils.hexStringToBytes(name_hex));
					status_str = status_str.substring(name_len);
					}
				else
				{
					status_str = status_str.substring(2);
				}
				// A stage byte may follow the leave flag (and name).
				if(status_str.length()>=2)
				{
					statuss[4] = String.valueOf(Integer.parseInt(status_str.substring(0,2),16));
				}
				statuss[0] = String.valueOf(status); 
				statuss[1] = String.valueOf(captainId);
				statuss[2] = String.valueOf(isLeave);
				statuss[3] = leaveName;
				}
		  }
		   return statuss;
	}
}
