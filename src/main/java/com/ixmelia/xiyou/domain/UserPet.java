/*
 * Serializable data holder for one pet: its name, level, experience, maximum and current HP and
 * MP, combat stats, six aptitude values, a skill string and picture, job and evolve numbers. Apart
 * from the current-HP clamp, every accessor only reads or writes its field. UserOften.userPet is a
 * static list of this type.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

public class UserPet implements Serializable {
	/**
	 * Kept fixed so that serialized pets stay readable after compatible changes to the class, such
	 * as added fields.
	 */
	private static final long serialVersionUID = 1L;
	private int petId;
	private String PetName;// 宠物名字
	private int PtHp;// 生命值
	private int PtnowHP;// 当前生命值
	private int PtMp;// 内力值
	private int PtnowMP;// 当前内力
	private short PtLevel;// 等级
	private int PtEx;// 需要经验
	private int PtnowEx;// 当前经验
	private byte PtGrade;// 宠物级别
	private int Ptattack;// 攻击
	private int PtMgattack;// 法术攻击
	private int Ptdefense;// 防御
	private int Ptquick;// 速度
	/**
	 * Stored as a raw byte, and the setter does not check that the value is one of the listed
	 * codes.
	 */
	private byte Ptstate;// 宠物状态 0-战斗、1-休息、2-待命
	/**
	 * The six aptitude ints each have a plain getter and setter, and nothing in this class derives
	 * stats from them.
	 */
	private int hpAptitude;
	private int mpAptitude;
	private int mgattAptitude;
	private int attAptitude;
	private int defAptitude;
	private int quiAptitude;
	/**
	 * Held as text, not a number, and the setter stores whatever string it receives, including
	 * null.
	 */
	private String skillId;// 技能
	private int petPicName;
	/** 等进阶 **/
	private int zhiyeId;
	/** 是否是幻化形态 **/
	private int evolveNumber;
	public int getPetId() {
		return petId;
	}

	public void setPetId(int petId) {
		this.petId = petId;
	}

	public String getPetName() {
		return PetName;
	}

	public void setPetName(String petName) {
		PetName = petName;
	}

	public int getPetHp() {
		return PtHp;
	}

	public void setPetHp(int ptHp) {
		PtHp = ptHp;
	}

	public int getPetnowHP() {
		return PtnowHP;
	}

	public void setPetnowHP(int ptnowHP) {
		// Any zero or negative value is stored as 0, so damage that overshoots leaves current HP
		// at exactly 0. For example, setPetnowHP(-35) stores 0 and setPetnowHP(12) stores 12. No
		// upper bound against PtHp is applied.
		if (ptnowHP <= 0) {
			PtnowHP = 0;
		} else {
			PtnowHP = ptnowHP;
		}
	}

	public int getPetMp() {
		return PtMp;
	}

	public void setPetMp(int ptMp) {
		PtMp = ptMp;
	}

	public int getPetnowMP() {
		return PtnowMP;
	}

	/**
	 * Unlike current HP, current MP is stored as given, so a negative value stays negative.
	 */
	public void setPetnowMP(int ptnowMP) {
		PtnowMP = ptnowMP;
	}

	public short getPetLevel() {
		return PtLevel;
	}

	public void setPetLevel(short ptLevel) {
		PtLevel = ptLevel;
	}

	public int getPetEx() {
		return PtEx;
	}

	public void setPetEx(int ptEx) {
		PtEx = ptEx;
	}

	public int getPetnowEx() {
		return PtnowEx;
	}

	public void setPetnowEx(int ptnowEx) {
		PtnowEx = ptnowEx;
	}

	public byte getPetGrade() {
		return PtGrade;
	}

	public void setPetGrade(byte ptGrade) {
		PtGrade = ptGrade;
	}

	public int getPetattack() {
		return Ptattack;
	}

	public void setPetattack(int ptattack) {
		Ptattack = ptattack;
	}

	public int getPetMgattack() {
		return PtMgattack;
	}

	public void setPetMgattack(int ptMgattack) {
		PtMgattack = ptMgattack;
	}

	/**
	 * This getter keeps the field's Pt prefix, while the matching setter uses Pet. Callers must
	 * use each name exactly as written.
	 */
	public int getPtdefense() {
		return Ptdefense;
	}

	public void setPetdefense(int ptdefense) {
		Ptdefense = ptdefense;
	}

	public int getPetquick() {
		return Ptquick;
	}

	public void setPetquick(int ptquick) {
		Ptquick = ptquick;
	}

	public byte getPetstate() {
		return Ptstate;
	}

	public void setPetstate(byte ptstate) {
		Ptstate = ptstate;
	}

	public int getHpAptitude() {
		return hpAptitude;
	}

	public void setHpAptitude(int hpAptitude) {
		this.hpAptitude = hpAptitude;
	}

	public int getMpAptitude() {
		return mpAptitude;
	}

	public void setMpAptitude(int mpAptitude) {
		this.mpAptitude = mpAptitude;
	}

	public int getMgattAptitude() {
		return mgattAptitude;
	}

	public void setMgattAptitude(int mgattAptitude) {
		this.mgattAptitude = mgattAptitude;
	}

	public int getAttAptitude() {
		return attAptitude;
	}

	public void setAttAptitude(int attAptitude) {
		this.attAptitude = attAptitude;
	}

	public int getDefAptitude() {
		return defAptitude;
	}

	public void setDefAptitude(int defAptitude) {
		this.defAptitude = defAptitude;
	}

	public int getQuiAptitude() {
		return quiAptitude;
	}

	public void setQuiAptitude(int quiAptitude) {
		this.quiAptitude = quiAptitude;
	}

	public String getSkillId() {
		return skillId;
	}

	public void setSkillId(String skillId) {
		this.skillId = skillId;
	}

	public int getPetPicName() {
		return petPicName;
	}

	public void setPetPicName(int petPicName) {
		this.petPicName = petPicName;
	}

	public void setZhiyeId(int zhiyeId) {
		this.zhiyeId = zhiyeId;
	}

	public int getZhiyeId() {
		return zhiyeId;
	}

	public void setEvolveNumber(int evolveNumber) {
		this.evolveNumber = evolveNumber;
	}

	public int getEvolveNumber() {
		return evolveNumber;
	}
}
