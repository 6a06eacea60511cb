/*
 * Starts an escort robbery: it sends the request through Connect.send and decodes the hex reply
 * into a ChallengEnemyDate. A flag byte after the opcode chooses between two layouts: a player
 * opponent with pets, stored as EnemyDate and EnemyPetDate, or a list of bosses wrapped in a
 * Fight. In both cases the experience and money rewards follow at the end. A reply that stops at
 * the flag byte is instead read as a refusal code, and four of those codes are raised as
 * ConException.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.JiebiaoParams;
import com.ixmelia.xiyou.domain.BossDate;
import com.ixmelia.xiyou.domain.ChallengEnemyDate;
import com.ixmelia.xiyou.domain.EnemyDate;
import com.ixmelia.xiyou.domain.EnemyPetDate;
import com.ixmelia.xiyou.domain.Fight;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

public class JieBiaoService {
	/**
	 * Returns null when the reply is empty, when the opcode is nonzero, or when a refusal code
	 * other than 4 to 7 arrives; otherwise the result always has ex, money and the flag set.
	 */
	public ChallengEnemyDate startJiebiao(int param) throws ConException {
		ChallengEnemyDate enemy = null;
		JiebiaoParams s = new JiebiaoParams();
		Connect conn = new Connect();
		String message = conn.send(s.params(param));
		if (message.length() > 0) {
			// 判断操作码
			int oper = Integer.parseInt(message.substring(24, 26), 16);
			if (oper == 0) {
				// Anything past char 28 means a full payload; a reply of exactly 28 hex chars
				// holds only the status byte read in the else branch.
				if (message.length() > 28) {
					enemy = new ChallengEnemyDate();
					EnemyDate enemyDate = new EnemyDate();
					// The flag is kept on the result through setIsBiaoshi so callers can tell
					// which sub-object was filled: 0 fills EnemyDate and the pet list, and any
					// other value fills Fight.
					int isBiaoshi = Integer.parseInt(message.substring(26, 28),
							16);
					message = message.substring(28);
					// The player layout is the same as the one IntoRobwarService reads: 4-byte id,
					// prefixed name, 1-byte profession and level, 4-byte HP and MP, four 2-byte
					// stats, prefixed skill, 4-byte formation id, then a pet count.
					if (isBiaoshi == 0) {
						int len;
						String chars;
						byte[] bytes;
						// 获取对象ID
						int enemyId = Integer.parseInt(
								message.substring(0, 8), 16);
						message = message.substring(8);
						// 对象名字长度
						len = Integer.parseInt(message.substring(0, 2), 16);
						// Doubling converts the byte count to hex chars, e.g. 04 reads 8
						// characters.
						len = len * 2;
						message = message.substring(2);
						// 获取对象名字
						chars = message.substring(0, len);
						bytes = HRUtils.hexStringToBytes(chars);
						String enenmyName = new String(bytes);
						message = message.substring(len);
						// 对象职业
						int enemyZhi = Integer.parseInt(message.substring(0, 2),
								16);
						message = message.substring(2);
						// 对象等级
						int enemyLevel = Integer.parseInt(
								message.substring(0, 2), 16);
						message = message.substring(2);
						// 对象的生命
						int enemyHp = Integer.parseInt(message.substring(0, 8),
								16);
						message = message.substring(8);
						// 对方的蓝量
						int enemyMp = Integer.parseInt(message.substring(0, 8),
								16);
						message = message.substring(8);
						// 对方的物攻
						int enemyWu = Integer.parseInt(message.substring(0, 4),
								16);
						message = message.substring(4);
						// 对方的魔攻
						int enemyMwu = Integer.parseInt(
								message.substring(0, 4), 16);
						message = message.substring(4);
						// 对方的防御
						int enemyFang = Integer.parseInt(
								message.substring(0, 4), 16);
						message = message.substring(4);
						// 对方的敏捷
						int enemyMin = Integer.parseInt(message.substring(0, 4),
								16);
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
						int zhenfa = Integer.parseInt(message.substring(0, 8),
								16);
						message = message.substring(8);
						enemyDate.setEnemyName(enenmyName);
						enemyDate.setEnemyId(enemyId);
						enemyDate.setEnemyLevel(enemyLevel);
						enemyDate.setEnemyProfession(enemyZhi);
						enemyDate.setEnemyHp(enemyHp);
						// Current HP and MP start at the maximums because the reply carries only
						// one value for each.
						enemyDate.setEnemyNowHp(enemyHp);
						enemyDate.setEnemyMp(enemyMp);
						enemyDate.setEnemyNowMp(enemyMp);
						enemyDate.setEnemyAttack(enemyWu);
						enemyDate.setEnemyMgAttack(enemyMwu);
						enemyDate.setEnemyDenfence(enemyFang);
						enemyDate.setEnemyQuik(enemyMin);
						enemyDate.setEnemySkill(enemySkill);
						enemyDate.setEnemyZhenfaId(zhenfa);
						enemy.setEnemyDate(enemyDate);
						// 创建一个list集合用来存放所有对方玩家的宠物对象
						List<EnemyPetDate> enemyPet = new ArrayList<EnemyPetDate>();
						// 对方宠物的数量
						int enemyPetNum = Integer.parseInt(
								message.substring(0, 2), 16);
						message = message.substring(2);
						// Each pet is 58 hex chars of fixed fields plus its name and skill
						// strings, in the same order as the opponent-robbery reply.
						for (int i = 0; i < enemyPetNum; i++) {
							// 宠物的id
							int enemyPetId = Integer.parseInt(
									message.substring(0, 8), 16);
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
							int petLevel = Integer.parseInt(
									message.substring(0, 2), 16);
							message = message.substring(2);
							// 宠物的生命
							int petHp = Integer.parseInt(
									message.substring(0, 8), 16);
							message = message.substring(8);
							// 宠物的蓝量
							int petMp = Integer.parseInt(
									message.substring(0, 8), 16);
							message = message.substring(8);
							// 宠物的攻击力
							int petWu = Integer.parseInt(
									message.substring(0, 4), 16);
							message = message.substring(4);
							// 宠物的魔攻
							int petMwu = Integer.parseInt(
									message.substring(0, 4), 16);
							message = message.substring(4);
							// 宠物的防御
							int petFang = Integer.parseInt(
									message.substring(0, 4), 16);
							message = message.substring(4);
							// 宠物的敏捷
							int petMin = Integer.parseInt(
									message.substring(0, 4), 16);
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
							int petImg = Integer.parseInt(
									message.substring(0, 8), 16);
							message = message.substring(8);
							// 宠物的等阶
							int petGrade = Integer.parseInt(
									message.substring(0, 2), 16);
							message = message.substring(2);
							// 宠物的进阶次数
							int petUps = Integer.parseInt(
									message.substring(0, 2), 16);
							message = message.substring(2);
							EnemyPetDate epd = new EnemyPetDate();
							epd.setPetId(enemyPetId);
							epd.setPetName(petName);
							epd.setPetLevel(petLevel);
							epd.setPetAttack(petWu);
							epd.setPetMgAttack(petMwu);
							epd.setPetHp(petHp);
							epd.setPetNowHp(petHp);
							epd.setPetMp(petMp);
							epd.setPetNowMp(petMp);
							epd.setPetDenfence(petFang);
							epd.setPetQuick(petMin);
							epd.setPetSkillId(petSkill);
							epd.setPetImg(petImg);
							epd.setPetGrade(petGrade);
							epd.setEvolveNum(petUps);
							enemyPet.add(epd);
						}
						// The list is attached even when the count was 00.
						enemy.setEnemyPetDate(enemyPet);
					} else {
						Fight fi = new Fight();
						// One byte gives the number of bosses, 0 to 255, and the same total is
						// copied into every BossDate.
						int bossNum = Integer.parseInt(message.substring(0, 2),
								16);
						message = message.substring(2);
						List<BossDate> bossDate = new ArrayList<BossDate>();
						// Each boss is 70 hex chars of fixed fields plus its name and skill: a
						// 4-byte id, 1-byte type, 2-byte level, four 4-byte HP and MP values, four
						// 2-byte stats and a 2-byte image id, where pets use a 4-byte image id. A
						// boss with a 6-byte name and a 4-byte skill therefore takes 70 + 12 + 8 =
						// 90 characters.
						for (int i = 0; i < bossNum; i++) {
							// 获取id
							int bossId = Integer.parseInt(
									message.substring(0, 8), 16);
							message = message.substring(8);
							// 获取名字长度
							int length = Integer.parseInt(
									message.substring(0, 2), 16) * 2;
							message = message.substring(2);
							String bossName = new String(
									HRUtils.hexStringToBytes(message.substring(
											0, length)));

							message = message.substring(length);
							// 获取boss的种类
							byte t = Byte.parseByte(message.substring(0, 2),
									16);
							message = message.substring(2);
							// 获取boss的等级
							int level = Integer.parseInt(
									message.substring(0, 4), 16);
							message = message.substring(4);
							// 获取总血量
							int allBlood = Integer.parseInt(
									message.substring(0, 8), 16);
							message = message.substring(8);
							// 获取当前血量
							int nowBlood = Integer.parseInt(
									message.substring(0, 8), 16);
							message = message.substring(8);
							// 获取总蓝量
							int allMagic = Integer.parseInt(
									message.substring(0, 8), 16);
							message = message.substring(8);
							// 获取当前蓝量
							int nowMagic = Integer.parseInt(
									message.substring(0, 8), 16);
							message = message.substring(8);
							// 获取攻击力
							int att = Integer.parseInt(message.substring(0, 4),
									16);
							message = message.substring(4);
							// 获取魔法攻击力
							int mAtt = Integer.parseInt(message.substring(0, 4),
									16);
							message = message.substring(4);
							// 获取防御力
							int def = Integer.parseInt(message.substring(0, 4),
									16);
							message = message.substring(4);
							// 获取敏捷
							int quick = Integer.parseInt(
									message.substring(0, 4), 16);
							message = message.substring(4);
							// 获取打坐技能长度
							length = Integer.parseInt(message.substring(0, 2),
									16);
							length = length * 2;
							message = message.substring(2);
							String skillId = new String(
									HRUtils.hexStringToBytes(message.substring(
											0, length)));
							message = message.substring(length);
							int bossImg = Integer.parseInt(message.substring(0,
									4), 16);
							message = message.substring(4);
							BossDate bo = new BossDate();
							bo.setBossNum(bossNum);
							bo.setBossId(bossId);
							bo.setBossName(bossName);
							bo.setBossType(t);
							bo.setBossLevel(level);
							bo.setBossHp(allBlood);
							bo.setBossNowHp(nowBlood);
							bo.setBossMp(allMagic);
							bo.setBossNowMp(nowMagic);
							bo.setBossAtt(att);
							bo.setBossMgAtt(mAtt);
							bo.setBossDefence(def);
							bo.setBossQuic(quick);
							bo.setSkillId(skillId);
							bo.setImgId(bossImg);
							bossDate.add(bo);
						}
						fi.setBossDate(bossDate);
						// In this branch no EnemyDate is attached to the result, only the Fight.
						enemy.setFight(fi);
					}
					// Both branches leave the message positioned at the rewards, two 4-byte
					// values, so 000003E8 yields 1000 experience.
					int ex = Integer.parseInt(message.substring(0, 8), 16);
					message = message.substring(8);
					int money = Integer.parseInt(message.substring(0, 8), 16);
					message = message.substring(8);
					enemy.setEx(ex);
					enemy.setMoney(money);
					enemy.setIsBiaoshi(isBiaoshi);
				} else {
					// This is reached only with opcode 0 and a reply of at most 28 hex chars,
					// where the byte after the opcode is a refusal status.
					int comm = Integer.parseInt(message.substring(26, 28), 16);
					if (comm == 4) {
						throw new ConException(4, "暂时不能截他，请稍后");
					} else if (comm == 5) {
						throw new ConException(5, "今天的劫镖次数已达上限");
					}else if(comm == 6){
						// Codes 6 and 7 are raised with exception code 4, the same as code 4
						// itself, so only the message text tells the three apart.
						throw new ConException(4, "该镖车已经被人捷足先登了");
					}else if(comm == 7){
						throw new ConException(4, "该镖车你已经劫过一次了");
					}
				}
			}
		}
		return enemy;
	}
}
