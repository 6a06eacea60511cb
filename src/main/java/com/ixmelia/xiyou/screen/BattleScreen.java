/*
 * Runs an automatic turn-based battle between the player's role with its pets and a group of
 * bosses. onLoad reads the battle setup from ConstantofScreen.params and the UserOften globals. It
 * builds one AnimationUtil and one UserPet record per fighter, in two orders: by quickness for
 * acting and by position for being hit. It also attaches a SkillEffect to each fighter. alter
 * starts a FightThread once loading succeeds, and that thread alternates between the player side
 * attacking the bosses and the bosses attacking back, changing the shared lists, arrays and index
 * counters as it goes. When one side is wiped out, the result is uploaded for fightType 1, the
 * outcome is written back to params, the result screen is opened and the battle state is released.
 */
package com.ixmelia.xiyou.screen;

import android.widget.LinearLayout;

import com.ixmelia.xiyou.XiyouActivity;
import com.ixmelia.xiyou.domain.BossDate;
import com.ixmelia.xiyou.domain.Fight;
import com.ixmelia.xiyou.domain.NowBazhentu;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.domain.UserPet;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.map.BattleScreenImageUtil;
import com.ixmelia.xiyou.screen.utils.AnimationUtil;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.screen.utils.NoticeView;
import com.ixmelia.xiyou.screen.utils.SkillEffect;
import com.ixmelia.xiyou.service.FightDateService;
import com.ixmelia.xiyou.service.FightResultService;
import com.ixmelia.xiyou.service.PresentZhenfaService;
import com.ixmelia.xiyou.service.UpLoadingUserInfoService;
import com.ixmelia.xiyou.service.UserEquipService;
import com.ixmelia.xiyou.service.UserPetService;
import com.ixmelia.xiyou.service.UserPotionService;
import com.ixmelia.xiyou.service.UserProService;
import com.ixmelia.xiyou.service.UserRoleService;
import com.ixmelia.xiyou.utils.MyToast;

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

/*
 * 战斗的场景
 */
public class BattleScreen extends Screen {
	/**
	 * Holds pairs as they come from the zhenfa pet string: even indices are pet ids and odd
	 * indices are their positions, so "12,1,15,3" gives pet 12 at position 1 and pet 15 at
	 * position 3.
	 */
	String [] petStr = null;
	/**
	 * Has one slot per pet plus a last slot for the role. userQuic is reordered together with
	 * userAttList, and userLoc together with userHurtList.
	 */
	int[] userLoc,userQuic;
	/**
	 * Counts the player-side fighters still alive, including the role. It bounds teger during the
	 * player turn, and when it reaches 0 the player side has lost.
	 */
	int indexLength = 0;
	/**
	 * Index of the last boss still alive; it drops to -1 once every boss has been removed.
	 */
	int indexLengthMonster = 0;
	int nowlevel;
	/**
	 * Keys are "figure" for the role, "<i>pet" for the pet at sorted attack index i, and "<i>boss"
	 * for the boss at index i. FightThread rebuilds these keys from each AnimationUtil's name.
	 */
	Map<String, SkillEffect> skillEffect;
	BattleScreen thisScreen;
	Fight fight = new Fight();
	/**
	 * Both lists hold the same UserPet objects, so a stat change made through one shows in the
	 * other. userAttList is in acting (quickness) order and userHurtList is in target (position)
	 * order.
	 */
	List<UserPet> userAttList,userHurtList;
	/**
	 * userAttack is kept in step with userAttList, and userHurt with userHurtList. During setup
	 * the last slot of both arrays is the role's animation.
	 */
	AnimationUtil userAttack[],userHurt[],monster[];
	AnimationUtil util;
	/**
	 * fightType is replaced from params in onLoad. Only values 1 and 3 pick a special background,
	 * fight source and music.
	 */
	int roleLoc,zhenfaType,zhenfaSub,petNum,fightType  = 1;
	int nowMap;		//正在挂卡的地图
	int nowQueue;	//正在挂卡的组
	int showType;
	/**
	 * 0 means no battle is running, 1 means the player side is attacking and 2 means the bosses
	 * are attacking.
	 */
	int gamestate = 0;
	/**
	 * During state 1 this indexes the acting fighter in userAttack/userAttList. During state 2 it
	 * indexes the targeted fighter in userHurt/userHurtList.
	 */
	int teger = 0;
	/**
	 * During state 1 this indexes the targeted boss, and during state 2 the acting boss, in both
	 * monster and bossDate.
	 */
	int monsterTager = 0;
	/**
	 * Guards the block that applies a turn's damage. It is cleared after that block and set again
	 * when the turn's animations finish.
	 */
	boolean isMax = true;
	/**
	 * Set only at the end of a successful onLoad. alter consumes it once to start the fight
	 * thread.
	 */
	boolean isStart = false;
	/**
	 * The role's current HP and MP, refreshed during the fight and truncated to int when the
	 * result is uploaded.
	 */
	double userNowHp;
	double userNowMp;
	/**
	 * upLoadPetString has one "id,hp,mp," entry per pet, and petString holds just the pet ids;
	 * both are sent to the result services.
	 */
	String [] upLoadPetString;
	String [] petString;
	String zhenfaStr;
	/**
	 * The most recent role skill sprite. It is shared with the short-lived thread that hides it
	 * again.
	 */
	Sprite effSprite = null;
	public LTransition onTransition() {
		// Switches to this screen with an empty transition.
		return LTransition.newEmpty();
	}
	/**
	 * Boss records in the same order as the monster array. Entries are removed as bosses die, so
	 * indices into this list shift.
	 */
	List<BossDate> bossDate;
	int bossNum;

	/**
	 * Builds the whole battle before the first frame; any exception in here sends the player back
	 * to the main map with a toast.
	 */
	public void onLoad() {
		//隐藏提示界面
		if(null != NoticeView.noticeLayout){
			// Android views may only be changed on the UI thread. The field is checked again
			// inside run because it can change before the posted task executes.
			LSystem.getActivity().runOnUiThread(new Runnable(){
				public void run() {
					 if(null != NoticeView.noticeLayout){
						 NoticeView.noticeLayout.setVisibility(LinearLayout.INVISIBLE);
					 }
				 }
			 });
		}
		LSystem.getSystemHandler().getAssetsSound().stopSoundAll();
		try {
			skillEffect = new HashMap<String, SkillEffect>();
			userAttList = new ArrayList<UserPet>();
			userHurtList = new ArrayList<UserPet>();
			bossDate = new ArrayList<BossDate>();
			// Unboxing a missing key throws, and the outer catch then aborts the battle.
			fightType = (Integer) (ConstantofScreen.params.get("type"));
			// The map-1 background is the default; type 1 replaces it with the current map's image
			// and type 3 with the image passed in params.
			String str = BattleScreenImageUtil.getBattleFightImage(1);
			if(fightType == 1){
				nowMap = (Integer) (ConstantofScreen.params.get("now_gunakalevel"));
				showType = (Integer) ConstantofScreen.params.get("now_howTpe");
				nowlevel = (Integer) ConstantofScreen.params.get("now_passguankanum");
				nowQueue = (Integer) ConstantofScreen.params.get("lastguanka_lastqueeu");
				str = BattleScreenImageUtil.getBattleFightImage(nowMap);
			}else if(fightType == 3){
				str = (String) ConstantofScreen.params.get("background");
			}
			setBackground(str);
			// Stores the chosen image back into params so whatever reads "background" next sees
			// the image actually used.
			ConstantofScreen.params.put("background", str);
			thisScreen = this;

			FightDateService f = new FightDateService();
			NowBazhentu nbt = new NowBazhentu();
			PresentZhenfaService nt = new PresentZhenfaService();
			// A ConException is swallowed here, leaving petStr null. The petStr.length read
			// further down then throws, and the outer catch returns to the main map.
			try {
				if(fightType == 1){
					fight = f.obtainDate(nowMap,nowQueue);
				}else if(fightType == 3){
					fight = (Fight) ConstantofScreen.params.get("fight");
				}
				nbt = nt.obtainNowZhenfa(0);
				roleLoc = nbt.getRoleLoction();	//人物战斗位置
				// The fight data and the zhenfa must be fetched before the sprites below, because
				// the boss list and pet layout come from them.
				petStr = nbt.getPetChars().split(",");
			} catch (ConException e1) {
				/*
				 * 一网络未连接,在此不提示
				 */
			} catch (UserRoleException e1) {
				e1.showUserRoleException();
				e1.printStackTrace();
			}
			// The HUD layer covers the whole 480x320 screen and holds the two status frames.
			LLayer fightFarme = new LLayer(0, 0, 480, 320);
			LPaper roleHeadFrame = new LPaper("assets/battle/left_farme.png");
			roleHeadFrame.setLocation(0d, 0d);
			roleHeadFrame.setSize(127, 64);
			fightFarme.add(roleHeadFrame);
			
			LPaper figureHead = null;
			//人物头像
			try {
				// The vocation id picks the portrait image, its offset and its size. Any other id,
				// or an exception, leaves figureHead null.
				if(UserOften.userRole.getVocationid() ==1){		//侠客
					figureHead = new LPaper("assets/icon/role/monk.png",3,0);
					figureHead.setSize(57, 57);
				}else if(UserOften.userRole.getVocationid() ==2){	//狐仙 
					figureHead = new LPaper("assets/icon/role/lady.png",1,0);
					figureHead.setSize(62, 57);
				}else if(UserOften.userRole.getVocationid() ==3){	//书生
					figureHead = new LPaper("assets/icon/role/scholar.png",3,-1);
					figureHead.setSize(59, 59);
				}else if(UserOften.userRole.getVocationid() ==4){	//杀手
					figureHead = new LPaper("assets/icon/role/assassin.png",2,-3);
					figureHead.setSize(60, 60);
				}else if(UserOften.userRole.getVocationid() ==5){	//巨人
					figureHead = new LPaper("assets/icon/role/warrior.png",1,-1);
					figureHead.setSize(59, 59);
				}
			} catch (Exception e) {}
			roleHeadFrame.add(figureHead);
			
			LButton userName = new LButton(UserOften.userRole.getRoleName(), 60, 10, 50, 20);
			userName.setFont(LFont.getFont(12));
			roleHeadFrame.add(userName);
			
			LPaper monsterFrame;
			// Queue 7 uses the second right-hand frame image; every other queue uses the first.
			if(nowQueue==7)
				monsterFrame = new LPaper("assets/battle/right_frame_2.png");
			else
				monsterFrame = new LPaper("assets/battle/right_frame_1.png");
			monsterFrame.setLocation(353d, 0d);
			monsterFrame.setSize(127, 64);
			fightFarme.add(monsterFrame);
			
			String bossName = "";
			int bossLevel= 0;
			// The loop stops after its first pass, so only the first boss's name and level are
			// shown. An empty list leaves the empty name and level 0.
			if(fight!=null){
				for (int i = 0; i < fight.getBossDate().size(); i++) {
					bossName= fight.getBossDate().get(i).getBossName();
					bossLevel = fight.getBossDate().get(i).getBossLevel();
					break;
				}
			}
			LButton monsterNameBut = new LButton(bossName, 5, 10, 50, 20);
			monsterNameBut.setFont(LFont.getFont(12));
			monsterFrame.add(monsterNameBut);
			LButton monsterLevelBut = new LButton(bossLevel+"", 60, 25, 20, 20);
			monsterLevelBut.setFont(LFont.getFont(12));
			monsterFrame.add(monsterLevelBut);
			
			// Picks the zhenfa whose id matches the role's. If several match, the last one wins;
			// if none match, zhenfaStr stays null and default positions are used.
			for (int i = 0; i < UserOften.userZhenfa.size(); i++) {
				if(UserOften.userZhenfa.get(i).getZhenfaId()==UserOften.userRole.getUserZhenfaId()){
					zhenfaStr = UserOften.userZhenfa.get(i).getRank();
					zhenfaType = UserOften.userZhenfa.get(i).getZhenfaType();
					zhenfaSub= UserOften.userZhenfa.get(i).getZhenfaSubjoin();
				}
			}
			// One animation slot is created per boss entry, and each boss is registered in
			// bossDate in the same order.
			bossNum = fight.getBossDate().size();
			monster = new AnimationUtil[bossNum];
			for (int i = 0; i < bossNum; i++) {
				if(fight.getBossDate().get(i)!=null){
					int id = 0;
					String rank = "1,2";
					id = fight.getBossDate().get(i).getImgId();
					String name = fight.getBossDate().get(i).getBossName();
					util = new AnimationUtil();
					// The second argument is 2 for bosses, 1 for pets and 0 for the role, matching
					// the other onload calls in this method.
					util.onload(id, 2,rank.split(","), i);
					util.setLocation(util.getRx(),util.getRy());
					util.setName(i+"");
					util.setMonsterName(name);
					monster[i] = util;
					bossDate.add(fight.getBossDate().get(i));
					add(util);
				}
			}
			// Both indices start at the last boss, so in state 1 the player side first targets the
			// last boss.
			indexLengthMonster = monster.length- 1;
			monsterTager = monster.length - 1;
			// The pet count is half the number of entries: four entries make two pets. A single
			// entry gives zero pets.
			petNum = petStr.length > 1 ?petStr.length/2: 0; 
			// Sized so that indices 0..petNum-1 are pets and the extra last slot is the role.
			userHurt = new AnimationUtil[petNum + 1];
			userAttack = new AnimationUtil[petNum + 1];
			// The role is placed at roleLoc using the zhenfa's rank. Without a zhenfa it uses the
			// default rank {1,2,3} at position 2.
			if(zhenfaStr!=null){
				util = new AnimationUtil();
				util.onload(0, 0,zhenfaStr.split(","), roleLoc);
				userAttack[userAttack.length-1] = util;
				userHurt[userHurt.length-1] = util;
				util.setLocation(util.getRx(),util.getRy());
				util.setPlayerName(UserOften.userRole.getRoleName());
				util.setName("figure");
				add(util);
			}else{
				String[] r = new String[]{"1","2","3"};
				util = new AnimationUtil();
				util.onload(0, 0, r, 2);
				userAttack[userAttack.length-1] = util;
				userHurt[userHurt.length-1] = util;
				util.setLocation(util.getRx(),util.getRy());
				util.setPlayerName(UserOften.userRole.getRoleName());
				util.setName("figure");
				add(util);
			}
			if(petNum > 0){
				// For each pet id in petStr, a fresh UserPet is built from the matching owned pet,
				// so battle changes never touch the UserOften copies.
				for (int i = 0; i < petStr.length; i=i+2) {
					int id = Integer.parseInt(petStr[i]);
					for (int j = 0; j < UserOften.userPet.size(); j++) {
						if(id == UserOften.userPet.get(j).getPetId()){
							UserPet pet = new UserPet();
							pet.setPetnowHP(UserOften.userPet.get(j).getPetnowHP());
							pet.setPetGrade(UserOften.userPet.get(j).getPetGrade());
							pet.setPetId(UserOften.userPet.get(j).getPetId());
							int petattack = 0;
							petattack = UserOften.userPet.get(j).getPetattack();
							// Each stat gets its evolution bonus added: attack 100 with
							// evolveNumber 2 becomes 100 + (int)(2*0.03*100) = 106.
							pet.setPetattack(getJinHuaValue(UserOften.userPet.get(j).getPetattack(),UserOften.userPet.get(j).getEvolveNumber()) + petattack);
							int ptdefense = 0;
							ptdefense = UserOften.userPet.get(j).getPtdefense();
							pet.setPetdefense(getJinHuaValue(UserOften.userPet.get(j).getPtdefense(),UserOften.userPet.get(j).getEvolveNumber()) + ptdefense);
							pet.setPetLevel(UserOften.userPet.get(j).getPetLevel());
							int petHp = 0;
							petHp = UserOften.userPet.get(j).getPetHp();
							pet.setPetHp(getJinHuaValue(UserOften.userPet.get(j).getPetHp(),UserOften.userPet.get(j).getEvolveNumber()) + petHp);
							int petquick = 0;
							petquick = UserOften.userPet.get(j).getPetquick();
							pet.setPetquick(getJinHuaValue(UserOften.userPet.get(j).getPetquick(),UserOften.userPet.get(j).getEvolveNumber()) + petquick);
							pet.setSkillId(UserOften.userPet.get(j).getSkillId());
							int petnowMP = 0;
							petnowMP = UserOften.userPet.get(j).getPetMp();
							pet.setPetMp(getJinHuaValue(UserOften.userPet.get(j).getPetMp(),UserOften.userPet.get(j).getEvolveNumber()) + petnowMP);
							int petnowMP1 = 0;
							petnowMP1 = UserOften.userPet.get(j).getPetnowMP();
							pet.setPetnowMP(getJinHuaValue(UserOften.userPet.get(j).getPetnowMP(),UserOften.userPet.get(j).getEvolveNumber()) + petnowMP1);
							// Zhiye id 0 makes the damage code use physical attack for pets.
							pet.setZhiyeId(0);
							pet.setPetName(UserOften.userPet.get(j).getPetName());
							userAttList.add(pet);
							userHurtList.add(pet);
						}
					}
				}
			}
			// Index j here is the pet's position in userAttList, which at this point is still in
			// petStr order. This keeps userAttack, userHurt and userLoc aligned with both lists
			// before sorting.
			userLoc = new int[petNum+1];
			if(petStr!=null && petStr.length >1){
				for (int i = 0; i < petStr.length; i=i+2) {
					int loc = Integer.parseInt(petStr[i+1]);
					int id = Integer.parseInt(petStr[i]);
					for (int j = 0; j < userAttList.size(); j++) {
						if(id == userAttList.get(j).getPetId()){
							String name = userAttList.get(j).getPetName();
							util = new AnimationUtil();
							util.onload(id, 1, zhenfaStr!=null ? zhenfaStr.split(",") : new String[]{"1","2","3"}, loc);
							// This name is temporary; after sorting, pets are renamed to their
							// attack index so the skill keys match.
							util.setName(j+"");
							userAttack[j] = util;
							userHurt[j] = util;
							util.setLocation(util.getRx(),util.getRy());
							util.setMonsterName(name);
							userLoc[j] = loc;
							add(util);
							break;
						}
					}
				}
			}
			// petNum pets plus the role are all alive at the start.
			indexLength = userAttack.length;
			userQuic = new int[petNum+1];
			for (int i = 0; i < petNum; i++) {
				userQuic[i] = userAttList.get(i).getPetquick();
			}
			//把人物加入到攻击队列当中
			UserPet fi = new UserPet();
			fi.setPetId(-1);
			int sk = 0;
			// The role's skill string holds pairs of skill id and flag, and the first skill whose
			// flag is 1 is used. For "5,0,9,1" the result is 9; with no such pair the result is 0.
			String[] s = UserOften.userRole.getSkillId().split(",");
			for (int i = 0; i < s.length; i=i+2) {
				if(Integer.parseInt(s[i+1]) ==1){
					sk = Integer.parseInt(s[i]);
					break;
				}
			}
			fi.setSkillId(sk+"");
			fi.setZhiyeId(UserOften.userRole.getVocationid());
			fi.setPetHp(UserOften.userRole.getRoleHp());
			fi.setPetnowHP(UserOften.userRole.getRoleNowHp());
			fi.setPetMp(UserOften.userRole.getRoleMp());
			fi.setPetnowMP(UserOften.userRole.getRoleNowMp());
			fi.setPetattack(UserOften.userRole.getRoleNowPower());
			fi.setPetdefense(UserOften.userRole.getRoleNowDefence());
			fi.setPetMgattack(UserOften.userRole.getRoleNowWit());
			fi.setPetquick(UserOften.userRole.getRoleNowQuic());
			fi.setPetLevel(UserOften.userRole.getRoleLevel());
			// The role always fights with grade 5, while pets keep their own grade.
			fi.setPetGrade((byte)5);
			userAttList.add(fi);
			userHurtList.add(fi);
			// One entry per pet: the list size minus the role, which was appended last.
			upLoadPetString= new String[userHurtList.size()-1];
			petString = new String[userHurtList.size()-1];
			// The role is last in userHurtList, so indices 0..size-2 are exactly the pets. The
			// outer loop only makes the fill happen when at least one pet exists, and repeated
			// passes write the same values.
			for (int i = 0; i < userHurtList.size(); i++) {
				if(userHurtList.get(i).getPetId()!= -1){
					for (int j = 0; j < userHurtList.size()-1; j++) {
						petString[j] = userHurtList.get(j).getPetId()+ "";
						// Example entry: pet 12 with 300 HP and 40 MP gives "12,300,40,".
						upLoadPetString[j] = userHurtList.get(j).getPetId()+ "," + userHurtList.get(j).getPetnowHP() + ","+ userHurtList.get(j).getPetnowMP()+",";
					}
				}
			}
			// The role's quickness and position go in the last slots, matching its last place in
			// both lists.
			userQuic[userQuic.length-1] = UserOften.userRole.getRoleNowQuic();
			userLoc[userLoc.length-1] = roleLoc;

		//按身法的快慢排序 
		for (int j = 0; j < userQuic.length; j++){
			for (int i = 0; i < userQuic.length-1; i++){
				if (userQuic[i] < userQuic[i+1]){
					UserPet temp = userAttList.get(i);
					userAttList.set(i, userAttList.get(i+1));
					userAttList.set(i+1, temp);
					int tmp = userQuic[i];
					userQuic[i] = userQuic[i + 1];
					userQuic[i + 1] = tmp;
					AnimationUtil tmpAnim = userAttack[i];
					userAttack[i] = userAttack[i + 1];
					userAttack[i + 1] = tmpAnim;
				}
			}
		}
		
		//按位置排序
		for (int j = 0; j < userLoc.length; j++){
			for (int i = 0; i < userLoc.length-1; i++){
				if (userLoc[i] > userLoc[i+1]){
					UserPet temp = userHurtList.get(i);
					userHurtList.set(i, userHurtList.get(i+1));
					userHurtList.set(i+1, temp);
					int tmp = userLoc[i];
					userLoc[i] = userLoc[i + 1];
					userLoc[i + 1] = tmp;
					AnimationUtil tmpAnim = userHurt[i];
					userHurt[i] = userHurt[i + 1];
					userHurt[i + 1] = tmpAnim;
				}
			}
		}
			
		//计算阵法属性加成
		int userAtt = 0,userMg = 0, userDef = 0,userQui=0;
		// Types 1 to 4 add zhenfaSub to a single stat, type 5 adds it to all four, and any other
		// type adds nothing.
		if(zhenfaType==1){
			userAtt = zhenfaSub;
		}
		else if(zhenfaType==2){
			userMg = zhenfaSub;
		}
		else if(zhenfaType==3){
			userDef = zhenfaSub;
		}
		else if(zhenfaType==4){
			userQui = zhenfaSub;
		}
		else if(zhenfaType==5){
			userAtt = zhenfaSub;
			userMg = zhenfaSub;
			userDef  = zhenfaSub;
			userQui  = zhenfaSub;
		}
		// The lists share their objects, so the bonus also shows in userHurtList, which the boss
		// turn reads for defence.
		for (int i = 0; i < userAttList.size(); i++) {
			userAttList.get(i).setPetattack(userAttList.get(i).getPetattack() + userAtt);
			userAttList.get(i).setPetMgattack(userAttList.get(i).getPetMgattack() + userMg);
			userAttList.get(i).setPetdefense(userAttList.get(i).getPtdefense() + userDef);
			userAttList.get(i).setPetquick(userAttList.get(i).getPetquick() + userQui);
			
			int id = userAttList.get(i).getPetId();
			int hp = userAttList.get(i).getPetHp();
			int nowhp = userAttList.get(i).getPetnowHP();
			String skillId = userAttList.get(i).getSkillId();
			int mp = userAttList.get(i).getPetMp();
			int nowmp = userAttList.get(i).getPetnowMP();
			// After sorting, userAttack[i] and userAttList[i] refer to the same fighter, so the
			// status bar gets that fighter's HP.
			userAttack[i].initStatusBar(id, hp, nowhp);
			SkillEffect eff = new SkillEffect();
			// Pets are renamed to their sorted index so that "<name>pet" in FightThread finds the
			// SkillEffect registered here.
			if(id==-1){
				skillEffect.put("figure", eff);
			}else{
				userAttack[i].setName(i+"");
				skillEffect.put(i+"pet", eff);
			}
			eff.skillEffect(skillId, mp, nowmp);
		}
		// Each boss gets its status bar and a "<i>boss" SkillEffect; the name i lets the boss turn
		// find it.
		for (int i = 0; i < bossDate.size(); i++) {
			int id = bossDate.get(i).getBossId();
			int hp = bossDate.get(i).getBossHp();
			int nowhp = bossDate.get(i).getBossNowHp();
			String skillId = bossDate.get(i).getSkillId();
			int mp = bossDate.get(i).getBossMp();
			int nowmp = bossDate.get(i).getBossNowMp();
			monster[i].initStatusBar(id, hp, nowhp);
			monster[i].setName(i+"");
			SkillEffect eff = new SkillEffect();
			skillEffect.put(i+"boss", eff);
			eff.skillEffect(skillId, mp, nowmp);
		}
		add(fightFarme);
		// Only reached when every step above succeeded, so a failed load never starts the fight
		// thread.
		isStart = true;
		} catch (Exception e) {
			// Any failure during setup shows a toast and goes back to the main map instead of
			// opening a broken battle.
			MyToast toast = new MyToast();
			toast.showMyTost("网络不给力,战斗场景加载失败");
			runIndexScreen(ConstantofScreen.mainMapScreen);
		}
	}
	
	/**
	 * Called every frame; the body runs once, on the first frame after a successful load.
	 */
	public void alter(LTimerContext timer) {
		if (isStart && isOnLoadComplete()){
			if(XiyouActivity.isPlayMusic){
				if(fightType == 1){
					playAssetsMusic("assets/qujing.mp3", true);
				}else if(fightType == 3){
					playAssetsMusic("assets/jiebiaoMonter.mp3", true);
				}
			}
			// Must be set before the thread starts, because run checks it on entry.
			fightLoop = true;
			FightThread f = new FightThread();
			f.start();
			gamestate = 1;
			isStart = false;
		}
	}
	boolean fightLoop = false;
	/**
	 * Runs the whole battle off the UI thread. Turns are paced with sleep in 125 ms steps per
	 * animation frame.
	 */
	class FightThread extends Thread {
		public void run() {
			while (fightLoop) {
				try {
					try {
					switch (gamestate) {
					// The player side attacks each boss target in quickness order.
					case 1:
						//判断玩家部分或者全部死亡
						if(indexLength <=0){
							fightLoop=false;
							if(fightType == 1){
								upLoadDate(1);
							}
							sleep(2000);
							back(1);
							gamestate = 0;
							break;
						}
						//判断怪物是否都已经死亡
						if(indexLengthMonster < 0){
							fightLoop=false;
							if(fightType == 1){
								upLoadDate(0);
							}
							sleep(2000);
							back(0);
							gamestate = 0;
							break;
						}
						// With no valid target the turn is skipped and the loop checks again.
						if(monsterTager < 0){
							break;
						}
						// Keeps the role's HP and MP current for the upload.
						for (int i = 0; i < userAttList.size(); i++) {
							if(userAttList.get(i).getPetId()==-1){
								userNowHp = userAttList.get(i).getPetnowHP();
								userNowMp = userAttList.get(i).getPetnowMP();
							}
						}
						// The same boss stays the target for every attacker until it dies.
						AnimationUtil fuge = userAttack[teger];
						AnimationUtil targetMonster = monster[monsterTager];
						sleep(1000);
						boolean isEffective = false;
						SkillEffect eft;
						// Pets use a skill only if it is active and isEffective allows it. Skill
						// types 1, 3 and 4 cast in place; any other type, or a plain attack, moves
						// the pet 33 px left of the target.
						if(fuge.getName()!="figure" && !fuge.getName().equals("figure")){
							eft = skillEffect.get(fuge.getName()+"pet");
							if(eft!=null && eft.isZhudong() ){	//是否有技能可以释放
								isEffective = eft.isEffective();	//判断技能是否生效(技能是否达到本数)
								if(isEffective){										//是否可以释放
									addSkillImage(eft.getSkillId(), fuge.getRx() + fuge.getWidth() / 2 - 20 ,fuge.getRy());
									fuge.skill();
									if(!(eft.getSkillType()==1 || eft.getSkillType()==3 || eft.getSkillType()==4)){	//敌体
										fuge.setLocation(targetMonster.getRx() - 33, targetMonster.getRy());
										fuge.attack();
									}else{						//自身
										fuge.setLocation(fuge.getRx(), fuge.getRy());
									}
								}else{
									fuge.setLocation(targetMonster.getRx() - 33, targetMonster.getRy());
									fuge.attack();
								}
							}else{
								fuge.setLocation(targetMonster.getRx() - 33, targetMonster.getRy());
								fuge.attack();
							}
						}else{
							// For the role, vocations 1 to 3 cast skills in place and others step
							// in. For plain attacks only vocations 2 and 3 stay back.
							eft = skillEffect.get("figure");
							if(eft!=null && eft.isZhudong()){
								isEffective = eft.isEffective();
								if(isEffective){
									effSprite = eft.getSprite();
									fuge.skill();
									addSkillImage(eft.getSkillId(), fuge.getRx() + fuge.getWidth() / 2 - 20, fuge.getRy());
									if(!(UserOften.userRole.getVocationid()==1 || UserOften.userRole.getVocationid()==2 || UserOften.userRole.getVocationid() ==3)){
										fuge.setLocation(targetMonster.getRx() - 74, targetMonster.getRy() - 40);
									}else{
										fuge.setLocation(fuge.getRx(), fuge.getRy());
									}
									// Types 1 and 2 centre the sprite on the caster or the target
									// through (width-100)/2. Types 3, 4 and 8 use fixed screen
									// points, and other types add nothing.
									if(effSprite!=null){
										if( eft.getSkillType() == 3){
											add(effSprite);
											effSprite.setLocation(40, 125);
										}else if(eft.getSkillType() == 1){
											add(effSprite);
											effSprite.setLocation(fuge.getRx()+(fuge.getWidth()-100)/2, fuge.getRy()+(fuge.getHeight()-100)/2);
										}else if(eft.getSkillType() == 2){
											add(effSprite);	
											effSprite.setLocation(targetMonster.getRx()+(targetMonster.getWidth()-100)/2, targetMonster.getRy()+(targetMonster.getHeight()-100)/2);
										}else if(eft.getSkillType() == 4){
											add(effSprite);	
											effSprite.setLocation(300, 125);
										}else if(eft.getSkillType() == 8){
											add(effSprite);	
											effSprite.setLocation(40, 125);
										}
										effSprite.setVisible(true);
										// 特效播放完后隐藏
										new Thread(){
											public void run() {
												try {
													sleep(125*effSprite.getTotalFrames());
												} catch (InterruptedException e) {
													e.printStackTrace();
												}finally{
													effSprite.setVisible(false);
												}
											};
										}.start();
									}
								}else{
									fuge.attack();
									if(!(UserOften.userRole.getVocationid() == 2 ||  UserOften.userRole.getVocationid() == 3)){
										fuge.setLocation(targetMonster.getRx() - 74, targetMonster.getRy() - 40);
									}else{
										fuge.setLocation(fuge.getRx(), fuge.getRy());
									}
								}
							}else{
								fuge.attack();
								if(!(UserOften.userRole.getVocationid() == 2 ||  UserOften.userRole.getVocationid() == 3)){
									fuge.setLocation(targetMonster.getRx() - 74, targetMonster.getRy() - 40);
								}else{
									fuge.setLocation(fuge.getRx(), fuge.getRy());
								}
							}
							
						}
						
						// Waits until the attacker's remaining frames match the target's hurt
						// animation. With 10 attack frames and 4 hurt frames, the hurt starts
						// after 750 ms and ends together with the attack 500 ms later.
						sleep((fuge.getTotalFrames() - targetMonster.getHurtFarmes()) * 125);
						// The target flinches unless an effective active skill of a type other
						// than 2 or 4 was used, in which case it stands.
						if(eft!=null){
							if(isEffective){									//是否生效
								if(eft.isZhudong()){							//主动 辅助
									if(eft.getSkillType()==2 || eft.getSkillType() == 4){				//生效 并敌体
										targetMonster.hurt();
									}else{										//生效 自身
										targetMonster.stand();
									}
								}else{
									targetMonster.hurt();
								}
							}else{												//不生效
									targetMonster.hurt();
							}
						}else{
							targetMonster.hurt();
						}

						targetMonster.setLocation(targetMonster.getRx(), targetMonster.getRy());
						//得到人物 的 攻击/魔法 等级/境界 /身法
						int att = 0;
						// These are the actor's stats; vocations 2 and 3 deal damage from magic
						// attack and everyone else from physical attack.
						int level = userAttList.get(teger).getPetLevel();
						int grade = userAttList.get(teger).getPetGrade();
						int quick = userAttList.get(teger).getPetquick();
						if(userAttList.get(teger).getZhiyeId() ==2 || userAttList.get(teger).getZhiyeId() ==3){
							att = userAttList.get(teger).getPetMgattack();		//魔法
						}else{
							att = userAttList.get(teger).getPetattack();
						}
						//得到怪物的 防御
						int hertDefence = bossDate.get(monsterTager).getBossDefence();
						int damage = eft.getDamage(
							userAttList.get(teger).getZhiyeId(),
							hertDefence,
							att,level,grade,quick);
						//伤害值的处理 要加上暴击的（这里为最大的伤害值）
						if(isMax){
							if(isEffective){									//是否生效
								if(eft.isZhudong()){							//主动 辅助
									// Type 1 adds the computed value to the caster's own defence
									// and shows it in orange.
									if(eft.getSkillType() == 1){			//主动-防御法术
											userAttList.get(teger).setPetdefense(userAttList.get(teger).getPtdefense() +damage);
											addBloodPaper(damage+"",fuge.getRx(),fuge.getRy(),eft.isCritical(),1);
									}else{									//主动-主动法术
										if(eft.getSkillType() == 2){		//主动-攻击法术
											bossDate.get(monsterTager).setBossNowHp(bossDate.get(monsterTager).getBossNowHp() - damage);
											addBloodPaper(damage+"",targetMonster.getRx(),targetMonster.getRy(),eft.isCritical(),2);
											monster[monsterTager].setNowhp(bossDate.get(monsterTager).getBossNowHp());
										}else{
											if(eft.getSkillType() == 3){		//主动-8体法术
												int hertDefence1;
												// Type 3 heals every ally, using a fixed defence of
												// 50 in the formula and capping at max HP: 80/100 HP
												// plus 30 gives 100.
												for (int i = 0; i < userAttList.size(); i++) {
													hertDefence1 = 50;
													int damage1 = eft.getDamage(
															userAttList.get(teger).getZhiyeId(),
															hertDefence1,
															att,level,grade,quick);
													userAttList.get(i).setPetnowHP(userAttList.get(i).getPetnowHP()+damage1 >= userAttList.get(i).getPetHp()?
															userAttList.get(i).getPetHp():userAttList.get(i).getPetnowHP()+damage1);
													// userAttack[i] is aligned with userAttList[i], so
													// each heal updates the right status bar.
													userAttack[i].setNowhp( userAttList.get(i).getPetnowHP());
													addBloodPaper(damage1+"",userAttack[i].getRx(),userAttack[i].getRy(),eft.isCritical(),3);
												}
											}else if(eft.getSkillType() == 4){	//主动-全敌法术
												int hertDefence1;
												// Type 4 hits every boss, each one with its own
												// defence.
												for (int i = 0; i < bossDate.size(); i++) {
													hertDefence1 = bossDate.get(i).getBossDefence();
													damage = eft.getDamage(
														userAttList.get(teger).getZhiyeId(),
														hertDefence1,att,level,grade,quick);
													bossDate.get(i).setBossNowHp(bossDate.get(i).getBossNowHp() - damage);
													monster[i].setNowhp(bossDate.get(i).getBossNowHp());
													addBloodPaper(damage+"",monster[i].getRx(),monster[i].getRy(),eft.isCritical(),2);
												}
											}else if(eft.getSkillType() == 8){		//8体增加正义
												for (int i = 0; i < userAttList.size(); i++) {
													int hertDefence1;
													hertDefence1 = 50;
													int damage1 = eft.getDamage(
															userAttList.get(teger).getZhiyeId(),
															hertDefence1,
															att,level,grade,quick);
													if(!eft.isAddZhengyi()){
														userAttList.get(i).setPetMgattack(userAttList.get(i).getPetMgattack()+damage1);
														userAttList.get(i).setPetattack(userAttList.get(i).getPetattack()+damage1);
													}
													addBloodPaper(damage1+"",userAttack[i].getRx(),userAttack[i].getRy(),eft.isCritical(),3);
												}
												eft.setAddZhengyi(true);
											}
										}
									}
								}else{											//普通攻击
									// An active-effective check that fails on isZhudong falls back
									// to a plain hit on the target.
									bossDate.get(monsterTager).setBossNowHp(bossDate.get(monsterTager).getBossNowHp() - damage);
									addBloodPaper(damage+"",targetMonster.getRx(),targetMonster.getRy(),eft.isCritical(),0);
									monster[monsterTager].setNowhp(bossDate.get(monsterTager).getBossNowHp());
								}
							}else{												//不生效（未释放）
								bossDate.get(monsterTager).setBossNowHp(bossDate.get(monsterTager).getBossNowHp() - damage);
								addBloodPaper(damage+"",targetMonster.getRx(),targetMonster.getRy(),eft.isCritical(),0);
								monster[monsterTager].setNowhp(bossDate.get(monsterTager).getBossNowHp());
							}
							isMax = false;
						}
						sleep(targetMonster.getHurtFarmes() * 125);
						targetMonster.stand();
						targetMonster.setLocation(targetMonster.getRx(), targetMonster.getRy());
						fuge.stand();
						fuge.setLocation(fuge.getRx(), fuge.getRy());
						isMax = true;
						// After an area attack, every boss at 0 HP or below is hidden first, then
						// compacted out.
						if(eft.getSkillType()==4){
							for (int i = 0; i < bossDate.size(); i++) {
								if(bossDate.get(i).getBossNowHp() <= 0){
									monster[i].setVisible(false);
								}
							}
							//血为0，消失
							for (int i = 0; i < bossDate.size();) {
								if (bossDate.get(i).getBossNowHp() <= 0) {
									for (int j = i; j < monster.length - 1; j++) {
										monster[j] = monster[j + 1];
									}
									bossDate.remove(i);
									i=0;
									indexLengthMonster--;
									monsterTager--;
									continue;
								}
								i++;
							}
						}else if(bossDate.get(monsterTager).getBossNowHp() <= 0){
							targetMonster.setVisible(false);
							for (int i = monsterTager; i < monster.length - 1; i++) {
								monster[i] = monster[i + 1];
							}
							indexLengthMonster--;
							bossDate.remove(monsterTager);
							monsterTager--;
						}
					
						// After the last player-side actor, the bosses take their turn starting
						// with boss 0 against the first fighter in position order.
						if (teger < indexLength - 1){
							teger++;
						}else{
							gamestate = 2;
							monsterTager=0;
							teger=0;
						}
						break;
					case 2:
						//判断怪物是否都已经死亡
						if(indexLengthMonster < 0){
							fightLoop=false;
							if(fightType == 1){
								upLoadDate(0);
							}
							sleep(2000);
							back(0);
							gamestate = 0;
							break;
						}
						//判断玩家部分或者全部死亡
						if(indexLength <=0){
							fightLoop=false;
							if(fightType == 1){
								upLoadDate(1);
							}
							sleep(2000);
							back(1);
							gamestate = 0;
							break;
						}
						// The target comes from userHurt, so bosses hit fighters in position
						// order, not quickness order.
						AnimationUtil fu = monster[monsterTager];
						AnimationUtil hurtFighter  =userHurt[teger];
						sleep(1000);
						boolean isEffective1 = false;
						SkillEffect eft1 = skillEffect.get(fu.getName()+"boss");
						if(eft1!=null){
							isEffective1 = eft1.isEffective();
							if(isEffective1){	//判断技能是否生效(技能是否达到本数)
								fu.skill();
								addSkillImage(eft1.getSkillId(), fu.getRx() + fu.getWidth() / 2 - 20 ,fu.getRy());
								// Skill types 1, 3 and 4 are cast in place. Others move next to
								// the target: 33 px right of a pet, or 74 right and 40 down for
								// the role.
								if(!(eft1.getSkillType()==1 || eft1.getSkillType()==3 || eft1.getSkillType()==4)){
									if(hurtFighter.getName()!= "figure"&& !hurtFighter.getName().equals("figure"))
										fu.setLocation(hurtFighter.getRx() + 33, hurtFighter.getRy());
									else
										fu.setLocation(hurtFighter.getRx() + 74, hurtFighter.getRy() + 40);
								}else{
									fu.setLocation(fu.getRx(), fu.getRy());
								}
							}else{
								fu.attack();
								if(hurtFighter.getName() != "figure" && !hurtFighter.getName().equals("figure"))
									fu.setLocation(hurtFighter.getRx() + 33, hurtFighter.getRy());
								else
									fu.setLocation(hurtFighter.getRx() + 74, hurtFighter.getRy() + 40);
							}
						}else{
							fu.attack();
							if(hurtFighter.getName() != "figure" && !hurtFighter.getName().equals("figure"))
								fu.setLocation(hurtFighter.getRx() + 33, hurtFighter.getRy());
							else
								fu.setLocation(hurtFighter.getRx() + 74, hurtFighter.getRy() + 40);
						}
						
						// Same frame timing as the player turn: the target's hurt animation ends
						// together with the boss's action.
						sleep((fu.getTotalFrames() - hurtFighter.getHurtFarmes()) * 125);
						if(eft1!=null){
							if(isEffective1){
								if(eft1.getSkillType()==2 || eft1.getSkillType() == 4){
									hurtFighter.hurt();
								}else{
									hurtFighter.stand();
								}
							}else{
								hurtFighter.hurt();
							}
						}else{
							hurtFighter.hurt();
						}
						hurtFighter.setLocation(hurtFighter.getRx(), hurtFighter.getRy());
						//得到怪物的 攻击/魔法 等级/境界 /身法
						int grade1 = 1;
						int attack1  = bossDate.get(monsterTager).getBossAtt();
						int level1  = bossDate.get(monsterTager).getBossLevel();
						int quick1 = bossDate.get(monsterTager).getBossQuic();
						int att1 = 0;
						//得到人物的防御
						att1 = userHurtList.get(teger).getPtdefense();
						
						int damage1 = eft1.getDamage(0,att1,attack1,level1,grade1,quick1);
						//伤害值的处理 要加上暴击的（这里为最大的伤害值）
						if(isMax){
							if(isEffective1){
								// Type 1 adds the computed value to the boss's own defence.
								if(eft1.getSkillType() == 1){
									bossDate.get(monsterTager).setBossDefence(bossDate.get(monsterTager).getBossDefence() +damage1);
									addBloodPaper(damage1+"",fu.getRx(),fu.getRy(),eft1.isCritical(),1);
								}else if(eft1.getSkillType() == 2){
									SkillEffect eft3 = null;
									if(hurtFighter.getName() == "figure" || hurtFighter.getName().equals("figure")){
										eft3 = skillEffect.get("figure");
									}
									// Passive types 5 and 6 cancel the hit. Type 5 also deals
									// damage2 back to the boss but never below 1 HP: 30 HP minus
									// 50 leaves 1. Type 7 takes just 1 HP, and any other type
									// replaces the damage with damage2.
									if(eft3!=null && !eft3.isZhudong()){	//人物的被动技能
										if(eft3.isEffective()){
											int damage2 = eft3.getDamage(
												userHurtList.get(teger).getZhiyeId(),
												bossDate.get(monsterTager).getBossDefence(),userHurtList.get(teger).getPetattack(),
												userHurtList.get(teger).getPetLevel(),
												5,userHurtList.get(teger).getPetquick());
											addSkillImage(eft3.getSkillId(), hurtFighter.getRx() + hurtFighter.getWidth() / 2 - 20 ,hurtFighter.getRy());
											if(!(eft3.getSkillType()==5 || eft3.getSkillType()==6)){
												if(eft3.getSkillType()==7){
													userHurtList.get(teger).setPetnowHP(userHurtList.get(teger).getPetnowHP()-1);
													hurtFighter.setNowhp(userHurtList.get(teger).getPetnowHP());
													
													addBloodPaper("1",hurtFighter.getRx(),hurtFighter.getRy(),eft3.isCritical(),2);
												}else{
													userHurtList.get(teger).setPetnowHP(userHurtList.get(teger).getPetnowHP()-damage2);
													hurtFighter.setNowhp(userHurtList.get(teger).getPetnowHP());
													addBloodPaper(damage2+"",hurtFighter.getRx(),hurtFighter.getRy(),eft1.isCritical(),2);
												}
											}else if(eft3.getSkillType()==5){	//只减怪物当前血
												bossDate.get(monsterTager).setBossNowHp(bossDate.get(monsterTager).getBossNowHp() - damage2 <=1? 1 :bossDate.get(monsterTager).getBossNowHp() - damage2);
												monster[monsterTager].setNowhp(bossDate.get(monsterTager).getBossNowHp());
												addBloodPaper(damage2+"",fu.getRx(),fu.getRy(),eft3.isCritical(),0);
											}
										}else{
											userHurtList.get(teger).setPetnowHP(userHurtList.get(teger).getPetnowHP()-damage1);
											hurtFighter.setNowhp(userHurtList.get(teger).getPetnowHP());
											addBloodPaper(damage1+"",hurtFighter.getRx(),hurtFighter.getRy(),eft1.isCritical(),2);
										}
									}else{
										userHurtList.get(teger).setPetnowHP(userHurtList.get(teger).getPetnowHP()-damage1);
										hurtFighter.setNowhp(userHurtList.get(teger).getPetnowHP());
										addBloodPaper(damage1+"",hurtFighter.getRx(),hurtFighter.getRy(),eft1.isCritical(),2);
									}
								}else if(eft1.getSkillType() == 3){
									//8体
									int hertDefence2;
									// Type 3 heals every boss with a fixed defence of 50, capped
									// at each boss's max HP.
									for (int i = 0; i < bossDate.size(); i++) {
										hertDefence2 = 50;
										damage1 = eft1.getDamage(0,hertDefence2,attack1,level1,grade1,quick1);
										bossDate.get(i).setBossNowHp(bossDate.get(i).getBossNowHp()+damage1 >= bossDate.get(i).getBossHp()?
												bossDate.get(i).getBossHp():bossDate.get(i).getBossNowHp()+damage1);
										monster[i].setNowhp(bossDate.get(i).getBossNowHp());
										addBloodPaper(damage1+"",monster[i].getRx(),monster[i].getRy(),eft1.isCritical(),3);
									}
								}else if(eft1.getSkillType() == 4){
									//群攻
									int hertDefence2;
									// Type 4 hits every fighter in position order, each with its
									// own defence. The role's passive is checked per target.
									for (int i = 0; i < userHurtList.size(); i++) {
										hertDefence2 = userHurtList.get(i).getPtdefense();
										damage1 = eft1.getDamage(0,hertDefence2,attack1,level1,grade1,quick1);
										SkillEffect eft3 = null;
										if(userHurt[i].getName() == "figure" || userHurt[i].getName().equals("figure")){
											eft3 = skillEffect.get("figure");
										}
										if(eft3!=null && !eft3.isZhudong()){	//人物的被动技能
											if(eft3.isEffective()){
												 damage1 = eft3.getDamage(
													userHurtList.get(i).getZhiyeId(),
													bossDate.get(monsterTager).getBossDefence(),userHurtList.get(i).getPetattack(),
													userHurtList.get(i).getPetLevel(),
													5,userHurtList.get(i).getPetquick());
												addSkillImage(eft3.getSkillId(), userHurt[i].getRx() + userHurt[i].getWidth() / 2 - 20 ,hurtFighter.getRy());
												if(!(eft3.getSkillType()==5 || eft3.getSkillType()==6)){
													if(eft3.getSkillType()==7){
														userHurtList.get(i).setPetnowHP(userHurtList.get(i).getPetnowHP()-1);
														userHurt[i].setNowhp(userHurtList.get(i).getPetnowHP());
														addBloodPaper("1",userHurt[i].getRx(),userHurt[i].getRy(),eft3.isCritical(),0);
													}else{
														userHurtList.get(i).setPetnowHP(userHurtList.get(i).getPetnowHP()-damage1);
														userHurt[i].setNowhp(userHurtList.get(i).getPetnowHP());
														addBloodPaper(damage1+"",userHurt[i].getRx(),userHurt[i].getRy(),eft1.isCritical(),2);
													}
												}else if(eft3.getSkillType()==5){	//只减怪物当前血
													bossDate.get(monsterTager).setBossNowHp(bossDate.get(monsterTager).getBossNowHp() - damage1 <=1 ?1:bossDate.get(monsterTager).getBossNowHp() - damage1);
													monster[monsterTager].setNowhp(bossDate.get(monsterTager).getBossNowHp());
													addBloodPaper(damage1+"",fu.getRx(),fu.getRy(),eft3.isCritical(),0);
												}
											}else{
												userHurtList.get(i).setPetnowHP(userHurtList.get(i).getPetnowHP()-damage1);
												userHurt[i].setNowhp(userHurtList.get(i).getPetnowHP());
												addBloodPaper(damage1+"",userHurt[i].getRx(),userHurt[i].getRy(),eft1.isCritical(),2);
											}
										}else{
											userHurtList.get(i).setPetnowHP(userHurtList.get(i).getPetnowHP()-damage1);
											userHurt[i].setNowhp(userHurtList.get(i).getPetnowHP());
											addBloodPaper(damage1+"",userHurt[i].getRx(),userHurt[i].getRy(),eft1.isCritical(),2);
										}
									}
								}else{
									// Any other effective skill type is handled like a
									// single-target hit.
									SkillEffect eft3 = null;
									if(hurtFighter.getName() == "figure" || hurtFighter.getName().equals("figure")){
										eft3 = skillEffect.get("figure");
									}
									if(eft3!=null && !eft3.isZhudong()){	//人物的被动技能
										if(eft3.isEffective()){
											int damage2 = eft3.getDamage(
												userHurtList.get(teger).getZhiyeId(),
												bossDate.get(monsterTager).getBossDefence(),userHurtList.get(teger).getPetattack(),
												userHurtList.get(teger).getPetLevel(),
												5,userHurtList.get(teger).getPetquick());
											addSkillImage(eft3.getSkillId(), hurtFighter.getRx() + hurtFighter.getWidth() / 2 - 20 ,hurtFighter.getRy());
											if(!(eft3.getSkillType()==5 || eft3.getSkillType()==6)){
												if(eft3.getSkillType()==7){
													userHurtList.get(teger).setPetnowHP(userHurtList.get(teger).getPetnowHP()-1);
													hurtFighter.setNowhp(userHurtList.get(teger).getPetnowHP()<=1?1:userHurtList.get(teger).getPetnowHP());
													addBloodPaper("1",hurtFighter.getRx(),hurtFighter.getRy(),eft3.isCritical(),0);
												}else{
													userHurtList.get(teger).setPetnowHP(userHurtList.get(teger).getPetnowHP()-damage2);
													hurtFighter.setNowhp(userHurtList.get(teger).getPetnowHP());
													addBloodPaper(damage2+"",hurtFighter.getRx(),hurtFighter.getRy(),eft1.isCritical(),2);
												}
											}else if(eft3.getSkillType()==5){	//只减怪物当前血
												bossDate.get(monsterTager).setBossNowHp(bossDate.get(monsterTager).getBossNowHp() - damage2 <=1?1:bossDate.get(monsterTager).getBossNowHp() - damage2);
												monster[monsterTager].setNowhp(bossDate.get(monsterTager).getBossNowHp());
												addBloodPaper(damage2+"",fu.getRx(),fu.getRy(),eft3.isCritical(),0);
											}
										}else{
											userHurtList.get(teger).setPetnowHP(userHurtList.get(teger).getPetnowHP()-damage1);
											hurtFighter.setNowhp(userHurtList.get(teger).getPetnowHP());
											addBloodPaper(damage1+"",hurtFighter.getRx(),hurtFighter.getRy(),eft1.isCritical(),2);
										}
									}else{
										userHurtList.get(teger).setPetnowHP(userHurtList.get(teger).getPetnowHP()-damage1);
										hurtFighter.setNowhp(userHurtList.get(teger).getPetnowHP());
										addBloodPaper(damage1+"",hurtFighter.getRx(),hurtFighter.getRy(),eft1.isCritical(),2);
									}
								}
							}else{													//技能未生效
								// The boss's skill was not effective: the plain damage applies,
								// still subject to the role's passive.
								SkillEffect eft3 = null;
								if(hurtFighter.getName() == "figure" || hurtFighter.getName().equals("figure")){
									eft3 = skillEffect.get("figure");
								}
								if(eft3!=null && !eft3.isZhudong()){		//人物的被动技能
									if(eft3.isEffective()){
										int damage2 = eft3.getDamage(
										userHurtList.get(teger).getZhiyeId(),
										bossDate.get(monsterTager).getBossDefence(),userHurtList.get(teger).getPetattack(),
										userHurtList.get(teger).getPetLevel(),
										5,userHurtList.get(teger).getPetquick());
										addSkillImage(eft3.getSkillId(), hurtFighter.getRx() + hurtFighter.getWidth() / 2 - 20 ,hurtFighter.getRy());
										if(!(eft3.getSkillType()==5 || eft3.getSkillType()==6)){
											if(eft3.getSkillType()==7){
												userHurtList.get(teger).setPetnowHP(userHurtList.get(teger).getPetnowHP()-1);
												hurtFighter.setNowhp(userHurtList.get(teger).getPetnowHP());
												addBloodPaper("1",hurtFighter.getRx(),hurtFighter.getRy(),eft3.isCritical(),2);
											}else{
												userHurtList.get(teger).setPetnowHP(userHurtList.get(teger).getPetnowHP()-damage2);
												hurtFighter.setNowhp(userHurtList.get(teger).getPetnowHP());
												addBloodPaper(damage2+"",hurtFighter.getRx(),hurtFighter.getRy(),eft1.isCritical(),2);
											}
										}else if(eft3.getSkillType()==5){	//只减怪物当前血
											bossDate.get(monsterTager).setBossNowHp(bossDate.get(monsterTager).getBossNowHp() - damage2 <=1?1:bossDate.get(monsterTager).getBossNowHp() - damage2);
											monster[monsterTager].setNowhp(bossDate.get(monsterTager).getBossNowHp());
											addBloodPaper(damage2+"",fu.getRx(),fu.getRy(),eft3.isCritical(),0);
										}
									}else{
										userHurtList.get(teger).setPetnowHP(userHurtList.get(teger).getPetnowHP()-damage1);
										hurtFighter.setNowhp(userHurtList.get(teger).getPetnowHP());
										addBloodPaper(damage1+"",hurtFighter.getRx(),hurtFighter.getRy(),eft1.isCritical(),2);
									}
								}else{
									userHurtList.get(teger).setPetnowHP(userHurtList.get(teger).getPetnowHP()-damage1);
									hurtFighter.setNowhp(userHurtList.get(teger).getPetnowHP());
									addBloodPaper(damage1+"",hurtFighter.getRx(),hurtFighter.getRy(),eft1.isCritical(),2);
								}
							}
						}
						// Only refreshed when the target was the role (id -1).
						if(userHurtList.get(teger).getPetId()==-1){
							userNowHp = userHurtList.get(teger).getPetnowHP();
							userNowMp = userHurtList.get(teger).getPetnowMP();
						}
						// Rewrites only the upload entry whose pet id matches the single target at
						// teger; the role has no entry.
						for (int i = 0; i < upLoadPetString.length; i++) {
							if(Integer.parseInt(upLoadPetString[i].split(",")[0])==userHurtList.get(teger).getPetId()){
								upLoadPetString[i] = userHurtList.get(teger).getPetId()+ "," + userHurtList.get(teger).getPetnowHP() + ","+ userHurtList.get(teger).getPetnowMP()+",";
							}
						}
						isMax = false;
						sleep(hurtFighter.getHurtFarmes() * 125);
						hurtFighter.stand();
						hurtFighter.setLocation(hurtFighter.getRx(), hurtFighter.getRy());
						fu.stand();
						fu.setLocation(fu.getRx(), fu.getRy());
						isMax = true;
	
						// After an area attack, dead fighters are hidden and removed from
						// userAttack by matching name. Then userHurt and both lists are compacted,
						// restarting the scan after each removal.
						if(eft1.getSkillType()==4){
							for (int i = 0; i < userHurtList.size(); i++) {
								if(userHurtList.get(i).getPetnowHP() <= 0){
									userHurt[i].setVisible(false);
									for (int j = 0; j < userAttack.length; j++) {
										if(userAttack[j].getName()==userHurt[i].getName() && userAttack[j].getName().equals(userHurt[i].getName())){
											for (int k = j; k < userAttack.length-1; k++) {
												userAttack[k] =	userAttack[k+1];
											}
											break;
										}
									}
								}
							}
							//血为0，消失，	
							for (int i = 0; i < userHurtList.size();) {
								if (userHurtList.get(i).getPetnowHP() <= 0) {
									for (int j = i; j < indexLength-1 ; j++) {
										userHurt[j]=null;
										userHurt[j] = userHurt[j + 1];
									}
									userAttList.remove(userHurtList.get(i));
									userHurtList.remove(i);
									indexLength--;
									i = 0;
									continue;
								}
								i++;
							}
						}else{
							// A single death: the same name locates the fighter in userAttack, and
							// that index is also its place in userAttList. Both are removed before
							// userHurt and userHurtList are compacted at teger.
							if(userHurtList.get(teger).getPetnowHP()<=0){
								hurtFighter.setVisible(false);
								for (int j = 0; j < userAttack.length; j++) {
									if(userAttack[j].getName()==userHurt[teger].getName() && userAttack[j].getName().equals(userHurt[teger].getName())){
										userAttList.remove(j);
										for (int k = j; k < userAttack.length-1; k++) {
											userAttack[k] =	userAttack[k+1];
										}
										break;
									}
								}
								for (int j = teger; j <indexLength-1 ; j++) {
									userHurt[j]=null;
									userHurt[j] = userHurt[j + 1];
								}
								userHurtList.remove(teger);
								indexLength--;
							}
						}
						// After the last boss acts, the player turn resumes with the last living
						// boss as the target. continue skips the break so state 1 starts at once.
						if (monsterTager < indexLengthMonster){
							monsterTager++;
						}else{
							gamestate = 1;
							monsterTager=indexLengthMonster;
							teger=0;
							continue;
						}
						break;
					}
					} catch (InterruptedException e) {}
				} catch (Exception e) {e.printStackTrace();}
			}
		}
	}

	//加入技能图片
	private void addSkillImage(int skillId,int x,int y){
		// Skill id 0 means no skill, so no icon is shown. Otherwise assets/fight/icon/<id>.png is
		// floated above the fighter.
		if(skillId!=0){
			try {
				LLayer semBmp = new LLayer(x ,y, 60, 30);
				semBmp.setBackground(GraphicsUtils.loadImage("assets/fight/icon/"+skillId+".png"));
				semBmp.setSize(60, 30);
				bloodMoveThread bm = new bloodMoveThread(semBmp);
				bm.start();
			} catch (Exception e) {}
		}
	}
	//加入 带血量的 图片
	private void addBloodPaper(String hartNum,int Rx, int Ry, boolean isCritical,int type) {
		// The number floats from 20 px right of and 52 px above the fighter. Critical hits get an
		// extra badge image.
		LLayer bloodPaper = new LLayer(Rx + 20, Ry - 52, 100,52);
		LButton but = new LButton("", 0, 26, 70, 26);
		if (isCritical) {
			LPaper b = new LPaper(GraphicsUtils
					.loadImage("assets/fight/icon/1.png"), 30, 0);
			b.setSize(40, 20);
			bloodPaper.add(b);
		}
		bloodPaper.add(but);
		// Types 0 and 2 show a red minus value, type 1 an orange plus and type 3 a green plus. Any
		// other type leaves the text empty.
		switch (type) {
		case 0:
			hartNum = "-" + hartNum;	
			but.setFont(LFont.getFont(64, 1, 16));
			but.setText(hartNum);
			but.setFontColor(LColor.red);
			break;
		case 1://加防御
			hartNum = "+" + hartNum;
			but.setText(hartNum);
			but.setFont(LFont.getFont(64, 1, 16));
			but.setFontColor(LColor.orange);
			break;
		case 2://减血量
			hartNum = "-" + hartNum;
			but.setFont(LFont.getFont(64, 1, 16));
			but.setText(hartNum);
			but.setFontColor(LColor.red);
			break;
		case 3://加血量或属性
			hartNum = "+" + hartNum;
			but.setFont(LFont.getFont(64, 1, 16));
			but.setText(hartNum);
			but.setFontColor(LColor.green);
			break;
		}
		but.setIsCenter(true);
		bloodMoveThread bm = new bloodMoveThread(bloodPaper);
		bm.start();
	}

	/**
	 * 向上飘动后消失的图层（数值、技能图标）
	 */
	class bloodMoveThread extends Thread {
		LLayer bloodPaper;
		int bloodMoveOverTime = 0;

		public bloodMoveThread(LLayer bloodPaper) {
			super();
			this.bloodPaper = bloodPaper;
		}

		/**
		 * Adds the layer, then raises it 2 px every 20 ms for 30 steps, about 60 px over 600 ms,
		 * before clearing and disposing it.
		 */
		public void run() {
			if (bloodPaper != null) {
				add(bloodPaper);
				double bloodPaperRy = bloodPaper.getY();
				while (bloodMoveOverTime < 30) {
					bloodPaper.setLocation(bloodPaper.getX(), bloodPaperRy -= 2);
					bloodMoveOverTime++;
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
	 * Called from back after the result screen is requested. It drops the battle lists and arrays
	 * and releases each SkillEffect's cache through clearChche.
	 */
	private void disThisScreen(){
		if(userAttList!=null){
			userAttList.clear();
			userAttList = null;
		}
		if(userHurtList!=null){
			userHurtList.clear();
			userHurtList = null;
		}
		if(bossDate!=null){
			bossDate.clear();
			bossDate = null;
		}
		if(petString!=null){
			petString=null;
		}
		if(userQuic!=null){
			userQuic = null;
		}
		if(userLoc!=null){
			userLoc = null;
		}
		if(petStr!=null){
			petStr= null;
		}
		if(skillEffect != null){
			for (SkillEffect sef : skillEffect.values()) {
				if(sef!=null){
					sef.clearChche();
				}
			}
			skillEffect.clear();
			skillEffect = null;
		}
		teger =0;
	}
	/**
	 * Reports the outcome (1 when the player side died, 0 when the bosses did) with the role's
	 * truncated HP and the pet ids. It then uploads HP/MP and reloads the role. A result code of 0
	 * also reloads equipment, pets, props and potions into UserOften.
	 */
	public void upLoadDate(int isSucess) {
		new MyToast().showMyTost("正在处理战斗结果,请稍后");
		try {			
			FightResultService serve = new FightResultService();
			int comm = serve.result(isSucess,(int)userNowHp,petString);
			UpLoadingUserInfoService s = new UpLoadingUserInfoService();
			s.upLoadingUserInfo(1, (int)userNowHp, (int)userNowMp, petNum,upLoadPetString);
			UserRoleService us = new UserRoleService();
			UserOften.userRole = us.sendUserRoleInfo();
			if(comm==0){
				UserEquipService ues = new UserEquipService();
				UserPetService ups = new UserPetService();
				UserProService upos = new UserProService();
				UserPotionService upt = new UserPotionService();
				UserOften.userEquip = ues.sendUserEquipInfo();
				UserOften.userPet = ups.sendUserPetInfo();
				UserOften.userPros = upos.sendUserPro();
				UserOften.userPotion = upt.sendProtion();
			}
		} catch (ConException e) {			
			/*
			 * 一网络未连接,在此不提示
			 */
		} catch (UserRoleException e) {
			e.showUserRoleException();
		} catch (Exception e) {}
	}
	/**
	 * For fightType 1, params receive the map, queue, result data and pet count, and the flag is
	 * passed through unchanged. For other types the flag is inverted, so a player loss (1) is
	 * stored as 0.
	 */
	public void back(int isScusse) {
		if(fightType == 1){
			ConstantofScreen.params.put("now_gunakalevel", nowMap);
			ConstantofScreen.params.put("now_howTpe", showType);
			ConstantofScreen.params.put("lastguanka_lastqueeu", nowQueue);
			ConstantofScreen.params.put("resultdate", fight.getResultDate());
			ConstantofScreen.params.put("pet_num", petNum);
			ConstantofScreen.params.put("is_success", isScusse);
		}else{
			if(isScusse==0){
				isScusse =1;
			}else if(isScusse==1){
				isScusse =0;
			}
			ConstantofScreen.params.put("is_success", isScusse);
		}
		ConstantofScreen.params.put("type", fightType);
		// The result screen is requested before disThisScreen, so params are already complete when
		// it opens.
		runIndexScreen(ConstantofScreen.overallResultes);
		disThisScreen();
	}

	/**
	 * Left empty: all drawing comes from the components and sprites added to the screen.
	 */
	public void draw(LGraphics g) {

	}

	public void onTouchDown(LTouch e) {

	}

	public void onTouchMove(LTouch e) {

	}

	public void onTouchUp(LTouch e) {

	}

	public void dispose() {

	}
	// 进化带来的属性加成
	private int getJinHuaValue(int petattack, int evolveNumber) {
		// The bonus is truncated to int: value 250 with evolveNumber 3 gives (int) 22.5 = 22.
		return (int) (evolveNumber * 0.03 * petattack);
	}

}
