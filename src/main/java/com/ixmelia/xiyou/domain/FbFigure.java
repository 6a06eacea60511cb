/*
 * Holds one combat character's name, profession, level, hit and magic points, attacks, defense,
 * speed, skill string and position as a plain serializable bean. Data goes in through the
 * thirteen-argument constructor or the setters and comes out through the matching getters. No
 * method checks one field against another or against a range.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

public class FbFigure implements Serializable {

	/**
	 * Explicit Java serialization version id. Instances written earlier with the same id can still
	 * be read back after compatible changes to the field layout.
	 */
	private static final long serialVersionUID = 1L;
	
	private String figureName;// 人物名字

	/**
	 * Stored as a byte, so only profession codes from -128 to 127 fit; a larger int cast down to
	 * this type wraps around.
	 */
	private byte figureProfession;// 人物职业

	/**
	 * A short, so levels above 32767 cannot be held.
	 */
	private short figureLevel;// 人物等级

	private int figureMaxHp;// 人物最大生命值

	/**
	 * Current HP is kept apart from the maximum and never clamped here. A caller can store a value
	 * above figureMaxHp or below zero, and this class will not correct it.
	 */
	private int figureCurHp;// 人物当前生命值

	private int figureMaxMp;// 人物最大魔法值

	private int figureCurMp;// 人物当前魔法值

	private int physicalAttack;// 人物物理攻击

	private int magicAttack;// 人物魔法攻击

	private int defense;// 人物防御

	private int speed;// 人物速度

	private String currentSkill;// 人物当前技能序列

	/**
	 * Also a byte, so position codes share the -128 to 127 range.
	 */
	private byte location;// 位置
	
	/**
	 * Leaves every number at 0 and both strings null until the setters fill them in.
	 */
	public FbFigure() {
	}
	
	/**
	 * Copies each argument into its field in declaration order, with no checks. Current HP and MP
	 * are taken as given rather than derived from the maxima, so passing maxHp 500 and curHp 120
	 * yields a figure at 120 of 500.
	 */
	public FbFigure(String f_name,byte f_profession,short f_level,int f_maxHp,int f_curHp,int f_maxMp,int f_curMp,
			int physicalAttack,int magicAttack,int defense,int speed,String currentSkill,byte location) 
	{
		this.figureName = f_name;
		this.figureProfession = f_profession;
		this.figureLevel = f_level;
		this.figureMaxHp = f_maxHp;
		this.figureCurHp = f_curHp;
		this.figureMaxMp = f_maxMp;
		this.figureCurMp = f_curMp;
		this.physicalAttack = physicalAttack;
		this.magicAttack = magicAttack;
		this.defense = defense;
		this.speed = speed;
		this.currentSkill = currentSkill;
		this.location = location;
	}

	public String getFigureName() {
		return figureName;
	}

	public void setFigureName(String figureName) {
		this.figureName = figureName;
	}
	
	public byte getFigureProfession() {
		return figureProfession;
	}

	public void setFigureProfession(byte figureProfession) {
		this.figureProfession = figureProfession;
	}

	public short getFigureLevel() {
		return figureLevel;
	}

	public void setFigureLevel(short figureLevel) {
		this.figureLevel = figureLevel;
	}

	public int getFigureMaxHp() {
		return figureMaxHp;
	}

	public void setFigureMaxHp(int figureMaxHp) {
		this.figureMaxHp = figureMaxHp;
	}

	public int getFigureCurHp() {
		return figureCurHp;
	}

	public void setFigureCurHp(int figureCurHp) {
		this.figureCurHp = figureCurHp;
	}

	public int getFigureMaxMp() {
		return figureMaxMp;
	}

	public void setFigureMaxMp(int figureMaxMp) {
		this.figureMaxMp = figureMaxMp;
	}

	public int getFigureCurMp() {
		return figureCurMp;
	}

	public void setFigureCurMp(int figureCurMp) {
		this.figureCurMp = figureCurMp;
	}

	public int getPhysicalAttack() {
		return physicalAttack;
	}

	public void setPhysicalAttack(int attack) {
		this.physicalAttack = attack;
	}

	public int getMagicAttack() {
		return magicAttack;
	}

	public void setMagicAttack(int magicAtt) {
		this.magicAttack = magicAtt;
	}

	public int getDefense() {
		return defense;
	}

	public void setDefense(int defense) {
		this.defense = defense;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public String getCurrentSkill() {
		return currentSkill;
	}

	public void setCurrentSkill(String currentSkill) {
		this.currentSkill = currentSkill;
	}

	public byte getLocation() {
		return location;
	}

	public void setLocation(byte location) {
		this.location = location;
	}

}
