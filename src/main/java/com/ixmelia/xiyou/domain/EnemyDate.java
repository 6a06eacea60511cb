/*
 * Serializable holder for one enemy's battle stats: identity, level, maximum and current HP and
 * MP, defence, speed, a skill string, a zhenfa id and two attack values. Maximum and current
 * values sit in separate fields: setting enemyHp does not touch enemyNowHp. No setter clamps, so
 * current values can be stored below zero or above the maximum.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * 敌人属性
 */
public class EnemyDate implements Serializable{
	private static final long serialVersionUID = 1L;
	private int enemyId;		//敌人的id
	private String enemyName; //敌人的名字
	private int enemyProfession;//敌人的职业
	private int enemyLevel;		//敌人的等级
	private int enemyHp;	    //敌人的体质
	/**
	 * The current HP starts at 0 until setEnemyNowHp is called. It is not initialised from
	 * enemyHp.
	 */
	private int enemyNowHp;		// 敌人当前Hp
	private int enemyMp;		//敌人的法力
	private int enemyDenfence;	//敌人的防御
	private int enemyQuik;		//敌人的敏捷
	/**
	 * The skills are held in one String rather than a list, so parsing them is left to whoever
	 * reads the value.
	 */
	private String enemySkill;	//敌人的技能
	private int enemyZhenfaId;	//敌人的阵法
	private int enemyAttack;	//物攻
	private int enemyMgAttack;
	/**
	 * The current MP is separate from enemyMp, and like current HP it starts at 0 until set.
	 */
	private int enemyNowMp;
	
	public int getEnemyId() {
		return enemyId;
	}
	public void setEnemyId(int enemyId) {
		this.enemyId = enemyId;
	}
	public String getEnemyName() {
		return enemyName;
	}
	public void setEnemyName(String enemyName) {
		this.enemyName = enemyName;
	}
	public int getEnemyProfession() {
		return enemyProfession;
	}
	public void setEnemyProfession(int enemyProfession) {
		this.enemyProfession = enemyProfession;
	}
	public int getEnemyLevel() {
		return enemyLevel;
	}
	public void setEnemyLevel(int enemyLevel) {
		this.enemyLevel = enemyLevel;
	}
	public int getEnemyHp() {
		return enemyHp;
	}

	/**
	 * The value is stored as given, with no floor or ceiling. For example, setEnemyNowHp(-20)
	 * stores -20, unlike EnemyPetDate.setPetNowHp, which would store 0.
	 */
	public void setEnemyNowHp(int enemyNowHp) {
		this.enemyNowHp = enemyNowHp;
	}
	
	public int getEnemyNowHp() {
		return this.enemyNowHp;
	}
	public void setEnemyHp(int enemyHp) {
		this.enemyHp = enemyHp;
	}
	public int getEnemyMp() {
		return enemyMp;
	}
	public void setEnemyMp(int enemyMp) {
		this.enemyMp = enemyMp;
	}
	public int getEnemyDenfence() {
		return enemyDenfence;
	}
	public void setEnemyDenfence(int enemyDenfence) {
		this.enemyDenfence = enemyDenfence;
	}
	public int getEnemyQuik() {
		return enemyQuik;
	}
	public void setEnemyQuik(int enemyQuik) {
		this.enemyQuik = enemyQuik;
	}
	public String getEnemySkill() {
		return enemySkill;
	}
	public void setEnemySkill(String enemySkill) {
		this.enemySkill = enemySkill;
	}

	public void setEnemyZhenfaId(int enemyZhenfaId) {
		this.enemyZhenfaId = enemyZhenfaId;
	}

	public int getEnemyZhenfaId() {
		return enemyZhenfaId;
	}
	public int getEnemyAttack() {
		return enemyAttack;
	}
	public void setEnemyAttack(int enemyAttack) {
		this.enemyAttack = enemyAttack;
	}
	public int getEnemyMgAttack() {
		return enemyMgAttack;
	}
	public void setEnemyMgAttack(int enemyMgAttack) {
		this.enemyMgAttack = enemyMgAttack;
	}
	public void setEnemyNowMp(int enemyNowMp) {
		this.enemyNowMp = enemyNowMp;
	}
	public int getEnemyNowMp() {
		return enemyNowMp;
	}
	
}
