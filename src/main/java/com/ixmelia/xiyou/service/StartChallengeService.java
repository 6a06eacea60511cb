/*
 * Starts a challenge against the given id and decodes the server's hex-text reply into a
 * ChallengEnemyDate that holds the opponent's stats and a list of its pets. The reply is consumed
 * as a cursor, with each field cut off the front after it is read. The enemy block must therefore
 * be fully parsed before the pet count, which follows it directly. Current HP and MP of the enemy
 * and of each pet are set equal to their parsed maximums. The result is kept in an instance field,
 * so a call that stops before parsing returns the field's existing value, which is null on a fresh
 * instance.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.StartChallenge;
import com.ixmelia.xiyou.domain.ChallengEnemyDate;
import com.ixmelia.xiyou.domain.EnemyDate;
import com.ixmelia.xiyou.domain.EnemyPetDate;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

public class StartChallengeService {

	ChallengEnemyDate enemy;

	public ChallengEnemyDate startFight(int id) throws ConException {
		StartChallenge s = new StartChallenge();
		Connect c = new Connect();
		String msg = c.send(s.params(id));

		if (msg.length() > 0) {
			if (Integer.parseInt(msg.substring(24, 26), 16) == 0) {
				if (msg.length() > 28) {
					enemy = new ChallengEnemyDate();
					EnemyDate enemydate = new EnemyDate();
					// The enemy id is four bytes, at characters 26–33, so after the cut the name
					// length byte leads the remaining string.
					int enemyId = Integer.parseInt(msg.substring(26, 34), 16);
					msg = msg.substring(34);
					int enemyNameLen = Integer.parseInt(msg.substring(0, 2), 16) * 2;
					msg = msg.substring(2);
					String enemyName = new String(HRUtils.hexStringToBytes(msg
							.substring(0, enemyNameLen)));
					msg = msg.substring(enemyNameLen);
					int enemyProfession = Integer.parseInt(msg.substring(0, 2), 16);
					msg = msg.substring(2);
					int enemyLevel = Integer.parseInt(msg.substring(0, 2), 16);
					msg = msg.substring(2);
					// HP and MP are four bytes each, and the four stats that follow are two bytes
					// each.
					int enemyHp = Integer.parseInt(msg.substring(0, 8), 16);
					msg = msg.substring(8);
					int enemyMp = Integer.parseInt(msg.substring(0, 8), 16);
					msg = msg.substring(8);
					int enemyAttack = Integer.parseInt(msg.substring(0, 4), 16);
					msg = msg.substring(4);
					int enemyMgAttack = Integer.parseInt(msg.substring(0, 4), 16);
					msg = msg.substring(4);
					int enemyDenfence = Integer.parseInt(msg.substring(0, 4), 16);
					msg = msg.substring(4);
					int enemyQuic = Integer.parseInt(msg.substring(0, 4), 16);
					msg = msg.substring(4);
					int enemySkillLen = Integer.parseInt(msg.substring(0, 2), 16) * 2;
					msg = msg.substring(2);
					// The skill field is length-prefixed text, decoded with the platform default
					// charset like every other string here.
					String enemySkill = new String(HRUtils.hexStringToBytes(msg
							.substring(0, enemySkillLen)));
					msg = msg.substring(enemySkillLen);
					// This four-byte id is the last enemy field before the pet count.
					int enemyZhenfa = Integer.parseInt(msg.substring(0, 8), 16);
					msg = msg.substring(8);

					enemydate.setEnemyName(enemyName);
					enemydate.setEnemyId(enemyId);
					enemydate.setEnemyLevel(enemyLevel);
					enemydate.setEnemyProfession(enemyProfession);
					enemydate.setEnemyHp(enemyHp);
					enemydate.setEnemyNowHp(enemyHp);
					enemydate.setEnemyMp(enemyMp);
					enemydate.setEnemyNowMp(enemyMp);
					enemydate.setEnemyAttack(enemyAttack);
					enemydate.setEnemyMgAttack(enemyMgAttack);
					enemydate.setEnemyDenfence(enemyDenfence);
					enemydate.setEnemyQuik(enemyQuic);
					enemydate.setEnemySkill(enemySkill);
					enemydate.setEnemyZhenfaId(enemyZhenfa);
					enemy.setEnemyDate(enemydate);

					List<EnemyPetDate> enemypet = new ArrayList<EnemyPetDate>();
					// The pet count is one byte, so it allows at most 255 pets, and a count of 0
					// leaves an empty list rather than null.
					int enemyPetNum = Integer.parseInt(msg.substring(0, 2), 16);
					msg = msg.substring(2);
					for (int i = 0; i < enemyPetNum; i++) {
						// Each pet record is 58 fixed hex characters plus its name and skill: id
						// 8, name length 2, level 2, HP 8, MP 8, four two-byte stats 16, skill
						// length 2, image 8, grade 2 and evolve count 2.
						int petId = Integer.parseInt(msg.substring(0, 8), 16);
						msg = msg.substring(8);
						int petNameLen = Integer.parseInt(msg.substring(0, 2), 16) * 2;
						msg = msg.substring(2);

						String petName = new String(HRUtils.hexStringToBytes(msg
								.substring(0, petNameLen)));
						msg = msg.substring(petNameLen);
						int petLevel = Integer.parseInt(msg.substring(0, 2), 16);
						msg = msg.substring(2);
						int petHp = Integer.parseInt(msg.substring(0, 8), 16);
						msg = msg.substring(8);
						int petMp = Integer.parseInt(msg.substring(0, 8), 16);
						msg = msg.substring(8);
						int petAttack = Integer.parseInt(msg.substring(0, 4), 16);
						msg = msg.substring(4);
						int petMgAttack = Integer.parseInt(msg.substring(0, 4), 16);
						msg = msg.substring(4);
						int petDenfence = Integer.parseInt(msg.substring(0, 4), 16);
						msg = msg.substring(4);
						int petQuic = Integer.parseInt(msg.substring(0, 4), 16);
						msg = msg.substring(4);
						int petSkillLen = Integer.parseInt(msg.substring(0, 2), 16) * 2;
						msg = msg.substring(2);

						String petSkillId = new String(HRUtils.hexStringToBytes(msg
								.substring(0, petSkillLen)));
						msg = msg.substring(petSkillLen);
						int petImg = Integer.parseInt(msg.substring(0, 8), 16);
						msg = msg.substring(8);
						int petGrade = Integer.parseInt(msg.substring(0, 2), 16);
						msg = msg.substring(2);
						int evolveNum = Integer.parseInt(msg.substring(0, 2), 16);
						msg = msg.substring(2);

						EnemyPetDate petdate = new EnemyPetDate();
						petdate.setPetId(petId);
						petdate.setPetName(petName);
						petdate.setPetLevel(petLevel);
						petdate.setPetAttack(petAttack);
						petdate.setPetMgAttack(petMgAttack);
						petdate.setPetHp(petHp);
						petdate.setPetNowHp(petHp);
						petdate.setPetMp(petMp);
						petdate.setPetNowMp(petMp);
						petdate.setPetDenfence(petDenfence);
						petdate.setPetQuick(petQuic);
						petdate.setPetSkillId(petSkillId);
						petdate.setPetImg(petImg);
						petdate.setPetGrade(petGrade);
						petdate.setEvolveNum(evolveNum);

						enemypet.add(petdate);
					}
					// The pet list is attached even when it is empty.
					enemy.setEnemyPetDate(enemypet);
				}
			}
		}
		return enemy;
	}

}
