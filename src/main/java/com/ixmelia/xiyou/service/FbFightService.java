/*
 * Requests fight data for the given ids and decodes the hex reply into an FbFight. The reply is
 * consumed front to back: after a status byte at hex offset 24, line is trimmed past each field as
 * it is read, so every read starts at character 0 and the field order must match the sender
 * exactly. Sections come in a fixed sequence: story figures, monsters, experience, money, one
 * looted pet and a goods list. A nonzero status or a short reply returns an FbFight on which no
 * setter was called.
 */
package com.ixmelia.xiyou.service;

import android.util.SparseArray;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.FbFightDate;
import com.ixmelia.xiyou.domain.FbFight;
import com.ixmelia.xiyou.domain.FbFigure;
import com.ixmelia.xiyou.domain.FbGoods;
import com.ixmelia.xiyou.domain.FbLootPet;
import com.ixmelia.xiyou.domain.FbMonster;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

public class FbFightService {

	public FbFight fightDate(int fbId, int queueId, int curPartyId) throws ConException {
		 Connect conn=new Connect();
		 FbFightDate fbFightDate=new FbFightDate();
		 FbFight fbFight=new FbFight();
		 String line=conn.send(fbFightDate.params(fbId, queueId, curPartyId));
		 if(line.length()>0){
			 int result=Integer.parseInt(line.substring(24, 26),16);
			 // A nonzero status skips all parsing and falls through to return the unfilled
			 // FbFight.
			 if(result!=0){
				 
			 }else{
				 if(line.length()>28){
					 // Drops the 26-character header and status byte, so offset 0 now holds the
					 // figure count.
					 line=line.substring(26);
					 //绑定剧情人物
					 SparseArray<FbFigure> fbFigures=new SparseArray<FbFigure>();
					 int figurenum=Integer.parseInt(line.substring(0,2),16);
					 line=line.substring(2);
					 for(int i=0;i<figurenum;i++){
						 // Each string field is preceded by a one-byte length in bytes, and
						 // doubling gives hex characters: length byte 06 means the next 12
						 // characters. Those are turned into bytes by hexStringToBytes and into a
						 // String with the platform default charset.
						 int figureNameLen=2*Integer.parseInt(line.substring(0,2),16);
						 line=line.substring(2);
						 String figureName=new String(HRUtils.hexStringToBytes(line.substring(0, figureNameLen)));
						 line=line.substring(figureNameLen);
						 // The byte is parsed as an int and narrowed, so values above 7f come out
						 // negative.
						 byte figureProfession=(byte)Integer.parseInt(line.substring(0,2),16);
						 line=line.substring(2);
						 // Short.parseShort with radix 16 accepts only values up to 7fff, so a
						 // larger level field throws NumberFormatException rather than wrapping.
						 short figureLevel=Short.parseShort(line.substring(0,4),16);
						 line=line.substring(4);
						 // Four-byte fields are read as 8 hex characters; Integer.parseInt rejects
						 // values above 7fffffff.
						 int figureMaxHp=Integer.parseInt(line.substring(0,8),16);
						 line=line.substring(8);
						 int figureCurHp=Integer.parseInt(line.substring(0,8),16);
						 line=line.substring(8);
						 int figureMaxMp=Integer.parseInt(line.substring(0,8),16);
						 line=line.substring(8);
						 int figureCurMp=Integer.parseInt(line.substring(0,8),16);
						 line=line.substring(8);
						 int physicalAttack=Integer.parseInt(line.substring(0,8),16);
						 line=line.substring(8);
						 int magicAttack=Integer.parseInt(line.substring(0,8),16);
						 line=line.substring(8);
						 int magicDefense=Integer.parseInt(line.substring(0,8),16);
						 line=line.substring(8);
						 int speed=Integer.parseInt(line.substring(0,8),16);
						 line=line.substring(8);
						 int skillLen=2*Integer.parseInt(line.substring(0,2),16);
						 line=line.substring(2);
						 String skill=new String(HRUtils.hexStringToBytes(line.substring(0,skillLen)));
						 line=line.substring(skillLen);
						 byte direction=(byte)Integer.parseInt(line.substring(0,2),16);
						 line=line.substring(2);
						 FbFigure fbFigure=new FbFigure(figureName, figureProfession, figureLevel, figureMaxHp, figureCurHp, figureMaxMp, figureCurMp, physicalAttack, magicAttack, magicDefense, speed, skill, direction);
						 // Figures are keyed by their position in the reply, 0 to figurenum-1.
						 fbFigures.put(i, fbFigure);
					 }
					 fbFight.setFbFigures(fbFigures);
					 
					 //怪物
					 int monsterNum=Integer.parseInt(line.substring(0, 2),16);
					 line=line.substring(2);
					 SparseArray<FbMonster> fbMonsters=new SparseArray<FbMonster>();
					 for(int j=0;j<monsterNum;j++){
						 // Monster records differ from figure records: they start with a 4-byte
						 // id, carry no current HP or MP, use 2-byte attack, defence and speed,
						 // and end with a 4-byte direction.
						 int monsterId=Integer.parseInt(line.substring(0, 8),16);
						 line=line.substring(8);
						 int monsterNameLen=2*Integer.parseInt(line.substring(0,2),16);
						 line=line.substring(2);
						 String monsterName=new String(HRUtils.hexStringToBytes(line.substring(0, monsterNameLen)));
						 line=line.substring(monsterNameLen);
						 byte monsterLevel=(byte)Integer.parseInt(line.substring(0, 2),16);
						 line=line.substring(2);
						 int monsterMaxHp=Integer.parseInt(line.substring(0, 8),16);
						 line=line.substring(8);
						 int monsterMaxMp=Integer.parseInt(line.substring(0, 8),16);
						 line=line.substring(8);
						 short physicalAttack=Short.parseShort(line.substring(0, 4),16);
						 line=line.substring(4);
						 short magicAttack=Short.parseShort(line.substring(0, 4),16);
						 line=line.substring(4);
						 short magicDefense=Short.parseShort(line.substring(0, 4),16);
						 line=line.substring(4);
						 short speed=Short.parseShort(line.substring(0, 4),16);
						 line=line.substring(4);
						 int skillLen=2*Integer.parseInt(line.substring(0, 2),16);
						 line=line.substring(2);
						 String skill=new String(HRUtils.hexStringToBytes(line.substring(0, skillLen)));
						 line=line.substring(skillLen);
						 int direction=Integer.parseInt(line.substring(0, 8),16);
						 line=line.substring(8);
						 FbMonster fbMonster=new FbMonster(monsterId,monsterName, monsterLevel, monsterMaxHp, monsterMaxMp, physicalAttack, magicAttack, magicDefense, speed, skill, direction);
						 fbMonsters.put(j, fbMonster);
					 }
					 fbFight.setFbMonsters(fbMonsters);
					 
					 //经验
					 int experience=Integer.parseInt(line.substring(0, 8),16);
					 line=line.substring(8);
					 fbFight.setExperience(experience);
					 
					 //金钱
					 int money=Integer.parseInt(line.substring(0, 8), 16);
					 line=line.substring(8);
					 fbFight.setMoney(money);
					 
					 //掉落宠物
					 int lootPetId=Integer.parseInt(line.substring(0, 8),16);
					 line=line.substring(8);
					 int lootPetNameLen=2*Integer.parseInt(line.substring(0, 2),16);
					 line=line.substring(2);
					 String lootPetName=new String(HRUtils.hexStringToBytes(line.substring(0, lootPetNameLen)));
					 line=line.substring(lootPetNameLen);
					 int lootPetFigureNameLen=2*Integer.parseInt(line.substring(0, 2),16);
					 line=line.substring(2);
					 String lootPetFigureName=new String(HRUtils.hexStringToBytes(line.substring(0, lootPetFigureNameLen)));
					 line=line.substring(lootPetFigureNameLen);
					 FbLootPet fbLootPet=new FbLootPet(lootPetId, lootPetName, lootPetFigureName);
					 fbFight.setFbLootPet(fbLootPet);
					 
					 //物品
					 int goodsNum=Integer.parseInt(line.substring(0, 2), 16);
					 line=line.substring(2);
					 List<FbGoods> fbGoodss=new ArrayList<FbGoods>();
					 for(int n=0;n<goodsNum;n++){
						 int goodsNameLen=2*Integer.parseInt(line.substring(0, 2),16);
						 line=line.substring(2);
						 String goodsName=new String(HRUtils.hexStringToBytes(line.substring(0, goodsNameLen)));
						 line=line.substring(goodsNameLen);
						 // Per-item quantity as 2 bytes, separate from the one-byte goodsNum count
						 // read before the loop.
						 short goodsNum1=Short.parseShort(line.substring(0, 4),16);
						 line=line.substring(4);
						 int goodsFigureNamelen=2*Integer.parseInt(line.substring(0, 2),16);
						 line=line.substring(2);
						 String goodsFigureName=new String(HRUtils.hexStringToBytes(line.substring(0, goodsFigureNamelen)));
						 line=line.substring(goodsFigureNamelen);
						 FbGoods fbGoods=new FbGoods(goodsName, goodsNum1, goodsFigureName);
						 fbGoodss.add(fbGoods);
					 }
					 fbFight.setFbGoods(fbGoodss);
				 }
				 // Returns the filled object; when the reply is 28 characters or shorter the
				 // object comes back with nothing set.
				 return fbFight;
			 }
		 }
		 return fbFight;
	}

}
