/*
 * Sends a rehandle request for one pet id over Connect and, on success, unpacks the fixed-layout
 * pet record of the hex reply into a PetRehandle. Fields are read strictly in reply order from a
 * cursor string that is cut after each one. A reply of at most 28 chars whose byte at 26-27 is 5
 * throws ConException, and other replies return null.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.PetRehandleParams;
import com.ixmelia.xiyou.domain.PetRehandle;
import com.ixmelia.xiyou.exception.ConException;

public class PetRehandleService {
	public PetRehandle petRehandle(int petId) throws ConException{
		PetRehandleParams params=new PetRehandleParams();
		Connect conn=new Connect();
		String line=conn.send(params.params(petId));
		if (line.length() > 0) {
			if (Integer.parseInt(line.substring(24, 26), 16)==0) {
				// More than 28 chars is taken as a full record; the fields below use 112 hex
				// chars, so a complete reply is 138 chars, and a shorter one makes substring
				// throw.
				if (line.length()>28) {
					
					// The pet id is read straight from index 26 before the cursor is first cut,
					// since no result byte comes before the record.
					int petid=Integer.parseInt(line.substring(26, 34),16);
					line=line.substring(34);
					
					int grade=Integer.parseInt(line.substring(0, 2),16);
					line=line.substring(2);
					
					int hpZizhi=Integer.parseInt(line.substring(0, 4),16);
					line=line.substring(4);
					
					int mpZizhi=Integer.parseInt(line.substring(0,4),16);
					line=line.substring(4);
					
					int mgAttackZhizi=Integer.parseInt(line.substring(0, 4),16);
					line=line.substring(4);
					
					int attackZizhi=Integer.parseInt(line.substring(0, 4),16);
					line=line.substring(4);
					
					int defZizhi=Integer.parseInt(line.substring(0, 4),16);
					line=line.substring(4);
					
					int quickZizhi=Integer.parseInt(line.substring(0, 4),16);
					line=line.substring(4);
					
					// Eight-char values are parsed as int, so 80000000 and above throws
					// NumberFormatException; the two- and four-char fields always fit.
					int hp=Integer.parseInt(line.substring(0, 8),16);
					line=line.substring(8);
					
					int nowhp=Integer.parseInt(line.substring(0, 8),16);
					line=line.substring(8);
					
					int mp=Integer.parseInt(line.substring(0, 8),16);
					line=line.substring(8);
					
					int nowmp=Integer.parseInt(line.substring(0, 8),16);
					line=line.substring(8);
					
					int mgattack=Integer.parseInt(line.substring(0, 4),16);
					line=line.substring(4);
					
					int attack=Integer.parseInt(line.substring(0, 4),16);
					line=line.substring(4);
					
					int defence=Integer.parseInt(line.substring(0, 4),16);
					line=line.substring(4);
					
					int quick=Integer.parseInt(line.substring(0, 4),16);
					line=line.substring(4);
					
					int maxex=Integer.parseInt(line.substring(0, 8),16);
					line=line.substring(8);
					
					int nowex=Integer.parseInt(line.substring(0, 8),16);
					line=line.substring(8);
					
					int petlevel=Integer.parseInt(line.substring(0, 4),16);
					line=line.substring(4);
					
					int skillId=Integer.parseInt(line.substring(0, 8),16);
					line=line.substring(8);
					
					int evolveNumber=Integer.parseInt(line.substring(0, 2),16);
					line=line.substring(2);
					
					// The object is built only after the last field has parsed, so a malformed
					// record throws rather than returning partial data.
					PetRehandle rehandle=new PetRehandle();
					rehandle.setPetid(petid);
					rehandle.setPetGrade(grade);
					rehandle.setHpZizhi(hpZizhi);
					rehandle.setMpZizhi(mpZizhi);
					rehandle.setMgAttackZizhi(mgAttackZhizi);
					rehandle.setAttackZizhi(attackZizhi);
					rehandle.setDefZizhi(defZizhi);
					rehandle.setQuickZizhi(quickZizhi);
					rehandle.setHp(hp);
					rehandle.setNowhp(nowhp);
					rehandle.setMp(mp);
					rehandle.setNowmp(nowmp);
					rehandle.setMgattack(mgattack);
					rehandle.setAttack(attack);
					rehandle.setDefence(defence);
					rehandle.setQuick(quick);
					rehandle.setMaxex(maxex);
					rehandle.setNowex(nowex);
					rehandle.setPetlevel(petlevel);
					rehandle.setSkillId(skillId);
					rehandle.setEvolveNumber(evolveNumber);
					
					return rehandle;
				}else {
					// A reply of 28 chars or fewer is read as a bare result byte, and only 5 is
					// turned into an exception.
					if(Integer.parseInt(line.substring(26, 28),16)==5){
						throw new ConException(5, "您的道具不足");
					}
				}
			} 
		}
		return null;
	}
}
