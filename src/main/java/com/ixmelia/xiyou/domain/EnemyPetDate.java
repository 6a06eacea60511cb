/*
 * Serializable holder for an opponent's pet in battle: identity, level, grade, an evolve count,
 * maximum and current HP and MP, two attack values, defence, speed, a skill string and an image
 * id. setPetNowHp is the only setter that alters its input, flooring current HP at zero. Current
 * MP and every other field are stored as given.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/*
 * 	对手宠物field
 */
public class EnemyPetDate implements Serializable{
	private static final long serialVersionUID = 1L;
	private int petId;			//宠物id
	private String petName;   //宠物名字
	private int zhiyeId;
	private int petLevel;     //宠物等级
	private int petGrade;     //宠物阶别
	private int evolveNum;
	private int petHp;		// hp
	/**
	 * Current HP is kept apart from petHp. It starts at 0 and only changes through setPetNowHp.
	 */
	private int petNowHp;
	private int petMp;		// mp
	private int petAttack;
	private int petMgAttack;
	private int petNowMp;
	private int petDenfence;// 防御
	private int petQuick;	// 敏捷
	/**
	 * The skill data is held as a String rather than an int id, so readers parse it themselves.
	 */
	private String petSkillId; //宠物技能
	private int petImg;		//宠物图片id
	public int getPetId() {
		return petId;
	}
	public void setPetId(int petId) {
		this.petId = petId;
	}
	public String getPetName() {
		return petName;
	}
	public void setPetName(String petName) {
		this.petName = petName;
	}
	public int getPetLevel() {
		return petLevel;
	}
	public void setPetLevel(int petLevel) {
		this.petLevel = petLevel;
	}
	public int getPetHp() {
		return petHp;
	}
	public void setPetHp(int petHp) {
		this.petHp = petHp;
	}
	/**
	 * 设置宠物当前血量
	 * @param petNowHp
	 */
	public void setPetNowHp(int petNowHp) {
		// Zero and all negatives store 0, so current HP is never below zero. For example, 35
		// stores 35 and -12 stores 0. There is no upper bound, so a value above petHp is kept as
		// is.
		if(petNowHp<=0){
			this.petNowHp = 0;
		}else{
			this.petNowHp = petNowHp;
		}
	}
	
	public int getPetNowHp() {
		return petNowHp;
	}
	public int getPetMp() {
		return petMp;
	}
	public void setPetMp(int petMp) {
		this.petMp = petMp;
	}
	public int getPetDenfence() {
		return petDenfence;
	}
	public void setPetDenfence(int petDenfence) {
		this.petDenfence = petDenfence;
	}
	public int getPetQuick() {
		return petQuick;
	}
	public void setPetQuick(int petQuick) {
		this.petQuick = petQuick;
	}
	public String getPetSkillId() {
		return petSkillId;
	}
	public void setPetSkillId(String petSkillId) {
		this.petSkillId = petSkillId;
	}
	public int getPetImg() {
		return petImg;
	}
	public void setPetImg(int petImg) {
		this.petImg = petImg;
	}
	public int getPetAttack() {
		return petAttack;
	}
	public void setPetAttack(int petAttack) {
		this.petAttack = petAttack;
	}
	public int getPetMgAttack() {
		return petMgAttack;
	}
	public void setPetMgAttack(int petMgAttack) {
		this.petMgAttack = petMgAttack;
	}
	public void setPetGrade(int petGrade) {
		this.petGrade = petGrade;
	}
	public int getPetGrade() {
		return petGrade;
	}
	/**
	 * Unlike current HP, current MP is not clamped, so setPetNowMp(-5) stores -5.
	 */
	public void setPetNowMp(int petNowMp) {
		this.petNowMp = petNowMp;
	}
	public int getPetNowMp() {
		return petNowMp;
	}
	public void setZhiyeId(int zhiyeId) {
		this.zhiyeId = zhiyeId;
	}
	public int getZhiyeId() {
		return zhiyeId;
	}
	public void setEvolveNum(int evolveNum) {
		this.evolveNum = evolveNum;
	}
	public int getEvolveNum() {
		return evolveNum;
	}
	
	
}
