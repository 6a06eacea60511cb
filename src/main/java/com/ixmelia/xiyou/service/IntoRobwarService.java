/*
 * Enters a robbery fight against an id: it sends one request, then decodes the opponent's stats
 * and pets from the hex reply into a ChallengEnemyDate holding one EnemyDate and a list of
 * EnemyPetDate. Fields are fixed-width hex numbers or byte-length-prefixed strings, read strictly
 * in order, and after each read the consumed characters are cut off the front of the message.
 * Returns null unless the reply is non-empty, its opcode at hex chars 24 to 25 is 0, and data
 * follows it.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.IntoRobwarParams;
import com.ixmelia.xiyou.domain.ChallengEnemyDate;
import com.ixmelia.xiyou.domain.EnemyDate;
import com.ixmelia.xiyou.domain.EnemyPetDate;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 进入抢劫
 */
public class IntoRobwarService {
	
	public ChallengEnemyDate intoFight(int id) throws ConException{
		ChallengEnemyDate date = null;
		IntoRobwarParams ip = new IntoRobwarParams();
		Connect conn = new Connect();
		String message = conn.sendOne(ip.params(id));
		if (message.length() > 0) {
			// 判断操作码
			int oper = Integer.parseInt(message.substring(24,26),16);
			if (oper == 0){
				if (message.length() > 28){
					date = new ChallengEnemyDate();
					EnemyDate enemy = new EnemyDate();
					int len;
					String chars;
					byte[] bytes;
					// 获取对象ID
					int enemyId = Integer.parseInt(message.substring(26,34),16);
					message = message.substring(34);
					// 对象名字长度
					len = Integer.parseInt(message.substring(0, 2), 16);
					// A prefix counts bytes, and doubling turns it into hex chars, so 05 consumes
					// 10 characters.
					len = len * 2;
					message = message.substring(2);
					// 获取对象名字
					chars = message.substring(0, len);
					bytes = HRUtils.hexStringToBytes(chars);
					String enenmyName = new String(bytes);
					message = message.substring(len);
					// 对象职业
					int enemyZhi = Integer.parseInt(message.substring(0,2),16);
					message = message.substring(2);
					// 对象等级
					int enemyLevel = Integer.parseInt(message.substring(0,2),16);
					message = message.substring(2);
					// 对象的生命
					int enemyHp = Integer.parseInt(message.substring(0,8),16);
					message = message.substring(8);
					// 对方的蓝量
					int enemyMp = Integer.parseInt(message.substring(0,8),16);
					message = message.substring(8);
					// 对方的物攻
					int enemyWu = Integer.parseInt(message.substring(0,4),16);
					message = message.substring(4);
					// 对方的魔攻
					int enemyMwu = Integer.parseInt(message.substring(0,4),16);
					message = message.substring(4);
					// 对方的防御
					int enemyFang = Integer.parseInt(message.substring(0,4),16);
					message = message.substring(4);
					// 对方的敏捷
					int enemyMin = Integer.parseInt(message.substring(0,4),16);
					message = message.substring(4);
					// 对方的打坐技能长度
					len = Integer.parseInt(message.substring(0, 2), 16);
					len = len * 2;
					message = message.substring(2);
					// 对方的打坐技能ID
					chars = message.substring(0, len);
					bytes = HRUtils.hexStringToBytes(chars);
					String enemySkill = new String(bytes);
					message = message.substring(len);
					// 对方阵法id
					int zhenfa = Integer.parseInt(message.substring(0,8),16);
					message = message.substring(8);
					enemy.setEnemyName(enenmyName);
					enemy.setEnemyId(enemyId);
					enemy.setEnemyLevel(enemyLevel);
					enemy.setEnemyProfession(enemyZhi);
					enemy.setEnemyHp(enemyHp);
					// The reply carries a single HP value and a single MP value, so the current
					// values start equal to the maximums.
					enemy.setEnemyNowHp(enemyHp);
					enemy.setEnemyMp(enemyMp);
					enemy.setEnemyNowMp(enemyMp);
					enemy.setEnemyAttack(enemyWu);
					enemy.setEnemyMgAttack(enemyMwu);
					enemy.setEnemyDenfence(enemyFang);
					enemy.setEnemyQuik(enemyMin);
					enemy.setEnemySkill(enemySkill);
					enemy.setEnemyZhenfaId(zhenfa);
					date.setEnemyDate(enemy);
					List<EnemyPetDate> pets = new ArrayList<EnemyPetDate>();
					// 对方宠物的数量
					int petSize = Integer.parseInt(message.substring(0, 2),16);
					message = message.substring(2);
					// Each pet takes 58 hex chars of fixed fields plus its name and skill bytes:
					// for a 4-byte name and a 3-byte skill that is 58 + 8 + 6 = 72 characters, and
					// a count larger than the data present makes substring throw.
					for (int i = 0; i < petSize; i++) {
						// 宠物的id
						int enemyPetId = Integer.parseInt(message.substring(0,8),16);
						message = message.substring(8);
						// 宠物的名字长度
						len = Integer.parseInt(message.substring(0, 2), 16);
						len = len * 2;
						message = message.substring(2);
						// 宠物的名字
						chars = message.substring(0, len);
						bytes = HRUtils.hexStringToBytes(chars);
						String petName = new String(bytes);
						message = message.substring(len);
						// 宠物的等级
						int petLevel = Integer.parseInt(message.substring(0,2),16);
						message = message.substring(2);
						// 宠物的生命
						int petHp = Integer.parseInt(message.substring(0,8),16);
						message = message.substring(8);
						// 宠物的蓝量
						int petMp = Integer.parseInt(message.substring(0,8),16);
						message = message.substring(8);
						// 宠物的攻击力
						int petWu = Integer.parseInt(message.substring(0,4),16);
						message = message.substring(4);
						// 宠物的魔攻
						int petMwu = Integer.parseInt(message.substring(0,4),16);
						message = message.substring(4);
						// 宠物的防御
						int petFang = Integer.parseInt(message.substring(0,4),16);
						message = message.substring(4);
						// 宠物的敏捷
						int petMin = Integer.parseInt(message.substring(0,4),16);
						message = message.substring(4);
						// 宠物的打坐技能长度
						len = Integer.parseInt(message.substring(0, 2), 16);
						len = len * 2;
						message = message.substring(2);
						// 宠物的打坐技能
						chars = message.substring(0, len);
						bytes = HRUtils.hexStringToBytes(chars);
						String petSkill = new String(bytes);
						message = message.substring(len);
						// 宠物的图片id
						int petImg = Integer.parseInt(message.substring(0,8),16);
						message = message.substring(8);
						// 宠物的等阶
						int petGrade = Integer.parseInt(message.substring(0,2),16);
						message = message.substring(2);
						// 宠物的进阶次数
						int petUps = Integer.parseInt(message.substring(0,2),16);
						message = message.substring(2);
						EnemyPetDate epd = new EnemyPetDate();
						epd.setPetId(enemyPetId);
						epd.setPetName(petName);
						epd.setPetLevel(petLevel);
						epd.setPetAttack(petWu);
						epd.setPetMgAttack(petMwu);
						epd.setPetHp(petHp);
						// As for the opponent, current HP and MP are seeded from the single values
						// in the reply.
						epd.setPetNowHp(petHp);
						epd.setPetMp(petMp);
						epd.setPetNowMp(petMp);
						epd.setPetDenfence(petFang);
						epd.setPetQuick(petMin);
						epd.setPetSkillId(petSkill);
						epd.setPetImg(petImg);
						epd.setPetGrade(petGrade);
						epd.setEvolveNum(petUps);
						pets.add(epd);
					}
					date.setEnemyPetDate(pets);
				}
			}
		}
		return date;
	}
	
}
