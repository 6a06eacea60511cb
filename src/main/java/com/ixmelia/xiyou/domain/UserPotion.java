/*
 * Serializable holder for one user potion entry. It carries the id, count, name, type, use type,
 * effect amounts, level, picture name and that name's length, description, use flag, a time value
 * and a goods id. Each accessor only reads or writes its field.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * 用户药品
 */
public class UserPotion implements Serializable {

	private static final long serialVersionUID = 1L;
	private int potionId;// 药品ID
	/**
	 * The setter takes a short, so a caller holding an int count must cast it, and counts above
	 * 32767 wrap to negative.
	 */
	private short PotionNum;// 药品数量
	private String PotionName;// 药品名字
	private byte PotionType;// 药品类型
	private byte potionUseType;// 使用
	private int PotionUp;// 增加
	private int potionPercent;
	private int ProtionatNum;// 每次增长效果
	/**
	 * Stored apart from PotionPicName. Neither setter computes one from the other, so whoever
	 * fills the object must keep the two in agreement.
	 */
	private int PotionPicLen;// 图片名字长度
	private int potionLevel;// 等级
	private String PotionPicName;// 图片名字
	private String text;// 简介
	private int isUse;// 使用
	private int  curntTime;
	private int goodsId;
	

	public void setPotionNum(short potionNum) {
		PotionNum = potionNum;
	}

	public short getPotionNum() {
		return PotionNum;
	}

	/**
	 * The name, type, use type, up, percent and per-use accessors are spelled Protion, while the
	 * fields are spelled Potion. Callers must use the accessor spelling.
	 */
	public String getProtionName() {
		return PotionName;
	}

	public void setProtionName(String protionName) {
		PotionName = protionName;
	}

	public byte getProtionType() {
		return PotionType;
	}

	public void setProtionType(byte protionType) {
		PotionType = protionType;
	}

	public byte getProtionUseType() {
		return potionUseType;
	}

	public void setProtionUseType(byte protionUseType) {
		this.potionUseType = protionUseType;
	}

	public int getProtionUp() {
		return PotionUp;
	}

	public void setProtionUp(int protionUp) {
		PotionUp = protionUp;
	}

	public int getProtionPercent() {
		return potionPercent;
	}

	public void setProtionPercent(int protionPercent) {
		this.potionPercent = protionPercent;
	}

	public int getProtionatNum() {
		return ProtionatNum;
	}

	/**
	 * This pair reads and writes the per-use effect field ProtionatNum, not the count PotionNum,
	 * even though the parameter is called protionNum.
	 */
	public void setProtionatNum(int protionNum) {
		ProtionatNum = protionNum;
	}

	public int getPotionPicLen() {
		return PotionPicLen;
	}

	public void setPotionPicLen(int potionPicLen) {
		PotionPicLen = potionPicLen;
	}

	public String getPotionPicName() {
		return PotionPicName;
	}

	public void setPotionPicName(String potionPicName) {
		PotionPicName = potionPicName;
	}

	public void setPotionId(int potionId) {
		this.potionId = potionId;
	}

	public int getPotionId() {
		return potionId;
	}

	public void setPotionLevel(int potionLevel) {
		this.potionLevel = potionLevel;
	}

	public int getPotionLevel() {
		return potionLevel;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setIsUse(int isUse) {
		this.isUse = isUse;
	}

	public int getIsUse() {
		return isUse;
	}

	public void setCurntTime(int curntTime) {
		this.curntTime = curntTime;
	}

	public int getCurntTime() {
		return curntTime;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public int getGoodsId() {
		return goodsId;
	}
}
