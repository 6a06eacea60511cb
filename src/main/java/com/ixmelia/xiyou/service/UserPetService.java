/*
 * Requests the player's pet list over a new Connect and parses the hex-digit reply into UserPet
 * objects. The first 24 characters are not read; the byte at characters 24–26 is a status, and on
 * status 0 the byte at 26–28 counts the pet records that follow back to back. Each record is
 * consumed by cutting its fields off the front of a working string, so the field order below must
 * match the sender exactly. Statuses 1–3 become UserRoleException with the same code, and other
 * outcomes return null.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.UserPetInfo;
import com.ixmelia.xiyou.domain.UserPet;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

public class UserPetService {
	
	/**
	 * Reassigned for every parsed pet, so after a call it refers to the last pet built, which is
	 * the same object as the final list element.
	 */
	UserPet up=null;
	/**
	 * Returns null rather than an empty list in three cases: the reply is empty, the status is
	 * outside 0–3, or the status is 0 and the reply stops at 28 characters with sub-status 1.
	 */
	public List<UserPet> sendUserPetInfo() throws ConException, UserRoleException {
		
		UserPetInfo userpetinfo = new UserPetInfo();
		Connect conn = new Connect();
		String msg = conn.send(userpetinfo.params());
		List<UserPet> list;
		if(msg.length() > 0) {
			if (Integer.parseInt(msg.substring(24, 26), 16) == 0) {
				if(msg.length() > 28) {
					list = new ArrayList<UserPet>();
					
					// The count is a single hex byte, so there are at most 255 pets. A count of
					// 0x02 makes the loop read exactly two records, and any characters after them
					// are ignored.
					int downPtnum = Integer.parseInt(msg.substring(26, 28), 16);
					String line = msg.substring(28);
				
					for (int i = 0; i < downPtnum; i++) {
						int petId = Integer.parseInt(line.substring(0, 8), 16);
						line = line.substring(8);
				
						// The prefix counts bytes and each byte is two hex digits, so 0x04 means
						// the next 8 characters hold the name. new String decodes the bytes with
						// the platform default charset.
						int downPtnamelen = Integer.parseInt(line.substring(0, 2), 16) * 2;
						line = line.substring(2);
						String downPtname = new String(HRUtils.hexStringToBytes(line.substring(0, downPtnamelen)));
						line = line.substring(downPtnamelen);
				
						// Fixed-width fields take twice their byte size in characters: 4 for a
						// short and 8 for an int. Leaving out the name and skill bytes, a record
						// spans 118 characters, so one with a 4-byte name and a 6-byte skill
						// string spans 138.
						int downPtHP = Integer.parseInt(line.substring(0, 8), 16);
						line = line.substring(8);
				
						int downPtnowHP = Integer.parseInt(line.substring(0, 8), 16);
						line = line.substring(8);
				
						int downPtMP = Integer.parseInt(line.substring(0, 8), 16);
						line = line.substring(8);
				
						int downPtnowMP = Integer.parseInt(line.substring(0, 8), 16);
						line = line.substring(8);
				
						short downPtlevel = Short.parseShort(line.substring(0, 4), 16);
						line = line.substring(4);
 				
						int downPtnextexperience = Integer.parseInt(line.substring(0,8), 16);
						line = line.substring(8);
				
						int downPtnowexperience = Integer.parseInt(line.substring(0,8), 16);
						line = line.substring(8);
				
						byte downPtgrade = Byte.parseByte(line.substring(0, 2), 16);
						line = line.substring(2);
				
						short downPtattack = Short.parseShort(line.substring(0, 4), 16);
						line = line.substring(4);
				
						short downPtmgattack = Short.parseShort(line.substring(0, 4), 16);
						line = line.substring(4);
						
						short downPtdefense = Short.parseShort(line.substring(0, 4), 16);
						line = line.substring(4);
				
						short downPtquick = Short.parseShort(line.substring(0, 4), 16);
						line = line.substring(4);
				
						byte downPtstate = Byte.parseByte(line.substring(0, 2), 16);
						line = line.substring(2);
				
						int hpAptitude = Integer.parseInt(line.substring(0, 4), 16);
						line = line.substring(4);
				
						int mpAptitude = Integer.parseInt(line.substring(0, 4), 16);
						line = line.substring(4);
				
						int mgattAptitude = Integer.parseInt(line.substring(0, 4), 16);
						line = line.substring(4);
				
						int attAptitude = Integer.parseInt(line.substring(0, 4), 16);
						line = line.substring(4);
				
						int defAptitude = Integer.parseInt(line.substring(0, 4), 16);
						line = line.substring(4);
						
						int quiAptitude = Integer.parseInt(line.substring(0, 4), 16);
						line = line.substring(4);

						// Uses the same byte-count prefix as the name, and the decoded text is
						// kept as the skill id string without being parsed to a number.
						int petSkill = Integer.parseInt(line.substring(0, 2), 16) * 2;
						line = line.substring(2);
						String skill = new String(HRUtils.hexStringToBytes(line.substring(0, petSkill)));
						line = line.substring(petSkill);
				
						int picName = Integer.parseInt(line.substring(0, 8), 16);
						line = line.substring(8);
				
						int evolveNumber = Integer.parseInt(line.substring(0, 2), 16);
						line = line.substring(2);
				
						up = new UserPet();
				
						up.setPetId(petId);
						up.setPetName(downPtname);
						up.setPetHp(downPtHP);
						up.setPetnowHP(downPtnowHP);
						up.setPetMp(downPtMP);
						up.setPetnowMP(downPtnowMP);
						up.setPetLevel(downPtlevel);
						up.setPetEx(downPtnextexperience);
						up.setPetnowEx(downPtnowexperience);
						up.setPetGrade(downPtgrade);
						up.setPetattack(downPtattack);
						up.setPetMgattack(downPtmgattack);
						up.setPetdefense(downPtdefense);
						up.setPetquick(downPtquick);
						up.setPetstate(downPtstate);
						up.setHpAptitude(hpAptitude);
						up.setMpAptitude(mpAptitude);
						up.setMgattAptitude(mgattAptitude);
						up.setAttAptitude(attAptitude);
						up.setDefAptitude(defAptitude);
						up.setQuiAptitude(quiAptitude);
						up.setSkillId(skill);
						up.setPetPicName(picName);
						up.setEvolveNumber(evolveNumber);
					
						list.add(up);
					}
					return list;
				}else if (Integer.parseInt(msg.substring(26, 28), 16) == 1) {
					return null;
				}else if(Integer.parseInt(msg.substring(26, 28), 16) == 2){
					throw new UserRoleException(5, "服务端异常");
				}
			}else if (Integer.parseInt(msg.substring(24, 26), 16) == 1) {
				throw new UserRoleException(1, "操作失败");
			}else if (Integer.parseInt(msg.substring(24, 26), 16) == 2) {
				throw new UserRoleException(2, "请重新操作");
			}else if (Integer.parseInt(msg.substring(24, 26), 16) == 3) {
				throw new UserRoleException(3, "操作失败");
			}
		}
		return null;
	}

}
