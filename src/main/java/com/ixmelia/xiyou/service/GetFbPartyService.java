/*
 * Loads the parties of one instance through PartyListConnect and decodes them into FbParty
 * objects. Unlike the Connect-based services, it never returns null. An empty reply, a nonzero
 * result code or a reply without a body all give an empty list. On a zero result code it also
 * clears the shared FbCache.fbPartys, which this method never refills.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.PartyListConnect;
import com.ixmelia.xiyou.date.GetFbPartyInfo;
import com.ixmelia.xiyou.domain.FbParty;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.screen.utils.FbCache;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

public class GetFbPartyService {
	public List<FbParty> getListFbParty(int fbID)
	throws ConException
{
		List<FbParty> fbParys = new ArrayList<FbParty>();
		PartyListConnect partysConnect = new PartyListConnect();
		GetFbPartyInfo FbPartyInfo = new GetFbPartyInfo();
		String fbMsg = partysConnect.getFbMessage(FbPartyInfo.getFbParams(fbID));
		if (fbMsg.length() > 0) {
			
			int Num = Integer.parseInt(fbMsg.substring(24, 26), 16);
			if (Num ==0 ) {
				FbCache.fbPartys.clear();
				if(fbMsg.length()>28){
					// The party count takes four bytes (hex characters 26–33), so records begin at
					// index 34.
					int partyNum =  Integer.parseInt(fbMsg.substring(26, 34), 16);
					fbMsg = fbMsg.substring(34);
				for(int i = 0; i < partyNum; i++){
					int partyId = Integer.parseInt(fbMsg.substring(0, 8), 16);
					fbMsg = fbMsg.substring(8);
					int captainId = Integer.parseInt(fbMsg.substring(0, 8), 16);
					fbMsg = fbMsg.substring(8);
					int professionType = Integer.parseInt(fbMsg.substring(0, 2), 16);
					fbMsg = fbMsg.substring(2);
					// Each record is 8 + 8 + 2 characters, then a byte-counted name ("05" means 10
					// hex characters), then two one-byte fields.
					int partyNameLen = Integer.parseInt(fbMsg.substring(0, 2), 16)*2;
					fbMsg = fbMsg.substring(2);
					String partyName = new String(HRUtils.hexStringToBytes(fbMsg.substring(0, partyNameLen)));
					fbMsg = fbMsg.substring(partyNameLen);
					int numberPeople = Integer.parseInt(fbMsg.substring(0, 2), 16);
					fbMsg = fbMsg.substring(2);
					int status= Integer.parseInt(fbMsg.substring(0, 2), 16);
					fbMsg = fbMsg.substring(2);
					FbParty party = new FbParty(partyId, captainId, professionType, partyName, numberPeople, status);
					fbParys.add(party);
				
				}
				return fbParys;
				}
			}else 
			{
				return fbParys;
			}
		
		}
		return fbParys;
	}
}
