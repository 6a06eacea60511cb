/*
 * Runs a fully automatic turn-based dungeon battle. onLoad reads the dungeon, party and queue ids
 * from FbCache, fetches the fight from FbFightService, and builds the header frames. It also
 * creates one AnimationUtil per monster and per figure, plus a SkillEffect per fighter stored
 * under a name key. The first alter tick starts an AutoFight thread, which alternates gameState 1
 * (figures strike in speed order) and gameState 2 (monsters strike figures in location order),
 * changing the domain objects and status bars and spawning floating numbers and skill icons on
 * short-lived threads. When either side's live count reaches zero, back records the result or
 * hands control to the team thread, and clearThisScreen drops the shared state once the fight
 * thread sets isFightOver.
 */
package com.ixmelia.xiyou.screen;

import com.ixmelia.xiyou.XiyouActivity;
import com.ixmelia.xiyou.component.ChatPaper;
import com.ixmelia.xiyou.domain.FbFight;
import com.ixmelia.xiyou.domain.FbFigure;
import com.ixmelia.xiyou.domain.FbMonster;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.screen.utils.AnimationUtil;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.screen.utils.FbCache;
import com.ixmelia.xiyou.screen.utils.SceneUtil;
import com.ixmelia.xiyou.screen.utils.SkillEffect;
import com.ixmelia.xiyou.service.FbFightService;
import com.ixmelia.xiyou.thread.MessageThread;
import com.ixmelia.xiyou.thread.MyTeamStatusThread;
import com.ixmelia.xiyou.utils.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.loon.framework.android.game.action.sprite.Sprite;
import org.loon.framework.android.game.core.LSystem;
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
 * Fields are filled by onLoad and then read and changed by the AutoFight thread without locking;
 * only clearThisScreen is synchronized.
 */
public class FbFightScreen extends Screen {

	/**
	 * Scratch reference reused while building animations; each instance built is kept in one of
	 * the arrays below.
	 */
	AnimationUtil amtUtil;
	/**
	 * curFigureLength and curMonsterLength are live counts. The arrays keep their original length
	 * after deaths, with entries shifted left, so live fighters are bounded by these counts or by
	 * the list sizes, not by array length.
	 */
	int curHp, curMp, curFigureLength, curMonsterLength;
	List<FbMonster> monsterList;
	/**
	 * Both lists hold the same FbFigure objects in different orders, attack list by speed
	 * descending and hurt list by location ascending, so HP changed through one list is seen
	 * through the other.
	 */
	List<FbFigure> figureAttList, figureHurtList;
	/**
	 * Parallel to the lists: figureAttackAmt[i] animates figureAttList.get(i), figureHurtAmt[i]
	 * animates figureHurtList.get(i), and monsterAmt[i] animates monsterList.get(i). Every swap or
	 * removal must be done on both sides to keep the pairing.
	 */
	AnimationUtil monsterAmt[], figureAttackAmt[], figureHurtAmt[];
	FbFight fbFight;
	/**
	 * Sprite of the last active skill, kept so the end of the turn can stop and hide it.
	 */
	Sprite sprite = null;
	/**
	 * Loop condition of AutoFight; clearing it stops the fight loop after the current iteration.
	 */
	public static boolean isFight = false;
	int gameState = 0;	//0 游戏开始之前   1 主动攻击  2 被动攻击
	boolean isStart = false;
	/**
	 * Figure keys are the figure name plus "figure". Monster keys are the monster's load-time
	 * index plus "monster", and that index is stored as the animation name, so the key follows the
	 * animation when the array shifts.
	 */
	Map<String, SkillEffect> SkillEffectMap;	//技能放到map里面 key=人物名+figure 或 怪物序号+monster
	/**
	 * In gameState 1, figureTeger walks the speed order while monsterTager stays on one monster.
	 * In gameState 2, monsterTager walks from 0 upward while figureTeger stays 0.
	 */
	int monsterNum, figureNum, monsterTager = 0, figureTeger=0;
	/**
	 * Gates the damage block of a turn: set false once damage is applied and back to true after
	 * the hurt animation.
	 */
	boolean isMax = true;
	int curFbID, curPartyID, curQueueID;
	/**
	 * isStartClear lets clearThisScreen release state once per load.
	 */
	boolean isStartClear = true;
	/**
	 * Sort keys copied from the figures so the bubble sorts can compare plain ints while swapping
	 * lists and arrays in step.
	 */
	int[] figureSpeen, figureLoc;
	/**
	 * True whenever AutoFight is not inside a loop iteration; clearThisScreen waits on it.
	 */
	boolean isFightOver = true;
	
	@Override
	public void onLoad() {
		
		// Team message handling is stopped and pending team messages are dropped before the battle
		// is built.
		MessageThread.isTameMsg = false;
		TollgateScreen.teamMsgDate.clear();
		// Android views may only be changed on the UI thread. The null check is repeated inside
		// run because the static field can be cleared between posting and running.
		if(TollgateScreen.myLayout != null){
			LSystem.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					// 4 = View.INVISIBLE
					if(TollgateScreen.myLayout != null)
						TollgateScreen.myLayout.setVisibility(4);
				}
			});
		}
		if(ChatPaper.myLayout != null){
			LSystem.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					if(ChatPaper.myLayout != null)
						ChatPaper.myLayout.setVisibility(4);
				}
			});
		}
		// Any exception thrown while building the battle is caught at the end of this block and
		// leads to back(1).
		try {
			isFight = false;
			isStartClear = true;
			LSystem.getSystemHandler().getAssetsSound().stopSoundAll();
			// Drops leftovers from an earlier fight. It proceeds only once isFightOver is true and
			// waits until then.
			clearThisScreen();
			MyTeamStatusThread.initStatusThd().setTurnScreen(false);
			MyTeamStatusThread.initStatusThd().setIsFinghting(true);
			figureTeger = 0;
			// The dungeon and party ids must be present in FbCache; each value is turned into a
			// string and parsed, so an Integer or a numeric String both work.
			curFbID = Integer.parseInt(FbCache.param.get(FbCache.counterPartId).toString());
			curPartyID = Integer.parseInt(FbCache.param.get(FbCache.currentPartyId).toString());
			// A missing queue id defaults to 1; a present one must already be an Integer because
			// it is cast directly.
			if (FbCache.param.get(FbCache.currentQueueId) == null) {
				curQueueID = 1;
			} else {
				curQueueID = (Integer) FbCache.param.get(FbCache.currentQueueId);
			}
			SkillEffectMap = new HashMap<String, SkillEffect>();
			monsterList = new ArrayList<FbMonster>();
			figureAttList = new ArrayList<FbFigure>();
			figureHurtList = new ArrayList<FbFigure>();
			// The background is chosen by dungeon id. If loading it throws, background 1 is used
			// instead, and the path actually shown is stored under currentFightBg.
			String bgPath = "assets/counterpart/fight/background/"+curFbID+".png";
			try {
				setBackground(bgPath);
				FbCache.param.put(FbCache.currentFightBg, bgPath);
			} catch (Exception e1) {
				setBackground("assets/counterpart/fight/background/" + 1 + ".png");
				FbCache.param.put(FbCache.currentFightBg, "assets/counterpart/fight/background/" + 1 + ".png");
				e1.printStackTrace();
			}
			FbFightService fightService = new FbFightService();
			try {
				// On ConException the connection message is shown and fbFight is left unset, so
				// the checks below decide what happens next.
				fbFight = fightService.fightDate(curFbID, curQueueID, curPartyID);
			} catch (ConException e2) {
				e2.showConnException();
				e2.printStackTrace();
			}
			// Only with fight data are the ids, the user's HP and MP, and the rewards written back
			// into FbCache for the screens that follow.
			if(fbFight!=null){
				FbCache.param.put(FbCache.counterPartId, curFbID);
				FbCache.param.put(FbCache.currentPartyId, curPartyID);
				FbCache.param.put(FbCache.currentQueueId, curQueueID);
				//战斗类型：3副本
				FbCache.param.put(FbCache.ffightType, 3);
				FbCache.param.put(FbCache.userRoleNowHp, UserOften.userRole.getRoleNowHp());
				FbCache.param.put(FbCache.userRoleNowMp, UserOften.userRole.getRoleNowMp());
				FbCache.param.put(FbCache.figureExperience, fbFight.getExperience());
				FbCache.param.put(FbCache.money, fbFight.getMoney());
				FbCache.param.put(FbCache.LootFbPet, fbFight.getFbLootPet());
				FbCache.param.put(FbCache.LootFbGoods, fbFight.getFbGoods());
			}
			// Header laid out for a 480x320 screen: the player frame sits at the left edge, and
			// the 127-wide monster frame at x 353 ends flush with the right edge.
			LLayer fightFrame = new LLayer(0, 0, 480, 320);
			LPaper roleHeadFrame = new LPaper("assets/battle/left_farme.png", 0, 0);
			roleHeadFrame.setSize(127, 64);
			fightFrame.add(roleHeadFrame);
			LPaper figureHead = new LPaper(5, 2, 50, 50);
			caseRoleHead(figureHead);
			fightFrame.add(figureHead);
			LButton roleName = new LButton(UserOften.userRole.getRoleName(),60, 15, 50, 20);
			roleName.setFont(LFont.getFont(12));
			roleName.setFontColor(LColor.green);
			LButton roleLevel = new LButton(UserOften.userRole.getRoleLevel()+"", 100, 5, 20, 20);
			roleLevel.setFont(LFont.getFont("", 1, 12));
			roleLevel.setFontColor(LColor.white);
			fightFrame.add(roleLevel);
			fightFrame.add(roleName);
			// The right header shows only the first monster; with no monsters it keeps "..." and
			// level 0.
			String monsterName = "...";
			int monsterLevel = 0;
			if(fbFight.getFbMonsters().size()>0){
				monsterName = fbFight.getFbMonsters().get(0).getMonsterName();
				monsterLevel = fbFight.getFbMonsters().get(0).getMonsterLevel();
			}
			LPaper monsterFrame = new LPaper("assets/battle/right_frame.png", 353, 0);
			monsterFrame.setSize(127, 64);
			fightFrame.add(monsterFrame);
			add(fightFrame);
			LPaper monsterHead = new LPaper(78, 2, 50, 50);
			caseMonsterHead(monsterHead);
			monsterFrame.add(monsterHead);
			LButton monsterNameBtn = new LButton(monsterName, 35, 15, 50, 20);
			monsterNameBtn.setFont(LFont.getFont("", 1, 12));
			monsterNameBtn.setFontColor(LColor.green);
			monsterFrame.add(monsterNameBtn);
			LButton monsterLevelBtn = new LButton(monsterLevel+"", 20, 2, 20, 20);
			monsterLevelBtn.setFont(LFont.getFont("", 1, 12));
			monsterFrame.add(monsterLevelBtn);
			
			// One animation per monster, with its list index passed as the slot position. A null
			// entry leaves a null array slot and adds nothing to monsterList.
			monsterNum= fbFight.getFbMonsters().size();
			monsterAmt = new AnimationUtil[monsterNum];
			for(int i = 0 ; i < monsterNum ;i ++){				//生成怪物
				if(fbFight.getFbMonsters().get(i) != null){
					FbMonster monster = fbFight.getFbMonsters().get(i);
					String msName = monster.getMonsterName();
					int monsterImage = monster.getMonsterImg();
					amtUtil = new AnimationUtil();
					amtUtil.setMonsterName(msName);
					String space = "1,2";
					String[] range = space.split(",");
					int location2 = i;
					amtUtil.onload(monsterImage, 2, range, location2);
					amtUtil.setLocation(amtUtil.getRx(), amtUtil.getRy());
					monsterAmt[i] = amtUtil;
					monsterList.add(monster);
					add(amtUtil);
				}
			}
			// The first figure attacks the last monster; with three monsters monsterTager starts
			// at 2.
			curMonsterLength = monsterAmt.length;
			monsterTager = monsterAmt.length - 1;
			// Without a figure list, figureNum keeps its previous value, which is 0 on a fresh
			// instance.
			if(fbFight.getFbFigures() != null){
				figureNum = fbFight.getFbFigures().size();
			}
			// Each figure's single animation goes into both arrays; the two sorts below then
			// reorder the arrays independently, so one animation can sit at different indices.
			figureHurtAmt = new AnimationUtil[figureNum];
			figureAttackAmt = new AnimationUtil[figureNum];
			String[] range = {"1", "2", "3", "4", "5", "6", "7", "8", "9"};
			for(int i = 0 ; i <figureNum ;i ++){				//生成角色
				if(fbFight.getFbFigures().get(i) != null){
					FbFigure fbFigure = fbFight.getFbFigures().get(i);
					String figureName = fbFigure.getFigureName();
					int profession = fbFigure.getFigureProfession();
					int f_location = fbFigure.getLocation();
					amtUtil = new AnimationUtil();
					amtUtil.setPlayerName(figureName);
					amtUtil.onload(0, 0, range, f_location, profession);
					// The name figureName + "figure" is both the SkillEffectMap key and the
					// identity used to match a figure across the two arrays when it dies.
					amtUtil.setName(figureName + "figure");
					amtUtil.setLocation(amtUtil.getRx(), amtUtil.getRy());
					figureAttackAmt[i] = amtUtil;
					figureHurtAmt[i] = amtUtil;
					figureAttList.add(fbFigure);
					figureHurtList.add(fbFigure);
					add(amtUtil);
				}
			}
			curFigureLength = figureAttackAmt.length;
			figureSpeen = new int[curFigureLength];
			int temp, temp2;
			// Keys are copied in load order, which at this point matches both lists and both
			// arrays.
			for(int i = 0; i < curFigureLength; i ++) {
				figureSpeen[i] = figureAttList.get(i).getSpeed();
			}
			figureLoc = new int[curFigureLength];
			for(int i = 0; i < figureLoc.length; i ++) {
				figureLoc[i] = figureAttList.get(i).getLocation();
			}
			// Bubble sort by speed, descending, swapping the list, the key array and the attack
			// array together. Example: speeds [5, 9, 7] become [9, 5, 7] and then [9, 7, 5] on the
			// first pass, so the speed-9 figure attacks first.
			for(int i = 1; i < figureSpeen.length; i ++){
				for (int j = 0, len = figureSpeen.length - 1; j < len; j++){
					if (figureSpeen[j] < figureSpeen[j + 1]){
						FbFigure fbFigure= figureAttList.get(j);
						figureAttList.set(j, figureAttList.get(j + 1));
						figureAttList.set(j + 1, fbFigure);
						temp = figureSpeen[j];
						figureSpeen[j] = figureSpeen[j + 1];
						figureSpeen[j+1] = temp;
						AnimationUtil amtutil = figureAttackAmt[j];
						figureAttackAmt[j] = figureAttackAmt[j+1];
						figureAttackAmt[j+1] = amtutil;
					}
				}
			}
			// Bubble sort by location, ascending, for the hurt side. Example: locations [3, 1, 2]
			// become [1, 3, 2] and then [1, 2, 3], so the location-1 figure is hit first.
			for(int i = 1; i < figureLoc.length; i ++){
				for (int j = 0, len = figureLoc.length - 1; j < len; j++){
					if (figureLoc[j] > figureLoc[j + 1]){
						FbFigure fbFigure = figureHurtList.get(j);
						figureHurtList.set(j, figureHurtList.get(j + 1));
						figureHurtList.set(j + 1, fbFigure);
						
						temp2 = figureLoc[j];
						figureLoc[j] = figureLoc[j+1];
						figureLoc[j+1] = temp2;
						
						AnimationUtil amtutil = figureHurtAmt[j];
						figureHurtAmt[j] = figureHurtAmt[j+1];
						figureHurtAmt[j+1] = amtutil;
					}
				}
			}
			// After sorting, index i pairs figureAttList and figureAttackAmt, so each status bar
			// gets its own figure's max and current HP.
			for(int i = 0; i < figureAttList.size(); i ++){
				int hp = figureAttList.get(i).getFigureMaxHp();
				int nowhp = figureAttList.get(i).getFigureCurHp();
				int mp = figureAttList.get(i).getFigureMaxMp();
				int nowmp = figureAttList.get(i).getFigureCurMp();
				String figureName = figureAttList.get(i).getFigureName();
				figureAttackAmt[i].initStatusBar(-1, hp, nowhp);
				// currentSkill is read as comma-separated id,flag pairs, and the first id whose
				// flag is 1 is used. Example: "12,0,15,1" skips 12 and picks 15. If no flag is 1,
				// id 0 is used.
				String[] skillIdStr = figureAttList.get(i).getCurrentSkill().split(",");
				int roleSkillId = 0;
				for(int j = 0; j < skillIdStr.length; j ++, j++) {
					if(Integer.parseInt(skillIdStr[j+1]) == 1) {
						roleSkillId = Integer.parseInt(skillIdStr[j]);
						break;
					}
				}
				SkillEffect skillEffect = new SkillEffect();
				// The SkillEffect is built from the chosen skill id with the figure's max and
				// current MP.
				skillEffect.skillEffect(roleSkillId + "", mp, nowmp);
				SkillEffectMap.put(figureName + "figure", skillEffect);
			}
			// Monster bars start full (hp, hp) whatever getMonsterNowHp holds. The animation name
			// is set to the index, which matches the key used for its SkillEffect.
			for(int i = 0; i < monsterList.size(); i ++){
				int id = monsterList.get(i).getMonsterId();
				int hp = monsterList.get(i).getMonsterHp();
				int mp = monsterList.get(i).getMonsterMp();
				int nowmp = monsterList.get(i).getMonsterNowMp();
				monsterAmt[i].initStatusBar(id, hp, hp);
				monsterAmt[i].setName(i + "");
				SkillEffect skillEffect = new SkillEffect();
				skillEffect.skillEffect(monsterList.get(i).getHasSkill(), mp, nowmp);
				SkillEffectMap.put(i + "monster", skillEffect);
			}
			// isStart lets alter start the fight thread; isFight lets that thread's loop run.
			isStart = true;
			isFight = true;
		} catch (Exception e) {
			back(1);
		}
	}
	/**
	 * Skill id 0 means no icon. The 60x30 icon layer floats up like the damage numbers, and load
	 * failures are swallowed, so a missing image simply shows nothing.
	 */
	private void addSkillImage(int skillId, int x, int y) {
		if(skillId != 0) {
			try {
				LLayer skill = new LLayer(x, y, 60, 30);
				skill.setBackground(GraphicsUtils.loadImage("assets/fight/icon/"+skillId+".png"));
				skill.setSize(60, 30);
				bloodMoveThread move = new bloodMoveThread(skill);
				move.start();
			} catch (Exception e) {
			}
		}
	}
	/**
	 * The number layer is drawn 20 px right of and 52 px above the given point. skillType 0 and 2
	 * show a red minus, 1 an orange plus, and 3 a green plus; any other value leaves the text
	 * empty. A critical hit adds the icon above the number.
	 */
	private void addBloodPaper(String hurt, int x, int y, boolean isCritical, int skillType){
		LLayer bloodPaper = new LLayer(x+20, y-52, 100, 52);
		LButton bloodBut = new LButton("", 0, 26, 70, 26);
		if(isCritical){
			LPaper paper = new LPaper(GraphicsUtils.loadImage("assets/fight/icon/1.png"), 30, 0);
			paper.setSize(40, 20);
			bloodPaper.add(paper);
		}
		bloodPaper.add(bloodBut);
		String text;
		switch(skillType){
		case 0:
			text = "-"+hurt;
			bloodBut.setFont(LFont.getFont(64, 1, 16));
			bloodBut.setText(text);
			bloodBut.setFontColor(LColor.red);
			break;
		case 1:
			text = "+"+hurt;
			bloodBut.setText(text);
			bloodBut.setFont(LFont.getFont(64, 1, 16));
			bloodBut.setFontColor(LColor.orange);
			break;
		case 2:
			text = "-"+hurt;
			bloodBut.setFont(LFont.getFont(64, 1, 16));
			bloodBut.setText(text);
			bloodBut.setFontColor(LColor.red);
			break;
		case 3:
			text = "+"+hurt;
			bloodBut.setFont(LFont.getFont(64, 1, 16));
			bloodBut.setText(text);
			bloodBut.setFontColor(LColor.green);
			break;
		}
		bloodBut.setIsCenter(true);
	 	// The thread both adds the layer to the screen and animates it away.
	 	bloodMoveThread move = new bloodMoveThread(bloodPaper);
		move.start();
	}
	
	/**
	 * Vocation ids 1 to 5 each select a portrait with its own size and offset inside the 50x50
	 * slot. Other ids leave it empty, and image load errors are ignored.
	 */
	public void caseRoleHead(LPaper figureHead) {
		int roleType = UserOften.userRole.getVocationid();
		try {
			if(roleType == 1 ) {
				figureHead.setBackground(GraphicsUtils.loadImage("assets/icon/role/monk.png"));
				figureHead.setSize(57, 57);
				figureHead.setLocation(3.0, 0.0);
			} else if(roleType == 2) {
				figureHead.setBackground(GraphicsUtils.loadImage("assets/icon/role/lady.png"));
				figureHead.setSize(62, 57);
				figureHead.setLocation(1.0, 0.0);
			} else if(roleType == 3) {
				figureHead.setBackground(GraphicsUtils.loadImage("assets/icon/role/scholar.png"));
				figureHead.setSize(59, 59);
				figureHead.setLocation(3.0, -1.0);
			} else if(roleType == 4) {
				figureHead.setBackground(GraphicsUtils.loadImage("assets/icon/role/assassin.png"));
				figureHead.setSize(60, 60);
				figureHead.setLocation(2.0, -3.0);
			} else if(roleType == 5) {
				figureHead.setBackground(GraphicsUtils.loadImage("assets/icon/role/warrior.png"));
				figureHead.setSize(59, 59);
				figureHead.setLocation(1.0, -1.0);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * The portrait is chosen by comparing the category string under currentMonster with three
	 * fixed labels; no match leaves the slot empty.
	 */
	public void caseMonsterHead(LPaper monsterHead) {
		String monsterType = FbCache.param.get(FbCache.currentMonster).toString();
		if(monsterType.equals("喽啰怪")) {
			monsterHead.setBackground(GraphicsUtils.loadImage("assets/counterpart/fight/subordinate.png"));
			monsterHead.setSize(48, 55);
		} else if(monsterType.equals("精英怪")) {
			monsterHead.setBackground(GraphicsUtils.loadImage("assets/counterpart/fight/elite.png"));
			monsterHead.setSize(48, 55);
		} else if(monsterType.equals("Boss")) {
			monsterHead.setBackground(GraphicsUtils.loadImage("assets/counterpart/fight/ringleader.png"));
			monsterHead.setSize(48, 55);
		}
	}
	
	@Override
	public void alter(LTimerContext timer) {
		// alter runs every tick but acts only once, because isStart is cleared here and needs
		// onLoad to have finished. Music plays only when enabled, and gameState 1 makes the
		// figures strike first.
		if (isStart && isOnLoadComplete()) {
			if(XiyouActivity.isPlayMusic) {
				this.playAssetsMusic("assets/fb.mp3", true);
			}
			AutoFight autoFight = new AutoFight();
			autoFight.start();
			gameState = 1;
			isStart = false;
		}
	}
	/**
	 * Only the captain stores the result under isFightSuccess and opens the result screen. Other
	 * members give control back to the team status thread and get a waiting toast when its first
	 * status entry is "4". Both paths then clear the screen state.
	 */
	public void back(int success) {
		if(SceneUtil.isCaptain) {
			FbCache.param.put(FbCache.isFightSuccess, success);
			runIndexScreen(ConstantofScreen.fbResultScreen);
		} else {
			//非队长初始化
			MyTeamStatusThread.initStatusThd().setTurnScreen(true);
			MyTeamStatusThread.initStatusThd().setIsFinghting(false);
			String[] status = MyTeamStatusThread.initStatusThd().getStatus();
			if(status != null && status.length>0 && status[0].equals("4")){
				new MyToast().showMyTost("正在等候其他队员...");
			}
		}
		clearThisScreen();
	}
	/**
	 * Synchronized so onLoad and the fight thread cannot clear at the same time. The loop spins
	 * until isFightOver is true, then releases everything once; isStartClear is false afterwards,
	 * so later calls return at once until onLoad sets it again. The fight thread sets isFightOver
	 * before calling back, since this loop would otherwise wait on its own thread.
	 */
	public synchronized void clearThisScreen(){
		//清除相关数据，防止抛出异常
		while(isStartClear){
			if(isFightOver){
				isStartClear = false;
				if(SkillEffectMap != null){
					// Each SkillEffect's cache is cleared before the map itself is dropped.
					for(SkillEffect sef : SkillEffectMap.values()) {
						if(sef != null){
							sef.clearChche();
						}
					}
					SkillEffectMap.clear();
					SkillEffectMap = null;
				}
				if(monsterList != null){
					monsterList.clear();
					monsterList = null;
				}
				if(figureHurtList != null){
					figureHurtList.clear();
					figureHurtList = null;
				}
				if(figureAttList != null){
					figureAttList.clear();
					figureAttList = null;
				}
				if(figureAttackAmt != null){
					figureAttackAmt=null;
				}
				if(figureHurtAmt != null){
					figureHurtAmt = null;
				}
				if(monsterAmt != null){
					monsterAmt=null;
				}
				if(figureSpeen!=null){
					figureSpeen=null;
				}
				if(figureLoc!=null){
					figureLoc=null;
				}
				if(fbFight != null){
					fbFight=null;
				}
			}
		}
	}
	@Override
	public void dispose() {
		super.dispose();
	}
	/**
	 * Thread that shows one floating layer and removes it when it is done.
	 */
	class bloodMoveThread extends Thread {
		LLayer bloodPaper;
		int bloodMoveOverTime = 0;
		public bloodMoveThread(LLayer bloodPaper) {
			this.bloodPaper = bloodPaper;
			
		}
		@Override
		public void run() {
			if(bloodPaper != null) {
			 	add(bloodPaper);
				// y is kept as a running double, and each step subtracts 2 from it.
				double y = bloodPaper.getY();
				// Thirty steps of 2 px every 20 ms lift the layer 60 px over about 600 ms, after
				// which it is cleared and disposed.
				while(bloodMoveOverTime<30){
					bloodPaper.setLocation(bloodPaper.getX(), y -= 2);
					bloodMoveOverTime++;
					try {
						sleep(20);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				bloodMoveOverTime = 0;
				if(bloodPaper != null) {
					bloodPaper.clear();
					bloodPaper.dispose();
					bloodPaper = null;
				}
			}
		}
	}
	/**
	 * Nothing is painted here; all visuals are components or sprites added to the screen.
	 */
	@Override
	public void draw(LGraphics g) {
		
	}
	/**
	 * Touch input is ignored; the battle plays itself.
	 */
	@Override
	public void onTouchDown(LTouch e) {
		
	}
	@Override
	public void onTouchMove(LTouch e) {
		
	}
	@Override
	public void onTouchUp(LTouch e) {
	}
	/**
	 * Each loop iteration plays one attack and sets isFightOver to false while it runs.
	 */
	class AutoFight extends Thread{
		@Override
		public void run() {
			try {
				while(isFight){
					isFightOver = false;
					try {
						switch(gameState) {
						// gameState 0 does nothing, so the loop keeps spinning until the state
						// changes or isFight is cleared.
						case 0:break;
						case 1:	
							// Before each figure turn, no live figures leads to back(1) and no
							// live monsters to back(0). isFightOver is set before back so
							// clearThisScreen can run on this same thread, and return ends the
							// thread.
							if (curFigureLength <= 0) {
								isFight = false;
								gameState = 0;
								sleep(200);
								isFightOver = true;
								back(1);
								return;
							} else if(curMonsterLength <= 0) {
								isFight = false;
								gameState = 0;
								sleep(200);
								isFightOver = true;
								back(0);
								return;
							} else {
								// monsterTager can reach -1 when monsters at index 0 die; the turn
								// is then skipped, and the next iteration finds curMonsterLength
								// at 0.
								if(monsterTager>=0) {
									AnimationUtil figureAttck = figureAttackAmt[figureTeger];	//攻击者
									AnimationUtil monsterHurt = monsterAmt[monsterTager];	//被攻击者
									// A one-second pause separates turns.
									sleep(1000);
									boolean isSkill = false;		//攻击类型为主动的时候 判断 是主动攻击技能还是被动攻击技能
									FbFigure fbFigure = figureAttList.get(figureTeger);
									int profession = fbFigure.getFigureProfession();
									
									// The figure's skill is found by its name key. An active skill
									// fires only when isEffective returns true on this turn;
									// otherwise a normal attack is played.
									SkillEffect Skill = SkillEffectMap.get(fbFigure.getFigureName()+"figure");
									if(Skill != null && Skill.isZhudong()){
										//主动攻击技能
										isSkill = Skill.isEffective();
										if(isSkill){
											addSkillImage(Skill.getSkillId(), figureAttck.getRx() +figureAttck.getWidth()/2-20, figureAttck.getRy());
											sprite = Skill.getSprite();
											figureAttck.skill();
											//职业1、2、3原地释放技能，其余职业移动到怪物面前
											if(profession == 1 || profession == 2 || profession ==3){
												figureAttck.setLocation(figureAttck.getRx(), figureAttck.getRy());
												
											}else{
												figureAttck.setLocation(monsterHurt.getRx() - 74, monsterHurt.getRy() - 40);
											}
											// Skill types 3 and 4 place the sprite at fixed points
											// (40,125) and (300,125). Type 1 offsets it by half of
											// (attacker size minus 100) from the attacker's
											// corner, and type 2 offsets it by half of (target
											// size plus 100) from the target's corner.
											if(sprite != null){
												if(Skill.getSkillType() == 3){
													//给所有队员加血
													add(sprite);
													sprite.setLocation(40.0, 125.0);
												} else if(Skill.getSkillType() == 1){
													//加护御
													add(sprite);
													sprite.setLocation(figureAttck.getRx() +(figureAttck.getWidth()-100)/2, figureAttck.getRy() + (figureAttck.getHeight()-100)/2);
												} else if(Skill.getSkillType() == 2){
													add(sprite);
													sprite.setLocation(monsterHurt.getRx() + (monsterHurt.getWidth()+100)/2, monsterHurt.getRy() + (monsterHurt.getHeight()+100)/2);
												} else if(Skill.getSkillType() == 4) {
													add(sprite);
													sprite.setLocation(300.0, 125.0);
												}
												sprite.setVisible(true);
												sprite.setRunning(true);
											}
										}else {
											figureAttck.attack();
											// For a normal attack only professions 2 and 3 stay in
											// place, so profession 1 moves to the target here even
											// though it casts skills from its spot.
											if(profession == 2 || profession == 3) {
												figureAttck.setLocation(figureAttck.getRx(), figureAttck.getRy());
											} else {
											figureAttck.setLocation(monsterHurt.getRx() - 74, monsterHurt.getRy() - 40);
											}
										}
									} else {
										figureAttck.attack();
										if(profession == 2 || profession == 3) {
											figureAttck.setLocation(figureAttck.getRx(), figureAttck.getRy());
										} else {
									    	figureAttck.setLocation(monsterHurt.getRx() - 74, monsterHurt.getRy() - 40);
										}
									}
									// Frames are timed at 125 ms each, and the target starts its
									// hurt animation when that many frames of the attack remain.
									// Example: 8 attack frames and 3 hurt frames give a 625 ms
									// wait here and 375 ms after the damage, 1000 ms in all.
									sleep((figureAttck.getTotalFrames() - monsterHurt.getHurtFarmes()) * 125);
									// The target plays hurt for skill types 2 and 4 and for normal
									// attacks; for types 1, 3 and any other type it stays
									// standing.
									if(Skill != null){
										if(isSkill && Skill.isZhudong()){
											if(Skill.getSkillType() == 2 || Skill.getSkillType() == 4){
												monsterHurt.hurt();
											} else if(Skill.getSkillType() == 1 || Skill.getSkillType() == 3) {
												monsterHurt.stand();
											} else {
												monsterHurt.stand();
											}
										} else {
											monsterHurt.hurt();
										}
									} else {
										monsterHurt.hurt();
									}
									monsterHurt.setLocation(monsterHurt.getRx(), monsterHurt.getRy());
									
									int figureAtt;
									// Professions 2 and 3 attack with magic attack; all others use
									// physical attack.
									if(profession == 2 || profession == 3){
										//职业2、3使用法术攻击力
										figureAtt = fbFigure.getMagicAttack();
									} else {
										figureAtt = fbFigure.getPhysicalAttack();
									}
									int figureLevel = fbFigure.getFigureLevel();
									// Figures pass a fixed grade of 5, monsters a grade of 1.
									int grade = 5;
									int attquick = fbFigure.getSpeed();
									int Defence = monsterList.get(monsterTager).getDefense();
									// Damage is computed once against the current target's
									// defense; types 3, 4 and 8 recompute it for each recipient.
									int hurtDamage = Skill.getDamage(profession, Defence, figureAtt, figureLevel, grade, attquick);
									if(isMax) {
										if(isSkill && Skill.isZhudong()){
											// Type 1 adds the amount to the attacker's own
											// defense, stored as a short, and shows an orange plus
											// on the attacker.
											if(Skill.getSkillType() == 1){
												//加护御技能
												//获急剧提升角色的防御力
												fbFigure.setDefense((short) (fbFigure.getDefense() + hurtDamage));
												addBloodPaper(hurtDamage+"", figureAttck.getRx(), figureAttck.getRy(), Skill.isCritical(), 1);
											} else if(Skill.getSkillType() == 2){
												//大招主动
												monsterList.get(monsterTager).setMonsterNowHp(monsterList.get(monsterTager).getMonsterNowHp() - hurtDamage);
												addBloodPaper(hurtDamage+"", monsterHurt.getRx(), monsterHurt.getRy(), Skill.isCritical(), 2);
												monsterAmt[monsterTager].setNowhp(monsterList.get(monsterTager).getMonsterNowHp());
											} else if(Skill.getSkillType() == 3){
												//给所有队员加血
												int length = figureAttList.size();
												for(int i = 0; i < length; i ++){
													int tempDefence = 50;
													hurtDamage = Skill.getDamage(profession, tempDefence, figureAtt, figureLevel, grade, attquick);
													figureAttList.get(i).setFigureCurHp(figureAttList.get(i).getFigureCurHp()+hurtDamage>figureAttList.get(i).getFigureMaxHp()?figureAttList.get(i).getFigureMaxHp():figureAttList.get(i).getFigureCurHp()+hurtDamage);
													figureAttackAmt[i].setNowhp(figureAttList.get(i).getFigureCurHp());
													addBloodPaper(hurtDamage+"", figureAttackAmt[i].getRx(), figureAttackAmt[i].getRy(), Skill.isCritical(), 3);
												}
											} else if(Skill.getSkillType() == 4){
												//给所有怪物造成魔法伤害
												for(int i  = 0; i < monsterList.size(); i++){
													int tempDefence = monsterList.get(i).getDefense();
													hurtDamage = Skill.getDamage(profession, tempDefence, figureAtt, figureLevel, grade, attquick);
													monsterList.get(i).setMonsterNowHp(monsterList.get(i).getMonsterNowHp() - hurtDamage);
													monsterAmt[i].setNowhp(monsterList.get(i).getMonsterNowHp());
													addBloodPaper(hurtDamage+"", monsterAmt[i].getRx(), monsterAmt[i].getRy(), Skill.isCritical(), 2);
												}
											} else if(Skill.getSkillType() == 8) {
												//狂战士技能 怒火中烧
												//给所有队员加攻击力
												for(int i = 0; i < figureAttList.size(); i ++){
													int tempDefence = 50;
													hurtDamage = Skill.getDamage(figureAttList.get(figureTeger).getFigureProfession(), tempDefence, figureAtt, figureLevel, grade, attquick);
													//战士的攻击技能
													if(!Skill.isAddZhengyi()) {
														figureAttList.get(i).setMagicAttack(figureAttList.get(i).getMagicAttack() + hurtDamage);
														figureAttList.get(i).setPhysicalAttack(figureAttList.get(i).getPhysicalAttack() + hurtDamage);
													}
													addBloodPaper(hurtDamage+"", figureAttackAmt[i].getRx(), figureAttackAmt[i].getRy(), Skill.isCritical(), 1);
												}
												Skill.setAddZhengyi(true);
											}
										} else {
											//普通攻击
											monsterList.get(monsterTager).setMonsterNowHp(monsterList.get(monsterTager).getMonsterNowHp() - hurtDamage);
											addBloodPaper(hurtDamage+"", monsterAmt[monsterTager].getRx() - 50, monsterAmt[monsterTager].getRy(), Skill.isCritical(), 0);
											monsterAmt[monsterTager].setNowhp(monsterList.get(monsterTager).getMonsterNowHp());
										}
										isMax = false;
									}
									// The hurt frames play out, then the skill sprite is stopped
									// and both fighters return to standing.
									sleep(monsterHurt.getHurtFarmes() * 125);
									if(sprite!=null){
										sprite.setRunning(false);
										sprite.setVisible(false);
									}
									monsterHurt.stand();
									monsterHurt.setLocation(monsterHurt.getRx(), monsterHurt.getRy());
									figureAttck.stand();
									figureAttck.setLocation(figureAttck.getRx(), figureAttck.getRy());
									// Re-arms the damage block for the next turn.
									isMax = true;
									//判断是否有怪死亡(怪物死亡后就跳槽)
									if(Skill.getSkillType() == 4){
										//魔法攻击判断哪些怪物死亡
										for(int i =0; i< monsterList.size(); i++){
											if(monsterList.get(i).getMonsterNowHp() <=0){
												monsterAmt[i].setVisible(false);
											}
										}
										// Compaction restarts from 0 after each removal. Example:
										// [A, B, C] with B dead leaves monsterList [A, C],
										// monsterAmt [A, C, C] and a live count of 2. Each removal
										// also lowers monsterTager.
										int i = 0;
										while(i < monsterList.size()){
											if(monsterList.get(i).getMonsterNowHp() <=0){
												for(int j = i; j < monsterAmt.length-1; j ++){
													monsterAmt[j] = monsterAmt[j+1];
												}
												monsterList.remove(i);
												curMonsterLength --;
												monsterTager--;
												//删除后从头重新检查
												i = 0;
												continue;
											}
											i++;
										}
									} else {
										//其他攻击判断哪个怪死亡
										if(monsterList.get(monsterTager).getMonsterNowHp() <= 0){
											monsterHurt.setVisible(false);
											for(int i = monsterTager; i < monsterAmt.length-1; i++){
												monsterAmt[i] = monsterAmt[i+1];
											}
											curMonsterLength --;
											monsterList.remove(monsterTager);
											monsterTager --;
										}
									}
									//判断下一个是否是NPC攻击
									if(figureTeger<curFigureLength-1){
										figureTeger++;
									} else {
										gameState = 2;
										monsterTager = 0;
										figureTeger = 0;
									}
								}
								break;
							}	
						case 2:
							//判断是否游戏结束
							if(curMonsterLength <= 0){
								gameState = 0;
								isFight = false;
								sleep(200);
								isFightOver = true;
								back(0);							
								return;
							} else if(curFigureLength <= 0){
								gameState = 0;
								isFight = false;
								sleep(200);
								isFightOver = true;
								back(1);
								return;
							} else {
								//游戏没有结束继续，被动怪物攻击
								AnimationUtil monsterAttack = monsterAmt[monsterTager];
								AnimationUtil figureHurt = figureHurtAmt[figureTeger];
								FbMonster monster = monsterList.get(monsterTager);
								FbFigure figure = figureHurtList.get(figureTeger);
								//怪物攻击特效在这里更改
								boolean isMtSkill = false;
								sleep(1000);
								// The monster's skill is found through its animation name, its
								// load-time index, plus "monster".
								SkillEffect mtSkill = SkillEffectMap.get(monsterAttack.getName() + "monster");
								if (mtSkill != null) {
									// 技能攻击
									isMtSkill = mtSkill.isEffective();
									if(isMtSkill) {
										addSkillImage(mtSkill.getSkillId(), monsterAttack.getRx() +monsterAttack.getWidth()/2-20, monsterAttack.getRy());
										monsterAttack.skill();
										// Skill types 1, 3 and 4 are cast in place; other skills
										// move the monster 74 px right of and 40 px below the
										// target.
										if(mtSkill.getSkillType() == 1 || mtSkill.getSkillType() == 3 || mtSkill.getSkillType() == 4){
											monsterAttack.setLocation(monsterAttack.getRx(), monsterAttack.getRy());
										} else {
											monsterAttack.attack();
											monsterAttack.setLocation(figureHurt.getRx() + 74, figureHurt.getRy() + 40);
										}
									} else {
										monsterAttack.setLocation(figureHurt.getRx() + 74, figureHurt.getRy() + 40);
										monsterAttack.attack();
									}
								} else {
									//普通攻击
									monsterAttack.setLocation(figureHurt.getRx() + 74, figureHurt.getRy() + 40);
									monsterAttack.attack();
								}
								// Same timing scheme as the figure turn: the attack frames that
								// remain before the hurt frames, at 125 ms each.
								sleep((monsterAttack.getTotalFrames() - figureHurt.getHurtFarmes()) * 125);
								if (mtSkill != null) {
									if(isMtSkill){
										if(mtSkill.getSkillType() == 2 || mtSkill.getSkillType() == 4){
											figureHurt.hurt();
										} else if(mtSkill.getSkillType() == 1 || mtSkill.getSkillType() == 3) {
											figureHurt.stand();
										} else {
											figureHurt.stand();
										}
									} else {
										figureHurt.hurt();
									}
								} else {
									figureHurt.hurt();
								}
								figureHurt.setLocation(figureHurt.getRx(), figureHurt.getRy());
								int grade = 1;
								int Defence = figure.getDefense();
								int monsterAtt;
								// Monsters always use physical attack and pass profession 0.
								monsterAtt = monster.getPhysicalAttack();
								int monsterLevel = monster.getMonsterLevel();
								int monsterSpeed = monster.getSpeed();
								int hurtDamage = mtSkill.getDamage(0, Defence, monsterAtt, monsterLevel, grade, monsterSpeed);
								if(isMax) {
									SkillEffect roleEft;
									if(isMtSkill){
										if(mtSkill.getSkillType() == 1){
											//给自己加防御
											monsterList.get(monsterTager).setDefense(monsterList.get(monsterTager).getDefense()+hurtDamage);
											addBloodPaper(hurtDamage+"", monsterAttack.getRx(), monsterAttack.getRy(), mtSkill.isCritical(), 1);
										} else if(mtSkill.getSkillType() == 2){
											//怪物对人物进行攻击(如果人物开启了防御技能就根据防御技能来计算防护值,没有防御技就直接扣血)
											roleEft = SkillEffectMap.get(figure.getFigureName()+"figure");
											if(roleEft != null && !roleEft.isZhudong()){
												//计算是否是被动攻击
												if(roleEft.isEffective()){
													//被动攻击技能
													hurtDamage = roleEft.getDamage(figureHurtList.get(figureTeger).getFigureProfession(),
															monsterList.get(monsterTager).getDefense(), 
															figureHurtList.get(figureTeger).getPhysicalAttack(), 
															figureHurtList.get(figureTeger).getFigureLevel(), 5, 
															figureHurtList.get(figureTeger).getSpeed()
															);
													addSkillImage(roleEft.getSkillId(), figureHurt.getRx() +figureHurt.getWidth()/2 - 20, figureHurt.getRy());
													if(roleEft.getSkillType() == 5 ){
														monsterList.get(monsterTager).setMonsterNowHp(monsterList.get(monsterTager).getMonsterNowHp() - hurtDamage<=1?1:(monsterList.get(monsterTager).getMonsterNowHp() - hurtDamage));
														monsterAttack.setNowhp(monsterList.get(monsterTager).getMonsterNowHp());
														addBloodPaper(hurtDamage+"", monsterAttack.getRx(), monsterAttack.getRy(), roleEft.isCritical(), 0);
													}else if(roleEft.getSkillType() == 6 ){
														//狂魔乱舞
													}else if(roleEft.getSkillType() == 7){ 
														//人物攻击技能金钟罩
														figureHurtList.get(figureTeger).setFigureCurHp(figureHurtList.get(figureTeger).getFigureCurHp() - 1);
														figureHurt.setNowhp(figureHurtList.get(figureTeger).getFigureCurHp());
														addBloodPaper("1", figureHurt.getRx(), figureHurt.getRy(), roleEft.isCritical(), 2);
													} else {
														figureHurtList.get(figureTeger).setFigureCurHp(figureHurtList.get(figureTeger).getFigureCurHp() - hurtDamage);
														figureHurt.setNowhp(figureHurtList.get(figureTeger).getFigureCurHp());
														addBloodPaper(hurtDamage+"", figureHurt.getRx(), figureHurt.getRy(), mtSkill.isCritical(), 2);
													}
												} else {
													//给人物造成伤害
													figureHurtList.get(figureTeger).setFigureCurHp(figureHurtList.get(figureTeger).getFigureCurHp() - hurtDamage);
													figureHurt.setNowhp(figureHurtList.get(figureTeger).getFigureCurHp());
													addBloodPaper(hurtDamage+"", figureHurt.getRx(), figureHurt.getRy(), mtSkill.isCritical(), 2);
												}
											} else {
												//没有防御技能
												figureHurtList.get(figureTeger).setFigureCurHp(figureHurtList.get(figureTeger).getFigureCurHp() - hurtDamage);
												figureHurt.setNowhp(figureHurtList.get(figureTeger).getFigureCurHp());
												addBloodPaper(hurtDamage+"", figureHurt.getRx(), figureHurt.getRy(), mtSkill.isCritical(), 2);
											}
										}else if(mtSkill.getSkillType() == 3){
											//怪物给所有怪加血
											for(int i = 0; i < monsterList.size(); i ++){
												int tempDefence = 50;
												hurtDamage = mtSkill.getDamage(0, tempDefence, monsterAtt, monsterLevel, grade, monsterSpeed);
												monsterList.get(i).setMonsterNowHp((monsterList.get(i).getMonsterNowHp() + hurtDamage)>=monsterList.get(i).getMonsterHp()?monsterList.get(i).getMonsterHp():monsterList.get(i).getMonsterNowHp() + hurtDamage);
												monsterAmt[i].setNowhp(monsterList.get(i).getMonsterNowHp());
												addBloodPaper(hurtDamage+"", monsterAmt[i].getRx(), monsterAmt[i].getRy(), mtSkill.isCritical(), 3);
												
											}
										}else if(mtSkill.getSkillType()==4){
											//怪物给所有角色造成魔法伤害
											for(int i = 0; i < figureHurtList.size(); i ++){
												int tempDefence = figureHurtList.get(i).getDefense();
												hurtDamage = mtSkill.getDamage(0, tempDefence, monsterAtt, monsterLevel, grade, monsterSpeed);
												roleEft = SkillEffectMap.get(figureHurtList.get(i).getFigureName()+"figure");
												if(roleEft != null && !roleEft.isZhudong()){
													//计算是否是被动攻击
													if(roleEft.isEffective()){
														//被动攻击技能
														hurtDamage = roleEft.getDamage(figureHurtList.get(i).getFigureProfession(), 
																monsterList.get(monsterTager).getDefense(), 
																figureHurtList.get(i).getPhysicalAttack(), 
																figureHurtList.get(i).getFigureLevel(), 5, 
																figureHurtList.get(i).getSpeed()
																);
														addSkillImage(roleEft.getSkillId(), figureHurtAmt[i].getRx() + figureHurtAmt[i].getWidth()/2 - 20, figureHurtAmt[i].getRy());
														if(roleEft.getSkillType() == 5 ){
															monsterList.get(monsterTager).setMonsterNowHp(monsterList.get(monsterTager).getMonsterNowHp() - hurtDamage<=1?1:(monsterList.get(monsterTager).getMonsterNowHp() - hurtDamage));
															monsterAttack.setNowhp(monsterList.get(monsterTager).getMonsterNowHp());
															addBloodPaper(hurtDamage+"", monsterAttack.getRx(), monsterAttack.getRy(), roleEft.isCritical(), 0);
														}else if(roleEft.getSkillType() == 6 ){
															//狂魔乱舞
														}else if(roleEft.getSkillType() == 7){ 
															//人物攻击技能金钟罩
															figureHurtList.get(i).setFigureCurHp(figureHurtList.get(i).getFigureCurHp()-1);
															figureHurtAmt[i].setNowhp(figureHurtList.get(i).getFigureCurHp());
															addBloodPaper("1", figureHurtAmt[i].getRx(), figureHurtAmt[i].getRy(), roleEft.isCritical(), 0);
														} else {
															//人物血量最低保留1
															figureHurtList.get(i).setFigureCurHp(figureHurtList.get(i).getFigureCurHp()-hurtDamage<=1?1:figureHurtList.get(i).getFigureCurHp()-hurtDamage);
															figureHurtAmt[i].setNowhp(figureHurtList.get(i).getFigureCurHp());
															addBloodPaper(hurtDamage+"", figureHurtAmt[i].getRx(), figureHurtAmt[i].getRy(), mtSkill.isCritical(), 2);
														}
													} else {
														//给人物造成伤害
														figureHurtList.get(i).setFigureCurHp(figureHurtList.get(i).getFigureCurHp()-hurtDamage);
														figureHurtAmt[i].setNowhp(figureHurtList.get(i).getFigureCurHp());
														addBloodPaper(hurtDamage+"", figureHurtAmt[i].getRx(), figureHurtAmt[i].getRy(), mtSkill.isCritical(), 2);
													}
												} else {
													//没有防御技能
													figureHurtList.get(i).setFigureCurHp(figureHurtList.get(i).getFigureCurHp()-hurtDamage);
													figureHurtAmt[i].setNowhp(figureHurtList.get(i).getFigureCurHp());
													addBloodPaper(hurtDamage+"", figureHurtAmt[i].getRx(), figureHurtAmt[i].getRy(), mtSkill.isCritical(), 2);
												}
											}
										}
									} else {
										//普通攻击
										//给人物造成伤害
										roleEft = SkillEffectMap.get(figure.getFigureName()+"figure");
										if(roleEft != null && !roleEft.isZhudong()){
											//计算是否是被动攻击
											if(roleEft.isEffective()){
												//被动攻击技能
												hurtDamage = roleEft.getDamage(figureHurtList.get(figureTeger).getFigureProfession(), 
														monsterList.get(monsterTager).getDefense(), 
														figureHurtList.get(figureTeger).getPhysicalAttack(), 
														figureHurtList.get(figureTeger).getFigureLevel(), 5, 
														figureHurtList.get(figureTeger).getSpeed()
														);
												addSkillImage(roleEft.getSkillId(), figureHurt.getRx() +figureHurt.getWidth()/2 - 20, figureHurt.getRy());
												if(roleEft.getSkillType() == 5 ){
													//反伤怪物，怪物血量最低保留1
													monsterList.get(monsterTager).setMonsterNowHp(monsterList.get(monsterTager).getMonsterNowHp() - hurtDamage<=1?1:(monsterList.get(monsterTager).getMonsterNowHp() - hurtDamage));
													monsterAttack.setNowhp(monsterList.get(monsterTager).getMonsterNowHp());
													addBloodPaper(hurtDamage+"", monsterAttack.getRx(), monsterAttack.getRy(), roleEft.isCritical(), 0);
												}else if(roleEft.getSkillType() == 6 ){
													//狂魔乱舞
												}else if(roleEft.getSkillType() == 7){ 
													//人物攻击技能金钟罩
													figureHurtList.get(figureTeger).setFigureCurHp(figureHurtList.get(figureTeger).getFigureCurHp()-1);
													figureHurt.setNowhp(figureHurtList.get(figureTeger).getFigureCurHp());
													addBloodPaper("1", figureHurt.getRx(), figureHurt.getRy(), roleEft.isCritical(), 0);
												} else {
													figureHurtList.get(figureTeger).setFigureCurHp(figureHurtList.get(figureTeger).getFigureCurHp()-hurtDamage);
													figureHurt.setNowhp(figureHurtList.get(figureTeger).getFigureCurHp());
													addBloodPaper(hurtDamage+"", figureHurt.getRx(), figureHurt.getRy(), mtSkill.isCritical(), 2);
												}
											} else {
												//给人物造成伤害
												figureHurtList.get(figureTeger).setFigureCurHp(figureHurtList.get(figureTeger).getFigureCurHp()-hurtDamage);
												figureHurt.setNowhp(figureHurtList.get(figureTeger).getFigureCurHp());
												addBloodPaper(hurtDamage+"", figureHurt.getRx(), figureHurt.getRy(), mtSkill.isCritical(), 2);
											}
										} else {
											//没有防御技能
											//给人物造成伤害
											figureHurtList.get(figureTeger).setFigureCurHp(figureHurtList.get(figureTeger).getFigureCurHp()-hurtDamage);
											figureHurt.setNowhp(figureHurtList.get(figureTeger).getFigureCurHp());
											addBloodPaper(hurtDamage+"", figureHurt.getRx(), figureHurt.getRy(), mtSkill.isCritical(), 2);
										}
										// The bar is set again from the figure's HP after the
										// branch.
										figureHurt.setNowhp(figure.getFigureCurHp());
									}
									// The figure whose name matches the logged-in role has its HP
									// and MP copied to UserOften (clamped at 0) and to FbCache.
									for(int i = 0; i < figureHurtList.size(); i ++) {
										if(figureHurtList.get(i).getFigureName().equals(UserOften.userRole.getRoleName())) {
											curHp = figureHurtList.get(i).getFigureCurHp();
											curMp = figureHurtList.get(i).getFigureCurMp();
											UserOften.userRole.setRoleNowHp(curHp < 0 ? 0 : curHp);
											UserOften.userRole.setRoleNowMp(curMp < 0 ? 0 : curMp);
											FbCache.param.put(FbCache.userRoleNowHp, curHp);
											FbCache.param.put(FbCache.userRoleNowMp, curMp);
										}
									}
									isMax = false;
								}
								
								sleep(figureHurt.getHurtFarmes() * 125);
								figureHurt.stand();
								figureHurt.setLocation(figureHurt.getRx(), figureHurt.getRy());
								monsterAttack.stand();
								monsterAttack.setLocation(monsterAttack.getRx(), monsterAttack.getRy());
								// Re-arms the damage block after both fighters have returned to
								// standing.
								isMax = true;

								//判断是否有人死掉(人物死亡就不会移动队形但有删除)
								if(mtSkill.getSkillType() == 4) {
									for(int i = 0; i < figureHurtList.size(); i ++){
										if(figureHurtList.get(i).getFigureCurHp() <= 0) {
											figureHurtAmt[i].setVisible(false);
											for(int j = 0; j <figureAttackAmt.length; j ++) {
												if(figureAttackAmt[j].getName() == figureHurtAmt[i].getName() || figureAttackAmt[j].getName().equals(figureHurtAmt[i].getName())) {
													for (int k = j; k < figureAttackAmt.length-1; k++) {
														figureAttackAmt[k] = figureAttackAmt[k+1];
													}
													break;
												}
											}
										}
									}
									// The hurt side is compacted, restarting at 0 after each
									// removal, and the same FbFigure is removed from the attack
									// list by object.
									int i = 0;
									while(i < figureHurtList.size()){
										if(figureHurtList.get(i).getFigureCurHp() <= 0) {
											for (int k = i; k < curFigureLength-1; k++) {
												figureHurtAmt[k] = null;
												figureHurtAmt[k] = figureHurtAmt[k+1];
											}
											figureAttList.remove(figureHurtList.get(i));
											figureHurtList.remove(i);
											curFigureLength --;
											//删除后从头重新检查
											i = 0;
											continue;
										}
										i++;
									}
								} else if(figure.getFigureCurHp() <= 0){
									figureHurt.setVisible(false);
									for(int i = 0, length = figureAttackAmt.length; i < length; i ++) {
										if(figureAttackAmt[i].getName() == figureHurt.getName() && figureAttackAmt[i].getName().equals(figureHurt.getName())) {
											figureAttList.remove(i);
											for (int j = i; j < figureAttackAmt.length-1; j++) {
												figureAttackAmt[j] = figureAttackAmt[j+1];
											}
											break;
										}
									}
									for(int i = figureTeger; i < curFigureLength-1; i++){
										figureHurtAmt[i] = null;
										figureHurtAmt[i] = figureHurtAmt[i+1];
									}
									figureHurtList.remove(figureTeger);
									curFigureLength --;
								}
								//判断如果死人了队形移动下一个攻击怪为当前怪
								if(monsterTager<curMonsterLength-1) {
									monsterTager++;
								} else {
									gameState = 1;
									monsterTager = curMonsterLength -1 ;
									figureTeger = 0;
								}
							}
							break;
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					} catch (Exception e) {
						// Any other failure in a turn ends the fight through back(1) and lets the
						// team thread switch screens.
						isFight = false;
						MyTeamStatusThread.initStatusThd().setTurnScreen(true);
						isFightOver = true;
						back(1);
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				// Errors escaping the loop, including ones thrown by back, stop the fight without
				// calling back again.
				isFight = false;
				MyTeamStatusThread.initStatusThd().setTurnScreen(true);
				isFightOver = true;
			}
			// Reached when isFight goes false outside the end checks or after the outer catch; the
			// returns above skip this but set isFightOver themselves.
			isFightOver = true;
			MyTeamStatusThread.initStatusThd().setTurnScreen(true);
		}
	}
}
