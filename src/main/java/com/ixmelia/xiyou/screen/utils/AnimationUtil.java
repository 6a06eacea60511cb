/*
 * Battle sprite for the player's role, a pet or a boss, with an HP bar and name label drawn on
 * top. onload fixes animationType, builds the stand, attack, hurt and, for the role only, skill
 * animations from an asset folder chosen by type, and places the sprite through the formation
 * tables. initStatusBar then creates the HP bar and label and switches to stand. stand, attack,
 * hurt and skill swap the current animation and toggle isDraw, which decides whether createUI
 * paints the bar and label before the sprite.
 */
package com.ixmelia.xiyou.screen.utils;

import com.ixmelia.xiyou.domain.UserOften;

import org.loon.framework.android.game.action.sprite.Animation;
import org.loon.framework.android.game.action.sprite.Sprite;
import org.loon.framework.android.game.action.sprite.StatusBar;
import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

public class AnimationUtil extends Sprite {
	private static final long serialVersionUID = 1L;

	Animation stand;// 待机状态
	Animation attack;// 攻击状态
	Animation hurt;// 受击状态
	Animation skill;//技能状态
	/**
	 * Square frame size in pixels for role animations; pets and bosses both use petImageSize.
	 */
	public static int roleImageSize = 150;//人物攻击动画区域大小
	public static int petImageSize = 100;//宠物攻击动画区域大小
	int animationType;// 0:主角，1：宠物 2：敌人
	/**
	 * Read at construction, so UserOften.userRole must be set before any AnimationUtil is created;
	 * only the first onload overload uses it.
	 */
	int roleType = UserOften.userRole.getVocationid();
	int rx = 0;// 动画X坐标
	int ry = 0;// 动画Y坐标
	int time = 100;
	/**
	 * HP shown on the bar; createUI pushes it into the bar every frame.
	 */
	private int nowhp = 1;

	private String playerName;
	private String monsterName;
	LButton fgLbl;
	LButton msLbl;
	StatusBar statusBar;
	
	/**
	 * True after stand or hurt, false after attack or skill; createUI draws the bar and labels
	 * only while it is true.
	 */
	boolean isDraw = false;

	public AnimationUtil() {
	}

	/**
	 * @param type
	 *            动画种类参数
	 * */
	public void onload(int id, int type, String[] zhenfaRank, int loction ) {
		animationType = type;
		// 主角动画
		if (type == 0) {
			stand = creatAnimation("assets/fight/role/" + roleType
					+ "/stand.png");
			attack = creatAnimation("assets/fight/role/" + roleType
					+ "/attack.png");
			hurt = creatAnimation("assets/fight/role/" + roleType + "/hurt.png");
			skill = creatAnimation("assets/fight/role/" + roleType + "/skill.png");
			setRoleLoction(0, zhenfaRank, loction);
		}
		// 宠物动画 页面动画
		if (type == 1) {
			String petImg = "";
			// Finds the pet's picture folder by id; if several pets share the id, the last match
			// wins.
			for (int i = 0; i < UserOften.userPet.size(); i++) {
				if (id == UserOften.userPet.get(i).getPetId()) {
					petImg = UserOften.userPet.get(i).getPetPicName() + "";
				}
			}
			setPetLoction(1, zhenfaRank, loction);
			stand = creatAnimation("assets/fight/pet/" + petImg + "/stand.png");
			attack = creatAnimation("assets/fight/pet/" + petImg
					+ "/attack.png");
			hurt = creatAnimation("assets/fight/pet/" + petImg + "/hurt.png");
		}
		// boss动画
		if (type == 2) {
			stand = creatAnimation("assets/fight/boss/" + id + "/stand.png");
			attack = creatAnimation("assets/fight/boss/" + id + "/attack.png");
			hurt = creatAnimation("assets/fight/boss/" + id + "/hurt.png");
			// 设置坐标
			setEnemyLoction(loction);
			hurt.clone();
		}
	}

	/**
	 * Clamps current HP to the maximum, e.g. hp 100 and nowHp 120 give nowhp 100. An id of -1
	 * selects the player layout: bar at rx+65, ry+20 with an orange 150-wide label at ry+5. Any
	 * other id puts the bar at rx+40, ry+10 with a yellow 100-wide label at ry-5. A label is built
	 * only for a non-empty name, and this must run before stand or hurt, since createUI then draws
	 * statusBar.
	 */
	public void initStatusBar(int id, int hp, int nowHp){
		if (nowHp > hp)
			nowhp = hp;
		else
			nowhp = nowHp;
		if (id == -1) {
			statusBar = new StatusBar(nowhp, hp, rx + 65, ry + 20, 20, 2);
			if (playerName != null && !playerName.equals("")) {
				fgLbl = new LButton(playerName, rx, ry + 5, 150, 12);
				fgLbl.setFont(LFont.getFont(9));
				fgLbl.setFontColor(LColor.orange);
				fgLbl.setIsCenter(true);
			}
		} else {
			statusBar = new StatusBar(nowhp, hp, rx + 40, ry + 10, 20, 2);
			if (monsterName != null && !monsterName.equals("")) {
				msLbl = new LButton(monsterName, rx, ry - 5, 100, 12);
				msLbl.setFont(LFont.getFont(9));
				msLbl.setFontColor(LColor.yellow);
				msLbl.setIsCenter(true);
			}
		}
		statusBar.setMinValue(nowhp);
		statusBar.setMaxValue(hp);
		stand();
	}
	
	/**
	 * @param type
	 *            动画种类参数
	 * */
	public void onload(int id, int type, String[] zhenfaRank, int loction,int profession ) {
		// Same as the other overload except that the role folder comes from profession rather than
		// the vocation id read at construction.
		setNowhp(nowhp);
		animationType = type;
		// 主角动画
		if (type == 0) {
			stand = creatAnimation("assets/fight/role/" + profession
					+ "/stand.png");
			attack = creatAnimation("assets/fight/role/" + profession
					+ "/attack.png");
			hurt = creatAnimation("assets/fight/role/" + profession + "/hurt.png");
			skill = creatAnimation("assets/fight/role/" + profession + "/skill.png");
			setRoleLoction(0, zhenfaRank, loction);
		}
		// 宠物动画 页面动画
		if (type == 1) {
			String petImg = "";
			for (int i = 0; i < UserOften.userPet.size(); i++) {
				if (id == UserOften.userPet.get(i).getPetId()) {
					petImg = UserOften.userPet.get(i).getPetPicName() + "";
				}
			}
			setPetLoction(1, zhenfaRank, loction);
			stand = creatAnimation("assets/fight/pet/" + petImg + "/stand.png");
			attack = creatAnimation("assets/fight/pet/" + petImg
					+ "/attack.png");
			hurt = creatAnimation("assets/fight/pet/" + petImg + "/hurt.png");
		}
		// boss动画
		if (type == 2) {
			stand = creatAnimation("assets/fight/boss/" + id + "/stand.png");
			attack = creatAnimation("assets/fight/boss/" + id + "/attack.png");
			hurt = creatAnimation("assets/fight/boss/" + id + "/hurt.png");
			// 设置坐标
			setEnemyLoction(loction);
		}
	}
	
	@Override
	public void createUI(LGraphics g) {
		if (isDraw) {
			statusBar.createUI(g);
			// A negative nowhp, say -15, is passed to the bar as 0.
			statusBar.setMinValue(nowhp < 0 ? 0 : nowhp);
			if (fgLbl != null)
				fgLbl.createUI(g);
			if (msLbl != null)
				msLbl.createUI(g);
		}
		super.createUI(g);
	}

	/**
	 * 设置为待机状态
	 * */
	public void stand() {
		isDraw = true;
		setAnimation(stand);
	}

	/**
	 * 设置为攻击状态
	 * */
	public void attack() {
		isDraw = false;
		setAnimation(attack);
	}

	/**
	 * 设置为受击状态
	 * */
	public void hurt() {
		isDraw = true;
		setAnimation(hurt);
	}
	
	/**
	 * 获取受击动画帧数
	 * */
	public int getHurtFarmes() {
		// Returns 1 when no hurt animation is loaded.
		return hurt != null ? hurt.getTotalFrames() : 1;
	}

	/**
	 * 设置为技能状态
	 * */
	public void skill() {
		isDraw = false;
		// Falls back to attack when no skill animation was loaded, which onload does only for type
		// 0.
		if(skill !=null){
			setAnimation(skill);
		}else{
			setAnimation(attack);
		}
	}
	
	/**
	 * 根据站位对宠物坐标初始化
	 * 
	 * @param type
	 *            0:主角，1：宠物
	 * @param zhenfaRank
	 *            阵法编号
	 * @param loction
	 *            宠物出战位置
	 * */
	private void setPetLoction(int type, String[] zhenfaRank, int loction) {
		// loction is 1-based: entry loction-1 of zhenfaRank is used and must parse as an int, else
		// Integer.parseInt throws. Slots 1-3, 4-6 and 7-9 form three columns 60 px apart, each
		// slot stepping 12 right and 45 down, e.g. slot 5 gives (63, 157). Any other slot number
		// leaves rx and ry unchanged.
		int zhenfaLoc = Integer.parseInt(zhenfaRank[loction - 1]);
		if (zhenfaLoc == 1) {
			rx = 111;
			ry = 112;
		} else if (zhenfaLoc == 2) {
			rx = 123;
			ry = 157;
		} else if (zhenfaLoc == 3) {
			rx = 135;
			ry = 202;
		} else if (zhenfaLoc == 4) {
			rx = 51;
			ry = 112;
		} else if (zhenfaLoc == 5) {
			rx = 63;
			ry = 157;
		} else if (zhenfaLoc == 6) {
			rx = 75;
			ry = 202;
		} else if (zhenfaLoc == 7) {
			rx = -9;
			ry = 112;
		} else if (zhenfaLoc == 8) {
			rx = 3;
			ry = 157;
		} else if (zhenfaLoc == 9) {
			rx = 15;
			ry = 202;
		}
	}

	/**
	 * 根据站位对人物坐标初始化
	 * 
	 * @param type
	 *            0:主角，1：宠物
	 * @param zhenfaRank
	 *            阵法编号
	 * @param loction
	 *            出战位置
	 * */
	private void setRoleLoction(int type, String[] zhenfaRank, int loction) {
		// Same slot lookup as setPetLoction with role offsets: rows at y 72, 117 and 163, with
		// columns 1-3, 4-6 and 7-9 each further left, e.g. slot 5 gives (36, 117). Unknown slots
		// leave rx and ry unchanged.
		int zhenfaLoc = Integer.parseInt(zhenfaRank[loction - 1]);
		if (zhenfaLoc == 1) {
			rx = 84;
			ry = 72;
		} else if (zhenfaLoc == 2) {
			rx = 91;
			ry = 117;
		} else if (zhenfaLoc == 3) {
			rx = 109;
			ry = 163;
		} else if (zhenfaLoc == 4) {
			rx = 23;
			ry = 72;
		} else if (zhenfaLoc == 5) {
			rx = 36;
			ry = 117;
		} else if (zhenfaLoc == 6) {
			rx = 48;
			ry = 163;
		} else if (zhenfaLoc == 7) {
			rx = -38;
			ry = 72;
		} else if (zhenfaLoc == 8) {
			rx = -29;
			ry = 117;
		} else if (zhenfaLoc == 9) {
			rx = -9;
			ry = 163;
		}
	}

	/**
	 * 根据站位对敌人位置初始化
	 * 
	 * @param loction
	 *            敌人站位
	 * */
	private void setEnemyLoction(int loction) {
		// loction is 0-based here, 0 to 4; other values leave rx and ry unchanged.
		if (loction == 0) {
			rx = 379;
			ry = 112;
		} else if (loction == 1) {
			rx = 391;
			ry = 202;
		} else if (loction == 2) {
			rx = 313;
			ry = 129;
		} else if (loction == 3) {
			rx = 325;
			ry = 179;
		} else if (loction == 4) {
			rx = 258;
			ry = 157;
		}
	}

	/**
	 * 创建动画
	 * 
	 * @param fileName
	 *            动画名称
	 * */
	private Animation creatAnimation(String fileName) {
		Animation animation = null;
		// Role frames use roleImageSize, pet and boss frames both use petImageSize, and any other
		// animationType returns null.
		if (animationType == 0) {
			animation = Animation.getDefaultAnimation(fileName, roleImageSize,
					roleImageSize, AnimationCorrelated.FPS);
		} else if (animationType == 1) {
			animation = Animation.getDefaultAnimation(fileName, petImageSize,
					petImageSize, AnimationCorrelated.FPS);
		} else if (animationType == 2) {
			animation = Animation.getDefaultAnimation(fileName, petImageSize,
					petImageSize, AnimationCorrelated.FPS);
		}
		return animation;
	}

	/**
	 * 获得动画X坐标
	 * */
	public int getRx() {
		return rx;
	}

	@Override
	public void dispose() {
		super.dispose();
		// Each resource is null-checked and then nulled, so animations or labels that were never
		// created are skipped.
		if (stand != null) {
			stand.dispose();
			stand = null;
		}
		if (attack != null) {
			attack.dispose();
			attack = null;
		}
		if (hurt != null) {
			hurt.dispose();
			hurt = null;
		}
		if(skill != null){
			skill.dispose();
			skill = null;
		}
		if (fgLbl != null) {
			fgLbl.dispose();
			fgLbl = null;
		}
		if (msLbl != null) {
			msLbl.dispose();
			msLbl = null;
		}
	}

	/**
	 * 重置X坐标
	 * */
	public void setRx(int rx) {
		this.rx = rx;
	}

	public int getRy() {
		return ry;
	}

	public void setRy(int ry) {
		this.ry = ry;
	}

	public void setNowhp(int nowhp) {
		this.nowhp = nowhp;
	}

	public int getNowhp() {
		return nowhp;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public String getPlayerName() {
		return playerName;
	}

	public void setMonsterName(String monsterName) {
		this.monsterName = monsterName;
	}

	public String getMonsterName() {
		return monsterName;
	}
	
	
}
