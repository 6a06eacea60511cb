/*
 * Serializable snapshot of one pet's stats: id, level, evolve count, grade, skill id, experience,
 * current and maximum HP/MP, and attack, magic attack, defense and quickness, each paired with a
 * Zizhi int. There is no constructor and no logic, so every field starts at 0 and is filled and
 * read one at a time through accessors. No method keeps current values within the maxima or ties a
 * stat to its Zizhi partner.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

public class PetRehandle implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    private int evolveNumber;//进阶次数
	
	private int hp;//生命值
	
	/**
	 * Each Zizhi field sits beside the stat it is named after: hpZizhi after hp, attackZizhi after
	 * attack, and so on. zhili has no such partner.
	 */
	private int hpZizhi;
	
	private int mp;//法力值
	
	private int mpZizhi;
	
	private int zhili;//智力
	
	private int attack;//攻击
	
	private int attackZizhi;
	
	private int mgattack;//法攻
	
	private int mgAttackZizhi;
	
	private int defence;//防御
	
	private int defZizhi;
	
	private int quick;//敏捷
	
	private int quickZizhi;
	
	/**
	 * maxex and nowex are separate plain ints. Nothing here compares them, so nowex passing maxex
	 * does not change petlevel.
	 */
	private int maxex;//升级经验值
	
	private int  nowex;//当前经验值
	
	private int  petGrade;//宠物品阶

	/**
	 * A single int, so the record carries one skill id.
	 */
	private int skillId;
	
	private int petlevel;
	
	private int petid;
	
	/**
	 * nowhp and nowmp are independent of hp and mp. Setting hp to 300 leaves nowhp wherever it
	 * was, and no upper or lower bound is applied to either.
	 */
	private int nowhp;

	private int nowmp;
	
	public int getHp() {
		return hp;
	}

	public void setHp(int hp) {
		this.hp = hp;
	}

	public int getNowhp() {
		return nowhp;
	}

	public void setNowhp(int nowhp) {
		this.nowhp = nowhp;
	}

	public int getMp() {
		return mp;
	}

	public void setMp(int mp) {
		this.mp = mp;
	}

	public int getZhili() {
		return zhili;
	}

	public void setZhili(int zhili) {
		this.zhili = zhili;
	}

	public int getAttack() {
		return attack;
	}

	public void setAttack(int attack) {
		this.attack = attack;
	}

	public int getMgattack() {
		return mgattack;
	}

	public void setMgattack(int mgattack) {
		this.mgattack = mgattack;
	}

	public int getDefence() {
		return defence;
	}

	public void setDefence(int defence) {
		this.defence = defence;
	}

	public int getQuick() {
		return quick;
	}

	public void setQuick(int quick) {
		this.quick = quick;
	}

	public int getMaxex() {
		return maxex;
	}

	public void setMaxex(int maxex) {
		this.maxex = maxex;
	}

	public int getNowex() {
		return nowex;
	}

	public void setNowex(int nowex) {
		this.nowex = nowex;
	}

	public int getPetGrade() {
		return petGrade;
	}

	public void setPetGrade(int petGrade) {
		this.petGrade = petGrade;
	}

	public int getHpZizhi() {
		return hpZizhi;
	}

	public void setHpZizhi(int hpZizhi) {
		this.hpZizhi = hpZizhi;
	}

	public int getMpZizhi() {
		return mpZizhi;
	}

	public void setMpZizhi(int mpZizhi) {
		this.mpZizhi = mpZizhi;
	}

	public int getMgAttackZizhi() {
		return mgAttackZizhi;
	}

	public void setMgAttackZizhi(int mgAttackZizhi) {
		this.mgAttackZizhi = mgAttackZizhi;
	}

	public int getAttackZizhi() {
		return attackZizhi;
	}

	public void setAttackZizhi(int attackZizhi) {
		this.attackZizhi = attackZizhi;
	}

	public int getDefZizhi() {
		return defZizhi;
	}

	public void setDefZizhi(int defZizhi) {
		this.defZizhi = defZizhi;
	}

	public int getQuickZizhi() {
		return quickZizhi;
	}

	public void setQuickZizhi(int quickZizhi) {
		this.quickZizhi = quickZizhi;
	}	
	
	public int getSkillId() {
		return skillId;
	}

	public void setSkillId(int skillId) {
		this.skillId = skillId;
	}

	public void setPetlevel(int petlevel) {
		this.petlevel = petlevel;
	}

	public int getPetlevel() {
		return petlevel;
	}

	public void setPetid(int petid) {
		this.petid = petid;
	}

	public int getPetid() {
		return petid;
	}

	public void setEvolveNumber(int evolveNumber) {
		this.evolveNumber = evolveNumber;
	}

	public int getEvolveNumber() {
		return evolveNumber;
	}

	public void setNowmp(int nowmp) {
		this.nowmp = nowmp;
	}

	public int getNowmp() {
		return nowmp;
	}

}
