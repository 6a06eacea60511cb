/*
 * Runs a turn-based battle between the player's side (the role plus its deployed pets) and an
 * enemy side (an enemy role plus its pets), drawing both sides with ArenaAnimationUtil sprites.
 * onLoad reads the fight parameters from ConstantofScreen.params and loads both formations through
 * the services. It then builds a stat object and a sprite for every unit, adds evolution and
 * formation bonuses, and sorts the units into attack order and target order. Once loading is
 * complete, alter starts music and launches the ArenaFight thread, which switches gamestate
 * between the player turn (1) and the enemy turn (2). Both turns change the shared lists, arrays
 * and indexes until one side has no units left. back then stores the result, uploads it for fight
 * type 4, switches screens and releases the battle data. Floating damage numbers and skill icons
 * each run on a short thread of their own.
 */
package com.ixmelia.xiyou.screen;

import com.ixmelia.xiyou.XiyouActivity;
import com.ixmelia.xiyou.domain.ChallengEnemyDate;
import com.ixmelia.xiyou.domain.EnemyPetDate;
import com.ixmelia.xiyou.domain.NowBazhentu;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.domain.UserPet;
import com.ixmelia.xiyou.domain.Zhenfa;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.screen.utils.ArenaAnimationUtil;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.screen.utils.SkillEffect;
import com.ixmelia.xiyou.service.DiggingsZhenxingService;
import com.ixmelia.xiyou.service.PresentZhenfaService;
import com.ixmelia.xiyou.service.RobwarUploadService;
import com.ixmelia.xiyou.service.StartChallengeService;
import com.ixmelia.xiyou.service.UserZhenfaService;
import com.ixmelia.xiyou.utils.MyToast;
import com.ixmelia.xiyou.utils.UpdateUserInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.loon.framework.android.game.action.sprite.Sprite;
import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.LTransition;
import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.core.timer.LTimerContext;
import org.loon.framework.android.game.utils.GraphicsUtils;

/**
 * The UI callbacks (onLoad, alter) and the ArenaFight thread share every field below, so a field's
 * meaning changes with the current gamestate.
 */
public class ArenaBattleScreen extends Screen {

	/**
	 * Player-side units in attack order, sorted by speed from fastest to slowest; it holds the
	 * same UserPet objects as hurtList, so a change to HP or stats in one list shows in the other.
	 */
	List<UserPet> attList = null;
	/**
	 * The same player-side units as attList, sorted by formation position from lowest to highest;
	 * the enemy turn takes its targets from this list, indexed by teger.
	 */
	List<UserPet> hurtList = null;
	/**
	 * Enemy stats: the pets come first and the enemy role (petId -1) is added last, then the list
	 * is sorted by position from highest to lowest, in step with the enemy array.
	 */
	List<EnemyPetDate> enemyDate = null;
	/**
	 * Number of player units still alive; the fight ends as a loss when this reaches 0.
	 */
	int indexLength = 0;
	/**
	 * Highest valid index in enemy/enemyDate; it becomes -1 when every enemy unit is dead, which
	 * ends the fight as a win.
	 */
	int indexLengthMonster = 0;
	/**
	 * Index into enemy/enemyDate: the target during the player turn and the attacker during the
	 * enemy turn.
	 */
	int enemyTager = 0;// 敌人攻击目标
	/**
	 * Formation slot of the player role, paired with the pet slots from petStr.
	 */
	int roleLoc;
	/**
	 * Player formation split into alternating pet id and slot entries, e.g. "12,3,15,5" gives pet
	 * 12 in slot 3 and pet 15 in slot 5.
	 */
	String[] petStr = null;
	/**
	 * Fight type taken from params; 2, 3 and 4 choose where the enemy data and background come
	 * from, and 4 also uploads the result.
	 */
	int fightType = 0;
	/**
	 * Formation slot of each enemy unit, kept parallel to the enemy array through the position
	 * sort.
	 */
	int[] enemyLoc;
	/**
	 * Alternating enemy pet id and current HP strings; the HP entry of a pet is rewritten when it
	 * dies, and upload sends the whole array.
	 */
	String[] enemyPetUpStr;

	/**
	 * Comma-separated formation rank strings, split and passed to ArenaAnimationUtil.onload to
	 * place sprites.
	 */
	String selfZhenfaStr;
	String enemyZhenfaStr;
	/**
	 * Id of the opponent; it is used for the fight request, for loading the enemy formation and
	 * for the result parameters.
	 */
	int enemyId;
	/**
	 * Filled by upload with the enemy role's remaining HP.
	 */
	int enemyHp = 0;
	int enemyPetNum = 0;
	/**
	 * Formation type chooses which stat receives the bonus (1 attack, 2 magic attack, 3 defence, 4
	 * speed, 5 all four), and the subjoin value is the amount added.
	 */
	int selfZhenfaType;
	int selfZhenfaSub;
	int enemyZhenfaType;
	int enemyZhenfaSub;
	/**
	 * 0 = idle, 1 = player turn, 2 = enemy turn; only the fight thread reads it in its loop.
	 */
	int gamestate = 0;
	/**
	 * Index of the current player unit: into attList/userAttack during the player turn and into
	 * hurtList/userHurt during the enemy turn.
	 */
	int teger = 0;
	/**
	 * Enemy sprites, parallel to enemyDate; the enemy role's sprite is named "enemy" and the pet
	 * sprites are named by index.
	 */
	ArenaAnimationUtil[] enemy;
	/**
	 * Player sprites in position order (parallel to hurtList); userAttack holds the same sprite
	 * objects in speed order (parallel to attList).
	 */
	ArenaAnimationUtil[] userHurt;
	ArenaAnimationUtil[] userAttack;
	/**
	 * Temporary holder that onLoad reuses for each sprite it creates.
	 */
	ArenaAnimationUtil util;
	/**
	 * Speeds of the player units; the speed sort uses it to reorder attList and userAttack.
	 */
	int[] userQuic;
	/**
	 * Formation slots of the player units; the position sort uses it to reorder hurtList and
	 * userHurt.
	 */
	int[] userLoc;
	ChallengEnemyDate challengEnemy;

	String[] enemyPetStr;
	int enemyRoleLoc;
	int industryId;// 行业竞技id

	/**
	 * 动画播放的完整度 false 残缺不全，或者播放到一半强制停止 true 完整播放结束
	 */
	boolean isMax = true;
	/**
	 * Set at the end of a successful onLoad; alter uses it once to start the fight, then clears
	 * it.
	 */
	boolean isStart = false;

	/**
	 * 效果动画
	 */
	Sprite effSprite = null;

	/**
	 * 技能效果
	 */
	Map<String, SkillEffect> skillEffect;

	// 战斗线程循环标志
	boolean fightLoop = false;

	/**
	 * No transition animation when this screen is entered.
	 */
	@Override
	public LTransition onTransition() {
		return LTransition.newEmpty();
	}

	/**
	 * Builds all battle state; any exception that reaches the outer catch shows a network-failure
	 * toast and returns to the screen stored in ConstantofScreen.nowScreen.
	 */
	@Override
	public void onLoad() {
		try {
			// Resets the player attack index in case this screen object was used before.
			teger = 0;
			LSystem.getSystemHandler().getAssetsSound().stopSoundAll();
			// "type" must be an Integer in params; a missing or wrongly typed value throws, and
			// the outer catch handles it.
			fightType = (Integer) (ConstantofScreen.params.get("type"));
			if (fightType == 4) {
				// The industry id is read only for type 4, where it selects the enemy formation
				// and is sent in the upload.
				industryId = (Integer) (ConstantofScreen.params.get("industry"));
			}
			enemyId = (Integer) (ConstantofScreen.params.get("enemy_id"));
			attList = new ArrayList<UserPet>();
			enemyDate = new ArrayList<EnemyPetDate>();
			hurtList = new ArrayList<UserPet>();
			skillEffect = new HashMap<String, SkillEffect>();
			// Starts as an empty object, so fight types other than 2, 3 and 4 go on with whatever
			// a fresh ChallengEnemyDate holds.
			challengEnemy = new ChallengEnemyDate();
			NowBazhentu nowZhenfa = new NowBazhentu();
			PresentZhenfaService ser = new PresentZhenfaService();
			try {

				// Type 2 asks StartChallengeService for the enemy by id; types 3 and 4 take a
				// ChallengEnemyDate that the previous screen put into params.
				if (fightType == 2) {
					StartChallengeService service = new StartChallengeService();
					challengEnemy = service.startFight(enemyId);
				} else if (fightType == 3) {
					challengEnemy = (ChallengEnemyDate) ConstantofScreen.params
							.get("challengEnemyDate");
				} else if (fightType == 4) {
					challengEnemy = (ChallengEnemyDate) ConstantofScreen.params
							.get("challengEnemyDate");
				}

				// Loads the player's current formation by calling obtainNowZhenfa with 0; the
				// enemy formation is loaded below with enemyId.
				nowZhenfa = ser.obtainNowZhenfa(0);
				roleLoc = nowZhenfa.getRoleLoction();
				// 当前用户的阵法上阵宠物id，位置
				petStr = nowZhenfa.getPetChars().split(",");
				// For type 4 the enemy formation comes from DiggingsZhenxingService by industry
				// id; for all other types it is the formation stored for enemyId.
				if (fightType == 4) {
					DiggingsZhenxingService zs = new DiggingsZhenxingService();
					nowZhenfa = zs.getZhenxing(industryId);
					enemyRoleLoc = nowZhenfa.getRoleLoction();
					enemyPetStr = nowZhenfa.getPetChars().split(",");
				} else {
					nowZhenfa = ser.obtainNowZhenfa(enemyId);
					enemyRoleLoc = nowZhenfa.getRoleLoction();
					enemyPetStr = nowZhenfa.getPetChars().split(",");
				}
			} catch (ConException e) {
				e.printStackTrace();
			} catch (UserRoleException e) {
				e.printStackTrace();
			}
			// Math.random() * 4 lies in [0, 4), so the cast plus one gives a background index from
			// 1 to 4.
			String imgPath = getBackGroundImg((int) (Math.random() * 4) + 1);

			// Types 3 and 4 reuse the background passed in, and it is written back into params so
			// the same image stays in use.
			if (fightType == 3) {
				imgPath = (String) ConstantofScreen.params.get("background");
			} else if (fightType == 4) {
				imgPath = (String) ConstantofScreen.params.get("background");

			}
			ConstantofScreen.params.put("background", imgPath);
			setBackground(imgPath);
			// 战斗界面框架
			LLayer fightFarme = new LLayer(0, 0, 480, 320);
			// 玩家属性面板
			LPaper roleHeadFrame = new LPaper("assets/battle/left_farme.png");
			roleHeadFrame.setLocation(0, 0);
			roleHeadFrame.setSize(127, 64);
			fightFarme.add(roleHeadFrame);
			LPaper figureHead = new LPaper(7, 2, 50, 50);
			// Vocation ids 1 to 5 each choose a portrait with its own offset and size; any other
			// id keeps the blank 50x50 paper, and loading errors are ignored.
			try {
				if (UserOften.userRole.getVocationid() == 1) {
					// 和尚
					figureHead = new LPaper(
							"assets/icon/role/monk.png", 3, 0);
					figureHead.setSize(57, 57);
				} else if (UserOften.userRole.getVocationid() == 2) {
					// 天使
					figureHead = new LPaper(
							"assets/icon/role/lady.png", 1, 0);
					figureHead.setSize(62, 57);
				} else if (UserOften.userRole.getVocationid() == 3) {
					// 书生
					figureHead = new LPaper(
							"assets/icon/role/scholar.png", 3, -1);
					figureHead.setSize(59, 59);
				} else if (UserOften.userRole.getVocationid() == 4) {
					// 刺客
					figureHead = new LPaper("assets/icon/role/assassin.png",
							2, -3);
					figureHead.setSize(60, 60);
				} else if (UserOften.userRole.getVocationid() == 5) {
					// 战士
					figureHead = new LPaper("assets/icon/role/warrior.png",
							1, -1);
					figureHead.setSize(59, 59);
				}
			} catch (Exception e) {
			}
			roleHeadFrame.add(figureHead);
			// The role name label sits to the right of the portrait in the left panel.
			LButton userName = new LButton(UserOften.userRole.getRoleName(),
					60, 10, 50, 20);
			userName.setFont(LFont.getFont(12));
			roleHeadFrame.add(userName);

			// 敌人属性面板
			LPaper enemyFrame = new LPaper("assets/battle/right_frame.png");
			enemyFrame.setLocation(353, 0);
			enemyFrame.setSize(127, 64);
			fightFarme.add(enemyFrame);
			add(fightFarme);
			String monsterName = "";
			int monsterLevel = 0;
			int enemyZhiye = 0;
			// Name, level and profession stay empty or 0 when there is no enemy data.
			if (challengEnemy != null) {
				monsterName = challengEnemy.getEnemyDate().getEnemyName();
				monsterLevel = challengEnemy.getEnemyDate().getEnemyLevel();
				enemyZhiye = challengEnemy.getEnemyDate().getEnemyProfession();
			}
			LButton monsterNameBut = new LButton(monsterName, 5, 10, 50, 20);
			monsterNameBut.setFont(LFont.getFont(12));
			enemyFrame.add(monsterNameBut);

			LButton monsterLevelBut = new LButton(monsterLevel + "", 60, 25, 20,
					20);
			monsterLevelBut.setFont(LFont.getFont(12));
			enemyFrame.add(monsterLevelBut);
			enemyFrame.add(monsterLevelBut);

			// Enemy portrait follows the same profession mapping as the player's, placed at x 77
			// inside the right panel.
			LPaper enemyHead = new LPaper(9, 2, 50, 50);
			try {
				if (enemyZhiye == 1) {
					// 和尚
					enemyHead.setBackground("assets/icon/role/monk.png");
					enemyHead.setLocation(77, 0);
					enemyHead.setSize(58, 58);
				} else if (enemyZhiye == 2) {
					// 天使
					enemyHead.setBackground("assets/icon/role/lady.png");
					enemyHead.setLocation(77, 0);
					enemyHead.setSize(58, 58);
				} else if (enemyZhiye == 3) {
					// 书生
					enemyHead.setBackground("assets/icon/role/scholar.png");
					enemyHead.setLocation(77, 0);
					enemyHead.setSize(60, 60);
				} else if (enemyZhiye == 4) {
					// 刺客
					enemyHead.setBackground("assets/icon/role/assassin.png");
					enemyHead.setLocation(77, 0);
					enemyHead.setSize(58, 58);
				} else if (enemyZhiye == 5) {
					// 战士
					enemyHead.setBackground("assets/icon/role/warrior.png");
					enemyHead.setLocation(77, -1);
					enemyHead.setSize(60, 60);
				}
			} catch (Exception e) {
			}
			enemyFrame.add(enemyHead);

			// Finds the player's active formation among the owned ones; if several entries match,
			// the last one wins.
			for (int i = 0; i < UserOften.userZhenfa.size(); i++) {
				if (UserOften.userZhenfa.get(i).getZhenfaId() == UserOften.userRole
						.getUserZhenfaId()) {
					selfZhenfaStr = UserOften.userZhenfa.get(i).getRank();
					selfZhenfaType = UserOften.userZhenfa.get(i)
							.getZhenfaType();
					selfZhenfaSub = UserOften.userZhenfa.get(i)
							.getZhenfaSubjoin();
				}
			}
			// The enemy formation rank and bonus are loaded only when the enemy has a non-zero
			// formation id; otherwise a five-slot default rank is used, with type and subjoin left
			// at 0, which means no bonus.
			if (challengEnemy != null) {
				if (challengEnemy.getEnemyDate().getEnemyZhenfaId() != 0) {
					UserZhenfaService s = new UserZhenfaService();
					List<Zhenfa> enemyZhenfa = s.obtainZhenfa(enemyId, challengEnemy.getEnemyDate().getEnemyZhenfaId());
					if (enemyZhenfa != null) {
						// When the service returns several formations, the values of the last one
						// are kept.
						for (int i = 0; i < enemyZhenfa.size(); i++) {
							enemyZhenfaStr = enemyZhenfa.get(i).getRank();
							enemyZhenfaType = enemyZhenfa.get(i)
									.getZhenfaType();
							enemyZhenfaSub = enemyZhenfa.get(i)
									.getZhenfaSubjoin();
						}
					} else {
						enemyZhenfaStr = "1,2,3,4,5";
					}
				} else {
					enemyZhenfaStr = "1,2,3,4,5";
				}
			} else {
				enemyZhenfaStr = "1,2,3,4,5";
			}

			// 加载敌人动画

			int enemyNum = 0;
			// One extra slot for the enemy role, which always takes the last index before sorting.
			if (challengEnemy != null) {
				enemyNum = challengEnemy.getEnemyPetDate().size() + 1;
			}
			enemyLoc = new int[enemyNum];
			enemy = new ArenaAnimationUtil[enemyNum];

			enemyPetNum = 0;
			// Enemy pet sprites are built only when the enemy formation lists more than a lone
			// role entry.
			if (challengEnemy != null && enemyPetStr.length > 1) {
				// logInt walks the odd indexes of enemyPetStr, where the slots are; logi walks the
				// id/HP pairs of enemyPetUpStr.
				int logInt = 1;
				int logi = 0;
				enemyPetNum = challengEnemy.getEnemyPetDate().size();
				enemyPetUpStr = new String[enemyPetNum * 2];
				for (int i = 0; i < challengEnemy.getEnemyPetDate().size(); i++) {
					if ((challengEnemy.getEnemyPetDate() != null)
							&& (challengEnemy.getEnemyPetDate().get(i) != null)) {
						EnemyPetDate date = challengEnemy.getEnemyPetDate().get(
								i);

						String name = challengEnemy.getEnemyPetDate().get(i)
								.getPetName();
						// The i-th enemy pet takes the slot from the i-th id/slot pair of the
						// enemy formation.
						int enemyPetLoc = Integer.parseInt(enemyPetStr[logInt]);
						int enemyPetImgId = challengEnemy.getEnemyPetDate()
								.get(i).getPetImg();
						// 宠物进化加成
						date.setPetHp(date.getPetHp()
								+ getJinHuaValue(date.getPetHp(),
										date.getEvolveNum()));
						date.setPetNowHp(date.getPetNowHp()
								+ getJinHuaValue(date.getPetNowHp(),
										date.getEvolveNum()));
						date.setPetMp(date.getPetMp()
								+ getJinHuaValue(date.getPetMp(),
										date.getEvolveNum()));
						date.setPetAttack(date.getPetAttack()
								+ getJinHuaValue(date.getPetAttack(),
										date.getEvolveNum()));
						date.setPetMgAttack(date.getPetMgAttack()
								+ getJinHuaValue(date.getPetMgAttack(),
										date.getEvolveNum()));
						date.setPetDenfence(date.getPetDenfence()
								+ getJinHuaValue(date.getPetDenfence(),
										date.getEvolveNum()));
						date.setPetQuick(date.getPetQuick()
								+ getJinHuaValue(date.getPetQuick(),
										date.getEvolveNum()));

						// Records the pet's id and its HP after the bonus, so upload can report
						// pets that never die with their starting HP.
						enemyPetUpStr[logi] = date.getPetId() + "";
						enemyPetUpStr[logi + 1] = date.getPetNowHp() + "";
						util = new ArenaAnimationUtil();
						// The sprite is placed from the enemy rank and this pet's slot; the Rx/Ry
						// it computes are then used as the location.
						util.onload(enemyPetImgId, 3, 0, enemyZhenfaStr
								.split(","), enemyPetLoc);

						util.setLocation(util.getRx(), util.getRy());
						// The index name is later used for the skill key "enemyPet" + name; after
						// sorting, the effect loop renames it.
						util.setName(i + "");
						util.setMonsterName(name);
						this.enemy[i] = util;

						enemyDate.add(challengEnemy.getEnemyPetDate().get(i));
						add(util);
						enemyLoc[i] = enemyPetLoc;
						logInt += 2;
						logi += 2;
					}
				}
			}
			// 根据阵法创建敌人角色动画
			if (challengEnemy != null) {
				if (enemyZhenfaStr != null) {
					util = new ArenaAnimationUtil();
					util.onload(0, 2, challengEnemy.getEnemyDate()
							.getEnemyProfession(), enemyZhenfaStr.split(","),
							enemyRoleLoc);
					enemy[enemy.length - 1] = util;
					util.setLocation(util.getRx(), util.getRy());
					util.setPlayerName(challengEnemy.getEnemyDate()
							.getEnemyName());
					util.setName("enemy");
					add(util);
				} else {
					String[] rank = { "1", "2", "3" };
					util = new ArenaAnimationUtil();
					util.onload(0, 2, challengEnemy.getEnemyDate()
							.getEnemyProfession(), rank, 2);
					enemy[enemy.length - 1] = util;
					util.setLocation(util.getRx(), util.getRy());
					util.setPlayerName(challengEnemy.getEnemyDate()
							.getEnemyName());
					util.setName("enemy");
					add(util);
				}
				new SkillEffect();

			}
			// The enemy role's slot goes in the last entry, matching the sprite stored at the last
			// index.
			enemyLoc[enemyNum - 1] = enemyRoleLoc;

			// Before any deaths the valid enemy indexes run from 0 to length - 1; the first player
			// target is the last index.
			indexLengthMonster = enemy.length - 1;
			enemyTager = enemy.length - 1;

			// 加载用户动画
			int petNum;
			// Pairs of id and slot give the pet count, e.g. four entries give 2 pets, and a single
			// entry gives none.
			if (petStr.length > 1) {
				petNum = petStr.length / 2;
			} else {
				petNum = 0;
			}
			// Pets fill the first petNum slots and the role takes the last slot of both player
			// sprite arrays.
			userHurt = new ArenaAnimationUtil[petNum + 1];
			userAttack = new ArenaAnimationUtil[petNum + 1];
			// Places the player role from the active rank, or from a three-slot rank with slot 2
			// when no active formation was found.
			if (selfZhenfaStr != null) {
				util = new ArenaAnimationUtil();

				util.onload(0, 0, UserOften.userRole.getVocationid(),
						selfZhenfaStr.split(","), roleLoc);
				userAttack[userAttack.length - 1] = util;
				userHurt[userHurt.length - 1] = util;
				util.setLocation(util.getRx(), util.getRy());
				util.setPlayerName(UserOften.userRole.getRoleName());
				util.setName("figure");
				add(util);
			} else {
				String[] rank = { "1", "2", "3" };
				util = new ArenaAnimationUtil();
				util.onload(0, 0, UserOften.userRole.getVocationid(), rank, 2);
				userAttack[userAttack.length - 1] = util;
				userHurt[userHurt.length - 1] = util;
				util.setLocation(util.getRx(), util.getRy());
				util.setPlayerName(UserOften.userRole.getRoleName());
				util.setName("figure");
				add(util);

			}
			userLoc = new int[petNum + 1];
			// Each formation pet is looked up in UserOften.userPet by id and copied into a new
			// UserPet, so damage during the fight does not change the global pet objects.
			if (UserOften.userPet != null && UserOften.userPet.size() > 0) {
				if (petStr.length > 1) {
					// This local counter hides the field of the same name and counts the pets
					// actually placed.
					int teger = 0;
					for (int i = 0; i < petStr.length; i = i + 2) {
						int petLoc = Integer.parseInt(petStr[i + 1]);
						int petId = Integer.parseInt(petStr[i]);

						for (int j = 0; j < UserOften.userPet.size(); j++) {
							if (petId == UserOften.userPet.get(j).getPetId()) {
								String name = UserOften.userPet.get(j)
										.getPetName();
								UserPet pet = new UserPet();
								// Current HP is copied without the evolution bonus, while max HP,
								// attack, defence, speed, MP and current MP all receive it.
								pet.setPetnowHP(UserOften.userPet.get(j)
										.getPetnowHP());
								pet.setPetGrade(UserOften.userPet.get(j)
										.getPetGrade());
								pet.setPetId(UserOften.userPet.get(j).getPetId());
								int petattack = UserOften.userPet.get(j)
										.getPetattack();
								pet
										.setPetattack(getJinHuaValue(
												UserOften.userPet.get(j)
														.getPetattack(),
												UserOften.userPet.get(j)
														.getEvolveNumber())
												+ petattack);
								int ptdefense = UserOften.userPet.get(j)
										.getPtdefense();
								pet
										.setPetdefense(getJinHuaValue(
												UserOften.userPet.get(j)
														.getPtdefense(),
												UserOften.userPet.get(j)
														.getEvolveNumber())
												+ ptdefense);
								pet.setPetLevel(UserOften.userPet.get(j)
										.getPetLevel());
								int petHp = UserOften.userPet.get(j).getPetHp();
								pet.setPetHp(getJinHuaValue(
										UserOften.userPet.get(j).getPetHp(),
										UserOften.userPet.get(j)
												.getEvolveNumber())
										+ petHp);
								int petquick = UserOften.userPet.get(j)
										.getPetquick();
								pet
										.setPetquick(getJinHuaValue(
												UserOften.userPet.get(j)
														.getPetquick(),
												UserOften.userPet.get(j)
														.getEvolveNumber())
												+ petquick);
								pet.setSkillId(UserOften.userPet.get(j)
										.getSkillId());
								int petnowMP = UserOften.userPet.get(j)
										.getPetMp();
								pet.setPetMp(getJinHuaValue(
										UserOften.userPet.get(j).getPetMp(),
										UserOften.userPet.get(j)
												.getEvolveNumber())
										+ petnowMP);
								int petnowMP2 = UserOften.userPet.get(j)
										.getPetnowMP();
								pet.setPetnowMP(getJinHuaValue(
										UserOften.userPet.get(j).getPetnowMP(),
										UserOften.userPet.get(j)
												.getEvolveNumber())
										+ petnowMP2);
								// Pets use profession 0, so damage uses physical attack for them.
								pet.setZhiyeId(0);
								pet.setPetName(UserOften.userPet.get(j)
										.getPetName());

								// The same object goes into both lists so that HP changes made
								// through either list agree.
								attList.add(pet);
								hurtList.add(attList.get(attList.size() - 1));

								util = new ArenaAnimationUtil();
								util.onload(petId, 1, 0, selfZhenfaStr
										.split(","), petLoc);
								// The sprite name is the placement index; it is used to find the
								// pet's skill effect and to match sprites between userAttack and
								// userHurt when a unit dies.
								util.setName(teger + "");
								userAttack[teger] = util;
								userHurt[teger] = util;
								util.setLocation(util.getRx(), util.getRy());

								util.setMonsterName(name);

								userLoc[teger] = petLoc;
								add(util);
								teger++;
							}
						}

					}
				}
			}
			// Starts as the full number of player units, role included.
			indexLength = userAttack.length;

			userQuic = new int[petNum + 1];
			// Speeds are read from attList in insertion order, which at this point matches the
			// sprite order in userAttack.
			for (int i = 0; i < petNum; i++) {
				userQuic[i] = attList.get(i).getPetquick();
			}

			if (challengEnemy != null) {
				EnemyPetDate enemyRole = new EnemyPetDate();
				enemyRole.setPetId(-1);
				int enemySkill = 0;
				String[] enemySkillIdStr = challengEnemy.getEnemyDate()
						.getEnemySkill().split(",");
				for (int i = 0; i < enemySkillIdStr.length; i = i + 2) {
					if (Integer.parseInt(enemySkillIdStr[i + 1]) == 1) {
						enemySkill = Integer.parseInt(enemySkillIdStr[i]);
						break;
					}
				}
				enemyRole.setPetSkillId(enemySkill + "");
				enemyRole.setPetHp(challengEnemy.getEnemyDate().getEnemyHp());
				enemyRole.setPetNowHp(challengEnemy.getEnemyDate()
						.getEnemyNowHp());
				enemyRole.setPetMp(challengEnemy.getEnemyDate().getEnemyMp());
				enemyRole
						.setPetNowMp(challengEnemy.getEnemyDate().getEnemyNowMp());
				enemyRole.setPetGrade(5);
				enemyRole.setPetAttack(challengEnemy.getEnemyDate()
						.getEnemyAttack());
				enemyRole.setPetDenfence(challengEnemy.getEnemyDate()
						.getEnemyDenfence());
				enemyRole.setPetMgAttack(challengEnemy.getEnemyDate()
						.getEnemyMgAttack());
				enemyRole.setPetQuick(challengEnemy.getEnemyDate()
						.getEnemyQuik());
				enemyRole.setPetLevel(challengEnemy.getEnemyDate()
						.getEnemyLevel());
				enemyRole.setZhiyeId(challengEnemy.getEnemyDate()
						.getEnemyProfession());
				enemyDate.add(enemyRole);
			}

			// The role is modelled as a UserPet with id -1 so that it uses the same turn and
			// damage code as the pets.
			UserPet figure = new UserPet();
			figure.setPetId(-1);
			figure.setPetGrade((byte) 5);
			figure.setPetHp(UserOften.userRole.getRoleHp());
			figure.setPetnowHP(UserOften.userRole.getRoleNowHp());
			figure.setPetMp(UserOften.userRole.getRoleMp());
			figure.setPetnowMP(UserOften.userRole.getRoleNowMp());
			figure.setZhiyeId(UserOften.userRole.getVocationid());
			int selfSkill = 0;
			// The skill string alternates skill id and flag; the first id whose flag is 1 is
			// chosen, e.g. "101,0,102,1" gives 102, and with no flag set the skill id stays 0.
			String[] skillIdStr = UserOften.userRole.getSkillId().split(",");
			for (int i = 0; i < skillIdStr.length; i = i + 2) {
				if (Integer.parseInt(skillIdStr[i + 1]) == 1) {
					selfSkill = Integer.parseInt(skillIdStr[i]);
					break;
				}
			}
			figure.setSkillId(selfSkill + "");
			figure.setPetattack(UserOften.userRole.getRoleNowPower());
			figure.setPetdefense(UserOften.userRole.getRoleNowDefence());
			figure.setPetMgattack(UserOften.userRole.getRoleNowWit());
			figure.setPetquick(UserOften.userRole.getRoleNowQuic());
			figure.setPetLevel(UserOften.userRole.getRoleLevel());
			// Added last, so it lines up with the role's last slot in userAttack, userQuic and
			// userLoc.
			attList.add(figure);
			hurtList.add(attList.get(attList.size() - 1));
			userQuic[petNum] = UserOften.userRole.getRoleNowQuic();
			userLoc[petNum] = roleLoc;

			// 根据速度进行排序
			ArenaAnimationUtil tempp;
			for (int j = 0; j < userQuic.length; j++) {
				int ccc;
				for (int i = 0; i < userQuic.length - 1; i++) {
					if (userQuic[i] < userQuic[i + 1]) {
						UserPet userpet = attList.get(i);

						attList.set(i, attList.get(i + 1));
						attList.set(i + 1, userpet);
						ccc = userQuic[i];
						userQuic[i] = userQuic[i + 1];
						userQuic[i + 1] = ccc;

						tempp = userAttack[i];
						userAttack[i] = userAttack[i + 1];
						userAttack[i + 1] = tempp;
					}
				}
			}

			// 根据位置进行排序
			// 自己位置
			for (int j = 1; j < userLoc.length; j++) {
				int bbb;
				for (int i = 0; i < userLoc.length - 1; i++) {
					if (userLoc[i] > userLoc[i + 1]) {
						UserPet userpet = hurtList.get(i);
						hurtList.set(i, hurtList.get(i + 1));
						hurtList.set(i + 1, userpet);
						bbb = userLoc[i];
						userLoc[i] = userLoc[i + 1];
						userLoc[i + 1] = bbb;
						tempp = userHurt[i];
						userHurt[i] = userHurt[i + 1];
						userHurt[i + 1] = tempp;
					}
				}
			}

			// 敌人位置
			for (int j = 1; j < enemyLoc.length; j++) {
				int bbb;
				for (int i = 0; i < enemyLoc.length - 1; i++) {
					if (enemyLoc[i] < enemyLoc[i + 1]) {

						bbb = enemyLoc[i];
						enemyLoc[i] = enemyLoc[i + 1];
						enemyLoc[i + 1] = bbb;
						tempp = enemy[i];
						enemy[i] = enemy[i + 1];
						enemy[i + 1] = tempp;
						EnemyPetDate tmp = enemyDate.get(i);// 敌人属性冒泡排序
						enemyDate.set(i, enemyDate.get(i + 1));
						enemyDate.set(i + 1, tmp);
					}
				}
			}
			int userAtt = 0;
			int userMg = 0;
			int userDef = 0;
			int userQui = 0;
			// Converts the player's formation type and amount into per-stat bonuses; unknown types
			// add nothing.
			if (selfZhenfaType == 1) {
				userAtt = selfZhenfaSub;
			} else if (selfZhenfaType == 2) {
				userMg = selfZhenfaSub;
			} else if (selfZhenfaType == 3) {
				userDef = selfZhenfaSub;
			} else if (selfZhenfaType == 4) {
				userQui = selfZhenfaSub;
			} else if (selfZhenfaType == 5) {
				userAtt = selfZhenfaSub;
				userMg = selfZhenfaSub;
				userDef = selfZhenfaSub;
				userQui = selfZhenfaSub;
			}
			// Adds the bonuses, sets each sprite's HP bar and builds the skill effects; attList
			// and userAttack are both in speed order here, so index i refers to the same unit in
			// each.
			for (int i = 0; i < attList.size(); i++) {
				attList.get(i).setPetattack(
						attList.get(i).getPetattack() + userAtt);
				attList.get(i).setPetMgattack(
						attList.get(i).getPetMgattack() + userMg);
				attList.get(i).setPetdefense(
						attList.get(i).getPtdefense() + userDef);
				attList.get(i).setPetquick(
						attList.get(i).getPetquick() + userQui);
				int id = attList.get(i).getPetId();
				int hp = attList.get(i).getPetHp();
				int nowhp = attList.get(i).getPetnowHP();
				int mp = attList.get(i).getPetMp();
				int nowmp = attList.get(i).getPetnowMP();
				String skillId = attList.get(i).getSkillId();
				userAttack[i].initStatusBar(id, hp, nowhp);
				SkillEffect eff = new SkillEffect();
				// The role's effect is stored under "figure"; each pet's effect under "selfPet"
				// plus its speed index, and the sprite is renamed to that index so the fight loop
				// can find its effect by name.
				if (attList.get(i).getPetId() == -1) {
					skillEffect.put("figure", eff);
				} else {
					skillEffect.put("selfPet" + i, eff);
					userAttack[i].setName(i + "");
				}

				eff.skillEffect(skillId, mp, nowmp);
			}

			userAtt = 0;
			userMg = 0;
			userDef = 0;
			userQui = 0;
			// The same bonus mapping for the enemy formation; the variables are reused after being
			// reset to 0.
			if (enemyZhenfaType == 1) {
				userAtt = enemyZhenfaSub;
			} else if (enemyZhenfaType == 2) {
				userMg = enemyZhenfaSub;
			} else if (enemyZhenfaType == 3) {
				userDef = enemyZhenfaSub;
			} else if (enemyZhenfaType == 4) {
				userQui = enemyZhenfaSub;
			} else if (enemyZhenfaType == 5) {
				userAtt = enemyZhenfaSub;
				userMg = enemyZhenfaSub;
				userDef = enemyZhenfaSub;
				userQui = enemyZhenfaSub;
			}
			// enemy and enemyDate are parallel after the position sort, so index i gives a unit's
			// sprite and stats together.
			for (int i = 0; i < enemyDate.size(); i++) {
				enemyDate.get(i).setPetAttack(
						enemyDate.get(i).getPetAttack() + userAtt);
				enemyDate.get(i).setPetMgAttack(
						enemyDate.get(i).getPetMgAttack() + userMg);
				enemyDate.get(i).setPetDenfence(
						enemyDate.get(i).getPetDenfence() + userDef);
				enemyDate.get(i).setPetQuick(
						enemyDate.get(i).getPetQuick() + userQui);
				int id = enemyDate.get(i).getPetId();
				int hp = enemyDate.get(i).getPetHp();
				int nowHp = enemyDate.get(i).getPetNowHp();
				String skillId = enemyDate.get(i).getPetSkillId();
				int mp = enemyDate.get(i).getPetMp();
				int nowmp = enemyDate.get(i).getPetNowMp();
				enemy[i].initStatusBar(id, hp, nowHp);

				SkillEffect eff = new SkillEffect();
				// The enemy role's effect is stored under "enemy"; each pet's under "enemyPet"
				// plus its position index, and the sprite is renamed to match.
				if (id == -1) {
					skillEffect.put("enemy", eff);
				} else {
					skillEffect.put("enemyPet" + i, eff);
					enemy[i].setName(i + "");
				}
				eff.skillEffect(skillId, mp, nowmp);
			}
			isStart = true;
		} catch (Exception e) {
			e.printStackTrace();
			MyToast toast = new MyToast();
			toast.showMyTost("网络不给力哦,加载失败");
			runIndexScreen(ConstantofScreen.nowScreen);
		}
	}

	/**
	 * Maps 1 to 4 to a battle background path; any other index gives an empty string.
	 */
	private String getBackGroundImg(int index) {// 获得背景地图
		String fileName = "";
		if (index == 1) {
			fileName = "assets/battle/battle_1.png";
		} else if (index == 2) {
			fileName = "assets/battle/battle_2.png";
		} else if (index == 3) {
			fileName = "assets/battle/battle_3.png";
		} else if (index == 4) {
			fileName = "assets/battle/battle_4.png";
		}
		return fileName;
	}

	/**
	 * Nothing is drawn by hand; the components and sprites added to the screen draw themselves.
	 */
	@Override
	public void draw(LGraphics g) {
	}
	
	/**
	 * Runs every frame, but its body runs only once: after onLoad has set isStart and the
	 * framework reports loading complete.
	 */
	@Override
	public void alter(LTimerContext elapsedTime) {
		if (isStart && isOnLoadComplete()) {
			if (XiyouActivity.isPlayMusic) {
				// Type 2 uses the arena track and types 3 and 4 share another; music plays only
				// when the global music switch is on.
				if (fightType == 2) {// 竞技场
					playAssetsMusic("assets/arena.mp3", true);
				} else if (fightType == 3 || fightType == 4) {
					playAssetsMusic("assets/jiebiao.mp3", true);
				}
			}
			// fightLoop must be true before start() because the thread's loop checks it at once;
			// gamestate 1 lets the player side strike first.
			ArenaFight fightThread = new ArenaFight();
			fightLoop = true;
			fightThread.start();
			gamestate = 1;
			isStart = false;
		}
	}

	/**
	 * Touch input is ignored; the battle runs without user input.
	 */
	@Override
	public void onTouchDown(LTouch event) {
	}

	@Override
	public void onTouchUp(LTouch event) {
	}

	@Override
	public void onTouchMove(LTouch event) {
	}

	/**
	 * Ends the battle: puts the result flag (1 for a win, 0 for a loss, as the fight thread passes
	 * them) and enemy id into params, refreshes the role info, uploads for type 4, opens the
	 * result screen, stops the loop and releases the data.
	 */
	public void back(int isScusse) {
		ConstantofScreen.params.put("is_success", isScusse);
		ConstantofScreen.params.put("enemy_id", enemyId);
		UpdateUserInfoUtil.updateRoleInfo();
		if (fightType == 4) {
			upload(isScusse);
		}
		runIndexScreen(ConstantofScreen.overallResultes);
		fightLoop = false;
		clearDate();
	}

	/**
	 * The upload flag is the inverse of the win flag: 0 becomes 1 and 1 becomes 0; any other value
	 * keeps 1.
	 */
	private void upload(int isScusse) {
		int is = 1;
		if (isScusse == 0) {
			is = 1;
		} else if (isScusse == 1) {
			is = 0;
		}
		// Joins the id/HP pairs into "id,hp,id,hp," with a trailing comma.
		StringBuffer enemyPetStr = new StringBuffer();
		RobwarUploadService s = new RobwarUploadService();
		if (enemyPetUpStr != null) {
			for (int i = 0; i < enemyPetUpStr.length; i = i + 2) {
				enemyPetStr.append(enemyPetUpStr[i] + ",");
				enemyPetStr.append(enemyPetUpStr[i + 1] + ",");
			}
		}
		// Finds the enemy role by its -1 id to report its remaining HP; if the role has already
		// been removed, the field keeps its earlier value.
		if (enemyDate != null) {
			for (int i = 0; i < enemyDate.size(); i++) {
				if (enemyDate.get(i).getPetId() == -1) {
					enemyHp = enemyDate.get(i).getPetNowHp();
				}
			}
		}
		try {
			// A result of 4 produces the toast about the fight having run too long; no other
			// result is acted on here.
			int uploadResult = s.upload(industryId, is, enemyHp, enemyPetNum, enemyPetStr.toString());
			if (uploadResult == 4) {
				MyToast toast = new MyToast();
				toast.showMyTost("战斗超出10分钟,需要重新抢夺");
			}

		} catch (ConException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fight loop thread: each pass of the loop plays one attack by one unit, sleeping between
	 * animation phases so the sprite changes line up with their frame counts.
	 */
	class ArenaFight extends Thread {

		public void run() {

			while (fightLoop) {
				try {
					switch (gamestate) {
					// Idle state; the loop keeps polling until fightLoop is cleared.
					case 0:
						break;
					case 1:// 自己攻击
						// End check at the start of each player attack; after a two-second pause,
						// no player units means a loss and no enemy units means a win.
						if (indexLength <= 0 || indexLengthMonster < 0) {
							fightLoop = false;
							sleep(2000l);
							if (indexLength <= 0) {// 攻击失败
								back(0);
								gamestate = 0;
								break;
							}
							if (indexLengthMonster < 0) {
								back(1);
								gamestate = 0;
								break;
							}
						}
						// When no enemy index is valid, this pass is skipped and the loop tries
						// again.
						if (enemyTager >= 0) {// 控制怪物索引
						} else {
							break;
						}
						// The attacker is the next fastest player unit; the target is the current
						// enemy index, which starts at the enemy with the lowest slot.
						ArenaAnimationUtil attack = userAttack[teger];
						ArenaAnimationUtil hurt = enemy[enemyTager];
						sleep(1000);
						SkillEffect eft;
						boolean isEffective = false;
						// The role is recognised by the sprite name "figure", compared both by
						// reference and by equals.
						if ((attack.getName() == "figure") || (attack.getName().equals("figure"))) {
							eft = skillEffect.get("figure");

							// An active skill (isZhudong) fires only when isEffective reports
							// success; otherwise the role makes a normal attack.
							if (eft != null && eft.isZhudong()) {
								isEffective = eft.isEffective();
								if (isEffective) {
									effSprite = eft.getSprite();
									// The skill icon is centred above the attacker with a 20 px
									// offset, e.g. Rx 100 and width 80 give x 120.
									addSkillImage(eft.getSkillId(), attack
											.getRx()
											+ attack.getWidth()/2 - 20, attack
											.getRy());
									attack.skill();
									// With a skill, vocations 1 to 3 stay in place; the others
									// move to the target: 49 px left of the enemy role, or 74 px
									// left and 40 px up of an enemy pet.
									if ((UserOften.userRole.getVocationid() == 1)
											|| (UserOften.userRole
													.getVocationid() == 2)
											|| (UserOften.userRole
													.getVocationid() == 3)) {
										attack.setLocation(attack.getRx(),
												attack.getRy());
									} else {
										if (hurt.getName() == "enemy"
												|| (hurt.getName()
														.equals("enemy"))) {
											attack.setLocation(
													hurt.getRx() - 49, hurt
															.getRy());
										} else {
											attack.setLocation(
													hurt.getRx() - 74, hurt
															.getRy() - 40);
										}
									}

									// Effect sprite placement by skill type: 3 at a fixed point on
									// the left, 1 centred on the attacker, 2 centred on the
									// target, 4 at a fixed point on the right; centring assumes a
									// 100x100 sprite, e.g. Rx 100 and width 80 give x 90.
									if (effSprite != null) {
										if (eft.getSkillType() == 3) {
											add(effSprite);
											effSprite.setLocation(40, 125);
											effSprite.setVisible(true);
											effSprite.setRunning(true);
										} else if (eft.getSkillType() == 1) {
											add(effSprite);

											effSprite.setLocation(
													attack.getRx()
															+ (attack
																	.getWidth() - 100)
															/ 2, attack.getRy()
															+ (attack
																	.getHeight() - 100)
															/ 2);
											effSprite.setVisible(true);
											effSprite.setRunning(true);

										} else if (eft.getSkillType() == 2) {
											add(effSprite);

											effSprite.setLocation(
													hurt.getRx()
															+ (hurt.getWidth() - 100)
															/ 2, hurt.getRy()
															+ (hurt.getHeight() - 100)
															/ 2);
											effSprite.setVisible(true);
											effSprite.setRunning(true);

										} else if (eft.getSkillType() == 4) {
											add(effSprite);
											effSprite.setLocation(300, 125);
											effSprite.setVisible(true);
											effSprite.setRunning(true);
										}
										// Hides the effect sprite after its full run time (total
										// frames × 125 ms); it reads the shared effSprite field
										// when it wakes.
										Thread threadEff = new Thread() {
											@Override
											public void run() {
												try {
													sleep(effSprite
															.getTotalFrames()
															* 125);
												} catch (InterruptedException e) {
													e.printStackTrace();
												} finally {
													effSprite
															.setVisible(false);
													effSprite.setRunning(false);
												}

											}
										};
										threadEff.start();// 开启线程
									}
								} else {
									// A normal attack keeps vocations 2 and 3 in place and moves
									// the others up to the target.
									attack.attack();
									if ((UserOften.userRole
											.getVocationid() == 2)
											|| (UserOften.userRole
													.getVocationid() == 3)) {
										attack.setLocation(attack.getRx(),
												attack.getRy());
									} else {
										if (hurt.getName() == "enemy"
												|| (hurt.getName()
														.equals("enemy"))) {
											attack.setLocation(
													hurt.getRx() - 49, hurt
															.getRy());
										} else {
											attack.setLocation(
													hurt.getRx() - 74, hurt
															.getRy() - 40);
										}
									}
								}
							} else {
								attack.attack();
								if ((UserOften.userRole.getVocationid() == 2)
										|| (UserOften.userRole.getVocationid() == 3)) {
									attack.setLocation(attack.getRx(), attack
											.getRy());
								} else {
									if (hurt.getName() == "enemy"
											|| (hurt.getName().equals("enemy"))) {
										attack.setLocation(hurt.getRx() - 49,
												hurt.getRy());
									} else {
										attack.setLocation(hurt.getRx() - 74,
												hurt.getRy() - 40);
									}
								}
							}

						} else {
							// A pet's effect key is "selfPet" plus its sprite name, which onLoad
							// set to the pet's speed index.
							eft = skillEffect.get("selfPet" + attack.getName());
							if (eft != null) {
								isEffective = eft.isEffective();
								if (isEffective && eft.isZhudong()) {
									attack.skill();
									addSkillImage(eft.getSkillId(), attack
											.getRx()
											+ attack.getWidth()/2 - 20, attack
											.getRy());
									// Skill types 1, 3 and 4 are cast in place; other skill types
									// also switch to the attack animation and move the pet beside
									// the target (8 px left and 40 px down of the enemy role, or
									// 33 px left of a pet).
									if ((eft.getSkillType() == 1)
											|| (eft.getSkillType() == 3)
											|| (eft.getSkillType() == 4)) {
										attack.setLocation(attack.getRx(),
												attack.getRy());
									} else {
										attack.attack();
										if ((hurt.getName() == "enemy" || (hurt
												.getName().equals("enemy")))) {
											attack.setLocation(
													hurt.getRx() - 8, hurt
															.getRy() + 40);
										} else {
											attack.setLocation(
													hurt.getRx() - 33, hurt
															.getRy());
										}
									}

								} else {
									attack.attack();
									if ((hurt.getName() == "enemy" || (hurt
											.getName().equals("enemy")))) {
										attack.setLocation(hurt.getRx() - 8,
												hurt.getRy() + 40);
									} else {
										attack.setLocation(hurt.getRx() - 33,
												hurt.getRy());
									}
								}
							} else {
								attack.attack();
								if ((hurt.getName() == "enemy" || (hurt.getName()
										.equals("enemy")))) {
									attack.setLocation(hurt.getRx() - 8, hurt
											.getRy() + 40);
								} else {
									attack.setLocation(hurt.getRx() - 33, hurt
											.getRy());
								}
							}
						}

						// Waits so the hurt animation ends together with the attack, e.g. 8 attack
						// frames and 3 hurt frames give (8 − 3) × 125 = 625 ms.
						sleep((attack.getTotalFrames() - hurt.getHurtFarmes()) * 125);
						// The target plays its hurt animation for a normal attack or a skill of
						// type 2 or 4; other skill types leave it standing.
						if (eft != null) {
							if (isEffective && eft.isZhudong()) {
								if ((eft.getSkillType() == 2)
										|| eft.getSkillType() == 4) {
									hurt.hurt();
								} else {
									hurt.stand();
								}
							} else {
								hurt.hurt();
							}
						} else {
							hurt.hurt();
						}

						hurt.setLocation(hurt.getRx(), hurt.getRy());

						int attLevel = attList.get(teger).getPetLevel();
						int grade = attList.get(teger).getPetGrade();
						int attquick = attList.get(teger).getPetquick();
						int attAttack;
						// Professions 2 and 3 deal damage from magic attack; all others use
						// physical attack.
						if ((attList.get(teger).getZhiyeId() == 2)
								|| (attList.get(teger).getZhiyeId() == 3)) {
							attAttack = attList.get(teger).getPetMgattack();
						} else {
							attAttack = attList.get(teger).getPetattack();
						}
						int heartDefence = enemyDate.get(enemyTager).getPetDenfence();
						int hurtDamage = eft.getDamage(attList.get(teger).getZhiyeId(), heartDefence, attAttack, attLevel, grade, attquick);
						// isMax ensures this turn's effects are applied only once; it is cleared
						// after applying and set again after the animations finish.
						if (isMax) {
							if (isEffective && eft.isZhudong()) {
								// Type 1 adds the computed amount to the attacker's defence and
								// shows an orange "+" number at the attacker.
								if (eft.getSkillType() == 1) {// 加盾
									attList.get(teger).setPetdefense(
											attList.get(teger).getPtdefense()
													+ hurtDamage);
									addBloodPaper(hurtDamage + "", attack
											.getRx(), attack.getRy(), eft
											.isCritical(), 1);
								} else if (eft.getSkillType() == 2) {// 削弱
									// The counter check applies only when the target is the enemy
									// role; pets never counter.
									SkillEffect roleEft = null;
									if (hurt.getName() == "enemy"
											|| (hurt.getName().equals("enemy"))) {
										roleEft = skillEffect.get("enemy");
									}

									// A passive skill on the enemy role that triggers replaces the
									// damage with a value computed from the role's stats against
									// the attacker's defence, using grade 5.
									if (roleEft != null && !roleEft.isZhudong()) {
										if (roleEft.isEffective()) {
											hurtDamage = roleEft
													.getDamage(enemyDate.get(
															enemyTager)
															.getZhiyeId(),
															attList.get(teger)
																	.getPtdefense(),
															enemyDate.get(
																	enemyTager)
																	.getPetAttack(),
															enemyDate.get(
																	enemyTager)
																	.getPetLevel(),
															5,
															enemyDate.get(
																	enemyTager)
																	.getPetQuick());
											addSkillImage(roleEft.getSkillId(),
													hurt.getRx()
															+ hurt.getWidth()
															/ 2 - 20, hurt
															.getRy());
											// Counter type 5 hurts the attacker instead but never
											// takes it below 1 HP, e.g. 30 HP and 50 damage leave
											// 1; type 6 does nothing; type 7 takes only 1 HP from
											// the enemy role; any other type applies the
											// recomputed damage to the enemy role.
											if (roleEft.getSkillType() == 5) {
												// 伤自己
												int nowHp;
												nowHp = attList.get(teger)
														.getPetnowHP()
														- hurtDamage <= 1 ? 1
														: attList.get(teger)
																.getPetnowHP()
																- hurtDamage;
												attList.get(teger).setPetnowHP(
														nowHp);
												userAttack[teger].nowHP = attList
														.get(teger)
														.getPetnowHP();
												addBloodPaper(hurtDamage + "",
														attack.getRx(), attack
																.getRy(),
														roleEft.isCritical(), 0);
											} else if (roleEft.getSkillType() == 6) {

											} else if (roleEft.getSkillType() == 7) {
												// 吸血
												enemyDate.get(enemyTager)
														.setPetNowHp(
																enemyDate.get(
																		enemyTager)
																		.getPetNowHp() - 1);
												hurt.nowHP = enemyDate.get(
														enemyTager)
														.getPetNowHp();
												addBloodPaper(1 + "", hurt
														.getRx(), hurt.getRy(),
														roleEft.isCritical(), 2);
											} else {
												enemyDate.get(enemyTager)
														.setPetNowHp(
																enemyDate.get(
																		enemyTager)
																		.getPetNowHp()
																		- hurtDamage);
												addBloodPaper(hurtDamage + "",
														hurt.getRx(), hurt
																.getRy(), eft
																.isCritical(), 2);
												hurt.nowHP = enemyDate.get(
														enemyTager)
														.getPetNowHp();
											}
										} else {
											// 未生效
											enemyDate.get(enemyTager)
													.setPetNowHp(
															enemyDate.get(
																	enemyTager)
																	.getPetNowHp()
																	- hurtDamage);
											addBloodPaper(hurtDamage + "", hurt
													.getRx(), hurt.getRy(), eft
													.isCritical(), 2);
											hurt.nowHP = enemyDate.get(
													enemyTager).getPetNowHp();
										}
									} else {
										enemyDate.get(enemyTager).setPetNowHp(
												enemyDate.get(enemyTager)
														.getPetNowHp()
														- hurtDamage);
										addBloodPaper(hurtDamage + "", hurt
												.getRx(), hurt.getRy(), eft
												.isCritical(), 2);
										hurt.nowHP = enemyDate.get(enemyTager)
												.getPetNowHp();
									}

								} else if (eft.getSkillType() == 3) {
									for (int i = 0; i < attList.size(); i++) {
										int heartAttLevel = 50;
										hurtDamage = eft.getDamage(attList.get(teger)
												.getZhiyeId(), heartAttLevel, attAttack, attLevel, grade, attquick);
										attList.get(i).setPetnowHP(
												attList.get(i).getPetnowHP()
														+ hurtDamage >= attList
														.get(i).getPetHp() ? attList
														.get(i).getPetHp()
														: attList.get(i)
																.getPetnowHP()
																+ hurtDamage);
										userAttack[i].nowHP = attList.get(i)
												.getPetnowHP();
										addBloodPaper(hurtDamage + "",
												userAttack[i].getRx(),
												userAttack[i].getRy(), eft
														.isCritical(), 3);
									}
								} else if (eft.getSkillType() == 4) {
									for (int i = 0; i < enemyDate.size(); i++) {
										SkillEffect roleEft = null;
										if (enemy[i].getName() == "enemy"
												|| (enemy[i].getName()
														.equals("enemy"))) {
											roleEft = skillEffect.get("enemy");
										}
										heartDefence = enemyDate.get(i)
												.getPetDenfence();
										hurtDamage = eft
												.getDamage(
														attList
																.get(teger)
																.getZhiyeId(),
														heartDefence,
														attAttack,
														attLevel,
														grade,
														attquick);
										if (roleEft == null || roleEft.isZhudong()) {
											enemyDate.get(i).setPetNowHp(
													enemyDate.get(i)
															.getPetNowHp()
															- hurtDamage);
											addBloodPaper(hurtDamage + "",
													enemy[i].getRx(),
													enemy[i].getRy(), eft
															.isCritical(), 2);
											enemy[i].nowHP = enemyDate.get(i)
													.getPetNowHp();
										} else {
											if (roleEft.isEffective()) {
												hurtDamage = roleEft
														.getDamage(
																enemyDate
																		.get(i)
																		.getZhiyeId(),
																attList.get(
																		teger)
																		.getPtdefense(),
																enemyDate
																		.get(i)
																		.getPetAttack(),
																enemyDate
																		.get(i)
																		.getPetLevel(),
																5,
																enemyDate
																		.get(i)
																		.getPetQuick());
												addSkillImage(roleEft.getSkillId(),
														enemy[i].getRx()
																+ enemy[i]
																		.getWidth()
																/ 2 - 20,
														enemy[i].getRy());
												if (roleEft.getSkillType() == 5) {
													// 伤自己
													int nowHp;
													nowHp = attList
															.get(teger)
															.getPetnowHP()
															- hurtDamage <= 1 ? 1
															: attList
																	.get(teger)
																	.getPetnowHP()
																	- hurtDamage;
													attList.get(teger)
															.setPetnowHP(nowHp);
													userAttack[teger].nowHP = attList
															.get(teger)
															.getPetnowHP();
													addBloodPaper(hurtDamage
															+ "",
															userAttack[teger]
																	.getRx(),
															userAttack[teger]
																	.getRy(),
															roleEft.isCritical(), 0);
												} else if (roleEft
														.getSkillType() == 6) {

												} else if (roleEft
														.getSkillType() == 7) {
													// 吸血
													enemyDate
															.get(i)
															.setPetNowHp(
																	enemyDate
																			.get(i)
																			.getPetNowHp() - 1);
													enemy[i].nowHP = enemyDate
															.get(i)
															.getPetNowHp();
													addBloodPaper(1 + "",
															enemy[i].getRx(),
															enemy[i].getRy(),
															roleEft.isCritical(), 2);
												} else {
													enemyDate
															.get(i)
															.setPetNowHp(
																	enemyDate
																			.get(i)
																			.getPetNowHp()
																			- hurtDamage);
													addBloodPaper(
															hurtDamage + "",
															enemy[i].getRx(),
															enemy[i].getRy(),
															eft.isCritical(), 2);
													enemy[i].nowHP = enemyDate
															.get(i)
															.getPetNowHp();
												}
											} else {
												// 未生效
												enemyDate.get(i).setPetNowHp(
														enemyDate.get(i)
																.getPetNowHp()
																- hurtDamage);
												addBloodPaper(hurtDamage + "",
														enemy[i].getRx(),
														enemy[i].getRy(), eft
																.isCritical(), 2);
												enemy[i].nowHP = enemyDate.get(
														i).getPetNowHp();
											}
										}
									}
								} else if (eft.getSkillType() == 8) {
									for (int i = 0; i < attList.size(); i++) {
										int hertAttquick = 50;
										hurtDamage = eft
												.getDamage(
														attList.get(teger)
																.getZhiyeId(),
														hertAttquick,
														attAttack, attLevel,
														grade, attquick);
										if (!eft.isAddZhengyi()) {
											attList.get(i).setPetMgattack(
													attList.get(i).getPetMgattack()
															+ hurtDamage);
											attList.get(i).setPetattack(
													attList.get(i).getPetattack()
															+ hurtDamage);
										}
										addBloodPaper(hurtDamage + "",
												userAttack[i].getRx(),
												userAttack[i].getRy(), eft
														.isCritical(), 3);
									}
									eft.setAddZhengyi(true);
								}

							} else {
								// A normal hit or a non-special skill gets the same enemy-role
								// counter handling as skill type 2.
								SkillEffect roleEft = null;
								if (hurt.getName() == "enemy"
										|| (hurt.getName().equals("enemy"))) {
									roleEft = skillEffect.get("enemy");
								}

								if (roleEft != null && !roleEft.isZhudong()) {
									if (roleEft.isEffective()) {
										hurtDamage = roleEft.getDamage(enemyDate
												.get(enemyTager).getZhiyeId(),
												attList.get(teger)
														.getPtdefense(),
												enemyDate.get(enemyTager)
														.getPetAttack(),
												enemyDate.get(enemyTager)
														.getPetLevel(),
												5, enemyDate.get(enemyTager)
														.getPetQuick());
										addSkillImage(roleEft.getSkillId(), hurt
												.getRx()
												+ hurt.getWidth() / 2 - 20,
												hurt.getRy());
										if (roleEft.getSkillType() == 5) {
											// 伤自己
											int nowHp;
											nowHp = attList.get(teger)
													.getPetnowHP()
													- hurtDamage <= 1 ? 1
													: attList.get(teger)
															.getPetnowHP()
															- hurtDamage;
											attList.get(teger).setPetnowHP(
													nowHp);
											userAttack[teger].nowHP = attList
													.get(teger).getPetnowHP();
											addBloodPaper(hurtDamage + "",
													attack.getRx(), attack
															.getRy(), roleEft
															.isCritical(), 0);
										} else if (roleEft.getSkillType() == 6) {

										} else if (roleEft.getSkillType() == 7) {
											// 吸血
											enemyDate.get(enemyTager)
													.setPetNowHp(
															enemyDate.get(
																	enemyTager)
																	.getPetNowHp() - 1);
											hurt.nowHP = enemyDate.get(
													enemyTager).getPetNowHp();
											addBloodPaper(1 + "", hurt.getRx(),
													hurt.getRy(), roleEft
															.isCritical(), 2);
										} else {
											enemyDate.get(enemyTager)
													.setPetNowHp(
															enemyDate.get(
																	enemyTager)
																	.getPetNowHp()
																	- hurtDamage);
											addBloodPaper(hurtDamage + "", hurt
													.getRx(), hurt.getRy(), eft
													.isCritical(), 2);
											hurt.nowHP = enemyDate
													.get(enemyTager).getPetNowHp();
										}
									} else {
										// 未生效
										enemyDate.get(enemyTager).setPetNowHp(
												enemyDate.get(enemyTager)
														.getPetNowHp()
														- hurtDamage);
										addBloodPaper(hurtDamage + "", hurt
												.getRx(), hurt.getRy(), eft
												.isCritical(), 2);
										hurt.nowHP = enemyDate.get(enemyTager)
												.getPetNowHp();
									}
								} else {
									enemyDate.get(enemyTager).setPetNowHp(
											enemyDate.get(enemyTager)
													.getPetNowHp()
													- hurtDamage);
									addBloodPaper(hurtDamage + "", hurt.getRx(),
											hurt.getRy(), eft.isCritical(), 2);
									hurt.nowHP = enemyDate.get(enemyTager)
											.getPetNowHp();
								}
							}
							isMax = false;
						}

						// Waits for the hurt animation to finish, then returns both sprites to
						// standing at their home positions.
						sleep(hurt.getTotalFrames() * 125);
						hurt.stand();
						hurt.setLocation(hurt.getRx(), hurt.getRy());
						attack.stand();
						attack.setLocation(attack.getRx(), attack.getRy());
						isMax = true;
						// After an area skill, dead enemies are hidden, shifted out of the enemy
						// array and removed from enemyDate; the scan restarts from 0 after each
						// removal because the indexes shift.
						if (eft.getSkillType() == 4) {
							// 扫描
							for (int i = 0; i < enemyDate.size(); i++) {
								if (enemyDate.get(i).getPetNowHp() <= 0) {

									enemy[i].setVisible(false);
								}
							}
							for (int i = 0; i < enemyDate.size(); i++) {
								if (enemyDate.get(i).getPetNowHp() <= 0) {
									for (int k = i; k < enemy.length - 1; k++) {
										enemy[k] = enemy[k + 1];
									}
									indexLengthMonster--;
									enemyTager--;
									enemyDate.remove(i);
									i = -1;// 从头重新扫描
								}
							}
						} else {
							// Single-target death: the array is compacted over the dead slot, its
							// HP is recorded for upload, then the stats are removed and the target
							// index moves down to the next lower-slot enemy.
							if (enemyDate.get(enemyTager).getPetNowHp() <= 0) {
								hurt.setVisible(false);
								for (int h = enemyTager; h < enemy.length - 1; h++) {
									enemy[h] = enemy[h + 1];
								}
								indexLengthMonster--;
								if (enemyPetUpStr != null) {
									// Rewrites the HP entry of the pet whose id matches, so the
									// upload shows the final HP.
									for (int p = 0; p < enemyPetUpStr.length; p = p + 2) {
										if (Integer
												.parseInt(enemyPetUpStr[p]) == enemyDate
												.get(enemyTager).getPetId()) {
											enemyPetUpStr[p + 1] = enemyDate
													.get(enemyTager)
													.getPetNowHp()
													+ "";
										}
									}
								}
								enemyDate.remove(enemyTager);

								enemyTager--;
							}
						}
						// Moves on to the next fastest player unit; after the last one, the enemy
						// turn begins with enemy index 0 (highest slot) attacking player index 0
						// (lowest slot).
						if (teger < indexLength - 1) {
							teger++;
						} else {
							gamestate = 2;
							enemyTager = 0;// 控制怪物索引
							teger = 0;

						}
						break;
					case 2:// 怪物攻击
						// The enemy turn checks for a win first, then for a loss, each after a
						// two-second pause.
						if (indexLengthMonster < 0) {
							fightLoop = false;
							sleep(2000l);
							back(1);
							gamestate = 0;
							break;
						} else if (indexLength <= 0) {
							fightLoop = false;
							sleep(2000l);
							back(0);
							gamestate = 0;
							break;
						}
						
						// 动画效果
						ArenaAnimationUtil enemyAttack = enemy[enemyTager];
						ArenaAnimationUtil userHut = userHurt[teger];
						sleep(1000);
						SkillEffect eftt;
						boolean isEffective1 = false;
						// The enemy role's skill handling mirrors the player's, using the enemy
						// profession from challengEnemy and moving to the right of the target (49
						// px from the role, or 8 px right and 40 px up from a pet).
						if ((enemyAttack.getName() == "enemy") || (enemyAttack.getName().equals("enemy"))) {
							eftt = skillEffect.get("enemy");
							if (eftt != null) {
								isEffective1 = eftt.isEffective();
								if (isEffective1 && eftt.isZhudong()) {
									addSkillImage(eftt.getSkillId(), enemyAttack
											.getRx()
											+ enemyAttack.getWidth()/2 - 20, enemyAttack
											.getRy());
									enemyAttack.skill();
									effSprite = eftt.getSprite();
									if (challengEnemy.getEnemyDate()
											.getEnemyProfession() == 1
											|| (challengEnemy.getEnemyDate()
													.getEnemyProfession() == 2)
											|| (challengEnemy.getEnemyDate()
													.getEnemyProfession() == 3)) {
										enemyAttack.setLocation(enemyAttack
												.getRx(), enemyAttack.getRy());
									} else {
										if (userHut.getName() == "figure"
												|| (userHut.getName()
														.equals("figure"))) {
											enemyAttack.setLocation(
													userHut.getRx() + 49, userHut
															.getRy());
										} else {
											enemyAttack.setLocation(
													userHut.getRx() + 8, userHut
															.getRy() - 40);
										}
									}

									if (effSprite != null) {
										if (eftt.getSkillType() == 3) {
											add(effSprite);
											// The fixed effect points are mirrored for the enemy
											// side: type 3 on the right, type 4 off the left edge.
											effSprite.setLocation(300, 125);
											effSprite.setVisible(true);
											effSprite.setRunning(true);
										} else if (eftt.getSkillType() == 1) {
											add(effSprite);

											effSprite.setLocation(enemyAttack
													.getRx()
													+ (enemyAttack.getWidth() - 100)
													/ 2, enemyAttack.getRy()
													+ (enemyAttack.getHeight() - 100)
													/ 2);
											effSprite.setVisible(true);
											effSprite.setRunning(true);

										} else if (eftt.getSkillType() == 2) {
											add(effSprite);

											effSprite.setLocation(
													userHut.getRx()
															+ (userHut
																	.getWidth() - 100)
															/ 2, userHut
															.getRy()
															+ (userHut
																	.getHeight() - 100)
															/ 2);
											effSprite.setVisible(true);
											effSprite.setRunning(true);

										} else if (eftt.getSkillType() == 4) {
											add(effSprite);
											effSprite.setLocation(-40, 125);
											effSprite.setVisible(true);
											effSprite.setRunning(true);
										}
										Thread threadEff = new Thread() {
											@Override
											public void run() {
												try {
													sleep(effSprite
															.getTotalFrames()
															* 125);
												} catch (InterruptedException e) {
													e.printStackTrace();
												} finally {
													effSprite
															.setVisible(false);
													effSprite.setRunning(false);
												}

											}
										};
										threadEff.start();// 开启线程
									}
								} else {
									// A normal attack keeps professions 2 and 3 in place; others
									// move up to the target.
									enemyAttack.attack();
									if (challengEnemy.getEnemyDate()
											.getEnemyProfession() == 2
											|| (challengEnemy.getEnemyDate()
													.getEnemyProfession() == 3)) {
										enemyAttack.setLocation(enemyAttack
												.getRx(), enemyAttack.getRy());
									} else {
										if (userHut.getName() == "figure"
												|| (userHut.getName()
														.equals("figure"))) {
											enemyAttack.setLocation(
													userHut.getRx() + 49, userHut
															.getRy());
										} else {
											enemyAttack.setLocation(
													userHut.getRx() + 8, userHut
															.getRy() - 40);
										}
									}
								}
							} else {
								enemyAttack.attack();
								if (challengEnemy.getEnemyDate()
										.getEnemyProfession() == 2
										|| (challengEnemy.getEnemyDate()
												.getEnemyProfession() == 3)) {
									enemyAttack.setLocation(
											enemyAttack.getRx(), enemyAttack
													.getRy());
								} else {
									if (userHut.getName() == "figure"
											|| (userHut.getName().equals("figure"))) {
										enemyAttack.setLocation(
												userHut.getRx() + 49, userHut
														.getRy());
									} else {
										enemyAttack
												.setLocation(
														userHut.getRx() + 8,
														userHut.getRy() - 40);
									}
								}
							}

						} else {
							// An enemy pet's effect is looked up as "enemyPet" plus its sprite
							// name; only an active effect is rolled, so a passive pet effect gives
							// a normal attack but still sets the damage below.
							eftt = skillEffect.get("enemyPet" + enemyAttack.getName());
							if (eftt != null && eftt.isZhudong()) {
								isEffective1 = eftt.isEffective();
								if (isEffective1) {
									enemyAttack.skill();
									addSkillImage(eftt.getSkillId(), enemyAttack
											.getRx()
											+ enemyAttack.getWidth()/2 - 20, enemyAttack
											.getRy());

									effSprite = eftt.getSprite();
									// Skill types 1, 3 and 4 are cast in place; others move beside
									// the target (74 px right and 40 px down of the player role,
									// or 33 px right of a pet).
									if ((eftt.getSkillType() == 1)
											|| (eftt.getSkillType() == 3)
											|| (eftt.getSkillType() == 4)) {
										enemyAttack.setLocation(enemyAttack
												.getRx(), enemyAttack.getRy());
									} else {
										if ((userHut.getName() == "figure" || (userHut
												.getName().equals("figure")))) {
											enemyAttack
													.setLocation(
															userHut.getRx() + 74,
															userHut.getRy() + 40);
										} else {
											enemyAttack
													.setLocation(
															userHut.getRx() + 33,
															userHut.getRy());
										}
									}

								} else {
									enemyAttack.attack();
									if ((userHut.getName() == "figure" || (userHut
											.getName().equals("figure")))) {
										enemyAttack.setLocation(
												userHut.getRx() + 74, userHut
														.getRy() + 40);
									} else {
										enemyAttack.setLocation(
												userHut.getRx() + 33, userHut
														.getRy());
									}
								}
							} else {
								enemyAttack.attack();
								if ((userHut.getName() == "figure" || (userHut
										.getName().equals("figure")))) {
									enemyAttack.setLocation(
											userHut.getRx() + 74, userHut.getRy() + 40);
								} else {
									enemyAttack.setLocation(
											userHut.getRx() + 33, userHut.getRy());
								}
							}
						}

						// Same timing as the player turn: the hurt animation is timed to end with
						// the attack.
						sleep((enemyAttack.getTotalFrames() - userHut.getHurtFarmes()) * 125);
						if (eftt != null) {
							if (isEffective1 && eftt.isZhudong()) {
								if ((eftt.getSkillType() == 2)
										|| eftt.getSkillType() == 4) {
									userHut.hurt();
								} else {
									userHut.stand();
								}
							} else {
								userHut.hurt();
							}
						} else {
							userHut.hurt();
						}

						userHut.setLocation(userHut.getRx(), userHut.getRy());
						int grade1 = enemyDate.get(enemyTager).getPetGrade();
						int attquick1 = enemyDate.get(enemyTager).getPetQuick();
						int attLevel1 = enemyDate.get(enemyTager).getPetLevel();
						int attAttack1;
						// Professions 2 and 3 use magic attack, as on the player side.
						if ((enemyDate.get(enemyTager).getZhiyeId() == 2)
								|| (enemyDate.get(enemyTager).getZhiyeId() == 3)) {
							attAttack1 = enemyDate.get(enemyTager)
									.getPetMgAttack();
						} else {
							attAttack1 = enemyDate.get(enemyTager).getPetAttack();
						}
						// Damage is computed against the defence of the player unit at the current
						// position index.
						int heartDefence1 = hurtList.get(teger).getPtdefense();
						int hurtDamage1 = eftt.getDamage(enemyDate.get(enemyTager).getZhiyeId(), heartDefence1, attAttack1,
										attLevel1, grade1, attquick1);
						if (isMax) {
							if (isEffective1 && eftt.isZhudong()) {
								// Type 1 adds the amount to the attacking enemy's defence.
								if (eftt.getSkillType() == 1) {
									enemyDate.get(enemyTager).setPetDenfence(
											enemyDate.get(enemyTager)
													.getPetDenfence()
													+ hurtDamage1);
									addBloodPaper(hurtDamage1 + "", enemyAttack
											.getRx(), enemyAttack.getRy(), eftt
											.isCritical(), 1);
								} else if (eftt.getSkillType() == 2) {
									SkillEffect roleEft1 = null;
									// Only the player role can counter, using its passive skill
									// with its own stats against the attacker's defence and grade
									// 5.
									if ((userHut.getName() == "figure")
											|| (userHut.getName().equals("figure"))) {
										roleEft1 = skillEffect.get("figure");
									}

									if (roleEft1 != null && !roleEft1.isZhudong()) {
										if (roleEft1.isEffective()) {
											hurtDamage1 = roleEft1
													.getDamage(
															hurtList.get(teger)
																	.getZhiyeId(),
															enemyDate.get(
																	enemyTager)
																	.getPetDenfence(),
															hurtList.get(teger)
																	.getPetattack(),
															hurtList.get(teger)
																	.getPetLevel(),
															5,
															hurtList.get(teger)
																	.getPetquick());
											addSkillImage(roleEft1.getSkillId(),
													userHut.getRx()
															+ userHut.getWidth()
															/ 2 - 20,
													userHut.getRy());
											if (roleEft1.getSkillType() == 5) {
												// 伤自己
												int nowHp;
												// Counter type 5 damages the attacking enemy but
												// keeps it at 1 HP or more; type 7 takes only 1 HP
												// from the role.
												nowHp = enemyDate.get(enemyTager)
														.getPetNowHp()
														- hurtDamage1 <= 1 ? 1
														: enemyDate.get(enemyTager)
																.getPetNowHp()
																- hurtDamage1;
												enemyDate.get(enemyTager)
														.setPetNowHp(nowHp);
												enemy[enemyTager].nowHP = enemyDate
														.get(enemyTager)
														.getPetNowHp();
												addBloodPaper(hurtDamage1 + "",
														enemyAttack.getRx(),
														enemyAttack.getRy(),
														roleEft1.isCritical(), 0);
											} else if (roleEft1.getSkillType() == 6) {

											} else if (roleEft1.getSkillType() == 7) {
												// 吸血
												hurtList.get(teger).setPetnowHP(
														hurtList.get(teger)
																.getPetnowHP()
																- 1);
												userHut.nowHP = hurtList.get(teger)
														.getPetnowHP();
												addBloodPaper(1 + "", userHut
														.getRx(),
														userHut.getRy(),
														roleEft1.isCritical(), 2);
											} else {
												hurtList.get(teger).setPetnowHP(
														hurtList.get(teger)
																.getPetnowHP()
																- hurtDamage1);
												userHut.nowHP = hurtList.get(teger)
														.getPetnowHP();
												addBloodPaper(hurtDamage1 + "",
														userHut.getRx(), userHut
																.getRy(), eftt
																.isCritical(), 2);
											}
										} else {
											// 未生效
											hurtList.get(teger).setPetnowHP(
													hurtList.get(teger)
															.getPetnowHP()
															- hurtDamage1);
											userHut.nowHP = hurtList.get(teger)
													.getPetnowHP();
											addBloodPaper(hurtDamage1 + "", userHut
													.getRx(), userHut.getRy(), eftt
													.isCritical(), 2);
										}
									} else {
										hurtList.get(teger).setPetnowHP(
												hurtList.get(teger).getPetnowHP()
														- hurtDamage1);
										userHut.nowHP = hurtList.get(teger)
												.getPetnowHP();
										addBloodPaper(hurtDamage1 + "", userHut
												.getRx(), userHut.getRy(), eftt
												.isCritical(), 2);
									}

								} else if (eftt.getSkillType() == 3) {
									// Type 3 heals every enemy unit, capped at each unit's max HP,
									// using 50 in place of defence and profession 0.
									for (int i = 0; i < enemyDate.size(); i++) {
										int hertAttquick1 = 50;
										hurtDamage1 = eftt
												.getDamage(0, hertAttquick1, attAttack1,
														attLevel1, grade1, attquick1);
										enemyDate.get(i).setPetNowHp(
												enemyDate.get(i).getPetNowHp()
														+ hurtDamage1 >= enemyDate
														.get(i).getPetHp() ? enemyDate
														.get(i).getPetHp()
														: enemyDate.get(i)
																.getPetNowHp()
																+ hurtDamage1);
										enemy[i].nowHP = enemyDate.get(i)
												.getPetNowHp();
										addBloodPaper(hurtDamage1 + "",
												enemy[i].getRx(),
												enemy[i].getRy(),
												eftt.isCritical(), 3);
									}
								} else if (eftt.getSkillType() == 4) {
									// Type 4 hits every player unit in position order; only the
									// player role can counter.
									for (int i = 0; i < hurtList.size(); i++) {
										SkillEffect roleEft1 = null;
										heartDefence1 = hurtList.get(i).getPtdefense();
										hurtDamage1 = eftt
												.getDamage(0, heartDefence1, attAttack1,
														attLevel1, grade1, attquick1);
										if ((userHurt[i].getName() == "figure")
												|| (userHurt[i].getName()
														.equals("figure"))) {
											roleEft1 = skillEffect.get("figure");
										}
										if (roleEft1 == null
												|| roleEft1.isZhudong()) {
											hurtList.get(i).setPetnowHP(
													hurtList.get(i).getPetnowHP()
															- hurtDamage1);
											userHurt[i].nowHP = hurtList.get(i)
													.getPetnowHP();
											addBloodPaper(hurtDamage1 + "",
													userHurt[i].getRx(),
													userHurt[i].getRy(),
													eftt.isCritical(), 2);
										} else {
											if (roleEft1.isEffective()) {
												hurtDamage1 = roleEft1
														.getDamage(
																hurtList.get(i)
																		.getZhiyeId(),
																enemyDate.get(
																		enemyTager)
																		.getPetDenfence(),
																hurtList.get(i)
																		.getPetattack(),
																hurtList.get(i)
																		.getPetLevel(),
																5, hurtList
																		.get(i)
																		.getPetquick());
												addSkillImage(roleEft1.getSkillId(),
														userHurt[i].getRx()
																+ userHurt[i]
																		.getWidth()
																/ 2 - 20,
														userHurt[i].getRy());
												if (roleEft1.getSkillType() == 5) {
													// 伤自己
													int nowHp;
													nowHp = enemyDate.get(
															enemyTager)
															.getPetNowHp()
															- hurtDamage1 <= 1 ? 1
															: enemyDate.get(
																	enemyTager)
																	.getPetNowHp()
																	- hurtDamage1;
													enemyDate.get(enemyTager)
															.setPetNowHp(nowHp);
													enemy[enemyTager].nowHP = enemyDate
															.get(enemyTager)
															.getPetNowHp();
													addBloodPaper(hurtDamage1
															+ "",
															enemyAttack.getRx(),
															enemyAttack.getRy(),
															roleEft1.isCritical(),
															0);
												} else if (roleEft1.getSkillType() == 6) {

												} else if (roleEft1.getSkillType() == 7) {
													// 吸血
													hurtList.get(i).setPetnowHP(
															hurtList.get(i)
																	.getPetnowHP()
																	- 1);
													userHurt[i].nowHP = hurtList
															.get(i).getPetnowHP();
													addBloodPaper(1 + "",
															userHurt[i].getRx(),
															userHurt[i].getRy(),
															roleEft1.isCritical(),
															2);
												} else {
													hurtList.get(i).setPetnowHP(
															hurtList.get(i)
																	.getPetnowHP()
																	- hurtDamage1);
													userHurt[i].nowHP = hurtList
															.get(i).getPetnowHP();
													addBloodPaper(hurtDamage1
															+ "",
															userHurt[i].getRx(),
															userHurt[i].getRy(),
															eftt.isCritical(), 2);
												}
											} else {
												// 未生效
												hurtList.get(i).setPetnowHP(
														hurtList.get(i).getPetnowHP()
																- hurtDamage1);
												userHurt[i].nowHP = hurtList.get(i)
														.getPetnowHP();
												addBloodPaper(hurtDamage1 + "",
														userHurt[i].getRx(),
														userHurt[i].getRy(),
														eftt.isCritical(), 2);
											}
										}
									}
								} else if (eftt.getSkillType() == 8) {
									// Type 8 raises attack and magic attack of every enemy unit,
									// only the first time this effect is used in the battle.
									for (int i = 0; i < enemyDate.size(); i++) {
										int hertAttquick2 = 50;
										hurtDamage1 = eftt.getDamage(enemyDate
												.get(enemyTager).getZhiyeId(),
												hertAttquick2, attAttack1,
												attLevel1, grade1, attquick1);
										if (!eftt.isAddZhengyi()) {
											enemyDate.get(i).setPetMgAttack(
													enemyDate.get(i)
															.getPetMgAttack()
															+ hurtDamage1);
											enemyDate.get(i).setPetAttack(
													enemyDate.get(i).getPetAttack()
															+ hurtDamage1);
										}
										addBloodPaper(hurtDamage1 + "",
												enemy[i].getRx(),
												enemy[i].getRy(), eftt
														.isCritical(), 3);
									}
									eftt.setAddZhengyi(true);
								}

							} else {
								// A normal hit or a non-special skill gets the same player-role
								// counter handling as skill type 2.
								SkillEffect roleEft1 = null;
								if ((userHut.getName() == "figure")
										|| (userHut.getName().equals("figure"))) {
									roleEft1 = skillEffect.get("figure");
								}

								if (roleEft1 != null && !roleEft1.isZhudong()) {
									if (roleEft1.isEffective()) {
										hurtDamage1 = roleEft1
												.getDamage(
														hurtList.get(teger)
																.getZhiyeId(),
														enemyDate.get(enemyTager)
																.getPetDenfence(),
														hurtList.get(teger)
																.getPetattack(),
														hurtList.get(teger)
																.getPetLevel(),
														5,
														hurtList.get(teger)
																.getPetquick());
										addSkillImage(roleEft1.getSkillId(),
												userHut.getRx()
														+ userHut.getWidth() / 2
														- 20, userHut.getRy());
										if (roleEft1.getSkillType() == 5) {
											// 伤自己
											int nowHp;
											nowHp = enemyDate.get(enemyTager)
													.getPetNowHp()
													- hurtDamage1 <= 1 ? 1
													: enemyDate.get(enemyTager)
															.getPetNowHp()
															- hurtDamage1;
											enemyDate.get(enemyTager).setPetNowHp(
													nowHp);
											enemy[enemyTager].nowHP = enemyDate
													.get(enemyTager).getPetNowHp();
											addBloodPaper(hurtDamage1 + "",
													enemyAttack.getRx(),
													enemyAttack.getRy(), roleEft1
															.isCritical(), 0);
										} else if (roleEft1.getSkillType() == 6) {

										} else if (roleEft1.getSkillType() == 7) {
											// 吸血
											hurtList.get(teger).setPetnowHP(
													hurtList.get(teger)
															.getPetnowHP() - 1);
											userHut.nowHP = hurtList.get(teger)
													.getPetnowHP();
											addBloodPaper(1 + "", userHut.getRx(),
													userHut.getRy(), roleEft1
															.isCritical(), 2);
										} else {
											hurtList.get(teger).setPetnowHP(
													hurtList.get(teger).getPetnowHP()
															- hurtDamage1);
											userHut.nowHP = hurtList.get(teger)
													.getPetnowHP();
											addBloodPaper(hurtDamage1 + "",
													userHut.getRx(), userHut.getRy(),
													eftt.isCritical(), 2);
										}
									} else {
										// 未生效
										hurtList.get(teger).setPetnowHP(
												hurtList.get(teger).getPetnowHP()
														- hurtDamage1);
										userHut.nowHP = hurtList.get(teger)
												.getPetnowHP();
										addBloodPaper(hurtDamage1 + "", userHut
												.getRx(), userHut.getRy(), eftt
												.isCritical(), 2);
									}
								} else {
									hurtList.get(teger).setPetnowHP(
											hurtList.get(teger).getPetnowHP()
													- hurtDamage1);
									userHut.nowHP = hurtList.get(teger)
											.getPetnowHP();
									addBloodPaper(hurtDamage1 + "", userHut.getRx(),
											userHut.getRy(), eftt.isCritical(), 2);
								}
							}
						
							isMax = false;
						}

						
						sleep(userHut.getTotalFrames() * 125);
						userHut.stand();
						userHut.setLocation(userHut.getRx(), userHut.getRy());
						enemyAttack.stand();
						enemyAttack.setLocation(enemyAttack.getRx(), enemyAttack
								.getRy());
						isMax = true;
						// After an area skill, each dead player unit is hidden and its sprite is
						// shifted out of userAttack, found by matching sprite names.
						if (eftt.getSkillType() == 4) {
							for (int i = 0; i < hurtList.size(); i++) {
								if (hurtList.get(i).getPetnowHP() <= 0) {
									userHurt[i].setVisible(false);
									for (int o = 0; o < userAttack.length; o++) {
										// Sprite names are the index strings or "figure" set
										// during loading, so matching by name finds the same unit
										// in both orders.
										if ((userAttack[o].getName() == userHurt[i]
												.getName())
												&& (userAttack[o]
														.getName()
														.equals(userHurt[i]
																.getName()))) {
											for (int k = o; k < userAttack.length - 1; k++) {
												userAttack[k] = userAttack[k + 1];
											}
											break;
										}
									}
								}
							}

							// Then userHurt is compacted, the unit is removed from attList (by
							// object) and from hurtList, and the count drops; the scan restarts
							// after each removal.
							for (int i = 0; i < hurtList.size(); i++) {
								if (hurtList.get(i).getPetnowHP() <= 0) {
									for (int k = i; k < indexLength - 1; k++) {
										userHurt[k] = userHurt[k + 1];
									}
									attList.remove(hurtList.get(i));
									hurtList.remove(i);
									indexLength--;
									i = -1;// 从头重新扫描
								}
							}
						} else {
							// Single-target death: the sprite's index in userAttack is also its
							// index in attList, because both share speed order, so that index
							// removes the stats.
							if (hurtList.get(teger).getPetnowHP() <= 0) {
								userHut.setVisible(false);
								int a = 0;
								for (int o = 0; o < userAttack.length; o++) {
									if ((userAttack[o].getName() == userHurt[teger]
											.getName())
											&& (userAttack[o]
													.getName()
													.equals(userHurt[teger]
															.getName()))) {
										a = o;
										for (int k = o; k < userAttack.length - 1; k++) {
											userAttack[k] = userAttack[k + 1];
										}
										attList.remove(a);
										break;
									}
								}
								// Compacts userHurt over the dead slot so it stays parallel with
								// hurtList after the removal.
								for (int j = teger; j < indexLength - 1; j++) {
									userHurt[j] = userHurt[j + 1];
								}

								hurtList.remove(teger);
								indexLength--;
							}
						}
						// Moves on to the next enemy attacker; after the last one the player turn
						// resumes with the target reset to the lowest-slot enemy and the first
						// player attacker.
						if (enemyTager < indexLengthMonster) {
							enemyTager++;
						} else {
							gamestate = 1;
							enemyTager = indexLengthMonster;// 控制怪物索引
							teger = 0;

						}
						break;
					}

				} catch (InterruptedException e) {
				}
			}
		}
	}

	/**
	 * Releases the battle collections and arrays and the caches of each skill effect after the
	 * result screen has been requested; any later use of these fields finds null.
	 */
	private void clearDate() {
		if (attList != null) {
			attList.clear();
			attList = null;
		}
		if (hurtList != null) {
			hurtList.clear();
			hurtList = null;
		}
		if (enemyDate != null) {
			enemyDate.clear();
			enemyDate = null;
		}
		if (petStr != null) {
			petStr = null;
		}
		if (enemyPetStr != null) {
			enemyPetStr = null;
		}
		if (enemyLoc != null) {
			enemyLoc = null;
		}
		if (userQuic != null) {
			userQuic = null;
		}
		if (userLoc != null) {
			userLoc = null;
		}
		if (petStr != null) {
			petStr = null;
		}
		if (skillEffect != null) {
			// Each effect clears its own cache before the map is dropped.
			for (SkillEffect sef : skillEffect.values()) {
				if (sef != null) {
					sef.clearChche();
				}
			}
			skillEffect.clear();
			skillEffect = null;
		}
		if (enemyPetUpStr != null) {
			enemyPetUpStr = null;
		}
		// Asks for a garbage collection after the battle objects are released.
		System.gc();
	}

	/**
	 * 添加技能图案
	 */
	private void addSkillImage(int skillId, int x, int y) {
		// Skill id 0 means no icon; otherwise "assets/fight/icon/<id>.png" is loaded into a 60x30
		// layer and floated upward like a damage number, and load errors are ignored.
		if (skillId != 0) {
			try {
				LLayer skill = new LLayer(x, y, 60, 30);
				skill.setBackground(GraphicsUtils
						.loadImage("assets/fight/icon/" + skillId + ".png"));
				skill.setSize(60, 30);
				bloodMoveThread move = new bloodMoveThread(skill);
				move.start();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 添加攻击文字信息板
	 * 
	 * @param hurt
	 *            攻击值
	 * @param x
	 *            攻击角色的X坐标
	 * @param y
	 *            攻击角色的Y坐标
	 * @param isCritical
	 *            是否为暴击
	 * @param skillType
	 *            技能类型：0、减血 1、加固 2、减灵 3、加血
	 */
	private void addBloodPaper(String hurt, int x, int y, boolean isCritical,
			int skillType) {
		// The layer sits 20 px right of and 52 px above the given point, e.g. a unit at (100, 200)
		// gives (120, 148).
		LLayer bloodPaper = new LLayer(x + 20, y - 52, 100, 52);
		// 血量label,需要根据类型变换颜色加减号
		LButton bloodBut = new LButton("", 0, 26, 70, 26);

		// 如果是暴击则添加贴图

		if (isCritical) {
			// A critical hit adds a 40x20 badge at the top of the layer, above the number.
			LPaper paper = new LPaper(GraphicsUtils
					.loadImage("assets/fight/icon/" + "1" + ".png"), 30, 0);
			paper.setSize(40, 20);
			bloodPaper.add(paper);
		}

		bloodPaper.add(bloodBut);
		String text;
		// The type chooses the sign and colour: red "-" for damage types 0 and 2, orange "+" for
		// shields, green "+" for heals; unknown types show an empty label.
		switch (skillType) {
		case 0:// 减血
			text = "-" + hurt;
			bloodBut.setFont(LFont.getFont(64, 1, 16));
			bloodBut.setText(text);
			bloodBut.setFontColor(LColor.red);
			break;
		case 1:// 加固
			text = "+" + hurt;
			bloodBut.setText(text);
			bloodBut.setFont(LFont.getFont(64, 1, 16));
			bloodBut.setFontColor(LColor.orange);
			break;
		case 2:// 减灵
			text = "-" + hurt;
			bloodBut.setFont(LFont.getFont(64, 1, 16));
			bloodBut.setText(text);
			bloodBut.setFontColor(LColor.red);
			break;
		case 3:// 加血
			text = "+" + hurt;
			bloodBut.setFont(LFont.getFont(64, 1, 16));
			bloodBut.setText(text);
			bloodBut.setFontColor(LColor.green);
			break;
		default:
			break;
		}

		bloodBut.setIsCenter(true);
		// Each number runs on its own thread, so several can float at once.
		bloodMoveThread move = new bloodMoveThread(bloodPaper);
		move.start();
	}

	/**
	 * 血滴移动线程
	 */
	class bloodMoveThread extends Thread {
		// 血滴动画
		LLayer bloodPaper;
		/**
		 * Step counter; the loop stops after 30 steps.
		 */
		int bloodMoveOverTime = 0;

		public bloodMoveThread(LLayer blood) {
			this.bloodPaper = blood;
		}

		/**
		 * Adds the layer, lifts it 2 px every 20 ms for 30 steps (60 px over about 600 ms), then
		 * clears and disposes it.
		 */
		public void run() {
			if (bloodPaper != null) {
				add(bloodPaper);
				// The y position is tracked separately and written back on each step.
				double y = bloodPaper.getY();
				while (bloodMoveOverTime < 30) {
					bloodPaper.setLocation(bloodPaper.getX(), y = y - 2);
					bloodMoveOverTime = bloodMoveOverTime + 1;
					try {
						sleep(20);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				bloodMoveOverTime = 0;
				if (bloodPaper != null) {
					bloodPaper.clear();
					bloodPaper.dispose();
					bloodPaper = null;

				}
			}
		}
	}

	/**
	 * Evolution bonus of 3% of the value per evolve level, truncated toward zero, e.g. value 250
	 * at level 1 gives 7; level 0 gives 0.
	 */
	private int getJinHuaValue(int value, int evolveNumber) {
		double d = 0.03;
		return (int) (evolveNumber * d * value);
	}

}
