/*
 * Reads one party for a game mode and FbID and builds a SingleParty holding the captain and a map
 * of members. SinglePartyConnect supplies the hex reply; unlike the gang services there is no
 * header, so parsing starts at character 0. Results are also written to the shared FbCache.param
 * map. Every call resets existsTeam to 0, a parsed party stores the captain's name, and a short
 * reply stores its code under existsTeam instead.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.SinglePartyConnect;
import com.ixmelia.xiyou.domain.SingleParty;
import com.ixmelia.xiyou.domain.TeamMember;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.screen.utils.FbCache;
import com.ixmelia.xiyou.utils.HRUtils;

public class GetSiglePartyService {
	
	public SingleParty getSigleParty(int GameMode,int FbID) throws ConException
	{
		SingleParty myTeam = new SingleParty();
		SinglePartyConnect singleParty = new SinglePartyConnect();
		String line = singleParty.getSinglePartys(GameMode, FbID);
		// The reset comes first so that a value from an earlier call never survives a call that
		// parses a full party.
		FbCache.param.put(FbCache.existsTeam, 0);
		if(line.length()>0)
		{
			// A reply of 12 characters or fewer carries only a code, not a party.
			if(line.length()>12)
			{
				String captainID_hex = line.substring(0,8);
				int captainID = Integer.parseInt(captainID_hex,16);
				line = line.substring(8);
				
				String captainName_len_hex = line.substring(0,2);
				int captainName_len = Integer.parseInt(captainName_len_hex,16)*2;
				line = line.substring(2);
				
				String captainName_hex = line.substring(0,captainName_len);
				String captainName = new String(HRUtils.hexStringToBytes(captainName_hex));
				line = line.substring(captainName_len);
				
				// Levels take four hex characters here, which allows values up to 65535.
				String captainLevel_hex = line.substring(0,4);
				int captainLevel = Integer.parseInt(captainLevel_hex,16);
				line = line.substring(4);
				
				String captainProfession_hex = line.substring(0,2);
				int captainProfession = Integer.parseInt(captainProfession_hex,16);
				line = line.substring(2);
				
				String captainLoc_hex = line.substring(0,2);
				int captainLoc = Integer.parseInt(captainLoc_hex,16);
				line = line.substring(2);
				
				String memberNum_hex = line.substring(0,2);
				int memberNum = Integer.parseInt(memberNum_hex,16);
				line = line.substring(2);
				// Each member record has a length-prefixed name, so records can only be reached by
				// reading all earlier ones in order.
				for (int i = 0; i < memberNum; i++) 
				{
					String memberID_hex = line.substring(0,8);
					int memberID = Integer.parseInt(memberID_hex,16);
					line = line.substring(8);
					
					String memberName_len_hex = line.substring(0,2);
					int memberName_len = Integer.parseInt(memberName_len_hex,16)*2;
					line = line.substring(2);
					
					String memeberName_hex = line.substring(0,memberName_len);
					String memeberName = new String(HRUtils.hexStringToBytes(memeberName_hex));
					line = line.substring(memberName_len);
					
					String memberLevel_hex = line.substring(0,4);
					int memberLevel = Integer.parseInt(memberLevel_hex,16);
					line = line.substring(4);
					
					String memberProfession_hex = line.substring(0,2);
					int memberProfession = Integer.parseInt(memberProfession_hex,16);
					line = line.substring(2);
					
					String memberState_hex = line.substring(0,2);
					int memberState = Integer.parseInt(memberState_hex,16);
					line = line.substring(2);
					
					String memberLoc_hex = line.substring(0,2);
					int memberLoc = Integer.parseInt(memberLoc_hex,16);
					line = line.substring(2);
					
					String isReady_hex = line.substring(0,2);
					int isReady = Integer.parseInt(isReady_hex,16);
					line = line.substring(2);
					TeamMember teamMember = new TeamMember(memberID, memeberName, memberLevel, memberProfession, memberState, memberLoc, isReady);
					// Members are keyed by name, so a later member with the same name replaces an
					// earlier one.
					myTeam.getTeamMap().put(memeberName, teamMember);
				}
				myTeam.setCaptainId(captainID);
				myTeam.setCaptainName(captainName);
				myTeam.setCaptainLevel(captainLevel);
				myTeam.setCaptainProfession(captainProfession);
				myTeam.setCaptainLoc(captainLoc);
				FbCache.param.put(FbCache.captainName, captainName);
				return myTeam;
			}
			else
			{
				// Code 1 stores 1, code 2 stores 2, and codes 3 and 4 both store 3; any other code
				// leaves existsTeam at 0. Every short reply returns null.
				if(Integer.parseInt(line.substring(0,2),16)==1)
				{
					FbCache.param.put(FbCache.existsTeam, 1);
				}
				else if(Integer.parseInt(line.substring(0,2),16)==2)
				{
					FbCache.param.put(FbCache.existsTeam, 2);
				}
				else if(Integer.parseInt(line.substring(0,2),16)==3)
				{
					FbCache.param.put(FbCache.existsTeam, 3);
				}
				else if(Integer.parseInt(line.substring(0,2),16)==4)
				{
					FbCache.param.put(FbCache.existsTeam, 3);
				}
			}
		}
		return null;
		
	}
}
