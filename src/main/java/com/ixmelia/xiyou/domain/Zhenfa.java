/*
 * Serializable holder for one formation: its id, name, rank text, type, extra attribute value,
 * level, description and count. Every accessor only reads or writes its field.
 * UserOften.userZhenfa is a static list of this type, and UserRole.userZhenfaId is an int id.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

public class Zhenfa implements Serializable {
	private static final long serialVersionUID = 1L;
	private int zhenfaId;
	private String zhenfaName;// 阵名
	/**
	 * The rank is stored as text rather than a number, and the setter accepts any string.
	 */
	private String rank;// 品级
	private byte zhenfaType;// 阵法类型
	private int zhenfaSubjoin;// 阵法附加属性
	/**
	 * This field and its accessors are spelled zhengfa, unlike the other zhenfa members. Callers
	 * must use setZhengfaLevel and getZhengfaLevel.
	 */
	private int zhengfaLevel;// 阵法等级
	private String zhenfaText;// 阵法描述
	/**
	 * A short, so an int count must be cast, and values above 32767 wrap to negative.
	 */
	private short zhenfaNum;// 阵法数量

	public short getZhenfaNum() {
		return zhenfaNum;
	}

	public void setZhenfaNum(short zhenfaNum) {
		this.zhenfaNum = zhenfaNum;
	}

	public int getZhenfaId() {
		return zhenfaId;
	}

	public void setZhenfaId(int zhenfaId) {
		this.zhenfaId = zhenfaId;
	}

	public String getZhenfaName() {
		return zhenfaName;
	}

	public void setZhenfaName(String zhenfaName) {
		this.zhenfaName = zhenfaName;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public byte getZhenfaType() {
		return zhenfaType;
	}

	public void setZhenfaType(byte zhenfaType) {
		this.zhenfaType = zhenfaType;
	}

	public int getZhenfaSubjoin() {
		return zhenfaSubjoin;
	}

	public void setZhenfaSubjoin(int zhenfaSubjoin) {
		this.zhenfaSubjoin = zhenfaSubjoin;
	}

	public String getZhenfaText() {
		return zhenfaText;
	}

	public void setZhenfaText(String zhenfaText) {
		this.zhenfaText = zhenfaText;
	}

	public void setZhengfaLevel(int zhengfaLevel) {
		this.zhengfaLevel = zhengfaLevel;
	}

	public int getZhengfaLevel() {
		return zhengfaLevel;
	}
}
