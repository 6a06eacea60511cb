/*
 * Turns a skill id string into an animation sprite and its SkillInformation, then decides whether
 * the skill triggers and how much damage it does. skillEffect must run first to set skillInfo and
 * the MP values; isEffective then rolls the trigger and sets isChufa; getDamage passes isChufa and
 * skillInfo to a new Damage. isCritical reads that Damage object, so it is only valid after
 * getDamage. clearChche disposes of the sprite and drops the cached data.
 */
package com.ixmelia.xiyou.screen.utils;

import com.ixmelia.xiyou.domain.SkillInformation;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.service.SkillInformationService;
import com.ixmelia.xiyou.utils.Damage;

import org.loon.framework.android.game.action.sprite.Sprite;

public class SkillEffect {
	int skillid;
	SkillInformation skillInfo;
	boolean isCritical=false;
	int skillType;
	Damage damage;
	boolean isChufa=false;
	/**
	 * The starting value 3 is neither 0 nor 1, so isZhudong reports false until skill data sets
	 * it.
	 */
	int zhudong=3;
	int MP;
	int nowMP;
	Sprite sprite;
	
	public Sprite skillEffect(String skillId,int MP,int nowMP) {
		this.MP=MP;
		this.nowMP=nowMP;
		SkillInformationService skillService=new SkillInformationService();
		skillInfo=null;
		
		// Null or empty ids return null, and the other fields keep the values from the previous
		// call.
		if(skillId!=null&&skillId!=""&&!skillId.equals("")){
			String skill=skillId;
			String fileName="assets/fight/role/"+skill+".png";
			// A comma list picks one id with equal odds; for "12,15", random times 2 truncates to
			// index 0 or 1.
			if (skill.indexOf(",") != -1) {
				String[] skillStr = skillId.split(",");
				int st=(int) (Math.random() * skillStr.length);
				skill=skillStr[st];
				fileName="assets/fight/role/"+skill+".png";
			}
			// If parsing or the lookup fails, skillInfo stays null, while skillid, skillType and
			// zhudong may keep earlier values; the sprite is still tried.
			try {
				skillid=Integer.parseInt(skill);
				skillInfo=skillService.getSkillInfo(Integer.parseInt(skill));
				if(skillInfo!=null){
					skillType=skillInfo.getSkillType();
					zhudong=skillInfo.getIsInitiative();
				}
			} catch (NumberFormatException | ConException e1) {
			}
			try {
				// Frames are 150 by 150 with a 125 ms delay; any failure, including running out of
				// memory, ends in a null return.
				sprite = new Sprite(fileName, 150, 150, 125);
				return sprite;
			} catch (OutOfMemoryError e) {
			} catch (Error e) {
			} catch (Exception e) {
				
			}
		}
		return null;
		
	}
	
	public int getSkillId() {
		return skillid;
	}

	public Sprite getSprite() {
		return sprite;
	}
	
	public int getSkillType() {
		return skillType;
	}

	
	public boolean isZhudong() {
		if (zhudong == 0) {
			return false;
		}else if (zhudong == 1) {
			return true;
		}
		return false;
	}

	/**
	 * damage is only set by getDamage, so this must be called after it.
	 */
	public boolean isCritical() {
		
		isCritical = damage.isCritical();
		return isCritical;
	}
	
	public int getDamage(int zhiye,int heartDefence,int attack,int attLevel,int grade,int attquick) {
		damage=new Damage();
		return damage.getDamage(zhiye, heartDefence,attack,attLevel,grade,attquick, skillInfo,isChufa);
	}
	public SkillInformation getSkillDate(){
		return skillInfo;
	}

	public boolean isEffective() {
		// At least 100 MP is needed; with no skill data the odds are 0, and a roll from 1 to 100
		// can never be 0 or less.
		if(nowMP>=100){
			if(skillInfo!=null){
				return skillIsStart(skillInfo.getSkillOdds());
			}
			return skillIsStart(0);
		}
		return false;
	}
	
	public boolean skillIsStart(int skillisStart) {
		// The roll is 1 to 100, so odds of 30 trigger on 30 rolls out of 100; a trigger takes 100
		// from this object's nowMP copy.
		int roll = (int) (Math.random() * 100 + 1);
		if (roll <= skillisStart) {
			isChufa = true;
			nowMP=nowMP - 100;
		} else {
			isChufa = false;
			return false;
		}
		return true;
	}
	
	public String getSkillName() {
		return skillInfo!=null?skillInfo.getSkillName():"";
	}
	
	/**
	 * After this, getSkillName returns an empty string and isCritical cannot be used until
	 * getDamage runs again.
	 */
	public void clearChche() {
		if (sprite != null) {
			sprite.dispose();
			sprite = null;
		}
		damage=null;
		skillInfo = null;
	}
	
	private boolean isAddZhengyi=false;

	public void setAddZhengyi(boolean isAddZhengyi) {
		this.isAddZhengyi = isAddZhengyi;
	}

	public boolean isAddZhengyi() {
		return isAddZhengyi;
	}

	
}
