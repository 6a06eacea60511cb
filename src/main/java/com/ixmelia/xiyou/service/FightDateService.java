/*
 * Requests fight data for a level and queue and decodes the hex reply into a Fight holding pet
 * ids, boss records and a ResultDate of rewards. Parsing trims line after each field, so every
 * read starts at offset 0 and field widths must match the sender exactly. Status 0 with a body is
 * parsed, while status 0 with a short reply throws ConException. Statuses 1, 2 and 3 throw
 * UserRoleException with codes 1, 10 and 3; other statuses and an empty reply return the Fight
 * unchanged.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.FightDate;
import com.ixmelia.xiyou.domain.BossDate;
import com.ixmelia.xiyou.domain.Fight;
import com.ixmelia.xiyou.domain.ResultDate;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 战斗数据解析类
 *
 */
public class FightDateService {
	
	/**
	 * Created once per service object, so repeated obtainDate calls on the same instance set
	 * fields on, and return, the same Fight.
	 */
	Fight fight=new Fight();
	ResultDate resultDate;
	/**
	 * Holds the last boss parsed; each loop pass replaces it with a fresh BossDate before adding
	 * it to the list.
	 */
	BossDate boss=null;
	
	public Fight obtainDate(int levelId, int queueNum) throws ConException, UserRoleException {
		FightDate date=new FightDate();
		Connect conn=new Connect();
		String line=conn.send(date.params(levelId, queueNum));
		if(line.length()>0){
			if(Integer.parseInt(line.substring(24,26),16)==0){
				if(line.length()>28){
					// Strips the header and status byte so that offset 0 is the pet count.
					line=line.substring(26);
					//桌宠解析
					int petNum=Integer.parseInt(line.substring(0, 2),16);
					line=line.substring(2);
					List<Integer> petId=new ArrayList<Integer>();
					for(int i=0;i<petNum;i++){
						int id=Integer.parseInt(line.substring(0, 8),16);
						line=line.substring(8);
						petId.add(id);
					}
					fight.setPetId(petId);
					//boss解析
					int bossNum=Integer.parseInt(line.substring(0,2),16);
					line=line.substring(2);
					List<BossDate> bossDate=new ArrayList<BossDate>();
					for(int i=0;i<bossNum;i++){
						int bossId=Integer.parseInt(line.substring(0,8),16);
						line=line.substring(8);
						int bossNameLen=2*Integer.parseInt(line.substring(0,2),16);
						line=line.substring(2);
						String bossName=new String(HRUtils.hexStringToBytes(line.substring(0,bossNameLen)));
						line=line.substring(bossNameLen);
						// Byte.parseByte with radix 16 accepts only 00 to 7f; a larger type byte
						// throws NumberFormatException.
						byte bossType=Byte.parseByte(line.substring(0,2),16);
						line=line.substring(2);
						int bossLevel=Integer.parseInt(line.substring(0,4),16);
						line=line.substring(4);
						int bossHp=Integer.parseInt(line.substring(0,8),16);
						line=line.substring(8);
						int bossNowHp=Integer.parseInt(line.substring(0,8),16);
						line=line.substring(8);
						int bossMp=Integer.parseInt(line.substring(0,8),16);
						line=line.substring(8);
						int bossNowMp=Integer.parseInt(line.substring(0,8),16);
						line=line.substring(8);
						int bossAtt=Integer.parseInt(line.substring(0,4),16);
						line=line.substring(4);
						int bossMgAtt=Integer.parseInt(line.substring(0,4),16);
						line=line.substring(4);
						int bossDefence=Integer.parseInt(line.substring(0,4),16);
						line=line.substring(4);
						int bossQuic=Integer.parseInt(line.substring(0,4),16);
						line=line.substring(4);
						int bossSkillpLen=2* Integer.parseInt(line.substring(0,2),16);
						line=line.substring(2);
						String bossSkill=new String(HRUtils.hexStringToBytes(line.substring(0,bossSkillpLen)));
						line=line.substring(bossSkillpLen);
						int bossImgId=Integer.parseInt(line.substring(0,4),16);
						line=line.substring(4);
						boss=new BossDate();
						// Every BossDate records the total boss count, not its own index.
						boss.setBossNum(bossNum);
						boss.setBossId(bossId);
						boss.setBossName(bossName);
						boss.setBossType(bossType);
						boss.setBossLevel(bossLevel);
						boss.setBossHp(bossHp);
						boss.setBossNowHp(bossNowHp);
						boss.setBossMp(bossMp);
						boss.setBossNowMp(bossNowMp);
						boss.setBossAtt(bossAtt);
						boss.setBossMgAtt(bossMgAtt);
						boss.setBossDefence(bossDefence);
						boss.setBossQuic(bossQuic);
						boss.setSkillId(bossSkill);
						boss.setImgId(bossImgId);
						bossDate.add(boss);
					}
					fight.setBossDate(bossDate);
					// After the bosses come the rewards: pet and role experience, coins, a caught
					// pet id, then a counted goods list.
					int petEx=Integer.parseInt(line.substring(0,8),16);
					line=line.substring(8);
					int roleEx=Integer.parseInt(line.substring(0,8),16);
					line=line.substring(8);
					// Coins take 2 bytes (4 hex characters), while the experience and catch-pet
					// fields around them take 4.
					int roleCoin=Integer.parseInt(line.substring(0,4),16);
					line=line.substring(4);
					int catchPetId=Integer.parseInt(line.substring(0,8),16);
					line=line.substring(8);
					int resultNum=Integer.parseInt(line.substring(0,2),16);
					line=line.substring(2);
					StringBuffer goodsBuilder=new StringBuffer();
					resultDate=new ResultDate();
					for(int a=0;a<resultNum;a++){
						int goodsNameLen=2*Integer.parseInt(line.substring(0,2),16);
						line=line.substring(2);
						String goodsName=new String(HRUtils.hexStringToBytes(line.substring(0,goodsNameLen)));
						line=line.substring(goodsNameLen);
						int goodsNum=Integer.parseInt(line.substring(0,2),16);
						line=line.substring(2);
						// Goods are flattened into one string of name,count pairs, each followed
						// by a comma: two items give "Sword,1,Potion,3," with a trailing comma.
						String goodString=goodsName+","+goodsNum;
						goodsBuilder.append(goodString+",");
					}
					resultDate.setGoodsString(goodsBuilder.toString());
					resultDate.setPetEx(petEx);
					resultDate.setRoleEx(roleEx);
					resultDate.setRoleCoin(roleCoin);
					resultDate.setCatchPetId(catchPetId);
					fight.setResultDate(resultDate);
				}else{
					// Status 0 with 28 characters or fewer: the byte after the status becomes the
					// ConException code.
					throw new ConException(Integer.parseInt(line.substring(26,28),16),"");
				}
			}else if(Integer.parseInt(line.substring(24,26),16)==1){
				throw new UserRoleException(1, "操作失败");
			}else if(Integer.parseInt(line.substring(24,26),16)==2){
				throw new UserRoleException(10, "请重新登录");
			}else if(Integer.parseInt(line.substring(24,26),16)==3){
				throw new UserRoleException(3, "请重新登录");
			}
		}
		return fight;
	}

}
