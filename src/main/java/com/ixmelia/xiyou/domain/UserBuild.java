/*
 * Serializable record of a player's building: id, type, name, level, image id, required stage and
 * required money, each with a plain accessor pair.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * 玩家建筑
 * 
 * 
 */
public class UserBuild implements Serializable {

	private static final long serialVersionUID = 1L;

	private int buildid;// 建筑ID
	/**
	 * A byte code, so only -128 to 127 fit. A type of 130 would wrap to -126.
	 */
	private byte buildtype;// 建筑类型
	private String buildname;// 建筑名称 
	private int buildlevel;// 建筑等级
	private int buildImgId;//建筑图片ID
	/**
	 * Stored as given. Nothing here compares it with the player's progress.
	 */
	private int needGuanqia;//所需关卡
	/**
	 * An int cost with no check. Deciding whether the player can afford it is left to the caller.
	 */
	private int needMoney;//所需金钱
	public int getNeedMoney() {
		return needMoney;
	}
	public void setNeedMoney(int needMoney) {
		this.needMoney = needMoney;
	}
	public int getNeedGuanqia() {
		return needGuanqia;
	}
	public void setNeedGuanqia(int needGuanqia) {
		this.needGuanqia = needGuanqia;
	}

	public void setBuildid(int buildid) {
		this.buildid = buildid;
	}
	public int getBuildid() {
		return buildid;
	}
	public void setBuildtype(byte buildtype) {
		this.buildtype = buildtype;
	}
	public byte getBuildtype() {
		return buildtype;
	}
	public void setBuildname(String buildname) {
		this.buildname = buildname;
	}
	public String getBuildname() {
		return buildname;
	}
	public void setBuildlevel(int buildlevel) {
		this.buildlevel = buildlevel;
	}
	public int getBuildlevel() {
		return buildlevel;
	}
	public void setBuildImgId(int buildImgId) {
		this.buildImgId = buildImgId;
	}
	/**
	 * The image id is kept apart from buildlevel. Choosing a different image per level is left to
	 * the caller.
	 */
	public int getBuildImgId() {
		return buildImgId;
	}

	
	

}
