/*
 * Fetches one auction-house item by id and decodes the hex reply into an AcutionShopGoodsDate.
 * After a 24-character header and a one-byte result code, it reads the item type, price type and
 * price, then a pet record when the type is 1 or an equipment record when it is 2. Every field is
 * read from the front of result and then cut off, so the reads must stay in wire order; moving or
 * resizing one read shifts every field after it. Null is returned when the reply is empty, the
 * code is non-zero or nothing follows the code.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.AcutionShopGoodsParams;
import com.ixmelia.xiyou.domain.AcutionShopGoodsDate;
import com.ixmelia.xiyou.domain.EquipDate;
import com.ixmelia.xiyou.domain.UserPet;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

public class AcutionShopGoodsService {

	public AcutionShopGoodsDate getGoodsInfo(int goodsId) throws ConException {

		// Stays null unless the reply passes all three checks below.
		AcutionShopGoodsDate date = null;
		//拍卖行出售物品
		AcutionShopGoodsParams params=new AcutionShopGoodsParams();
		Connect connect=new Connect();
		String result=connect.send(params.params(goodsId));
		if (result.length()>0) {
			// Characters 24–25 hold the result code byte, and only 0 leads to decoding.
			if(Integer.parseInt(result.substring(24, 26), 16)==0){
				// Requires at least one byte past the code before the fixed header of type, price
				// type and price is parsed.
				if(result.length()>28){
					date=new AcutionShopGoodsDate();
					// Drops the header and code so that each later read starts at index 0; two hex
					// characters make one byte.
					result=result.substring(26);
					int goodsType=Integer.parseInt(result.substring(0, 2), 16);
					result=result.substring(2);
					int priceType=Integer.parseInt(result.substring(0, 2), 16);
					result=result.substring(2);
					// The price is four bytes, or eight hex characters; for example, 000003E8
					// gives 1000.
					int price=Integer.parseInt(result.substring(0, 8), 16);
					result=result.substring(8);

					date.setGoodsType(goodsType);
					date.setPriceType(priceType);
					date.setPrice(price);
					// Types other than 1 and 2 return the object with only type, price type and
					// price set, and with neither a pet nor equipment.
					if(goodsType==1){
						UserPet up=new UserPet();
						// The name length is given in bytes and doubled into hex characters. A
						// length byte of 06 means 12 characters, which decode to 6 bytes and
						// become a String in the platform default charset.
						int downPtnamelen=Integer.parseInt(result.substring(0, 2), 16)*2;
						result=result.substring(2);
						String downPtname=new String(HRUtils.hexStringToBytes(result.substring(0, downPtnamelen)));
						result=result.substring(downPtnamelen);
						int downPtHP=Integer.parseInt(result.substring(0, 8), 16);
						result=result.substring(8);
						int downPtnowHP=Integer.parseInt(result.substring(0, 8), 16);
						result=result.substring(8);
						int downPtMP=Integer.parseInt(result.substring(0, 8), 16);
						result=result.substring(8);
						int downPtnowMP=Integer.parseInt(result.substring(0, 8), 16);
						result=result.substring(8);
						// Level, attack, magic attack, defence and quick are two-byte fields;
						// grade and state are single bytes.
						short downPtlevel=Short.parseShort(result.substring(0, 4), 16);
						result=result.substring(4);
						int downPtnextexperience=Integer.parseInt(result.substring(0, 8), 16);
						result=result.substring(8);
						int downPtnowexperience=Integer.parseInt(result.substring(0, 8), 16);
						result=result.substring(8);
						byte downPtgrade=Byte.parseByte(result.substring(0, 2), 16);
						result=result.substring(2);
						short downPtattack=Short.parseShort(result.substring(0, 4), 16);
						result=result.substring(4);
						short downPtmgattack=Short.parseShort(result.substring(0, 4), 16);
						result=result.substring(4);
						short downPtdefense=Short.parseShort(result.substring(0, 4), 16);
						result=result.substring(4);
						short downPtquick=Short.parseShort(result.substring(0, 4), 16);
						result=result.substring(4);
						byte downPtstate=Byte.parseByte(result.substring(0, 2), 16);
						result=result.substring(2);
						// Six two-byte aptitude values follow in fixed order: HP, MP, magic
						// attack, attack, defence, quick.
						int hpAptitude=Integer.parseInt(result.substring(0, 4), 16);
						result=result.substring(4);
						int mpAptitude=Integer.parseInt(result.substring(0, 4), 16);
						result=result.substring(4);
						
						int mgattAptitude=Integer.parseInt(result.substring(0, 4), 16);
						result=result.substring(4);
						int attAptitude=Integer.parseInt(result.substring(0, 4), 16);
						result=result.substring(4);
						int defAptitude=Integer.parseInt(result.substring(0, 4), 16);
						result=result.substring(4);
						int quiAptitude=Integer.parseInt(result.substring(0, 4), 16);
						result=result.substring(4);
						// The skill field is length-prefixed like the name, with one length byte
						// and then that many bytes, and it is stored as a string through
						// setSkillId.
						int petSkill=Integer.parseInt(result.substring(0, 2), 16)*2;
						result=result.substring(2);
						String skill=new String(HRUtils.hexStringToBytes(result.substring(0, petSkill)));
						result=result.substring(petSkill);
						// The picture id is four bytes and the evolve number one byte; anything
						// after them in the reply is ignored.
						int picName=Integer.parseInt(result.substring(0, 8), 16);
						result=result.substring(8);
						int evolveNumber=Integer.parseInt(result.substring(0, 2), 16);
						result=result.substring(2);
					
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
						date.setPet(up);
						}else if(goodsType==2){
							EquipDate ue=new EquipDate();
							// The equipment record begins with a four-byte id, then a name with a
							// one-byte length prefix.
							int equipId=Integer.parseInt(result.substring(0, 8), 16);
							result=result.substring(8);
							int equipNamelen=Integer.parseInt(result.substring(0, 2), 16)*2;
							result=result.substring(2);
							String equipName=new String(HRUtils.hexStringToBytes(result.substring(0, equipNamelen)));
							result=result.substring(equipNamelen);
							byte equipRoletype=Byte.parseByte(result.substring(0, 2), 16);
							result=result.substring(2);
							short equipLevel=Short.parseShort(result.substring(0, 4),16);
							result=result.substring(4);
							// Caste is one byte (two hex characters), though it is stored in a
							// short.
							short equipCaste=Short.parseShort(result.substring(0, 2),16);
							result=result.substring(2);
							byte equipType=Byte.parseByte(result.substring(0, 2), 16);
							result=result.substring(2);
							// Attack, magic attack, defence, tizhi and quick are four bytes each.
							int equipAttack=Integer.parseInt(result.substring(0, 8), 16);
							result=result.substring(8);
							int equipmgAttack=Integer.parseInt(result.substring(0, 8), 16);
							result=result.substring(8);
							int equipDefence=Integer.parseInt(result.substring(0, 8), 16);
							result=result.substring(8);
							int equiptizhi=Integer.parseInt(result.substring(0, 8), 16);
							result=result.substring(8);
							int equipQuick=Integer.parseInt(result.substring(0, 8), 16);
							result=result.substring(8);
							byte equipStrengthen=Byte.parseByte(result.substring(0, 2), 16);
							result=result.substring(2);
							// Unlike the name, the subjoin and text lengths use two-byte prefixes:
							// 0003 means 3 bytes, so 6 hex characters are consumed.
							int equipSubjoinLen=Integer.parseInt(result.substring(0, 4), 16)*2;
							result=result.substring(4);
							String subJoin=new String(HRUtils.hexStringToBytes(result.substring(0, equipSubjoinLen)));
							result=result.substring(equipSubjoinLen);
							int duanzao=Integer.parseInt(result.substring(0, 4), 16);
							result=result.substring(4);
							int equipImgId=Integer.parseInt(result.substring(0, 8), 16);
							result=result.substring(8);
							int equipTextlen=Integer.parseInt(result.substring(0, 4), 16)*2;
							result=result.substring(4);
							String equipText=new String(HRUtils.hexStringToBytes(result.substring(0, equipTextlen)));
							result=result.substring(equipTextlen);
							// Sell money is the last four-byte field of the equipment record.
							int sellMoney=Integer.parseInt(result.substring(0, 8), 16);
							result=result.substring(8);

							ue.setEquipId(equipId);
							ue.setEquipName(equipName);
							ue.setEquipRoleType(equipRoletype);
							ue.setEquiLevel(equipLevel);
							ue.setEquipCaste(equipCaste);
							ue.setEquiType(equipType);
							ue.setEquipAttack(equipAttack);
							ue.setEquipMgattack(equipmgAttack);
							ue.setEquipDefence(equipDefence);
							ue.setEquipTizhi(equiptizhi);
							ue.setEquipQuick(equipQuick);
							ue.setEquipStrengthen(equipStrengthen);
							ue.setSubJoin(subJoin);
							ue.setDuanzZao(duanzao);
							ue.setEquipImgId(equipImgId);
							ue.setEquipText(equipText);
							ue.setSellMoney(sellMoney);
							date.setEquip(ue);
						}
				
				}

			}
		}
		return date;
	}

}
