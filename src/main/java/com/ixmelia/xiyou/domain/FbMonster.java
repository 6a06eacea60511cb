/*
 * Serializable bean describing one monster: identity, level, maximum and current HP/MP, attack
 * values, defense, speed, a skill string and an image id. The full constructor starts the monster
 * with current HP and MP equal to their maxima. Code can then lower current HP through
 * setMonsterNowHp, which never stores a negative value.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

public class FbMonster implements Serializable {

	private static final long serialVersionUID = 1L;

	private int monsterId;// 怪物ID

	private String monsterName;// 怪物名字

	private byte monsterLevel;// 怪物等级

	private int monsterHp;// 怪物生命值

	private int monsterNowHp;// 怪物当前生命值
	
	private int monsterMp;// 怪物魔法值

	/**
	 * Current MP, set to the maximum by the full constructor. Its setter stores any value, unlike
	 * the HP setter.
	 */
	private int monsterNowMp;
	
	private short physicalAttack;// 怪物物理攻击

	private short magicAttack;// 怪物魔法攻击

	private int defense;// 怪物防御值

	private short speed;// 怪物速度

	private String hasSkill;// 怪物技能序列
	
	private int monsterImg;
	
	
	public int getMonsterNowHp() {
		return monsterNowHp;
	}

	/**
	 * Clamps at zero. Taking 30 HP off 20 remaining passes -10 and stores 0, so 0 is the floor
	 * callers can test for. There is no upper clamp against monsterHp.
	 */
	public void setMonsterNowHp(int monsterNowHp) {
		if(monsterNowHp<=0){
			this.monsterNowHp =0;
		} else {
			this.monsterNowHp = monsterNowHp;
		}
	}
	
	public int getMonsterNowMp() {
		return monsterNowMp;
	}

	public void setMonsterNowMp(int monsterNowMp) {
		this.monsterNowMp = monsterNowMp;
	}

	public FbMonster() {
	}

	/**
	 * defense arrives as a short and widens into the int field. m_Hp and m_Mp fill both the
	 * maximum and the current values, so passing 800 and 200 starts the monster at 800/800 HP and
	 * 200/200 MP.
	 */
	public FbMonster(int m_id, String m_name, byte m_level, int m_Hp, int m_Mp, short physicalAttack,
			short magicAttack, short defense, short speed, String hasSkill,int monsterImgID) {
		this.monsterId = m_id;
		this.monsterName = m_name;
		this.monsterLevel = m_level;
		this.monsterHp = m_Hp;
		this.monsterNowHp = m_Hp;
		this.monsterMp = m_Mp;
		this.monsterNowMp = m_Mp;
		this.physicalAttack = physicalAttack;
		this.magicAttack = magicAttack;
		this.defense = defense;
		this.speed = speed;
		this.hasSkill = hasSkill;
		this.monsterImg = monsterImgID;
	}

	public int getMonsterId() {
		return monsterId;
	}

	public void setMonsterId(int monsterId) {
		this.monsterId = monsterId;
	}

	public String getMonsterName() {
		return monsterName;
	}

	public void setMonsterName(String monsterName) {
		this.monsterName = monsterName;
	}

	public byte getMonsterLevel() {
		return monsterLevel;
	}

	public void setMonsterLevel(byte monsterLevel) {
		this.monsterLevel = monsterLevel;
	}

	public int getMonsterHp() {
		return monsterHp;
	}

	/**
	 * Changes only the maximum and leaves monsterNowHp alone. Lowering the maximum below the
	 * current value therefore leaves current HP above the new cap.
	 */
	public void setMonsterHp(int monsterHp) {
		this.monsterHp = monsterHp;
	}

	public int getMonsterMp() {
		return monsterMp;
	}

	public void setMonsterMp(int monsterMp) {
		this.monsterMp = monsterMp;
	}

	public short getPhysicalAttack() {
		return physicalAttack;
	}

	public void setPhysicalAttack(short physicalAttack) {
		this.physicalAttack = physicalAttack;
	}

	public short getMagicAttack() {
		return magicAttack;
	}

	public void setMagicAttack(short magicAttack) {
		this.magicAttack = magicAttack;
	}

	public int getDefense() {
		return defense;
	}

	public void setDefense(int defense) {
		this.defense = defense;
	}

	public short getSpeed() {
		return speed;
	}

	public void setSpeed(short speed) {
		this.speed = speed;
	}

	public String getHasSkill() {
		return hasSkill;
	}

	public void setHasSkill(String hasSkill) {
		this.hasSkill = hasSkill;
	}

	public int getMonsterImg() {
		return monsterImg;
	}

	public void setMonsterImg(int monsterImg) {
		this.monsterImg = monsterImg;
	}
}
