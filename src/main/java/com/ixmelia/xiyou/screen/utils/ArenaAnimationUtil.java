/*
 * Drives one fighter's sprite in a battle scene (player role, player pet, enemy role or enemy
 * pet), loading its stand, attack, hurt and skill strips from asset paths picked by the type code
 * and placing it on a 3x3 formation grid. onload must run first: it sets animationType, which
 * creatAnimation reads, and rx/ry, which initStatusBar uses to place the HP bar and the name
 * label. initStatusBar then builds the bar and switches to the stand animation. createUI draws the
 * bar and label only while isCreate is true; stand and hurt set it, and attack and skill clear it,
 * so the bar hides while this fighter acts.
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
import org.loon.framework.android.game.utils.GraphicsUtils;

/**
 * 动画效果
 * 
 * 
 */
public class ArenaAnimationUtil extends Sprite
{
	private static final long serialVersionUID = 1L;
	// 站立动画
	Animation stand;
	// 攻击动画
	Animation attack;
	// 受伤动画
	Animation hurt;
	Animation skill;

	/**
	 * Frame width and height in pixels used to cut role strips; pets use petImageSize.
	 */
	public static int roleImageSize = 150;
	public static int petImageSize = 100;

	StatusBar statusBar;

	/**
	 * Gates drawing of the status bar and labels in createUI; statusBar must exist before it turns
	 * true, or createUI dereferences null.
	 */
	boolean isCreate = false;

	/**
	 * Read once when the object is built, so UserOften.userRole must already be set; only type 0
	 * uses it.
	 */
	int roleType = UserOften.userRole.getVocationid();

	private String playerName;

	private String monsterName;

	/**
	 * Grid position chosen by the formation methods; initStatusBar offsets the bar and labels from
	 * it.
	 */
	int rx = 0;
	int ry = 0;
	int animationType;
	LButton fgLbl;
	LButton msLbl;
	/**
	 * Current HP shown by the bar; initStatusBar caps it at max HP, and createUI reads it every
	 * frame so callers can lower it directly.
	 */
	public int nowHP;

	/**
	 * type 0 = own role, 1 = own pet, 2 = enemy role (folder from Profession), 3 = enemy pet
	 * (folder is id itself); loction is a 1-based index into zhenfaRank, whose entry is parsed to
	 * a slot 1 to 9. Any other type leaves every animation null.
	 */
	public void onload(int id, int type, int Profession, String[] zhenfaRank, int loction)
	{
		// Must be set before any creatAnimation call, because that method picks size and mirroring
		// from it.
		animationType = type;
		if (type == 0)
		{
			stand = creatAnimation("assets/fight/role/" + roleType + "/stand.png");
			attack = creatAnimation("assets/fight/role/" + roleType + "/attack.png");
			hurt = creatAnimation("assets/fight/role/" + roleType + "/hurt.png");
			skill = creatAnimation("assets/fight/role/" + roleType + "/skill.png");
			setSelfRoleLoction(0, zhenfaRank, loction);
		}
		if (type == 1)
		{
			String petImg = "";
			// The pet id is mapped to its picture folder by scanning the user's pets; the last
			// match wins.
			for (int i = 0; i < UserOften.userPet.size(); i++)
			{
				if (id == UserOften.userPet.get(i).getPetId())
				{
					petImg = UserOften.userPet.get(i).getPetPicName() + "";
				}
			}
			// Pets load no skill strip, so skill() falls back to attack for them.
			setSelfPetLoction(1, zhenfaRank, loction);
			stand = creatAnimation("assets/fight/pet/" + petImg + "/stand.png");
			attack = creatAnimation("assets/fight/pet/" + petImg + "/attack.png");
			hurt = creatAnimation("assets/fight/pet/" + petImg + "/hurt.png");
		}
		if (type == 2)
		{
			stand = creatAnimation("assets/fight/role/" + Profession + "/stand.png");
			attack = creatAnimation("assets/fight/role/" + Profession + "/attack.png");
			hurt = creatAnimation("assets/fight/role/" + Profession + "/hurt.png");
			skill = creatAnimation("assets/fight/role/" + Profession + "/skill.png");
			setEnemyRoleLoction(1, zhenfaRank, loction);
		}
		if (type == 3)
		{
			stand = creatAnimation("assets/fight/pet/" + id + "/stand.png");
			attack = creatAnimation("assets/fight/pet/" + id + "/attack.png");
			hurt = creatAnimation("assets/fight/pet/" + id + "/hurt.png");
			setEnemyPetLoction(2, zhenfaRank, loction);
		}
	}

	/**
	 * 血条初始化
	 * 
	 */
	public void initStatusBar(int id, int hp, int nowhp)
	{
		// 血条
		if (nowhp > hp)
		{
			nowHP = hp;
		} else
		{
			nowHP = nowhp;
		}
		// id -1 selects the player layout (bar at rx+65, ry+20, orange 150-wide label); any other
		// id selects the monster layout (bar at rx+40, ry+10, yellow 100-wide label above the
		// sprite).
		if (id == -1)
		{
			statusBar = new StatusBar(nowhp, hp, rx + 65, ry + 20, 20, 2);
			// A label is made only if the name was set before this call and is non-empty.
			if (playerName != null && !playerName.equals(""))
			{
				fgLbl = new LButton(playerName, rx, ry + 5, 150, 12);
				fgLbl.setFont(LFont.getFont(9));
				fgLbl.setFontColor(LColor.orange);
				fgLbl.setIsCenter(true);
			}
		} else
		{
			statusBar = new StatusBar(nowhp, hp, rx + 40, ry + 10, 20, 2);
			if (monsterName != null && !monsterName.equals(""))
			{
				msLbl = new LButton(monsterName, rx, ry - 5, 100, 12);
				msLbl.setFont(LFont.getFont(9));
				msLbl.setFontColor(LColor.yellow);
				msLbl.setIsCenter(true);
			}
		}
		statusBar.setMaxValue(hp);
		statusBar.setMinValue(nowhp);
		// Turns isCreate on, so the bar starts drawing only after it exists.
		stand();
	}

	@Override
	public void createUI(LGraphics g)
	{
		if (isCreate)
		{
			statusBar.createUI(g);
			// Negative HP is shown as 0, e.g. nowHP -15 draws as 0.
			statusBar.setMinValue(nowHP < 0 ? 0 : nowHP);
			if (fgLbl != null)
			{
				fgLbl.createUI(g);
			}
			if (msLbl != null)
			{
				msLbl.createUI(g);
			}
		}
		super.createUI(g);
	}

	/**
	 * 站立动画
	 * 
	 */
	public void stand()
	{
		isCreate = true;
		setAnimation(stand);
	}

	/**
	 * 攻击
	 * 
	 */
	public void attack()
	{
		isCreate = false;
		setAnimation(attack);
	}

	/**
	 * 受伤
	 * 
	 */
	public void hurt()
	{
		isCreate = true;
		setAnimation(hurt);
	}

	/**
	 * Frame count of the hurt strip, or 0 if none was loaded, so callers can time how long the
	 * hurt animation lasts.
	 */
	public int getHurtFarmes()
	{
		return hurt != null ? hurt.getTotalFrames() : 0;
	}

	/**
	 * 技能
	 * 
	 */
	public void skill()
	{
		isCreate = false;
		if (skill != null)
		{
			setAnimation(skill);
		} else
		{
			setAnimation(attack);
		}
	}

	/**
	 * 玩家宠物位置
	 * 
	 * @param type
	 * @param zhenfaRank
	 * @param loction
	 */
	private void setSelfPetLoction(int type, String[] zhenfaRank, int loction)
	{
		// Slots form three columns of three: for the player pet, slots 1 to 3 are the column
		// nearest the centre at y 112, 157 and 202; each next group of three moves about 60 px
		// left. Example: zhenfaRank {"3","1"}, loction 2 gives "1", so (111,112). A slot outside 1
		// to 9 leaves rx/ry unchanged, and a non-numeric entry throws NumberFormatException.
		int zhenfaLoc = Integer.parseInt(zhenfaRank[loction - 1]);
		if (zhenfaLoc == 1)
		{
			rx = 111;
			ry = 112;
		} else if (zhenfaLoc == 2)
		{
			rx = 123;
			ry = 157;
		} else if (zhenfaLoc == 3)
		{
			rx = 135;
			ry = 202;
		} else if (zhenfaLoc == 4)
		{
			rx = 51;
			ry = 112;
		} else if (zhenfaLoc == 5)
		{
			rx = 63;
			ry = 157;
		} else if (zhenfaLoc == 6)
		{
			rx = 75;
			ry = 202;
		} else if (zhenfaLoc == 7)
		{
			rx = -9;
			ry = 112;
		} else if (zhenfaLoc == 8)
		{
			rx = 3;
			ry = 157;
		} else if (zhenfaLoc == 9)
		{
			rx = 15;
			ry = 202;
		}
	}

	/**
	 * 敌人角色位置
	 * 
	 * @param type
	 * @param rank
	 * @param loction
	 */
	private void setEnemyRoleLoction(int type, String[] rank, int loction)
	{
		// Enemy grids mirror the player's: each next group of three moves about 60 px to the right
		// instead of left.
		int zhenfaLoc = Integer.parseInt(rank[loction - 1]);
		if (zhenfaLoc == 1)
		{
			rx = 219;
			ry = 72;
		} else if (zhenfaLoc == 2)
		{
			rx = 231;
			ry = 117;
		} else if (zhenfaLoc == 3)
		{
			rx = 244;
			ry = 163;
		} else if (zhenfaLoc == 4)
		{
			rx = 279;
			ry = 72;
		} else if (zhenfaLoc == 5)
		{
			rx = 291;
			ry = 117;
		} else if (zhenfaLoc == 6)
		{
			rx = 304;
			ry = 163;
		} else if (zhenfaLoc == 7)
		{
			rx = 340;
			ry = 72;
		} else if (zhenfaLoc == 8)
		{
			rx = 352;
			ry = 117;
		} else if (zhenfaLoc == 9)
		{
			rx = 365;
			ry = 163;
		}
	}

	/**
	 * 敌人宠物位置
	 * 
	 * @param type
	 * @param rank
	 * @param loction
	 */
	private void setEnemyPetLoction(int type, String[] rank, int loction)
	{
		int zhenfaLoc = Integer.parseInt(rank[loction - 1]);
		if (zhenfaLoc == 1)
		{
			rx = 247;
			ry = 112;
		} else if (zhenfaLoc == 2)
		{
			rx = 258;
			ry = 157;
		} else if (zhenfaLoc == 3)
		{
			rx = 271;
			ry = 202;
		} else if (zhenfaLoc == 4)
		{
			rx = 307;
			ry = 112;
		} else if (zhenfaLoc == 5)
		{
			rx = 318;
			ry = 157;
		} else if (zhenfaLoc == 6)
		{
			rx = 331;
			ry = 202;
		} else if (zhenfaLoc == 7)
		{
			rx = 367;
			ry = 112;
		} else if (zhenfaLoc == 8)
		{
			rx = 378;
			ry = 157;
		} else if (zhenfaLoc == 9)
		{
			rx = 391;
			ry = 202;
		}
	}

	/**
	 * 玩家角色位置
	 * 
	 * @param type
	 * @param zhenfaRank
	 * @param loction
	 */
	private void setSelfRoleLoction(int type, String[] zhenfaRank, int loction)
	{
		int zhenfaLoc = Integer.parseInt(zhenfaRank[loction - 1]);
		if (zhenfaLoc == 1)
		{
			rx = 84;
			ry = 72;
		} else if (zhenfaLoc == 2)
		{
			rx = 91;
			ry = 117;
		} else if (zhenfaLoc == 3)
		{
			rx = 109;
			ry = 163;
		} else if (zhenfaLoc == 4)
		{
			rx = 23;
			ry = 72;
		} else if (zhenfaLoc == 5)
		{
			rx = 36;
			ry = 117;
		} else if (zhenfaLoc == 6)
		{
			rx = 48;
			ry = 163;
		} else if (zhenfaLoc == 7)
		{
			rx = -38;
			ry = 72;
		} else if (zhenfaLoc == 8)
		{
			rx = -29;
			ry = 117;
		} else if (zhenfaLoc == 9)
		{
			rx = -9;
			ry = 163;
		}
	}

	/**
	 * 创建动画
	 * 
	 * @param fileName
	 * @return
	 */
	private Animation creatAnimation(String fileName)
	{
		// Own sprites load strips directly at the role or pet frame size. Enemy strips are first
		// flipped by GraphicsUtils.mirrorImage at that frame size and then passed with -1. All
		// four kinds share the same 125 argument. An unknown animationType returns null.
		Animation animation = null;
		// 自身角色
		if (animationType == 0)
		{
			animation = Animation.getDefaultAnimation(fileName, roleImageSize, roleImageSize, 125);
		} else if (animationType == 1)
		{// 自身宠物
			animation = Animation.getDefaultAnimation(fileName, petImageSize, petImageSize, 125);
		} else if (animationType == 2)
		{// 敌人角色
			animation = Animation.getDefaultAnimation(GraphicsUtils.mirrorImage(fileName, roleImageSize,
					roleImageSize), -1, 125);
		} else if (animationType == 3)
		{// 敌人宠物
			animation = Animation.getDefaultAnimation(GraphicsUtils.mirrorImage(fileName, petImageSize, petImageSize),
					-1, 125);
		}
		return animation;
	}

	@Override
	public void dispose()
	{
		// Each animation and label is disposed and then nulled, so a second dispose call skips
		// them.
		super.dispose();
		if (stand != null)
		{
			stand.dispose();
			stand = null;
		}
		if (attack != null)
		{
			attack.dispose();
			attack = null;
		}
		if (hurt != null)
		{
			hurt.dispose();
			hurt = null;
		}
		if (skill != null)
		{
			skill.dispose();
			skill = null;
		}
		if (fgLbl != null)
		{
			fgLbl.dispose();
			fgLbl = null;
		}
		if (msLbl != null)
		{
			msLbl.dispose();
			msLbl = null;
		}
	}

	/**
	 * @return the rx
	 */
	public int getRx()
	{
		return rx;
	}

	/**
	 * @param rx
	 *            the rx to set
	 */
	public void setRx(int rx)
	{
		this.rx = rx;
	}

	/**
	 * @return the ry
	 */
	public int getRy()
	{
		return ry;
	}

	/**
	 * @param ry
	 *            the ry to set
	 */
	public void setRy(int ry)
	{
		this.ry = ry;
	}

	/**
	 * 设置角色名
	 * 
	 * @param str
	 */
	public void setPlayerName(String str)
	{
		// Must be called before initStatusBar for the player label to appear.
		playerName = str;
	}

	/**
	 * 获取玩家名字
	 * 
	 * @return
	 */
	public String getPlayerName()
	{
		return playerName;
	}

	/**
	 * 设置怪物名字
	 * 
	 * @param string
	 */
	public void setMonsterName(String string)
	{
		// Must be called before initStatusBar for the monster label to appear.
		monsterName = string;
	}

	/**
	 * 获取敌方名字
	 * 
	 * @return
	 */
	public String getMonsterName()
	{
		return monsterName;
	}
}
