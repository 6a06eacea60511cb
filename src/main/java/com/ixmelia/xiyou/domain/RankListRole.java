/*
 * Serializable row of the player ranking list: rank, name, vocation code, guild name and level,
 * each with its own accessor pair.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

public class RankListRole implements Serializable{

	/**
	 * 玩家排行榜
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 排名
	 */
	private byte rank;
	/**
	 * 玩家名字
	 */
	private String name;
	/**
	 * 玩家职业
	 */
	private byte vocation;
	/**
	 * 玩家帮会
	 */
	private String banghuiName;
	/**
	 * 玩家等级
	 */
	private byte level;
	/**
	 * Rank, vocation and level are bytes, so values above 127 wrap when a caller casts them in.
	 * For example, level 130 is stored as -126.
	 */
	public byte getRank() {
		return rank;
	}
	public void setRank(byte rank) {
		this.rank = rank;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public byte getVocation() {
		return vocation;
	}
	public void setVocation(byte vocation) {
		this.vocation = vocation;
	}
	public String getBanghuiName() {
		return banghuiName;
	}
	public void setBanghuiName(String banghuiName) {
		this.banghuiName = banghuiName;
	}
	public void setLevel(byte level) {
		this.level = level;
	}
	public byte getLevel() {
		return level;
	}
	
}
