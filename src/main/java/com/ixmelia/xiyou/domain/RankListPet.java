/*
 * Serializable row of the pet ranking list, holding a pet's place, name, level, owner name and
 * grade, with one getter and setter per field and no checks.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

public class RankListPet implements Serializable{
	/**
	 * 宠物排行榜信息
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Ranking, level and grade are bytes, so each holds -128 to 127. A rank of 200 cast to byte is
	 * stored as -56 (200 - 256).
	 */
	private byte ranking; //排名名次
	private String petName; //宠物名称
	private byte petLevel; //宠物等级
	private String petMasterName; //主人名称
	private byte petGrade; //宠物等阶
	
	public byte getRanking() {
		return ranking;
	}
	public void setRanking(byte ranking) {
		this.ranking = ranking;
	}
	public String getPetName() {
		return petName;
	}
	public void setPetName(String petName) {
		this.petName = petName;
	}
	public byte getPetLevel() {
		return petLevel;
	}
	public void setPetLevel(byte petLevel) {
		this.petLevel = petLevel;
	}
	public String getPetMasterName() {
		return petMasterName;
	}
	public void setPetMasterName(String petMasterName) {
		this.petMasterName = petMasterName;
	}
	public byte getPetGrade() {
		return petGrade;
	}
	public void setPetGrade(byte petGrade) {
		this.petGrade = petGrade;
	}
	
}
