/*
 * Fetches rankings and decodes one hex reply into three sections in a fixed order: arena, pet,
 * then role. Each section is a count byte, that many records, and then a two-byte rank for the
 * player in that section. The reply string is consumed from the front as a cursor, so the sections
 * must be read in exactly this order. The result is stored in cdate and returned. An empty or
 * failed reply returns the previous cdate, which is null before the first success.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.ChartsParams;
import com.ixmelia.xiyou.domain.ChartsDate;
import com.ixmelia.xiyou.domain.RankListArean;
import com.ixmelia.xiyou.domain.RankListPet;
import com.ixmelia.xiyou.domain.RankListRole;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

public class ChartsService {
	/**
	 * This field keeps the last decoded charts between calls on the same instance.
	 */
	ChartsDate cdate;
	public ChartsDate getCharts() throws ConException{
		int areanNum;
		int petNum;
		int roleNum;
		ChartsParams params = new ChartsParams();
		Connect conn = new Connect();
		String line = conn.send(params.params());
		if(line.length()>0){
			if(Integer.parseInt(line.substring(24,26),16)==0){
				if(line.length()>28){
					// The first count byte sits at chars 26–27, right after the check byte.
					areanNum = Integer.parseInt(line.substring(26,28),16);
					line = line.substring(28);
					cdate = new ChartsDate();
					List<RankListArean> arean = new ArrayList<RankListArean>();
					for(int i=0;i<areanNum;i++){
						// Byte.parseByte with radix 16 accepts only "00" to "7f". Any value of
						// "80" or above throws NumberFormatException, so rank, level and rate must
						// each be below 128.
						byte rank = Byte.parseByte(line.substring(0,2),16);
						line = line.substring(2);
						int nameLen = Integer.parseInt(line.substring(0,2),16)*2;
						line = line.substring(2);
						String name = new String(HRUtils.hexStringToBytes(line.substring(0,nameLen)));
						line = line.substring(nameLen);
						byte level = Byte.parseByte(line.substring(0,2),16);
						line = line.substring(2);
						// The fight number is four bytes (eight hex chars), so "000003e8" gives
						// 1000.
						int fightNum = Integer.parseInt(line.substring(0,8),16);
						line = line.substring(8);
						// Rate closes each arena record, and the next record starts right after
						// it.
						byte rate = Byte.parseByte(line.substring(0,2),16);
						line = line.substring(2);
						RankListArean are = new RankListArean();
						are.setNo(rank);
						are.setName(name);
						are.setLevel(level);
						are.setFightNum(fightNum);
						are.setRate(rate);
						arean.add(are);
					}
					// The two-byte rank after the arena records is the player's own arena rank;
					// for example "0015" is 21.
					int selfArenaRank = Integer.parseInt(line.substring(0,4),16);
					line = line.substring(4);
					cdate.setSelfArenarank(selfArenaRank);
					cdate.setRankArean(arean);
					// The pet count is read with no length check, so a reply that stops here
					// throws StringIndexOutOfBoundsException.
					petNum = Integer.parseInt(line.substring(0,2),16);
					line = line.substring(2);
					List<RankListPet> petList = new ArrayList<RankListPet>();
					for(int i=0;i<petNum;i++){
						byte rank = Byte.parseByte(line.substring(0,2),16);
						line = line.substring(2);
						int nameLen = Integer.parseInt(line.substring(0,2),16)*2;
						line = line.substring(2);
						String name = new String(HRUtils.hexStringToBytes(line.substring(0,nameLen)));
						line = line.substring(nameLen);
						byte level = Byte.parseByte(line.substring(0,2),16);
						line = line.substring(2);
						// Pet records carry a second length-prefixed string after the level,
						// stored as the master name.
						int masterNameLen = Integer.parseInt(line.substring(0,2),16)*2;
						line = line.substring(2);
						String masterName = new String(HRUtils.hexStringToBytes(line.substring(0,masterNameLen)));
						line = line.substring(masterNameLen);
						// The grade byte ends the pet record and is subject to the same 0x7f limit
						// as the other byte fields.
						byte grade = Byte.parseByte(line.substring(0,2),16);
						line = line.substring(2);
						RankListPet pet = new RankListPet();
						pet.setRanking(rank);
						pet.setPetName(name);
						pet.setPetLevel(level);
						pet.setPetMasterName(masterName);
						pet.setPetGrade(grade);
						petList.add(pet);
					}
					// This is the player's own pet rank, read the same way as the arena rank.
					int selfPetRank = Integer.parseInt(line.substring(0,4),16);
					line = line.substring(4);
					cdate.setSelfPetRank(selfPetRank);
					cdate.setRankPet(petList);
					// The role section repeats the pattern with its own count byte.
					roleNum = Integer.parseInt(line.substring(0,2),16);
					line = line.substring(2);
					List<RankListRole> role = new ArrayList<RankListRole>();
					for(int i=0;i<roleNum;i++){
						byte rank = Byte.parseByte(line.substring(0,2),16);
						line = line.substring(2);
						int nameLen = Integer.parseInt(line.substring(0,2),16)*2;
						line = line.substring(2);
						String name = new String(HRUtils.hexStringToBytes(line.substring(0,nameLen)));
						line = line.substring(nameLen);
						byte level = Byte.parseByte(line.substring(0,2),16);
						line = line.substring(2);
						// The byte stored as vocation comes between the level and the second name.
						byte zhiye = Byte.parseByte(line.substring(0,2),16);
						line = line.substring(2);
						// This second length-prefixed string is stored as the banghui name and
						// ends the role record.
						int bhNameLen = Integer.parseInt(line.substring(0,2),16)*2;
						line = line.substring(2);
						String bhName = new String(HRUtils.hexStringToBytes(line.substring(0,bhNameLen)));
						line = line.substring(bhNameLen);
						RankListRole rankrole = new RankListRole();
						rankrole.setRank(rank);
						rankrole.setName(name);
						rankrole.setLevel(level);
						rankrole.setVocation(zhiye);
						rankrole.setBanghuiName(bhName);
						role.add(rankrole);
					}
					// The player's own role rank closes the reply, and any chars after it are
					// ignored.
					int selfRoleRank = Integer.parseInt(line.substring(0,4),16);
					line = line.substring(4);
					cdate.setSelfRoleRank(selfRoleRank);
					cdate.setRankRole(role);
				}
			}
		}
		
		return cdate;
	}
}
