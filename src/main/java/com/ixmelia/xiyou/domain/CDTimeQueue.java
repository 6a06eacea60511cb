/*
 * Holds six int cooldown and timing values, each stored and returned unchanged and starting at 0.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * 系统CD和计时类
 */
public class CDTimeQueue implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 阵法技能CD */
	private int zhenfaCD;
	/** 装备打造CD */
	private int equipCD;
	/** 装备打造是不是正在倒计时 */
	private int equipIsJishi;
	/** 修仙CD */
	private int xiuxianCD;
	/** 炼金CD */
	private int lianjinCD;
	/** 礼包CD */
	private int libaoCD;

	public int getZhenfaCD() {
		return zhenfaCD;
	}

	public void setZhenfaCD(int zhenfaCD) {
		this.zhenfaCD = zhenfaCD;
	}

	public int getEquipCD() {
		return equipCD;
	}

	public void setEquipCD(int equipCD) {
		this.equipCD = equipCD;
	}

	public int getEquipIsJishi() {
		return equipIsJishi;
	}

	public void setEquipIsJishi(int equipIsJishi) {
		this.equipIsJishi = equipIsJishi;
	}

	public void setLibaoCD(int libaoCD) {
		this.libaoCD = libaoCD;
	}

	public int getLibaoCD() {
		return libaoCD;
	}

	/**
	 * 设置修仙CD
	 */
	public void setXiuxianCD(int xiuxianCD) {
		// No check is made, so a negative or zero value is stored as given, as with the other
		// setters here.
		this.xiuxianCD = xiuxianCD;
	}

	/**
	 * 获取修仙CD
	 */
	public int getXiuxianCD() {
		return xiuxianCD;
	}

	/**
	 * 设置炼金CD
	 */
	public void setLianjinCD(int lianjinCD) {
		this.lianjinCD = lianjinCD;
	}

	/**
	 * 获取炼金CD
	 */
	public int getLianjinCD() {
		return lianjinCD;
	}

}
